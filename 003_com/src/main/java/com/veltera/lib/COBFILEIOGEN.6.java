package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.io.CobolFile;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Program class usable as a process entry point through main and as a callable module through
 * VelteraCall. All working storage is built in the constructor as views over byte arrays from
 * Factory.getMem.
 */
public class COBFILEIOGEN implements VelteraCall, VelteraClass {
/**
 * Puts argv into both the Factory-wide gArgs and this object's gArgs. The null return becomes the
 * call arguments of the first run unit in main.
 */
public Object[] _setCommandLineArgs( String[] argv )
{
  Factory.get().gArgs = argv;
  gArgs = argv;
  return null;
}
/**
 * Runs run units in a loop until one returns, stops or fails. A NewRunUnitException replaces the
 * running program and starts over with its arguments. The exit status is the call's return value,
 * the stop code, or 255 for any other Throwable.
 */
public static void main( String[] argv ) {
  VelteraCall module;
  Object[] args = argv;
  int retcode = 0;
  Object[] margs;
  boolean oneMoreRunUnit = true;
  boolean firstRunUnit = true;
  ScreenUtility.getGuiFactory();
  module = new COBFILEIOGEN();
  // _setCommandLineArgs always returns null, so the first run unit is called with null arguments.
  // argv itself reaches activeCallsPush through args.
  margs = ((COBFILEIOGEN)module)._setCommandLineArgs( argv );
  Logger logger = LoggerFactory.get(2);
  while( oneMoreRunUnit ) {
  try {
    // the version is checked only for the first run unit
    if( firstRunUnit ) {
      // On later run units module is the program taken from the exception, and this check is
      // skipped for it.
      Version.checkVersion((VelteraClass)module);
    }
    // _preload and the push run inside the try, so a failure in either ends the process with 255
    // like any other Throwable.
    _preload();
    module = Factory.activeCallsPush(module,args);
    if(logger!= null)logger.info("ENTER PROGRAM 'COBFILEIOGEN' {");
    // The result must be a CobolVar; any other type raises ClassCastException, which the Throwable
    // handler turns into exit code 255.
    retcode = ((CobolVar)module.call(margs)).toint();
    oneMoreRunUnit = false;
  }
  catch( NewRunUnitException e ) {
    oneMoreRunUnit = true;
    firstRunUnit = false;
    // Pops the entry pushed for the run unit being replaced before the next iteration pushes
    // e.call.
    Factory.activeCallsPop();
    module = e.call;
    // From here on the pushed arguments and the call arguments are both the exception's argv.
    margs = args = e.argv;
  }
  catch( StopRunException e ) {
    oneMoreRunUnit = false;
    retcode = e.getExitCode();
  }
  catch( Throwable e ) {
    oneMoreRunUnit = false;
    // 255 marks an uncaught failure. The stack trace goes to the current log only when one exists,
    // while ErrorBox.show runs either way.
    retcode = 255;
    Logger localLogger = LoggerFactory.getCurrLog();
    if( localLogger != null ) {
      StringWriter writer = new StringWriter();
      PrintWriter pw = new PrintWriter(writer);
      e.printStackTrace(pw);
      localLogger.info(writer.toString());
    }
    ErrorBox.show(e);
  }
  finally {
    // Runs on every iteration, so EXIT is logged once per run unit, and also when the failure came
    // before ENTER was logged.
    if( logger!= null) logger.info("EXIT PROGRAM 'COBFILEIOGEN' }");        }
  }
  // stopRun gets the final code first, because System.exit does not return.
  Factory.stopRun(retcode);
  System.exit(retcode);
}
/**
 * main passes this object to Version.checkVersion as an VelteraClass, so these two numbers are
 * what that check can read from it.
 */
@Override
public int velteraVersion() { return 1145; }
@Override
public int velteraRequired() { return 1142; }
/**
 * Called at the start of every run unit, not once per process.
 */
public static void _preload() {
  Factory.preload();
} 
/**
 * Stays true until the four files have been finalized once.
 */
private boolean atProgramEnd = true;
String[] gArgs;
CobolFile file$OUTPUT_FILECLASS;
CobolFile file$OUTPUT_RECORDCLASS;
CobolFile file$OUTPUT_EXCEPTION;
CobolFile file$FD_COPYBOOK;
private byte[] RETURN_CODE$0;
private NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS$0;
private PicX TRANSACTION_STATUS;
/**
 * Record buffers are field initializers, which Java runs before the constructor body. The
 * constructor can therefore lay each record and its line field over the same 128 bytes at offset
 * 0.
 */
byte[] file$OUTPUT_FILECLASS$0 = Factory.getMem(128);
private PicX OUTPUT_FILECLASS;
private PicX OUTPUT_LINE_FC;
byte[] file$OUTPUT_RECORDCLASS$0 = Factory.getMem(128);
private PicX OUTPUT_RECORDCLASS;
private PicX OUTPUT_LINE_RC;
byte[] file$OUTPUT_EXCEPTION$0 = Factory.getMem(128);
private PicX OUTPUT_EXCEPTION;
private PicX OUTPUT_LINE_EXCEPTION;
byte[] file$FD_COPYBOOK$0 = Factory.getMem(128);
private PicX FD_COPYBOOK;
private PicX FD_LINE;
private byte[] SYSTEM_INFORMATION$0;
private PicX SYSTEM_INFORMATION;
private NumericVar RUNTIME_MAJOR_VERSION;
private NumericVar RUNTIME_MINOR_VERSION;
private byte[] COBFILEIO_BUILD$0;
private PicX COBFILEIO_BUILD;
private PicX FILLER$20;
private NumericVar MAJOR_VERSION;
private PicX FILLER$21;
private NumericVar MINOR_VERSION;
private byte[] RESULT_XMLWALKER$0;
private PicX RESULT_XMLWALKER;
private PicX XML_GUI_CALLED;
private PicX XML_EXPECTED_EFD_FORMAT;
private PicX XML_RETSTATUS;
private NumericVar XML_RETCODE;
private PicX XML_RETMESSAGE;
private NumericVar XML_MAXRECLEN;
private NumericVar XML_MINRECLEN;
private NumericVar XML_ITEM_IDX;
private NumericVar XML_ITEM_COUNT;
private NumericVar XML_IN_KEY;
private NumericVar XML_LEVEL;
private NumericVar XML_OCCURS_LEVEL;
private NumericVar XML_OCCURS_NUMBER_1;
private NumericVar XML_OCCURS_NUMBER_2;
private NumericVar XML_OCCURS_NUMBER_3;
private NumericVar XML_OCCURS_NUMBER_4;
private NumericVar XML_OCCURS_NUMBER_5;
private NumericVar XML_OCCURS_NUMBER_6;
private NumericVar XML_WITH_REDEFINES;
private byte[] MAX_XML_ITEM_MAX$0;
private NumericVar MAX_XML_ITEM_MAX;
private PicX XML_ITEM;
private NumericVar ITEM_LEVEL;
private NumericVar ITEM_ELEMENTARY;
private PicX ITEM_NAME;
private PicX ITEM_CHILD_NAME;
private PicX ITEM_PARENT_NAME;
private PicX ITEM_JNAME;
private NumericVar ITEM_OFFSET;
private PicX ITEM_TYPE;
private PicX ITEM_JTYPE;
private NumericVar ITEM_SIZE;
private NumericVar ITEM_DIGITS;
private NumericVar ITEM_SCALE;
private PicX ITEM_MAXVALUE;
private NumericVar ITEM_OCCURS_DIM;
private PicX ITEM_OCCURS;
private NumericVar ITEM_OCCURS_1;
private NumericVar ITEM_OCCURS_2;
private NumericVar ITEM_OCCURS_3;
private PicX XML_KEYS;
private NumericVar XML_KEY_COUNT;
private NumericVar XML_SEGMENT_T_COUNT;
private NumericVar XML_KEY_IDX;
private PicX XML_KEY_G_DUPLICATE;
private NumericVar XML_KEY_G_SEGMENTS;
private PicX XML_KEY;
private PicX XML_KEY_NAME;
private PicX XML_KEY_DUPLICATE;
private NumericVar XML_SEGMENT_COUNT;
private NumericVar XML_SEGMENT_IDX;
private PicX XML_SEGMENT_LIST;
private NumericVar XML_SEGMENT_OFFSET;
private NumericVar XML_SEGMENT_SIZE;
private PicX XML_SEGMENT_NAME;
private NumericVar XML_KEY_PART_COUNT;
private PicX XML_KEY_PART_NAME;
private PicX XML_ARRAY_CLASSES;
private NumericVar XML_ARRAY_CLASS_COUNT;
private NumericVar XML_ARRAY_CLASS_IDX;
private PicX XML_ARRAY_CLASS_CBLNAME;
private PicX XML_ARRAY_CLASS;
private NumericVar XML_REC_DEF_LAST_OCCURS;
private NumericVar XML_REC_DEF_IDX;
private NumericVar XML_REC_DEF_COUNT;
private PicX XML_REC_DEF;
public COBFILEIOGEN()
{
  OUTPUT_FILECLASS = Factory.getVarAlphanum(file$OUTPUT_FILECLASS$0,  0, 128, false, null, null, null, "OUTPUT-FILECLASS", false, false);
  // OUTPUT-LINE-FC is a second 128-byte view of the same record bytes, so writing one changes the
  // other.
  OUTPUT_LINE_FC = Factory.getVarAlphanum(OUTPUT_FILECLASS,  0, 128, false, null, null, null, "OUTPUT-LINE-FC", false, false);
  OUTPUT_RECORDCLASS = Factory.getVarAlphanum(file$OUTPUT_RECORDCLASS$0,  0, 128, false, null, null, null, "OUTPUT-RECORDCLASS", false, false);
  OUTPUT_LINE_RC = Factory.getVarAlphanum(OUTPUT_RECORDCLASS,  0, 128, false, null, null, null, "OUTPUT-LINE-RC", false, false);
  OUTPUT_EXCEPTION = Factory.getVarAlphanum(file$OUTPUT_EXCEPTION$0,  0, 128, false, null, null, null, "OUTPUT-EXCEPTION", false, false);
  OUTPUT_LINE_EXCEPTION = Factory.getVarAlphanum(OUTPUT_EXCEPTION,  0, 128, false, null, null, null, "OUTPUT-LINE-EXCEPTION", false, false);
  FD_COPYBOOK = Factory.getVarAlphanum(file$FD_COPYBOOK$0,  0, 128, false, null, null, null, "FD-COPYBOOK", false, false);
  FD_LINE = Factory.getVarAlphanum(FD_COPYBOOK,  0, 128, false, null, null, null, "FD-LINE", false, false);
  SYSTEM_INFORMATION$0 = Factory.getMem(68);
  SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION$0,  0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
  // The runtime version is read from bytes 38-39 and 40-41 of the 68-byte SYSTEM-INFORMATION, two
  // digits each.
  RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION,  38, 2, false, null, null, null, "RUNTIME-MAJOR-VERSION", false, 2, 0, false,  false, false);
  RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION,  40, 2, false, null, null, null, "RUNTIME-MINOR-VERSION", false, 2, 0, false,  false, false);
  // COBFILEIO-BUILD is 7 bytes: filler 0-1, MAJOR-VERSION 2-3, filler 4-5 and a one-digit
  // MINOR-VERSION at 6. 2 + 2 + 2 + 1 = 7, and the minor number only ranges 0 to 9.
  COBFILEIO_BUILD$0 = Factory.getMem(7);
  COBFILEIO_BUILD = Factory.getVarAlphanum(COBFILEIO_BUILD$0,  0, 7, false, null, null, null, "COBFILEIO-BUILD", false, false);
  FILLER$20 = Factory.getVarAlphanum(COBFILEIO_BUILD,  0, 2, false, $119$, null, null, null, false, false);
  MAJOR_VERSION = Factory.getVarDisplayAcu(COBFILEIO_BUILD,  2, 2, false, null, null, null, "MAJOR-VERSION", false, 2, 0, false,  false, false);
  FILLER$21 = Factory.getVarAlphanum(COBFILEIO_BUILD,  4, 2, false, $120$, null, null, null, false, false);
  MINOR_VERSION = Factory.getVarDisplayAcu(COBFILEIO_BUILD,  6, 1, false, null, null, null, "MINOR-VERSION", false, 1, 0, false,  false, false);
  // 143929 bytes covers only the fixed parts: a 2063-byte header, 137742 for XML-KEYS, 4100 for
  // XML-ARRAY-CLASSES, 11 for the XML-REC-DEF counters, 9 for XML-ITEM-OCC-IDX and 4 for
  // XML-RECORDS-AND-CONDITIONS. 2063 + 137742 + 4100 + 11 + 9 + 4 = 143929, so resizing any of
  // them shifts every later offset and this total.
  RESULT_XMLWALKER$0 = Factory.getMem(143929);
  // Offsets of the fields below count from the start of RESULT-XMLWALKER, not from their direct
  // parent. XML-RETSTATUS sits at 4, XML-RETCODE also at 4 and XML-RETMESSAGE at 6, and 6 + 2000 =
  // 2006 closes the 2002-byte group. Fields of a dynamic table count from the start of one element
  // instead.
  RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER$0,  0, 143929, false, null, null, null, "RESULT-XMLWALKER", false, false);
  XML_GUI_CALLED = Factory.getVarAlphanum(RESULT_XMLWALKER,  0, 1, false, null, null, null, "XML-GUI-CALLED", false, false);
  XML_EXPECTED_EFD_FORMAT = Factory.getVarAlphanum(RESULT_XMLWALKER,  1, 3, false, null, null, null, "XML-EXPECTED-EFD-FORMAT", false, false);
  XML_RETSTATUS = Factory.getVarAlphanum(RESULT_XMLWALKER,  4, 2002, false, null, null, null, "XML-RETSTATUS", false, false);
  XML_RETCODE = Factory.getVarDisplayAcu(XML_RETSTATUS,  4, 2, false, null, null, null, "XML-RETCODE", false, 2, 0, true,  false, false);
  XML_RETMESSAGE = Factory.getVarAlphanum(XML_RETSTATUS,  6, 2000, false, null, null, null, "XML-RETMESSAGE", false, false);
  // Eight display digits: record lengths from 0 to 99999999.
  XML_MAXRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2006, 8, false, null, null, null, "XML-MAXRECLEN", false, 8, 0, false,  false, false);
  XML_MINRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2014, 8, false, null, null, null, "XML-MINRECLEN", false, 8, 0, false,  false, false);
  // Three digits each: item index and count range 0 to 999.
  XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2022, 3, false, null, null, null, "XML-ITEM-IDX", false, 3, 0, false,  false, false);
  XML_ITEM_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2025, 3, false, null, null, null, "XML-ITEM-COUNT", false, 3, 0, false,  false, false);
  XML_IN_KEY = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2028, 1, false, null, null, null, "XML-IN-KEY", false, 1, 0, false,  false, false);
  XML_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2029, 2, false, null, null, null, "XML-LEVEL", false, 2, 0, false,  false, false);
  XML_OCCURS_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2031, 1, false, null, null, null, "XML-OCCURS-LEVEL", false, 1, 0, false,  false, false);
  // Six five-digit OCCURS numbers span 2032 to 2061. The one-byte XML-WITH-REDEFINES at 2062 then
  // ends the fixed header at 2063.
  XML_OCCURS_NUMBER_1 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2032, 5, false, null, null, null, "XML-OCCURS-NUMBER-1", false, 5, 0, false,  false, false);
  XML_OCCURS_NUMBER_2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2037, 5, false, null, null, null, "XML-OCCURS-NUMBER-2", false, 5, 0, false,  false, false);
  XML_OCCURS_NUMBER_3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2042, 5, false, null, null, null, "XML-OCCURS-NUMBER-3", false, 5, 0, false,  false, false);
  XML_OCCURS_NUMBER_4 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2047, 5, false, null, null, null, "XML-OCCURS-NUMBER-4", false, 5, 0, false,  false, false);
  XML_OCCURS_NUMBER_5 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2052, 5, false, null, null, null, "XML-OCCURS-NUMBER-5", false, 5, 0, false,  false, false);
  XML_OCCURS_NUMBER_6 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2057, 5, false, null, null, null, "XML-OCCURS-NUMBER-6", false, 5, 0, false,  false, false);
  XML_WITH_REDEFINES = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2062, 1, false, null, null, null, "XML-WITH-REDEFINES", false, 1, 0, false,  false, false);
  // A 4-byte, 9-digit integer held outside RESULT-XMLWALKER. setDynamic takes it as the bound of
  // XML-ITEM.
  MAX_XML_ITEM_MAX$0 = Factory.getMem(4);
  MAX_XML_ITEM_MAX = Factory.getVarInt(MAX_XML_ITEM_MAX$0,  0, 4, false, null, null, null, "MAX-XML-ITEM-MAX", false, 9, 0, false,  false, false);
  // XML-ITEM is one 343-byte element of a dynamic table, and its fields count from 0 within the
  // element. ITEM-NAME starts at 5 and ITEM-OCCURS-DIM at 312, so bytes 3-4 and 301-311 carry no
  // named field here, yet they are part of the 343.
  XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER,  2063, 343, false, null, new int[]{0}, new int[]{0}, "XML-ITEM", false, false);
  ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM,  0, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-LEVEL", false, 2, 0, false,  false, false);
  ITEM_LEVEL.setInDynamic(null);
  ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM,  2, 1, false, null, new int[]{0}, new int[]{0}, "ITEM-ELEMENTARY", false, 1, 0, false,  false, false);
  ITEM_ELEMENTARY.setInDynamic(null);
  ITEM_NAME = Factory.getVarAlphanum(XML_ITEM,  5, 60, false, null, new int[]{0}, new int[]{0}, "ITEM-NAME", false, false);
  ITEM_NAME.setInDynamic(null);
  ITEM_CHILD_NAME = Factory.getVarAlphanum(XML_ITEM,  65, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-CHILD-NAME", false, false);
  ITEM_CHILD_NAME.setInDynamic(null);
  ITEM_PARENT_NAME = Factory.getVarAlphanum(XML_ITEM,  97, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-PARENT-NAME", false, false);
  ITEM_PARENT_NAME.setInDynamic(null);
  ITEM_JNAME = Factory.getVarAlphanum(XML_ITEM,  129, 60, false, null, new int[]{0}, new int[]{0}, "ITEM-JNAME", false, false);
  ITEM_JNAME.setInDynamic(null);
  ITEM_OFFSET = Factory.getVarDisplayAcu(XML_ITEM,  189, 6, false, null, new int[]{0}, new int[]{0}, "ITEM-OFFSET", false, 6, 0, false,  false, false);
  ITEM_OFFSET.setInDynamic(null);
  ITEM_TYPE = Factory.getVarAlphanum(XML_ITEM,  195, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-TYPE", false, false);
  ITEM_TYPE.setInDynamic(null);
  ITEM_JTYPE = Factory.getVarAlphanum(XML_ITEM,  227, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-JTYPE", false, false);
  ITEM_JTYPE.setInDynamic(null);
  ITEM_SIZE = Factory.getVarDisplayAcu(XML_ITEM,  259, 6, false, null, new int[]{0}, new int[]{0}, "ITEM-SIZE", false, 6, 0, false,  false, false);
  ITEM_SIZE.setInDynamic(null);
  ITEM_DIGITS = Factory.getVarDisplayAcu(XML_ITEM,  265, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-DIGITS", false, 2, 0, false,  false, false);
  ITEM_DIGITS.setInDynamic(null);
  ITEM_SCALE = Factory.getVarDisplayAcu(XML_ITEM,  267, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-SCALE", false, 2, 0, false,  false, false);
  ITEM_SCALE.setInDynamic(null);
  ITEM_MAXVALUE = Factory.getVarAlphanum(XML_ITEM,  269, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-MAXVALUE", false, false);
  ITEM_MAXVALUE.setInDynamic(null);
  ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM,  312, 1, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-DIM", false, 1, 0, false,  false, false);
  ITEM_OCCURS_DIM.setInDynamic(null);
  // ITEM-OCCURS keeps the element-relative numbering. It starts at 313 and its entries sit at 313,
  // 318 and 323, five digits each. They cover 313-327, so bytes 328-342 of the 30-byte group are
  // unnamed here.
  ITEM_OCCURS = Factory.getVarAlphanum(XML_ITEM,  313, 30, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS", false, false);
  ITEM_OCCURS_1 = Factory.getVarDisplayAcu(ITEM_OCCURS,  313, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-1", false, 5, 0, false,  false, false);
  ITEM_OCCURS_1.setInDynamic(null);
  ITEM_OCCURS_2 = Factory.getVarDisplayAcu(ITEM_OCCURS,  318, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-2", false, 5, 0, false,  false, false);
  ITEM_OCCURS_2.setInDynamic(null);
  ITEM_OCCURS_3 = Factory.getVarDisplayAcu(ITEM_OCCURS,  323, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-3", false, 5, 0, false,  false, false);
  ITEM_OCCURS_3.setInDynamic(null);
  // ITEM-OCCURS is marked only after its three entries. Every field of a table gets setInDynamic
  // before the table itself gets setDynamic, and new fields have to follow the same order.
  ITEM_OCCURS.setInDynamic(null);
  // The bound of XML-ITEM is the separate 4-byte integer MAX-XML-ITEM-MAX, so that integer has to
  // be built before this call.
  XML_ITEM.setDynamic(MAX_XML_ITEM_MAX, 0, false, null);
  // XML-KEYS starts at 2063, the same offset as XML-ITEM, because the dynamic tables take no bytes
  // of RESULT-XMLWALKER. 2063 + 137742 = 139805 is exactly where XML-ARRAY-CLASSES begins.
  XML_KEYS = Factory.getVarAlphanum(RESULT_XMLWALKER,  2063, 137742, false, null, null, null, "XML-KEYS", false, false);
  XML_KEY_COUNT = Factory.getVarDisplayAcu(XML_KEYS,  2063, 2, false, null, null, null, "XML-KEY-COUNT", false, 2, 0, false,  false, false);
  XML_SEGMENT_T_COUNT = Factory.getVarDisplayAcu(XML_KEYS,  2065, 2, false, null, null, null, "XML-SEGMENT-T-COUNT", false, 2, 0, false,  false, false);
  XML_KEY_IDX = Factory.getVarDisplayAcu(XML_KEYS,  2067, 2, false, null, null, null, "XML-KEY-IDX", false, 2, 0, false,  false, false);
  XML_KEY_G_DUPLICATE = Factory.getVarAlphanum(XML_KEYS,  2069, 6, false, null, null, null, "XML-KEY-G-DUPLICATE", false, false);
  XML_KEY_G_SEGMENTS = Factory.getVarDisplayAcu(XML_KEYS,  2075, 2, false, null, null, null, "XML-KEY-G-SEGMENTS", false, 2, 0, false,  false, false);
  // XML-KEY repeats 64 times at 2152 bytes each. 64 × 2152 = 137728, and 2077 + 137728 = 139805 is
  // the end of XML-KEYS after its 14-byte header of counts, index and global duplicate flag.
  XML_KEY = Factory.getVarAlphanum(XML_KEYS,  2077, 2152, false, null, new int[]{2152}, new int[]{64}, "XML-KEY", false, false);
  XML_KEY_NAME = Factory.getVarAlphanum(XML_KEY,  2077, 60, false, null, new int[]{2152}, new int[]{64}, "XML-KEY-NAME", false, false);
  XML_KEY_DUPLICATE = Factory.getVarAlphanum(XML_KEY,  2137, 6, false, null, new int[]{2152}, new int[]{64}, "XML-KEY-DUPLICATE", false, false);
  XML_SEGMENT_COUNT = Factory.getVarDisplayAcu(XML_KEY,  2143, 2, false, null, new int[]{2152}, new int[]{64}, "XML-SEGMENT-COUNT", false, 2, 0, false,  false, false);
  XML_SEGMENT_IDX = Factory.getVarDisplayAcu(XML_KEY,  2145, 2, false, null, new int[]{2152}, new int[]{64}, "XML-SEGMENT-IDX", false, 2, 0, false,  false, false);
  // XML-SEGMENT-LIST nests 16 entries of 70 bytes inside every XML-KEY. 2147 + 16 × 70 = 3267 is
  // where XML-KEY-PART-COUNT starts, and the inner step 70 equals the entry length.
  XML_SEGMENT_LIST = Factory.getVarAlphanum(XML_KEY,  2147, 70, false, null, new int[]{2152, 70}, new int[]{64, 16}, "XML-SEGMENT-LIST", false, false);
  XML_SEGMENT_OFFSET = Factory.getVarDisplayAcu(XML_SEGMENT_LIST,  2147, 5, false, null, new int[]{2152, 70}, new int[]{64, 16}, "XML-SEGMENT-OFFSET", false, 5, 0, false,  false, false);
  XML_SEGMENT_SIZE = Factory.getVarDisplayAcu(XML_SEGMENT_LIST,  2152, 5, false, null, new int[]{2152, 70}, new int[]{64, 16}, "XML-SEGMENT-SIZE", false, 5, 0, false,  false, false);
  // The three segment fields fill each 70-byte entry exactly: 5 + 5 + 60, at 2147, 2152 and 2157.
  XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_SEGMENT_LIST,  2157, 60, false, null, new int[]{2152, 70}, new int[]{64, 16}, "XML-SEGMENT-NAME", false, false);
  XML_KEY_PART_COUNT = Factory.getVarDisplayAcu(XML_KEY,  3267, 2, false, null, new int[]{2152}, new int[]{64}, "XML-KEY-PART-COUNT", false, 2, 0, false,  false, false);
  // XML-KEY-PART-NAME holds 16 names of 60 bytes. 3269 + 960 = 4229 = 2077 + 2152, so it ends
  // where the next XML-KEY element begins and one key element has no spare byte.
  XML_KEY_PART_NAME = Factory.getVarAlphanum(XML_KEY,  3269, 60, false, null, new int[]{2152, 60}, new int[]{64, 16}, "XML-KEY-PART-NAME", false, false);
  XML_ARRAY_CLASSES = Factory.getVarAlphanum(RESULT_XMLWALKER,  139805, 4100, false, null, null, null, "XML-ARRAY-CLASSES", false, false);
  XML_ARRAY_CLASS_COUNT = Factory.getVarDisplayAcu(XML_ARRAY_CLASSES,  139805, 2, false, null, null, null, "XML-ARRAY-CLASS-COUNT", false, 2, 0, false,  false, false);
  XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu(XML_ARRAY_CLASSES,  139807, 2, false, null, null, null, "XML-ARRAY-CLASS-IDX", false, 2, 0, false,  false, false);
  // These are two separate 64-entry arrays placed one after the other, not one array of pairs.
  // XML-ARRAY-CLASS-CBLNAME spans 64 × 32 = 2048 bytes from 139809, so entry n of XML-ARRAY-CLASS
  // lies 2048 bytes after entry n here. 2 + 2 + 2048 + 2048 = 4100.
  XML_ARRAY_CLASS_CBLNAME = Factory.getVarAlphanum(XML_ARRAY_CLASSES,  139809, 32, false, null, new int[]{32}, new int[]{64}, "XML-ARRAY-CLASS-CBLNAME", false, false);
  XML_ARRAY_CLASS = Factory.getVarAlphanum(XML_ARRAY_CLASSES,  141857, 32, false, null, new int[]{32}, new int[]{64}, "XML-ARRAY-CLASS", false, false);
  XML_REC_DEF_LAST_OCCURS = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  143905, 5, false, null, null, null, "XML-REC-DEF-LAST-OCCURS", false, 5, 0, false,  false, false);
  XML_REC_DEF_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  143910, 3, false, null, null, null, "XML-REC-DEF-IDX", false, 3, 0, false,  false, false);
  XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  143913, 3, false, null, null, null, "XML-REC-DEF-COUNT", false, 3, 0, false,  false, false);
  MAX_XML_REC_DEF_MAX$0 = Factory.getMem(4);
  MAX_XML_REC_DEF_MAX = Factory.getVarInt(MAX_XML_REC_DEF_MAX$0,  0, 4, false, null, null, null, "MAX-XML-REC-DEF-MAX", false, 9, 0, false,  false, false);
  // XML-REC-DEF also takes no fixed bytes: XML-ITEM-OCC-IDX starts at the same 143916. Its
  // 201-byte element is filled without gaps, ending with the 60-byte XML-RD-REDEFINES at 141.
  XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER,  143916, 201, false, null, new int[]{0}, new int[]{0}, "XML-REC-DEF", false, false);
  XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF,  0, 2, false, null, new int[]{0}, new int[]{0}, "XML-RD-LEVEL", false, 2, 0, false,  false, false);
  XML_RD_LEVEL.setInDynamic(null);
  XML_RD_NAME = Factory.getVarAlphanum(XML_REC_DEF,  2, 60, false, null, new int[]{0}, new int[]{0}, "XML-RD-NAME", false, false);
  XML_RD_NAME.setInDynamic(null);
  XML_RD_PIC = Factory.getVarAlphanum(XML_REC_DEF,  62, 40, false, null, new int[]{0}, new int[]{0}, "XML-RD-PIC", false, false);
  XML_RD_PIC.setInDynamic(null);
  XML_RD_OCCURS = Factory.getVarDisplayAcu(XML_REC_DEF,  102, 5, false, null, new int[]{0}, new int[]{0}, "XML-RD-OCCURS", false, 5, 0, false,  false, false);
  XML_RD_OCCURS.setInDynamic(null);
  XML_RD_OCCURS_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,  107, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-OCCURS-SIZE", false, 6, 0, false,  false, false);
  XML_RD_OCCURS_SIZE.setInDynamic(null);
  XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,  113, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-ORIGINAL-SIZE", false, 6, 0, false,  false, false);
  XML_RD_ORIGINAL_SIZE.setInDynamic(null);
  XML_RD_ORIGINAL_OFFSET = Factory.getVarDisplayAcu(XML_REC_DEF,  119, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-ORIGINAL-OFFSET", false, 6, 0, false,  false, false);
  XML_RD_ORIGINAL_OFFSET.setInDynamic(null);
  // The prior and after filler sizes are the only fields of this element built with the flag after
  // the scale set to true, the same setting XML-RETCODE and RETURN-CODE use.
  XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,  125, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-PRIOR-FILLER-SIZE", false, 6, 0, true,  false, false);
  XML_RD_PRIOR_FILLER_SIZE.setInDynamic(null);
  XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,  131, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-AFTER-FILLER-SIZE", false, 6, 0, true,  false, false);
  XML_RD_AFTER_FILLER_SIZE.setInDynamic(null);
  XML_RD_AFTER_FILLER_USED = Factory.getVarDisplayAcu(XML_REC_DEF,  137, 1, false, null, new int[]{0}, new int[]{0}, "XML-RD-AFTER-FILLER-USED", false, 1, 0, false,  false, false);
  XML_RD_AFTER_FILLER_USED.setInDynamic(null);
  XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(XML_REC_DEF,  138, 3, false, null, new int[]{0}, new int[]{0}, "XML-RD-PARENT-ITEM-IDX", false, 3, 0, false,  false, false);
  XML_RD_PARENT_ITEM_IDX.setInDynamic(null);
  XML_RD_REDEFINES = Factory.getVarAlphanum(XML_REC_DEF,  141, 60, false, null, new int[]{0}, new int[]{0}, "XML-RD-REDEFINES", false, false);
  XML_RD_REDEFINES.setInDynamic(null);
  XML_REC_DEF.setDynamic(MAX_XML_REC_DEF_MAX, 0, false, null);
  XML_ITEM_OCC_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  143916, 9, false, null, null, null, "XML-ITEM-OCC-IDX", false, 9, 0, false,  false, false);
  MAX_XML_ITEM_OCC_EXP_MAX$0 = Factory.getMem(4);
  MAX_XML_ITEM_OCC_EXP_MAX = Factory.getVarInt(MAX_XML_ITEM_OCC_EXP_MAX$0,  0, 4, false, null, null, null, "MAX-XML-ITEM-OCC-EXP-MAX", false, 9, 0, false,  false, false);
  XML_ITEM_OCC_EXPANDED = Factory.getVarAlphanum(RESULT_XMLWALKER,  143925, 266, false, null, new int[]{0}, new int[]{0}, "XML-ITEM-OCC-EXPANDED", false, false);
  XML_ITEM_OCC_EXPANDED.setDynamic(MAX_XML_ITEM_OCC_EXP_MAX, 0, false, null);
  // XML-ITEM-OCC-EXPANDED and this group both start at 143925, and 143925 + 4 = 143929 is the
  // whole buffer. XML-RECS at 143929 therefore lies past the fixed bytes and exists only as
  // dynamic storage.
  XML_RECORDS_AND_CONDITIONS = Factory.getVarAlphanum(RESULT_XMLWALKER,  143925, 4, false, null, null, null, "XML-RECORDS-AND-CONDITIONS", false, false);
  XML_RECS_IDX = Factory.getVarDisplayAcu(XML_RECORDS_AND_CONDITIONS,  143925, 2, false, null, null, null, "XML-RECS-IDX", false, 2, 0, false,  false, false);
  XML_TABLE_COUNT = Factory.getVarDisplayAcu(XML_RECORDS_AND_CONDITIONS,  143927, 2, false, null, null, null, "XML-TABLE-COUNT", false, 2, 0, false,  false, false);
  MAX_XML_RECS$0 = Factory.getMem(4);
  MAX_XML_RECS = Factory.getVarInt(MAX_XML_RECS$0,  0, 4, false, null, null, null, "MAX-XML-RECS", false, 9, 0, false,  false, false);
  XML_RECS = Factory.getVarAlphanum(XML_RECORDS_AND_CONDITIONS,  143929, 133, false, null, new int[]{0}, new int[]{0}, "XML-RECS", false, false);
  // Both condition strings start at 130 inside a 133-byte XML-RECS element. They are any-length
  // and built with size 0, so their length is not fixed here.
  XML_REC_COND_STRING = Factory.getVarXAnyLength(XML_RECS,  130, 0, false, null, new int[]{0}, new int[]{0}, "XML-REC-COND-STRING", false, false);
  XML_REC_COND_STRING.setInDynamic(null);
  XML_REC_COND_STRING_AR = Factory.getVarXAnyLength(XML_RECS,  130, 0, false, null, new int[]{0}, new int[]{0}, "XML-REC-COND-STRING-AR", false, false);
  XML_REC_COND_STRING_AR.setInDynamic(null);
  MAX_REC_CONDS$0 = Factory.getMem(4);
  MAX_REC_CONDS = Factory.getVarInt(MAX_REC_CONDS$0,  0, 4, false, null, null, null, "MAX-REC-CONDS", false, 9, 0, false,  false, false);
  // XML-REC-COND-OCC is a dynamic table inside the dynamic XML-RECS, bounded by its own counter
  // MAX-REC-CONDS. The inner table is made dynamic before the outer one.
  XML_REC_COND_OCC = Factory.getVarAlphanum(XML_RECS,  133, 139, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-OCC", false, false);
  XML_REC_COND_OCC.setDynamic(MAX_REC_CONDS, 0, false, null);
  XML_RECS.setDynamic(MAX_XML_RECS, 0, false, null);
  RETURN_STATUS$0 = Factory.getMem(255);
  RETURN_STATUS = Factory.getVarAlphanum(RETURN_STATUS$0,  0, 255, false, null, null, null, "RETURN-STATUS", false, false);
  // RS-STATUS (8 bytes) and RS-MESSAGE (247 bytes) fill all 255 bytes of RETURN-STATUS.
  RS_STATUS = Factory.getVarAlphanum(RETURN_STATUS,  0, 8, false, null, null, null, "RS-STATUS", false, false);
  RS_MESSAGE = Factory.getVarAlphanum(RETURN_STATUS,  8, 247, false, null, null, null, "RS-MESSAGE", false, false);
  GUI_FLAG$0 = Factory.getMem(1);
  GUI_FLAG = Factory.getVarAlphanum(GUI_FLAG$0,  0, 1, false, $123$, null, null, "GUI-FLAG", false, false);
  CMD_LINE$0 = Factory.getMem(1024);
  CMD_LINE = Factory.getVarAlphanum(CMD_LINE$0,  0, 1024, false, null, null, null, "CMD-LINE", false, false);
  IDX_CMD_LINE$0 = Factory.getMem(9);
  IDX_CMD_LINE = Factory.getVarDisplayAcu(IDX_CMD_LINE$0,  0, 9, false, null, null, null, "IDX-CMD-LINE", false, 9, 0, false,  false, false);
  IDX_CMD_LINE_B$0 = Factory.getMem(9);
  IDX_CMD_LINE_B = Factory.getVarDisplayAcu(IDX_CMD_LINE_B$0,  0, 9, false, null, null, null, "IDX-CMD-LINE-B", false, 9, 0, false,  false, false);
  IDX_OCCURS$0 = Factory.getMem(5);
  IDX_OCCURS = Factory.getVarDisplayAcu(IDX_OCCURS$0,  0, 5, false, null, null, null, "IDX-OCCURS", false, 5, 0, false,  false, false);
  IDX_OCCURS_ED$0 = Factory.getMem(5);
  // Z(4)9 edits like ZZZZ9: 42 shows as three spaces then 42, and 0 as four spaces then 0.
  IDX_OCCURS_ED = Factory.getVarNumEdit(IDX_OCCURS_ED$0,  0, 5, false, null, null, null, "IDX-OCCURS-ED", false, "Z(4)9", false, '$');
  WS_INDENT$0 = Factory.getMem(100);
  WS_INDENT = Factory.getVarAlphanum(WS_INDENT$0,  0, 100, false, null, null, null, "WS-INDENT", false, false);
  WS_INDENT_SIZE$0 = Factory.getMem(3);
  WS_INDENT_SIZE = Factory.getVarDisplayAcu(WS_INDENT_SIZE$0,  0, 3, false, null, null, null, "WS-INDENT-SIZE", false, 3, 0, false,  false, false);
  TMP_ITEM_OCCURS_G$0 = Factory.getMem(30);
  TMP_ITEM_OCCURS_G = Factory.getVarAlphanum(TMP_ITEM_OCCURS_G$0,  0, 30, false, null, null, null, "TMP-ITEM-OCCURS-G", false, false);
  // Six 5-byte entries, 6 × 5 = 30, the same length as ITEM-OCCURS. TMP-ITEM-OCCURS reads each
  // entry as a 5-digit number.
  FILLER$22 = Factory.getVarAlphanum(TMP_ITEM_OCCURS_G,  0, 5, false, null, new int[]{5}, new int[]{6}, null, false, false);
  TMP_ITEM_OCCURS = Factory.getVarDisplayAcu(FILLER$22,  0, 5, false, null, new int[]{5}, new int[]{6}, "TMP-ITEM-OCCURS", false, 5, 0, false,  false, false);
  COUNT_ARGS$0 = Factory.getMem(2);
  COUNT_ARGS = Factory.getVarDisplayAcu(COUNT_ARGS$0,  0, 2, false, null, null, null, "COUNT-ARGS", false, 2, 0, false,  false, false);
  IDX_ARGS$0 = Factory.getMem(2);
  IDX_ARGS = Factory.getVarDisplayAcu(IDX_ARGS$0,  0, 2, false, null, null, null, "IDX-ARGS", false, 2, 0, false,  false, false);
  ARG_LEN$0 = Factory.getMem(5);
  ARG_LEN = Factory.getVarDisplayAcu(ARG_LEN$0,  0, 5, false, null, null, null, "ARG-LEN", false, 5, 0, false,  false, false);
  ARGS$0 = Factory.getMem(1280);
  // Ten entries of 128 bytes, 10 × 128 = 1280 allocated. COUNT-ARGS and IDX-ARGS have two digits,
  // so they can hold values up to 99.
  ARGS = Factory.getVarAlphanum(ARGS$0,  0, 128, false, null, new int[]{128}, new int[]{10}, "ARGS", false, false);
  CURR_ARG$0 = Factory.getMem(128);
  CURR_ARG = Factory.getVarAlphanum(CURR_ARG$0,  0, 128, false, null, null, null, "CURR-ARG", false, false);
  ARGS_DEFINED$0 = Factory.getMem(3);
  ARGS_DEFINED = Factory.getVarAlphanum(ARGS_DEFINED$0,  0, 3, false, null, null, null, "ARGS-DEFINED", false, false);
  // Three one-digit flags share one 3-byte group and the same initial constant $2$.
  ARG_E = Factory.getVarDisplayAcu(ARGS_DEFINED,  0, 1, false, $2$, null, null, "ARG-E", false, 1, 0, false,  false, false);
  ARG_P = Factory.getVarDisplayAcu(ARGS_DEFINED,  1, 1, false, $2$, null, null, "ARG-P", false, 1, 0, false,  false, false);
  ARG_X = Factory.getVarDisplayAcu(ARGS_DEFINED,  2, 1, false, $2$, null, null, "ARG-X", false, 1, 0, false,  false, false);
  FLAG_BETWEEN_QUOTES$0 = Factory.getMem(1);
  FLAG_BETWEEN_QUOTES = Factory.getVarDisplayAcu(FLAG_BETWEEN_QUOTES$0,  0, 1, false, $2$, null, null, "FLAG-BETWEEN-QUOTES", false, 1, 0, false,  false, false);
  USAGE_MSG$0 = Factory.getMem(0);
  // Any-length fields start from getMem(0) with size 0, so no length is fixed at construction.
  USAGE_MSG = Factory.getVarXAnyLength(USAGE_MSG$0,  0, 0, false, null, null, null, "USAGE-MSG", false, false);
  PACKAGE_NAME$0 = Factory.getMem(128);
  PACKAGE_NAME = Factory.getVarAlphanumPrv(PACKAGE_NAME$0,  0, 128, false, $129$, null, null, "PACKAGE-NAME", false, false);
  PACKAGE_NAME_DOT$0 = Factory.getMem(128);
  PACKAGE_NAME_DOT = Factory.getVarAlphanumPrv(PACKAGE_NAME_DOT$0,  0, 128, false, $129$, null, null, "PACKAGE-NAME-DOT", false, false);
  USE_RESOURCE_FILE$0 = Factory.getMem(1);
  USE_RESOURCE_FILE = Factory.getVarDisplayAcu(USE_RESOURCE_FILE$0,  0, 1, false, $2$, null, null, "USE-RESOURCE-FILE", false, 1, 0, false,  false, false);
  FILEID$0 = Factory.getMem(32);
  FILEID = Factory.getVarAlphanumPrv(FILEID$0,  0, 32, false, null, null, null, "FILEID", false, false);
  FILEID_UPCASE$0 = Factory.getMem(32);
  FILEID_UPCASE = Factory.getVarAlphanumPrv(FILEID_UPCASE$0,  0, 32, false, null, null, null, "FILEID-UPCASE", false, false);
  CONFIG_VALUE$0 = Factory.getMem(128);
  CONFIG_VALUE = Factory.getVarAlphanum(CONFIG_VALUE$0,  0, 128, false, null, null, null, "CONFIG-VALUE", false, false);
  EFD_PATH$0 = Factory.getMem(128);
  EFD_PATH = Factory.getVarAlphanumPrv(EFD_PATH$0,  0, 128, false, $130$, null, null, "EFD-PATH", false, false);
  OUTPUT_PATH$0 = Factory.getMem(128);
  OUTPUT_PATH = Factory.getVarAlphanumPrv(OUTPUT_PATH$0,  0, 128, false, $130$, null, null, "OUTPUT-PATH", false, false);
  EFD_FILE$0 = Factory.getMem(128);
  EFD_FILE = Factory.getVarAlphanum(EFD_FILE$0,  0, 128, false, null, null, null, "EFD-FILE", false, false);
  SL_COPYFILE$0 = Factory.getMem(128);
  SL_COPYFILE = Factory.getVarAlphanumPrv(SL_COPYFILE$0,  0, 128, false, null, null, null, "SL-COPYFILE", false, false);
  FD_COPYFILE$0 = Factory.getMem(128);
  FD_COPYFILE = Factory.getVarAlphanumPrv(FD_COPYFILE$0,  0, 128, false, null, null, null, "FD-COPYFILE", false, false);
  RD_COPYFILE$0 = Factory.getMem(128);
  RD_COPYFILE = Factory.getVarAlphanumPrv(RD_COPYFILE$0,  0, 128, false, null, null, null, "RD-COPYFILE", false, false);
  OUTPUT_EXCEPTION_FILE_NAME$0 = Factory.getMem(128);
  OUTPUT_EXCEPTION_FILE_NAME = Factory.getVarAlphanumPrv(OUTPUT_EXCEPTION_FILE_NAME$0,  0, 128, false, null, null, null, "OUTPUT-EXCEPTION-FILE-NAME", false, false);
  FD_COPYBOOK_FILE_NAME$0 = Factory.getMem(128);
  FD_COPYBOOK_FILE_NAME = Factory.getVarAlphanumPrv(FD_COPYBOOK_FILE_NAME$0,  0, 128, false, null, null, null, "FD-COPYBOOK-FILE-NAME", false, false);
  FILE_CLASS_ID$0 = Factory.getMem(32);
  FILE_CLASS_ID = Factory.getVarAlphanum(FILE_CLASS_ID$0,  0, 32, false, null, null, null, "FILE-CLASS-ID", false, false);
  REC_CLASS_ID$0 = Factory.getMem(32);
  REC_CLASS_ID = Factory.getVarAlphanum(REC_CLASS_ID$0,  0, 32, false, null, null, null, "REC-CLASS-ID", false, false);
  FILE_NAME$0 = Factory.getMem(32);
  FILE_NAME = Factory.getVarAlphanumPrv(FILE_NAME$0,  0, 32, false, null, null, null, "FILE-NAME", false, false);
  FILE_PHYSICAL_NAME$0 = Factory.getMem(32);
  FILE_PHYSICAL_NAME = Factory.getVarAlphanumPrv(FILE_PHYSICAL_NAME$0,  0, 32, false, $129$, null, null, "FILE-PHYSICAL-NAME", false, false);
  OUTPUT_FC_FILE_NAME$0 = Factory.getMem(128);
  OUTPUT_FC_FILE_NAME = Factory.getVarAlphanumPrv(OUTPUT_FC_FILE_NAME$0,  0, 128, false, null, null, null, "OUTPUT-FC-FILE-NAME", false, false);
  OUTPUT_RC_FILE_NAME$0 = Factory.getMem(128);
  OUTPUT_RC_FILE_NAME = Factory.getVarAlphanumPrv(OUTPUT_RC_FILE_NAME$0,  0, 128, false, null, null, null, "OUTPUT-RC-FILE-NAME", false, false);
  RECORD_NAME$0 = Factory.getMem(32);
  RECORD_NAME = Factory.getVarAlphanumPrv(RECORD_NAME$0,  0, 32, false, null, null, null, "RECORD-NAME", false, false);
  GET_METHOD_REC_CLASS$0 = Factory.getMem(32);
  GET_METHOD_REC_CLASS = Factory.getVarAlphanumPrv(GET_METHOD_REC_CLASS$0,  0, 32, false, null, null, null, "GET-METHOD-REC-CLASS", false, false);
  SET_METHOD_REC_CLASS$0 = Factory.getMem(32);
  SET_METHOD_REC_CLASS = Factory.getVarAlphanumPrv(SET_METHOD_REC_CLASS$0,  0, 32, false, null, null, null, "SET-METHOD-REC-CLASS", false, false);
  FILE_STATUS_NAME$0 = Factory.getMem(32);
  FILE_STATUS_NAME = Factory.getVarAlphanumPrv(FILE_STATUS_NAME$0,  0, 32, false, $131$, null, null, "FILE-STATUS-NAME", false, false);
  FS_OUTPUT_FILECLASS$0 = Factory.getMem(2);
  FS_OUTPUT_FILECLASS = Factory.getVarAlphanumPrv(FS_OUTPUT_FILECLASS$0,  0, 2, false, null, null, null, "FS-OUTPUT-FILECLASS", false, false);
  FS_OUTPUT_RECORDCLASS$0 = Factory.getMem(2);
  FS_OUTPUT_RECORDCLASS = Factory.getVarAlphanumPrv(FS_OUTPUT_RECORDCLASS$0,  0, 2, false, null, null, null, "FS-OUTPUT-RECORDCLASS", false, false);
  FS_OUTPUT_EXCEPTIONCLASS$0 = Factory.getMem(2);
  FS_OUTPUT_EXCEPTIONCLASS = Factory.getVarAlphanumPrv(FS_OUTPUT_EXCEPTIONCLASS$0,  0, 2, false, null, null, null, "FS-OUTPUT-EXCEPTIONCLASS", false, false);
  FS_COPYBOOK$0 = Factory.getMem(2);
  FS_COPYBOOK = Factory.getVarAlphanumPrv(FS_COPYBOOK$0,  0, 2, false, null, null, null, "FS-COPYBOOK", false, false);
  SUB_INDEX$0 = Factory.getMem(50);
  SUB_INDEX = Factory.getVarAlphanumPrv(SUB_INDEX$0,  0, 50, false, null, null, null, "SUB-INDEX", false, false);
  JSUB_INDEX$0 = Factory.getMem(50);
  JSUB_INDEX = Factory.getVarAlphanumPrv(JSUB_INDEX$0,  0, 50, false, null, null, null, "JSUB-INDEX", false, false);
  MAX_INDEX$0 = Factory.getMem(50);
  MAX_INDEX = Factory.getVarAlphanumPrv(MAX_INDEX$0,  0, 50, false, null, null, null, "MAX-INDEX", false, false);
  REPLACE_POS_1$0 = Factory.getMem(3);
  REPLACE_POS_1 = Factory.getVarDisplayAcu(REPLACE_POS_1$0,  0, 3, false, null, null, null, "REPLACE-POS-1", false, 3, 0, false,  false, false);
  REPLACE_POS_2$0 = Factory.getMem(3);
  REPLACE_POS_2 = Factory.getVarDisplayAcu(REPLACE_POS_2$0,  0, 3, false, null, null, null, "REPLACE-POS-2", false, 3, 0, false,  false, false);
  EDITED_NUM1$0 = Factory.getMem(5);
  EDITED_NUM1 = Factory.getVarNumEdit(EDITED_NUM1$0,  0, 5, false, null, null, null, "EDITED-NUM1", false, "ZZZZ9", false, '$');
  // EDITED-NUM1-STR reads the edited digits as text, leading spaces included: 7 gives four spaces
  // then 7.
  EDITED_NUM1_STR = Factory.getVarAlphanum(EDITED_NUM1,  0, 5, false, null, null, null, "EDITED-NUM1-STR", false, false);
  EDITED_NUM1_STR.setAsRedefines();
  EDITED_NUM2$0 = Factory.getMem(6);
  EDITED_NUM2 = Factory.getVarNumEdit(EDITED_NUM2$0,  0, 6, false, null, null, null, "EDITED-NUM2", false, "ZZZZZ9", false, '$');
  EDITED_NUM2_STR = Factory.getVarAlphanum(EDITED_NUM2,  0, 6, false, null, null, null, "EDITED-NUM2-STR", false, false);
  EDITED_NUM2_STR.setAsRedefines();
  FLAG_GENERATE_EXCEPTION_CLASSES$0 = Factory.getMem(1);
  FLAG_GENERATE_EXCEPTION_CLASSES = Factory.getVarDisplayAcu(FLAG_GENERATE_EXCEPTION_CLASSES$0,  0, 1, false, $2$, null, null, "FLAG-GENERATE-EXCEPTION-CLASSES", false, 1, 0, false,  false, false);
  FIRST_EXCEPTION_FILE$0 = Factory.getMem(1);
  FIRST_EXCEPTION_FILE = Factory.getVarDisplayAcu(FIRST_EXCEPTION_FILE$0,  0, 1, false, $37$, null, null, "FIRST-EXCEPTION-FILE", false, 1, 0, false,  false, false);
  EX_FNAME_LINE$0 = Factory.getMem(138);
  EX_FNAME_LINE = Factory.getVarAlphanum(EX_FNAME_LINE$0,  0, 138, false, null, null, null, "EX-FNAME-LINE", false, false);
  EX_TAG = Factory.getVarAlphanum(EX_FNAME_LINE,  0, 10, false, null, null, null, "EX-TAG", false, false);
  EX_FILENAME = Factory.getVarAlphanum(EX_FNAME_LINE,  10, 128, false, null, null, null, "EX-FILENAME", false, false);
  LINE_LEN$0 = Factory.getMem(3);
  LINE_LEN = Factory.getVarDisplayAcu(LINE_LEN$0,  0, 3, false, null, null, null, "LINE-LEN", false, 3, 0, false,  false, false);
  TAB_POS$0 = Factory.getMem(2);
  TAB_POS = Factory.getVarDisplayAcu(TAB_POS$0,  0, 2, false, null, null, null, "TAB-POS", false, 2, 0, false,  false, false);
  XML_RD_TMP_IDX$0 = Factory.getMem(3);
  XML_RD_TMP_IDX = Factory.getVarDisplayAcu(XML_RD_TMP_IDX$0,  0, 3, false, null, null, null, "XML-RD-TMP-IDX", false, 3, 0, false,  false, false);
  XML_RD_TMP_IDX_2$0 = Factory.getMem(3);
  XML_RD_TMP_IDX_2 = Factory.getVarDisplayAcu(XML_RD_TMP_IDX_2$0,  0, 3, false, null, null, null, "XML-RD-TMP-IDX-2", false, 3, 0, false,  false, false);
  XML_LEVEL_TMP$0 = Factory.getMem(2);
  XML_LEVEL_TMP = Factory.getVarDisplayAcu(XML_LEVEL_TMP$0,  0, 2, false, null, null, null, "XML-LEVEL-TMP", false, 2, 0, false,  false, false);
  TMP_I$0 = Factory.getMem(3);
  TMP_I = Factory.getVarDisplayAcu(TMP_I$0,  0, 3, false, null, null, null, "TMP-I", false, 3, 0, false,  false, false);
  TMP_J$0 = Factory.getMem(3);
  TMP_J = Factory.getVarDisplayAcu(TMP_J$0,  0, 3, false, null, null, null, "TMP-J", false, 3, 0, false,  false, false);
  TMP_K$0 = Factory.getMem(3);
  TMP_K = Factory.getVarDisplayAcu(TMP_K$0,  0, 3, false, null, null, null, "TMP-K", false, 3, 0, false,  false, false);
  XML_MINRECLEN_EDITED$0 = Factory.getMem(8);
  // ZZZZZZZ9 fits the 8 digits of XML-MINRECLEN: 1024 becomes four spaces then 1024.
  XML_MINRECLEN_EDITED = Factory.getVarNumEdit(XML_MINRECLEN_EDITED$0,  0, 8, false, null, null, null, "XML-MINRECLEN-EDITED", false, "ZZZZZZZ9", false, '$');
  XML_MINRECLEN_EDITED_STR = Factory.getVarAlphanum(XML_MINRECLEN_EDITED,  0, 8, false, null, null, null, "XML-MINRECLEN-EDITED-STR", false, false);
  XML_MINRECLEN_EDITED_STR.setAsRedefines();
  XML_MAXRECLEN_EDITED$0 = Factory.getMem(8);
  XML_MAXRECLEN_EDITED = Factory.getVarNumEdit(XML_MAXRECLEN_EDITED$0,  0, 8, false, null, null, null, "XML-MAXRECLEN-EDITED", false, "ZZZZZZZ9", false, '$');
  XML_MAXRECLEN_EDITED_STR = Factory.getVarAlphanum(XML_MAXRECLEN_EDITED,  0, 8, false, null, null, null, "XML-MAXRECLEN-EDITED-STR", false, false);
  XML_MAXRECLEN_EDITED_STR.setAsRedefines();
  RD_LEVEL_TMP$0 = Factory.getMem(2);
  RD_LEVEL_TMP = Factory.getVarDisplayAcu(RD_LEVEL_TMP$0,  0, 2, false, null, null, null, "RD-LEVEL-TMP", false, 2, 0, false,  false, false);
  TMP_IND$0 = Factory.getMem(2);
  TMP_IND = Factory.getVarDisplayAcu(TMP_IND$0,  0, 2, false, null, null, null, "TMP-IND", false, 2, 0, false,  false, false);
  SET_GET_ITEM_NAME$0 = Factory.getMem(0);
  SET_GET_ITEM_NAME = Factory.getVarXAnyLength(SET_GET_ITEM_NAME$0,  0, 0, false, null, null, null, "SET-GET-ITEM-NAME", false, false);
  LINE_SEPARATOR$0 = Factory.getMem(0);
  LINE_SEPARATOR = Factory.getVarXAnyLength(LINE_SEPARATOR$0,  0, 0, false, null, null, null, "LINE-SEPARATOR", false, false);
  ERROR_INFO_MESSAGE$0 = Factory.getMem(0);
  ERROR_INFO_MESSAGE = Factory.getVarXAnyLength(ERROR_INFO_MESSAGE$0,  0, 0, false, null, null, null, "ERROR-INFO-MESSAGE", false, false);
  ERROR_TITLE_MESSAGE$0 = Factory.getMem(0);
  ERROR_TITLE_MESSAGE = Factory.getVarXAnyLength(ERROR_TITLE_MESSAGE$0,  0, 0, false, null, null, null, "ERROR-TITLE-MESSAGE", false, false);
  ERROR_MESSAGE_TYPE$0 = Factory.getMem(1);
  ERROR_MESSAGE_TYPE = Factory.getVarDisplayAcu(ERROR_MESSAGE_TYPE$0,  0, 1, false, null, null, null, "ERROR-MESSAGE-TYPE", false, 1, 0, false,  false, false);
  PATH_COUNT$0 = Factory.getMem(9);
  PATH_COUNT = Factory.getVarDisplayAcu(PATH_COUNT$0,  0, 9, false, null, null, null, "PATH-COUNT", false, 9, 0, false,  false, false);
  POINTER_60$0 = Factory.getMem(2);
  POINTER_60 = Factory.getVarDisplayAcu(POINTER_60$0,  0, 2, false, $136$, null, null, "POINTER-60", false, 2, 0, false,  false, false);
  // Three digits, 0 to 999, which is enough to index all 622 template lines.
  FILE_TEMPLATE_IDX$0 = Factory.getMem(3);
  FILE_TEMPLATE_IDX = Factory.getVarDisplayAcu(FILE_TEMPLATE_IDX$0,  0, 3, false, null, null, null, "FILE-TEMPLATE-IDX", false, 3, 0, false,  false, false);
  // 79616 bytes = 622 lines of 128. Each FILLER below is one line at offset n × 128, each offset
  // being the previous one plus 128. A repeated constant such as $149$ yields identical lines.
  FILE_TEMPLATE_REDEFINES$0 = Factory.getMem(79616);
  FILE_TEMPLATE_REDEFINES = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES$0,  0, 79616, false, null, null, null, "FILE-TEMPLATE-REDEFINES", false, false);
  FILLER$23 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  0, 128, false, $138$, null, null, null, false, false);
  FILLER$24 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  128, 128, false, $139$, null, null, null, false, false);
  FILLER$25 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  256, 128, false, $140$, null, null, null, false, false);
  FILLER$26 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  384, 128, false, $141$, null, null, null, false, false);
  FILLER$27 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  512, 128, false, $142$, null, null, null, false, false);
  FILLER$28 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  640, 128, false, $143$, null, null, null, false, false);
  FILLER$29 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  768, 128, false, $144$, null, null, null, false, false);
  FILLER$30 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  896, 128, false, $145$, null, null, null, false, false);
  FILLER$31 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  1024, 128, false, $146$, null, null, null, false, false);
  FILLER$32 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  1152, 128, false, $147$, null, null, null, false, false);
  FILLER$33 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  1280, 128, false, $148$, null, null, null, false, false);
  FILLER$34 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  1408, 128, false, $149$, null, null, null, false, false);
  FILLER$35 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  1536, 128, false, $150$, null, null, null, false, false);
  FILLER$36 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  1664, 128, false, $151$, null, null, null, false, false);
  FILLER$37 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  1792, 128, false, $152$, null, null, null, false, false);
  FILLER$38 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  1920, 128, false, $153$, null, null, null, false, false);
  FILLER$39 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  2048, 128, false, $154$, null, null, null, false, false);
  FILLER$40 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  2176, 128, false, $155$, null, null, null, false, false);
  FILLER$41 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  2304, 128, false, $156$, null, null, null, false, false);
  FILLER$42 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  2432, 128, false, $157$, null, null, null, false, false);
  FILLER$43 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  2560, 128, false, $149$, null, null, null, false, false);
  FILLER$44 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  2688, 128, false, $140$, null, null, null, false, false);
  FILLER$45 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  2816, 128, false, $158$, null, null, null, false, false);
  FILLER$46 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  2944, 128, false, $149$, null, null, null, false, false);
  FILLER$47 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  3072, 128, false, $159$, null, null, null, false, false);
  FILLER$48 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  3200, 128, false, $160$, null, null, null, false, false);
  FILLER$49 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  3328, 128, false, $161$, null, null, null, false, false);
  FILLER$50 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  3456, 128, false, $149$, null, null, null, false, false);
  FILLER$51 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  3584, 128, false, $162$, null, null, null, false, false);
  FILLER$52 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  3712, 128, false, $147$, null, null, null, false, false);
  FILLER$53 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  3840, 128, false, $163$, null, null, null, false, false);
  FILLER$54 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  3968, 128, false, $147$, null, null, null, false, false);
  FILLER$55 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  4096, 128, false, $149$, null, null, null, false, false);
  FILLER$56 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  4224, 128, false, $164$, null, null, null, false, false);
  FILLER$57 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  4352, 128, false, $165$, null, null, null, false, false);
  FILLER$58 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  4480, 128, false, $166$, null, null, null, false, false);
  FILLER$59 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  4608, 128, false, $167$, null, null, null, false, false);
  FILLER$60 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  4736, 128, false, $168$, null, null, null, false, false);
  FILLER$61 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  4864, 128, false, $169$, null, null, null, false, false);
  FILLER$62 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  4992, 128, false, $170$, null, null, null, false, false);
  FILLER$63 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  5120, 128, false, $171$, null, null, null, false, false);
  FILLER$64 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  5248, 128, false, $172$, null, null, null, false, false);
  FILLER$65 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  5376, 128, false, $173$, null, null, null, false, false);
  FILLER$66 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  5504, 128, false, $174$, null, null, null, false, false);
  FILLER$67 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  5632, 128, false, $175$, null, null, null, false, false);
  FILLER$68 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  5760, 128, false, $176$, null, null, null, false, false);
  FILLER$69 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  5888, 128, false, $177$, null, null, null, false, false);
  FILLER$70 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  6016, 128, false, $178$, null, null, null, false, false);
  FILLER$71 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  6144, 128, false, $179$, null, null, null, false, false);
  FILLER$72 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  6272, 128, false, $180$, null, null, null, false, false);
  FILLER$73 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  6400, 128, false, $181$, null, null, null, false, false);
  FILLER$74 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  6528, 128, false, $182$, null, null, null, false, false);
  FILLER$75 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  6656, 128, false, $147$, null, null, null, false, false);
  FILLER$76 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  6784, 128, false, $183$, null, null, null, false, false);
  FILLER$77 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  6912, 128, false, $184$, null, null, null, false, false);
  FILLER$78 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  7040, 128, false, $149$, null, null, null, false, false);
  FILLER$79 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  7168, 128, false, $185$, null, null, null, false, false);
  FILLER$80 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  7296, 128, false, $149$, null, null, null, false, false);
  FILLER$81 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  7424, 128, false, $186$, null, null, null, false, false);
  FILLER$82 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  7552, 128, false, $140$, null, null, null, false, false);
  FILLER$83 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  7680, 128, false, $141$, null, null, null, false, false);
  FILLER$84 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  7808, 128, false, $187$, null, null, null, false, false);
  FILLER$85 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  7936, 128, false, $144$, null, null, null, false, false);
  FILLER$86 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  8064, 128, false, $188$, null, null, null, false, false);
  FILLER$87 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  8192, 128, false, $189$, null, null, null, false, false);
  FILLER$88 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  8320, 128, false, $190$, null, null, null, false, false);
  FILLER$89 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  8448, 128, false, $191$, null, null, null, false, false);
  FILLER$90 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  8576, 128, false, $192$, null, null, null, false, false);
  FILLER$91 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  8704, 128, false, $193$, null, null, null, false, false);
  FILLER$92 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  8832, 128, false, $194$, null, null, null, false, false);
  FILLER$93 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  8960, 128, false, $195$, null, null, null, false, false);
  FILLER$94 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  9088, 128, false, $196$, null, null, null, false, false);
  FILLER$95 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  9216, 128, false, $197$, null, null, null, false, false);
  FILLER$96 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  9344, 128, false, $198$, null, null, null, false, false);
  FILLER$97 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  9472, 128, false, $199$, null, null, null, false, false);
  FILLER$98 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  9600, 128, false, $200$, null, null, null, false, false);
  FILLER$99 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  9728, 128, false, $149$, null, null, null, false, false);
  FILLER$100 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  9856, 128, false, $201$, null, null, null, false, false);
  FILLER$101 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  9984, 128, false, $202$, null, null, null, false, false);
  FILLER$102 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  10112, 128, false, $203$, null, null, null, false, false);
  FILLER$103 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  10240, 128, false, $204$, null, null, null, false, false);
  FILLER$104 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  10368, 128, false, $205$, null, null, null, false, false);
  FILLER$105 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  10496, 128, false, $206$, null, null, null, false, false);
  FILLER$106 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  10624, 128, false, $207$, null, null, null, false, false);
  FILLER$107 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  10752, 128, false, $147$, null, null, null, false, false);
  FILLER$108 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  10880, 128, false, $186$, null, null, null, false, false);
  FILLER$109 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  11008, 128, false, $140$, null, null, null, false, false);
  FILLER$110 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  11136, 128, false, $141$, null, null, null, false, false);
  FILLER$111 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  11264, 128, false, $208$, null, null, null, false, false);
  FILLER$112 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  11392, 128, false, $144$, null, null, null, false, false);
  FILLER$113 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  11520, 128, false, $146$, null, null, null, false, false);
  FILLER$114 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  11648, 128, false, $209$, null, null, null, false, false);
  FILLER$115 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  11776, 128, false, $185$, null, null, null, false, false);
  FILLER$116 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  11904, 128, false, $191$, null, null, null, false, false);
  FILLER$117 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  12032, 128, false, $210$, null, null, null, false, false);
  FILLER$118 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  12160, 128, false, $211$, null, null, null, false, false);
  FILLER$119 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  12288, 128, false, $212$, null, null, null, false, false);
  FILLER$120 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  12416, 128, false, $213$, null, null, null, false, false);
  FILLER$121 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  12544, 128, false, $214$, null, null, null, false, false);
  FILLER$122 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  12672, 128, false, $215$, null, null, null, false, false);
  FILLER$123 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  12800, 128, false, $216$, null, null, null, false, false);
  FILLER$124 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  12928, 128, false, $217$, null, null, null, false, false);
  FILLER$125 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  13056, 128, false, $218$, null, null, null, false, false);
  FILLER$126 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  13184, 128, false, $147$, null, null, null, false, false);
  FILLER$127 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  13312, 128, false, $186$, null, null, null, false, false);
  FILLER$128 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  13440, 128, false, $140$, null, null, null, false, false);
  FILLER$129 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  13568, 128, false, $141$, null, null, null, false, false);
  FILLER$130 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  13696, 128, false, $219$, null, null, null, false, false);
  FILLER$131 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  13824, 128, false, $144$, null, null, null, false, false);
  FILLER$132 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  13952, 128, false, $188$, null, null, null, false, false);
  FILLER$133 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  14080, 128, false, $220$, null, null, null, false, false);
  FILLER$134 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  14208, 128, false, $221$, null, null, null, false, false);
  FILLER$135 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  14336, 128, false, $222$, null, null, null, false, false);
  FILLER$136 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  14464, 128, false, $223$, null, null, null, false, false);
  FILLER$137 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  14592, 128, false, $191$, null, null, null, false, false);
  FILLER$138 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  14720, 128, false, $224$, null, null, null, false, false);
  FILLER$139 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  14848, 128, false, $225$, null, null, null, false, false);
  FILLER$140 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  14976, 128, false, $226$, null, null, null, false, false);
  FILLER$141 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  15104, 128, false, $199$, null, null, null, false, false);
  FILLER$142 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  15232, 128, false, $227$, null, null, null, false, false);
  FILLER$143 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  15360, 128, false, $228$, null, null, null, false, false);
  FILLER$144 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  15488, 128, false, $217$, null, null, null, false, false);
  FILLER$145 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  15616, 128, false, $229$, null, null, null, false, false);
  FILLER$146 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  15744, 128, false, $112$, null, null, null, false, false);
  FILLER$147 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  15872, 128, false, $186$, null, null, null, false, false);
  FILLER$148 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  16000, 128, false, $140$, null, null, null, false, false);
  FILLER$149 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  16128, 128, false, $141$, null, null, null, false, false);
  FILLER$150 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  16256, 128, false, $219$, null, null, null, false, false);
  FILLER$151 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  16384, 128, false, $144$, null, null, null, false, false);
  FILLER$152 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  16512, 128, false, $188$, null, null, null, false, false);
  FILLER$153 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  16640, 128, false, $230$, null, null, null, false, false);
  FILLER$154 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  16768, 128, false, $221$, null, null, null, false, false);
  FILLER$155 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  16896, 128, false, $222$, null, null, null, false, false);
  FILLER$156 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  17024, 128, false, $223$, null, null, null, false, false);
  FILLER$157 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  17152, 128, false, $191$, null, null, null, false, false);
  FILLER$158 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  17280, 128, false, $224$, null, null, null, false, false);
  FILLER$159 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  17408, 128, false, $231$, null, null, null, false, false);
  FILLER$160 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  17536, 128, false, $232$, null, null, null, false, false);
  FILLER$161 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  17664, 128, false, $199$, null, null, null, false, false);
  FILLER$162 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  17792, 128, false, $227$, null, null, null, false, false);
  FILLER$163 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  17920, 128, false, $228$, null, null, null, false, false);
  FILLER$164 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  18048, 128, false, $217$, null, null, null, false, false);
  FILLER$165 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  18176, 128, false, $229$, null, null, null, false, false);
  FILLER$166 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  18304, 128, false, $112$, null, null, null, false, false);
  FILLER$167 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  18432, 128, false, $186$, null, null, null, false, false);
  FILLER$168 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  18560, 128, false, $140$, null, null, null, false, false);
  FILLER$169 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  18688, 128, false, $141$, null, null, null, false, false);
  FILLER$170 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  18816, 128, false, $219$, null, null, null, false, false);
  FILLER$171 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  18944, 128, false, $144$, null, null, null, false, false);
  FILLER$172 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  19072, 128, false, $188$, null, null, null, false, false);
  FILLER$173 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  19200, 128, false, $230$, null, null, null, false, false);
  FILLER$174 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  19328, 128, false, $221$, null, null, null, false, false);
  FILLER$175 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  19456, 128, false, $222$, null, null, null, false, false);
  FILLER$176 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  19584, 128, false, $233$, null, null, null, false, false);
  FILLER$177 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  19712, 128, false, $234$, null, null, null, false, false);
  FILLER$178 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  19840, 128, false, $191$, null, null, null, false, false);
  FILLER$179 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  19968, 128, false, $224$, null, null, null, false, false);
  FILLER$180 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  20096, 128, false, $235$, null, null, null, false, false);
  FILLER$181 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  20224, 128, false, $236$, null, null, null, false, false);
  FILLER$182 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  20352, 128, false, $237$, null, null, null, false, false);
  FILLER$183 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  20480, 128, false, $238$, null, null, null, false, false);
  FILLER$184 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  20608, 128, false, $239$, null, null, null, false, false);
  FILLER$185 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  20736, 128, false, $232$, null, null, null, false, false);
  FILLER$186 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  20864, 128, false, $199$, null, null, null, false, false);
  FILLER$187 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  20992, 128, false, $227$, null, null, null, false, false);
  FILLER$188 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  21120, 128, false, $228$, null, null, null, false, false);
  FILLER$189 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  21248, 128, false, $217$, null, null, null, false, false);
  FILLER$190 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  21376, 128, false, $229$, null, null, null, false, false);
  FILLER$191 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  21504, 128, false, $112$, null, null, null, false, false);
  FILLER$192 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  21632, 128, false, $186$, null, null, null, false, false);
  FILLER$193 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  21760, 128, false, $140$, null, null, null, false, false);
  FILLER$194 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  21888, 128, false, $141$, null, null, null, false, false);
  FILLER$195 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  22016, 128, false, $240$, null, null, null, false, false);
  FILLER$196 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  22144, 128, false, $241$, null, null, null, false, false);
  FILLER$197 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  22272, 128, false, $144$, null, null, null, false, false);
 init$500();
  RETURN_CODE$0 = Factory.getMem(8);
  // 8-byte binary holding 18 digits, with the same initial constant $2$ as the argument flags.
  RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0,  0, 8, false, $2$, null, null, "RETURN-CODE", false, 18, 0, true,  false, false);
  TRANSACTION_STATUS$0 = Factory.getMem(2);
  TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0,  0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
}
/**
 * Finalizes the four files in this fixed order. A Throwable from one of them skips the rest and is
 * thrown as whatever rethrow$ returns, so this method needs no throws clause.
 */
private void programFinalize() {
  try {
    file$OUTPUT_RECORDCLASS.finalize();
    file$OUTPUT_EXCEPTION.finalize();
    file$FD_COPYBOOK.finalize();
    file$OUTPUT_FILECLASS.finalize();
  } catch (Throwable undeclared$) {
    throw rethrow$(undeclared$);
  }
}
@Override
public void finalize() {
  // atProgramEnd is cleared only after programFinalize returns. If a file finalization throws, the
  // flag stays true and the next call tries all four files again.
  if (atProgramEnd) {
    programFinalize();
    atProgramEnd = false;
  }
}
}
