package com.veltera.compiler;

import com.veltera.interfaces.compiler.IDataSection;

import java.util.Hashtable;

/**
 * This class will process everything regarding the <b>SCREEN SECTION</b>
 * area.<br>
 * At compilation time it parses all the variables, store them in the {@link
 *VariableDeclarationList} <B>vars</B> and prepare the screen subroutine.
 */
public class ScreenSection
    implements CobolToken, ErrorsNumbers, IDataSection {

  public static final String screenManagerVarName = "ScrFactory.getGUIEnviroment()";

  Pcc pc;
  TokenManager tm;
  Errors error;
  VariableDeclarationList vars = new VariableDeclarationList();
  private int progScreenI = 0;
  private int progScreenJ = 0;
  private Token firstToken; // first and last token of the section
  private Token lastToken;
  private Hashtable allVariables = new Hashtable(); // used to find variables

  public ScreenSection(Pcc pc, TokenManager tm, Errors error)
      throws GeneralErrorException, EndOfProgramException {
    this(pc, tm, error, null /* firstToken */);
  }

  public ScreenSection(
      Pcc pc, TokenManager tm, Errors error, Token firstToken) {
    this.firstToken = firstToken;
    this.pc = pc;
    this.error = error;
    this.tm = tm;
  }

  /**
   * Parses the section header and every level item up to the first token that does not start a new
   * item.
   */
  public void loadSS() throws GeneralErrorException, EndOfProgramException {
    // check section name
    Token t;
    if ( (t = tm.getToken()).getToknum() != 708 ) {
      throw new UnexpectedTokenException(t, error);
    }
    // A missing period after the header is reported but parsing continues, treating the next token
    // as the first item.
    if ( tm.getToken().getToknum() != 10006 ) {
      error.print(188, 3, t, "'.'");
      tm.ungetToken(); // consider always first level variable the next
    }
    // interface children cannot declare screen items
    boolean interfaceChild = pc.isInterfaceChild();
    // Stops at the first token that is not 10002; that token becomes lastToken and is not pushed
    // back.
    while ( (t = tm.getToken()).getToknum() == 10002 ) {
      tm.ungetToken();
      try {
        VariableDeclarationScreen newVar =
            new VariableDeclarationScreen(pc, tm, error, (VariableDeclarationScreen)null);
        if ( interfaceChild ) {
          // Thrown inside the try, so the catch below skips the item like any syntax error.
          throw new GeneralErrorException(249, 4, newVar.getNameToken(), newVar.getName(), error);
        }
        // don't add character variables to the SCREEN SECTION
        if ( !newVar.getHasCharacterAttribute() ) {
          vars.addItem(newVar);
        }
      }
      // If a variable fails the syntax check, go to next period
      catch (GeneralErrorException e) {
        while ( (t = tm.getToken()).getToknum() != 10006 &&
                t.getWord().length() > 1) {
          // do nothing
        }
      }
    }
    lastToken = t;
    // useScreen is set only when at least one item was kept.
    pc.useScreen = vars.getItemNum() > 0;
    // The lookup table is filled once, after all items are parsed, so getAny works only after
    // loadSS.
    loadVars(allVariables);
  }

  /**
  * Generates code for the SCREEN SECTION variables.
  * @param      pcc   pcc to get configuration parameter infos
  * @param       subCode StringBuffer for screen subroutines code
  *              build when for every variable getCode is called
  * @return       string with getCode for every variable
  * @see VariableDeclarationScreen#getCode
  */
  public String getCode(Pcc pcc, StringBuffer subCode) {
    StringBuffer toRet = new StringBuffer();
    toRet.append("/* class = [" + this.getClass().getName() + "] */" + eol);

    for (VariableDeclarationScreen vds = (VariableDeclarationScreen) vars.getFirst();
         vds != null;
         vds = (VariableDeclarationScreen) vars.getNext()) {

      toRet.append(vds.getCode(subCode));
    }

    // Screen counters are reset after generation so a later getCode run starts from zero.
    progScreenI = 0;
    progScreenJ = 0;
    for (VariableDeclarationScreen vds = (VariableDeclarationScreen) vars.getFirst();
         vds != null;
         vds = (VariableDeclarationScreen) vars.getNext()) {
      vds.resetProgScreen();
    }

    return toRet.toString();
  }
  public void check() throws GeneralErrorException {
    VariableDeclarationScreen vds;
    for ( vds = (VariableDeclarationScreen)vars.getFirst();
	  	  vds != null;
		  vds = (VariableDeclarationScreen)vars.getNext() ) {
      vds.check(null);
	}
  }

   private void loadVars(Hashtable allVariables) {
    VariableDeclarationScreen var;
    for ( var = (VariableDeclarationScreen)vars.getFirst();
          var != null;
		  var = (VariableDeclarationScreen)vars.getNext() ) {
 	  var.loadVars(allVariables);
    }
  }
  public VariableDeclaration getAny(VariableName varName) {
    return (VariableDeclaration) allVariables.get(varName.getName());
  }

	public void addvar(VariableDeclarationScreen newVar){vars.addItem(newVar);}
	public int getProgScreenI(){return progScreenI;}
	public int getProgScreenJ(){return progScreenJ;}
	public void setProgScreenI(int newval){progScreenI=newval;}
	public void setProgScreenJ(int newval){progScreenJ=newval;}

  public VariableDeclarationList getVariableDeclarationList() {
    return vars;
  }
  public Token getFirstToken() {
    return firstToken;
  }
  public Token getLastToken() {
    return lastToken;
  }

}
