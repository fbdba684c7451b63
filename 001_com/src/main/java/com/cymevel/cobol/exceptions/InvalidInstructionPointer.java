/*
 * Runtime exception with a fixed message and no cause or details.
 */
package com.cymevel.cobol.exceptions;

public class InvalidInstructionPointer extends COBOLRuntimeException
{
  public InvalidInstructionPointer()
  {
    super("Invalid Instruction Pointer");
  }
}
