/*
 * Translates an INSPECT statement node into one Inspect statement and adds it to the generated
 * code. walk checks that the source operand (child 0) has DISPLAY usage and recasts a signed
 * numeric source as unsigned. It then passes the TALLYING, REPLACING and CONVERTING children, in
 * that order and each only if present, to inspectItems. inspectItems builds the statement items
 * and their clauses, with optional BEFORE and AFTER delimiters. Errors recorded by the Inspect
 * model are written out through consoleWrite.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.DataUsage;
import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstOperand;
import com.cymevel.cobol.compiler.ast.common.AstAfter;
import com.cymevel.cobol.compiler.ast.common.AstBefore;
import com.cymevel.cobol.compiler.ast.common.AstConverting;
import com.cymevel.cobol.compiler.ast.common.AstForCharacters;
import com.cymevel.cobol.compiler.ast.common.AstInspectItem;
import com.cymevel.cobol.compiler.ast.common.AstReplacing;
import com.cymevel.cobol.compiler.ast.common.AstTallying;
import com.cymevel.cobol.compiler.ast.common.AstTrailing;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.Inspect;
import com.cymevel.cobol.compiler.types.AbstractLiteral;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class AstInspectStatement extends AstNode {

	public AstInspectStatement(Collector collector, Token token) {
		super(collector, token);
	}
	
	private AbstractOperand validateInspectArg(AbstractOperand op) {
		return op;
	}
	
	@Override
	public void walk() {
		AbstractOperand srcOp = getChildOperand(0);

		// Only DISPLAY data can be inspected; for any other usage, message 60 is written and no
		// statement is emitted.
		if (!srcOp.getBuiltIn().is(DataUsage.DISPLAY)) {
			consoleWrite(60, srcOp);
			return;
		}
		
		denyPromotion(srcOp);

		//	A signed number is inspected as unsigned.
		if (IOperand.isNumeric(srcOp)) {
			// The cast keeps the operand's static size and only drops the sign from the magnitude,
			// so the same bytes are viewed as an unsigned number.
			Magnitude mag = srcOp.getMagnitude();
			if (mag.isSigned()) {
				mag = mag.removeSign();
				// The unsigned built-in is chosen by the context's character set: ASCII or EBCDIC.
				if (getContext().isAscii()) {
					srcOp = dynamicCast(srcOp, BuiltIn.UNSIGNED, srcOp.getStaticSize(), mag);
				} else {
					srcOp = dynamicCast(srcOp, BuiltIn.UNSIGNED_EBCDIC, srcOp.getStaticSize(), mag);
				}
			}
		}

		Inspect stmtInspect = new Inspect(getToken(), srcOp);
		
		AstTallying astTallying = findChild(AstTallying.class);
		if (astTallying != null) {
			inspectItems(stmtInspect, astTallying);
		}

		AstReplacing astReplacing = findChild(AstReplacing.class);
		if (astReplacing != null) {
			inspectItems(stmtInspect, astReplacing);
		}

		AstConverting astConverting = findChild(AstConverting.class);
		if (astConverting != null) {
			inspectItems(stmtInspect, astConverting);
		}

		getCode().addStatement(stmtInspect);
	}
	
	/**
	 * For each inspect item, one statement item is built, then one clause is added for each
	 * what/with group of every clause child. A CHARACTERS clause ends only its own clause loop;
	 * later clauses and items are still processed.
	 */
	private void inspectItems(Inspect stmtInspect, AstNode parent) {
		// Declared outside the loop, so a TALLYING item skipped by continue leaves the previous
		// item in place.
		Inspect.InspectItem inspectItem = null;
		
		for (int i=0; i<parent.getChildrenCount(); i++) {
			AstInspectItem astItem = (AstInspectItem)parent.getChild(i);
			Inspect.InspectItemClauseKind clauseKind = null;
			
			int itemArgIndex = 0;
			int operands = astItem.getChildrenCount();
			
			// For TALLYING, the first child must be the counter operand; an item without one is
			// skipped, and clause parsing starts after it.
			if (parent instanceof AstTallying) {
				AstOperand astOperand = (AstOperand)astItem.tryGetChild(AstOperand.class, itemArgIndex);
				if (astOperand == null) {
					continue;
				}
				
				inspectItem = stmtInspect.addTallyingItem(astOperand.getOperand());
				itemArgIndex++;
			} else if (parent instanceof AstReplacing) {
				// REPLACING items have no leading operand, so clause parsing starts at child 0.
				inspectItem = stmtInspect.addReplacingItem();
			} else if (parent instanceof AstConverting) {
				// CONVERTING consumes two leading operands, so clause parsing starts at child 2.
				AbstractOperand opItemA = astItem.getChildOperand(itemArgIndex++);
				AbstractOperand opItemB = astItem.getChildOperand(itemArgIndex++);
				
				//	Cast second argument to the type of the first argument. If it is a literal.
				if (opItemB instanceof AbstractLiteral) {
					opItemB = staticCast((AbstractLiteral)opItemB, opItemA);
				}

				inspectItem = stmtInspect.addConvertingItem(opItemA, opItemB);
				if (inspectItem.hasErrors()) {
					consoleWrite(inspectItem.getErrorMessageID(), parent.getToken(), inspectItem.getErrorData());
				}
			}
			
			// Every remaining child of the item is treated as one clause node.
			for (int itemArg = itemArgIndex; itemArg < operands; itemArg++) {
				AstNode astClause = astItem.getChild(itemArg);
				
				if (astClause instanceof AstForCharacters) {
					clauseKind = Inspect.InspectItemClauseKind.Characters;
				} else if (astClause instanceof AstTrailing) {
					clauseKind = Inspect.InspectItemClauseKind.Trailing;
				} else if (astClause instanceof AstConverting) {
					clauseKind = Inspect.InspectItemClauseKind.Characters;
				} else {
					// Other clause nodes are classified by their token kind; an unrecognised kind
					// is passed to unsupportedFeature.
					switch (astClause.getToken().kind) {
						case 18: clauseKind = Inspect.InspectItemClauseKind.All; break;
						case 353: clauseKind = Inspect.InspectItemClauseKind.First; break;
						case 451: clauseKind = Inspect.InspectItemClauseKind.Leading; break;
						case 796: clauseKind = Inspect.InspectItemClauseKind.Trailing; break;
						case 119: clauseKind = Inspect.InspectItemClauseKind.Characters; break;
						default: unsupportedFeature(astClause.getToken());
					}
				}
				
				AbstractOperand opWhat = null;
				AbstractOperand opWith = null;
				
				int itemClauseArgIndex = 0;
				int argsInClause = astClause.getChildrenCount();
				
				// The loop runs at least once even when the clause has no children, so a
				// CHARACTERS clause with no operands still yields one clause. Each pass consumes
				// one what operand, a with operand for REPLACING, and then up to two delimiters.
				// Example: REPLACING children [x, y, z, w] give two passes, (x, y) and (z, w).
				while (itemClauseArgIndex == 0 || itemClauseArgIndex < argsInClause) {
					opWhat = null; opWith = null;
	
					//	A CHARACTERS clause has no operand to inspect for.
					if (itemClauseArgIndex < argsInClause && clauseKind != Inspect.InspectItemClauseKind.Characters) {
						opWhat = ((AstOperand)astClause.getChild(itemClauseArgIndex++)).getOperand();
						opWhat = denyPromotion(opWhat);
					}

					if (parent instanceof AstReplacing) {
						// REPLACING always takes a with operand, including for CHARACTERS, where
						// it is the first child.
						opWith = ((AstOperand)astClause.getChild(itemClauseArgIndex++)).getOperand();
						opWith = denyPromotion(opWith);
					}
	
					Inspect.InspectItemClause stmtClause = inspectItem.addClause(clauseKind, opWhat, opWith);
					if (stmtClause.hasErrors()) {
						consoleWrite(stmtClause.getErrorMessageID(), parent.getToken(), stmtClause.getErrorData());
					}
	
					//	Check optional clauses: BEFORE and AFTER.
					for (int clause=0; clause < 2; clause++) {
						if (itemClauseArgIndex < argsInClause) {
							AstNode astDelimiter = astClause.getChild(itemClauseArgIndex);
							if (astDelimiter instanceof AstBefore) {
								stmtClause.setBeforeDelimiter(denyPromotion(astDelimiter.getChildOperand(0)));
							} else if (astDelimiter instanceof AstAfter) {
								stmtClause.setAfterDelimiter(denyPromotion(astDelimiter.getChildOperand(0)));
							} else {
								break;
							}
							itemClauseArgIndex++;
						}
					}

					// A CHARACTERS clause is complete after one pass, so only the loop over its
					// arguments ends here; following clauses and items are still processed.
					if (stmtClause.isForCharacters()) {
						break;
					}
				}
			}
		}
	}
}
