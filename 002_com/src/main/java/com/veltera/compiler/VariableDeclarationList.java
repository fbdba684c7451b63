/*
 * A typed list of variable declarations built on PList. Each accessor casts the matching PList
 * result to VariableDeclaration, and addItem drops declarations whose name is null. reset empties
 * the list by calling getFirstObject and then deleteCurrentObject until no first element is
 * reported.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableDeclarationList;

public class VariableDeclarationList extends PList
implements IVariableDeclarationList {
    public void addItem(VariableDeclaration obj) {
        // A nameless declaration is silently skipped, so the list's size can be smaller than the
        // number of addItem calls.
        if (obj.name != null) addItemObject(obj);
    }

    @Override
    public VariableDeclaration getFirst() {
        return (VariableDeclaration)getFirstObject();
    }

    @Override
    public VariableDeclaration getLast() {
        return (VariableDeclaration)getLastObject();
    }

    @Override
    public VariableDeclaration getNext() {
        return (VariableDeclaration)getNextObject();
    }

    @Override
    public VariableDeclaration getPrevious() {
        return (VariableDeclaration)getPreviousObject();
    }

    @Override
    public VariableDeclaration getCurrent() {
        return (VariableDeclaration)getCurrentObject();
    }

    @Override
    public VariableDeclaration getAt(int pos) {
        return (VariableDeclaration)getAtObject(pos);
    }
    
    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    /**
     * Empties the list.
     */
    void reset() {
        // The loop ends only when getFirstObject returns null.
        while (getFirstObject() != null) {
            deleteCurrentObject();
        }
    }

    VariableDeclaration deleteCurrent() {
        return (VariableDeclaration)deleteCurrentObject();
    }
}
