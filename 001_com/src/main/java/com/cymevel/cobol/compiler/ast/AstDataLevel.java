/*
 * Level number node that checks its value when built. Levels 66, 77, 78, 88 and 1 to 49 are kept;
 * any other value is reported and replaced by 1, so getValue always returns an accepted level.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstDataLevel extends AstUnsignedInteger {

    private int level;

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    @Override
    public int getValue() {
        return level;
    }

    public AstDataLevel(Collector collector, Token token) {
        super(collector, token);
        level = super.getValue();
        switch (level) {
            case 66:
            case 77:
            case 78:
            case 88:
            break;
            default:
                if (level < 1 || level > 49) {
                    // Level 69 is reported with its own message code, and every other out-of-range
                    // level with a shared one.
                    consoleWrite(level == 69 ? 69 : 21, getToken());
                    level = 1;
                }
        }
    }
}
