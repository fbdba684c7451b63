package com.veltera.rts_n;

import com.veltera.rts.Memory;
import com.veltera.types_n.CobolVar;

/**
 * Character class built from single values and inclusive ranges, checked by byte or by char.
 */
public class SNClass {
	private int classes[][];	// [][0] char to begin
								// [][1] if equal to -1, [][0] contains only one char
								//		 otherwise char to end
	private int cnt;
	
	public SNClass(int n) {
		classes = new int[n][2];
		cnt = 0;
	}

	// Aggiunge alla classe tutti i byte di s
	public SNClass addB(CobolVar s) {
		if (s != null) {
			Memory mem = s.getMemory();
			int end = s.getOffset() + s.length();
			for (int i = s.getOffset(); i < end; i++) {
				add(mem.get(i) & 255, -1);
			}
		}
		return this;
	}

	// Aggiunge alla classe l'intervallo in bytes creato da s e s2
	public SNClass addB(CobolVar s, CobolVar s2) {
		if (s != null)
			if (s2 != null) {
				// The start byte is read at s's offset and the end byte at s2's offset.
				return add(s.getMemory().get(s.getOffset()) & 255, s2
						.getMemory().get(s2.getOffset()) & 255);
			} else
				return add(s);
		return this;
	}
	
	// Aggiunge alla classe tutti i caratteri di s
	public SNClass add(CobolVar s) {
		if (s != null) {			
			// Adds each character of s as a single value.
			for (int i = s.toString().length() - 1; i >= 0; i--) {				
				add((int) s.toString().charAt(i), -1);
			}
		}
		return this;
	}

	// Aggiunge alla classe l'intervallo di char creato da s e s2
	public SNClass add(CobolVar s, CobolVar s2) {
		if (s != null)
			if (s2 != null) {			
				return add((int) s.toString().charAt(0), (int) s2
						.toString().charAt(0));
			} else
				return add(s);
		return this;
	}

	public SNClass add(int c, int c2) {
		if (cnt >= classes.length) {
			// Grows the table by 10 rows when full, copying existing entries.
			int v[][] = new int[classes.length + 10][2];
			for (int i = 0; i < cnt; i++) {
				v[i][0] = classes[i][0];
				v[i][1] = classes[i][1];
			}
			classes = v; 
		}
		// Negative starts are dropped without being stored.
		if (c >= 0) {
			classes[cnt][0] = c;
			classes[cnt][1] = c2;
			// Reversed ranges are swapped, so adding 'z','a' stores 'a'..'z'.
			if (classes[cnt][1] >= 0 && classes[cnt][0] > classes[cnt][1]) {
				int x = classes[cnt][0];
				classes[cnt][0] = classes[cnt][1];
				classes[cnt][1] = x;
			}
			cnt++;
		}
		return this;
	}
	
	// Verifica che tutti i byte di s appartengano alla classe
	public boolean isOkB(CobolVar s) {		
		boolean ok = true;
		int start = s.getOffset();
		int len = s.getLength();
		Memory mem = s.getMemory();		
		int v[] = new int[len];
		// Bytes are collected last to first; order does not change the result.
		for (int end = start + len - 1, i = 0; end >= start; i++, end--) {
			v[i] = (int) mem.get(end) & 255;
		}		
		for (int i = 0; i < v.length; i++) {
			int l;
			for (l = 0; l < cnt; l++) {
				if (classes[l][1] == -1) {
					if (v[i] == classes[l][0])
						break;
				} else if (v[i] >= classes[l][0] && v[i] <= classes[l][1])
					break;
			}
			// A byte matched by no entry fails the whole check; an empty s passes.
			if (l == cnt) {
				ok = false;
				break;
			}
		}
		return ok;
	}
	
	// Verifica che tutti i caratteri di s appartengano alla classe
	public boolean isOk(CobolVar s) {		
		boolean ok = true;
		char v[] = s.toString().toCharArray();		
		for (int i = 0; i < v.length; i++) {
			int l;
			for (l = 0; l < cnt; l++) {
				if (classes[l][1] == -1) {
					if (v[i] == classes[l][0])
						break;
				} else if (v[i] >= classes[l][0] && v[i] <= classes[l][1])
					break;
			}
			if (l == cnt) {
				ok = false;
				break;
			}
		}
		return ok;
	}

}
