/*
 * Typed list of Verb objects built on PList: addItem stores a verb through addItemObject, and each
 * getter casts the object returned by the matching PList method back to Verb.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVerbList;

public class VerbList extends PList 
	  	implements IVerbList{

	 public void addItem (Verb v) {
	  	addItemObject (v);
	  }
	  public Verb getFirst () {
	  	return (Verb)getFirstObject();
	  }
	  public Verb getLast () {
	  	return (Verb)getLastObject();
	  }
	  public Verb getNext () {
	  	return (Verb)getNextObject();
	  }
	  public Verb getPrevious () {
	  	return (Verb)getPreviousObject();
	  }
	  public Verb getCurrent () {
	  	return (Verb)getCurrentObject();
	  }
		public Verb getAt (int i) {
		  return (Verb)getAtObject(i);
		}
	  public Verb deleteCurrent () {
	  	return (Verb)deleteCurrentObject();
	  }
}
