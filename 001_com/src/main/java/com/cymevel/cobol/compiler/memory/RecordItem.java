package com.cymevel.cobol.compiler.memory;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.scope.FileDeclaration;

/**
 * A level 01 record of a file description.
 */
public class RecordItem extends DataItem {

    /**
     * Null until setFile is called.
     */
    private FileDeclaration file;

    /**
     * All arguments go unchanged to DataItem.
     */
    public RecordItem(String name, BuiltIn builtIn, Magnitude magnitude, int declaredSize, int declaredTimes) {
        super(name, builtIn, magnitude, declaredSize, declaredTimes);
    }

    public FileDeclaration getFile() {
        return file;
    }

    public void setFile(FileDeclaration file) {
        this.file = file;
    }
}
