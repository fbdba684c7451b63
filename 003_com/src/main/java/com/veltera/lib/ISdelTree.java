/*
 * Deletes a directory tree depth-first and reports 0 for success or 1 for failure. doDelete
 * creates a fresh DeleteRoutine for each directory, sets its DIRHANDLE, runs its MAIN paragraph
 * through methodPerform and returns its RESULT. MAIN deletes plain entries directly and calls
 * doDelete again for real subdirectories, so each nesting level has its own routine state. It
 * stops at the first failure and removes the directory itself only after every entry is gone.
 */
package com.veltera.lib;

import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;
import java.nio.file.Files;

public class ISdelTree implements VelteraClass
{

public int velteraVersion(){ return 1145; }
public int velteraRequired(){ return 1142; }

public final static String[] $comp_flags$ = new String[]
   {"ISdelTree", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj", };
static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L, 1, 0, false);
static final NumericVar ONE_LITERAL = Factory.getNumLiteral(1L, 1, 0, false);


public void finalize(){
 
}

// Recursively deletes the directory and its contents; the result is 1 on failure, 0 otherwise.
public static NumericVar doDelete(File pDirectory) {
  DeleteRoutine velteraModule = new DeleteRoutine();
  velteraModule.DIRHANDLE = pDirectory;
  // MAIN always ends by throwing GobackException, which methodPerform does not catch, so it
  // arrives here and RESULT can then be read.
  try { velteraModule.methodPerform(1,1); } catch( GobackException go) { }
  return velteraModule.RESULT;
}
static class DeleteRoutine implements VelteraModule

{
private File FILELIST[];

private byte iBytes[] = Factory.getMem(9);
private NumericVar I = Factory.getVarDisplayAcu(iBytes,0,9,false,null,null,null,"I",false,9,0,false,false,false);
private byte resultBytes[] = Factory.getMem(9);
private NumericVar RESULT = Factory.getVarDisplayAcu(resultBytes,0,9,false,null,null,null,"RESULT",false,9,0,true,false,false);
private byte lenBytes[] = Factory.getMem(9);
private NumericVar LEN = Factory.getVarDisplayAcu(lenBytes,0,9,false,null,null,null,"LEN",false,9,0,false,false,false);
private byte RETURN_CODE$0[] = Factory.getMem(8);
private NumericVar RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0,0,8,false,ISdelTree.ZERO_LITERAL,null,null,"RETURN-CODE",false,18,0,true,false,false);
private Throwable EXCEPTION_OBJECT;
private byte TRANSACTION_STATUS$0[] = Factory.getMem(2);
private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);



public File DIRHANDLE;

DeleteRoutine()
{
}

private final int MAIN() throws GotoException
{
  RESULT.setZero();
  try {
    // listFiles returns null when the path is not a directory or cannot be read, so
    // FILELIST.length then throws NullPointerException, which the catch below turns into RESULT 1.
    FILELIST = DIRHANDLE.listFiles();
    LEN.set(FILELIST.length);
    ISdelTree.ZERO_LITERAL.moveTo(I);
    while (I.theValue.lnUnscValue != LEN.theValue.lnUnscValue) {
      // A symbolic link to a directory goes to the else branch and is deleted as a single entry,
      // so recursion never follows a link out of the tree.
      if (FILELIST[(int)I.theValue.lnUnscValue].isDirectory()
          && !Files.isSymbolicLink(FILELIST[(int)I.theValue.lnUnscValue].toPath())) {
        // A child result of 1 marks this directory as failed and stops the scan.
        if (ISdelTree.doDelete(FILELIST[(int)I.theValue.lnUnscValue]).num().compareTo(ISdelTree.ONE_LITERAL.theValue)==0) {
          RESULT.set(1L);
          break;
        }
      }
      else {
        if (!FILELIST[(int)I.theValue.lnUnscValue].delete()) {
          RESULT.set(1L);
          break;
          }
      }
      I.addToMe(1L);
    }
    // A directory that still has entries left is never deleted.
    if (RESULT.theValue.lnUnscValue==ISdelTree.ZERO_LITERAL.theValue.lnUnscValue) {
      if (!DIRHANDLE.delete()) {
        RESULT.set(1L);
      }
    }
  } catch (Exception e) {
    // Any exception, such as a SecurityException from listing or deleting, yields RESULT 1.
    EXCEPTION_OBJECT = e;
    RESULT.set(1L);
  }
  throw GobackException.go;
}

public void perform(int startPara, int endPara) {
  // Every Throwable is swallowed here, including the goback, so a caller of perform sees no
  // result.
  try { methodPerform(startPara, endPara); } catch(Throwable e) { }
}
private final void methodPerform(int startPara, int endPara) {
boolean fun_quit = false;
while (!fun_quit) {
try {
switch(startPara) {
case 1: if ((startPara = MAIN()) > 0) continue;
  if (endPara == 1) { fun_quit=true; continue;}
  break;
default: break;
}
throw new StopRunException(RETURN_CODE.toint());
} catch (GotoException e) { startPara = e.parNum;
} catch (ExitSectionException esex) { fun_quit=true;
}
}}
}
}
