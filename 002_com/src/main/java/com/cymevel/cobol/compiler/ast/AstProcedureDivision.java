/*
 * Completes code generation for the procedure division. validate resolves RETURN-CODE for the
 * closing stop. walk matches the USING parameters against the collector's linkage list and
 * registers the entry point, then generates the body through the inherited walk. After that it
 * appends declarative ranges and a final Stop carrying RETURN-CODE, and runs flow analysis. The
 * entry point is built before the body is walked, and flow analysis runs after everything else has
 * been added.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Context;
import com.cymevel.cobol.compiler.EntryPoint;
import com.cymevel.cobol.compiler.EntryPointArguments;
import com.cymevel.cobol.compiler.LinkageParam;
import com.cymevel.cobol.compiler.Section;
import com.cymevel.cobol.compiler.ast.common.AstUsing;
import com.cymevel.cobol.compiler.ast.common.AstUsingParameter;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.scope.DataItemDeclaration;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.Stop;
import com.cymevel.cobol.compiler.types.DataItemReference;

public class AstProcedureDivision extends AstNode {

    private DataItemReference returnCode;

    public AstProcedureDivision(Collector collector, Token symbol) {
        super(collector, symbol);
    }

    @Override
    public void validate() {
        super.validate();
        // Takes the first of the scope's matches for RETURN-CODE, so at least one declaration must
        // exist when validate runs.
        returnCode = new DataItemReference(Token.NULL, getScope().getDataItem("RETURN-CODE", null)[0]);
    }

    @Override
    public void walk() {
        /* process any "USING" declaration */
        AstUsing using = getUniqueChild(AstUsing.class);
        // Each parameter must resolve to exactly one data item (otherwise message 41 or 42), and
        // that item must also be a linkage parameter, matched by identity. Slots that fail stay
        // null in linkageParams, which is still installed as the default arguments.
        if ( using != null ) {
            int children = using.getChildrenCount();
            LinkageParam[] linkageParams = new LinkageParam[children];
            for ( int i = 0; i < children; i++ ) {
                AstUsingParameter parameter = (AstUsingParameter) using.getChild(i);
                AstDataName dataName = (AstDataName) parameter.getChild(0);
                DataItemDeclaration[] dids = getScope().getDataItem(dataName.getDataName(), null);
                if ( dids.length == 0 ) {
                    consoleWrite(41, dataName.getToken(), dataName.getDataName());
                }
                else if ( dids.length > 1 ) {
                    consoleWrite(42, dataName.getToken(), dataName.getDataName());
                }
                else {
                    for ( LinkageParam linkageParam : getCollector().getLinkage() ) {
                        if ( linkageParam.getDataItemDeclaration() == dids[0] ) {
                            linkageParam.setUsed(true);
                            linkageParams[i] = linkageParam;
                            break;
                        }
                    }
                    if (linkageParams[i] == null) {
                        // must be a valid linkage parameter
                        consoleWrite(84, dataName.getToken(), dataName.getDataName());
                    }
                }
            }
            getCollector().setDefaultArguments(new EntryPointArguments(linkageParams));
        }
        /* the program's entry point: its first procedure past the DECLARATIVES, with the USING arguments */
        int start = 0;
        for (AstSection section : findChildren(AstSection.class)) {
            AstParagraph[] paragraphs = section.findChildren(AstParagraph.class);
            if (paragraphs.length > 0) {
                start = paragraphs[0].getProcedureIndex();
                break;
            }
        }
        // Reads the default arguments back from the collector, so the USING step above must come
        // first; without USING this uses whatever the collector already holds.
        EntryPoint entryPoint = new EntryPoint(start, getCollector().getModuleName(), getCollector().getDefaultArguments());
        getCode().addEntryPoint(entryPoint);
        Context.registerEntryPoint(entryPoint);
        super.walk();

        boolean statementsAfterReturn = false;

        /* generate DECLARATIVES code */
        for ( FileDeclaration fd : getCollector().getFiles(false) ) {
            // Becomes true as soon as getFiles(false) yields any file, whether or not that file
            // has a declarative section.
            statementsAfterReturn = true;
            Section declarativeSection = fd.getDeclarativeSection();
            if ( declarativeSection != null ) {
                getCode().addDeclaratives(declarativeSection.getStart(), declarativeSection.getEnd());
            }
        }
        if ( statementsAfterReturn ) {
            /* add implicit declaratives for IO */
            for ( int i = 0; i < 4; i++ ) {
                Section di = getCode().getErrorProcedures().get(i);
                if ( di != null ) {
                    getCode().addDeclaratives(di.getStart(), di.getEnd());
                }
            }
        }

        /* add the stop run at the end of procedure division */
        getCode().end(new Stop(Token.NULL, returnCode,null,true));

        // Runs last, so it covers the body, the declarative ranges and the closing Stop.
        getCode().flowAnalysis();
    }

    @Override
    public String toString() {
        return "procedure-division";
    }
}
