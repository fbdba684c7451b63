/*
 * Fills a caller-supplied 16-byte block with a file's size, last-modified date and last-modified
 * time. It returns 0 when the file is found and 1 when it is not. The first argument is the file
 * name and the second is the block. FILE_INFO is linked onto that block, so each set writes
 * straight into the caller's storage. An optional third argument above zero lets an existing
 * non-regular entry, such as a directory, pass the check. When the plain name fails and the
 * fallback property is on, the same lookup is tried again with the index data suffix appended.
 */
package com.veltera.lib_n;

import com.veltera.rts.Config;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

// Note
//
// C$FILEINFO reads the following configuration properties:
//        .file.index.data_suffix  (default: .dat)
//        veltera.m27750           (default: true)

public class C$FILEINFO implements VelteraCall {

   /**
    * Has no memory of its own and is usable only after link points it at the caller's second
    * argument; the three fields below sit on it at offsets 0, 8 and 12.
    */
   public PicX            FILE_INFO              = Factory.getVarAlphanum( (Memory) null, 0, 16, false, null, null, null, "FILE-INFO", true, false );
   public NumericVar      FILE_SIZE              = Factory.getVarCompX( FILE_INFO, 0, 8, false, null, null, null, "FILE-SIZE", true, 8, 0, false, false, false );
   /**
    * Date and time are each eight decimal digits (YYYYMMDD and HHMMSScc), so an unsigned 4-byte
    * binary holds either one.
    */
   public NumericVar      FILE_DATE              = Factory.getVarCompX( FILE_INFO, 8, 4, false, null, null, null, "FILE-DATE", true, 8, 0, false, false, false );
   public NumericVar      FILE_TIME              = Factory.getVarCompX( FILE_INFO, 12, 4, false, null, null, null, "FILE-TIME", true, 8, 0, false, false, false );

   /**
    * When true, which is the default, a file not found under its plain name is looked up again
    * with indexDataSuffix appended.
    */
   static boolean useSuffixFallback = Config.getBooleanProperty("veltera.m27750", true);
   static String indexDataSuffix = Config.getProperty3(".file.index.data_suffix", ".dat");  // use property which specifies the index file suffix

   @Override
	public Object call( Object[] pars )
   {
      // A null argument array is passed on as a null CobolVar array, which the worker method
      // answers with 1.
      if( pars == null )
      {
         return call( (CobolVar[]) null );
      }

      CobolVar[]  args = new CobolVar[ pars.length ];

      for( int i = 0; i < pars.length; i++ )
      {
         // Every element must be a CobolVar; any other type fails here with ClassCastException.
         args[i] = (CobolVar) pars[i];
      }

      return call( args );
   }


   private CobolVar call( CobolVar[] lkArgs )
   {
      // Both the name and the output block are required; without them nothing is written.
      if( lkArgs == null ||
          lkArgs.length < 2 )
      {
         return Factory.getNumLiteral( 1L, 1, 0, false );
      }

      // Must run before any set, because FILE_SIZE, FILE_DATE and FILE_TIME write through
      // FILE_INFO into the caller's block.
      FILE_INFO.link( lkArgs [1 ] );

      // trim drops the trailing padding of a fixed-length name field before the name is resolved.
      File file = com.veltera.rts.File.get( lkArgs [0 ].toString().trim() );
      // isFile rejects directories unless a third argument with a value above zero is passed; the
      // fallback branch applies the same rule.
      if( file.exists() && ( file.isFile() || (lkArgs.length >= 3 && lkArgs[2].toint() > 0)))
      {
         long      fileSize     = file.length();
         FILE_SIZE.set( fileSize );

         GregorianCalendar  calendar = new GregorianCalendar();
         calendar.setTime( new Date( file.lastModified() ) );

         // Calendar months count from 0, hence the +1; the result is year*10000 + month*100 + day
         // in the default time zone.
         long      date = calendar.get( Calendar.YEAR ) * 10000 +
                          ( calendar.get( Calendar.MONTH ) + 1 ) * 100 +
                          calendar.get( Calendar.DAY_OF_MONTH );
         FILE_DATE.set( date );

         /*
          * time is stored as HHMMSScc (hundredths of a second)
          */
         long      time = calendar.get( Calendar.HOUR_OF_DAY ) * 1000000 +
                          calendar.get( Calendar.MINUTE ) * 10000 +
                          calendar.get( Calendar.SECOND ) * 100 +
                          calendar.get( Calendar.MILLISECOND ) / 10;

         // For 14:05:09.874 the sum is 14*1000000 + 5*10000 + 9*100 + 874/10 = 14050987; the
         // integer division truncates milliseconds to hundredths.
         FILE_TIME.set( time );

         return Factory.getNumLiteral( 0L, 1, 0, false );
      }else if (useSuffixFallback) {
          // With the default suffix, a name of CUST is tried as CUST.dat; the suffix is trimmed
          // before it is appended.
          file = com.veltera.rts.File.get( lkArgs [0 ].toString().trim() + indexDataSuffix.trim() );
          if( file.exists() && ( file.isFile() || (lkArgs.length >= 3 && lkArgs[2].toint() > 0)))
          {
             long      fileSize     = file.length();
             FILE_SIZE.set( fileSize );

             GregorianCalendar  calendar = new GregorianCalendar();
             calendar.setTime( new Date( file.lastModified() ) );

             long      date = calendar.get( Calendar.YEAR ) * 10000 +
                              ( calendar.get( Calendar.MONTH ) + 1 ) * 100 +
                              calendar.get( Calendar.DAY_OF_MONTH );
             FILE_DATE.set( date );

             /*
              * time is stored as HHMMSScc (hundredths of a second)
              */
             long      time = calendar.get( Calendar.HOUR_OF_DAY ) * 1000000 +
                              calendar.get( Calendar.MINUTE ) * 10000 +
                              calendar.get( Calendar.SECOND ) * 100 +
                              calendar.get( Calendar.MILLISECOND ) / 10;

             FILE_TIME.set( time );

             return Factory.getNumLiteral( 0L, 1, 0, false );
          }
      }
      // Reached when neither name is accepted, or when the plain name fails with the fallback off;
      // the block keeps its previous contents.
      return Factory.getNumLiteral( 1L, 1, 0, false );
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
