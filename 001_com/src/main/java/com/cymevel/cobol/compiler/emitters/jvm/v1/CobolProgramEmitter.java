/*
 * Builds the Java source of one compiled COBOL program by appending text to a shared JvmCode
 * buffer. emit first loads the buffer with the collector's jump maps, linked ranges, literals and
 * error procedures. It then calls the private section writers in a fixed order that follows the
 * layout of a Java class: package, imports, annotations, class header, fields, methods, literal
 * table and closing brace. Each writer reads from the Collector and either injects source strings
 * or drives statement emitters that push onto and pop from the buffer's evaluation stack. After
 * the last brace that stack must be empty, and the result is a single JavaSourceFile.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.ClassField;
import com.cymevel.cobol.compiler.Code;
import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Context;
import com.cymevel.cobol.compiler.EntryPoint;
import com.cymevel.cobol.compiler.ErrorProcedures;
import com.cymevel.cobol.compiler.LinkageParam;
import com.cymevel.cobol.compiler.Procedure;
import com.cymevel.cobol.compiler.Section;
import com.cymevel.cobol.compiler.emitters.jvm.BinaryFile;
import com.cymevel.cobol.compiler.emitters.jvm.CodeConstants;
import com.cymevel.cobol.compiler.emitters.jvm.JavaSourceFile;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.StmtEmitters;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.memory.Chunk;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.compiler.memory.Region;
import com.cymevel.cobol.compiler.scope.DataItemDeclaration;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.scope.NamedConditionDeclaration;
import com.cymevel.cobol.compiler.stmts.Move;
import com.cymevel.cobol.compiler.types.DataItemReference;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

import java.util.Arrays;
import java.util.List;

public class CobolProgramEmitter extends AbstractStatementEmitter {

	/**
	 * A null package name leaves the generated class in the default package, with no package
	 * statement.
	 */
	private static void PACKAGE(JvmCode code, Collector c) {
		if(c.getPackageName()!=null)
			INJECT(code,"package "+c.getPackageName()+';');
	}
	
	private static void HEADER(JvmCode code) {
		INJECT_COMMENT(code,"Cymevel COBOL Compiler 2023.06.1 (generated on "+CodeConstants.TODAY+")");
	}
	
	private static void IMPORTS(JvmCode code) {
		INJECT(code,"import com.cymevel.cobol.annotations.*;");
		INJECT(code,"import com.cymevel.cobol.rununit.*;");
		INJECT(code,"import com.cymevel.cobol.converters.*;");
		INJECT(code,"import com.cymevel.cobol.filehandler.*;");
		INJECT(code,"import com.cymevel.cobol.exceptions.*;");
		INJECT(code,"import com.cymevel.cobol.data.*;");
	}
	
	/**
	 * Each annotation string ends with a space so that the next injected text, the class
	 * declaration, stays separate from it.
	 */
	private static void ANNOTATIONS(JvmCode code, Collector c) {

		Context ctx = c.getContext();

		INJECT(code,"@CCSID("+ctx.getCodepage().getCcsid()+") ");
		INJECT(code,"@Encoding(\""+ctx.getCodepage().getCharset().name()+"\") ");

		if(ctx.isNativeMemory()) {
			INJECT(code,"@MemoryModel(Model.Native) ");
		} else {
			INJECT(code,"@MemoryModel(Model.Managed) ");
		}
	}

	private static void CLASS(JvmCode code, Collector c) {
		INJECT(code,"public class "+c.getModuleName()+" implements ICallable {");
	}
	
	/**
	 * Declares the class constants and instance state that the other emitted methods use: the
	 * glyph array holds the decimal, thousands and currency symbols in that order, and there is
	 * one reference field for each used linkage parameter, named by region name plus record index.
	 */
	private static void FIELDS(JvmCode code, Collector c) {

		Context context = c.getContext();

		INJECT(code,"private static final java.nio.charset.Charset $CHARSET$ = java.nio.charset.Charset.forName(\""+context.getCodepage().getCharset().name()+"\");");

		INJECT(code,"private static final byte $SPACE$ = (byte)"+context.getSpaceSymbol()+";");
		INJECT(code,"private static final byte[] $GLYPH$ = {(byte)"+context.getDecimalSymbol()+",(byte)"+context.getThousandsSymbol()+",(byte)"+context.getCurrencySymbol()+"};");

		// Working storage memory is declared only when its size is nonzero; INIT_METHOD applies
		// the same test, so the field and its initialization always appear together.
		if(c.getWorkingStorage().size()>0) {
			String memoryImpl = "ManagedMemory";
			if(context.isNativeMemory()) memoryImpl = "NativeMemory";
			INJECT(code,"private final IMemory "+resolveRegionName(Region.WORKING_STORAGE)+" = new "+memoryImpl+"("+c.getWorkingStorage().size()+");");
		}
		
		for(LinkageParam p:c.getLinkage()) {
			// Unused linkage parameters get no field, and ENTRYPOINTS skips the same parameters
			// when it assigns from params.
			if(p.isUsed()) {
				INJECT(code,"private CobolDataReference "+resolveRegionName(Region.LINKAGE)+p.getDataItemDeclaration().getRecordIndex()+";");
			}
		}
		
		INJECT(code,"private final RunUnitThread $RUT$ = LifeCycle.init();");
		INJECT(code,"private boolean $INITIALIZED$;");
	}
	
	private static void GET_RUN_UNIT(JvmCode code) {
		INJECT(code,"@Override ");
		INJECT(code,"public RunUnitThread getRunUnitThread() { return $RUT$; }");
	}
	
	/**
	 * The generated $LJ$ treats the high 16 bits of a as an index into $LJM$ and the low 16 bits
	 * as the start procedure, looping on each returned value; index 0 (the null slot) or 0xfffe
	 * and above ends the loop. For example, a = 0x00020005 calls $LJM$[2].range(5, b, c), which is
	 * the method for longJmps[1].
	 */
	private static void LONG_JMP_MAP(JvmCode code) {
		int[] longJmps = code.getLongJmps();
		if(longJmps.length>0) {
			INJECT(code,"protected ICobolProcedure[]$LJM$= new ICobolProcedure[]{");
			INJECT(code,"null");
			for(int i:longJmps) {
				INJECT(code,",this::$RANGE$"+i);
			}
			INJECT(code,"};");
			INJECT(code,"protected int $LJ$(int a, int b, CobolLocalData c) {");
			INJECT(code,"int i;");
			INJECT(code,"while ((i = a >>> 16) > 0 && i < 0xfffe) a=$LJM$[i].range(a & 0xffff, b, c);");
			INJECT(code,"return a;");
			INJECT(code,"}");
		}
	}

	/**
	 * For each file, emits a method that loads the EXTFH handler lazily, writes the function byte
	 * and the opcode into the FCD, calls the handler, and then copies the first two FCD bytes into
	 * the file status.
	 */
	private static void EXTFH(JvmCode code, Collector c) {
		INJECT(code,"private EXTFH $INST$EXTFH = null;");
		for(FileDeclaration f:c.getFiles(false)) {

			INJECT(code,"private boolean "+f.getOpenStatusName("file")+" = false;");
			INJECT(code,"private void "+f.getMethodName("file")+"(int opcode) {");

			// The handler is loaded on the first file call of an instance and then shared by every
			// file method of that instance.
			INJECT(code,"if($INST$EXTFH==null){$INST$EXTFH=(EXTFH)LifeCycle.load($RUT$,EXTFH.class);}");

			//$FCD
			IChunk fcd = f.getFcdDataItem().getChunk();
			String fcdRegion = resolveRegionName(fcd.getRegion());

			// function code 250 at FCD offset 68
			LOAD_CONST(code, 250);
			STORE_BYTE(code, fcd, 68);

			// opcode at FCD offset 69
			LOAD_LOCAL(code, new Local(VMType.INT32, "opcode"));
			STORE_BYTE(code, fcd, 69);

			// call the file handler with the function/opcode bytes and the whole FCD
			INJECT(code,"$INST$EXTFH.extfh(new CobolDataReference("+fcdRegion+","+(fcd.getOffset()+68)+",2),"
							+ "new CobolDataReference("+fcdRegion+","+fcd.getOffset()+","+216+"));");

			// Status bytes are copied only when the file declares a FILE STATUS, and only the
			// first declared status item receives them.
			if(f.getFileStatuses().length>0) {

				//FILE STATUS 0 and 1
				Chunk fsChunk = f.getFileStatuses()[0].getChunk();

				LOAD_UNSIGNED_BYTE(code,fcd,0);
				STORE_BYTE(code,fsChunk,0);

				LOAD_UNSIGNED_BYTE(code,fcd,1);
				STORE_BYTE(code,fsChunk,1);

			}

			INJECT(code,"}");
		}
	}
	
	/**
	 * The generated init fills working storage with the default byte, copies and patches each FCD,
	 * and applies initial values only once per instance, guarded by $INITIALIZED$; local storage,
	 * by contrast, is zeroed on every call.
	 */
	private static void INIT_METHOD(JvmCode code, Collector c) {
		INJECT(code,"private void init(CobolLocalData $CLD$) {");
		if(c.getWorkingStorage().size()>0) {

			INJECT(code,"if (!$INITIALIZED$) {");

			INJECT(code,"Raw.initMemory("+resolveRegionName(Region.WORKING_STORAGE)+", 0, "+c.getWorkingStorage().size()+", (byte) "+c.getContext().getDEFAULTBYTE().getByteValue()+");");

			for(FileDeclaration fd:c.getFiles(false)) {

				//copy FCD from literal
				String literalRegion = resolveRegionName(fd.getFcdLiteral().getRegion());
				String fcdRegion = resolveRegionName(fd.getFcdDataItem().getChunk().getRegion());
				int fcdOffset = fd.getFcdDataItem().getChunk().getOffset();

				INJECT_INLINE_COMMENT(code, "Copying FCD from literals");

				INJECT(code,"Raw.copyMemory("+literalRegion+","+fd.getFcdLiteral().getOffset()+","
								+fcdRegion+","+fcdOffset+","+fd.getFcdDataItem().getChunk().getSize()+");");

				// The record, file name and key addresses are stored only for files that have a
				// name; the key block address is stored only when a key block literal also exists.
				if(fd.getFileName()!=null) {
					if(fd.getKeyBlockLiteral()!=null) {
						//Storing file key area address
						IChunk keyBlockLiteralChunk = fd.getKeyBlockLiteral();

						INJECT_INLINE_COMMENT(code, "Storing key definition address");

						INJECT(code,"Comp5.store($RUT$.getRunUnit().getAddress("+resolveRegionName(keyBlockLiteralChunk.getRegion())+","+keyBlockLiteralChunk.getOffset()+"),"+fcdRegion+","+(fcdOffset+184)+","+8+");");

					}

					//Initialize file name
					IChunk fileNameChunk = fd.getFileName().getChunk();

					INJECT_INLINE_COMMENT(code, "Storing file name address");

					INJECT(code,"Comp5.store($RUT$.getRunUnit().getAddress("+resolveRegionName(fileNameChunk.getRegion())+","+fileNameChunk.getOffset()+"),"+fcdRegion+","+(fcdOffset+168)+","+8+");");

					//Initialize file name length
					INJECT_INLINE_COMMENT(code, "Storing file name length");

					// The length is the byte size of the file name item, which is known at compile
					// time, so it is emitted as a constant.
					INJECT(code,"CompX.store("+fileNameChunk.getSize()+","+fcdRegion+","+(fcdOffset+54)+","+2+");");

					//Initialize record pointer
					IChunk recordChunk = fd.getRecords()[0].getChunk();

					INJECT_INLINE_COMMENT(code, "Storing record address");

					INJECT(code,"Comp5.store($RUT$.getRunUnit().getAddress("+resolveRegionName(recordChunk.getRegion())+","+recordChunk.getOffset()+"),"+fcdRegion+","+(fcdOffset+160)+","+8+");");
				}

			}

			for(DataItemDeclaration initDec: c.getInitializationList()) {

				DataItem base = initDec.getDataItem();

				int rank = base.getOccursRank();

				// For an item inside tables, one loop is opened per OCCURS rank. The first loop
				// emitted uses index rank-1 and the times of the innermost OCCURS (the item
				// itself, or its nearest OCCURS parent); each further loop walks one parent
				// outward. For rank 2, i1 runs over the inner table and i0, nested inside it, runs
				// over the outer one.
				if(rank>0) {
					if(!base.isOccurs()) base = base.getParentOccurs();
					for(int r=rank-1;r>=0;r--) {
						INJECT(code,"for(int i"+r+"=0;i"+r+"<"+base.getDeclaredTimes()+";i"+r+"++){");
						base = base.getParentOccurs();
					}
				}

				StmtEmitters.call(code,new Move(initDec,initDec.getValue(),new DataItemReference(initDec,initDec,true)));

				// Closes exactly the loops opened above, one brace per rank.
				for (int r = 0; r < rank; r++) INJECT(code, "}");
			}

			// Setting the flag inside the guard makes later calls skip the storage reset and the
			// initial-value moves until the generated cancel clears it.
			INJECT(code,"$INITIALIZED$ = true;");
			INJECT(code,"}");
		}
		if(c.getLocalStorage().size()>0) {
			INJECT(code,"Raw.initMemory("+resolveRegionName(Region.LOCAL_STORAGE)+", 0, "+c.getLocalStorage().size()+", (byte) 0);");
		}
		INJECT(code,"}");
	}
	
	/**
	 * The generated cancel acts only on an initialized instance: it closes the files that are
	 * still open and clears $INITIALIZED$, so the next entry initializes working storage again.
	 */
	private static void CANCEL_METHOD(JvmCode code, Collector c) {
		INJECT(code,"@Override ");
		INJECT(code,"public void cancel() {");
		
		INJECT(code,"if ($INITIALIZED$) {");

		//Force close of files that are still open
		for(FileDeclaration fd:c.getFiles(false)) {
			IChunk fcd = fd.getFcdDataItem().getChunk();
			if(fd.getNeedsClose()) {
				// An FCD byte 7 value below 128 marks the file as open. Opcode 128 is passed
				// to the file method to close it before the program state is reset.
				INJECT(code,"if ("+getLOAD_UNSIGNED_BYTECode(
								fcd,fcd.getOffset()+7)+" < "+128+"){"+fd.getMethodName("file")+"("+128+");}");
			}
		}
		
		INJECT(code,"$INITIALIZED$ = false;}}");
	}
	
	/**
	 * Each used named condition becomes a boolean method with one int parameter per OCCURS rank
	 * (i0, i1, ...); the condition is loaded onto the evaluation stack and popped as the return
	 * expression, which keeps the stack balanced.
	 */
	private static void CONDITION_NAMES(JvmCode code, Collector c) {
		for(NamedConditionDeclaration nc:c.getScope().getNamedConditions()) {
			if(nc.isUsed()) {
				INJECT(code,"protected boolean "+nc.getInternalName()+'(');
				int rank = nc.getSyntheticReference().getDataItem().getOccursRank();
				if(rank>0) {
					INJECT(code,"int i0");
					for(int i=1; i<rank; i++) {
						INJECT(code,",int i"+i);
					}
				}
				INJECT(code,"){");
				LOAD(code,nc.getSyntheticCondition());
				INJECT(code,"return ("+code.pop()+");");
				INJECT(code,"}");
			}
		}
	}
	
	/**
	 * Each reached procedure that is not inline gets a $SLICE$ method named by its procedure
	 * index; it returns -1 when control runs off its end, and procedures that stop flow get no
	 * trailing return.
	 */
	private static void CODE_SLICES(JvmCode code, Collector c) {
		Code program = c.getCode();
		int imax = program.getProceduresCount();
		for(int i=0;i<imax;i++) {
			Procedure p = program.getProcedure(i);
			if(p.isReached() && !p.isInline()) {
				INJECT(code,"private int $SLICE$"+i+"("+"CobolLocalData "+"$CLD$"+"){");
				StmtEmitters.call(code, p.getCode());
				if(!p.isStopFlow()) INJECT(code,"return -1;");
				INJECT(code,"}");
			}
		}
	}
	
	/**
	 * Each linked range becomes a $RANGE$ method that takes a start procedure, an end procedure
	 * and the local data, and returns -1 when it finishes normally.
	 */
	private static void JMP_RANGES(JvmCode code, Collector c) {
		Code program = c.getCode();
		Code.LinkedRange[] ranges = program.getLinkedRanges();
		for(int i=0;i<ranges.length;i++) {
			INJECT(code,"private int $RANGE$"+i+"(int "+"$from$"+","+"int "+"$to$"+","+"CobolLocalData "+"$CLD$"+"){");
			if(ranges[i].simpleProc()) { //Il range coincide con una singola procedura che puo' essere emessa senza switch e senza label
				Procedure p = program.getProcedure(ranges[i].getFrom());
				StmtEmitters.call(code, p.getCode());
				if(!p.isStopFlow()) INJECT(code,"return -1;");
			} else {
				//il range e' solitamente piu lungo di una singola procedura...
				//costruisco dentro una funzione lo switch...
				if(ranges[i].isContainsShortJump()||ranges[i].getOutboundCount()>0) {
					INJECT(code,"$RANGE$"+":");
					INJECT(code,"while(true)");
				}
				boolean pstopFlow = false;
				INJECT(code,"switch("+"$from$"+"){");
				int ifrom = ranges[i].getFrom();
				int ito = ranges[i].getTo();
				for(int h=ifrom;h<=ito;h++) {
					Procedure p = program.getProcedure(h);
					// A case label goes where a procedure needs a direct entry, or after a
					// procedure that stops flow, because code after that point cannot be reached
					// by falling through.
					if(pstopFlow || p.isLabelNeeded()) INJECT(code,"case "+h+':');
					pstopFlow = p.isStopFlow();
					if(p.isInline()) {
						code.setInlineMode(true);
						StmtEmitters.call(code,p.getCode());
						code.setInlineMode(false);
					} else {
						// When a slice may return a new target (it has a GO TO, or it is non-leaf
						// in a program with GOBACK), the result goes into $from$, and any value
						// other than -1 restarts the switch at that target.
						if(p.hasGoto() || (code.isRetTfo() && !p.isLeafCode())) {
							INJECT(code,"$from$"+'=');
						}
						INJECT(code,"$SLICE$"+h+'('+"$CLD$"+");");
						if(p.hasGoto() || (code.isRetTfo() && !p.isLeafCode())) {
							INJECT(code,"if (" + "$from$" + "!= " + -1 + "){");
							INJECT(code,"continue "+"$RANGE$"+";");
							INJECT(code,"}");
						}
					}
					if(!p.isStopFlow()) {
						if (p.isRetNeeded()) {
							// With sliding allowed, the procedure returns only when it is the
							// requested end $to$ and otherwise falls through into the next case;
							// without sliding, it always returns here.
							if(p.isSlideAllowed()) {
								INJECT(code,"if("+"$to$"+"=="+h+"){");
							}
							INJECT(code,"return -1;");
							if(p.isSlideAllowed()) {
								INJECT(code, "}");
							}
						}
					}
				}
				INJECT(code,"default:");
				// A target missing from this range with zero in its high 16 bits raises an error;
				// a value that carries a high part is returned to the caller, in the same encoding
				// that $LJ$ decodes.
				INJECT(code,"if ("+"$from$"+">>> 16 == 0) throw new InvalidInstructionPointer();");
				INJECT(code,"return "+ "$from$" +";");
				INJECT(code,"}");
			}
			INJECT(code,"}");
		}
	}
	
	/**
	 * Emits $IO_MODE_ERR$ only when error procedures exist: each of modes 0 to 3 that has a
	 * section runs it through JMP_RET_PROC and returns true, and every other mode returns false.
	 */
	private static void ERROR_STUB(JvmCode code) {
		ErrorProcedures ep = code.getErrorProcedures();
		if(ep.isEmpty()) return;
		INJECT(code,"private boolean "+"$IO_MODE_ERR$"+"(int mode){");
		INJECT(code,"switch(mode){");
		for (int i=0; i<4; i++) {
			Section s = ep.get(i);
			if(s!=null) {
				INJECT(code,"case "+i+':');
				JMP_RET_PROC(code, s.getStart(), s.getEnd());
				INJECT(code,"return true;");
			}
		}
		INJECT(code,"}");
		INJECT(code,"return false;");
		INJECT(code,"}");
	}
	
	/**
	 * Each entry point becomes $ENTRY$i, wrapped in LifeCycle.enter and a finally block holding
	 * LifeCycle.exit. Linkage fields are bound by argument position, and j counts unused
	 * parameters too, so params[j] always matches the j-th declared argument. Local storage is
	 * allocated before init, because init zeroes it.
	 */
	private static void ENTRYPOINTS(JvmCode code, Collector c) {
		for(int i=0;i<c.getCode().getEntryPointsCount();i++) {
			EntryPoint ep = c.getCode().getEntryPoint(i);
			INJECT(code,"@Entrypoint(\""+ep.getName()+"\") ");
			INJECT(code,"public int $ENTRY$"+i+"(CobolDataReference... params){");
			INJECT(code, "try {");
			INJECT(code, "LifeCycle.enter($RUT$, this);");
			if(ep.getEntryPointArguments()!=null) {
				int j=0;
				for(LinkageParam p:ep.getEntryPointArguments().getArguments()) {
					if(p.isUsed()) {
						INJECT(code,resolveRegionName(Region.LINKAGE)+p.getDataItemDeclaration().getRecordIndex()+"=params["+ j+"];");
					}
					j++;
				}
			}
			INJECT(code,"final CobolLocalData "+"$CLD$"+" = new CobolLocalData();");

			if(c.getLocalStorage().size()>0) {
				INJECT(code,resolveRegionName(Region.LOCAL_STORAGE)+" = LifeCycle.allocStack("+"$RUT$"+','+
				(c.getContext().isNativeMemory()?"NativeMemory.class":"ManagedMemory.class") +','+c.getLocalStorage().size()+");");
			}

			INJECT(code,"init");
			INJECT(code,"("+"$CLD$"+");");

			JMP_RET_PROC(code,ep.getProcedureIndex(),65535);
			INJECT(code, "} finally {");
			INJECT(code, "LifeCycle.exit($RUT$, this);");
			INJECT(code, "}");
			INJECT(code,"return 0;");
			INJECT(code,"}");
		}
	}
	
	/**
	 * main always calls the first entry point, $ENTRY$0, with no parameters, and passes its int
	 * result to LifeCycle.stop.
	 */
	private static void MAIN(JvmCode code, Collector c) {
		INJECT(code,"public static void main (String args[]) {");
		INJECT(code,"LifeCycle.storeCommandLine(args);");
		INJECT(code,c.getModuleName()+" instance = ("+c.getModuleName()+")LifeCycle.load("+c.getModuleName()+".class);");
		INJECT(code,"LifeCycle.stop(instance.getRunUnitThread(), instance.$ENTRY$0());");
		INJECT(code,"}");
	}
	
	/**
	 * A literal table no larger than the LTSIZE limit is written as a byte array initializer. A
	 * larger table becomes a zero-filled array of the same length, loaded at class initialization
	 * from the resource named literals, which emit attaches using the same size test.
	 */
	private static void LIT_TABLE(JvmCode code, Collector c) {
		final String staticRegion = resolveRegionName(Region.STATIC);
		final byte[] litTable = c.getContext().getLiterals().toByteArray();
		if (litTable.length>0) {
			if (litTable.length<=c.getContext().getLTSIZE().getSize()) {//small LT, inlined in the source
					// Java byte values convert to signed decimals, so bytes above 127 appear as
					// negative literals, which the byte[] initializer accepts.
					INJECT(code,"private static final IMemory "+staticRegion+" = new LocalMemory(new byte[]{"+litTable[0]);
					for (int i=1; i<litTable.length; i++) INJECT(code,","+litTable[i]);
					INJECT(code, "});");
			} else {//large LT, external .literals handling
					INJECT(code, "private static final IMemory " + staticRegion + " = new LocalMemory(new byte[" + litTable.length + "]);");
					INJECT(code, "static{Raw.initMemory(" + c.getModuleName() + ".class, " + staticRegion + ", \"" + "literals" + "\");}");
			}
		}
	}

	/**
	 * Declares one private field per collected class field, typed by the VMType class that matches
	 * its magnitude.
	 */
	private static void PROMOTED_VARS(JvmCode code, Collector c) {
		for(ClassField cf:c.getFields().toArray()) {
			INJECT(code,"private "+ VMType.from(cf.getMagnitude()).getClassName() + ' '+ cf.getName() + ';');
		}
	}
	
	private static void END(JvmCode code) {
		INJECT(code,"}");
	}

	public static List<JavaSourceFile> emit(Collector collector) {
		
		Context ctx = collector.getContext();

		final JvmCode code = new JvmCode();
		code.setNameGenerator(collector.getNameGenerator());
		code.setStaticData(ctx.getLiterals().toByteArray());
		code.setErrorProcedures(collector.getCode().getErrorProcedures());
		code.setJmps(collector.getCode().getJumpsMap());
		code.setLongJmps(collector.getCode().getLongJumpsMap());
		code.setRanges(collector.getCode().getLinkedRanges());
		// The GOBACK flag is what JMP_RANGES reads to decide whether non-leaf slices may redirect
		// control.
		code.setRetTfo(collector.getCode().hasGoback());

		PACKAGE(code,collector);
		HEADER(code);
		IMPORTS(code);
		ANNOTATIONS(code,collector);
		CLASS(code,collector);
		FIELDS(code,collector);
		GET_RUN_UNIT(code);
		LONG_JMP_MAP(code);
		EXTFH(code,collector);
		INIT_METHOD(code,collector);
		CANCEL_METHOD(code,collector);
		CONDITION_NAMES(code,collector);
		CODE_SLICES(code,collector);
		JMP_RANGES(code,collector);
		ERROR_STUB(code);
		ENTRYPOINTS(code,collector);
		MAIN(code,collector);
		LIT_TABLE(code,collector);
		PROMOTED_VARS(code,collector);
		END(code);

		


		// Every value loaded onto the evaluation stack must be popped or stored; a leftover value
		// means some emitter left the stack unbalanced.
		if(code.evaluationStackSize()>0) {
			throw new COBOLCompilerException("Internal error, evaluation stack non-empty");
		}

		JavaSourceFile sourceFile  = new JavaSourceFile(ctx.getILOUTPUT().getOutputPath(),ctx.getCODEDUMP().getPath(),collector.getPackageName(),collector.getModuleName(),code.toString(), false);
		// This mirrors the size test in LIT_TABLE, so the .literals resource is attached exactly
		// when the generated static initializer reads one.
		if(code.getStaticData().length>collector.getContext().getLTSIZE().getSize()) {
			sourceFile.addResourceFile(new BinaryFile(collector.getContext().getILOUTPUT().getOutputPath(),collector.getPackageName(),collector.getModuleName()+'.'+ "literals",code.getStaticData()));
		}


		return Arrays.asList(sourceFile);
	}
}
