/*
 * Parses JSON PARSE and JSON GENERATE statements and emits a try block that builds a
 * JSONParseGenerate call chain. The constructor dispatches on the token after JSON. parse() and
 * generate() both call header() for the JSON and data identifiers, then footer() for the NAME,
 * SUPPRESS, [NOT] ON EXCEPTION and END-JSON phrases. The parsed state is kept in fields:
 * namesVnMap pairs each data item with its JSON name literal, supprVnList holds suppressed items,
 * and two blocks hold the exception handlers. getCode() reads these fields to emit name(...) and
 * suppress(...) calls, then parse(json, data) or generate(json, data[, count]), followed by a
 * catch on JSONException.
 */
package com.veltera.compiler;

import com.veltera.rts.JSONException;

import java.util.LinkedHashMap;

public class Json extends Verb
{
	private VariableName jsonVar;
	private VariableName dataVar;
	private VariableName count;
	/**
	 * Keyed by declaration, so a second NAME entry for the same item replaces the value while
	 * keeping the first insertion position; LinkedHashMap order is the order in which name() calls
	 * are emitted.
	 */
	private LinkedHashMap<VariableDeclaration, Object[]> namesVnMap = new LinkedHashMap<VariableDeclaration, Object[]>();
	private VariableNameList supprVnList;
	private BlockException onException;
	private Block notOnException;

	/**
	 * Must be set before header() runs, because header() chooses between INTO and FROM from it;
	 * parse() sets it first and generate() leaves it false.
	 */
	private boolean parse;
	
	public Json(Token startToken, Block par, Pcc pc, TokenManager tm, Errors error)
				throws GeneralErrorException, EndOfProgramException
	{
		super(startToken, par, pc, tm, error);
		
		// The JSON runtime imports are added only while pc.jsonVarsDeclared is false.
		if (!this.pc.jsonVarsDeclared)
		{
			this.pc.addImport ("import com.veltera.rts.JSONParseGenerate;");
			this.pc.addImport ("import com.veltera.rts.JSONException;");
		}

		// PARSE | GENERATE
		Token tk = tm.getToken();
		if (tk.getToknum() == PARSE)
			parse();
		else if (tk.getToknum() == GENERATE)
			generate();
		else
			throw new ExpectedFoundException(tk, error, "PARSE|GENERATE");
	}

	private void parse() throws GeneralErrorException, EndOfProgramException
	{
		this.parse = true;
		
		// Header ---------------------------------------------
		this.header();

		// optional keyword followed by DETAIL
		Token tk = tm.getToken();
		// WITH is optional before DETAIL, but WITH without DETAIL is an error. The token after
		// DETAIL, or the first unmatched token, is handed to footer().
		if (tk.getToknum() == WITH)
		{
			tk = tm.getToken();		
			// DETAIL
			if (tk.getToknum() != DETAIL)
				throw new ExpectedFoundException(tk, error, "DETAIL");
			// get token
			tk = tm.getToken();			
		}else
		{
			if (tk.getToknum() == DETAIL)
			{
				// get token
				tk = tm.getToken();			
			}
		}
		
		// params ---------------------------------------------		
		this.footer(tk);
	}

	private void generate() throws GeneralErrorException, EndOfProgramException
	{
		// Header ---------------------------------------------
		this.header();

		// optional count variable
		Token tk = tm.getToken();				 
		// Accepts COUNT [IN] identifier; for example, "COUNT IN WS-LEN" sets count to WS-LEN, then
		// reads the next token for footer().
		if (tk.getToknum() == COUNT)
		{
			tk = tm.getToken();
			if (tk.getToknum() == IN)
				tk = tm.getToken();				
			if (tk.getToknum() != USERNAME)
				throw new GeneralErrorException (E_IDENTIFIER_EXPECTED, S_S_ERROR, tk, tk.getWord(), error);
						
			// The identifier token is put back so VariableName.get can read the full, possibly
			// qualified, name itself; the same pattern is used in header() and footer().
			tm.ungetToken();
			count = VariableName.get(tm, error, pc);
			
			tk = tm.getToken();		
		}						
	
		// params ---------------------------------------------		
		this.footer(tk);
	}
	
	private void header() throws GeneralErrorException, EndOfProgramException
	{ 
		// get variable
		Token tk = tm.getToken();
		if (tk.getToknum() != USERNAME)
			throw new GeneralErrorException (E_IDENTIFIER_EXPECTED, S_S_ERROR, tk, tk.getWord(), error);
		tm.ungetToken();
		// The JSON-side identifier is read without options; only the data item and the
		// NAME/SUPPRESS items are read with DYN_GRP_ALLOW.
		jsonVar = VariableName.get(tm, error, pc);

		tk = tm.getToken();
		if (this.parse)
		{
			if (tk.getToknum() != INTO)
				throw new ExpectedFoundException(tk, error, "INTO");
		}
		else
		{
			if (tk.getToknum() != FROM)
				throw new ExpectedFoundException(tk, error, "FROM");			
		}		

		tk = tm.getToken();
		if (tk.getToknum() != USERNAME)
			throw new GeneralErrorException (E_IDENTIFIER_EXPECTED, S_S_ERROR, tk, tk.getWord(), error);
		tm.ungetToken();
		dataVar = VariableName.get(tm, error, pc, GetVarOpts.DYN_GRP_ALLOW);
		
		// Only GENERATE calls setAutoIdentifiedBy on the data item; both forms call setUsedAll on
		// it.
		if (!this.parse) 
			dataVar.getVarDecl().setAutoIdentifiedBy();
		dataVar.getVarDecl().setUsedAll();
	}

	/**
	 * Takes the first unconsumed token. Each phrase either consumes that token and reads the next
	 * one, or leaves it for the next check. NAME is matched by its word, not by a token number.
	 */
	private void footer (Token tk) throws GeneralErrorException, EndOfProgramException
	{
		// NAME phrase
		if ("NAME".equals(tk.getWord()))
		{
			// get token
			tk = tm.getToken();
			// optional keyword
			if (tk.getToknum() == OF)
				tk = tm.getToken();
			// variable
			if (tk.getToknum() != USERNAME)
				throw new GeneralErrorException (E_IDENTIFIER_EXPECTED, S_S_ERROR, tk, tk.getWord(), error);
			
			VariableName varName = null;
			Token json_name = null;
			
			// Loops over "item [IS] 'literal'" pairs until a token that is not an identifier
			// appears; at least one pair is required.
			while (tk.getToknum() == USERNAME)
			{		
				tm.ungetToken();
				varName = VariableName.get (tm, error, null, pc, false, true, true,
                             true, GetVarOpts.DYN_GRP_ALLOW);		
				// optional keyword
				tk = tm.getToken();
				if (tk.getToknum() == IS)
					tk = tm.getToken();
				// name literal
				if (tk.getToknum() != STR_LITERAL)
					throw new GeneralErrorException (E_STRING_LITERAL_EXPECTED, S_S_ERROR, tk, tk.getWord(), error);
				json_name = tk;
				
				namesVnMap.put(varName.getVarDecl(), new Object[]{varName, json_name});
				tk = tm.getToken();
			}
		}	
		
		// With -ostrip set, every child of the data item is added through fillNamesMap. This runs
		// after the NAME phrase, so names given explicitly there are kept.
		if (pc.getOption("-ostrip") != null)
		{
			// put all sub variables in map
			VariableDeclarationList vdl = dataVar.getVarDecl().getChildren();
			if (vdl != null)
				for (VariableDeclaration vd = vdl.getFirst(); vd != null; vd = vdl.getNext())
					fillNamesMap(vd);
		}

		// suppress list
		if (tk.getToknum() == SUPPRESS)
		{
			supprVnList = new VariableNameList();
			
			// get token
			tk = tm.getToken();
			// variable
			if (tk.getToknum() != USERNAME)
				throw new GeneralErrorException (E_IDENTIFIER_EXPECTED, S_S_ERROR, tk, tk.getWord(), error);
			
			// Reads identifiers until a non-identifier token appears; that token falls through to
			// the exception phrases.
			while (tk.getToknum() == USERNAME)
			{
				tm.ungetToken();		
				
				VariableName v = VariableName.get (tm, error, null, pc, false, true, true,
	                     true, GetVarOpts.DYN_GRP_ALLOW);
				supprVnList.addItem(v);
				
				// get token
				tk = tm.getToken();				
			}
			
		}
		
		// EXCEPTION BLOCK
		// params --------------------------------------------
		boolean notOn = false;
		boolean on = false;
		// The notOn and on flags record tokens already consumed, so they can be put back if
		// EXCEPTION does not follow.
		if (tk.getToknum() == NOT)
		{
			notOn = true;
			tk = tm.getToken();
		}
		if (tk.getToknum() == ON)
		{
			on = true;
			tk = tm.getToken();
		}
		if (tk.getToknum() == EXCEPTION)
		{
			// If the first phrase is NOT ON EXCEPTION it fills notOnException; otherwise
			// onException, bound to JSONException.
			if (notOn)
			{
				this.notOnException = new Block (parent, parent.parent, this, pc, tm, 
												 error, parent.nesting+1, 
												 2);
			}
			else
			{
				this.onException = new BlockException(parent, parent.parent, this, 
								 pc, tm, error, parent.nesting+1, 
								 MyClass.getInstance(JSONException.class));
			}
				
			// A marker is used because the lookahead "NOT [ON] EXCEPTION" can read up to three
			// tokens. Rewinding restores the position before NOT when EXCEPTION does not follow.
			TokenManager.Marker mark = tm.getMarker();
			tm.setMarker (mark);
			tk = tm.getToken();
			// negated phrase following the exception phrase
			if (!notOn && tk.getToknum() == NOT)
			{
				tk = tm.getToken();
				if (tk.getToknum() == ON)
					tk = tm.getToken();
				if (tk.getToknum() != EXCEPTION)
					// rewind mark
					tm.rewindToMarker (mark);					
				else
					this.notOnException = new Block (parent, parent.parent, this, pc, tm, 
												 error, parent.nesting+1);
			}
			else
				tm.ungetToken();
		}
		else
		{
			// Puts tokens back one per flag plus the current token; for example, "NOT ON X" puts
			// back X, ON and NOT.
			tm.ungetToken();
			if (notOn)
				tm.ungetToken();
			if (on)
				tm.ungetToken();
		}
		// end of statement
		tk = tm.getToken();
		// END-JSON is consumed and marks the statement as explicitly ended; any other token is put
		// back.
		if (tk.getToknum() != END_JSON)
			tm.ungetToken();
		else
			// this is an inline statement so it must have the end-of-stmt
			this.endStmt = true;
	}

	private void fillNamesMap(VariableDeclaration vd)
	{
		// Skips items with levels outside 2 to 49, FILLER items and REDEFINES items. Because it
		// returns before recursing, children of a skipped item are never visited.
		if (vd.getLevel() < 2 || vd.getLevel() > 49 || vd.isFiller() || vd.isRedefines()) return;
		
		// An existing entry, such as one from the NAME phrase, is kept, but its children are still
		// visited.
		if (!namesVnMap.containsKey(vd))
		{
			// Copies the item's name token and turns it into a string literal by wrapping the
			// original word in quotes; for example, CUST-NAME becomes "CUST-NAME".
			Token tk = new Token(vd.getNameToken());
			tk.setToknum(STR_LITERAL);
			tk.setWord("\"" + tk.getOriginalWord() + "\"");
			namesVnMap.put (vd, new Object[]{new VariableName(vd), tk});
		}
		
		// add children
		VariableDeclarationList vdl = vd.getChildren();
		if (vdl != null)
			for (VariableDeclaration vdc = vdl.getFirst(); vdc != null; vdc = vdl.getNext())
				fillNamesMap(vdc);
	}
	
	
	public void check() throws GeneralErrorException
	{
	}

	public String getCode()
	{
		String indent = parent.getIndent();
		StringBuffer code = new StringBuffer();
		getCodeDebug (code);
		// The try is always emitted, even when no exception phrase was given.
		code.append(indent).append("try {").append(eol);
		code.append(indent).append("   ").append ("new JSONParseGenerate ()");

		if (!namesVnMap.isEmpty())
			for (Object[] arr : namesVnMap.values())
			{
				code.append(".name(")
					.append(((VariableName)arr[0]).getCode())
					.append(", ")
					.append(tm.getCodeLiteral((Token)arr[1]))
					.append(")");
			}
		
		if (supprVnList != null)
			for (VariableName v = supprVnList.getFirst(); v != null; v = supprVnList.getNext())
			{
				code.append(".suppress(").append (v.getCode()).append(")");
			}

		if (parse)
		{
			code.append(".parse(");
		}
		else
		{
			code.append(".generate(");
		}
		
		// Both forms pass the JSON item first and the data item second; only generate() may add a
		// third argument for count.
		code.append(jsonVar.getCode()).append(",").append(dataVar.getCode());
		
		if (!parse)
		{
			if (count != null)
				code.append(",").append(count.getCode());
		}
		
		code.append(");").append(eol);
		
		// NOT ERROR
		if (notOnException != null)
			code.append(notOnException.getCode());
		code.append(eol).append(parent.getIndent());
		// ERROR
		code.append("} catch (JSONException ").append(parent.getExceptName()).append(")");
		if (onException != null)
			code.append(onException.getCode());
		else
			code.append("{ }");
		code.append (eol);

		
		getCodeDebugEnd (code);
		
		return code.toString();
	}
}
