/*
 * Commits through Esql.COMMIT and copies the resulting SQLCODE and SQLERRMC into up to two items
 * passed by the caller. call links RET_CODE and RET_ERMC to the caller's arguments, perform runs
 * the single paragraph MAIN_PROG, and the program returns RETURN_CODE, which holds the COMMIT
 * result. SQLCA is the communication area that COMMIT receives; the copies read its bytes at fixed
 * offsets, so they depend on that layout. main lets the class run as its own run unit.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.Esql;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_COMMIT implements VelteraCall,VelteraClass {
	String[] gArgs;

	/**
	 * Allocates each special register in its own memory: RETURN_CODE, ESQL_BIND_IND and
	 * ESQL_BIND_TYPE as 8-byte signed 18-digit binaries and ESQL_CURS_HNDL as a 4-byte object
	 * field, all starting at ZERO, plus the 2-byte TRANSACTION_STATUS.
	 */
	public EDBI_COMMIT() {
		
		RETURN_CODE_MEM=
			Factory.getNotOptmzdMem(8);
		
		RETURN_CODE=(NumericVar)
			Factory.getVarBinary(
				RETURN_CODE_MEM,
				0,
				8,
				false,
				ZERO,
				null,
				null,
				"RETURN-CODE",
				false,
				18,
				0,
				true,
				false,
				false);
				
				TRANSACTION_STATUS_MEM=
					Factory.getNotOptmzdMem(2);
				
				TRANSACTION_STATUS=(PicX)
					Factory.getVarAlphanumPrv(
						TRANSACTION_STATUS_MEM,
						0,
						2,
						false,
						null,
						null,
						null,
						"TRANSACTION-STATUS",
						false,
						false);
				
					ESQL_CURS_HNDL_MEM=
						Factory.getNotOptmzdMem(4);
					
					ESQL_CURS_HNDL=(NumericVar)
						Factory.getVarObject(
							ESQL_CURS_HNDL_MEM,
							0,
							4,
							false,
							ZERO,
							null,
							null,
							"ESQL-CURS-HNDL",
							false,
							0,
							0,
							false,
							false,
							false);
					
						ESQL_BIND_IND_MEM=
							Factory.getNotOptmzdMem(8);
						
						ESQL_BIND_IND=(NumericVar)
							Factory.getVarBinary(
								ESQL_BIND_IND_MEM,
								0,
								8,
								false,
								ZERO,
								null,
								null,
								"ESQL-BIND-IND",
								false,
								18,
								0,
								true,
								false,
								false);
						
							ESQL_BIND_TYPE_MEM=
								Factory.getNotOptmzdMem(8);
							
							ESQL_BIND_TYPE=(NumericVar)
								Factory.getVarBinary(
									ESQL_BIND_TYPE_MEM,
									0,
									8,
									false,
									ZERO,
									null,
									null,
									"ESQL-BIND-TYPE",
									false,
									18,
									0,
									true,
									false,
									false);
							
								}

								/**
								 * Keeps the arguments on the instance and in the shared
								 * FactoryData; returning null means main's first call passes no
								 * linkage items.
								 */
								public Object[] _setCommandLineArgs(String[] gArgs) {
									FactoryData data=Factory.get();
									this.gArgs = gArgs;
									data.gArgs=gArgs;
									return null;
								}

								public static void _preload() {
									Factory.preload();
								}

								/**
								 * NewRunUnitException switches program and arguments and repeats
								 * the loop. StopRunException and a normal return set the exit
								 * code. Any other Throwable is logged, shown in an ErrorBox and
								 * mapped to 255 before stopRun and System.exit.
								 */
								public static void main(String[] argv0) {
									Object[] argv = argv0;
									boolean firstPass=true;
									ScreenUtility.getGuiFactory();
									VelteraCall __isc_pgm = new EDBI_COMMIT();
									Object[] args=((EDBI_COMMIT)__isc_pgm)._setCommandLineArgs(argv0);
									int stopCode = 0;
									Logger trace=LoggerFactory.get(LoggerFactory.TR_C_STACK);
									while (true) {
										try {
											if (firstPass) {
												Version.checkVersion((VelteraClass)__isc_pgm);
											}
											_preload();
											__isc_pgm = Factory.activeCallsPush(__isc_pgm,argv);
											if(trace!=null) trace.info("ENTER PROGRAM 'EDBI_COMMIT' {");
											Object rc = __isc_pgm.call(args);
											// rc is the RETURN_CODE that call returns, so a
											// standalone run exits with the COMMIT result
											// converted to int, unless a GobackException carries
											// another value.
											stopCode = ((CobolVar)rc).toint();
											break;
										} catch(NewRunUnitException e) {
											firstPass=false;
											Factory.activeCallsPop();
											__isc_pgm=e.call;
											argv=args=e.argv;
										} catch(StopRunException e) {
											stopCode = e.getExitCode();
											break;
										} catch (Throwable t) {
											Logger log=LoggerFactory.getCurrLog();
											if(log!=null) {
												StringWriter sw=new StringWriter();
												t.printStackTrace(new PrintWriter(sw));
												log.info(sw.toString());
											}
											ErrorBox.show(t);
											stopCode = 255;
											break;
										} finally { 
											if(trace!=null) trace.info("EXIT PROGRAM 'EDBI_COMMIT' }");
										}
									}

									Factory.stopRun(stopCode);
									System.exit(stopCode);
									}
								public int velteraVersion() {
									return 1145;
								}

								public int velteraRequired() {
									return 1142;
								}

									public static final String[] $comp_flags$ = {"EDBI_COMMIT","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
									private static byte[] $classUID$={
										118,118,115,118,115,116,115,114,118,114,118,117,115,119,115,112,114,124,115
										,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113
										,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
									/**
									 * Here finalize is not invoked from call, so the flag only
									 * guards calls made elsewhere, such as by the garbage
									 * collector.
									 */
									private boolean atProgramEnd=true;
									private Memory               RETURN_CODE_MEM;
									private NumericVar           RETURN_CODE;
									private Memory               TRANSACTION_STATUS_MEM;
									private PicX                 TRANSACTION_STATUS;
									private Throwable            EXCEPTION_OBJECT;
									private Memory               ESQL_CURS_HNDL_MEM;
									private NumericVar           ESQL_CURS_HNDL;
									private Memory               ESQL_BIND_IND_MEM;
									private NumericVar           ESQL_BIND_IND;
									private Memory               ESQL_BIND_TYPE_MEM;
									private NumericVar           ESQL_BIND_TYPE;
									/**
									 * 320 bytes, all of them taken by SQLCA at offset 0.
									 */
									public Memory wsMem = Factory.getNotOptmzdMem(320);
									
									private PicX SQLCA=
										Factory.getVarAlphanum(
											wsMem,
											0,
											320,
											false,
											null,
											null,
											null,
											"SQLCA",
											false,
											false);
									
									/**
									 * Bytes 12 to 15 of SQLCA, a signed nine-digit native binary;
									 * MAIN_PROG copies these four bytes raw to RET_CODE.
									 */
									private NumericVar SQLCODE=
										Factory.getVarNativeBinary(
											SQLCA,
											12,
											4,
											false,
											null,
											null,
											null,
											"SQLCODE",
											false,
											9,
											0,
											true,
											false,
											false,
											false);
									
										/**
										 * Bytes 16 and 17, a signed four-digit native binary that
										 * holds the length of SQLERRMC's text in the SQLCA layout;
										 * it is not passed back.
										 */
										private NumericVar SQLERRML=
											Factory.getVarNativeBinary(
												SQLCA,
												16,
												2,
												false,
												null,
												null,
												null,
												"SQLERRML",
												false,
												4,
												0,
												true,
												false,
												false,
												false);
										
											/**
											 * The 254 bytes from offset 18 through 271, copied
											 * whole to RET_ERMC regardless of SQLERRML.
											 */
											private PicX SQLERRMC=
												Factory.getVarAlphanum(
													SQLCA,
													18,
													254,
													false,
													null,
													null,
													null,
													"SQLERRMC",
													false,
													false);
											
												private NumericVar SQLERRD=
													Factory.getVarNativeBinary(
														SQLCA,
														280,
														4,
														false,
														null,
														new int[]{4},
														new int[]{6},
														"SQLERRD",
														false,
														9,
														0,
														true,
														false,
														false,
														false);
												
													
														/**
														 * Linkage item with no memory until call links it to
														 * the caller's first argument; MAIN_PROG writes four
														 * bytes at its offset, so the caller's item needs at
														 * least four bytes.
														 */
														public Memory RET_CODE$0=null;
														public NumericVar RET_CODE=Factory.getVarNativeBinary( 
															RET_CODE$0,
															0,
															4,
															false,
															null,
															null,
															null,
															"RET-CODE",
															false,
															9,
															0,
															true,
															false,
															false,
															false);
														
														/**
														 * Linked to the caller's second argument only when
														 * two or more are passed; it receives 254 raw bytes,
														 * so the caller's item needs at least that length.
														 */
														public Memory RET_ERMC$0=null;
														public PicX RET_ERMC=Factory.getVarAlphanum( 
															RET_ERMC$0,
															0,
															254,
															false,
															null,
															null,
															null,
															"RET-ERMC",
															false,
															false);
														
														private void $programFinalize$() {
														}
														public void finalize() {
															if(atProgramEnd) {
																$programFinalize$();
																atProgramEnd=false;
															}
														}

														
														/**
														 * Calls getMemory on SQLCA and both linkage items
														 * and discards the results.
														 */
														public void syncMemory(){
															SQLCA.getMemory();
															RET_CODE.getMemory();
															RET_ERMC.getMemory();
														}

													/**
													 * Two or more arguments link RET_ERMC to index 1 and
													 * then, by falling through, RET_CODE to index 0; one
													 * argument links only RET_CODE, and none leaves both
													 * unlinked. A GobackException with a value returns
													 * that value; otherwise RETURN_CODE, the COMMIT
													 * result, is returned.
													 */
													public Object call(Object[] nUsErArGuMeNtS) {
														Version.checkVersion(this);
														switch(nUsErArGuMeNtS==null?0:nUsErArGuMeNtS.length) {
															case 0:
																break;
															default:
																RET_ERMC.link(
																	(CobolVar)nUsErArGuMeNtS[1]);
															case 1:
																RET_CODE.link(
																	(CobolVar)nUsErArGuMeNtS[0]);
														}
														try {
															{
																perform(1,1);
															}
														} catch(GobackException $ex$) {
															if($ex$.getReturnValue() != null) {
																{
																	CobolVar $ret$=$ex$.getReturnValue();
																	return $ret$;
																}
															}
														}
														return RETURN_CODE;
													}
													/**
													 * With only paragraph 1, perform(1,1) runs MAIN_PROG
													 * once; a GotoException to any other number falls
													 * into default and ends the loop.
													 */
													public void perform(int $start$,int $stop$) {
														boolean $goon$=true;
														while ($goon$) {
															try {
																switch($start$) {
																	case 1:
																		$start$=MAIN_PROG();
																		if($stop$==1) {
																			$goon$=false;
																			break;
																		}
																	default:
																		$goon$=false;
																		break;
																}
															} catch (GotoException $ge) {
																$start$=$ge.parNum;
															} catch (ExitSectionException $ex) {
																$goon$=false;
															}
														}
													}

														/**
														 * Passes SQLCA so that COMMIT can fill SQLCODE and
														 * SQLERRMC, which the following copies then read.
														 */
														private final int MAIN_PROG() throws GotoException {
															RETURN_CODE.set(Esql.COMMIT(new CobolVar[]{SQLCA}))
															;

															// hand SQLCODE and SQLERRMC back to the caller's linkage items
															SQLCODE.getMemory().copy(12,RET_CODE.getMemory(),RET_CODE.getOffset(),4)
															;

															// The byte count 254 matches both SQLERRMC and
															// RET_ERMC, so the whole message area moves,
															// trailing bytes included.
															SQLERRMC.getMemory().copy(18,RET_ERMC.getMemory(),RET_ERMC.getOffset(),254)
															;


															// When this program was reached by a call, it leaves
															// through GobackException; otherwise MAIN_PROG
															// returns 0 and perform stops after paragraph 1. In
															// both cases call returns RETURN_CODE unless the
															// exception carries a value.
															if(Factory.isCalled("EDBI_COMMIT")) {
																throw GobackException.go;
															}

															return 0;
														}

														/**
														 * Initial value for RETURN_CODE and the ESQL fields;
														 * because it is static, it exists before the
														 * constructor runs.
														 */
														static final
														NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
	}
