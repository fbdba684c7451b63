/*
 * Parses a COBOL MULTIPLY statement from the token stream and generates the Java code that
 * performs it. The constructor reads the first factor into num (a literal) or var (a non-edited
 * numeric variable). It then reads the BY operands and the optional GIVING receivers with their
 * ROUNDED flags, passes the remaining clauses to OnSizeError and consumes an optional
 * END-MULTIPLY. getCode first asks isOptimizable whether it can emit one multiplyByMe call per
 * target. Otherwise it builds the product through getInitialEvaluation, as Java long arithmetic or
 * as CobolNum calls, and stores it separately into primitive and COBOL targets.
 */
package com.veltera.compiler;

/**
 * Represents a MULTIPLY statement.
 */
public class Multiply extends Verb implements CobolToken,ErrorsNumbers,OnSizeErrorProvider
{
	/* --- Variables --- */

	private Token		num;
	/**
	 * The single literal written after BY; only one is accepted, and only together with GIVING,
	 * because a literal cannot receive the product.
	 */
	private Token		tokenBy;
	private VariableName	var;
	/**
	 * Variables after BY: without GIVING each one is a receiver multiplied in place by the first
	 * factor, with GIVING at most one is allowed and it is the second factor.
	 */
	private VariableNameList varByList=new VariableNameList();
	/**
	 * Receivers named after GIVING; unlike the BY variables they are only required to be numeric,
	 * so edited fields are accepted here.
	 */
	private VariableNameList varGiving=new VariableNameList();
	private boolean		giving;
	private OnSizeError	ose;

	/**
	 * Constructor.
	 */
	public Multiply(Token tokenCmd, Block parent, Pcc pc,
			TokenManager tm, Errors error)
	throws GeneralErrorException,EndOfProgramException
	{
		super(tokenCmd, parent, pc,tm,error);
		VariableName vn=null;
		Token token=tm.getToken();
		switch (token.getToknum())
		{
		case STR_LITERAL:
			// A string literal for which isNull holds is turned into zero by setZero and used as a
			// literal factor; any other string literal is rejected.
			if(token.isNull())
			{
				token.setZero();
				num=token;
				break;
			}
			throw new UnexpectedTokenException(token,error);
		case INT_LITERAL:
		case FLT_LITERAL:
			num=token;
			break;
		case USERNAME:
			tm.ungetToken();
			var=VariableName.getAny(tm, error, pc);
			if(var == null || !var.isNumeric() || var.isEdited())
			{
				throw new GeneralErrorException(E_NUM_VAR_REQUIRED,
						S_S_ERROR,
						token,token.getWord(),error);
			}
			break;
		default:
			throw new UnexpectedTokenException(token,error);
		}
		Token t=tm.getToken();
		// BY
		if(t.getToknum() == BY)
		{
			// Reads BY operands until a token that is none of them; that token stays in t for the
			// GIVING test and is pushed back before the ON SIZE clauses are parsed.
			main:
			for(;;)
			{
				t=tm.getToken();
				switch(t.getToknum())
				{
				case STR_LITERAL:
					// Such a string leaves the switch like a numeric literal and becomes tokenBy
					// below; a non-null string ends the operand list instead.
					if(t.isNull())
					{
						t.setZero();
						break;
					}
					break main;
				case USERNAME:
					tm.ungetToken();
					vn=VariableName.getAny(tm, error,
							parent,pc, new GetVarOpts(this, 2));
					if(vn == null || !vn.isNumeric() || vn.isEdited())
					{
						throw new GeneralErrorException(E_NUM_VAR_REQUIRED,
								S_S_ERROR,
								t,t.getWord(),error);
					}
					varByList.addItem(vn);
					continue;
				case INT_LITERAL:
				case FLT_LITERAL:
					break;
				// ROUNDED marks the variable just read; vn is reset after a literal, so ROUNDED at
				// the start or after a literal is an error.
				case ROUNDED:
					if(vn == null)
					{
						throw new UnexpectedTokenException(t,error);
					}
					vn.rounded=true;
					continue;
				default:
					break main;
				}
				// A second literal, as in BY 2 3, is rejected here.
				if(this.tokenBy != null)
				{
					throw new UnexpectedTokenException(t,error);
				}
				this.tokenBy=t;
				vn=null;
			}
			// GIVING
			if(t.getToknum() == GIVING)
			{
				giving=true;
				t=tm.getToken();
				if(t.getToknum() != USERNAME)
				{
					throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,S_S_ERROR,t,
							t.getWord(),error);
				}
				// Each receiver may be followed by ROUNDED; the first token that is not a name
				// ends the list and stays in t.
				for(;;)
				{
					if(t.getToknum() == USERNAME)
					{
						tm.ungetToken();
						vn=VariableName.getAny(tm, error,
								parent,pc, new GetVarOpts(this, 1));
						if(vn == null || !vn.isNumeric())
						{
							throw new GeneralErrorException(E_NUM_VAR_REQUIRED,
									S_S_ERROR,
									t,t.getWord(),error);
						}
						varGiving.addItem(vn);
						t=tm.getToken();
						if(t.getToknum() == ROUNDED)
						{
							vn.rounded=true;
							t=tm.getToken();
						}
					}
					else
					{
						break;
					}
				}
				// With GIVING the BY side is one factor, so two BY variables are a syntax error.
				if(varByList.getItemNum() > 1)
				{
					throw new GeneralErrorException(E_SYNTAX_ERROR,
							S_S_ERROR,keyWord,keyWord.getWord(),error);
				}
				// The lone BY variable is only read when GIVING is present, so it is marked for
				// get access.
				if(varByList.getItemNum() > 0)
				{
					varByList.getFirst().setPropTypeGet();
				}
			}
			else if(tokenBy != null)
			{
				throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,S_S_ERROR,
						tokenBy,tokenBy.getWord(),error);
			}
			else // VN_MODE_GET must be set on variables
			{
				// Without GIVING every BY variable is both read and written, which
				// checkPropTypeSetGet verifies.
				VariableName byVn=varByList.getFirst();
				while(byVn != null)
				{
					byVn.checkPropTypeSetGet();
					byVn=varByList.getNext();
				}
			}
			// Without GIVING vn holds the last BY variable, so it is null when BY named no
			// variable; an empty BY side with no literal is also rejected.
			if(((!giving && vn == null) || (varByList.getItemNum() == 0 && tokenBy == null)))
			{
				throw new GeneralErrorException(E_SYNTAX_ERROR,S_S_ERROR,
						keyWord,keyWord.getWord(),error);
			}
		}
		else
		{
			throw new ExpectedFoundException(t,error,"BY");
		}
		// The token that ended the operand lists is pushed back so OnSizeError can read the ON
		// SIZE clauses starting from it.
		tm.ungetToken();
		ose=new OnSizeError(tokenCmd, parent,
				this,pc, tm, error);
		// An END-MULTIPLY is consumed; any other token is left for the next statement.
		t=tm.getToken();
		if(t.getToknum() != END_MULTIPLY)
		{
			tm.ungetToken();
		}
	}

	@Override
	public void check() throws GeneralErrorException
	{
	}

	/**
	 * Returns the starting value: without GIVING only the first factor, since each target then
	 * multiplies itself by it; with GIVING the first factor times the BY literal or first BY
	 * variable. With nativeInt this is Java long arithmetic joined by " * ", otherwise CobolNum
	 * code joined by .multiply(...).
	 */
	private String getInitialEvaluation(boolean nativeInt)
	{
		StringBuffer sb=new StringBuffer();
		if(nativeInt)
		{
			if(var != null)
			{
				sb.append(var.getCode());
			}
			else
			{
				sb.append(Expression.toNum(num));
			}
			if(giving)
			{
				sb.append(" * ");
				if(tokenBy != null)
				{
					sb.append(Expression.toNum(tokenBy));
				}
				else
				{
					sb.append(varByList.getFirst().getCode());
				}
			}
		}
		else
		{
			if(var != null)
			{
				sb.append(Compute.getCobolNumCode(var));
			}
			else
			{
				// literal
				sb.append(getCodeLiteral(num)).append(".num()");
			}
			if(giving)
			{
				sb.append(".multiply(");
				if(tokenBy != null)
				{
					sb.append(getCodeLiteral(tokenBy)).append(".num()");
				}
				else
				{
					sb.append(Compute.getCobolNumCode(varByList.getFirst()));
				}
				sb.append(")");
			}
		}
		return(sb.toString());
	}
	
	/**
	 * True only without ON SIZE blocks or GIVING, with an integer literal or integer variable of
	 * at most 18 digits as the first factor, and with every BY target an integer of at most 18
	 * digits.
	 */
	boolean isOptimizable()
	{
		if(!ose.hasBlocks() && varGiving.getItemNum()==0)
		{
			if((num != null && num.getToknum()==INT_LITERAL)
					|| (var!=null && var.getVarDecl().isInteger() && var.getVarDecl().getLogicLen()<=18))
			{
				VariableName vn=varByList.getFirst();
				while(vn!=null)
				{
					VariableDeclaration vd=vn.getVarDecl();
					// A ROUNDED target must have no decimal places, and with several targets none
					// may share var's declaration, because each emitted call rereads var, so a
					// target updated earlier would change the factor used for later ones.
					if((!vn.rounded || vd.getPNumber()==0) && vd.isInteger() && vd.getLogicLen()<=18
							&& (var==null || varByList.getItemNum()==1 || vd!=var.getVarDecl()))
					{
						vn=varByList.getNext();
					}
					else
					{
						return(false);
					}
				}
				return(true);
			}
		}
		return(false);
	}

	@Override
	public String getCode()
	{
		StringBuffer sb = new StringBuffer();

		// Emits one in-place call per target; MULTIPLY 3 BY A B becomes a multiplyByMe(3) call on
		// A and another on B.
		if(isOptimizable())
		{
			getCodeDebug(sb);
			VariableName vn=varByList.getFirst();
			while(vn!=null)
			{
				sb.append(parent.getIndent());
				sb.append(vn.getCode());
				sb.append(".multiplyByMe(");
				if(num!=null)
				{
					sb.append(num.getAsLong());
				}
				else
				{
					sb.append(var.getCode()).append(".tolong()");
				}
				sb.append(");").append(eol);
				vn=varByList.getNext();
			}
			getCodeDebugEnd(sb);
			return(sb.toString());
		}


		VariableNameList vnl;
		if(giving)
		{
			vnl=varGiving;
		}
		else
		{
			vnl=varByList;
		}
		boolean nativeInt;
		if(var!=null)
		{
			// Java long arithmetic is chosen only when the first factor, and with GIVING also the
			// BY factor, can be held as a native integer.
			nativeInt=Expression.couldBeNativeInt(var.getVarDecl());
		}
		else
		{
			nativeInt=Expression.couldBeNativeInt(num);
		}
		if(nativeInt && giving)
		{
			if(tokenBy != null)
			{
				nativeInt&=Expression.couldBeNativeInt(tokenBy);
			}
			else
			{
				nativeInt&=Expression.couldBeNativeInt(varByList.getFirst().getVarDecl());
			}
		}
		String res="";
		// With several targets the initial value goes into one temporary named mul$ plus a unique
		// id, so it is evaluated once; a single target uses the expression inline.
		if(vnl.getItemNum()>1)
		{
			res="mul$" + getUniqueId();
			sb.append(parent.getIndent());
			if(nativeInt)
			{
				sb.append("long ");
			}
			else
			{
				sb.append("CobolNum ");
			}
			// A copy: a lone operand's num() is its own value, which a target before the last may change.
			sb.append(res).append("=").append(nativeInt ? getInitialEvaluation(true) : "CobolNum.noo(" + getInitialEvaluation(false) + ")").append(";").append(eol);
		}
		else
		{
			res=getInitialEvaluation(nativeInt);
		}
		sb.append(parent.getIndent());
		getCodeDebug(sb);
		// move primitive targets to a separate list
		VariableNameList vnlprim=new VariableNameList();
		int i=0;
		// The index is not advanced after a move, because removing the item brings the next one to
		// the same position.
		while(i<vnl.getItemNum())
		{
			VariableName vn=vnl.getAt(i);
			if(vn.isPrimitive())
			{
				vnlprim.addItem(vn);
				vnl.deleteCurrent();
				continue;
			}
			i++;
		}
		int n=vnlprim.getItemNum();
		for(i=0;i<n;i++)
		{
			VariableName vn=vnlprim.getAt(i);
			sb.append(vn.getCode());
			String typeName = vn.getType().getName(true);
			sb.append(" = ");
			// With GIVING a primitive target receives the product cast or converted to its Java
			// type; without GIVING the product of res and the target's own value is stored.
			if(giving)
			{
				if(nativeInt)
				{
					sb.append(Compute.addCast(typeName,res));
				}
				else
				{
					sb.append(Compute.getConversionMethod(typeName,
							res));
				}
			}
			else if(Expression.couldBeNativeInt(vn.getVarDecl()))
			{
				if(nativeInt)
				{
					sb.append(Compute.addCast(typeName,
							res+" * "+vn.getCode()));
				}
				else
				{
					sb.append(Compute.getConversionMethod(typeName,
							res+".multiply(CobolNum.noo((long) "+vn.getCode()+", 0))"));
				}
			}
			else 
			{
				if(nativeInt)
				{
					String cast=res+" * ";
					if(vn.isNumericVar())
					{
						cast+=vn.getCode()+".tolong()";
					}
					else
					{
						cast+=vn.getCode();
					}
					sb.append(Compute.addCast(typeName,cast));
				}
				else
				{
					String conv=res+".multiply(";
					if(vn.isNumericVar())
					{
						conv+=vn.getCode()+".num())";
					}
					else
					{
						conv+="CobolNum.noo((double) "+vn.getCode()+"))";
					}
					sb.append(Compute.getConversionMethod(typeName,
							conv));
				}
			}
			sb.append(";");
			if(i<n-1)
			{
				sb.append(eol).append(parent.getIndent());
			}
		}
		n=vnl.getItemNum();
		if(n>0)
		{
			if(vnlprim.getItemNum()>0)
			{
				sb.append(eol).append(parent.getIndent());
			}
			// COBOL targets are wrapped in OnSizeError's code and each receives set(value,
			// rounded, hasBlocks).
			sb.append(ose.getCodeBefore());
			for(i=0;i<n;i++)
			{
				VariableName vn=vnl.getAt(i);
				sb.append(vn.getCode());
				sb.append(".set(");
				if(giving)
				{
					sb.append(res);
					if(nativeInt)
					{
						sb.append(",0");
					}
				}
				else
				{
					if(nativeInt)
					{
						sb.append("CobolNum.noo(");
						sb.append(res);
						sb.append(",0)");
					}
					else
					{
						sb.append(res);
					}
					sb.append(".multiply(");
					sb.append(vn.getCode());
					sb.append(".num())");
				}
				sb.append(",");
				sb.append(vn.rounded);
				sb.append(",");
				sb.append(ose.hasBlocks());
				sb.append(")");
				if(i<n-1)
				{
					// With ON SIZE blocks the set calls are joined by the non-short-circuit "|",
					// so every call still runs and their results are combined for OnSizeError;
					// otherwise they are separate statements.
					sb.append(ose.hasBlocks()?"|":";");
				}
				else
				{
					break;
				}
			}
			sb.append(ose.getCode());
		}
		sb.append(eol);
		getCodeDebugEnd(sb);
		
		return(sb.toString());
	}

	@Override
	public OnSizeError getOnSizeError()
	{
		return(ose);
	}

	public VariableNameList getVarByList()
	{
		return(varByList);
	}
	public VariableNameList getVarGiving()
	{
		return(varGiving);
	}

	public Token getNum()
	{
		return(num);
	}

	public Token getTokenBy()
	{
		return(tokenBy);
	}

	public VariableName getVar()
	{
		return(var);
	}

}
