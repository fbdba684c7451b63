package IT.gallaza.iiop;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A remote method: its name and parameter table; on the serving side (Listener) also the Java
 * method that implements it, taking all parameters as one Object[].
 */
public class CorbaMethod {
    public static final String rcsid = "$Id: CorbaMethod.java $";

    public final String name;
    public final CorbaArg[] args;
    private Object target;
    private Method method;

    public CorbaMethod(String name, CorbaArg[] args) {
        this.name = name;
        this.args = args;
    }

    /**
     * A copy bound to the method m of object o.
     */
    CorbaMethod myClone(Object o, Method m) {
        // The copy shares the parameter table with this method; only target and method differ.
        CorbaMethod c = new CorbaMethod(name, args);
        c.target = o;
        c.method = m;
        return c;
    }

    /**
     * Runs the bound method; out arguments are left in args.
     */
    void meth(Object[] args) throws Throwable {
        if (method == null)
            throw new CorbaException(1, name);
        try {
            // The whole array is the single argument, so the Java method must take one Object[].
            // Wrapping it keeps invoke from spreading it into separate arguments.
            method.invoke(target, new Object[] { args });
        } catch (InvocationTargetException e) {
            // Rethrows the served method's own exception, such as CorbaShutdownException, instead
            // of the reflection wrapper.
            throw e.getTargetException();
        }
    }
}
