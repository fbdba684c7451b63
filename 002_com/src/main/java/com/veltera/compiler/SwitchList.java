/*
 * Typed list of Switch objects over PList: each method calls the matching PList object method and
 * casts the result to Switch, which holds when items are added through addItem.
 */
package com.veltera.compiler;

public class SwitchList extends PList {
	
	void addItem(Switch sw) {
		addItemObject(sw);
	}

	Switch getFirst(){
		return (Switch)getFirstObject();
	}

	Switch getLast(){
		return (Switch)getLastObject();
	}

	Switch getNext(){
		return (Switch)getNextObject();
	}

	Switch getPrevious(){
		return (Switch)getPreviousObject();
	}
	
	Switch getCurrent() {
		return (Switch)getCurrentObject();
	}

	
	Switch getAt(int i){
		return (Switch)getAtObject(i);
	}

    Switch deleteCurrent() {
        return (Switch) deleteCurrentObject();
    }
}
