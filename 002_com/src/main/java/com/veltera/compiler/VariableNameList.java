/*
 * A typed list of variable names built on PList, where each accessor casts the matching PList
 * result to VariableName. Unlike VariableDeclarationList, it adds every item without filtering.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableNameList;

public class VariableNameList extends PList
implements IVariableNameList {
    /**
     * No null or name check is made here; the object goes straight to addItemObject.
     */
    void addItem(VariableName obj) {
        addItemObject(obj);
    }

    @Override
    public VariableName getFirst() {
        return (VariableName)getFirstObject();
    }

    @Override
    public VariableName getLast() {
        return (VariableName)getLastObject();
    }

    @Override
    public VariableName getNext() {
        return (VariableName)getNextObject();
    }

    @Override
    public VariableName getPrevious() {
        return (VariableName)getPreviousObject();
    }

    @Override
    public VariableName getCurrent() {
        return (VariableName)getCurrentObject();
    }

    @Override
    public VariableName getAt(int pos) {
        return (VariableName)getAtObject(pos);
    }

    public VariableName deleteCurrent() {
        return (VariableName)deleteCurrentObject();
    }
}
