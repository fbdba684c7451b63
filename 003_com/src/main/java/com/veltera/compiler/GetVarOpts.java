package com.veltera.compiler;

/**
 * This class is used to pass options to VariableName.get function.
 */
public class GetVarOpts {
	/** The property type of a plain variable reference. */
	public static final int DEFAULT = 1;
	/** Empty get options. */
	public static final GetVarOpts NO_OPTS = new GetVarOpts();
	/**
	 * Options that permit native access to the dynamic area while still running the variable
	 * check.
	 */
	public static final GetVarOpts DYN_GRP_ALLOW
						= new GetVarOpts(/* dynGroupAllowed */ true);
	/** Get options with no check at all. */
	public static final GetVarOpts NO_CHECK
    		= new GetVarOpts(/* dynGroupAllowed */ false,
    					/* doCheck */ false);
	
	/** The context in which the variable is used. */
	public final Verb v;
	/** The variable property modifier. */
	public final int propType; 
	/** Flag to indicate if the native access to the dynamic area is allowed. */
	public final boolean dynGroupAllowed;
	/** Flag to indicate that we must take into account also the @ variable capacity. */
	public final boolean capacityAllowed;
	/** if true, then the variable check will be done; by default 
	 * it is set to true.
	 */
	public final boolean doCheck;
	
	/** Private constructor method. */
	private GetVarOpts() {
		// Defaults: no verb context, no property modifier, no dynamic-group or capacity access,
		// and the check enabled.
		this.v = null; 
		this.propType = 0;
		this.dynGroupAllowed = false;
		this.capacityAllowed = false;	
		this.doCheck = true;
	}
	
	public GetVarOpts(Verb v, int propType) {
		this.v = v; 
		this.propType = propType;
		this.dynGroupAllowed = false;
		this.capacityAllowed = false;	
		this.doCheck = true;
	}
	
	public GetVarOpts(boolean dynGroupAllowed) {
		this(dynGroupAllowed, /* doCheck */ true);
	}
	
	/**
	 * Only this constructor can turn doCheck off; every other one forces it to true.
	 */
	public GetVarOpts(boolean dynGroupAllowed, boolean doCheck) {
		this.v = null; 
		this.propType = 0; 
		this.dynGroupAllowed = dynGroupAllowed;
		this.capacityAllowed = false;
		this.doCheck = doCheck;
	}
	
	public GetVarOpts(Verb v, int propType, boolean dynGroupAllowed) {
		this.v = v; 
		this.propType = propType; 
		this.dynGroupAllowed = dynGroupAllowed;
		this.capacityAllowed = false;
		this.doCheck = true;
	}
	
	/**
	 * The only constructor that can set capacityAllowed; all the others leave it false.
	 */
	public GetVarOpts(Verb v, int propType, boolean dynGroupAllowed,
			boolean capacityAllowed) {
		this.v = v; 
		this.propType = propType; 
		this.dynGroupAllowed = dynGroupAllowed;
		this.capacityAllowed = capacityAllowed;
		this.doCheck = true;
	}
}
