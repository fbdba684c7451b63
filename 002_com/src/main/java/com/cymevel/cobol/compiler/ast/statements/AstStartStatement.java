/*
 * Checks and lowers a START statement on a file. validate allows only files whose organization is
 * Indexed or Relative and checks the optional key reference against that file; any other
 * organization is reported as message 72 with its description. walk reads the children in order
 * into a new Start statement (relation symbols, file, key, size and the two invalid-key branches)
 * and appends it to the current code.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstFileKeyReference;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstSymbol;
import com.cymevel.cobol.compiler.ast.common.AstFileReference;
import com.cymevel.cobol.compiler.ast.common.AstInvalidKey;
import com.cymevel.cobol.compiler.ast.common.AstNotInvalidKey;
import com.cymevel.cobol.compiler.ast.common.AstSize;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.Start;

public class AstStartStatement extends AstAbstractFileIOStatement
{

    public AstStartStatement(Collector currentCollector, Token token)
    {
        super(currentCollector, token);
    }

    @Override
    public void validate()
    {
        AstFileReference fileRef = findChild(AstFileReference.class);

        /*
         * START is only valid for relative and indexed files
         */
        switch (fileRef.getFile().getOrganization())
        {
            case Indexed:
            case Relative:
            {
                // START without a key clause is accepted, leaving keyRef null.
                AstFileKeyReference keyRef = findChild(AstFileKeyReference.class);
                if (keyRef != null)
                {
                    keyRef.validate(fileRef.getFile());
                }
                break;
            }

            default:
                consoleWrite(72, getToken(), fileRef.getFile().getOrganization().getDescription());
        }
    }

    @Override
    public void walk()
    {
        Start start = new Start(getToken());

        for (AstNode item: getChildren())
        {
            if (item instanceof AstSymbol)
            {
                // Each symbol sets one flag, so multi-word relations combine: NOT LESS sets not
                // and less, GREATER OR EQUAL sets greater and or-equal-to. Unlisted symbols are
                // ignored.
                switch (item.getToken().kind)
                {
                    case RW_EQUAL:
                    case EQUALCHAR:
                    	start.getData().setPartialEqual();
                        break;
                        
                    case RW_GREATER:
                    case GREATERTHANCHAR:
                    	start.getData().setPartialGreater();
                        break;
                        
                    case RW_LESS:
                    case LESSTHANCHAR:
                    	start.getData().setPartialLess();
                        break;
                        
                    case RW_NOT:
                    	start.getData().setPartialNot();
                        break;
                        
                    case RW_OR:
                    	start.getData().setPartialOrEqualTo();
                        break;
                        
                    case LESSTHANOREQUAL:
                    	start.getData().setPartialLessOrEqualTo();
                        break;
                        
                    case GREATERTHANOREQUAL:
                    	start.getData().setPartialGreaterOrEqualTo();
                        break;
                        
                    default:
                        break;
                }
            }
            else if (item instanceof AstFileReference)
            {
                AstFileReference fileRef = (AstFileReference)item;
                start.getData().setFile(fileRef.getFile());
            }
            else if (item instanceof AstFileKeyReference)
            {
                // The key reference is walked first, then its key is read.
                item.walk();
                AstFileKeyReference keyRef = (AstFileKeyReference)item;
                start.getData().setKey(keyRef.getKey());
            }
            else if (item instanceof AstSize)
            {
                start.getData().setSize(item.getChildOperand(0));
            }
            else if (item instanceof AstInvalidKey)
            {
                // INVALID KEY gives the fail body and NOT INVALID KEY the success body; each is
                // only set when its clause is present.
                start.getData().setFailBody(walkAsBranch(item));
            }
            else if (item instanceof AstNotInvalidKey)
            {
            	start.getData().setSuccessBody(walkAsBranch(item));
            }
        }

        getCode().addStatement(start);
    }
}
