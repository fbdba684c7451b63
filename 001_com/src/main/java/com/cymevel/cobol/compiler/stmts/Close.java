/*
 * Models CLOSE: each instance owns one CloseData, an inner file-data object that records the CLOSE
 * options through setters and maps them to a standard opcode. Since CloseData is a non-static
 * inner class, each instance belongs to its Close.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.stmts.data.FileBaseData;

/**
 * Represents the COBOL "CLOSE" statement.
 */
public class Close extends AbstractStatement {
    private final CloseData data = new CloseData();

    @Override
    public Statements getStatement() {
        return Statements.CLOSE;
    }

    public CloseData getData() {
        return data;
    }

    public Close(ISourceReference srcRef) {
        super(srcRef);
    }

    public class CloseData extends FileBaseData {
        private boolean reel = false;
        private boolean unit = false;
        private boolean withLock = false;
        /**
         * Boxed so that null means no rewind option was given; true and false both count as given.
         */
        private Boolean rewind = null;
        private boolean forRemoval = false;
        private boolean disp = false;

        public void setReel(boolean reel) {
            this.reel = reel;
        }

        public boolean getReel() {
            return this.reel;
        }

        public void setUnit(boolean unit) {
            this.unit = unit;
        }

        public boolean getUnit() {
            return this.unit;
        }

        public void setWithLock(boolean withLock) {
            this.withLock = withLock;
        }

        public boolean getWithLock() {
            return this.withLock;
        }

        public void setRewind(Boolean rewind) {
            this.rewind = rewind;
        }

        public Boolean getRewind() {
            return this.rewind;
        }

        public void setForRemoval(boolean forRemoval) {
            this.forRemoval = forRemoval;
        }

        public boolean getForRemoval() {
            return this.forRemoval;
        }

        public void setDisp(boolean disp) {
            this.disp = disp;
        }

        public boolean getDisp() {
            return this.disp;
        }

        @Override
        public int getStandardOpcode() {
            // Reel or unit takes priority, and among those a given rewind option wins over
            // for-removal. Example: unit set, rewind false, for-removal set gives 134, not 133.
            if (getUnit() || getReel()) {
                if (getRewind() != null)
                    return 134;
                if (getForRemoval())
                    return 133;
                return 132;
            }

            // Without reel or unit, a given rewind option wins over with-lock; no options at all
            // gives 128, and disp never affects the result.
            if (getRewind() != null)
                return 130;
            if (getWithLock())
                return 129;
            return 128;
        }
    }
}
