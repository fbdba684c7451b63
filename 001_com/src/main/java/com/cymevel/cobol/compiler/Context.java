/*
 * Holds per-compilation settings on top of AllDirectives: a literals table, the Console, the
 * decimal-point and currency choices, and the codepage and memory model. The codepage and memory
 * model are cached whenever the matching directive changes. The symbol getters turn these settings
 * into single bytes, picking one character for ASCII codepages and another otherwise. A static map
 * shared by every instance records entry points by lower-cased name, so a name can be registered
 * only once across all contexts.
 */
package com.cymevel.cobol.compiler;

import com.cymevel.cobol.compiler.directives.AllDirectives;
import com.cymevel.cobol.compiler.directives.BaseDirective;
import com.cymevel.cobol.compiler.directives.MEMORYMODEL;
import com.cymevel.cobol.compiler.memory.LiteralsTable;

import java.util.concurrent.ConcurrentHashMap;

public class Context extends AllDirectives {

	private Codepage codepage;
	private final LiteralsTable literals;
	private final Console console;
	private boolean decimalPointIsComma;
	private char currencySign;
	private boolean nativeMemory;
	private static final ConcurrentHashMap<String, EntryPoint> globalEntrypointList;
	static {
		globalEntrypointList = new ConcurrentHashMap<>();
	}


	public byte getCurrencySymbol() {
        // A currencySign of 0 means none was set; otherwise its char is cast to byte, which keeps
        // only the low 8 bits.
        if (currencySign > 0) {
            return (byte) currencySign;
        }
		return isAscii() ? (byte)'$' : (byte)'[';
	}
	
	public byte getDecimalSymbol() {
		if( isDecimalPointIsComma() )
		{
			return isAscii() ? (byte)',' : (byte)'k';
		}
		return isAscii() ? (byte)'.' : (byte)'K';
	}
	
	/**
	 * Always the opposite of getDecimalSymbol: with decimalPointIsComma the decimal symbol is ','
	 * and the thousands symbol '.', otherwise the reverse.
	 */
	public byte getThousandsSymbol() {
		if( isDecimalPointIsComma() )
		{
			return isAscii() ? (byte)'.' : (byte)'K';
		}
		return isAscii() ? (byte)',' : (byte)'k';
	}

	public byte getSpaceSymbol() {
		return isAscii() ? (byte) ' ' : (byte)'@';
	}
	
	/**
	 * codepage is set only when directive 37 changes, so calling this or any symbol getter before
	 * then fails with a NullPointerException.
	 */
	public boolean isAscii() {
		return codepage.isAscii();
	}
	
	/**
	 * Register an EntryPoint in the global entry-point list
     *
	 * @param entrypoint the entry-point to be registered
	 * @return true if entry-point was registered successfully, false if an entry-point with given name is already registered
	 */
	public static boolean registerEntryPoint(EntryPoint entrypoint) {
		// Names are lower-cased before storing, so 'MAIN' and 'main' count as the same entry
		// point; retrieveEntryPoint lower-cases its argument the same way.
		final String entryPointName = entrypoint.getName().toLowerCase();
		if(globalEntrypointList.containsKey(entryPointName)) {
			return false;
		} else {
			globalEntrypointList.put(entryPointName, entrypoint);
			return true;
		}
	}

	/**
	 * Search the global entry-point list given an entry-point name
	 * @param entryPointName the entry-point name
	 * @return the corresponding entry-point instance
	 */
	public static EntryPoint retrieveEntryPoint(String entryPointName) {
		return globalEntrypointList.get(entryPointName.toLowerCase());
	}
	
	public Context(final Console console) {
		literals = new LiteralsTable();
		decimalPointIsComma = false;
		currencySign  = 0;
		this.console = console;
	}

	@Override
	public void onDirectiveChanged( final BaseDirective directive )
	{
		super.onDirectiveChanged(directive);

		// 37: CCSID, 70: CURRENCYSIGN, 194: MEMORYMODEL
		switch (directive.getIndex())
		{
		case 37:
			codepage = getCCSID().getCodepage();
			break;
		case 70:
			currencySign = getCURRENCYSIGN().getCurrency();
			break;
		case 194:
			nativeMemory = getMEMORYMODEL().getModel()
					== MEMORYMODEL.Model.Native;
			break;
		default:
			break;
		}
	}
	
	public Codepage getCodepage() {
		return codepage;
	}
	
	public LiteralsTable getLiterals() {
		return literals;
	}

	public Console getConsole() {
		return console;
	}

	public boolean isDecimalPointIsComma() {
		return decimalPointIsComma;
	}

	public void setDecimalPointIsComma(boolean decimalPointIsComma) {
		this.decimalPointIsComma = decimalPointIsComma;
	}

	public char getCurrencySign() {
		return currencySign;
	}

	public void setCurrencySign(char currencySign) {
		this.currencySign = currencySign;
	}

	public boolean isNativeMemory() {
		return nativeMemory;
	}
}
