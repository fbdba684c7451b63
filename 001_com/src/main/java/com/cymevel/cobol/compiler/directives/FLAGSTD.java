package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.util.EnumSet;

public final class FLAGSTD extends BaseDirective {

	public enum Subsets {

		Minimum, Intermediate, High;
	}

	public enum Modules {

		Communications1,
		Communications2,
		Debug1,
		Debug2,
		Segmentation1,
		Segmentation2,
		ReportWriter
	}

	public final static String NAME = "FLAGSTD";

	private Subsets subset;
	private EnumSet<Modules> modules;
	private Boolean obsoleteElements;

	@Override
	public void setValues() throws InvalidDirectiveException {
		if (this.isNo()) {
			this.subset = null;
			this.modules = null;
			this.obsoleteElements = null;
		} else {
			this.checkParameterCount(1);
			// The results are reset before scanning, so nothing from an earlier call survives.
			// obsoleteElements becomes true only if an O word is seen.
			this.subset = null;
			this.modules = EnumSet.noneOf(Modules.class);
			this.obsoleteElements = false;
			String parameterValues[] = this.getTokenValue(0).toUpperCase().split(" +");
			for (String value : parameterValues) {
				switch (value) {
				case "M":
				case "I":
				case "H":
					if (this.subset != null)
						throw Directives.invalidDirectiveException("Directive %s: Value '%s' can only appear once.", NAME, value);
				default:
				}
				// Words not listed fall to the empty default and are ignored. This includes the
				// empty first word that a leading space produces. A repeated module code changes
				// nothing, because the EnumSet holds each constant once.
				switch (value) {
				case "M":
					this.subset = Subsets.Minimum;
					break;
				case "I":
					this.subset = Subsets.Intermediate;
					break;
				case "H":
					this.subset = Subsets.High;
					break;
				case "C1":
					this.modules.add(Modules.Communications1);
					break;
				case "C2":
					this.modules.add(Modules.Communications2);
					break;
				case "D1":
					this.modules.add(Modules.Debug1);
					break;
				case "D2":
					this.modules.add(Modules.Debug2);
					break;
				case "S1":
					this.modules.add(Modules.Segmentation1);
					break;
				case "S2":
					this.modules.add(Modules.Segmentation2);
					break;
				case "R":
					this.modules.add(Modules.ReportWriter);
					break;
				case "O":
					this.obsoleteElements = true;
					break;
				default:
				}
			}
			// A subset is required after the loop. "C1 O" throws, listing 'M', 'I', 'H', while "i
			// c1 o" gives Intermediate, {Communications1} and true.
			if (this.subset == null)
				throw Directives.invalidDirectiveException("Directive %s: You must choose one of the following: '%s'.", NAME, String.join("', '", "M", "I", "H"));
		}
	}

	@Override
	public boolean hasParameters() {
		return true;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOFLAGSTD");
	}

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}

	public Subsets getSubset() {
		return this.subset;
	}

	/**
	 * Returns the directive's own EnumSet field, so callers see the same set this object holds.
	 */
	public EnumSet<Modules> getModules() {
		return this.modules;
	}

	public Boolean getObsoleteElements() {
		return this.obsoleteElements;
	}

	@Override
	public int getIndex() {
		return 126;
	}

	@Override
	public String getName() {
		return NAME;
	}

	public FLAGSTD(boolean isNo) {
		super(isNo, null, null);
	}
}
