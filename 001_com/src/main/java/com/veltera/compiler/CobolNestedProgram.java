package com.veltera.compiler;

/**
 * A program nested inside another; lookups it cannot resolve itself fall through to the enclosing
 * program.
 */
public class CobolNestedProgram extends CobolProgram {
	
	public CobolNestedProgram(Pcc p, IdentificationDivision id, EnvironmentDivision env) {
		super(p, id, env);
	}
	
	// nested programs have no fixed variables of their own
	protected void createFixedVars() {
		;
	}

	public boolean isNestedProgram() {
		return true;
	}

	public void loadVariable(VariableDeclaration vd) {
		loadVariableImpl(vd);
	}

	/**
	 * Program-level variables go through the same path as ordinary ones in a nested program.
	 */
	public void loadProgVariable(VariableDeclaration vd) {
		loadVariable(vd);
	}

	protected void checkPost() throws GeneralErrorException {
		checkPostImpl();
	}
	
	protected void checkUsed() {
		checkUsedImpl();
	}

	VariableDeclaration getAny(VariableName vn, boolean checkDimensions, boolean checkUndefined, VariableDeclaration excGrp, boolean onlyGlobal) throws GeneralErrorException {
		return getAnyImpl(vn, checkDimensions, checkUndefined, excGrp, onlyGlobal);
	}

	/**
	 * Looks in this program first and asks the parent only on null, so a local SELECT hides one of
	 * the same name in the enclosing program.
	 */
	public Select getSelect(String fileName) {
		Select ret = super.getSelect(fileName);
		if (ret != null) {
			return ret;
		}
		return parent.getSelect(fileName);
	}
	
	/**
	 * Same local-then-parent order for declaratives; the parent may itself be nested, so the
	 * search climbs outward until one is found.
	 */
	public DeclarativeDescriptor getDeclarativeDescriptor(Select s) {
		DeclarativeDescriptor ret = super.getDeclarativeDescriptor(s);
		if (ret != null) {
			return ret;
		}
		return parent.getDeclarativeDescriptor(s);
	}
	
	public DeclarativeDescriptor getDeclarativeDescriptorOutput() {
		DeclarativeDescriptor ret = super.getDeclarativeDescriptorOutput();
		if (ret != null) {
			return ret;
		}
		return parent.getDeclarativeDescriptorOutput();
	}
	
	public DeclarativeDescriptor getDeclarativeDescriptorInput() {
		DeclarativeDescriptor ret = super.getDeclarativeDescriptorInput();
		if (ret != null) {
			return ret;
		}
		return parent.getDeclarativeDescriptorInput();
	}
	
	public DeclarativeDescriptor getDeclarativeDescriptorIO() {
		DeclarativeDescriptor ret = super.getDeclarativeDescriptorIO();
		if (ret != null) {
			return ret;
		}
		return parent.getDeclarativeDescriptorIO();
	}
	
	public DeclarativeDescriptor getDeclarativeDescriptorExtend() {
		DeclarativeDescriptor ret = super.getDeclarativeDescriptorExtend();
		if (ret != null) {
			return ret;
		}
		return parent.getDeclarativeDescriptorExtend();
	}
}
