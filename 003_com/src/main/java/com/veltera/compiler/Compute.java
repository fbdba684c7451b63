/*
 * Parses COMPUTE with one or more numeric targets, each optionally ROUNDED, then '=', an
 * expression, an optional size-error clause and END-COMPUTE, and generates the Java assignments.
 * The constructor works out the largest decimal count any target needs and passes it to
 * Expression. getCode evaluates the expression once and stores it into every target: primitive
 * targets by direct assignment, the others through set calls wrapped in the OnSizeError code. The
 * static helpers build conversion code between CobolNum values and Java primitives.
 */
package com.veltera.compiler;

public class Compute extends Verb implements CobolToken, ErrorsNumbers, OnSizeErrorProvider 
{
  private VariableNameList varGiving;
  private Expression expr;
  private OnSizeError ose;
  
  public Compute(Token tk, Block block, Pcc pcc, TokenManager tm, Errors error) 
      throws GeneralErrorException, EndOfProgramException 
  {
    super(tk, block, pcc, tm, error);
    Token tkCompute = tk;
    varGiving = new VariableNameList();
    Token b = null;
    // Filled by Expression with the result scale; it must still be 0 after parsing.
    int[] scale = { 0 };
    // Largest decimal count over all targets, one more for ROUNDED targets, passed to Expression.
    int maxDecimals = 0;

    tk = tm.getToken();
    // At least one target is required.
    if(tk.getToknum()!=Tokens.VARIABLENAME) {
      throw new GeneralErrorException(ROUNDED_EXPECTED, Errors.SEVERE, tk, tk.getWord(), error);
    }

    while(tk.getToknum()==Tokens.VARIABLENAME) {
      // Remembers the first token of the latest target for error and warning messages.
      b = tk;
      // Pushed back so VariableName.getAny can parse the whole name from its first token.
      tm.ungetToken();
      VariableName vn = VariableName.getAny(tm, error, parent, pc, new GetVarOpts(this, GetVarOpts.DEFAULT));
      varGiving.addItem(vn);
      tk = tm.getToken();
      if(vn.isNumeric()) {
        VariableDeclaration var = vn.getVarDecl();
        if(tk.getToknum()==Tokens.ROUNDED) {
          vn.rounded = true;
          tk = tm.getToken();
        }
        int decimals = getDecimals(var, vn.rounded);
        if (decimals > maxDecimals) {
          maxDecimals = decimals;
        }
      } else {
        throw new GeneralErrorException(ACCEPTED_ONLY_BINARY_OR_DECIMALS_DATA_ITEM, Errors.SEVERE, b, vn.toString(), error);
      }
    }
    // The target list ends at the first token that is not a variable name, and that token must be
    // '=' in either token form.
    if(tk.getToknum()!=Tokens.ASSIGN && tk.getToknum()!=Tokens.EQUAL) {
      throw new ExpectedFoundException(tk, error, "'='");
    }

    expr = new Expression(scale, tkCompute, block, pcc, tm, error, maxDecimals);

    // only numeric expressions are accepted
    if(expr.getType()!=3 && expr.getType()!=5) {
      throw new GeneralErrorException(E_NUM_EXPR_EXPECTED, Errors.SEVERE, tkCompute, tkCompute.getWord(), error);
    }

    if(scale[0]!=0) {
      throw new GeneralErrorException(EXPRESSION_MUST_BE_INTEGER, Errors.SEVERE, tkCompute, tkCompute.getWord(), error);
    }

    ose = new OnSizeError(tkCompute, block, this, pcc, tm, error);

    // Warns under -wdbz only when no size-error block would catch a division by zero.
    if(pc.getOption("-wdbz")!=null && ose.sizeErrorBlock==null && this.expr.hasDivideByZero()) {
      // minor error
      error.print(ErrorsNumbers.DIVIDE_BY_ZERO_IS_INCORRECT, Errors.WARNING, b, "COMPUTE " + b.getWord());
    }
    
    // Division checks in the generated expression are requested only when there is no size-error
    // block.
    this.expr.checkdiv = this.ose.sizeErrorBlock==null;

    tk = tm.getToken();
    // END-COMPUTE is optional; when present it is consumed and marks the statement as explicitly
    // ended.
    if(tk.getToknum()!=Tokens.END_COMPUTE) {
      tm.ungetToken();
    } else {
      endStmt = true;
    }
  }

  public void check() throws GeneralErrorException {
    expr.check();
  }

  public String getCode() 
  {
    StringBuffer output = new StringBuffer();
    
    output.append(parent.getIndent());
    getCodeDebug(output);
    
    String var2;
    boolean ose       = this.ose.hasBlocks();
    // The value is computed as a Java long only without size-error blocks and when Expression says
    // it fits.
    boolean nativeInt = !ose && this.expr.couldBeNativeInt();
    // With several targets the expression is evaluated once into a temporary such as "CobolNum
    // compute$12 = ...;" that every target reads; a single target uses the expression code inline.
    if(varGiving.getItemNum()>1) {
      var2 = "compute$" + getUniqueId();
      if(nativeInt) {
        output.append("long ");
      } else {
        output.append("CobolNum ");
      }
      output.append(var2);
      output.append(" = ");
      output.append(this.expr.getCode(nativeInt));
      output.append(";");
      output.append(eol);
      output.append(parent.getIndent());
    } else {
      var2 = this.expr.getCode(nativeInt);
    }
    
    VariableNameList list   = new VariableNameList();
    VariableName     vnTmp  = null;
    String           type   = null;
    int              giving;
    int              idx    = 0;

    // moves the primitive targets to a separate list
    for(idx = 0; idx<this.varGiving.getItemNum(); ) {
      vnTmp = this.varGiving.getAt(idx);
      if(vnTmp.isPrimitive()) {
        list.addItem(vnTmp);
        this.varGiving.deleteCurrent();
      } else {
        idx++;
      }
    }
    giving = this.varGiving.getItemNum();
    
    for(idx = 0; idx<list.getItemNum(); idx++) {
      vnTmp = list.getAt(idx);
      output.append(vnTmp.getCode());
      type = vnTmp.getType().getName(true);
      output.append(" = ");
      // A long value gets a cast for other primitive types, e.g. "x = (int) compute$5;"; otherwise
      // the CobolNum is converted with getConversionMethod.
      if(nativeInt) {
        if(!"long".equals(type)) {
          output.append("(").append(type).append(") ");
        }
        output.append(var2);
      } else {
        output.append(getConversionMethod(type, var2));
      }
      output.append(";");
      if(idx<list.getItemNum()-1) {
        output.append(eol);
        output.append(parent.getIndent());
      }
    }
    
    if(giving>0) {
      if(list.getItemNum()>0) {
        output.append(eol);
        output.append(parent.getIndent());
      }
      // Non-primitive targets are stored by set(value[,0],rounded,sizeError) calls wrapped in the
      // size-error code.
      output.append(this.ose.getCodeBefore());
      for(idx = 0; idx<giving; idx++) {
        vnTmp = this.varGiving.getAt(idx);
        output.append(vnTmp.getCode());
        output.append(".set(");
        output.append(var2);
        if(nativeInt) {
          output.append(",0");
        }
        output.append(",");
        output.append(vnTmp.rounded);
        output.append(",");
        output.append(ose);
        output.append(")");
        if(idx<giving-1) {
          // With size-error handling the calls are joined by the non-short-circuit '|' into one
          // expression, so every target is still set; otherwise each call is its own statement.
          if(ose) {
            output.append("|");
          } else {
            output.append(";");
            output.append(eol);
            output.append(parent.getIndent());
          }
        }
      }
      output.append(this.ose.getCode());
    }
    
    output.append(eol);
    getCodeDebugEnd(output);
    
    return output.toString();
  }

  public OnSizeError getOnSizeError() {
    return ose;
  }
  
  static String getConversionMethod(String type, String var2) {
    // Maps a primitive type name to code converting var2: "int" gives "var2.intValue()", short and
    // byte are narrowed from longValue, and any other name, such as "char", is cast from
    // doubleValue.
    switch(type) {
      case "long": return var2 + ".longValue()";
      case "int": return var2 + ".intValue()";
      case "short": return "(short) " + var2 + ".longValue()";
      case "byte": return "(byte) " + var2 + ".longValue()";
      case "float": return var2 + ".floatValue()";
      case "double": return var2 + ".doubleValue()";
      default: return "(" + type + ") " + var2 + ".doubleValue()";
    }
  }
  
  static String addCast(String type, String s) {
    // Leaves long code unchanged; otherwise addCast("int", "a+b") gives "(int) (a+b)".
    return "long".equals(type) ? s : "(" + type + ") (" + s + ")";
  }

  static String getCobolNumCode(VariableName vn1) {
    StringBuffer code = new StringBuffer();
    // Numeric variables expose their CobolNum through num(); others are wrapped with CobolNum.noo,
    // as a long with a second argument 0 when the declaration fits a native int, else as a double.
    if (vn1.isNumericVar()) {
      code.append(vn1.getCode()).append(".num()");
    } else {
      code.append("CobolNum.noo(");
      if (Expression.couldBeNativeInt(vn1.getVarDecl())) {
        code.append("(long) ").append(vn1.getCode()).append(", 0)");
      } else {
        code.append("(double) ").append(vn1.getCode()).append(")");
      }
      }
    return code.toString();
  }

  private int getDecimals(VariableDeclaration var, boolean rounded) {
    int decimals;
    // Numeric-edited items get their decimals counted from the picture string; other items use
    // their declared decimal count.
    if (var.isNumericEdited()) {
      decimals = 0;
      String ws_pic = var.getPicture().toUpperCase();
      int p;
      // Counts 9 and Z positions after the decimal point (uppercased, so z counts too), expanding
      // repeat counts that may name a constant; other symbols are ignored. With '.' as the decimal
      // point, "ZZ9.99" gives 2 and "Z.9(3)" gives 3.
      if ((p = ws_pic.indexOf(tm.getDecimalPoint())) >= 0) {
        char[] ca = ws_pic.toCharArray();
        for(int i = (p + 1); i < ca.length; i++) {
          switch (ca[i]) {
          case '9':
          case 'Z': {
            if(i < (ca.length - 1) && ca[i + 1] == '(') {
              // Skips past '(' to the first count character; the loop leaves i on ')', which the
              // for loop's i++ steps over.
              i += 2;
              int q = i;
              int length = 0;
              while(ca[i] != ')') {
                i++;
                length++;
              }
              String str = new String(ca, q, length);
              Token constVar = tm.getConstVar(str);
              if(constVar != null) {
                decimals += Integer.parseInt(constVar.getWord());
              } else {
                decimals += Integer.parseInt(str);
              }
            } else {
              decimals++;
              }
            break;
            }
          }
        }
      } else {
        // Without a decimal point, a run of P symbols gives the decimals, counted from the first
        // P, which must not be the first character: "99PPP" gives 3, while "PP9" gives 0.
        if ((p = ws_pic.indexOf('P')) > 0) {
          char[] ca = ws_pic.toCharArray();
          for(int i = p; i < ca.length && ca[i] == 'P'; i++) {
            decimals++;
            }
          } else {
          decimals = 0;
          }
      }
    } else {
      decimals = var.getDecimals();
    }

    // ROUNDED adds one decimal, so "ZZ9.99" ROUNDED gives 3.
    if (rounded) {
      decimals++;
    }
    return decimals;
  }
}
