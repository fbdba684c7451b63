package com.veltera.rts;

/**
 * This interface is the same of Finalizable but must 
 * be used on those classes that can and must be finalized before
 */

public
interface FinalizableBefore {
}
