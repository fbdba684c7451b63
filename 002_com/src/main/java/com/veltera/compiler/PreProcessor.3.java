package com.veltera.compiler;

import com.veltera.compiler.custpreproc.LinePreProcessor;
import com.veltera.interfaces.compiler.IPreProcessor;
import com.veltera.rts.Config;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;

public class PreProcessor implements CobolToken, ErrorsNumbers, IPreProcessor {

	protected LineNumberReader src;
	private char[] lineBuffer = new char[ 256 * 2 + 1 ];
	private int[] tabEquiv;
	private byte debugListing;
	private final boolean debugReplSrc = Config.getBooleanProperty(".compiler.debug.replaced_source", true);

	private static class LineLen {
		int length;
		int replDiff;
		int type = -1;

		LineLen init(int rdiff) {
			this.length = -1;
			this.replDiff = rdiff;
			this.type = -1;
			return this;
		}
	}
	private static class LineBuffer {
		final StringBuffer buf;
		static final int LOOK_AHEAD = 0;
		static final int REPL_FIRST_LINE = 1;
		static final int REPL_NEXT_LINE = 2;
		int type;

		LineBuffer(int type) {
			buf = new StringBuffer();
			this.type = type;
		}

		public String toString() {
			return buf.toString();
		}
	}
	private final LineLen _len_ = new LineLen();


	private LineBuffer lookAheadLine;
	private boolean lstHold;

	private String fileName;
	private int lineCount;
	private int format;
	private boolean inExecSql;
	private Errors error;
	boolean[] compFlags = new boolean[ 4 ];

	private boolean panvalet;
	private Vector regexpes;
	private Vector<LinePreProcessor> customPreprocs;
	private ANSIFixedFormatListing ansiFixListing;

	private LineLen getLine( boolean replOnly ) {
		LineLen linelen;
		int[] diffs;
		String line;

		while( true ) {
			if( lookAheadLine != null ) {
				LineLen peek;
				if( lookAheadLine.type == LineBuffer.REPL_FIRST_LINE ) {
					if ( replOnly ) {
						peek = _len_.init( _len_.replDiff );
					} else {
						peek = _len_.init( 0 );
						lookAheadLine.type = LineBuffer.REPL_NEXT_LINE;
					}
				}
				else {
					peek = _len_.init( 0 );
				}

				peek.length = lookAheadLine.buf.length();

				int len, lim;
				for( len = 0, lim = lineBuffer.length - 2;
				len < peek.length; len++ ) {
					if( len > lim ) {
						expandLineBuffer();
						lim = lineBuffer.length - 2;
					}
					lineBuffer[ len ] = lookAheadLine.buf.charAt( len );
					if( lineBuffer[ len ] == '\n' ) break;
				}

				if( len == peek.length ) {
					lineBuffer[len] = '\u0000';
					peek.type = lookAheadLine.type;
					lookAheadLine = null;
				}
				else {
					peek.length = len;
					lineBuffer[ len ] = '\u0000';
					lookAheadLine.buf.delete( 0, len + 1 );
					peek.type = lookAheadLine.type;
				}

				return peek;
			}

			linelen = _len_.init( 0 );
			int len = 0;

			try {
				int ch = src.read();

				if( ch != -1 ) {

					// format 5: long lines, the buffer grows as needed
					if( format == 5 ) {
						while( true ) {
							if( ch == '\t' ) {
								int tabStop = len < tabEquiv[ 0 ] ?
										tabEquiv[ 0 ] : tabEquiv[ 1 ];
								int toPos = len + ( tabStop - ( len % tabStop ) );
								if( toPos > lineBuffer.length ) {
									expandLineBuffer();
								}
								for( ; len < lineBuffer.length && len < toPos; len++ ) {
									lineBuffer[ len ] = ' ';
								}
								ch = src.read();
								continue;
							}
							if( ch == '\n' || ch == -1 ) break;

							if( len >= lineBuffer.length - 1 ) {
								expandLineBuffer();
							}
							lineBuffer[ len++ ] = (char)ch;
							ch = src.read();
						}
						if( len >= lineBuffer.length ) {
							expandLineBuffer();
						}
						lineBuffer[ len ] = '\u0000';
						lineBuffer[ len ] = '\u0000';
						linelen.length = len;
					}
					else {
						do {
							if( ch == '\t' ) {
								int tabStop = len < tabEquiv[ 0 ] ?
										tabEquiv[ 0 ] : tabEquiv[ 1 ];
								int toPos = len + ( tabStop - ( len % tabStop ) );
								for( ; len < lineBuffer.length && len < toPos; len++ ) {
									lineBuffer[ len ] = ' ';
								}
								ch = src.read();
								continue;
							}
							if( ch == '\n' || ch == -1 ) {
								break;
							}
							lineBuffer[ len++ ] = (char)ch;
							ch = src.read();
						} while( len < lineBuffer.length - 1 );

						// line too long: the rest is skipped
						if( ch != '\n' && ch != -1 ) {
							error.print( 251, 2, lineCount + 1, 0,
									null, null, fileName );
						}
						lineBuffer[len] = '\u0000';
						linelen.length = len;
					}

					while( ch != '\n' && ch != -1 ) {
						ch = src.read();
					}
				}
			} catch( IOException io ) {
				linelen.length = -1;
			}
			if( (regexpes == null && customPreprocs == null) ||
					linelen.length < 0 ) {
				return linelen;
			}
			diffs = new int[]{ linelen.length, 0 };
			line = doCustPreProc( diffs );
			if( line != null ) {
				break;
			}
			if( ! debugReplSrc ) {
				lineCount++;
			}
		}
		if( line.length() > 0 || linelen.length > 0 ) {
			lookAheadLine = new LineBuffer( LineBuffer.REPL_FIRST_LINE );
			lookAheadLine.buf.append( line );
			linelen.replDiff = diffs[ 1 ];
			return getLine( true );
		}
		return linelen;
	}

	private static void fill72(char[] line, int start, int end) {
		for( int i = start; i < end; i++ ) {
			line[ i ] = ' ';
		}
	}

	private static void fill72(byte[] line, int start, int end) {
		for( int i = start; i < end; i++ ) {
			line[ i ] = ' ';
		}
	}

	private static final boolean isPreProcSep( char c ) {
		return c == ' ' || c == '\u0009' ||
				c == ',' || c == ';';
	}

	private static final boolean isPreProcSep( byte b ) {
		return b == (byte)' ' || b == '\u0009' ||
				b == (byte)',' || b == (byte)';';
	}

	private void dollarHandling( int start, StringBuffer buf, int end ) {
		while( lineBuffer[ end - 1 ] <= ' ' ) {
			end--;
		}
		if( end > start + 2 ) {
			if( (lineBuffer[ start ] == 'I' || lineBuffer[ start ] == 'i') &&
					(lineBuffer[ start + 1 ] == 'F' ||
					lineBuffer[ start + 1 ] == 'f') ) {
				if( isPreProcSep( lineBuffer[ start + 2 ] ) ) {
					buf.append( ">>" );
					buf.append( lineBuffer, start, end - start );
					return;
				}
				error.print( 200, 2, lineCount, start,
						new String( lineBuffer ).trim(), null, fileName );
			}
			if( ( lineBuffer[ start ] == 'E' ||
					lineBuffer[ start ] == 'e' ) &&
					(lineBuffer[ start + 1 ] == 'N' ||
					lineBuffer[ start + 1 ] == 'n') &&
					(lineBuffer[ start + 2 ] == 'D' ||
					lineBuffer[ start + 2 ] == 'd') ) {
				if( end != start + 3 && ! isPreProcSep( lineBuffer[ start + 3 ] ) ) {
					// $END-DOC is accepted and kept as a comment
					if( !( (end == start + 7 ||
							( end > start + 7 &&
							isPreProcSep( lineBuffer[ start + 7 ] ) ) ) &&
							(lineBuffer[ start + 3 ] == '-' ||
							lineBuffer[ start + 3 ] == '_') &&
							(lineBuffer[ start + 4 ] == 'D' ||
							lineBuffer[ start + 4 ] == 'd') &&
							(lineBuffer[ start + 5 ] == 'O' ||
							lineBuffer[ start + 5 ] == 'o') &&
							(lineBuffer[ start + 6 ] == 'C' ||
							lineBuffer[ start + 6 ] == 'c') ) ) {
						error.print( 200, 2, lineCount, start,
								new String( lineBuffer ).trim(), null, fileName );
					}
				}
				else {
					start += 3;
					buf.append( ">>END-IF" );
					buf.append( lineBuffer, start, end - start );
					return;
				}
			}
		}
		if( end > start + 3 ) {
			if( (lineBuffer[ start ] == 'S' ||
					lineBuffer[ start ] == 's') &&
					(lineBuffer[ start + 1 ] == 'E' ||
					lineBuffer[ start + 1 ] == 'e') &&
					(lineBuffer[ start + 2 ] == 'T' ||
					lineBuffer[ start + 2 ] == 't') ) {
				if( isPreProcSep( lineBuffer[ start + 3 ] ) ) {
					buf.append( ">>" );
					buf.append( lineBuffer, start, end - start );
					return;
				}
				error.print( 200, 2, lineCount, start,
						new String( lineBuffer ).trim(), null, fileName );
			}
			if( (lineBuffer[ start ] == 'E' ||
					lineBuffer[ start ] == 'e') &&
					(lineBuffer[ start + 1 ] == 'L' ||
					lineBuffer[ start + 1 ] == 'l') &&
					(lineBuffer[ start + 2 ] == 'S' ||
					lineBuffer[ start + 2 ] == 's') &&
					(lineBuffer[ start + 3 ] == 'E' ||
					lineBuffer[ start + 3 ] == 'e') ) {
				if( end == start + 4 || isPreProcSep( lineBuffer[ start + 4 ] ) ) {
					buf.append( ">>" );
					buf.append( lineBuffer, start, end - start );
					return;
				}
			}
		}
		buf.append( "*>((" );
		buf.append( lineBuffer, start, end - start );
		buf.append( "))" );
	}

	private void dollarHandlingB( byte[] line, int start, StringBuffer buf,
			int end ) {
		while( line[ end - 1 ] <= ' ' ) {
			end--;
		}
		if( end > start + 2 ) {
			if( (line[ start ] == 'I' || line[ start ] == 'i') &&
					(line[ start + 1 ] == 'F' ||
					line[ start + 1 ] == 'f') ) {
				if( isPreProcSep( line[ start + 2 ] ) ) {
					buf.append( ">>" );
					buf.append( new String( line, start, end - start ) );
					return;
				}
				error.print( 200, 2, lineCount, start,
						new String( line ).trim(), null, fileName );
			}
			if( ( line[ start ] == 'E' ||
					line[ start ] == 'e' ) &&
					(line[ start + 1 ] == 'N' ||
					line[ start + 1 ] == 'n') &&
					(line[ start + 2 ] == 'D' ||
					line[ start + 2 ] == 'd') ) {
				if( end != start + 3 && ! isPreProcSep( line[ start + 3 ] ) ) {
					// $END-DOC is accepted and kept as a comment
					if( !( (end == start + 7 ||
							( end > start + 7 &&
							isPreProcSep( line[ start + 7 ] ) ) ) &&
							(line[ start + 3 ] == '-' ||
							line[ start + 3 ] == '_') &&
							(line[ start + 4 ] == 'D' ||
							line[ start + 4 ] == 'd') &&
							(line[ start + 5 ] == 'O' ||
							line[ start + 5 ] == 'o') &&
							(line[ start + 6 ] == 'C' ||
							line[ start + 6 ] == 'c') ) ) {
						error.print( 200, 2, lineCount, start,
								new String( line ).trim(), null, fileName );
					}
				}
				else {
					start += 3;
					buf.append( ">>END-IF" );
					buf.append( new String( line, start, end - start ) );
					return;
				}
			}
		}
		if( end > start + 3 ) {
			if( (line[ start ] == 'S' ||
					line[ start ] == 's') &&
					(line[ start + 1 ] == 'E' ||
					line[ start + 1 ] == 'e') &&
					(line[ start + 2 ] == 'T' ||
					line[ start + 2 ] == 't') ) {
				if( isPreProcSep( line[ start + 3 ] ) ) {
					buf.append( ">>" );
					buf.append( new String( line, start, end - start ) );
					return;
				}
				error.print( 200, 2, lineCount, start,
						new String( line ).trim(), null, fileName );
			}
			if( (line[ start ] == 'E' ||
					line[ start ] == 'e') &&
					(line[ start + 1 ] == 'L' ||
					line[ start + 1 ] == 'l') &&
					(line[ start + 2 ] == 'S' ||
					line[ start + 2 ] == 's') &&
					(line[ start + 3 ] == 'E' ||
					line[ start + 3 ] == 'e') ) {
				if( end == start + 4 || isPreProcSep( line[ start + 4 ] ) ) {
					buf.append( ">>" );
					buf.append( new String( line, start, end - start ) );
					return;
				}
			}
		}
		buf.append( "*>((" );
		buf.append( new String( line, start, end - start ) );
		buf.append( "))" );
	}

	@Override
	public Vector getSvrFileNames() {
		return null;
	}

	private void getLineVariable( StringBuffer buf, LineLen linelen ) {
		if( compFlags[ 1 ] ) {
			switch( lineBuffer[ 0 ] ) {
			case '\u0009':
				getLineFixedB( buf, linelen, 250 );
				break;
			case '*':
				break;
			default:
				if( lineBuffer[ 0 ] >= ' ' ) {
					getLineFixedB( buf, linelen, 250 );
				}
				break;
			}
		}
		else {
			switch( lineBuffer[ 0 ] ) {
			case '\u0009':
				getLineFixed( buf, linelen, 250 );
				break;
			case '*':
				break;
			default:
				if( lineBuffer[ 0 ] >= ' ' ) {
					getLineFixed( buf, linelen, 250 );
				}
				break;
			}
		}
	}

	private void getLineLong( StringBuffer buf, LineLen linelen ) {
		if( compFlags[ 1 ] ) {
			getLineFixedB( buf, linelen, 0 );
		}
		else {
			getLineFixed( buf, linelen, 0 );
		}
	}

	private void getLineAnsiFixed( StringBuffer buf, LineLen linelen ) {
		if( compFlags[ 1 ] ) {
			getLineFixedB( buf, linelen, 72 );
		}
		else {
			getLineFixed( buf, linelen, 72 );
		}
	}

	private void getLineFixed( StringBuffer buf, LineLen linelen, int len0 ) {
		int len = linelen.length;
		int singQuot = 0, doubQuot = 0;
		if( ansiFixListing != null ) {
			ansiFixListing.add1_7( new String( lineBuffer, 0, Math.min( len, 7 ) ) );
		}
		if( len0 > 0 ) {
			int maxLen = len0 + linelen.replDiff;
			if( len > maxLen ) {
				if( len0 > 72 ) {
					error.print( 251, 2, lineCount, 0,
							null, null, fileName );
				}
				len = maxLen;
			}
			else if( len < maxLen ) {
				fill72( lineBuffer, len, maxLen );
				len = maxLen;
			}
		}
		else if( len < 72 ) {
			fill72( lineBuffer, len, 72 );
			len = 72;
		}
		buf.setLength( 0 );
		if( len < 7 ) {
			return;
		}
		if( lineBuffer[ 6 ] == '*' ) {
			buf.append( "*>" );
			buf.append( lineBuffer, 7, len - 7 );
			return;
		}
		if( lineBuffer[ 6 ] == '$' ) {
			dollarHandling( 7, buf, len );
			return;
		}

		if( lineBuffer[ 6 ] == 'D' || lineBuffer[ 6 ] == 'd' ) {
			buf.append( ">>D " );
			buf.append( lineBuffer, 7, len - 7 );
			return;
		}
		else if( lineBuffer[ 6 ] == '/' ) {
			buf.append( ">>PAGE " );
		}
		// Panvalet "++INCLUDE name" becomes "COPY name."
		else if( panvalet && lineBuffer[ 7 ] == '+' && lineBuffer[ 8 ] == '+' &&
				lineBuffer[ 9 ] == 'I' && lineBuffer[ 10 ] == 'N' &&
				lineBuffer[ 11 ] == 'C' && lineBuffer[ 12 ] == 'L' &&
				lineBuffer[ 13 ] == 'U' && lineBuffer[ 14 ] == 'D' &&
				lineBuffer[ 15 ] == 'E' &&
				lineBuffer[ 16 ] == ' ' || lineBuffer[ 16 ] == '\u0009' ) {
			StringBuffer fileIncl = new StringBuffer( "COPY " );
			int i = 17;
			while( i < len && lineBuffer[ i ] <= ' ' ) {
				i++;
			}
			for( ; i < len && lineBuffer[ i ] > ' '; i++ ) {
				fileIncl.append( lineBuffer[ i ] );
			}
			fileIncl.append( '.' );
			buf.append( fileIncl );
		}
		else if( lineBuffer[ 6 ] == ' ' || lineBuffer[ 6 ] == '\u0009' ||
				lineBuffer[ 6 ] == '-' || lineBuffer[ 6 ] == '>' ) {
			if( lineBuffer[ 6 ] == '>' ) {
				buf.append( ">" );
			}
			for( int i = 7; i < len; i++ ) {
				if( ( lineBuffer[ i ] == '|' && ! inExecSql ) ||
						( lineBuffer[ i ] == '*' && i+1 < len && lineBuffer[ i+1 ] == '>' ) ) {
					if( (doubQuot & 0x1) == 0 && (singQuot & 0x1) == 0 ) {
						break;
					}
				}
				if( lineBuffer[ i ] == '\'' ) {
					if( (doubQuot & 0x1) == 0 ) {
						singQuot++;
					}
				}
				else if( lineBuffer[ i ] == '"' ) {
					if( (singQuot & 0x1) == 0 ) {
						doubQuot++;
					}
				}
			}
			if( lineBuffer[ 6 ] == '-' ) {
				lineBuffer[ 6 ] = '\u0001';
				buf.append( lineBuffer, 6, len - 6 );
			}
			else {
				buf.append( lineBuffer, 7, len - 7 );
			}
		}
		else {
			error.print( 2, 4, lineCount, 7,
					"<" + new String( lineBuffer, 6, 1 ) + ">", null, fileName );
			return;
		}

	}

	private void getLineFixedB( StringBuffer buf, LineLen linelen, int intLen0 ) {
		int singQuot = 0, doubQuot = 0;
		byte[] line = new String( lineBuffer, 0, linelen.length ).getBytes();
		int len = line.length;
		if( ansiFixListing != null ) {
			ansiFixListing.add1_7( new String( line, 0, Math.min( len, 7 ) ) );
		}
		if( intLen0 > 0 ) {
			if( len < intLen0 ) {
				byte[] arr = new byte[ intLen0 ];
				System.arraycopy( line, 0, arr, 0, line.length );
				line = arr;
				fill72( line, len, intLen0 );
			}
			else {
				if( len > intLen0 && intLen0 > 72 ) {
					error.print( 251, 2, lineCount, 0,
							null, null, fileName );
				}
			}
			len = intLen0;
		}
		else if( len < 72 ) {
			byte[] arr = new byte[ 72 ];
			System.arraycopy( line, 0, arr, 0, line.length );
			line = arr;
			fill72( line, len, 72 );
			len = 72;
		}
		buf.setLength( 0 );
		if( len < 7 ) {
			return;
		}
		if( line[ 6 ] == '*' ) {
			buf.append( "*>" );
			buf.append( new String( line, 7, len - 7 ) );
			return;
		}
		if( line[ 6 ] == '$' ) {
			dollarHandlingB( line, 7, buf, len );
			return;
		}

		if( line[ 6 ] == 'D' || line[ 6 ] == 'd' ) {
			buf.append( ">>D " );
			buf.append( new String( line, 7, len - 7 ) );
			return;
		}
		else if( line[ 6 ] == '/' ) {
			buf.append( ">>PAGE " );
		}
		// Panvalet "++INCLUDE name" becomes "COPY name."
		else if( panvalet && line[ 7 ] == '+' && line[ 8 ] == '+' &&
				line[ 9 ] == 'I' && line[ 10 ] == 'N' &&
				line[ 11 ] == 'C' && line[ 12 ] == 'L' &&
				line[ 13 ] == 'U' && line[ 14 ] == 'D' &&
				line[ 15 ] == 'E' &&
				line[ 16 ] == ' ' || line[ 16 ] == '\u0009' ) {
			StringBuffer fileIncl = new StringBuffer( "COPY " );
			int i = 17;
			while( i < len && line[ i ] <= ' ' ) {
				i++;
			}
			int start = i;
			while( i < len && line[ i ] > ' ' ) {
				i++;
			}
			fileIncl.append( new String( line, start, i - start ) );
			fileIncl.append( '.' );
			buf.append( fileIncl );
		}
		else if( line[ 6 ] == ' ' || line[ 6 ] == '\u0009' ||
				line[ 6 ] == '-' || line[ 6 ] == '>' ) {
			if( line[ 6 ] == '>' ) {
				buf.append( ">" );
			}
			for( int i = 7; i < len; i++ ) {
				if( ( line[ i ] == '|' && ! inExecSql ) ||
						( line[ i ] == '*' && i+1 < len && line[ i+1 ] == '>' ) ) {
					if( (doubQuot & 0x1) == 0 && (singQuot & 0x1) == 0 ) {
						break;
					}
				}
				if( line[ i ] == '\'' ) {
					if( (doubQuot & 0x1) == 0 ) {
						singQuot++;
					}
				}
				else if( line[ i ] == '"' ) {
					if( (singQuot & 0x1) == 0 ) {
						doubQuot++;
					}
				}
			}
			if( line[ 6 ] == '-' ) {
				line[ 6 ] = '\u0001';
				buf.append( new String( line, 6, len - 6 ) );
			}
			else {
				buf.append( new String( line, 7, len - 7 ) );
			}
		}
		else {
			error.print( 2, 4, lineCount, 7,
					"<" + new String( line, 6, 1 ) + ">", null, fileName );
		}
	}

	private void getLineTerminalFixed( StringBuffer buf, int len ) {
		int singQuot = 0, doubQuot = 0;
		buf.setLength( 0 );
		if( len < 1 ) {
			return;
		}
		if( lineBuffer[ 0 ] == '*' ) {
			buf.append( "*>" );
			buf.append( lineBuffer, 1, len - 1 );
			return;
		}
		if( lineBuffer[ 0 ] == '$' ) {
			dollarHandling( 1, buf, len );
			return;
		}
		if( lineBuffer[ 0 ] == '\\' && len > 1 &&
				(lineBuffer[ 1 ] == 'd' || lineBuffer[ 1 ] == 'D') ) {
			buf.append( ">>D " );
			buf.append( lineBuffer, 2, len - 2 );
			return;
		}
		if( lineBuffer[ 0 ] == '/' ) {
			buf.append( ">>PAGE " );
			return;
		}
		for( int i = 0; i < len; i++ ) {
			if( ( lineBuffer[ i ] == '|' && ! inExecSql ) ||
					( lineBuffer[ i ] == '*' && i+1 < len && lineBuffer[ i+1 ] == '>' ) ) {
				if( (doubQuot & 0x1) == 0 && (singQuot & 0x1) == 0 ) {
					break;
				}
			}
			if( lineBuffer[ i ] == '\'' ) {
				if( (doubQuot & 0x1) == 0 ) {
					singQuot++;
				}
			}
			else if( lineBuffer[ i ] == '"' ) {
				if( (singQuot & 0x1) == 0 ) {
					doubQuot++;
				}
			}
		}
		if( lineBuffer[ 0 ] == '-' ) {
			lineBuffer[ 0 ] = '\u0001';
		}
		buf.append( lineBuffer, 0, len );
	}

	private void getLineAnsiFree( StringBuffer buf, int len ) {
		buf.append( new String( lineBuffer, 0, len ) );
	}

	private void formatLine( StringBuffer buf, LineLen linelen ) {
		int len = linelen.length;
		checkFormat( len );
		if( debugListing == 2 ) {
			getLineAnsiFree( buf, len );
			return;
		}
		switch( format ) {
		case 1 :
			getLineAnsiFixed( buf, linelen );
			break;
		case 2 :
			getLineTerminalFixed( buf, len );
			break;
		case 4 :
			getLineVariable( buf, linelen );
			break;
		case 5 :
			getLineLong( buf, linelen );
			break;
		default :
			getLineAnsiFree( buf, len );
			break;
		}
	}

	private TokenList getTokenizedLine( StringBuffer lineBuf, boolean noChanges ) {
		return getTokenizedLine( lineBuf, -1, false, noChanges );
	}

	private boolean findEndDotCopyReplace( TokenList tl ) {
		boolean realReplace = false;
		boolean insideHoldLit = false;
		Token tok;
		boolean first = true;
		lstHold = true;
		while( (tok = getNextCrossLineToken( tl, false, false )) != null ) {
			if( first && "RESOURCE".equals( tok.getWord() ) ) {
				realReplace = true;
			}
			else if( tok.getToknum() == 10004 ) {
				insideHoldLit = ! insideHoldLit;
			}
			else if( tok.getToknum() == 10006 && ! insideHoldLit ) break;
			first = false;
		}
		lstHold = false;
		return realReplace;
	}

}
