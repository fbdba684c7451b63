/*
 * Subclass of com.veltera.rts.XMLStream that only forwards its ICobolVar to the parent
 * constructor.
 */
package com.veltera.rts_n;

import com.veltera.rts.ICobolVar;

public class XMLStream 
	extends com.veltera.rts.XMLStream {

	public XMLStream(ICobolVar xml) {
		super(xml);
	}

}
