package com.veltera.lib;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

/**
 * Builds a COBOL source file one line at a time: each line is assembled in OUTPUT_LINE_RC and
 * written by WRITE_LINE_RC before the next one overwrites the buffer.
 */
public class COBFILEIOGEN 
		implements VelteraCall, VelteraClass
{

	/**
	 * Figurative zero; ITEM_DIGITS and ITEM_SCALE are compared against its unscaled value, so a
	 * positive digit count marks a numeric item and a positive scale marks one with decimals.
	 */
	final NumericLiteralAll $556$ = Factory.getFigurativeZero(false);
	private NumericVar RETURN_CODE;
	private PicX OUTPUT_LINE_RC;
	private NumericVar XML_ITEM_IDX;

	private PicX ITEM_NAME;
	private PicX ITEM_CHILD_NAME;
	private PicX ITEM_PARENT_NAME;
	private PicX ITEM_JNAME;
	private PicX ITEM_JTYPE;
	private NumericVar ITEM_SIZE;
	private NumericVar ITEM_DIGITS;
	private NumericVar ITEM_SCALE;
	private PicX ITEM_MAXVALUE;
	private NumericVar USE_RESOURCE_FILE;
	private PicNumEdit EDITED_NUM1;
	private PicX EDITED_NUM1_STR;
	private PicNumEdit EDITED_NUM2;
	private PicX EDITED_NUM2_STR;
	private PicX SET_GET_ITEM_NAME;
	static final PicX $191$ = Factory.getStrLiteral("       MAIN.");
	/**
	 * Zero literal used to test USE_RESOURCE_FILE: zero emits inline English message text, any
	 * other value emits r"..." resource keys.
	 */
	static final NumericVar $2$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX $820$ = Factory.getStrLiteral("                     big-number delimited by size ");
	static final PicX $763$ = Factory.getStrLiteral(" field");
	static final PicX $215$ = Factory.getStrLiteral("           end-if");
	static final PicX $786$ = Factory.getStrLiteral("] \" delimited by size");
	static final PicX $819$ = Factory.getStrLiteral("                     r\"current_number\" delimited by size ");
	static final PicX $797$ = Factory.getStrLiteral("              self:>raiseStrException");
	static final PicX $558$ = Factory.getStrLiteral("L");
	static final PicX $608$ = Factory.getStrLiteral("\".");
	static final PicX $760$ = Factory.getStrLiteral("           set ");
	static final PicX $814$ = Factory.getStrLiteral("              string r\"number_too_large\" delimited by size");
	static final PicX $800$ = Factory.getStrLiteral("           if par-scale > ");
	static final PicX $808$ = Factory.getStrLiteral("                     par-scale delimited by size ");
	static final PicX $818$ = Factory.getStrLiteral("                     \"Current Number [\" delimited by size ");
	static final PicX $790$ = Factory.getStrLiteral("                     \"Current Length [\" delimited by size ");
	static final PicX $781$ = Factory.getStrLiteral("           set par-len to par-val::\"length\"().");
	static final PicX $776$ = Factory.getStrLiteral("       77  par-val object reference ");
	static final PicX $809$ = Factory.getStrLiteral("              self:>raiseScaleException");
	static final PicX $670$ = Factory.getStrLiteral("                     ");
	static final PicX $146$ = Factory.getStrLiteral("      *>((END-DOC))");
	static final PicX $164$ = Factory.getStrLiteral("       WORKING-STORAGE SECTION.");
	static final PicX $768$ = Factory.getStrLiteral("      *> @exception JNumberTooLongException");
	static final PicX $221$ = Factory.getStrLiteral("       LINKAGE SECTION.");
	static final PicX $825$ = Factory.getStrLiteral(" TO TRACE-FIELD");
	static final PicX $792$ = Factory.getStrLiteral("                     \" [\" delimited by size ");
	static final PicX $141$ = Factory.getStrLiteral("      *>((DOC))");
	static final PicX $769$ = Factory.getStrLiteral("      *> @exception JWrongScaleException");
	static final PicX $770$ = Factory.getStrLiteral("       METHOD-ID. set");
	static final PicX $218$ = Factory.getStrLiteral("       END METHOD.");
	static final PicX $186$ = Factory.getStrLiteral("*>*********");
	static final PicX $773$ = Factory.getStrLiteral("JBigDecimal");
	static final PicX $824$ = Factory.getStrLiteral("              move ");
	static final PicX $774$ = Factory.getStrLiteral("       77 par-scale    pic 9(5).");
	static final PicX $791$ = Factory.getStrLiteral("                    r\"current_length\" delimited by size ");
	static final PicX $821$ = Factory.getStrLiteral("              self:>raiseNumberException");
	static final PicX $777$ = Factory.getStrLiteral("       PROCEDURE DIVISION using par-val");
	static final PicX $803$ = Factory.getStrLiteral("\"Max Scale [");
	static final PicX $816$ = Factory.getStrLiteral("r\"max_number\" delimited by size ");
	static final PicX $801$ = Factory.getStrLiteral("              string \"Wrong Scale. Field\" delimited by size");
	static final PicX $827$ = Factory.getStrLiteral("\" to TRACE-METHOD end-move");
	static final PicX $767$ = Factory.getStrLiteral("      *> @exception JStringTooLongException");
	static final PicX $766$ = Factory.getStrLiteral("JString");
	static final PicX $810$ = Factory.getStrLiteral("           set big-number to par-val::\"toBigInteger\"().");
	static final PicX $772$ = Factory.getStrLiteral("       77 par-len      pic 9(5).");

	// Writes the generated COBOL "set" method for the current XML item, including length, scale and range checks.
	private final int GENERATE_ITEM_SET_METHOD() throws GotoException {
		{
			// Every line is copied into the first 128 bytes of the output record. XML_ITEM_IDX
			// must already point at an entry filled in all the ITEM_ tables, since every lookup
			// below uses it. The header opens the ((DOC)) block, which is closed by the
			// ((END-DOC)) line further down.
			Factory.cp($186$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($140$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($141$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			// In each STRING call the second array gives one delimiter per piece: pieces paired
			// with $129$ stop at that delimiter, pieces paired with null are taken whole.
			OUTPUT_LINE_RC.stringByte(new CobolVar[]{$762$, ITEM_NAME.at((int)XML_ITEM_IDX.tolong()), $763$	},new CobolVar[]{null, $129$, null},new boolean[]{false, false, false},null, false);
			WRITE_LINE_RC();
			Factory.cp($144$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			OUTPUT_LINE_RC.stringByte(new CobolVar[]{$764$, $765$	},new CobolVar[]{null, null},new boolean[]{false, false},null, false);
			WRITE_LINE_RC();
			// Only JString items get a length check, so only they document the too-long string
			// exception.
			if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($766$) == 0) 
			{
				Factory.cp($767$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
			}
			if (ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() > $556$.theValue.lnUnscValue) 
			{
				Factory.cp($768$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				// The scale exception line is written only when the digit count is also positive.
				if (ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).tolong() > $556$.theValue.lnUnscValue) 
				{
					Factory.cp($769$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
				}
			}
			Factory.cp($144$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($146$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			// The method name is "set" followed by the item's Java name.
			OUTPUT_LINE_RC.stringByte(new CobolVar[]{$770$, ITEM_JNAME.at((int)XML_ITEM_IDX.tolong()), $771$, ITEM_JNAME.at((int)XML_ITEM_IDX.tolong()), $608$	},new CobolVar[]{null, $129$, null, $129$, null},new boolean[]{false, false, false, false, false},null, false);
			WRITE_LINE_RC();
			Factory.cp($164$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			// par-len is declared for every item, but par-scale is declared only for JBigDecimal
			// items.
			Factory.cp($772$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($773$) == 0) 
			{
				Factory.cp($774$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
			}
			if (ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() > $556$.theValue.lnUnscValue) 
			{
				Factory.cp($775$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
			}
			Factory.cp($221$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			// The parameter is an object reference whose class is the item's Java type.
			OUTPUT_LINE_RC.stringByte(new CobolVar[]{$776$, ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()), $130$	},new CobolVar[]{null, $129$, null},new boolean[]{false, false, false},null, false);
			WRITE_LINE_RC();
			Factory.cp($777$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($766$) == 0) 
			{
				Factory.cp($778$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
			}
			if (ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() > $556$.theValue.lnUnscValue) 
			{
				// A zero scale selects $779$ and any other scale selects $780$ for numeric items.
				if (ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).tolong() == $556$.theValue.lnUnscValue) 
				{
					Factory.cp($779$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
				}
				else 
				{
					Factory.cp($780$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
				}
			}
			Factory.cp($191$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($766$) == 0) 
			{
				Factory.cp($781$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				// The size is edited and then left-justified with C$JUSTIFY "L", so the number
				// starts at the first byte of EDITED_NUM2_STR before it is strung into the
				// generated line.
				ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).moveTo(EDITED_NUM2);
				try 
				{
					RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{EDITED_NUM2_STR.byRef(	),$558$.byVal(	)}));
				}
				catch (CallOverflowException e)
				{
					// The method declares only GotoException, so the checked overflow from the
					// call is wrapped to let it propagate.
					throw new WrapperException(e);
				}
				OUTPUT_LINE_RC.stringByte(new CobolVar[]{$782$, EDITED_NUM2_STR	},new CobolVar[]{null, $129$},new boolean[]{false, false},null, false);
				WRITE_LINE_RC();
				// With resource keys the message pieces come from r"..." lookups instead of inline
				// text, so the key branches write one extra line for the same message.
				if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) 
				{
					Factory.cp($783$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				}
				else 
				{
					Factory.cp($784$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				}
				WRITE_LINE_RC();
				OUTPUT_LINE_RC.stringByte(new CobolVar[]{$785$, ITEM_NAME.at((int)XML_ITEM_IDX.tolong()), $786$	},new CobolVar[]{null, $129$, null},new boolean[]{false, false, false},null, false);
				WRITE_LINE_RC();
				// The size is edited and justified again so the message text carries the same
				// left-justified value as the comparison line.
				ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).moveTo(EDITED_NUM2);
				try 
				{
					RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{EDITED_NUM2_STR.byRef(	),$558$.byVal(	)}));
				}
				catch (CallOverflowException e)
				{
					throw new WrapperException(e);
				}
				if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) 
				{
					OUTPUT_LINE_RC.stringByte(new CobolVar[]{$670$, $787$, EDITED_NUM2_STR, $786$	},new CobolVar[]{null, null, $129$, null},new boolean[]{false, false, false, false},null, false);
				}
				else 
				{
					OUTPUT_LINE_RC.stringByte(new CobolVar[]{$670$, $788$	},new CobolVar[]{null, $129$},new boolean[]{false, false},null, false);
					WRITE_LINE_RC();
					OUTPUT_LINE_RC.stringByte(new CobolVar[]{$670$, $789$, EDITED_NUM2_STR, $786$	},new CobolVar[]{null, null, $129$, null},new boolean[]{false, false, false, false},null, false);
				}
				WRITE_LINE_RC();
				// The inline "Current Length [" text already holds the opening bracket. The
				// resource key does not, so a separate " [" piece follows it.
				if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) 
				{
					Factory.cp($790$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
				}
				else 
				{
					Factory.cp($791$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
					Factory.cp($792$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
				}
				// $794$ to $796$, $798$ and $295$ form the closing tail shared by the length,
				// scale and range checks. Only the raise call differs between them.
				Factory.cp($793$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($794$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($795$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($796$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($797$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($798$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($295$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
			}
			// The scale check depends only on the scale value, not on the digit count or the Java
			// type.
			if (ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).tolong() > $556$.theValue.lnUnscValue) 
			{
				Factory.cp($799$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).moveTo(EDITED_NUM1);
				try 
				{
					RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{EDITED_NUM1_STR.byRef(	),$558$.byVal(	)}));
				}
				catch (CallOverflowException e)
				{
					throw new WrapperException(e);
				}
				OUTPUT_LINE_RC.stringByte(new CobolVar[]{$800$, EDITED_NUM1_STR	},new CobolVar[]{null, $129$},new boolean[]{false, false},null, false);
				WRITE_LINE_RC();
				if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) 
				{
					Factory.cp($801$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				}
				else 
				{
					Factory.cp($802$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				}
				WRITE_LINE_RC();
				OUTPUT_LINE_RC.stringByte(new CobolVar[]{$785$, ITEM_NAME.at((int)XML_ITEM_IDX.tolong()), $786$	},new CobolVar[]{null, $129$, null},new boolean[]{false, false, false},null, false);
				WRITE_LINE_RC();
				ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).moveTo(EDITED_NUM1);
				try 
				{
					RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{EDITED_NUM1_STR.byRef(	),$558$.byVal(	)}));
				}
				catch (CallOverflowException e)
				{
					throw new WrapperException(e);
				}
				if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) 
				{
					// With inline text the label is $803$ followed directly by the scale. The
					// resource branch writes the pieces $804$ and $805$ before the number.
					OUTPUT_LINE_RC.stringByte(new CobolVar[]{$670$, $803$, EDITED_NUM1_STR, $786$	},new CobolVar[]{null, null, $129$, null},new boolean[]{false, false, false, false},null, false);
				}
				else 
				{
					OUTPUT_LINE_RC.stringByte(new CobolVar[]{$670$, $804$, $805$, EDITED_NUM1_STR, $786$	},new CobolVar[]{null, null, null, $129$, null},new boolean[]{false, false, false, false, false},null, false);
				}
				WRITE_LINE_RC();
				// As in the length check, the resource key needs its own " [" line after it.
				if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) 
				{
					Factory.cp($806$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
				}
				else 
				{
					Factory.cp($807$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
					Factory.cp($792$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
				}
				Factory.cp($808$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($794$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($795$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($796$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($809$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($798$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($295$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
			}
			// The range check compares against ITEM_MAXVALUE. JBigDecimal values are first reduced
			// with toBigInteger into big-number; other types use $811$.
			if (ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() > $556$.theValue.lnUnscValue) 
			{
				if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($773$) == 0) 
				{
					Factory.cp($810$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				}
				else 
				{
					Factory.cp($811$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				}
				WRITE_LINE_RC();
				// ITEM_MAXVALUE is written as text, so it must already hold a valid COBOL numeric
				// literal.
				OUTPUT_LINE_RC.stringByte(new CobolVar[]{$812$, ITEM_MAXVALUE.at((int)XML_ITEM_IDX.tolong())	},new CobolVar[]{null, $129$},new boolean[]{false, false},null, false);
				WRITE_LINE_RC();
				if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) 
				{
					Factory.cp($813$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				}
				else 
				{
					Factory.cp($814$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				}
				WRITE_LINE_RC();
				OUTPUT_LINE_RC.stringByte(new CobolVar[]{$785$, ITEM_NAME.at((int)XML_ITEM_IDX.tolong()), $786$	},new CobolVar[]{null, $129$, null},new boolean[]{false, false, false},null, false);
				WRITE_LINE_RC();
				ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).moveTo(EDITED_NUM1);
				try 
				{
					RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{EDITED_NUM1_STR.byRef(	),$558$.byVal(	)}));
				}
				catch (CallOverflowException e)
				{
					throw new WrapperException(e);
				}
				// The maximum is strung from ITEM_MAXVALUE directly.
				if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) 
				{
					OUTPUT_LINE_RC.stringByte(new CobolVar[]{$670$, $815$, ITEM_MAXVALUE.at((int)XML_ITEM_IDX.tolong()), $786$	},new CobolVar[]{null, null, $129$, null},new boolean[]{false, false, false, false},null, false);
				}
				else 
				{
					OUTPUT_LINE_RC.stringByte(new CobolVar[]{$670$, $816$	},new CobolVar[]{null, null},new boolean[]{false, false},null, false);
					WRITE_LINE_RC();
					OUTPUT_LINE_RC.stringByte(new CobolVar[]{$670$, $817$, ITEM_MAXVALUE.at((int)XML_ITEM_IDX.tolong()), $786$	},new CobolVar[]{null, null, $129$, null},new boolean[]{false, false, false, false},null, false);
				}
				WRITE_LINE_RC();
				// The same layout as the other checks: inline "Current Number [" text, or a
				// resource key followed by a separate " [" line.
				if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) 
				{
					Factory.cp($818$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
				}
				else 
				{
					Factory.cp($819$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
					Factory.cp($792$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
				}
				Factory.cp($820$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($794$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($795$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($796$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($821$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($798$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($295$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
			}
			// STRING fills only the bytes it writes, so the field is blanked first to stop a
			// longer name from a previous item leaving trailing characters.
			SET_GET_ITEM_NAME.setSpace();
			// Items with a parent name get a qualified target of child name, $822$ and parent
			// name; other items use ITEM_NAME unchanged.
			if (ITEM_PARENT_NAME.at((int)XML_ITEM_IDX.tolong()).compareTo($129$) != 0) 
			{
				SET_GET_ITEM_NAME.stringByte(new CobolVar[]{ITEM_CHILD_NAME.at((int)XML_ITEM_IDX.tolong()), $822$, ITEM_PARENT_NAME.at((int)XML_ITEM_IDX.tolong())	},new CobolVar[]{$129$, null, $129$},new boolean[]{false, false, false},null, false);
			}
			else 
			{
				ITEM_NAME.at((int)XML_ITEM_IDX.tolong()).moveTo(SET_GET_ITEM_NAME);
			}
			// The same qualified name is used for the set statement and for TRACE-FIELD, so both
			// refer to the same data item.
			OUTPUT_LINE_RC.stringByte(new CobolVar[]{$760$, SET_GET_ITEM_NAME, $823$	},new CobolVar[]{null, $129$, null},new boolean[]{false, true, false},null, false);
			WRITE_LINE_RC();
			Factory.cp($350$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			OUTPUT_LINE_RC.stringByte(new CobolVar[]{$824$, SET_GET_ITEM_NAME, $825$	},new CobolVar[]{null, $129$, null},new boolean[]{false, true, false},null, false);
			WRITE_LINE_RC();
			// TRACE-METHOD receives the item's Java name inside quotes.
			OUTPUT_LINE_RC.stringByte(new CobolVar[]{$826$, ITEM_JNAME.at((int)XML_ITEM_IDX.tolong()), $827$	},new CobolVar[]{null, $129$, null},new boolean[]{false, false, false},null, false);
			WRITE_LINE_RC();
			Factory.cp($674$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			// The generated method is closed by end-if, $217$ and END METHOD, in that order.
			Factory.cp($215$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($217$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($218$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
		}
		// Always returns 0. Failures surface only as exceptions thrown from the calls above.
		return 0;
	}

}
