/*
 * Turns a string of hexadecimal digits from the second argument into raw bytes and stores them in
 * the first argument. It always returns the numeric literal 0.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class HEX2ASCII implements VelteraCall {
    public HEX2ASCII(){}
    public java.lang.Object call(java.lang.Object[] args) {
        // A null argument array becomes a null CobolVar array, and the typed call then does
        // nothing.
        CobolVar[] argv=args==null?null:new CobolVar[args.length];
        for(int i=0;i<(args==null?0:args.length);i++)
            argv[i] = (CobolVar)args[i];
        return this.call(argv);
    }

    public CobolVar call(CobolVar[] args) {
        CobolVar ASCII=null;
        CobolVar HEX=null;
        // With fewer than two arguments, nothing is converted and the first argument is left
        // unchanged.
        if(args!=null&&args.length>=2)
        {
            ASCII=args[0];
            HEX=args[1];
            int sourceIdx = 0;
            int destinationIdx = 0;
            byte []result = null;
            char []temp = null;
            int last2zero;
            temp=HEX.toString().toCharArray();
            // For example, "4142F" has length 5, which rounds down to 4 and yields the two bytes
            // 0x41 and 0x42. The trailing "F" is ignored.
            last2zero = temp.length & ~1; //round down to an even length so digits are read in pairs
            result = new byte[last2zero / 2];
            int value;
            while(sourceIdx<last2zero)
            {
            	value = 0;
            	for (int idx2=0; idx2<2; idx2++) {
            		switch (temp[sourceIdx+idx2]) {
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
            			value = value*16 + (char)(temp[sourceIdx+idx2] - '0');
            			break;
            		case 'a':
            		case 'b':
            		case 'c':
            		case 'd':
            		case 'e':
            		case 'f':
            			value = value*16 + (char)(temp[sourceIdx+idx2] - 'a' + 10);
            			break;
            		case 'A':
            		case 'B':
            		case 'C':
            		case 'D':
            		case 'E':
            		case 'F':
            			value = value*16 + (char)(temp[sourceIdx+idx2] - 'A' + 10);
            			break;
            		// A character that is not a hex digit counts as 0. For example, "G1" yields
            		// the byte 0x01.
            		default:
            			value = value*16;
            		}
            	}
            	// The pair value is 0–255 and is narrowed to a signed byte, so "FF" is stored as
            	// −1.
            	result[destinationIdx] = (byte)value;
            	sourceIdx+=2;
            	destinationIdx++;
            }
            ASCII.set(result);
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    public void perform(int fromSect,int toSect)
    {
    }

    public void finalize() {}

}
