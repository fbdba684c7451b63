package com.veltera.rts_n;
import com.veltera.rts.CallLoader;
import com.veltera.rts.CallManager;
import com.veltera.rts.Config;
import com.veltera.rts.EntryPoint;
import com.veltera.rts.EntryPointResident;
import com.veltera.rts.FactoryData;
import com.veltera.rts.IsInitial;
import com.veltera.rts.IsResident;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.LeveledRecursiveCall;
import com.veltera.rts.Memory;
import com.veltera.rts.Native;
import com.veltera.rts.RtsUtil;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.ThreadDependingData;
import com.veltera.rts.WithEntryPoints;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.LiteralAllN;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicInt;
import com.veltera.types_n.PicIntLE;
import com.veltera.types_n.PicLong;
import com.veltera.types_n.PicLongLE;
import com.veltera.types_n.PicN;
import com.veltera.types_n.PicShort;
import com.veltera.types_n.PicShortLE;
import com.veltera.types_n.PicX;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

public class Factory implements RuntimeErrorsNumbers, Serializable {
	/**
	 * Read once when the class loads, so later configuration changes do not switch byte order for
	 * variables created afterwards.
	 */
	public final static boolean	LITTLE_ENDIAN	= Config.b(".little_endian",
														Config.e);

	/**
	 * Adds nothing to PicShort but the Native marker and its own class name, which tells the
	 * big-endian native variant apart from plain PicShort. PicIntBE and PicLongBE follow the same
	 * rule.
	 */
	private static class PicShortBE extends PicShort implements Native {
		private static final long	serialVersionUID	= 123L;

		public PicShortBE(Memory m, int offset, int ilen, int[] idimcb,
				int[] iocc_dim, String iname, boolean signed) {
			super(m, offset, ilen, idimcb, iocc_dim, iname, signed);
		}

		public PicShortBE(CobolVar m, int offset, int ilen, int[] idimcb,
				int[] iocc_dim, String iname, boolean signed) {
			super(m, offset, ilen, idimcb, iocc_dim, iname, signed);
		}
	}

	private static class PicIntBE extends PicInt implements Native {
		private static final long	serialVersionUID	= 123L;

		public PicIntBE(Memory m, int offset, int ilen, int[] idimcb,
				int[] iocc_dim, String iname, boolean signed) {
			super(m, offset, ilen, idimcb, iocc_dim, iname, signed);
		}

		public PicIntBE(CobolVar m, int offset, int ilen, int[] idimcb,
				int[] iocc_dim, String iname, boolean signed) {
			super(m, offset, ilen, idimcb, iocc_dim, iname, signed);
		}
	}

	private static class PicLongBE extends PicLong implements Native {
		private static final long	serialVersionUID	= 123L;

		public PicLongBE(Memory m, int offset, int ilen, int[] idimcb,
				int[] iocc_dim, String iname, boolean signed) {
			super(m, offset, ilen, idimcb, iocc_dim, iname, signed);
		}

		public PicLongBE(CobolVar m, int offset, int ilen, int[] idimcb,
				int[] iocc_dim, String iname, boolean signed) {
			super(m, offset, ilen, idimcb, iocc_dim, iname, signed);
		}
	}

	public static NumericVar getVarShort(CobolVar m, int offset, int ilen,
			boolean external, NumericVar init, int[] idimcb, int[] iocc_dim,
			String iname, boolean signed, int scale,
			int sign_position,
			boolean includeTrailingSpaces, boolean trimTrailingSpaces,
			boolean ignore_case) {
		// External items can only be built over Memory; the CobolVar overloads reject them with
		// error code 3 naming the variable.
		if (external)
			throw new VelteraRuntimeException(
					3,
					"Invalid external variable:" + iname);

		PicShort cob = new PicShort(m, offset, scale, idimcb, iocc_dim, iname,
				signed);
		if (init != null) {
			// A fresh zero index per table dimension makes moveToTable start at the first element
			// of every dimension, from dimension 0. For a non-table item iocc_dim is null and so
			// is the index.
			int[] max_occ_dim_index = null;
			if (iocc_dim != null) {
				max_occ_dim_index = new int[iocc_dim.length];
			}
			init.moveToTable(cob, max_occ_dim_index, iocc_dim,
					0);
		}
		return cob;
	}

	public static NumericVar getVarShort(Memory m, int offset, int ilen,
			boolean external, NumericVar init, int[] idimcb, int[] iocc_dim,
			String iname, boolean signed, int scale,
			int sign_position,
			boolean includeTrailingSpaces, boolean trimTrailingSpaces,
			boolean ignore_case) {
		NumericVar cob = null;
		// The first request for an external name creates, registers and initializes the variable.
		// Later requests with the same name, class name and length get the registered object back,
		// and init is not applied again, so the value set by the first program is kept.
		if (external) {
			cob = getExtNumVar(iname, PicShort.class.getName(), ilen);
			if (cob == null) {
				cob = new PicShort(m, offset, scale, idimcb, iocc_dim, iname,
						signed);
				// Registration comes before init, so the object stored under the name is the same
				// one that gets initialized.
				setExt(iname, cob);
				if (init != null) {
					int[] max_occ_dim_index = null;
					if (iocc_dim != null) {
						max_occ_dim_index = new int[iocc_dim.length];
					}
					init.moveToTable(cob, max_occ_dim_index, iocc_dim,
							0);
				}
			}
		} else {
			cob = new PicShort(m, offset, scale, idimcb, iocc_dim, iname,
					signed);
			if (init != null) {
				int[] max_occ_dim_index = null;
				if (iocc_dim != null) {
					max_occ_dim_index = new int[iocc_dim.length];
				}
				init.moveToTable(cob, max_occ_dim_index, iocc_dim,
						0);
			}
		}
		return cob;
	}

	public static NumericVar getVarInt(CobolVar m, int offset, int ilen,
			boolean external, NumericVar init, int[] idimcb, int[] iocc_dim,
			String iname, boolean signed, int scale,
			int sign_position,
			boolean includeTrailingSpaces, boolean trimTrailingSpaces,
			boolean ignore_case) {
		if (external)
			throw new VelteraRuntimeException(
					3,
					"Invalid external variable:" + iname);

		PicInt cob = new PicInt(m, offset, scale, idimcb, iocc_dim, iname,
				signed);
		if (init != null) {
			int[] max_occ_dim_index = null;
			if (iocc_dim != null) {
				max_occ_dim_index = new int[iocc_dim.length];
			}
			init.moveToTable(cob, max_occ_dim_index, iocc_dim,
					0);
		}
		return cob;
	}

	public static NumericVar getVarInt(Memory m, int offset, int ilen,
			boolean external, NumericVar init, int[] idimcb, int[] iocc_dim,
			String iname, boolean signed, int scale,
			int sign_position,
			boolean includeTrailingSpaces, boolean trimTrailingSpaces,
			boolean ignore_case) {
		NumericVar cob = null;
		if (external) {
			cob = getExtNumVar(iname, PicInt.class.getName(), ilen);
			if (cob == null) {
				cob = new PicInt(m, offset, scale, idimcb, iocc_dim, iname,
						signed);
				setExt(iname, cob);
				if (init != null) {
					int[] max_occ_dim_index = null;
					if (iocc_dim != null) {
						max_occ_dim_index = new int[iocc_dim.length];
					}
					init.moveToTable(cob, max_occ_dim_index, iocc_dim,
							0);
				}
			}
		} else {
			cob = new PicInt(m, offset, scale, idimcb, iocc_dim, iname, signed);
			if (init != null) {
				int[] max_occ_dim_index = null;
				if (iocc_dim != null) {
					max_occ_dim_index = new int[iocc_dim.length];
				}
				init.moveToTable(cob, max_occ_dim_index, iocc_dim,
						0);
			}
		}
		return cob;
	}

	public static NumericVar getVarLong(CobolVar m, int offset, int ilen,
			boolean external, NumericVar init, int[] idimcb, int[] iocc_dim,
			String iname, boolean signed, int scale,
			int sign_position,
			boolean includeTrailingSpaces, boolean trimTrailingSpaces,
			boolean ignore_case) {
		if (external)
			throw new VelteraRuntimeException(
					3,
					"Invalid external variable:" + iname);

		PicLong cob = new PicLong(m, offset, scale, idimcb, iocc_dim, iname,
				signed);
		if (init != null) {
			int[] max_occ_dim_index = null;
			if (iocc_dim != null) {
				max_occ_dim_index = new int[iocc_dim.length];
			}
			init.moveToTable(cob, max_occ_dim_index, iocc_dim,
					0);
		}
		return cob;
	}

	public static NumericVar getVarLong(Memory m, int offset, int ilen,
			boolean external, NumericVar init, int[] idimcb, int[] iocc_dim,
			String iname, boolean signed, int scale,
			int sign_position,
			boolean includeTrailingSpaces, boolean trimTrailingSpaces,
			boolean ignore_case) {
		NumericVar cob = null;
		if (external) {
			cob = getExtNumVar(iname, PicLong.class.getName(), ilen);
			if (cob == null) {
				cob = new PicLong(m, offset, scale, idimcb, iocc_dim, iname,
						signed);
				setExt(iname, cob);
				if (init != null) {
					int[] max_occ_dim_index = null;
					if (iocc_dim != null) {
						max_occ_dim_index = new int[iocc_dim.length];
					}
					init.moveToTable(cob, max_occ_dim_index, iocc_dim,
							0);
				}
			}
		} else {
			cob = new PicLong(m, offset, scale, idimcb, iocc_dim, iname, signed);
			if (init != null) {
				int[] max_occ_dim_index = null;
				if (iocc_dim != null) {
					max_occ_dim_index = new int[iocc_dim.length];
				}
				init.moveToTable(cob, max_occ_dim_index, iocc_dim,
						0);
			}
		}
		return cob;
	}

	public static NumericVar getVarShortN(CobolVar m, int offset, int ilen,
			boolean external, NumericVar init, int[] idimcb, int[] iocc_dim,
			String iname, boolean signed, int scale,
			int sign_position,
			boolean includeTrailingSpaces, boolean trimTrailingSpaces,
			boolean ignore_case) {
		if (external)
			throw new VelteraRuntimeException(
					3,
					"Invalid external variable:" + iname);

		PicShort cob = LITTLE_ENDIAN ? new PicShortLE(m, offset, scale, idimcb,
				iocc_dim, iname, signed) : new PicShortBE(m, offset, scale,
				idimcb, iocc_dim, iname, signed);
		if (init != null) {
			int[] max_occ_dim_index = null;
			if (iocc_dim != null) {
				max_occ_dim_index = new int[iocc_dim.length];
			}
			init.moveToTable(cob, max_occ_dim_index, iocc_dim,
					0);
		}
		return cob;
	}

	public static NumericVar getVarShortN(Memory m, int offset, int ilen,
			boolean external, NumericVar init, int[] idimcb, int[] iocc_dim,
			String iname, boolean signed, int scale,
			int sign_position,
			boolean includeTrailingSpaces, boolean trimTrailingSpaces,
			boolean ignore_case) {
		NumericVar cob = null;
		if (external) {
			// The class name passed in depends on byte order, so a little-endian and a big-endian
			// external of the same name are looked up as different entries.
			cob = getExtNumVar(iname,
					LITTLE_ENDIAN ? PicShortLE.class.getName() : PicShortBE.class
							.getName(), ilen);
			if (cob == null) {
				cob = LITTLE_ENDIAN ? new PicShortLE(m, offset, scale, idimcb,
						iocc_dim, iname, signed) : new PicShortBE(m, offset,
						scale, idimcb, iocc_dim, iname, signed);
				setExt(iname, cob);
				if (init != null) {
					int[] max_occ_dim_index = null;
					if (iocc_dim != null) {
						max_occ_dim_index = new int[iocc_dim.length];
					}
					init.moveToTable(cob, max_occ_dim_index, iocc_dim,
							0);
				}
			}
		} else {
			cob = LITTLE_ENDIAN ? new PicShortLE(m, offset, scale, idimcb,
					iocc_dim, iname, signed) : new PicShortBE(m, offset, scale,
					idimcb, iocc_dim, iname, signed);
			if (init != null) {
				int[] max_occ_dim_index = null;
				if (iocc_dim != null) {
					max_occ_dim_index = new int[iocc_dim.length];
				}
				init.moveToTable(cob, max_occ_dim_index, iocc_dim,
						0);
			}
		}
		return cob;
	}

	public static NumericVar getVarIntN(CobolVar m, int offset, int ilen,
			boolean external, NumericVar init, int[] idimcb, int[] iocc_dim,
			String iname, boolean signed, int scale,
			int sign_position,
			boolean includeTrailingSpaces, boolean trimTrailingSpaces,
			boolean ignore_case) {
		if (external)
			throw new VelteraRuntimeException(
					3,
					"Invalid external variable:" + iname);

		PicInt cob = LITTLE_ENDIAN ? new PicIntLE(m, offset, scale, idimcb,
				iocc_dim, iname, signed) : new PicIntBE(m, offset, scale,
				idimcb, iocc_dim, iname, signed);
		if (init != null) {
			int[] max_occ_dim_index = null;
			if (iocc_dim != null) {
				max_occ_dim_index = new int[iocc_dim.length];
			}
			init.moveToTable(cob, max_occ_dim_index, iocc_dim,
					0);
		}
		return cob;
	}

	public static NumericVar getVarIntN(Memory m, int offset, int ilen,
			boolean external, NumericVar init, int[] idimcb, int[] iocc_dim,
			String iname, boolean signed, int scale,
			int sign_position,
			boolean includeTrailingSpaces, boolean trimTrailingSpaces,
			boolean ignore_case) {
		NumericVar cob = null;
		if (external) {
			cob = getExtNumVar(iname,
					LITTLE_ENDIAN ? PicIntLE.class.getName() : PicIntBE.class
							.getName(), ilen);
			if (cob == null) {
				cob = LITTLE_ENDIAN ? new PicIntLE(m, offset, scale, idimcb,
						iocc_dim, iname, signed) : new PicIntBE(m, offset,
						scale, idimcb, iocc_dim, iname, signed);
				setExt(iname, cob);
				if (init != null) {
					int[] max_occ_dim_index = null;
					if (iocc_dim != null) {
						max_occ_dim_index = new int[iocc_dim.length];
					}
					init.moveToTable(cob, max_occ_dim_index, iocc_dim,
							0);
				}
			}
		} else {
			cob = LITTLE_ENDIAN ? new PicIntLE(m, offset, scale, idimcb,
					iocc_dim, iname, signed) : new PicIntBE(m, offset, scale,
					idimcb, iocc_dim, iname, signed);
			if (init != null) {
				int[] max_occ_dim_index = null;
				if (iocc_dim != null) {
					max_occ_dim_index = new int[iocc_dim.length];
				}
				init.moveToTable(cob, max_occ_dim_index, iocc_dim,
						0);
			}
		}
		return cob;
	}

	public static NumericVar getVarLongN(CobolVar m, int offset, int ilen,
			boolean external, NumericVar init, int[] idimcb, int[] iocc_dim,
			String iname, boolean signed, int scale,
			int sign_position,
			boolean includeTrailingSpaces, boolean trimTrailingSpaces,
			boolean ignore_case) {
		if (external)
			throw new VelteraRuntimeException(
					3,
					"Invalid external variable:" + iname);

		PicLong cob = LITTLE_ENDIAN ? new PicLongLE(m, offset, scale, idimcb,
				iocc_dim, iname, signed) : new PicLongBE(m, offset, scale,
				idimcb, iocc_dim, iname, signed);
		if (init != null) {
			int[] max_occ_dim_index = null;
			if (iocc_dim != null) {
				max_occ_dim_index = new int[iocc_dim.length];
			}
			init.moveToTable(cob, max_occ_dim_index, iocc_dim,
					0);
		}
		return cob;
	}

	public static NumericVar getVarLongN(Memory m, int offset, int ilen,
			boolean external, NumericVar init, int[] idimcb, int[] iocc_dim,
			String iname, boolean signed, int scale,
			int sign_position,
			boolean includeTrailingSpaces, boolean trimTrailingSpaces,
			boolean ignore_case) {
		NumericVar cob = null;
		if (external) {
			cob = getExtNumVar(iname,
					LITTLE_ENDIAN ? PicLongLE.class.getName() : PicLongBE.class
							.getName(), ilen);
			if (cob == null) {
				cob = LITTLE_ENDIAN ? new PicLongLE(m, offset, scale, idimcb,
						iocc_dim, iname, signed) : new PicLongBE(m, offset,
						scale, idimcb, iocc_dim, iname, signed);
				setExt(iname, cob);
				if (init != null) {
					int[] max_occ_dim_index = null;
					if (iocc_dim != null) {
						max_occ_dim_index = new int[iocc_dim.length];
					}
					init.moveToTable(cob, max_occ_dim_index, iocc_dim,
							0);
				}
			}
		} else {
			cob = LITTLE_ENDIAN ? new PicLongLE(m, offset, scale, idimcb,
					iocc_dim, iname, signed) : new PicLongBE(m, offset, scale,
					idimcb, iocc_dim, iname, signed);
			if (init != null) {
				int[] max_occ_dim_index = null;
				if (iocc_dim != null) {
					max_occ_dim_index = new int[iocc_dim.length];
				}
				init.moveToTable(cob, max_occ_dim_index, iocc_dim,
						0);
			}
		}
		return cob;
	}

	public static LiteralAll getFigurativeQuote() {
		// Every call returns a new anonymous subclass whose figurative type code is fixed by the
		// override. Space and all-space share -2; quote is -4 and zero is -3.
		return new LiteralAll("\"") {
			@Override
			protected final int getFigurativeType() {
				return -4;
			}
		};
	}

	public static LiteralAll getFigurativeAllSpace() {
		return new LiteralAll(" ") {
			@Override
			protected final int getFigurativeType() {
				return -2;
			}
		};
	}

	public static PicX getFigurativeSpace() {
		return new PicX(" ") {
			@Override
			protected final int getFigurativeType() {
				return -2;
			}
		};
	}

	public static NumericLiteralAll getFigurativeZero(
			boolean alphanumeric_or_national_context) {
		return new NumericLiteralAll(0L, 1, 0, alphanumeric_or_national_context) {
			@Override
			protected final int getFigurativeType() {
				return -3;
			}
		};
	}

	public static PicX getStrLiteral(String str) {
		return PicX.literal(str);
	}

	public static PicN getStrLiteralN(String str) {
		return PicN.literalN(str);
	}

	/**
	 * The hex-named variants turn the hex text into bytes with RtsUtil first, then build the same
	 * object as the byte overload.
	 */
	public static PicX getStrLiteralH(String str) {
		return getStrLiteral(RtsUtil.hexToBytes(str));
	}

	public static PicX getStrLiteral(byte[] str) {
		return new PicX(str);
	}

	public static PicN getStrLiteralNH(String str) {
		return getStrLiteralN(RtsUtil.hexToBytes(str));
	}

	public static PicN getStrLiteralN(byte[] str) {
		return new PicN(str);
	}

	public static LiteralAll getAllLiteralH(String levels) {
		return getAllLiteral(RtsUtil.hexToBytes(levels));
	}

	public static LiteralAll getAllLiteral(byte[] levels) {
		return new LiteralAll(levels);
	}

	public static LiteralAll getAllLiteral(String levels) {
		return new LiteralAll(levels);
	}

	public static LiteralAllN getAllLiteralNH(String levels) {
		return getAllLiteralN(RtsUtil.hexToBytes(levels));
	}

	public static LiteralAllN getAllLiteralN(byte[] levels) {
		return new LiteralAllN(levels);
	}

	public static LiteralAllN getAllLiteralN(String levels) {
		return new LiteralAllN(levels);
	}

	/**
	 * Builds the value in freshly allocated memory of java_size bytes at offset 0, not external
	 * and with no init, then stores val in it.
	 */
	public static NumericVar getNativeInt(long val, int ilen, int scale,
			int java_size, boolean unsigned) {
		NumericVar cob = getVarCompN(Memory.getMemory(java_size), 0, java_size,
				false, null, null, null, "", unsigned, 4, 0, false, false,
				false);
		cob.set(val);
		return cob;
	}

	public static NumericVar getNumLiteral(long num, int ilen, int dec,
			boolean signed) {
		// Only the one-digit, no-decimal zero returns the shared NumericVar.ZERO object, so
		// callers must never change the returned value. A zero with any other length or scale gets
		// its own literal.
		if (num == 0 && ilen == 1 && dec == 0) {
			return NumericVar.ZERO;
		}
		return NumericVar.literal(num, ilen, dec, signed);
	}

	public static NumericVar getNumLiteral(String num, boolean signed) {
		return NumericVar.literal(num, signed);
	}

	public static NumericVar getNumLiteral(double num, boolean signed) {
		return NumericVar.literal(num, signed);
	}

	public static NumericLiteralAll getAllNumLiteral(long num, int ilen,
			int dec, boolean signed) {
		return new NumericLiteralAll(num, ilen, dec, signed);
	}

	/**
	 * Unlike the long overload, a double "all" literal is returned as a plain numeric literal, not
	 * a NumericLiteralAll.
	 */
	public static NumericVar getAllNumLiteral(double num, boolean signed) {
		return NumericVar.literal(num, signed);
	}

	public static PicN getResource(String name) {
		return new PicN(com.veltera.rts.Factory._getResource(name));
	}

	public static PicX getResourceX(String name) {
		return new PicX(com.veltera.rts.Factory._getResource(name));
	}

	/**
	 * Invoke arbitrary java code on the base of string given at runtime
	 */
	public static Object invoke(final String classNameI,
			final String methodNameI, final Object[] argv)
			throws VelteraRuntimeException {
		Object ret = null;
		final String className = classNameI.trim();
		final String methodName = methodNameI.trim();
		Class<?> c = null;
		Class<?>[] cArray = null;
		// With null or empty argv, cArray stays null, which reflection treats as an empty
		// parameter list, so the no-argument member is looked up.
		if (argv != null && argv.length > 0) {
			cArray = new Class[argv.length];
		}
		// Failures map to three error codes: 5 when the class is missing, 6 when no member matches
		// the argument types, 7 when the call itself fails. Each message carries the name and the
		// caught exception.
		try {
			c = Class.forName(className);
		} catch (final ClassNotFoundException ex) {
			throw new VelteraRuntimeException(
					5, className + " ("
							+ ex + ")");
		}
		if (cArray != null) {
			for (int i = 0; i < argv.length; i++) {
				// Parameter types come from the runtime class of each argument, so lookup needs an
				// exact signature: a primitive parameter such as int is not matched by an Integer,
				// and a parameter typed as a supertype or interface is not matched either. A null
				// element in argv throws NullPointerException here, before any lookup.
				cArray[i] = argv[i].getClass();
			}
		}
		// The method name "new" selects a public constructor instead of a static method.
		// getConstructor and getMethod only see public members, though getMethod also finds
		// inherited ones.
		if ("new".equals(methodName)) {
			Constructor<?> constr;
			try {
				constr = c.getConstructor(cArray);
			} catch (final NoSuchMethodException ex) {
				throw new VelteraRuntimeException(
						6, methodName
								+ " (" + ex + ")");
			}
			constr.setAccessible(true);
			try {
				ret = constr.newInstance(argv);
			} catch (final java.lang.reflect.InvocationTargetException ex) {
				throw new VelteraRuntimeException(
						7, methodName + " ("
								+ ex + ")");
			} catch (final IllegalAccessException ex) {
				throw new VelteraRuntimeException(
						7, methodName + " ("
								+ ex + ")");
			} catch (final InstantiationException ex) {
				throw new VelteraRuntimeException(
						7, methodName + " ("
								+ ex + ")");
			}
		} else {
			Method method;
			try {
				method = c.getMethod(methodName, cArray);
			} catch (final NoSuchMethodException ex) {
				throw new VelteraRuntimeException(
						6, methodName
								+ " (" + ex + ")");
			}
			method.setAccessible(true);
			try {
				// The receiver is null, so only static methods can be called this way; an instance
				// method makes Method.invoke throw NullPointerException, which is not wrapped in
				// an VelteraRuntimeException.
				ret = method.invoke(null, argv);
			} catch (final java.lang.reflect.InvocationTargetException ex) {
				throw new VelteraRuntimeException(
						7, methodName + " ("
								+ ex + ")");
			} catch (final IllegalAccessException ex) {
				throw new VelteraRuntimeException(
						7, methodName + " ("
								+ ex + ")");
			}
		}
		return ret;
	}

	/**
	 * Invoke on the base of a given instance
	 */
	public static Object invoke(final Object obj, final String method_name,
			final Object[] argv) throws VelteraRuntimeException {
		Object ret;
		// obj and argv must be non-null; an empty argv selects the no-argument method. Types are
		// matched exactly, as in the static form.
		final Class<?> c = obj.getClass();
		final Class<?>[] cArray = new Class[argv.length];
		for (int i = 0; i < argv.length; i++) {
			cArray[i] = argv[i].getClass();
		}
		Method method;
		try {
			method = c.getMethod(method_name, cArray);
		} catch (final NoSuchMethodException ex) {
			throw new VelteraRuntimeException(
					6, method_name
							+ " (" + ex + ")");
		}
		method.setAccessible(true);
		try {
			ret = method.invoke(obj, argv);
		} catch (final java.lang.reflect.InvocationTargetException ex) {
			throw new VelteraRuntimeException(
					7, method_name + " (" + ex
							+ ")");
		} catch (final IllegalAccessException ex) {
			throw new VelteraRuntimeException(
					7, method_name + " (" + ex
							+ ")");
		}
		return ret;
	}

	public static final String prepareCallName(final String cn) {
		return com.veltera.rts.Factory.prepareCallName(cn);
	}

	/**
	 * Launch the program named by the first argument
	 */
	public static void main(final String[] argv) throws ClassNotFoundException,
			NoSuchMethodException, java.lang.reflect.InvocationTargetException,
			IllegalAccessException {
		// Only the first argument is used and it must exist, otherwise this throws
		// ArrayIndexOutOfBoundsException. The program's main always receives an empty array.
		launch(argv[0]);
	}

	/**
	 * Launch main class
	 */
	public static void launch(final String progName)
			throws ClassNotFoundException, NoSuchMethodException,
			java.lang.reflect.InvocationTargetException,
			IllegalAccessException {
		// Without a call loader, the class is resolved through
		// com.veltera.rts.Factory.classForName.
		CallLoader loader = Factory.getLoader();
		final Class<?> program = loader == null ? com.veltera.rts.Factory
				.classForName(progName) : loader.loadClass(progName);
		// getDeclaredMethod only finds a main declared by the program class itself, not an
		// inherited one. It is invoked with a null receiver, so it must be static.
		final Method m = program.getDeclaredMethod("main",
				new Class[] { String[].class });
		m.invoke(null, new Object[] { new String[] {} });
	}

	public static void activeCallsPush(Object o, Object[] params) {
		activeCallsPush((VelteraCall) o, params);
	}

	public static VelteraCall activeCallsPush(final VelteraCall c,
			final Object[] params) {
		VelteraCall veltera_call = c;
		FactoryData data = com.veltera.rts.Factory.getd(true);
		ThreadDependingData tdd = data.getTdd();
		CallManager calls = tdd.calls;
		final String cname = veltera_call.getClass().getName();
		// Initial programs are registered by their Class, not by the instance.
		if (veltera_call instanceof IsInitial) {
			calls.put(cname, veltera_call.getClass());
		} else if (data.recurCallList != null) {
			// While a recursion list exists, the program is replaced by a LeveledRecursiveCall
			// wrapper. The wrapper is what gets registered, pushed and returned, so callers must
			// continue with the return value, not the argument.
			veltera_call = LeveledRecursiveCall.get(veltera_call, data);
			calls.put(cname, veltera_call);
		} else {
			calls.put(cname, veltera_call);
		}
		// Each entry point is registered under its own name and carries its index into the array
		// from getEntryPoints. Resident programs get EntryPointResident and all others get
		// EntryPoint.
		if (veltera_call instanceof WithEntryPoints) {
			final String[] entryPoints = ((WithEntryPoints) veltera_call)
					.getEntryPoints();
			if (veltera_call instanceof IsResident) {
				for (int i = 0; i < entryPoints.length; i++) {
					calls.put(entryPoints[i], new EntryPointResident(
							(WithEntryPoints) veltera_call, i));
				}
			} else {
				for (int i = 0; i < entryPoints.length; i++) {
					calls.put(entryPoints[i], new EntryPoint(
							(WithEntryPoints) veltera_call, i));
				}
			}
		}
		// Pushed only after all names are registered, with the possibly wrapped object and its
		// thread-local storage.
		tdd.activeCalls.pushMain(veltera_call, params,
				calls.getThreadLocalStorage(veltera_call), cname);
		return veltera_call;
	}

	/**
	 * Must pair with activeCallsPush; both reach activeCalls through the same getd(true) and
	 * getTdd() path.
	 */
	public static void activeCallsPop() {
		FactoryData data = com.veltera.rts.Factory.getd(true);
		ThreadDependingData tdd = data.getTdd();
		tdd.activeCalls.popMain();
	}

	public static int callC(final String cname, final long arg[],
			final int argsize[]) {
		// arg and argsize are read in parallel; argsize needs at least as many entries as arg.
		// Each pair becomes a PicX field passed as a parameter.
		PicX[] fields = new PicX[arg.length];
		for (int i = 0; i < fields.length; i++) {
			fields[i] = new PicX(arg[i], argsize[i]);
		}
		final CobolVar pic = (CobolVar) call(cname, null, fields, false, false);

		// The called program's result is read as an int, so a null result throws
		// NullPointerException here.
		int ret = pic.toint();
		return ret;
	}

	public static Object call(final String cname, VelteraCall veltera_call,
			final Object[] params) throws VelteraRuntimeException {
		return call(cname, veltera_call, params, false, false);
	}

	public static void preload() throws VelteraRuntimeException {
		final String preload = Config.a(
				"veltera.runtime.preload", (String) null);
		if (preload != null) {
			// Names are split on spaces and commas; repeated separators give no empty names. A
			// missing property preloads nothing, and the first failing call stops the rest.
			final StringTokenizer st = new StringTokenizer(preload, " ,");
			while (st.hasMoreTokens()) {
				call(st.nextToken(), null, null, false, true);
			}
		}
	}

}
