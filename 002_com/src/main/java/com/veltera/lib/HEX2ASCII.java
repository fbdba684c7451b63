/*
 * Converts a string of hex digits into raw bytes and stores them in a caller's variable; it always
 * returns the numeric literal 0.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

public class HEX2ASCII implements VelteraCall {

  public Object call(Object[] cobArgs) {
    // The Object[] entry point only casts each argument and passes it to the CobolVar[] overload.
    if( cobArgs == null )
      return call((CobolVar[]) null);
    int n = cobArgs.length;
    CobolVar[] cobVArgs = new CobolVar[n];
    for( int i = 0; i < n; i++ )
      cobVArgs[i] = (CobolVar) cobArgs[i];
    return call(cobVArgs);
  }

  public CobolVar call(CobolVar[] args) {
    // With fewer than two arguments nothing is written and 0 is still returned.
    if( args != null && args.length >= 2 ) {
      CobolVar obj = args[0];
      char[] chars = args[1].toString().toCharArray();
      byte[] bytes = new byte[chars.length / 2];
      // Works on pairs of characters; with an odd length the last character is dropped (for
      // example "4A5" gives one byte).
      for( int i = 0, u = 0, n = chars.length & ~1; i < n; i += 2, u++ ) {
        int ch = 0;
        for( int k = 0; k < 2; k++ ) {
          ch *= 16;
          // Digits of either case are accepted; any other character adds 0 for its nibble, so "4a"
          // gives 74 and "4z" gives 64.
          switch( chars[i + k] ) {
          case '0':
          case '1':
          case '2':
          case '3':
          case '4':
          case '5':
          case '6':
          case '7':
          case '8':
          case '9':
            ch += chars[i + k] - '0';
            break;
          case 'A':
          case 'B':
          case 'C':
          case 'D':
          case 'E':
          case 'F':
            ch += chars[i + k] - 'A' + 10;
            break;
          case 'a':
          case 'b':
          case 'c':
          case 'd':
          case 'e':
          case 'f':
            ch += chars[i + k] - 'a' + 10;
            break;
          }
        }
        bytes[u] = (byte) ch;
      }
      obj.set(bytes);
    }
    return Factory.getNumLiteral
    ( 0L
    , 1
    , 0 
    , false
    );
  }

  public void perform(int startPar, int endPar) {
  }

  public void finalize() {
  }
}
