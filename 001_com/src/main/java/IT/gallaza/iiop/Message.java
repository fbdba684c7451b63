/*
 * Marshals typed values into a growable byte array and reads them back, padding each numeric value
 * to a multiple of its own size measured from the start of the buffer. Writes are always
 * big-endian, while reads are big-endian or little-endian according to the flag passed to
 * getBuffer(int, boolean). One cursor, currPnt, serves both directions. A message is filled by put
 * calls; a separate message is loaded through getBuffer and read by get calls in the same order
 * and with the same types. encode and decode walk a TCKindDesc tree, dispatching to the primitive
 * put and get methods and recursing for structs, sequences, arrays, any and type codes.
 */
package IT.gallaza.iiop;

public class Message implements Corba {
   public static final String rcsid = "$Id: Message.java,v 1.5 2014/02/21 16:41:17 devuser Exp $" ;

   /**
    * Round-trips each value through byte, boolean, short and 32-bit writes, then copies the raw
    * bytes into two fresh messages and prints them, read first big-endian and then little-endian.
    */
   public static void testInt() {
       Message iiopMsg =new Message();
       int buf [] = {-2122284672,
                      2139127680,
                      2138996606,
                      2122284671,
                     -2139127681,
                     -2138996607 } ;
       // Each pass takes 8 bytes with no padding: the byte at offset 0, the boolean at 1, the
       // short at 2 to 3 (already even) and the long at 4 to 7 (already a multiple of 4). The next
       // pass therefore starts aligned again, and six passes use 48 bytes.
       for (int i=0;i<buf.length;i++) {
          iiopMsg.putByte((byte)buf[i]);
          iiopMsg.putBoolean(((buf[i]&1)==1));
          iiopMsg.putShort((short)buf[i]);
          iiopMsg.putLong(buf[i]);
       }
       // Here getBuffer just hands back the backing array, which is longer than size; only its
       // first size bytes are copied below.
       byte bb[] = iiopMsg.getBuffer(iiopMsg.getSize(),false);
       int size = iiopMsg.getSize();
       Message iiopMsg2 = new Message();
       // Reading with byteOrder false decodes the same big-endian layout the puts produced, so
       // each short and long comes back as its truncated written value.
       Util.arraycopy(bb,0,iiopMsg2.getBuffer(size,false),0,size);
       for (int i=0;i<buf.length;i++) {
          System.out.println("byte="+iiopMsg2.getByte()+
                             ",boolean="+iiopMsg2.getBoolean()+
                             ",short="+iiopMsg2.getShort()+
                             ",long="+iiopMsg2.getLong());
       }
       Message iiopMsg3 = new Message();
       // With byteOrder true the shorts and longs are read little-endian and print with their
       // bytes reversed; byte and boolean are unaffected.
       Util.arraycopy(bb,0,iiopMsg3.getBuffer(size,true),0,size);
       for (int i=0;i<buf.length;i++) {
          System.out.println("byte="+iiopMsg3.getByte()+
                             ",boolean="+iiopMsg3.getBoolean()+
                             ",short="+iiopMsg3.getShort()+
                             ",long="+iiopMsg3.getLong());
       }
   }

   /**
    * Same round trip as testInt, but through putULong and getULong, so the 32-bit field prints
    * back as an unsigned value from 0 to 4294967295.
    */
   public static void testULong() {
       Message iiopMsg =new Message();
       long buf [] = {2172682624L,
                      2139127680L,
                      2138996606L,
                      2122284671L,
                      2155839615L,
                      2155970689L } ;
       for (int i=0;i<buf.length;i++) {
          iiopMsg.putByte((byte)buf[i]);
          iiopMsg.putBoolean(((buf[i]&1)==1L));
          iiopMsg.putShort((short)buf[i]);
          iiopMsg.putULong(buf[i]);
       }
       byte bb[] = iiopMsg.getBuffer(iiopMsg.getSize(),false);
       int size = iiopMsg.getSize();
       Message iiopMsg2 = new Message();
       Util.arraycopy(bb,0,iiopMsg2.getBuffer(size,false),0,size);
       for (int i=0;i<buf.length;i++) {
          System.out.println("byte="+iiopMsg2.getByte()+
                             ",boolean="+iiopMsg2.getBoolean()+
                             ",short="+iiopMsg2.getShort()+
                             ",Ulong="+iiopMsg2.getULong());
       }
       Message iiopMsg3 = new Message();
       Util.arraycopy(bb,0,iiopMsg3.getBuffer(size,true),0,size);
       for (int i=0;i<buf.length;i++) {
          System.out.println("byte="+iiopMsg3.getByte()+
                             ",boolean="+iiopMsg3.getBoolean()+
                             ",short="+iiopMsg3.getShort()+
                             ",Ulong="+iiopMsg3.getULong());
       }
   }

   /**
    * Worked layout: "Hello" writes length 6 at 0 to 3 and reserves bytes 4 to 9. "" pads from 10
    * to 12, writes length 1 at 12 to 15 and reserves byte 16. null pads from 17 to 20 and writes
    * only length 0. "World" takes 24 to 33, for 34 bytes in all.
    */
   public static void testString() {
       Message iiopMsg =new Message();
       String buf [] = { "Hello" ,
                          "",
                          null,
                          "World"
       } ;
       for (int i=0;i<buf.length;i++) {
          iiopMsg.putString(buf[i]);
       }
       byte bb[] = iiopMsg.getBuffer(iiopMsg.getSize(),false);
       int size = iiopMsg.getSize();
       Message iiopMsg2 = new Message();
       Util.arraycopy(bb,0,iiopMsg2.getBuffer(size,false),0,size);
       // Prints [Hello], [], [null] and [World]: a length of 1 yields the empty string and a
       // length of 0 yields null, so the two stay distinct.
       for (int i=0;i<buf.length;i++) {
          System.out.println("string=["+iiopMsg2.getString()+"]");
       }
   }

   public static void main(String[] args) {
      testString();
   }


    /**
     * Returns the padding that moves pos up to the next multiple of align, which must be a power
     * of two for the mask to work. Example: pos 5 with align 4 gives (4 - 1) & 3 = 3, and pos 8
     * gives (4 - 0) & 3 = 0 rather than 4.
     */
    private static int  calcAlign(int pos, int align) {
        return ((align - (pos % align)) & (align-1));
    }

    /**
     * Backing store for both writing and reading. grow replaces it with a larger array, so an
     * array obtained earlier from getBuffer no longer sees writes made after growth.
     */
    private byte phisicBuffer[];
    /**
     * Bytes between the cursor and the end of phisicBuffer. Every put, get, skipBytes and grow
     * updates it so that it stays equal to phisicBuffer.length - currPnt.
     */
    private int unusedSpace;
    /**
     * Shared read and write cursor. Each put and get advances it by the padding plus the value
     * width, and getSize reports it as the number of bytes written.
     */
    private int currPnt;
    /**
     * Byte order used only by the get methods and set by getBuffer(int, boolean): true reads
     * little-endian, false reads big-endian.
     */
    boolean msgByteOrder;

    Message() {
        phisicBuffer=new byte[DEFAULT_SIZE];
        unusedSpace=phisicBuffer.length;
        currPnt=0;
        myByteOrder=false;
    }

    private static final int DEFAULT_SIZE=1430;

    /**
     * Checks a length read from the buffer against the bytes left after the cursor and narrows it
     * to int. A negative count, or one past the end, throws IndexOutOfBoundsException before any
     * array is allocated or copied.
     */
    private int checkCount(long n) {
        if (n<0 || n>phisicBuffer.length-currPnt)
            throw new IndexOutOfBoundsException("count "+n+" exceeds message");
        return (int)n;
    }

    /**
     * Enlarges the buffer by at least DEFAULT_SIZE bytes, keeping the existing contents and the
     * cursor. Example: a 1430-byte buffer needing 3 more bytes becomes 2860 bytes, and unusedSpace
     * rises by 1430, not 3.
     */
    private void grow(int n) {
      if (n<DEFAULT_SIZE)
        n=DEFAULT_SIZE;
      byte[] bb=new byte[phisicBuffer.length+n];
      Util.arraycopy(phisicBuffer,0,bb,0,phisicBuffer.length);
      phisicBuffer=bb;
      unusedSpace+=n;
    }

    /**
     * Byte-order flag that encode writes into type-code encapsulations; it starts false, matching
     * the big-endian writes.
     */
    private boolean myByteOrder=false;
    boolean getMyByteOrder() {
      return myByteOrder;
    }

    int getSize() {
        return currPnt;
    }

    /**
     * Prepares the message for reading: it records the byte order for later gets, grows the buffer
     * if it is shorter than size, and returns the backing array for the caller to fill from offset
     * 0. The cursor is not reset, so reading starts wherever currPnt already is, which is 0 on a
     * new message.
     */
    byte [] getBuffer(int size, boolean byteOrder) {
        msgByteOrder=byteOrder;
        if (size>phisicBuffer.length) {
          grow(size-phisicBuffer.length);
        }
        return phisicBuffer;
    }

    byte[] getBuffer() {
      return phisicBuffer;
    }

    /**
     * Reserves n bytes at the cursor without writing them and returns where they start, so callers
     * can copy data in afterwards or back-fill a length later. Grows the buffer first if needed.
     */
    int skipBytes(int n) {
        if (unusedSpace<n) {
          grow(n-unusedSpace);
        }
        int n1=currPnt;
        currPnt+=n;
        unusedSpace-=n;
        return  n1;
    }

    boolean putByte(byte b) {
        if (unusedSpace<1) {
          grow(1);
        }
        phisicBuffer[currPnt++]=b;
        unusedSpace--;
        return true;
    }

    /**
     * Stores true as 1 and false as 0; getBoolean treats only 1 as true.
     */
    boolean putBoolean(boolean b) {
        if (unusedSpace<1) {
          grow(1);
        }
        phisicBuffer[currPnt++]=(b?(byte)1:(byte)0);
        unusedSpace--;
        return true;
    }

    /**
     * Pads to an even offset, then writes the high byte first. Example: at cursor 5 one padding
     * byte is skipped, the value goes at 6 and 7, and unusedSpace drops by 3.
     */
    boolean putShort(short s) {
        int a = calcAlign(currPnt,2);
        if (unusedSpace<(a+2)) {
          grow(a+2);
        }
        currPnt+=a;
        phisicBuffer[currPnt++]=(byte)((s>>>8)&0xFF);
        phisicBuffer[currPnt++]=(byte)(s&0xFF);
        unusedSpace-=(a+2);
        return true;
    }

    /**
     * Keeps only the low 16 bits, so 65535 is written the same as short -1; getUShort reads it
     * back as 65535.
     */
    boolean putUShort(int s) {
        return putShort((short)s);
    }

    /**
     * Overwrites 4 bytes big-endian at an absolute position without moving the cursor or checking
     * space. encode uses it to back-fill a length slot that skipBytes reserved earlier.
     */
    boolean putLongAt(int s,int pos) {
        phisicBuffer[pos++]=(byte)((s>>>24)&0xFF);
        phisicBuffer[pos++]=(byte)((s>>>16)&0xFF);
        phisicBuffer[pos++]=(byte)((s>>>8)&0xFF);
        phisicBuffer[pos++]=(byte)(s&0xFF);
        return true;
    }

    /**
     * Pads to a multiple of 4 from the buffer start, then writes the value most significant byte
     * first.
     */
    boolean putLong(int s) {
        int a = calcAlign(currPnt,4);
        if (unusedSpace<(4+a)) {
          grow(4+a);
        }
        currPnt+=a;
        phisicBuffer[currPnt++]=(byte)((s>>>24)&0xFF);
        phisicBuffer[currPnt++]=(byte)((s>>>16)&0xFF);
        phisicBuffer[currPnt++]=(byte)((s>>>8)&0xFF);
        phisicBuffer[currPnt++]=(byte)(s&0xFF);
        unusedSpace-=(4+a);
        return true;
    }

    /**
     * Keeps the low 32 bits, so 4294967295L is written as -1.
     */
    boolean putULong(long s) {
        return putLong((int)s);
    }

    /**
     * Same absolute 4-byte big-endian write as putLongAt, with the arguments swapped; it takes a
     * long and writes only its low 32 bits.
     */
    boolean putAtULong(int pos,long s) {
        phisicBuffer[pos++]=(byte)((s>>>24)&0xFF);
        phisicBuffer[pos++]=(byte)((s>>>16)&0xFF);
        phisicBuffer[pos++]=(byte)((s>>>8)&0xFF);
        phisicBuffer[pos++]=(byte)(s&0xFF);
        return true;
    }

    /**
     * Pads to a multiple of 8 from the buffer start and writes the 8 bytes most significant first.
     */
    boolean putLongLong(long s) {
        int a = calcAlign(currPnt,8);
        if (unusedSpace<(8+a)) {
          grow(8+a);
        }
        currPnt+=a;
        phisicBuffer[currPnt++]=(byte)((s>>>56)&0xFF);
        phisicBuffer[currPnt++]=(byte)((s>>>48)&0xFF);
        phisicBuffer[currPnt++]=(byte)((s>>>40)&0xFF);
        phisicBuffer[currPnt++]=(byte)((s>>>32)&0xFF);
        phisicBuffer[currPnt++]=(byte)((s>>>24)&0xFF);
        phisicBuffer[currPnt++]=(byte)((s>>>16)&0xFF);
        phisicBuffer[currPnt++]=(byte)((s>>>8)&0xFF);
        phisicBuffer[currPnt++]=(byte)(s&0xFF);
        unusedSpace-=(8+a);
        return true;
    }

    boolean putULongLong(long s) {
        return putLongLong(s);
    }

    /**
     * Writes the IEEE 754 bit pattern as an aligned 32-bit value; getFloat reverses it. putDouble
     * below does the same with 64 bits.
     */
    boolean putFloat(float s) {
        putLong(Float.floatToRawIntBits(s));
        return true;
    }

    boolean putDouble(double s) {
        putLongLong(Double.doubleToRawLongBits(s));
        return true;
    }

    /**
     * Writes a 32-bit length equal to the default-charset byte count plus one, reserves that many
     * bytes, and copies the text into all but the last. null writes only a length of 0, while an
     * empty string writes length 1 and one reserved byte; getString turns these back into null and
     * "" respectively.
     */
    boolean putString(String s) {
       if (s==null) {
         putLong(0);
       } else {
         int l =s.getBytes().length;
         l++;
         putLong(l);
         int pos= skipBytes(l);
         if (l>=1)
           Util.arraycopy(s.getBytes(),0,phisicBuffer,pos,l-1);
       }
       return true;
    }

    /**
     * Writes the principal's length, then copies that many bytes starting at its offset. A null
     * principal becomes a zero length with no data, the same bytes an empty principal produces.
     */
    boolean putPrincipal(Principal pp) {
       if (pp==null) {
         putULong(0);
       } else if (putLong(pp.length)) {
         int l= skipBytes(pp.length);
         if (pp.length>=1)
           Util.arraycopy(pp.data,pp.offset,phisicBuffer,l,pp.length);
       }
       return true;
    }

    /**
     * value must be an Object[] whose first typeCode.length elements are the members in order;
     * nested structs recurse. A non-array or too-short array throws CorbaException(9). The result
     * reflects the last member only, and is false when typeCode is empty.
     */
    boolean putStruct(Object value,TCKindDesc typeCode[])
           throws CorbaException {
      boolean ret=false;
      if ((value instanceof Object[])&&
            (((Object[])value).length>=typeCode.length)) {
        Object [] vet = (Object[])value;
        for (int i=0;i<typeCode.length;i++) {
          if (typeCode[i].kind==15) {
            ret = putStruct(vet[i],typeCode[i].suppl);
          } else {
            ret=encode(typeCode[i],vet[i]);
          }
        }
      } else {
        throw new CorbaException(9);
      }
      return ret;
    }

    /**
     * Writes the element count as an unsigned 32-bit value, then each element with the element
     * type in suppl[0]; data must be an Object[]. With no suppl nothing is written and false is
     * returned.
     */
    boolean putSequence(TCKindDesc typeCode,Object data)
            throws CorbaException {
        boolean ret=false;
        if (typeCode.suppl!=null) {
          Object vet[]= (Object[])data;
          ret = putULong(vet.length);
          for (int i=0;i<vet.length;i++) {
            ret = encode(typeCode.suppl[0],vet[i]);
          }
        }
        return ret;
    }

    byte getByte() {
        unusedSpace--;
        return phisicBuffer[currPnt++];
    }

    boolean getBoolean() {
        unusedSpace--;
        return phisicBuffer[currPnt++]==1;
    }

    /**
     * Skips the same padding putShort inserted, then assembles the value in the order msgByteOrder
     * selects. Example: bytes 0x12 0x34 read as 0x1234 big-endian but 0x3412 little-endian.
     */
    short getShort() {
        int a = calcAlign(currPnt,2);
        currPnt+=a;
        short v;

        if(msgByteOrder) {
           v =  (short) (((phisicBuffer[currPnt++])&0xFF) |
                     ((phisicBuffer[currPnt++])<<8));
        } else {
           v = (short) (((phisicBuffer[currPnt++])<<8) |
                         ((phisicBuffer[currPnt++])&0xFF));
        }
        unusedSpace-=(a+2);
        return v;
    }

    /**
     * Masks off the sign extension, turning short -1 into 65535.
     */
    int getUShort() {
        return ((int)getShort()) & 0xFFFF;
    }

    /**
     * The little-endian branch takes the first byte as least significant. In the big-endian branch
     * the first byte needs no mask, because shifting it by 24 discards its sign-extended bits.
     */
    int getLong() {
        int a = calcAlign(currPnt,4);
        int v;
        currPnt+=a;

        if(msgByteOrder) {
           v = ((phisicBuffer[currPnt++])&0xFF) |
               (((phisicBuffer[currPnt++])&0xFF)<<8) |
               (((phisicBuffer[currPnt++])&0xFF)<<16) |
               (((phisicBuffer[currPnt++])&0xFF)<<24);
        } else {
           v = ((phisicBuffer[currPnt++])<<24) |
                (((phisicBuffer[currPnt++])&0xFF)<<16) |
                (((phisicBuffer[currPnt++])&0xFF)<<8) |
                ((phisicBuffer[currPnt++])&0xFF);
        }
        unusedSpace-=(a+4);
        return v;
    }

    /**
     * Widens to long and masks, so -1 becomes 4294967295.
     */
    long getULong() {
        return ((long)getLong()) & 0xFFFFFFFFl;
    }

    long getLongLong() {
        int a = calcAlign(currPnt,8);
        long v;
        currPnt+=a;

        if(msgByteOrder) {
           v =    ((long)(phisicBuffer[currPnt++])&0xFFL) |
                ((((long)(phisicBuffer[currPnt++]))&0xFFL)<<8) |
                ((((long)(phisicBuffer[currPnt++]))&0xFFL)<<16) |
                ((((long)(phisicBuffer[currPnt++]))&0xFFL)<<24) |
                ((((long)(phisicBuffer[currPnt++]))&0xFFL)<<32) |
                ((((long)(phisicBuffer[currPnt++]))&0xFFL)<<40) |
                ((((long)(phisicBuffer[currPnt++]))&0xFFL)<<48) |
                ((((long)(phisicBuffer[currPnt++]))&0xFFL)<<56);
        } else {
           v = (((long)(phisicBuffer[currPnt++]))<<56) |
               ((((long)(phisicBuffer[currPnt++]))&0xFFL)<<48) |
               ((((long)(phisicBuffer[currPnt++]))&0xFFL)<<40) |
               ((((long)(phisicBuffer[currPnt++]))&0xFFL)<<32) |
               ((((long)(phisicBuffer[currPnt++]))&0xFFL)<<24) |
               ((((long)(phisicBuffer[currPnt++]))&0xFFL)<<16) |
               ((((long)(phisicBuffer[currPnt++]))&0xFFL)<<8) |
                ((long)(phisicBuffer[currPnt++]))&0xFFL;
        }
        unusedSpace-=(a+8);
        return v;
    }

    /**
     * A Java long has no unsigned form, so values above Long.MAX_VALUE come back negative, with
     * the same bit pattern putULongLong wrote.
     */
    long getULongLong() {
        return getLongLong();
    }

    float getFloat() {
        return Float.intBitsToFloat(getLong());
    }

    double getDouble() {
        return Double.longBitsToDouble(getLongLong());
    }

    /**
     * Reads the length written by putString; a length of 0 or less gives null and consumes nothing
     * more. Otherwise checkCount bounds the length by the remaining buffer, the cursor moves past
     * all l bytes, and the string is built in the default charset from the first l - 1 of them.
     */
    String getString() {
        int l = getLong();
        String s;
        if(l>0) {
          checkCount(l);
          int pos=skipBytes(l);
          s=new String(phisicBuffer,pos,l-1);
        } else {
          s=null;
        }
        return s;
    }

    /**
     * Reads a length and its bytes. If data is a Principal, the bytes go into its existing data
     * array at its offset and only its length is reset, so that array must have room. Any other
     * argument gets a new Principal sized to the length.
     */
    Principal getPrincipal( Object data) {
      Principal pp;
      int l = checkCount(getLong());
      if ((data instanceof Principal)) {
        pp=(Principal)data;
        pp.length=l;
      } else {
        pp=new Principal(new byte[l]);
      }
      int pos= skipBytes(l);
      Util.arraycopy(phisicBuffer,pos,pp.data,pp.offset,l);
      return pp;
    }

    /**
     * Fills data in place, one entry per member, so data needs at least typeCode.length slots;
     * nested structs get new arrays of their own. The decoded values come back only through data,
     * since the return value is always null.
     */
    Object getStruct(Object data[],TCKindDesc typeCode[]) {
      Object ret=null;
      for (int i=0;i<typeCode.length;i++) {
        if (typeCode[i].kind==15) {
          Object vet[] = new Object[typeCode[i].suppl.length];
          getStruct(vet,typeCode[i].suppl);
          data[i]=vet;
        } else {
          data[i]=decode(typeCode[i],data[i]);
        }
      }
      return ret;
    }

    /**
     * Reads the element count and bounds it by the bytes left, so a corrupt count cannot allocate
     * a huge array, then decodes each element with suppl[0]. Without suppl nothing is read and
     * null is returned.
     */
    Object getSequence(TCKindDesc typeCode) {
      Object data[]=null;
      if (typeCode.suppl!=null) {
        int l=checkCount(getULong());
        data = new Object[l];
        for (int i=0;i<l;i++)
          data[i]=decode(typeCode.suppl[0],data[i]);
      }
      return data;
    }

   /**
    * Each case casts data to a fixed boxed type: Integer for ushort, long and enum; Long for ulong
    * and both 64-bit kinds; Byte for char and octet. A mismatched type throws ClassCastException,
    * and a kind with no case writes nothing and returns false.
    */
   boolean encode(TCKindDesc typeCode,Object data)
          throws CorbaException {
       boolean ret=true;
       switch (typeCode.kind) {
         case 0: // null
         case 1: // void
           break;

         case 4: // ushort
           ret= putUShort(((Integer)data).intValue());
           break;

         case 3: // long
         case 17: // enum
           ret= putLong(((Integer)data).intValue());
           break;

         case 5: // ulong
           ret=putULong(((Long)data).longValue());
           break;

         case 2: // short
           ret=putShort(((Short)data).shortValue());
           break;

         case 23: // longlong
           ret=putLongLong(((Long)data).longValue());
           break;

         case 24: // ulonglong
           ret=putULongLong(((Long)data).longValue());
           break;

         case 6: // float
           ret=putFloat(((Float)data).floatValue());
           break;

         case 7: // double
           ret=putDouble(((Double)data).doubleValue());
           break;

         case 9: // char
         case 10: // octet
           ret=putByte(((Byte)data).byteValue());
           break;

         case 8: // boolean
           ret=putBoolean(((Boolean)data).booleanValue());
           break;

          // A null any writes nothing. Otherwise the type code of tcIn goes first, so the reader
          // can decode the value that follows with it.
          case 11: // any: type code followed by the value
            if (data!=null) {
              CorbaAny ca =(CorbaAny)data;
              CorbaTypeCode ctc = new CorbaTypeCode(ca.tcIn,null);
              ret = encode(TCD_TypeCode,ctc);
              if (ret)
                ret = encode(ca.tcIn,ca.data);
            }
            break;

          // Writes the kind, then any parameters the kind carries; simple kinds need only the
          // kind. Struct, sequence and array parameters sit in an encapsulation: a 4-byte length
          // slot, the byte-order flag, then the contents.
          case 12: // TypeCode
            if (data!=null) {
              CorbaTypeCode cc = (CorbaTypeCode)data;
              ret=putLong(cc.kdesc.kind);
              switch (cc.kdesc.kind) {
                case 15: // struct
                  // reserve room for the encapsulation length, filled in by putLongAt
                  long save = skipBytes(4);
                  putBoolean(myByteOrder);
                  ret= putString(cc.repositoryId);
                  if (!ret)
                    break;
                  ret= putString(cc.kdesc.name);
                  if (!ret)
                    break;
                  if (cc.kdesc.suppl!=null) {
                    putULong(cc.kdesc.suppl.length);
                    for (int i=0;i<cc.kdesc.suppl.length&&ret;i++) {
                      ret= putString(cc.kdesc.suppl[i].name);
                      if (ret) {
                        CorbaTypeCode ctc = new CorbaTypeCode(cc.kdesc.suppl[i],null);
                        ret=encode(TCD_TypeCode,ctc);
                      }
                    }
                  } else {
                      putULong(0);
                 } // suppl!=null
                  // Back-fills the encapsulation length as the number of bytes written after the
                  // slot. Example: with the slot at 8 and the cursor ending at 40, 40 - 8 - 4 = 28
                  // is stored at offset 8.
                  putLongAt((int)(currPnt - save -4),(int)save);
                  break;

                // Strings carry only a bound, written as 0.
                case 18: // string
                  ret=putULong(0);
                  break;

                // Encapsulates the element type, or the null type when suppl is missing, followed
                // by a bound of 0.
                case 19: // sequence
                  save = skipBytes(4);
                  putBoolean(myByteOrder);

                  if (cc.kdesc.suppl!=null) {
                    CorbaTypeCode ctc = new CorbaTypeCode(cc.kdesc.suppl[0],null);
                    ret=encode(TCD_TypeCode,ctc);
                  } else {
                    ret=encode(TCD_TypeCode,new CorbaTypeCode(TCD_null,null));
                  }
                  if (ret) {
                    ret=putULong(0);
                    putLongAt((int)(currPnt - save -4),(int)save);
                  }
                  break;

                // Like the sequence case, except the trailing value is the fixed element count
                // taken from len.
                case 20: // array
                  save = skipBytes(4);
                  putBoolean(myByteOrder);
                  if (cc.kdesc.suppl!=null) {
                    CorbaTypeCode ctc = new CorbaTypeCode(cc.kdesc.suppl[0],null);
                    ret=encode(TCD_TypeCode,ctc);
                  } else {
                    ret=encode(TCD_TypeCode,new CorbaTypeCode(TCD_null,null));
                  }
                  if (ret) {
                    ret=putULong(cc.kdesc.len);
                    putLongAt((int)(currPnt - save -4),(int)save);
                  }
                  break;
              } // swich (cc.kdesc.kind)
            } // if data != null
            break;

          case 13: // Principal
            ret= putPrincipal((Principal) data);
            break;

          case 15: // struct
            if (typeCode.suppl!=null)
              ret = putStruct(data,typeCode.suppl);
            break;

          case 18: // string
            ret=putString((String) data);
            break;

          case 19: // sequence
            ret=putSequence(typeCode,data); // array of typeCode.suppl[0]
            break;

          // Writes exactly len elements with no count in front, because the reader takes the count
          // from its own type code; data needs at least len entries.
          case 20: // array of typeCode.suppl[0]
            if (typeCode.suppl!=null) {
              Object vet[]= (Object[])data;
              for (int i=0;i<typeCode.len;i++) {
                ret=encode(typeCode.suppl[0],vet[i]);
              }
            } else
              ret=false;
            break;

          default:
            ret=false;
            break;
        }
       return ret;
   }

   /**
    * Reads one value of typeCode.kind at the cursor and returns it boxed, following the layout
    * encode writes. data is reused only as the target for a Principal and is otherwise replaced. A
    * kind with no case reads nothing and returns null.
    */
   Object decode(TCKindDesc typeCode,Object data) {
      switch (typeCode.kind) {
        case 0: // null
        case 1: // void
          data=null;
          break;

        case 3: // long
        case 17: // enum
          data=new Integer(getLong());
          break;

        case 5: // ulong
          data=new Long(getULong());
          break;

        case 4: // ushort
          data=new Integer(getUShort());
          break;

        case 2: // short
          data= new Short(getShort());
          break;

        case 23: // longlong
          data=new Long(getLongLong());
          break;

        case 24: // ulonglong
          data=new Long(getULongLong());
          break;

        case 6: // float
          data=new Float(getFloat());
          break;

        case 7: // double
          data=new Double(getDouble());
          break;

        case 9: // char
        case 10: // octet
          data=new Byte(getByte());
          break;

        case 8: // boolean
          data=new Boolean(getBoolean());
          break;

        // The decoded type code becomes both tcIn and tcOut, and the value is decoded with it
        // straight away. Clearing cc.kdesc leaves the descriptor referenced from the any rather
        // than from cc.
        case 11: // any: type code followed by the value
          CorbaAny ca = new CorbaAny();
          CorbaTypeCode cc=(CorbaTypeCode) decode(TCD_TypeCode,null);
          if (cc!=null) {
            ca.tcOut = cc.kdesc;
            ca.tcIn  = cc.kdesc;
            cc.kdesc = null;
            ca.data = decode(ca.tcOut,ca.data);
            data = ca;
          } else
            data=null;
          break;

        // Reads the kind, takes dup() of the matching TCD_ constant, then reads whatever
        // parameters that kind carries. A kind with no case consumes nothing more, and cc is
        // returned as constructed.
        case 12: // TypeCode
          cc= null;
          int buf = getLong();
          cc = new CorbaTypeCode();
          switch (buf) {
            case 0:
              cc.kdesc=TCD_null.dup();
              break;
            case 1:
              cc.kdesc=TCD_void.dup();
              break;
            case 2:
              cc.kdesc=TCD_short.dup();
              break;
            case 3:
              cc.kdesc=TCD_long.dup();
              break;
            case 4:
              cc.kdesc=TCD_ushort.dup();
              break;
            case 5:
              cc.kdesc=TCD_ulong.dup();
              break;
            case 6:
              cc.kdesc=TCD_float.dup();
              break;
            case 7:
              cc.kdesc=TCD_double.dup();
              break;
            case 8:
              cc.kdesc=TCD_boolean.dup();
              break;
            case 9:
              cc.kdesc=TCD_char.dup();
              break;
            case 10:
              cc.kdesc=TCD_octet.dup();
              break;
            case 11:
              cc.kdesc=TCD_any.dup();
              break;
            case 12:
              cc.kdesc=TCD_TypeCode.dup();
              break;
            case 13:
              cc.kdesc=TCD_Principal.dup();
              break;
            // Reads the encapsulation: its length into seqLen and its byte-order flag into endian,
            // where both are only stored; then the repository id, the name, and the members as
            // name and type-code pairs.
            case 15:
              cc.kdesc=TCD_struct.dup();

              cc.seqLen = getULong();
              cc.endian     = getBoolean();
              cc.repositoryId = getString();
              cc.kdesc.name     = getString();
              long numOfMem = getULong();
              // Bounding the member count by the bytes left rejects a corrupt count before the
              // array is allocated.
              cc.kdesc.suppl    = new TCKindDesc[checkCount(numOfMem)];
              for (long i=0;i<numOfMem;i+=1) {
                String membName=getString();
                CorbaTypeCode ctc=(CorbaTypeCode) decode(TCD_TypeCode,null);
                cc.kdesc.suppl[(int)i]=ctc.kdesc;
                cc.kdesc.suppl[(int)i].name = membName;
                ctc.kdesc=null;
              }
              break;
            case 17:
              cc.kdesc=TCD_enum.dup();
              break;
            // The string bound is read and dropped.
            case 18:
              cc.kdesc=TCD_string.dup();
              getULong();
              break;
            // The element type becomes suppl[0]; the trailing bound is read and dropped.
            case 19:
              cc.kdesc=TCD_sequence.dup();
              cc.kdesc.suppl = new TCKindDesc[1];
              cc.seqLen = getULong();
              cc.endian     = getBoolean();
              CorbaTypeCode ctc=(CorbaTypeCode) decode(TCD_TypeCode,null);
              cc.kdesc.suppl[0] = ctc.kdesc;
              getULong();
              break;
            // Unlike a sequence, the trailing value is kept in len, and an array decode later uses
            // it as the number of elements to read.
            case 20:
              cc.kdesc=TCD_array.dup();
              cc.kdesc.suppl = new TCKindDesc[1];
              cc.seqLen = getULong();
              cc.endian     = getBoolean();
              ctc=(CorbaTypeCode) decode(TCD_TypeCode,null);
              cc.kdesc.suppl[0] = ctc.kdesc;
              cc.kdesc.len = (int)getULong();
              ctc.kdesc=null;
              break;
            case 21: // alias: repository id, name and the original type
              cc.seqLen = getULong();
              cc.endian     = getBoolean();
              String repo = getString();
              String name = getString();
              ctc=(CorbaTypeCode) decode(TCD_TypeCode,null);
              // The alias resolves to its original type, renamed with the alias name, so values of
              // this type decode as the original kind.
              cc.kdesc = ctc.kdesc;
              cc.repositoryId = repo;
              cc.kdesc.name = name;
              ctc.kdesc=null;
              break;
            case 23:
              cc.kdesc=TCD_longlong.dup();
              break;
            case 24:
              cc.kdesc=TCD_ulonglong.dup();
              break;
          }
          data=cc;
          break;

        case 13: // Principal
          data=getPrincipal(data);
          break;

        // Members are read into a new array in declaration order; without suppl nothing is read
        // and the result is null.
        case 15: // struct
          if (typeCode.suppl!=null) {
            Object vet[] =  new Object[typeCode.suppl.length];
            getStruct(vet,typeCode.suppl);
            data=vet;
          } else
            data=null;
          break;

        case 18: // string
          data=getString();
          break;

        case 19: // sequence
          data=getSequence(typeCode);
          break;

        // The element count comes from len in the type code, not from the buffer, and checkCount
        // still caps it by the bytes remaining.
        case 20: // array
          if (typeCode.suppl!=null) {
          int l = checkCount(typeCode.len);
           Object vet[] = new Object[l];
           for (int i=0;i<l;i++) {
             vet[i]=decode(typeCode.suppl[0],vet[i]);
           }
           data = vet;
         } else
           data=null;
          break;

        default:
          data=null;
          break;
      }

      return data;
   }


}
