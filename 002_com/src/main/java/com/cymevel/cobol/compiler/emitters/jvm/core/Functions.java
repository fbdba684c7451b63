package com.cymevel.cobol.compiler.emitters.jvm.core;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCodeSnippet;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.memory.Region;
import com.cymevel.cobol.compiler.types.AbstractOperand;

abstract public class Functions {
	/**
	 * Wraps a set of operands already loaded onto the stack into an operand
	 * of type 'address'.
	 * A total of 3 operands must be present on the stack.
	 * After successfully executing this method, all the above operands are
	 * removed from the stack and a single new 'address' operand is loaded.
	 * @param jc the code model.
	 */
	public static void f_wrap_as_address(JvmCode jc){
		Opcodes.INJECT(jc,VMType.ADDRESS,Templates.T_ADDRESS);
	}

	/**
	 * Resolve the name of the type held by a snippet.
	 * @param source a VM operand.
	 * @return the type name.
	 */
	public static String f_resolve_type_name(JvmCodeSnippet source){
		return f_resolve_type_name(source.getVmType());
	}

	/**
	 * Resolve the name of a VM type.
	 * @param source a VM type.
	 * @return the type name.
	 */
	public static String f_resolve_type_name(VMType source){
		BuiltIn bi = BuiltIn.from(source);
		// Object references have no built-in name, so the canonical class name is used instead.
		return bi == BuiltIn.OBJECT_REF? source.getCanonicalName() : bi.getName();
	}

	/**
	 * 'Unboxes' a boxed primitive type if applies.
	 * @param type the type to normalize.
	 * @return either the same input type if non boxed-primitive, or an unboxed type.
	 */
	public static VMType f_normalize_boxed_types(VMType type){
		return type.isBoxed()? type.unbox() : type;
	}

	/**
	 * Gets the name of the memory region holding operands of this type.
	 * When the region is {@link Region#LOCAL_STORAGE} the method returns
	 * the {@code $CLD$.} prefix before the region's internal name.
	 * @param region the memory region holding this operand.
	 * @return the region name.
	 */
	public static String f_resolve_region_name(Region region){
		if(region == Region.LOCAL_STORAGE)
			return "$CLD$." + region.getInternalName();
		return region.getInternalName();
	}

	/**
	 * Gets the name of the memory region holding the given operand.
	 * If the operand is on the {@link Region#STACK} the method will append
	 * the hexadecimal hashCode of the operand.
	 * When the region is {@link Region#LOCAL_STORAGE} the method returns
	 * the {@code $CLD$.} prefix before the region's internal name.
	 * @param operand a COBOL operand.
	 * @return the name of the holding memory region.
	 */
	public static String f_resolve_region_name(AbstractOperand operand){
		Region region = operand.getChunk().getRegion();
		// Stack operands get the hex hash code appended so that distinct temporaries on the stack
		// resolve to distinct names.
		if(region == Region.STACK)
			return f_resolve_region_name(region) + Utils.intToHex(operand.hashCode());
		return f_resolve_region_name(region);
	}

	/**
	 * Determines the number of digits used to represent a long integer.
	 * @param number [long] the integer to check.
	 * @return the number of digits to represent the number.
	 */
	public static int f_number_of_digits(long number){
		// Zero is handled apart because the base-10 logarithm of zero is negative infinity.
		if(number == 0)
			return 1;
		// Only the integer part of the base-10 logarithm is kept, so 999 gives 2+1 = 3 digits and
		// 1000 gives 3+1 = 4; negative numbers count the same as their absolute value.
		return (int)Math.log10(Math.abs(number)) + 1;
	}

	/**
	 * Throws a type clash on the first operand whose VM type differs from the expected one, in
	 * stack order.
	 */
	protected static void f_type_checking(JvmCode vm, VMType... types){
		// Peek offsets start at -types.length and are pre-incremented, so the first type is
		// matched against the deepest of the inspected operands and the last type against the top
		// of the stack.
		int i = -types.length;
		for(VMType type : types)
			if(((JvmCodeSnippet)vm.peek(++i)).getVmType() != type)
				throw Errors.e_type_clash(vm.peek(i), type);
	}

	/**
	 * Same stack walk as f_type_checking but reports a mismatch by returning false instead of
	 * throwing.
	 */
	public static boolean f_type_peeking(JvmCode vm, VMType... types){
		int i = -types.length;
		for(VMType type : types)
			if(((JvmCodeSnippet)vm.peek(++i)).getVmType() != type)
				return false;
		return true;
	}
	public static void f_is_numeric_check(JvmCode vm, int numOps){
		// Inspects offsets 1 - numOps up to 0, so for numOps = 3 it checks peek(-2), peek(-1) and peek(0);
		// an operand counts as numeric when it has a magnitude.
		for(int i = 1 - numOps; i <= 0; i++)
			if(vm.peek(i).getMagnitude() == null)
				throw Errors.e_should_be_numeric(vm.peek(i));
	}
	/**
	 * Non-throwing twin of f_is_numeric_check over the same stack offsets.
	 */
	public static boolean f_is_numeric_peek(JvmCode vm, int numOps){
		for(int i = 1 - numOps; i <= 0; i++)
			if(vm.peek(i).getMagnitude() == null)
				return false;
		return true;
	}
}
