/*
 * Copies every record of one indexed file into a newly built file with the same keys, record sizes
 * and collating sequence. It returns 0 when the source reaches its end and 1 on any failure. The
 * first two arguments name the source and the target, and an optional third argument selects mode
 * 1, which changes the flags passed to open and build. Each file gets the handler configured for
 * its name, or the default handler. A zero result from open, build, next or write is treated as
 * failure.
 */
package com.veltera.lib_n;

import com.veltera.io.IndexFile;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

public class C$FSCOPY implements VelteraCall, RuntimeErrorsNumbers {

   @Override
	public Object call( Object[] pars )
   {
      CobolVar[] args= new CobolVar[ pars.length ];
      for( int i= 0; i < pars.length; i++ )
      {
         args[i] = (CobolVar) pars[i];
      }
      return call( args );
   }


   public CobolVar call( CobolVar[] lkArgs )
   {
      // Both a source name and a target name are required.
      if( lkArgs.length < 2 )
      {
         return NumericVar.literal( 1.0, false );
      }

      String source = lkArgs[0].toString().trim();
      String target = lkArgs[1].toString().trim();
      int mode = 0;

      if( lkArgs.length > 2 )
      {
         // Only the value 1 changes behaviour; every other mode takes the same path as 0.
         mode = lkArgs[2].toint();
      }

      long retCode = 0;

      DynamicFile fSrc = IndexFile.isIdxInConfig( source );
      if ( fSrc == null )
      {
         fSrc = IndexFile.getDefaultDynamicFile( source );
      }

      DynamicFile fDst = IndexFile.isIdxInConfig( target );
      if ( fDst == null )
      {
         fDst = IndexFile.getDefaultDynamicFile( target );
      }

      if( mode == 1 )
      {
         retCode = fSrc.open( source, 3, 4097, null, 0, 0, 0, 3, false, false );
      }
      else
      {
         retCode = fSrc.open( source, 3, 1, null, 0, 0, 0, 3, false, false );
      }

      // Returning here, before the try, means a source that never opened is not closed.
      if ( retCode == 0 )
      {
		return NumericVar.literal(1.0, false);
      }

      try
      {
         int  minRecord= fSrc.getMinRecordSize();
         int  maxRecord= fSrc.getMaxRecordSize();

         // A single buffer sized to the largest record is reused for every record read.
         byte[] buff= new byte[ maxRecord ];
         int nKeys = fSrc.getNumKeys();
         KeyDescription[] keyDescr = new KeyDescription[ nKeys ];

         for ( int i = 0; i < nKeys; ++i )
         {
            keyDescr[i] = fSrc.getKey( i );
         }
         // The source's key layout and collating sequence are collected so the target can be built
         // to match them.
         byte[] sequence = fSrc.getSequence();
         if ( mode == 1 )
         {
            retCode = fDst.build( target, "", 0, 0, 0, 0,
                                  1,
                                  maxRecord,
                                  minRecord,
                                  keyDescr,
                                  sequence,
                                  false );
         }
         else
         {
            retCode = fDst.build( target, "", 0, 0, 0, 0,
                                  0,
                                  maxRecord,
                                  minRecord,
                                  keyDescr,
                                  sequence,
                                  false );
         }
         if ( retCode == 0 )
         {
			return NumericVar.literal(1.0, false);
         }

         if( mode == 1 )
         {
            retCode = fDst.open( target, 2, 4096, null, 0, 0, 0, 3, false, false );
         }
         else
         {
            retCode = fDst.open( target, 2, 0, null, 0, 0, 0, 3, false, false );
         }
         if ( retCode == 0 )
         {
			return NumericVar.literal(1.0, false);
         }

         while ( true )
         {
            // A non-zero result is the length of the record just read, and the write below uses it
            // as the byte count.
            retCode = fSrc.next( buff, 0, 0 );
            if ( retCode == 0 )
            {
               // 111 and 110 mean end of file: the copy is complete
               if ( fSrc.getCobErrno() == 111 || fSrc.getCobErrno() == 110 )
               {
                  return NumericVar.literal( 0.0, false );
               }
				return NumericVar.literal(1.0, false);
            }

            retCode = fDst.write( buff, 0, (int)retCode, false );
            if ( retCode == 0 )
            {
				return NumericVar.literal(1.0, false);
            }
         }
      }
      finally    // close files also when an exception is thrown
      {
         // Runs on every exit from the try, including the early failure returns, so both handles
         // are closed.
         fSrc.close();
         fDst.close();
      }
   }

   @Override
	public void finalize()
   {
   }


   @Override
	public void perform( int par_start, int par_end )
   {
   }
}
