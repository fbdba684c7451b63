/*
 * Pairs a data item declaration with its CobolData, both fixed at construction, and a mutable used
 * flag. The flag starts false and changes only through setUsed.
 */
package com.cymevel.cobol.compiler;

import com.cymevel.cobol.compiler.memory.CobolData;
import com.cymevel.cobol.compiler.scope.DataItemDeclaration;

public class LinkageParam {
    
    private final DataItemDeclaration   dataItemDeclaration;
    private final CobolData             cobolData;
    private       boolean               used;
    
    public LinkageParam(DataItemDeclaration dataItemDeclaration, CobolData cobolData) {
        this.dataItemDeclaration = dataItemDeclaration;
        this.cobolData           = cobolData;
    }

    public DataItemDeclaration getDataItemDeclaration() {
        return dataItemDeclaration;
    }

    public CobolData getCobolData() {
        return cobolData;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
