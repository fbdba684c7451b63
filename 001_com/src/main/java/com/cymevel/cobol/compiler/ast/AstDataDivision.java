/*
 * Runs the data division's late validation, once every data item is declared. It resolves all
 * deferred data item references in the enclosing program and turns those inside an ASSIGN clause
 * into dynamic file names. It then finishes the validation each SELECT statement put off until
 * this point.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.common.AstAssign;
import com.cymevel.cobol.compiler.ast.statements.AstSelectStatement;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.scope.DataItemDeclaration;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.types.DataItemReference;

public class AstDataDivision extends AstNode {

    public AstDataDivision(Collector collector) {
        super(collector);
    }

    @Override
    public void validate() {
        AstCobolProgram astCobolProgram = findParent(AstCobolProgram.class);
        // A reference inside an ASSIGN clause is assumed to sit inside a SELECT statement, whose
        // file declaration receives the name.
        for (AstLazyDataItemReference astRef : astCobolProgram.findAllChildren(AstLazyDataItemReference.class)) {
            AstAssign astAssign = astRef.findParent(AstAssign.class);
            if (astAssign != null) {
                //attempt to convert into a dynamic file name
                AstSelectStatement astSelectStatement = astRef.findParent(AstSelectStatement.class);
                FileDeclaration decl = astSelectStatement.getFile();
                if (astRef.createDataItemReference(false))
                    decl.setFileName(astRef.getOperand());
                else {
                    //still unresolved
                    DataItem ghostItem = new DataItem(astRef.getToken().image, BuiltIn.ALPHA, null, 254);
                    // An unresolved name gets an alphabetic 254-byte working-storage item named
                    // after the token. That item is declared in scope and marked used, so the file
                    // name still refers to a data item.
                    getCollector().getWorkingStorage().add(ghostItem);
                    DataItemDeclaration ghostDecl = new DataItemDeclaration(decl, ghostItem);
                    getCollector().getScope().add(ghostDecl);
                    ghostDecl.markAsUsed(); //this will be used for sure
                    decl.setFileName(new DataItemReference(astRef.getToken(), ghostDecl));
                }
            } else
                astRef.createDataItemReference(true);
        }

        //de-defer final validations for SELECT statements
        AstSelectStatement[] stats = astCobolProgram.findAllChildren(AstSelectStatement.class);
        // This loop follows the reference pass, so each SELECT sees the file name set for it
        // above.
        for (AstSelectStatement stat: stats)
            stat.validateAfterDataDivision();

    }

    @Override
    public String toString() {
        return "data-division";
    }

}
