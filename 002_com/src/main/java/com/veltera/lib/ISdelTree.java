/*
 * Deletes a directory and everything under it, giving 0 on success and 1 on the first failure.
 * doDelete builds a fresh TreeDeleter for each directory, sets DIRHANDLE and runs its one section
 * through methodPerform. MAIN deletes the entries, recursing through doDelete for real
 * subdirectories, and then deletes the directory itself. MAIN always leaves by throwing
 * GobackException, which doDelete catches before it reads RESULT.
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

//================================================================
// *** 1105 ***
//----------------------------------------------------------------

public class ISdelTree implements VelteraClass {

public int velteraVersion() {
  return 1105;
}
public int velteraRequired() {
  return 1103;
}
// veltera:compiler_flags ISdelTree -oe -sysc -b -sp=<copy paths> -jc -cghv -g -jj
public static final String[] $comp_flags$ = {
  "ISdelTree",
  "-oe",
  "-sysc",
  "-b",
  "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib",
  "-jc",
  "-cghv",
  "-g",
  "-jj",
};
public void finalize() {
}

/**
 * ZERO resets the loop index and is the success value that RESULT is compared with; ONE is the
 * failure value checked on recursive results.
 */
static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
static final NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);

//================================================================
// *** doDelete-TreeDeleter ***
//----------------------------------------------------------------

static class TreeDeleter implements VelteraModule {
  private byte[] returnCodeStorage=Factory.getMem(8);
  private NumericVar RETURN_CODE=Factory.getVarBinary( returnCodeStorage, 0,8,
                                 false, ZERO, null, null, "RETURN-CODE",
                                 false, 18, 0, true,false,false );
  private byte[] transactionStatusStorage=Factory.getMem(2);
  private PicX TRANSACTION_STATUS=Factory.getVarAlphanumPrv(
                                    transactionStatusStorage, 0,2,false, null,null,null, "TRANSACTION-STATUS", false, false );
  private File[] FILELIST;
  private byte[] iStorage=Factory.getMem(9);
  private NumericVar I=Factory.getVarDisplayAcu(iStorage,0,9,false, null,null,null, "I", false, 9, 0, false,false,false);
  private byte[] resultStorage=Factory.getMem(9);
  /**
   * Stays 0 while every delete succeeds and is set to 1 on the first failure; doDelete returns
   * this field.
   */
  private NumericVar RESULT=Factory.getVarDisplayAcu(resultStorage,0,9,false, null,null,null, "RESULT", false, 9, 0, true,false,false);
  private byte[] lenStorage=Factory.getMem(9);
  private NumericVar LEN=Factory.getVarDisplayAcu(lenStorage,0,9,false, null,null,null, "LEN", false, 9, 0, false,false,false);
  public File DIRHANDLE;
  private Throwable exceptionObject;
  TreeDeleter() {
  }
  private final int MAIN() throws GotoException {
    RESULT.setZero();
    
    try {
    // listFiles returns null when DIRHANDLE is not a readable directory, so reading its length
    // throws, and the catch below turns that into RESULT 1.
    FILELIST=DIRHANDLE.listFiles();
    LEN.set(FILELIST.length);
    ZERO.moveTo(I);
    while (I.theValue.lnUnscValue!=LEN.theValue.lnUnscValue)  {
      // Only real subdirectories are recursed into; a symbolic link to a directory fails this test
      // and is deleted as a plain entry, so the link's target is left in place.
      if (FILELIST[I.theValue.intValue()].isDirectory()
          && !Files.isSymbolicLink(FILELIST[I.theValue.intValue()].toPath())) {
        // Each subdirectory gets its own TreeDeleter, so this level's I, LEN and FILELIST are
        // untouched by the recursion; a 1 from it stops the loop at once.
        if ((doDelete(FILELIST[I.theValue.intValue()])).num().compareTo(ONE.theValue)==0) {
          RESULT.set(1L);
          break;
        }
      } else {
        if (!FILELIST[I.theValue.intValue()].delete()) {
          RESULT.set(1L);
          break;
        }
      }
      I.addToMe(1L);
    }
    // The directory is removed only when all its entries are gone, since File.delete fails on a
    // directory that is not empty. Example: entries a, b and a subdirectory s holding c are
    // deleted in listing order, with c and then s removed inside the recursive call, and the
    // directory goes last.
    if (RESULT.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {
      if (!DIRHANDLE.delete()) {
        RESULT.set(1L);
      }
    }
    } catch (Exception e) {
      exceptionObject=e;
      RESULT.set(1L);
    }
    // Throwing GobackException is how MAIN hands control back; doDelete catches it.
    throw GobackException.go;

  }  // end-of-section
  
  /**
   * Discards every Throwable, including the GobackException that ends MAIN, so a caller that goes
   * through perform gets no status; doDelete calls methodPerform directly so it can read RESULT.
   */
  public void perform( int section, int nestingLevel ) {
    try {
      methodPerform(section,nestingLevel);
    } catch( Throwable t ) { }
  }
  private final void methodPerform( int section, int nestingLevel ) {
    boolean moreToDo=true;
    while (moreToDo) {
      try {
        switch (section) {
          case 1:
            if ((section=MAIN())>0) {
              continue;
            }
            if (nestingLevel==1) {
              moreToDo = false;
              break;
            }
          // Any other section number, or leaving section 1 at a nesting level other than 1, stops
          // the run with RETURN_CODE.
          default:
            throw new StopRunException( RETURN_CODE.toint() );
        }
      } catch (GotoException ex) {
        // A GotoException restarts the loop at the section it names.
        section=ex.parNum;
      } catch (ExitSectionException es) {
        moreToDo = false;
      }
    }
  }
}  // end-of-class TreeDeleter

public static NumericVar doDelete(File dirhandle) {
  TreeDeleter tr=new TreeDeleter();
  // DIRHANDLE must be set before MAIN runs, because MAIN uses it at once; a null handle ends as
  // RESULT 1 through MAIN's catch.
  tr.DIRHANDLE=dirhandle;
  try {
    tr.methodPerform(1,1);
  } catch (GobackException ex) {}
  return tr.RESULT;
}

//----------------------------------------------------------------
} // end-of-class ISdelTree
