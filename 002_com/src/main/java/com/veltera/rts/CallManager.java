/*
 * Tracks loaded calls by string key and, while result-set collection is on, gathers the result
 * sets their cursors produce. put stores a call in callTable and, after registerResultSets, also
 * in the insertion-ordered resultSetTable. putEsqlCursor attaches cursors to a call already
 * stored, and getResults drains their result sets once and then switches collection off. Calls
 * that provide thread-local storage share one storage object per storage name, created on the
 * first put for that name.
 */
package com.veltera.rts;

import java.sql.ResultSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;
import java.util.function.Consumer;

public class CallManager {
	
	/**
	 * Receives a cursor's result set through accept once it is registered as that cursor's
	 * listener; rs stays null until the cursor delivers one.
	 */
	private static class ResultSetOwner implements Comparable<ResultSetOwner>, Consumer<ResultSet> {
		ResultSet rs;
		final Integer withReturn;
		ResultSetOwner(Integer withReturn) {
			this.withReturn = withReturn;

		}
		public void accept(ResultSet rs) {
			this.rs = rs;
		}
		/**
		 * Collections.sort is stable, so owners with equal levels keep registration order; equal
		 * levels only occur for Integer.MAX_VALUE, since lower levels are replaced on
		 * registration.
		 */
		@Override
		public int compareTo(ResultSetOwner o) {
			// Ascending order by with return value
			return this.withReturn - o.withReturn;
		}
	}
	
	private static class CallObj {
		final Object call;
		Vector<ResultSetOwner> withReturnCursors; // With return cursors registered for this call
		CallObj(Object call) {
			this.call = call;
		}
	}
	
	private Hashtable<String, CallObj> callTable = new Hashtable<>();

	private LinkedHashMap<String, CallObj> resultSetTable;
	
	/**
	 * Maps a storage name to its storage object, which every stored call reporting that name
	 * shares.
	 */
	private HashMap threadLocalStorages = new HashMap<>();
	
	/**
	 * Starts collection with an empty table; calls stored earlier are left out unless
	 * putEsqlCursor later adds them.
	 */
	public void registerResultSets() {
		resultSetTable = new LinkedHashMap<>();
	}
	
	public void put(String key, Object call) {
		CallObj obj = new CallObj(call);
		callTable.put(key, obj);
		if (resultSetTable != null)
			resultSetTable.put(key, obj);
		if (call instanceof ThreadLocalStorageProvider) {
			ThreadLocalStorageProvider tlsp = (ThreadLocalStorageProvider) call;
			String tlsName = tlsp.threadLocalStorageName();
			if (!threadLocalStorages.containsKey(tlsName)) {
				threadLocalStorages.put(tlsName, tlsp.newThreadLocalStorage());
			}
		}
	}
	
	/**
	 * Cursors are emitted in ascending level within each call, and calls in the order they entered
	 * the table; owners whose cursor never delivered a result set are skipped. Example: levels 3
	 * then 1 yield [rs1, rs3]. The table is then set to null, so a second call returns an empty
	 * array until registerResultSets runs again.
	 */
	public ResultSet[] getResults() {
		if (resultSetTable != null) {
			Vector<ResultSet> resultSets = new Vector<>();
			for (CallObj obj : resultSetTable.values()) {
				if (obj.withReturnCursors != null) {
					// Order by with return value ascending
					Collections.sort(obj.withReturnCursors);
					for(ResultSetOwner owner : obj.withReturnCursors) {
						if (owner.rs != null) {
							resultSets.addElement(owner.rs);
						}
					}
				}
			}
			resultSetTable = null;
			return resultSets.toArray(new ResultSet[resultSets.size()]); 
		} else 
			return new ResultSet[0];
	}

	/**
	 * Ignored when id names no stored call. A level below Integer.MAX_VALUE replaces any owner
	 * already at that level: registering 2, 1, 2 keeps two owners, with the later 2 in the first
	 * slot. Integer.MAX_VALUE entries are always appended.
	 */
	public void putEsqlCursor(String id, final IEsqlCursor cursor) {
		CallObj obj = callTable.get(id);
		if (obj != null) {
			if (obj.withReturnCursors == null)
				obj.withReturnCursors = new Vector<>();
			ResultSetOwner owner = new ResultSetOwner(cursor.getWithReturn());
			cursor.setResultSetListener(owner);
			int rtn = cursor.getWithReturn(); 
			if (rtn < Integer.MAX_VALUE) {
				int count = obj.withReturnCursors.size();
				int pos;
				for (pos = 0; pos < count ; pos++) {
					if (obj.withReturnCursors.elementAt(pos).withReturn == rtn) {
						// Replace cursor previously registered with the same with return level
						obj.withReturnCursors.setElementAt(owner, pos);
						break;
					}
				}
				if (pos == count) {
					obj.withReturnCursors.addElement(owner);
				}
			} else {			
				obj.withReturnCursors.addElement(owner);
			}
			if (resultSetTable != null && !resultSetTable.containsKey(id)) {
				// Add to result-set table if not already there
				resultSetTable.put(id, obj);
			}
		}
	}
	
	public Object get(String key) {
		CallObj obj = callTable.get(key);
		return obj != null ? obj.call : null;
	}

	public Object getThreadLocalStorage(VelteraCall call) {
		Object tls = null;
		if (call instanceof ThreadLocalStorageProvider) {
			tls = threadLocalStorages.get(((ThreadLocalStorageProvider) call).threadLocalStorageName());
		}
		return tls;
	}
	
	/**
	 * Drops the storage for the call's storage name even if other stored calls report the same
	 * name.
	 */
	public Object remove(String key) {
		CallObj obj = callTable.remove(key);
		if (resultSetTable != null)
			resultSetTable.remove(key);
		Object call = obj != null ? obj.call : null;
		if (call instanceof ThreadLocalStorageProvider) {
			threadLocalStorages.remove(((ThreadLocalStorageProvider) call).threadLocalStorageName());
		}
		return call;
	}
	
	public Set<String> keySet() { return callTable.keySet(); }
	
	public int size() { return callTable.size(); }
	
	/**
	 * Empties only callTable; resultSetTable and the thread-local storages keep their entries.
	 */
	public void clear() { callTable.clear(); }
}
