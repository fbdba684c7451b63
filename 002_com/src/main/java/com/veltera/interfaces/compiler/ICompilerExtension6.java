/*
 * Adds no members; it only names the extension 5 contract as a further level.
 */
package com.veltera.interfaces.compiler;

public interface ICompilerExtension6 extends ICompilerExtension5 {

}
