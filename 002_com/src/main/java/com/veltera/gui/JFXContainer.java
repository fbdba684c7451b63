/*
 * Interface for setting a hosted node from a class or constructor and calling methods
 * reflectively.
 */
package com.veltera.gui;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public interface JFXContainer {

    public void setNode(Class nodeClz);
    
    public void setNode(Constructor nodeConstr, Object[] args);
    
    public Object callMethod(Method ms, Object[] args) throws Throwable;
}
