/*
 * Holds, behind getters only, a method object together with its program class, its program
 * instance and an optional method name, which stays null when the three-argument constructor is
 * used.
 */
package com.veltera.debugger;

public class MethodObject {
    private Object method;
    private Object prog;
    private Class progClass;
    private String methodName;
    public MethodObject(Object method, Class progClass, Object prog) {
        this(method, progClass, prog, null);
    }
    public MethodObject(Object method, Class progClass, Object prog, String methodName) {
        this.method = method;
        this.progClass = progClass;
        this.prog = prog;
        this.methodName = methodName;
    }
    public Object getMethod() {
        return method;
    }
    public Class getProgramClass() {
        return progClass;
    }
    public Object getProgram() {
        return prog;
    }
    public String getMethodName() {
		return methodName;
	}
}
