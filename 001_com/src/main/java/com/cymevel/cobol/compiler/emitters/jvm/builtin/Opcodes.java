/*
 * Public entry points that emit NEW, LOAD, LOAD_ADDR and STORE for an operand by looking up its
 * emitter in Mapper. LOAD and STORE send promoted data items to Promoted instead. Before any
 * store, STORE prepares the value on top of the stack: an address value is cast to INT128, and a
 * ROUNDED target rounds it to the target's scale.
 */
package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.DataItemReference;

import static com.cymevel.cobol.compiler.emitters.jvm.VMType.ADDRESS;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT128;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Functions.f_wrap_as_address;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.CAST;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.ROUND;

public abstract class Opcodes {

  /**
   * Slot indices into each Mapper row; they must match the order used in Mapper.add.
   */
  private static final int NEW = 0;
  private static final int LOAD = 1;
  private static final int LOAD_ADDR = 2;
  private static final int STORE = 3;

  public static void NEW(JvmCode code, AbstractOperand operand) {
    Mapper.get(operand.getBuiltIn(), NEW).emit(code, operand);
  }

  public static void LOAD(JvmCode code, AbstractOperand operand) {
    // Operands without a magnitude never take the promoted path.
    if (operand.getMagnitude() != null && operand instanceof DataItemReference &&
            ((DataItemReference) operand).getDataItem().isPromoted()) {
      Promoted.LOAD.emit(code, operand);
      return;
    }
    Mapper.get(operand.getBuiltIn(), LOAD).emit(code, operand);
  }

  public static void LOAD_ADDR(JvmCode code, AbstractOperand operand) {
    LOAD_ADDR(code, operand, false);
  }

  /**
   * With uwrap true the address is left unwrapped, so the caller can change its parts and wrap it
   * itself.
   */
  public static void LOAD_ADDR(JvmCode code, AbstractOperand operand, boolean uwrap) {
    Mapper.get(operand.getBuiltIn(), LOAD_ADDR).emit(code, operand);
    if (!uwrap) {
      f_wrap_as_address(code);
    }
  }

  public static void STORE(JvmCode code, AbstractOperand operand) {
    if (operand.getMagnitude() != null) {
      if (code.peek().getVmType() == ADDRESS) {
        CAST(code, INT128);
      }

      if (operand instanceof DataItemReference) {
        DataItemReference reference = (DataItemReference) operand;
        // Rounding happens before the promoted check, so the promoted store and the table store
        // both see the rounded value.
        if (reference.isRounded()) {
          ROUND(code, reference.getMagnitude().getScale());
        }
        if (reference.getDataItem().isPromoted()) {
          Promoted.STORE.emit(code, operand);
          return;
        }
      }
    }

    Mapper.get(operand.getBuiltIn(), STORE).emit(code, operand);
  }
}
