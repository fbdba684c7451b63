/*
 * Holds a switch number, an optional mnemonic, condition names and a variable declaration for
 * ISwitch; getCode emits only descriptive comments.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ISwitch;

public class Switch implements ISwitch {

	int num;
	String mnemonic, condNameOn, condNameOff;
	VariableDeclaration var;

	public Switch(int n) {
		num=n;
	}
	
	public String getCode() {
		StringBuffer mySb = new StringBuffer();
		String eol = System.getProperty("line.separator", "\n");

		// Only Java comment lines are written, and an unset mnemonic prints as null here, while
		// getName returns an empty string for it.
		mySb.append("/* class = ["+this.getClass().getName()+"] */"+eol);
		mySb.append("/* num = ["+num+"] */"+eol);
		mySb.append("/* mnemonic = ["+mnemonic+"] */"+eol);

		return mySb.toString();
	}

	@Override
	public String getName() {
		return mnemonic==null ? "" : mnemonic;
	}

	@Override
	public VariableDeclaration getVariableDeclaration() {
		return var;
	}
	
	@Override
	public int getNum() {
		return num;
	}
}
