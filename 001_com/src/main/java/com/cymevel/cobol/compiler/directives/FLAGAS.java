package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.CompilerMessageSeverity;
import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class FLAGAS extends BaseDirective {

	public final static String NAME = "FLAGAS";

	private CompilerMessageSeverity severity;

	@Override
	public void setValues() throws InvalidDirectiveException {
		if (this.isNo()) {
			this.severity = null;
		} else {
			this.checkParameterCount(1);
			String[] allowedTokens = { "S", "E", "W", "I" };
			this.checkTokenValues(0, true, allowedTokens);
			switch (this.getTokenValue(0).toUpperCase()) {
			case "S":
				this.severity = CompilerMessageSeverity.C;
				break;
			case "E":
				this.severity = CompilerMessageSeverity.E;
				break;
			case "W":
				this.severity = CompilerMessageSeverity.W;
				break;
			case "I":
				this.severity = CompilerMessageSeverity.I;
				break;
			// Any other value leaves severity as it was.
			default:
			}
		}
	}

	@Override
	public boolean hasParameters() {
		return true;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOFLAGAS");
	}

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Any;
	}

	public CompilerMessageSeverity getSeverity() {
		return this.severity;
	}

	@Override
	public int getIndex() {
		return 120;
	}

	@Override
	public String getName() {
		return NAME;
	}

	public FLAGAS(boolean isNo) {
		super(isNo, null, null);
	}
}
