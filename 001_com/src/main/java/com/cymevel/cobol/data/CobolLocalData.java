package com.cymevel.cobol.data;

/**
 * For internal use.
 *
 */
public class CobolLocalData
{
  /**
   * Public fields read and written directly by generated code.
   */
  public int $RET$;
  public IMemory $LS_AREA$;
}
