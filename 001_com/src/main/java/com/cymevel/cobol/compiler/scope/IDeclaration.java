/*
 * Contract for declarations: source position, name, generated internal name and usage flag.
 */
package com.cymevel.cobol.compiler.scope;

import com.cymevel.cobol.compiler.ISourceReference;

public interface IDeclaration extends ISourceReference {

    boolean isUsed();

    String getName();

    String getInternalName();
}
