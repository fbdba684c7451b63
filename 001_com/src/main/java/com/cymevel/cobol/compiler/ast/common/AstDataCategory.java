/*
 * Tree node that turns the parser token kind it was built from into a DataCategory once, in the
 * constructor, and keeps it for getDataCategory. Twelve listed kinds each map to one category; any
 * other kind still yields a category, so the getter never returns null, but a console message is
 * written.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.DataCategory;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstDataCategory extends AstNode {

    /**
     * Final, so every branch of the constructor's switch, the default included, must assign it
     * exactly once.
     */
    private final DataCategory dataCategory;

    public AstDataCategory(Collector collector, Token token) {
        super(collector, token);

        // token kinds as assigned by the parser
        switch (token.kind) {
            case 22:
                dataCategory = DataCategory.ALPHABETIC;
                break;
            case 25:
                dataCategory = DataCategory.ALPHANUMERIC;
                break;
            case 26:
                dataCategory = DataCategory.ALPHANUMERIC_EDITED;
                break;
            case 80:
                dataCategory = DataCategory.BOOLEAN;
                break;
            case 194:
                dataCategory = DataCategory.POINTER;
                break;
            case 204:
                dataCategory = DataCategory.DBCS;
                break;
            case 476:
                dataCategory = DataCategory.NATIONAL;
                break;
            case 477:
                dataCategory = DataCategory.NATIONAL_EDITED;
                break;
            case 499:
                dataCategory = DataCategory.NUMERIC;
                break;
            case 500:
                dataCategory = DataCategory.NUMERIC_EDITED;
                break;
            case 505:
                dataCategory = DataCategory.OBJECT_REFERENCE;
                break;
            case 565:
                dataCategory = DataCategory.PROCEDURE_POINTER;
                break;
            // Fallback for unlisted kinds: the category becomes ALPHABETIC and message 51 is
            // written with the token image, so a token of kind 23 ends up ALPHABETIC plus a
            // message.
            default:
                dataCategory = DataCategory.ALPHABETIC;
                consoleWrite(51, token, token.image);
        }

    }

    public DataCategory getDataCategory() {
        return dataCategory;
    }
}
