package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.DataCategory;
import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.builtin.Functions;
import com.cymevel.cobol.compiler.memory.Region;
import com.cymevel.cobol.compiler.stmts.Move;
import com.cymevel.cobol.compiler.types.DataItemReference;

import java.util.Arrays;

import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD;
import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD_ADDR;
import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Functions.f_resolve_region_name;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT;

/**
 * Emits MOVE statement.
 */
public abstract class MoveEmitter extends BaseEmitter {

    private static final StringFormat COPY = new StringFormat("Raw.copyMemory({?},{?});");

    public static void emit(JvmCode jc, IStatement s) {
        var m = (Move) s;
        var src = m.getSource();
        var dst = m.getDestination();
        //check if we deal with single-byte data.```MOVE "X" to C()```
        if (!IOperand.isNumeric(dst) && dst.getStaticSize() == 1) {
            //check that source item is not promoted and also single-byte
            var isPromoted = false;
            if (src instanceof DataItemReference dir) {
                // A promoted source is excluded from the byte path even when its static size is 1.
                isPromoted = dir.getDataItem().isPromoted();
            }
            if (!isPromoted && src.getStaticSize() == 1) {
                Functions.f_load_single_byte(jc, src);
                Functions.f_store_single_byte(jc, dst);
                return;
            }
        }
        //fast copy, for a numeric edited item only from one of the same picture
        if (src.matches(dst) && (src.getBuiltIn().getCategory() != DataCategory.NUMERIC_EDITED || !(src instanceof DataItemReference a && dst instanceof DataItemReference b)
                || Arrays.equals(a.getDataItemDeclaration().getMask().getBytes(), b.getDataItemDeclaration().getMask().getBytes()))) {
            LOAD_ADDR(jc, src);
            LOAD_ADDR(jc, dst);
            INJECT(jc, COPY);
        } else {
            switch (src.getBuiltIn()) {
                // Alphanumeric and literal sources are passed by address. All other sources are
                // loaded as values before STORE converts them.
                case ALPHA_NUM, ALPHA_NUM_EBCDIC, ALPHA, ALPHA_EBCDIC, STRING_LITERAL -> {
                    LOAD_ADDR(jc, src);
                }
                // A numeric edited source is moved as alphanumeric, or de-edited through its mask
                // for a numeric or edited receiver; a literal cast to the receiver is an integer.
                case EDT_NUM_ASCII, EDT_NUM_EBCDIC -> {
                    LOAD_ADDR(jc, src);
                    if (dst.getMagnitude() != null)
                        INJECT(jc, VMType.INT128, src.getBuiltIn().getStoreConvention().getSimpleName() + ".load(" + jc.pop() + "," + (src instanceof DataItemReference d
                                ? -src.getMagnitude().getScale() + "," + f_resolve_region_name(Region.STATIC) + "," + d.getDataItemDeclaration().getMask().getChunk().getOffset() + "," + d.getDataItemDeclaration().getMask().getChunk().getSize()
                                : "0,null,0,0") + ")");
                }
                default -> {
                    LOAD(jc, src);
                }
            }
            STORE(jc, dst);
        }
    }
}
