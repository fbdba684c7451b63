/*
 * Builds, once in the static initializer, a table that gives each BuiltIn storage kind four code
 * emitters in a fixed slot order: create, load value, load address and store. Opcodes picks a slot
 * by index through get, so the order used in add and the indices there must agree. Display, binary
 * and edited kinds share emitters by family. Literal and intermediate kinds put UNSUPPORTED in the
 * slots they cannot serve.
 */
package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.CompilerMessage;
import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

import static com.cymevel.cobol.compiler.BuiltIn.*;

public abstract class Mapper {

  /**
   * Placed in any slot a kind cannot serve; emitting through it fails compilation with a compiler
   * message that carries the operand.
   */
  private static final BuiltInEmitter UNSUPPORTED = (code, operand) -> {
    throw new COBOLCompilerException(new CompilerMessage(11, operand));
  };

  /**
   * One row per BuiltIn constant, indexed by ordinal; rows are created only by add, each with four
   * entries.
   */
  private static final BuiltInEmitter[][] MAP = new BuiltInEmitter[BuiltIn.values().length][];

  static {
    // Literal kinds cannot be created with NEW; each loads through its own literal emitter and
    // stores through Constant.STORE.
    add(NUMERIC_LITERAL, UNSUPPORTED, NumericLiteral.LOAD, Base.LOAD_ADDRESS, Constant.STORE);
    add(STRING_LITERAL, UNSUPPORTED, StringLiteral.LOAD, Base.LOAD_ADDRESS, Constant.STORE);
    add(BOOLEAN_LITERAL, UNSUPPORTED, BooleanLiteral.LOAD, Base.LOAD_ADDRESS, Constant.STORE);

    // Alphanumeric and national kinds share one pair of display load and store emitters.
    add(ALPHA, Base.NEW, AlphaNumDisplay.LOAD, Base.LOAD_ADDRESS, AlphaNumDisplay.STORE);
    add(ALPHA_EBCDIC, Base.NEW, AlphaNumDisplay.LOAD, Base.LOAD_ADDRESS, AlphaNumDisplay.STORE);
    add(ALPHA_NUM, Base.NEW, AlphaNumDisplay.LOAD, Base.LOAD_ADDRESS, AlphaNumDisplay.STORE);
    add(ALPHA_NUM_EBCDIC, Base.NEW, AlphaNumDisplay.LOAD, Base.LOAD_ADDRESS, AlphaNumDisplay.STORE);
    add(NATIONAL, Base.NEW, AlphaNumDisplay.LOAD, Base.LOAD_ADDRESS, AlphaNumDisplay.STORE);

    // Every unsigned, leading-sign and trailing-sign display kind goes through NumericDisplay,
    // which names the runtime load and store classes from the BuiltIn's conventions, so one
    // emitter serves all of these variants.
    add(UNSIGNED, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
    add(UNSIGNED_EBCDIC, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);

    add(LEADING, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
    add(LEADING_EBCDIC, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
    add(LEADING_EBCDIC_SIGN_ASCII, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
    add(LEADING_SIGN_EBCDIC, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);

    add(LEADING_ACU, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
    add(LEADING_MBP, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
    add(LEADING_REA, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
    add(LEADING_SEP, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
    add(LEADING_SEP_EBCDIC, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);

    add(TRAILING, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
    add(TRAILING_EBCDIC, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
    add(TRAILING_EBCDIC_SIGN_ASCII, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
    add(TRAILING_SIGN_EBCDIC, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);

    add(TRAILING_ACU, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
    add(TRAILING_MBP, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
    add(TRAILING_REA, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
    add(TRAILING_SEP, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
    add(TRAILING_SEP_EBCDIC, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);

    // The binary and packed kinds from here on go through NumericBinary, which checks the
    // BuiltIn's store convention to put the digit count into the address for packed and decimal
    // storage.
    add(COMP_2_SIGNED_DECIMAL, Base.NEW, NumericBinary.LOAD, Base.LOAD_ADDRESS, NumericBinary.STORE);
    add(COMP_2_SIGNED_DECIMAL_ACU, Base.NEW, NumericBinary.LOAD, Base.LOAD_ADDRESS, NumericBinary.STORE);
    add(COMP_2_UNSIGNED_DECIMAL, Base.NEW, NumericBinary.LOAD, Base.LOAD_ADDRESS, NumericBinary.STORE);
    add(COMP_3_SIGNED, Base.NEW, NumericBinary.LOAD, Base.LOAD_ADDRESS, NumericBinary.STORE);
    add(COMP_3_SIGNED_NCR, Base.NEW, NumericBinary.LOAD, Base.LOAD_ADDRESS, NumericBinary.STORE);
    add(COMP_3_SIGNED_ACU, Base.NEW, NumericBinary.LOAD, Base.LOAD_ADDRESS, NumericBinary.STORE);
    add(COMP_3_UNSIGNED, Base.NEW, NumericBinary.LOAD, Base.LOAD_ADDRESS, NumericBinary.STORE);
    add(COMP_3_UNSIGNED_VAX, Base.NEW, NumericBinary.LOAD, Base.LOAD_ADDRESS, NumericBinary.STORE);

    add(COMP_4_SIGNED, Base.NEW, NumericBinary.LOAD, Base.LOAD_ADDRESS, NumericBinary.STORE);
    add(COMP_4_UNSIGNED, Base.NEW, NumericBinary.LOAD, Base.LOAD_ADDRESS, NumericBinary.STORE);
    add(COMP_4_UNSIGNED_SIGN_DROP, Base.NEW, NumericBinary.LOAD, Base.LOAD_ADDRESS, NumericBinary.STORE);

    add(COMP_5_SIGNED, Base.NEW, NumericBinary.LOAD, Base.LOAD_ADDRESS, NumericBinary.STORE);
    add(COMP_5_UNSIGNED, Base.NEW, NumericBinary.LOAD, Base.LOAD_ADDRESS, NumericBinary.STORE);
    add(COMP_5_UNSIGNED_SIGN_DROP, Base.NEW, NumericBinary.LOAD, Base.LOAD_ADDRESS, NumericBinary.STORE);

    add(COMP_X_SIGNED, Base.NEW, NumericBinary.LOAD, Base.LOAD_ADDRESS, NumericBinary.STORE);
    add(COMP_X_UNSIGNED, Base.NEW, NumericBinary.LOAD, Base.LOAD_ADDRESS, NumericBinary.STORE);

    add(COMP_6, Base.NEW, NumericBinary.LOAD, Base.LOAD_ADDRESS, NumericBinary.STORE);

    // Edited numeric fields load like alphanumeric text but store through NumericEdited, which
    // passes the field's edit mask.
    add(EDT_NUM_ASCII, Base.NEW, AlphaNumDisplay.LOAD, Base.LOAD_ADDRESS, NumericEdited.STORE);
    add(EDT_NUM_EBCDIC, Base.NEW, AlphaNumDisplay.LOAD, Base.LOAD_ADDRESS, NumericEdited.STORE);

    // Intermediate kinds reject both NEW and address loading; they load through their own emitters
    // and store through Constant.STORE.
    add(INTERMEDIATE_RESULT, UNSUPPORTED, IntermediateResult.LOAD, UNSUPPORTED, Constant.STORE);
    add(INTERMEDIATE_CONDITION, UNSUPPORTED, IntermediateCondition.LOAD, UNSUPPORTED, Constant.STORE);
  }

  /**
   * Row order is NEW 0, LOAD 1, LOAD_ADDR 2, STORE 3, matching the constants in Opcodes; calling
   * add again for the same kind replaces its row.
   */
  private static void add(BuiltIn builtIn, BuiltInEmitter newEmitter, BuiltInEmitter loadEmitter,
      BuiltInEmitter loadAddressEmitter, BuiltInEmitter storeEmitter) {
    MAP[builtIn.ordinal()] = new BuiltInEmitter[] {newEmitter, loadEmitter, loadAddressEmitter, storeEmitter};
  }

  /**
   * A null slot yields UNSUPPORTED, so a registered kind always gives an emitter to call; index
   * must be 0 to 3 or the array access throws.
   */
  static BuiltInEmitter get(BuiltIn builtIn, int index) {
    BuiltInEmitter emitter = MAP[builtIn.ordinal()][index];
    return emitter != null ? emitter : UNSUPPORTED;
  }
}
