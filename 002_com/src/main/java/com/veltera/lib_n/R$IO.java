/*
 * Runs relative-file operations on behalf of COBOL callers through one `call` entry point, where
 * the first parameter selects the operation and the rest carry its arguments. A successful OPEN
 * returns the `DynamicFile` inside the result object. Later operations receive that object back as
 * `p[1]` and unwrap it with `getId`. Each dispatched call first clears `F_ERRNO`, `F_SYSERR` and
 * `F_ERRMSG`. A zero result from the file layer, or any exception, then fills those fields through
 * one of the two `setExtVars` overloads. A non-zero result lands in the returned value, and record
 * numbers are written back into the caller's parameters.
 */
package com.veltera.lib_n;

import com.veltera.io.DynamicRelative;
import com.veltera.io.RelativeDFile;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.IOUtil;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.UserHandles;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;

public class R$IO extends I$IO {
   /**
    * Operation codes the caller passes in `p[0]`; any other value sets `F_ERRNO` to 17.
    */
   public static final int R_OPEN   = 1;
   public static final int R_CLOSE  = 2;
   public static final int R_MAKE   = 3;
   public static final int R_READ   = 4;
   public static final int R_NEXT   = 5;
   public static final int R_PREVIOUS = 6;
   public static final int R_START  = 7;
   public static final int R_WRITE  = 8;
   public static final int R_REWRITE = 9;
   public static final int R_DELETE = 10;
   public static final int R_UNLOCK = 11;
   
   /**
    * Adapts untyped arguments by casting each element to `CobolVar`, so any other element type
    * throws `ClassCastException`. A null array is forwarded as null and ends with `F_ERRNO` 2.
    */
   public Object call ( Object [] p ) {
      if ( p == null )
         return call ( (CobolVar[])null );
      CobolVar [] params = new CobolVar [ p.length ];
      for ( int i = 0; i < p.length; i++ )
         params[i] = (CobolVar)p[i];
      return call ( params );
   }

   /* The first parameter selects the relative-file operation; the rest are its arguments. */
   public CobolVar call ( CobolVar p[] ) {
      // The 4-byte result starts at 0 and is set per operation. OPEN stores the file object in it
      // with `setId`, while the other operations store a number.
      ObjectVar retCode = Factory.getVarObject(Factory.getNotOptmzdMem(4),0,4,false,null,null,null,"RESULT",false,0,0,false,false,false);
      // `blocked` is 1 only when `F_NO_LOCK` is 0. It is passed as an int to the read calls and as
      // a boolean to write and rewrite.
      int blocked = (F_NO_LOCK.integer() == 0) ? 1 : 0;
      retCode.set(0);
      DynamicFile dfile = null;
      // Requires at least one parameter, with the first numeric. Otherwise nothing runs and
      // `F_ERRNO` is 2.
      if ( p != null && p.length > 0 && p [ 0 ] instanceof NumericVar ) {
         // Error fields are cleared on every dispatched call, so they describe only the last
         // operation.
         F_ERRNO.set(0);
         F_SYSERR.setSpace();
         F_ERRMSG.setSpace();
         switch ( ((NumericVar) p [ 0 ]).integer () ) {
            case R_MAKE:
               {
                  try {
                     String fileName = p [ 1 ].toString().trim();
                     // `p[2]` holds the settings, for example "100,2", which gives a record size
                     // of 100 and 2 keys; missing entries leave the zero defaults.
                     int[] values = IOUtil.csv2Int( p [ 2 ].toString().getBytes() );
                     int recSize = 0;
                     int nKeys = 0;
                     if ( values.length > 0 ) recSize = values[0];
                     if ( values.length > 1 ) nKeys = values[1];

                     dfile = new DynamicRelative( );

                     // A non-zero build result becomes 1 in the result. A zero result is treated
                     // as failure and its error details are copied out.
                     if ( dfile.build ( fileName, null, 0, 0, 0, 0, 0, recSize, nKeys, null, null, false ) != 0 ){
                        retCode.set(1);
                     } else {
                        setExtVars ( dfile );
                     }
                  } 
                  catch ( Exception ex ) {
                     setExtVars ( ex );
                  }
               }
               break;
            case R_OPEN:
               {
                  try {
                     String fileName = p [ 1 ].toString().trim();
                     int mode = p [ 2 ].toint();
                     int minKeyLength = p [ 3 ].toint();
                     int maxKeyLength = p [ 4 ].toint();
                     // A configured relative-file handler for this name takes precedence; without
                     // one the default handler is used.
                     if ( (dfile = RelativeDFile.isRelInConfig(fileName)) == null )
                        dfile = RelativeDFile.getDefaultRelDynamicFile(fileName);
                     // The single `mode` integer supplies both the open mode and the lock mode.
                     long ret = dfile.open ( fileName, getOpenMode( mode ), getLockMode( mode ),
                        null, minKeyLength, maxKeyLength, 0, 3, false, false );

                     // The file layer reports failure as 0, so success is the else branch, which
                     // hands the file object back to the caller.
                     if ( ret == 0 ) {
                        setExtVars ( dfile );
                     } else {
                        retCode.setId ( dfile );
                     }
                  } 
                  catch ( Exception ex ) {
                     setExtVars ( ex );
                  }
               }
               break;
            case R_CLOSE:
               {
                  try {
                     // `p[1]` must be the object returned by OPEN.
                     dfile = (DynamicFile)((ObjectVar)p [ 1 ]).getId();
                     long ret = dfile.close ();
                     // After a non-zero close, the handle number in `p[1]` is released through
                     // `UserHandles`.
                     if ( ret != 0 ) {
                        retCode.set(ret);
                        UserHandles.free(p[1].toint());
                     } else {
                        setExtVars ( dfile );
                     }
                  } 
                  catch ( Exception ex ) {
                     setExtVars ( ex );
                  }
               }
               break;
            case R_START:
               {
                  // `p[2]` gives the record number to start from and receives the resulting
                  // position; `p[3]` selects the start mode.
                  long currrec = p[ 2 ].tolong();
                  dfile = (DynamicFile)((ObjectVar)p [ 1 ]).getId();
                  dfile.setCurrentRecord ( currrec );
                  try {
                     dfile = (DynamicFile)((ObjectVar)p [ 1 ]).getId();
                     long ret = dfile.start (null, 0, 0, 0, getStartMode( p[ 3 ].toint() ) );
                     if ( ret != 0 ) {
                        retCode.set(ret);
                        p[2].set(dfile.getCurrentRecord ());
                     } else {
                        setExtVars ( dfile );
                     }
                  } 
                  catch ( Exception ex ) {
                     setExtVars ( ex );
                  }
               }
               break;
            case R_READ:
               {
                  // READ layout: `p[1]` is the file, `p[2]` the record area, and `p[3]` the record
                  // number. A value of 0 or less reads at the current position, and afterwards
                  // `p[3]` receives the record read.
                  long currrec = p[ 3 ].tolong();
                  dfile = (DynamicFile)((ObjectVar)p [ 1 ]).getId();
                  if ( currrec > 0 ) dfile.setCurrentRecord ( currrec );
                  try {
                     byte buf[];
                     // A variable-length field gets a fresh buffer of the file's maximum record
                     // size; a fixed field's own bytes are used as the buffer.
                     if (p[2] instanceof IPicAnyLength) {
                         buf = new byte[dfile.getMaxRecordSize()];
                     } else {
                        buf = p[2].getBytes();
                     }
                     long ret = dfile.read( buf, 0, 0, blocked );

                     if ( ret != 0 ) {
                        // The count returned is one more than `ret`, so reading 40 bytes returns
                        // 41. The variable-length field is then set to exactly `ret` bytes.
                        retCode.set(ret+1);
                        p[3].set(dfile.getCurrentRecord ());
                        if (p[2] instanceof IPicAnyLength)
                           p[2].set(buf,0,(int)ret,true);
                        else 
                           p[2].set(buf);
                     } else {
                        setExtVars ( dfile );
                     }
                  } 
                  catch ( Exception ex ) {
                     setExtVars ( ex );
                  }
               }
               break;
            case R_NEXT:
               try {
                  dfile = (DynamicFile)((ObjectVar)p [ 1 ]).getId();
                  byte buf[];
                  if (p[2] instanceof IPicAnyLength) {
                      buf = new byte[dfile.getMaxRecordSize()];
                  } else {
                     buf = p[2].getBytes();
                  }
                  // NEXT takes `p[1]` and `p[2]` as in READ but no record number, so it reads on
                  // from the current position.
                  long ret = dfile.next( buf, 0, blocked );
                  if ( ret != 0 ) {
                     retCode.set(ret+1);
                     if (p[2] instanceof IPicAnyLength)
                        p[2].set(buf,0,(int)ret,true);
                     else 
                        p[2].set(buf);
                  } else {
                     setExtVars ( dfile );
                  }
               } 
               catch ( Exception ex ) {
                  setExtVars ( ex );
               }
               break;
            case R_PREVIOUS:
               try {
                  dfile = (DynamicFile)((ObjectVar)p [ 1 ]).getId();
                  byte buf[];
                  if (p[2] instanceof IPicAnyLength) {
                      buf = new byte[dfile.getMaxRecordSize()];
                  } else {
                     buf = p[2].getBytes();
                  }
                  // Same as NEXT but moving backwards through the file.
                  long ret = dfile.previous( buf, 0, blocked );
                  if ( ret != 0 ) {
                     retCode.set(ret+1);
                     if (p[2] instanceof IPicAnyLength)
                        p[2].set(buf,0,(int)ret,true);
                     else 
                        p[2].set(buf);
                  } else {
                     setExtVars ( dfile );
                  }
               } 
               catch ( Exception ex ) {
                  setExtVars ( ex );
               }
               break;
            case R_DELETE:
               {
                  // DELETE layout: `p[2]` is the record number, where 0 or less means the current
                  // record, and it receives the position afterwards.
                  long currrec = p[ 2 ].tolong();
                  dfile = (DynamicFile)((ObjectVar)p [ 1 ]).getId();
                  if ( currrec > 0 ) dfile.setCurrentRecord ( currrec );
                  try {
                     long ret = dfile.delete ( null, 0 );
                     if ( ret != 0 ) {
                        retCode.set(ret);
                        p[2].set(dfile.getCurrentRecord ());
                     } else {
                        setExtVars ( dfile );
                     }
                  } 
                  catch ( Exception ex ) {
                     setExtVars ( ex );
                  }
               }
               break;
            case R_UNLOCK:
               try {
                  dfile = (DynamicFile)((ObjectVar)p [ 1 ]).getId();
                  // Only `p[1]` is needed, and it releases the locks held on this file.
                  long ret = dfile.unlock ();
                  if ( ret != 0 ) {
                     retCode.set(ret);
                  } else {
                     setExtVars ( dfile );
                  }
               } 
               catch ( Exception ex ) {
                  setExtVars ( ex );
               }
               break;
            case R_WRITE:
               {
                  // WRITE layout: `p[2]` holds the data, `p[3]` its length, and `p[4]` the record
                  // number. A value of 0 or less keeps the current position, and `p[4]` receives
                  // the position after writing.
                  long currrec = p[ 4 ].tolong();
                  dfile = (DynamicFile)((ObjectVar)p [ 1 ]).getId();
                  if ( currrec > 0 ) dfile.setCurrentRecord( currrec );
                  try {
                     // Only `p[3]` bytes, taken from offset 0 of `p[2]`, are written.
                     long ret = dfile.write ( p[2].getBytes(), 0, p[3].toint(), blocked > 0 );

                     if ( ret != 0 ) {
                        retCode.set(ret);
                        p[4].set(dfile.getCurrentRecord ());
                     } else {
                        setExtVars ( dfile );
                     }
                  } 
                  catch ( Exception ex ) {
                     setExtVars ( ex );
                  }
               }
               break;
            case R_REWRITE:
               {
                  // REWRITE uses the same layout as WRITE and replaces the existing record.
                  long currrec = p[ 4 ].tolong();
                  dfile = (DynamicFile)((ObjectVar)p [ 1 ]).getId();
                  if ( currrec > 0 ) dfile.setCurrentRecord ( currrec );
                  try {
                     long ret = dfile.rewrite ( p[2].getBytes(), 0, p[3].toint(), blocked > 0 );

                     if ( ret != 0 ) {
                        retCode.set(ret);
                        p[4].set(dfile.getCurrentRecord ());
                     } else {
                        setExtVars ( dfile );
                     }
                  } 
                  catch ( Exception ex ) {
                     setExtVars ( ex );
                  }
               }
               break;
            default:
               // Unknown operation code.
               F_ERRNO.set(17);
         }
      } else {
         F_ERRNO.set(2);
      }

      return retCode;
   }

   /**
    * Copies the file layer's error number, mapped by `getFErrno`, along with its system error and
    * message, into the caller-visible fields.
    */
   private void setExtVars( DynamicFile df ) {
      F_ERRNO.set(getFErrno ( df ));
      F_SYSERR.set(df.getSysErrno ());
      F_ERRMSG.set(df.getErrMsg ());
   }

   /**
    * Exceptions, including bad or missing arguments inside the try blocks, set `F_ERRNO` to 2 and
    * record the exception class name and text.
    */
   private void setExtVars( Exception ex ) {
      F_ERRNO.set(2);
      F_SYSERR.set("" + ex.getClass().getName ());
      F_ERRMSG.set(ex.toString ());
   }

   public void perform( int paragraph, int exitPar ){
   }
}
