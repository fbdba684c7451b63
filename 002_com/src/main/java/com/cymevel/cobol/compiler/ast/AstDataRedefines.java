package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.types.DataItemReference;

public class AstDataRedefines extends AstNode {

	/**
	 * The first call validates the referenced item, and later calls skip that step. Every call
	 * denies promotion on the redefined item. Child 0 must be the redefined-item reference.
	 */
	public DataItem getDataItem() {
		AstRedefinedDataItemReference astRedefinedDataItemReference = (AstRedefinedDataItemReference) getChild( 0 );
		// Delay the validation until the redefined data item is needed for the first time.
		if( hasDataItem == false ) {
			astRedefinedDataItemReference.delayedValidate();
			hasDataItem = true;
			}
		DataItem dataItem = ((DataItemReference) astRedefinedDataItemReference.getOperand() ).getDataItem();
		// NOTE: if we reach this point it means that something is redefining our item => disable the promotion.
		dataItem.denyPromotion();
		return dataItem;
		}

	public Token getRedefinedDataItemToken() { return getChild( 0 ).getToken(); }

	@Override
	public boolean isUniqueNode() { return true; }

	public AstDataRedefines(Collector collector, Token first) {
		super(collector, first);
	}
	
	private boolean hasDataItem = false;

}
