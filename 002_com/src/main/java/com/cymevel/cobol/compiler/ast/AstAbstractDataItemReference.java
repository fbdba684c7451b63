/*
 * Resolves a data-name reference in the syntax tree, with its optional qualifiers, subscripts and
 * reference modifier, into a single operand. updateDataItemReference looks the name up among both
 * the data items and the named conditions of the enclosing scope, and requires exactly one match.
 * It then checks the subscripts against the item's OCCURS rank and attaches a reference modifier.
 * The result is stored in the field that getOperand and isConditionName read, so both see null or
 * false until an update has succeeded.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.scope.DataItemDeclaration;
import com.cymevel.cobol.compiler.scope.NamedConditionDeclaration;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.ConditionNameReference;
import com.cymevel.cobol.compiler.types.DataItemReference;
import com.cymevel.cobol.compiler.types.IReferenceModable;
import com.cymevel.cobol.compiler.types.ISubscriptable;

public abstract class AstAbstractDataItemReference extends AstOperand {

	/**
	 * Set only by a successful updateDataItemReference; it holds either a DataItemReference or a
	 * ConditionNameReference.
	 */
	private AbstractOperand dataItemReference;

	public boolean isConditionName() {
		return dataItemReference instanceof ConditionNameReference;
	}
	@Override
	public AbstractOperand getOperand() {
		return dataItemReference;
	}

	@Override
	public Token getToken() {
		// The name's token comes from the AstDataName child, because the constructor gives the
		// superclass Token.NULL.
		return getUniqueChild(AstDataName.class).getToken();
	}

	public AstAbstractDataItemReference(Collector collector) {
		super(collector, Token.NULL);
	}

	protected boolean updateDataItemReference() {
		return updateDataItemReference(true);
	}

	/**
	 * The reportErrors flag only silences the message for a name with no match; an ambiguous name
	 * is reported either way. On both failures the stored operand is left unchanged and false is
	 * returned.
	 */
	protected boolean updateDataItemReference(boolean reportErrors) {
		DataItemDeclaration[] dataDecls;
		NamedConditionDeclaration[] conditionDecls;
		String[] qualifiers = null;
		int count;
		AbstractOperand operand;
		int occursRank;
		AstSubscript subscriptNode;
		AstReferenceModifier referenceModifierNode;

		AstDataName dataNameNode = getUniqueChild(AstDataName.class);
		String dataName = dataNameNode.getDataName();
		AstQualifiers qualifiersNode = getUniqueChild(AstQualifiers.class);
		if (qualifiersNode != null) {
			qualifiers = qualifiersNode.getQualifiers();
		}
		dataDecls = getScope().getDataItem(dataName, qualifiers);
		conditionDecls = getScope().getNamedCondition(dataName, qualifiers);

		// Both kinds of declaration share one count, so a data item and a condition with the same
		// name give 2 and are treated as ambiguous.
		count = dataDecls.length + conditionDecls.length;
		if (count == 0) {
			if (reportErrors)
				consoleWrite(41, dataNameNode.getToken(), dataName);
			return false;
		} else if (count > 1) {
			consoleWrite(42, dataNameNode.getToken(), dataName);
			return false;
		}

		operand = (dataDecls.length > 0)?new DataItemReference(getToken(), dataDecls[0]):new ConditionNameReference(getToken(), conditionDecls[0]);
		// A condition name takes the OCCURS rank of its parent data item.
		occursRank = (dataDecls.length > 0)?dataDecls[0].getDataItem().getOccursRank():conditionDecls[0].getParent().getDataItem().getOccursRank();

		subscriptNode = getUniqueChild(AstSubscript.class);
		if (subscriptNode != null) {
			if (operand instanceof ISubscriptable) {
				int index = 0;
				ISubscriptable subscriptable = (ISubscriptable) operand;
				// Each subscript uses up one OCCURS level. For example, with rank 2 and three
				// subscripts, indexes 0 and 1 are set, the rank drops to 0, and the third
				// subscript is reported before the loop stops.
				for (AbstractOperand subscript : subscriptNode.getSubscripts()) {
					// More subscripts than OCCURS levels
					if (occursRank == 0) {
						consoleWrite(48, subscript);
						break;
					}
					subscriptable.setSubscript(index++, subscript);
					occursRank--;
				}
			} else {
				consoleWrite(6, subscriptNode.getToken());
			}
		}

		// Fewer subscripts than OCCURS levels
		if (occursRank > 0) {
			consoleWrite(49, getToken());
		}
		referenceModifierNode = getUniqueChild(AstReferenceModifier.class);
		if (referenceModifierNode != null) {
			// The character class given to the modifier follows the context's encoding: ASCII or
			// EBCDIC.
			if (operand instanceof IReferenceModable) {
				((IReferenceModable)operand).setReferenceModifier(getContext().isAscii()? BuiltIn.ALPHA_NUM: BuiltIn.ALPHA_NUM_EBCDIC, referenceModifierNode.getFrom(), referenceModifierNode.getTo());
			} else {
				consoleWrite(6, referenceModifierNode.getToken());
			}
		}

		if (count > 0) {
			dataItemReference = operand;
		}

		return true;
	}
}
