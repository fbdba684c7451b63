package com.veltera.rmi.util;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.TreeSet;

/**
 * Gives every remote method a stable index: methods are sorted by name, then by parameter count,
 * then by parameter type names.
 */
public class MethodTable implements Comparator{

  private Method[] methods;
  private short unexportId=-1;

  //build a sorted array of the methods of the given interfaces
  public MethodTable(Class[] interfaces){
    // The TreeSet uses this comparator, so a method inherited through two interfaces is stored
    // once.
    TreeSet ts=new TreeSet(this);
    //for all interfaces
    for (int i=0;i < interfaces.length;i++){
      //get methods for interface
      Method[] methods=interfaces[i].getMethods();
      //for all methods
      for (int j=0;j < methods.length;j++){
        //add the method to the sorted set
        ts.add(methods[j]);
      }
    }
    //add methods from sorted set to array
    methods=new Method[ts.size()];
    ts.toArray(methods);
    
    // Holds -1 when no interfaces declare a no-argument unexport.
    unexportId=getMethodIndex("unexport",new Class[]{});
  }

  //get the method index for a particular method
  synchronized public short getMethodIndex(Method method){
    return getMethodIndex(method.getName(),method.getParameterTypes());
  }

  //get the method index
  private short getMethodIndex(String methodName,Class[] formalTypes){
    //binary search for method
    int low=0;
    int high=methods.length - 1;
    int i=low + (high - low) / 2;
    for (;;){
      if (low <= high){
        int c=compare(methods[i].getName(),methods[i].getParameterTypes(),methodName,formalTypes);
        if (c == 0){
          return (short)i;
        }
        else if (c > 0){
          high=i - 1;
        }
        else{
          low=i + 1;
        }
        i=low + (high - low) / 2;
      }
      else{
        //not found
        break;
      }
    }
    return ((short)-1);
  }

  public short getUnexportMethodIndex() {
    return unexportId;
  }
  
  //get the method for a certain index
  public Method getMethod(int methodIndex){
    return methods[methodIndex];
  }

  //non-meaningful equals implementation to suppress default warning
  public boolean equals(Object obj){return false;}

  //implementation for Comparator interface
  public int compare(Object o1,Object o2){
    //compare methods (o1,o2)
    Method m1=(Method)o1;
    Method m2=(Method)o2;
    return compare(m1.getName(),m1.getParameterTypes(),m2.getName(),m2.getParameterTypes());
  }

  //compare lexically by name then by parameterTypes by length and then each type in order
  private int compare(String name1,Class[] params1,String name2,Class[] params2){
    //compare names
    int diff=name1.compareTo(name2);

    if (diff != 0) return diff;

    //same name, compare parameters
    diff=params1.length - params2.length;
    if (diff != 0) return diff;

    //same number of parameters, compare each type in order
    for (int i=0;i < params1.length;i++){
      // Parameter classes are compared by identity first, and by name only when they differ.
      // Example: foo(int) sorts before foo(long).
      if (params1[i] != params2[i]){
        return params1[i].getName().compareTo(params2[i].getName());
      }
    }
    //methods are equal
    return 0;
  }

}
