package com.veltera.rts;

/**
 * Marks the classes that work on data items by their type code, the value of
 * ICobolVar.getType: 1 to 5 numeric DISPLAY (unsigned, trailing separate, trailing, leading
 * separate, leading sign), 6/7 COMP-2, 8/9 COMP-3 (signed/unsigned), 10 COMP-6, 11/12 binary,
 * 13/14 native binary, 15 floating point, 16 alphanumeric.
 */
public interface VarType {
}
