/*
 * Converts RPC messages to and from a tagged binary form on object streams. Each message starts
 * with a payload-kind byte (1 call, 2 result, 3 fault) and an int message id, followed by a
 * kind-specific body. Call parameters and results are written by serializeObject as a one-byte
 * type tag plus a tag-specific body, and deserializeObject switches on the same tag to read them
 * back. Values without a dedicated tag are carried as length-prefixed Java-serialized blocks. When
 * the caller selects BEST_COMPRESS or BEST_SPEED_COMPRESS, byte arrays, ParamVector, print-command
 * arrays and fallback objects larger than minSizeCompress are deflated under separate tags, which
 * readCompress inflates.
 */
package com.veltera.rmi;

import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.logger.Logger;
import com.veltera.rmi.server.ServerRemoteObject;
import com.veltera.rpc.dualrpc.common.RpcCallPayload;
import com.veltera.rpc.dualrpc.common.RpcFaultPayload;
import com.veltera.rpc.dualrpc.common.RpcResultPayload;
import com.veltera.rpc.messageserver.common.IMessageSerializer;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.MessageSerializationException;
import com.veltera.rts.RtsUtil;
import com.veltera.rts.print.RemotePrintCommand;
import com.veltera.rts.print.RemotePrintResponse;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * IMessageSerializer implementation that reads and writes RPC messages,
 * optionally compressing large payloads.
 */
public class VelteraMessageSerializer implements IMessageSerializer {


    /**
     * Tags for values carried with Java serialization: -1 marks a plain length-prefixed block and
     * -2 a deflated one. deserializeObject reads any tag it does not name, including -1, through
     * readObject.
     */
    public static final byte TYPE_UNKNOWN          = -1;
	public static final byte TYPE_UNKNOWN_COMPRESS = -2;

	/**
	 * Scalar tags. Each is followed by the value in DataOutput form, except TYPE_NULL, which has
	 * no body; TYPE_STRING goes through RtsUtil's UTF helpers.
	 */
	public static final byte TYPE_NULL       = 0;
    public static final byte TYPE_BOOLEAN    = 1;
    public static final byte TYPE_INT        = 2;
    public static final byte TYPE_FLOAT      = 3;
    public static final byte TYPE_LONG       = 4;
    public static final byte TYPE_BYTE       = 5;
    public static final byte TYPE_CHAR       = 6;
    public static final byte TYPE_SHORT      = 7;
    public static final byte TYPE_DOUBLE     = 8;
    public static final byte TYPE_STRING     = 9;

    /**
     * Array tags. The body is a short element count and then the elements, so serializeObject uses
     * these only for arrays of at most Short.MAX_VALUE elements and sends longer ones through Java
     * serialization. TYPE_A_BYTE differs: it carries an int count and has no such cap.
     */
    public static final byte TYPE_A_BOOLEAN  = 10;
    public static final byte TYPE_A_INT      = 11;
    public static final byte TYPE_A_FLOAT    = 12;
    public static final byte TYPE_A_LONG     = 13;
    public static final byte TYPE_A_BYTE     = 14;
    public static final byte TYPE_A_CHAR     = 15;
    public static final byte TYPE_A_SHORT    = 16;
    public static final byte TYPE_A_DOUBLE   = 17;
    public static final byte TYPE_A_STRING   = 18;

    /**
     * AWT geometry tags. Each body is a fixed run of ints: four for rectangle and insets, two for
     * dimension and point.
     */
    public static final byte TYPE_RECTANGLE  = 19;
    public static final byte TYPE_INSETS     = 20;
    public static final byte TYPE_DIMENSION  = 21;
    public static final byte TYPE_POINT      = 22;

    /**
     * Domain objects sent as their concrete class name followed by their own writeExternal data.
     * The reader instantiates the named class with its no-arg constructor.
     */
    public static final byte TYPE_RRA        = 23;
    public static final byte TYPE_REMOTE     = 24;

    /**
     * Tags 25 and 27 carry a ParamVector in plain or deflated form. Tag 26 carries a jniwrapper
     * Parameter as a class name plus a length-prefixed byte block, and tag 28 is a deflated byte
     * array.
     */
    public static final byte TYPE_VECTOR_OF_PARAM_ELEMS = 25;
    public static final byte TYPE_JNIWRAPPER_PARAMETER = 26;
    public static final byte TYPE_VECTOR_OF_PARAM_ELEMS_COMPRESS = 27;
    public static final byte TYPE_A_BYTE_COMPRESS = 28;

    /**
     * Tags 29 and 30 carry a RemotePrintCommand array as an int count followed by each command's
     * external form, plain or deflated. Tag 31 carries a single RemotePrintResponse.
     */
    public static final byte TYPE_A_R_PRT_CMD = 29;
    public static final byte TYPE_A_R_PRT_CMD_COMPRESS = 30;
    public static final byte TYPE_R_PRT_RESP = 31;

    /**
     * Values for the compressType argument. Only 1 and 2 enable compression; writeCompress maps 1
     * to Deflater.BEST_COMPRESSION and any other value it receives to Deflater.BEST_SPEED.
     */
    public static final byte NO_COMPRESS = 0;
    public static final byte BEST_COMPRESS = 1;
    public static final byte BEST_SPEED_COMPRESS = 2;


    /**
     * Holds the jniwrapper Parameter class when it can be loaded, and stays null otherwise. While
     * null, serializeObject never writes the Parameter tag, and deserializeObject reads that tag
     * with readObjectCompress.
     */
    public static Class parameterClass;

    static {
        // Every Throwable from loading is swallowed, including linkage errors, so the serializer
        // still works without the library.
        try  {
            parameterClass = Class.forName("com.jniwrapper.Parameter");
        } catch (Throwable t) {
        }
    }

    
    /**
     * Reads the kind byte and message id in the order serialize writes them, then the body for
     * that kind. End-of-stream and socket errors are wrapped without logging. Any other exception
     * is logged at severe level when a logger is given, then wrapped. A kind other than 1, 2 or 3
     * raises MessageSerializationException, which is itself caught by the last clause, logged and
     * wrapped again.
     */
    public Message deserialize(ObjectInputStream input, Logger logger) throws MessageSerializationException {
        try {
            byte payloadType = input.readByte();
            int messageId = input.readInt();
            Object payload = null;
            
            switch (payloadType) {
                case 1: // call
                    payload = deserializeCallPayload(input, logger);
                    break;
                case 2: // result
                    payload = deserializeResultPayload(input, logger);
                    break;
                case 3: // fault
                    payload = deserializeFaultPayload(input);
                    break;
                default:
                    throw new MessageSerializationException("Unknown payload type: " + payloadType);
            }
            
            // The Message keeps the raw kind byte, so receivers can tell call, result and fault
            // apart.
            return new Message(messageId, payloadType, payload);

        } catch (EOFException eo) {
            throw new MessageSerializationException(eo);
        } catch (SocketException se) {
        	throw new MessageSerializationException(se);
        } catch (Exception e) {
        	if (logger != null) {
                logger.severe(stackTraceToString(e));
            }
            throw new MessageSerializationException(e);
        }     }

    /**
     * Renders the throwable's full stack trace into a string for the logger.
     */
    static String stackTraceToString(Throwable aThrowable) {
         StringWriter result = new StringWriter();
         PrintWriter printWriter = new PrintWriter(result);
         aThrowable.printStackTrace(printWriter);
         printWriter.close();
         return result.toString();
      }


    /**
     * Writes the kind byte and message id, then the body chosen by the kind. The payload is cast
     * to the class that matches the kind, so a mismatched payload raises ClassCastException, which
     * is logged and wrapped like any other failure. compressType and minSizeCompress reach
     * serializeObject only for call parameters and results; fault bodies are never compressed.
     */
    public void serialize(Message message, ObjectOutputStream output, Logger logger, int compressType, int minSizeCompress) throws MessageSerializationException {
        try {
            byte payloadType = message.getPayloadType();
            output.writeByte(payloadType);
            output.writeInt(message.getId());

            Object payload = message.getPayload();

            switch (payloadType) {
                case 1: // call
                	serializeCallPayload((RpcCallPayload) payload, output, logger, compressType, minSizeCompress);
                    break;
                case 2: // result
                	serializeResultPayload((RpcResultPayload) payload, output, logger, compressType, minSizeCompress);
                    break;
                case 3: // fault
                	serializeFaultPayload((RpcFaultPayload) payload, output);
                    break;
                default:
                    throw new MessageSerializationException("Unknown payload type: " + payloadType);
            }
        } catch (EOFException eo) {
            throw new MessageSerializationException(eo);
        } catch(SocketException se) {
        	throw new MessageSerializationException(se);
        } catch (Exception e) {
        	if (logger != null) {
                logger.severe(stackTraceToString(e));
            }
            throw new MessageSerializationException(e);
        }
    }

    /**
     * Mirrors serializeCallPayload field by field. A negative objectId marks a call addressed by
     * handler and method name. In that case two UTF strings follow and the name-based
     * RpcCallPayload constructor is used; otherwise the numeric ids address the target. methodId
     * is read in both cases to keep the stream aligned, but only the numeric form uses it.
     */
    private RpcCallPayload deserializeCallPayload(ObjectInputStream input, Logger logger) throws Exception {
        boolean sendResults = input.readBoolean();
        int objectId = input.readInt();
        short methodId = input.readShort();
        String handlerName = null;
        String methodName = null;
        ArrayList params = null;

        if (objectId < 0) {
            handlerName = input.readUTF();
            methodName = input.readUTF();
        }

        byte paramsCount = input.readByte();

        // For a count of 0 the loop does not run and an empty list is returned, not null.
        params = new ArrayList(paramsCount);

        for (byte i = 0; i < paramsCount; i++) {
        	// Each parameter carries its own leading type tag, which is read here and passed to
        	// deserializeObject.
        	params.add(deserializeObject(input.readByte(), input, logger));
        }


        if (objectId < 0) {
        	return new RpcCallPayload(handlerName, methodName, params, sendResults);
        } else {
        	return new RpcCallPayload(objectId, methodId, params, sendResults);
        }
    }

    /**
     * Reads the originating call's message id first, then a single tagged object as the result.
     */
    private RpcResultPayload deserializeResultPayload(ObjectInputStream input, Logger logger) throws Exception {
        int originatingRpcCallMessageId = input.readInt();
        byte typeObj = input.readByte();
        Object result = deserializeObject(typeObj, input, logger);

        return new RpcResultPayload(result, originatingRpcCallMessageId);
    }

    /**
     * The fault body runs code, message, then the originating call id, which is the reverse of the
     * result body, where the id comes first.
     */
    private RpcFaultPayload deserializeFaultPayload(ObjectInputStream input) throws Exception {
        String faultCode = input.readUTF();
        String faultMessage = input.readUTF();
        int originatingRpcCallMessageId = input.readInt();

        return new RpcFaultPayload(faultCode, faultMessage, originatingRpcCallMessageId);
    }
    
    /**
     * Reads the body for a tag already taken from the stream. It returns a boxed value, an array,
     * an AWT object or a domain object; TYPE_NULL returns null without reading anything. Any tag
     * not listed is treated as a Java-serialized block with an int length prefix. This method must
     * consume exactly the bytes serializeObject wrote for the tag, or every later field in the
     * message is misread.
     */
    protected Object deserializeObject(byte typeObj, ObjectInputStream input, Logger logger)
    	throws Exception {
    	
    	Object result = null;
    		switch (typeObj) {
                case TYPE_NULL:
                    break;
                case TYPE_INT:
                    result = new Integer(input.readInt());
                    break;
                case TYPE_FLOAT:
                	result = new Float(input.readFloat());
                    break;
                case TYPE_BOOLEAN:
                    result = new Boolean(input.readBoolean());
                	break;
                case TYPE_LONG:
                	result = new Long(input.readLong());
                	break;
                case TYPE_DOUBLE:
                    result = new Double(input.readDouble());
                    break;
                case TYPE_BYTE:
                    result = new Byte(input.readByte());
                    break;
                case TYPE_CHAR:
                    result = new Character(input.readChar());
                    break;
                case TYPE_SHORT:
                    result = new Short(input.readShort());
                    break;
                case TYPE_STRING:
                    // Strings use RtsUtil rather than the stream's own readUTF, matching the
                    // RtsUtil.writeUTF call in serializeObject.
                    result = RtsUtil.readUTF(input);
                    break;
                case TYPE_A_BOOLEAN:
                	// Array lengths arrive as a signed short, matching serializeObject's cap of
                	// Short.MAX_VALUE elements for these tags.
                	short blen = input.readShort();
                	boolean[] boolVal = new boolean[blen];

                    for (short bj = 0; bj < blen; bj++) {
                    	boolVal[bj] = input.readBoolean();
                    }

                    result = boolVal;
                	break;
                case TYPE_A_INT:
                	short arrayLen = input.readShort();
                    int[] intVal = new int[arrayLen];

                    for (short ii = 0; ii < arrayLen; ii++) {
                        intVal[ii] = input.readInt();
                    }

                    result = intVal;
                    break;
                case TYPE_A_FLOAT:
                	 short flen = input.readShort();
                     float[] floatVal = new float[flen];

                     for (short ij = 0; ij < flen; ij++) {
                    	 floatVal[ij] = input.readFloat();
                     }

                    result = floatVal;
                    break;
                case TYPE_A_LONG:
                	short llen = input.readShort();
                	long[] longVal = new long[llen];

                    for (short il = 0; il < llen; il++) {
                    	longVal[il] = input.readLong();
                    }

                    result = longVal;
                	break;
                case TYPE_A_DOUBLE:
                	short dlen = input.readShort();
                	double[] doubleVal = new double[dlen];

                    for (short ik = 0; ik < dlen; ik++) {
                    	doubleVal[ik] = input.readDouble();
                    }

                    result = doubleVal;
                	break;
                case TYPE_A_BYTE:
                	// Byte arrays carry an int length, so they are not capped like the other array
                	// tags.
                	int datalen = input.readInt();
                	byte[] byteVal = new byte[datalen];

                    for (int ij = 0; ij < datalen; ij++) {
                    	byteVal[ij] = input.readByte();
                    }

                    result = byteVal;
                	break;
                case TYPE_A_CHAR:
                	short clen = input.readShort();
                	char[] charVal = new char[clen];

                    for (short ij = 0; ij < clen; ij++) {
                    	charVal[ij] = input.readChar();
                    }

                    result = charVal;
                	break;
                case TYPE_A_SHORT:
                	short slen = input.readShort();
                	short[] shortVal = new short[slen];

                    for (short is = 0; is < slen; is++) {
                    	shortVal[is] = input.readShort();
                    }

                    result = shortVal;
                	break;
                case TYPE_A_STRING:
                	short strlen = input.readShort();
                    String[] stringVal = new String[strlen];

                    for (short ij = 0; ij < strlen; ij++) {
                    	// Slots that were null on the sending side arrive as empty strings,
                    	// because serializeObject writes "" for null elements.
                    	stringVal[ij] = RtsUtil.readUTF(input);
                    }

                    result = stringVal;
                	break;
                case TYPE_RECTANGLE:
                	// Java evaluates constructor arguments left to right, so the four ints land in
                	// x, y, width and height in the order they were written. The same holds for
                	// Insets below, as top, left, bottom and right.
                	result = new Rectangle(input.readInt(), input.readInt(), input.readInt(), input.readInt());
                	break;
                case TYPE_INSETS:
                	result = new Insets(input.readInt(), input.readInt(), input.readInt(), input.readInt());
                	break;
                case TYPE_DIMENSION:
                	result = new Dimension(input.readInt(), input.readInt());
                	break;
                case TYPE_POINT:
                	result = new Point(input.readInt(), input.readInt());
                	break;
                case TYPE_RRA:
                	// The class name is resolved with this class's loader without initialising the
                	// class. It is checked to be a RemoteRecordAccept subtype before an instance
                	// is created through its accessible no-arg constructor, and the instance then
                	// fills itself through readExternal.
                	result = Class.forName(input.readUTF(), false, VelteraMessageSerializer.class.getClassLoader()).asSubclass(RemoteRecordAccept.class).newInstance();
                	((RemoteRecordAccept)result).readExternal(input);
                    break;
                case TYPE_REMOTE:
                	// Resolved the same way as TYPE_RRA, but for ServerRemoteObject. After
                	// readExternal the object is replaced by what its readResolve returns, so the
                	// result may be a different instance.
                	result = Class.forName(input.readUTF(), false, VelteraMessageSerializer.class.getClassLoader()).asSubclass(ServerRemoteObject.class).newInstance();
                	((ServerRemoteObject)result).readExternal(input);
                	result = ((ServerRemoteObject)result).readResolve();
                	break;
                case TYPE_VECTOR_OF_PARAM_ELEMS:
                	ParamVector pv = new ParamVector();
                	pv.readExternal(input);
                    result = pv;
                    break;
                case TYPE_VECTOR_OF_PARAM_ELEMS_COMPRESS:
                	// readCompress inflates the block and fills a fresh ParamVector from it. If
                	// reading fails inside, the vector is returned as far as it was filled, and no
                	// exception is raised.
                	result = readCompress(input, new ParamVector());
                    break;
                case TYPE_JNIWRAPPER_PARAMETER:
                	if (parameterClass != null) {
                		// Reads the class name and raw byte block written by serializeParameter.
                		result = deserializeParameter(input);
                	} else {
                		// without the jniwrapper library the data is read as a compressed object
                		result = readObjectCompress(input, logger);
                	}
                	break;
                case TYPE_A_BYTE_COMPRESS:
                	result = readCompress(input);
                	break;
                case TYPE_A_R_PRT_CMD:
                	// The count is an int. Each command is built with its no-arg constructor and
                	// filled in place by readExternal.
                	RemotePrintCommand[] cmds = new RemotePrintCommand[input.readInt()];
                	for (int icmd = 0; icmd < cmds.length; icmd++) {
                		cmds[icmd] = new RemotePrintCommand();
                		cmds[icmd].readExternal(input);
                	}
                	result = cmds;
                	break;
                case TYPE_A_R_PRT_CMD_COMPRESS:
                	// readExternal cannot return a value, so the anonymous Externalizable stores
                	// the decoded array in this one-slot holder. If readCompress swallows a
                	// failure before that store happens, holder[0] stays null and null is the
                	// result.
                	final Object [] holder = new Object[1];
                	readCompress(input, new Externalizable() {
                		public void writeExternal(ObjectOutput output) throws IOException {
                		}
                		public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
                			RemotePrintCommand[] cmds = new RemotePrintCommand[input.readInt()];
                        	for (int icmd = 0; icmd < cmds.length; icmd++) {
                        		cmds[icmd] = new RemotePrintCommand();
                        		cmds[icmd].readExternal(input);
                        	}
                        	holder[0] = cmds;
                		}
                	});
                	result = (RemotePrintCommand[]) holder[0];
                	break;
                case TYPE_R_PRT_RESP:
                	RemotePrintResponse rpr = new RemotePrintResponse();
                	rpr.readExternal(input);
                	result = rpr;
                	break;
                case TYPE_UNKNOWN_COMPRESS:
                	// Reads the compressed fallback that writeObject emits when the serialized
                	// form is larger than minSizeCompress.
                	result = readObjectCompress(input, logger);
                	break;
                default:
                	// Also handles TYPE_UNKNOWN, the uncompressed fallback.
                	result = readObject(input, logger);
            }
            return result;
    }

	/**
	 * Reads the form written by serializeParameter: a class name, instantiated through its no-arg
	 * constructor with Class.forName's default loader, then an int length and that many raw bytes.
	 * The bytes go to the Parameter class's read(byte[], int) method by reflection, with offset 0.
	 */
	private Object deserializeParameter(ObjectInputStream input) throws Exception {
		Object ret = Class.forName(input.readUTF()).newInstance();
		byte[] buf = new byte[input.readInt()];
		input.readFully(buf, 0, buf.length);
		Integer off = new Integer(0);
		Method met = parameterClass.getMethod("read", new Class[] {byte[].class, int.class});
		met.invoke(ret, new Object[] {buf, off});
		return ret;
	}

	/**
	 * Writes the fields in the order deserializeCallPayload reads them. methodId is written even
	 * for name-addressed calls, and the two names follow only when objectId is negative. writeUTF
	 * throws NullPointerException on a null string, so both names must be set in that case.
	 */
	private void serializeCallPayload(RpcCallPayload payload, ObjectOutputStream output, Logger logger, int compressType, int minSizeCompress)
        throws Exception {
        boolean sendResults = payload.isSendResults();
        int objectId = payload.getObjectId();
        short methodId = payload.getMethodId();
        String handlerName = payload.getHandlerName();
        String methodName = payload.getMethodName();
        ArrayList params = payload.getParameters();
        // The count travels as a single byte, and a null parameter list is written as zero
        // parameters.
        byte paramsCount = (byte) (params != null ? params.size() : 0);

        output.writeBoolean(sendResults);
        output.writeInt(objectId);
        output.writeShort(methodId);

            if (objectId < 0) {
            output.writeUTF(handlerName);
            output.writeUTF(methodName);
            }

            output.writeByte(paramsCount);

            if (paramsCount > 0) {
                for (byte i = 0; i < paramsCount; i++) {
                	serializeObject(params.get(i), output, logger, compressType, minSizeCompress);
                }
            }
    }

    private void serializeResultPayload(RpcResultPayload payload, ObjectOutputStream output, Logger logger, int compressType, int minSizeCompress)
    	throws Exception {
        output.writeInt(payload.getOriginatingRpcCallMessageId());

        // In the old string format the result must be a String. It is cast and written with the
        // stream's own writeUTF under the TYPE_STRING tag, bypassing serializeObject and
        // compression.
        if (payload.isOldStringTransmission()) {
        	output.writeByte(TYPE_STRING);
        	output.writeUTF((String) payload.getResultObject());
        } else {
        	serializeObject(payload.getResultObject(), output, logger, compressType, minSizeCompress);
        }
    }

    /**
     * The field order must match deserializeFaultPayload: code, message, then the originating call
     * id.
     */
    private void serializeFaultPayload(RpcFaultPayload payload, ObjectOutputStream output) throws Exception {
        output.writeUTF(payload.getFaultCode());
        output.writeUTF(payload.getFaultMessage());
        output.writeInt(payload.getOriginatingRpcCallMessageId());
    }

	/**
	 * Picks a tag from the runtime class of value and writes the tag, then the body. Boxed types,
	 * arrays, AWT types and ParamVector are matched by exact class, while RemoteRecordAccept,
	 * ServerRemoteObject and Parameter are matched by assignability, so their subclasses take
	 * those tags too. The order of the tests decides the tag for an object that matches several of
	 * them. Anything unmatched is Java-serialized by writeObject.
	 */
	protected void serializeObject(Object value, ObjectOutputStream output, Logger logger, int compressType, int minSizeCompress)
		throws Exception {
		int len;

		if (value == null) {
			output.writeByte(TYPE_NULL);
		} else {
	        Class clazz = value.getClass();

	        if (clazz == Integer.class) {
	        	output.writeByte(TYPE_INT);
	            output.writeInt(((Integer) value).intValue());
	        } else if (clazz == Float.class) {
	        	output.writeByte(TYPE_FLOAT);
	        	output.writeFloat(((Float)value).floatValue());
	        } else if (clazz == Boolean.class) {
	        	output.writeByte(TYPE_BOOLEAN);
	        	output.writeBoolean(((Boolean)value).booleanValue());
	        } else if (clazz == Long.class) {
	        	output.writeByte(TYPE_LONG);
	        	output.writeLong(((Long)value).longValue());
	        } else if (clazz == Byte.class) {
	        	output.writeByte(TYPE_BYTE);
	        	output.writeByte(((Byte)value).byteValue());
	        } else if (clazz == Double.class) {
	        	output.writeByte(TYPE_DOUBLE);
	        	output.writeDouble(((Double)value).doubleValue());
	        } else if (clazz == Short.class) {
	        	output.writeByte(TYPE_SHORT);
	        	output.writeShort(((Short)value).shortValue());
	        } else if (clazz == Character.class) {
	        	output.writeByte(TYPE_CHAR);
	        	output.writeChar(((Character)value).charValue());
	        } else if (clazz == String.class) {
	        	output.writeByte(TYPE_STRING);
	        	RtsUtil.writeUTF((String) value, output);
	        } else if (clazz == int[].class && ((int[]) value).length <= Short.MAX_VALUE) {
	        	output.writeByte(TYPE_A_INT);
	        	len = ((int[]) value).length;
	        	output.writeShort((short) len);
	        	for (int ii = 0; ii < len; ii++) {
	        		output.writeInt(((int[]) value)[ii]);
	        	}
	        } else if (clazz == byte[].class) {
	        	len = ((byte[]) value).length;
	        	
	        	// Compression needs a compressing type and a length strictly above the threshold.
	        	// For example, with minSizeCompress 1024 and BEST_SPEED_COMPRESS, a 4000-byte
	        	// array goes out as tag 28 plus a deflated block, while a 1024-byte array stays
	        	// plain.
	        	if ((len > minSizeCompress) && ((compressType == BEST_COMPRESS) || (compressType == BEST_SPEED_COMPRESS))) {
	        		output.writeByte(TYPE_A_BYTE_COMPRESS);
	        		writeCompress((byte[]) value, compressType, output);
	        	} else {
		        	output.writeByte(TYPE_A_BYTE);
		        	output.writeInt(len);
		        	for (int ii = 0; ii < len; ii++) {
		        		output.writeByte(((byte[]) value)[ii]);
		        	}
	        	}
	        } else if (clazz == boolean[].class && ((boolean[]) value).length <= Short.MAX_VALUE) {
	        	output.writeByte(TYPE_A_BOOLEAN);
	        	len = ((boolean[]) value).length;
	        	output.writeShort((short) len);
	        	for (int ii = 0; ii < len; ii++) {
	        		output.writeBoolean(((boolean[]) value)[ii]);
	        	}
	        } else if (clazz == float[].class && ((float[]) value).length <= Short.MAX_VALUE) {
	        	output.writeByte(TYPE_A_FLOAT);
	        	len = ((float[]) value).length;
	        	output.writeShort((short) len);
	        	for (int ii = 0; ii < len; ii++) {
	        		output.writeFloat(((float[]) value)[ii]);
	        	}
	        } else if (clazz == long[].class && ((long[]) value).length <= Short.MAX_VALUE) {
	        	output.writeByte(TYPE_A_LONG);
	        	len = ((long[]) value).length;
	        	output.writeShort((short) len);
	        	for (int ii = 0; ii < len; ii++) {
	        		output.writeLong(((long[]) value)[ii]);
	        	}
	        } else if (clazz == double[].class && ((double[]) value).length <= Short.MAX_VALUE) {
	        	output.writeByte(TYPE_A_DOUBLE);
	        	len = ((double[]) value).length;
	        	output.writeShort((short) len);
	        	for (int ii = 0; ii < len; ii++) {
	        		output.writeDouble(((double[]) value)[ii]);
	        	}
	        } else if (clazz == char[].class && ((char[]) value).length <= Short.MAX_VALUE) {
	        	output.writeByte(TYPE_A_CHAR);
	        	len = ((char[]) value).length;
	        	output.writeShort((short) len);
	        	for (int ii = 0; ii < len; ii++) {
	        		output.writeChar(((char[]) value)[ii]);
	        	}
	        } else if (clazz == short[].class && ((short[]) value).length <= Short.MAX_VALUE) {
	        	output.writeByte(TYPE_A_SHORT);
	        	len = ((short[]) value).length;
	        	output.writeShort((short) len);
	        	for (int ii = 0; ii < len; ii++) {
	        		output.writeShort(((short[]) value)[ii]);
	        	}
	        } else if (clazz == String[].class && ((String[]) value).length <= Short.MAX_VALUE) {
	        	output.writeByte(TYPE_A_STRING);
	        	len = ((String[]) value).length;
	        	output.writeShort((short) len);
	        	for (int ii = 0; ii < len; ii++) {
	        		if (((String[]) value)[ii] != null) {
	        			RtsUtil.writeUTF(((String[]) value)[ii], output);
	        		} else {
	        			// A null element goes out as an empty string, so the reader cannot tell
	        			// null from "".
	        			RtsUtil.writeUTF("", output);
	        		}
	        	}
	        } else if (clazz == Rectangle.class) {
	        	output.writeByte(TYPE_RECTANGLE);
	        	Rectangle rec = (Rectangle) value;
	        	output.writeInt(rec.x);
	        	output.writeInt(rec.y);
	        	output.writeInt(rec.width);
	        	output.writeInt(rec.height);
	        } else if (clazz == Insets.class) {
	        	output.writeByte(TYPE_INSETS);
	        	Insets ins = (Insets) value;
	        	// The order top, left, bottom, right matches the Insets constructor used on read.
	        	output.writeInt(ins.top);
	        	output.writeInt(ins.left);
	        	output.writeInt(ins.bottom);
	        	output.writeInt(ins.right);
	        } else if (clazz == Dimension.class) {
	        	output.writeByte(TYPE_DIMENSION);
	        	Dimension dim = (Dimension) value;
	        	output.writeInt(dim.width);
	        	output.writeInt(dim.height);
	        } else if (clazz == Point.class) {
	        	output.writeByte(TYPE_POINT);
	        	Point pnt = (Point) value;
	        	output.writeInt(pnt.x);
	        	output.writeInt(pnt.y);
	        } else if (clazz == ParamVector.class) {
	        	// The vector is first externalized into a byte array to learn its size. If that
	        	// yields null or is not over the threshold, the vector is written again directly
	        	// with writeExternal under the plain tag.
	        	if ((compressType == BEST_COMPRESS) || (compressType == BEST_SPEED_COMPRESS)) {
	        		byte[] buf = null;
	        		buf = object2Bytes((ParamVector) value);

		        	if (buf != null && buf.length > minSizeCompress) {
		        		output.writeByte(TYPE_VECTOR_OF_PARAM_ELEMS_COMPRESS);
		        		writeCompress(buf, compressType, output);
		        	} else {
		        		output.writeByte(TYPE_VECTOR_OF_PARAM_ELEMS);
	                	((ParamVector) value).writeExternal(output);
		        	}
	        	} else {
		        	output.writeByte(TYPE_VECTOR_OF_PARAM_ELEMS);
		        	((ParamVector) value).writeExternal(output);
	        	}
	        } else if (RemoteRecordAccept.class.isAssignableFrom(clazz)) {
	        	// This test comes before ServerRemoteObject, so an object of both types goes out
	        	// as TYPE_RRA. The concrete class name is written so the reader can instantiate
	        	// the same subclass.
	        	output.writeByte(TYPE_RRA);
	        	output.writeUTF(clazz.getName());
	        	((RemoteRecordAccept) value).writeExternal(output);
	        } else if (ServerRemoteObject.class.isAssignableFrom(clazz)) {
	        	output.writeByte(TYPE_REMOTE);
	        	output.writeUTF(clazz.getName());
	        	((ServerRemoteObject) value).writeExternal(output);
	        } else if (RemotePrintCommand[].class == clazz) {
	        	// Matches only the exact RemotePrintCommand[] class; other array types fall
	        	// through.
	        	final RemotePrintCommand[] cmds = (RemotePrintCommand[])value;
	        	byte[] buf = null;
	        	if ((compressType == BEST_COMPRESS) || (compressType == BEST_SPEED_COMPRESS)) {
	        		// Builds the same count-plus-commands form as the plain tag, but into a buffer
	        		// so its size can be compared with the threshold.
	        		buf = object2Bytes(new Externalizable() {
						public void writeExternal(ObjectOutput output) throws IOException {
							output.writeInt(cmds.length);
							for (RemotePrintCommand cmd : cmds) {
								cmd.writeExternal(output);
							}
						}
						public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
						}
					});
	        		if ((buf != null) && (buf.length > minSizeCompress)) {
		        		output.writeByte(TYPE_A_R_PRT_CMD_COMPRESS);
		        		writeCompress(buf, compressType, output);
	        		} else {
	        			// Resetting buf to null means nothing has been written yet, so the plain
	        			// form below is used for small or unbufferable arrays.
	        			buf = null;
	        		}
	        	}
	        	if (buf == null) {
		        	output.writeByte(TYPE_A_R_PRT_CMD);
		        	output.writeInt(cmds.length);
		        	for (RemotePrintCommand cmd : cmds) {
		        		cmd.writeExternal(output);
					}
	        	}
	        } else if (RemotePrintResponse.class == clazz) {
	        	output.writeByte(TYPE_R_PRT_RESP);
	        	((RemotePrintResponse)value).writeExternal(output);
	        } else if (parameterClass != null && parameterClass.isAssignableFrom(clazz)) {
	        	// Reached only when the jniwrapper class loaded. It is tested after the domain
	        	// types, so those keep their own tags.
	        	output.writeByte(TYPE_JNIWRAPPER_PARAMETER);
	        	serializeParameter(value, output);
	        } else {
	        	writeObject(value, output, logger, compressType, minSizeCompress);
	        }
		}
    }

	/**
	 * Writes the concrete class name, then the bytes returned by the Parameter's no-arg
	 * toByteArray, called by reflection, as an int length and the raw bytes. deserializeParameter
	 * reverses these steps.
	 */
	private void serializeParameter(Object obj, ObjectOutputStream output) throws Exception {
		output.writeUTF(obj.getClass().getName());
		byte[] buf = (byte[])parameterClass.getMethod("toByteArray", new Class[]{}).invoke(obj, new Object[]{});
		output.writeInt(buf.length);
		output.write(buf);
	}

	/**
	 * Public entry that reads the uncompressed Java-serialized form without logging. The stream
	 * must be positioned at the int length; any tag byte before it must already be consumed.
	 */
	public static Object readObject(ObjectInput input) throws IOException, ClassNotFoundException {
		return readObject(input, null);
	}

    /**
     * Reads an int length and exactly that many bytes, then decodes one object with a fresh
     * ObjectInputStream, whose stream header is part of the block. When a logger is given, it logs
     * a warning naming the decoded class, which flags types that lack a dedicated tag.
     */
    private static Object readObject(ObjectInput input, Logger logger) throws java.io.IOException, ClassNotFoundException {
    	Object ret = null;
    	int len = input.readInt();
    	byte[] buffer = new byte[len];
		input.readFully(buffer, 0, len);
        ByteArrayInputStream bai = new ByteArrayInputStream(buffer);
        ObjectInputStream oin = new ObjectInputStream(bai);
        ret = oin.readObject();
        oin.close();
        if (logger != null) {
        	logger.warning(VelteraMessageSerializer.class.getName() + ".deserializeObject: type UNKNOWN[" + ret.getClass().getName() + "].");
        }
		return ret;
    }
    /**
     * Works like readObject, but the block is deflated, so readCompress inflates it first.
     */
    private static Object readObjectCompress(ObjectInputStream input, Logger logger) throws java.io.IOException, ClassNotFoundException {
    	Object ret = null;
    	byte[] buffer = readCompress(input);
        ByteArrayInputStream bai = new ByteArrayInputStream(buffer);
        ObjectInputStream oin = new ObjectInputStream(bai);
        ret = oin.readObject();
        oin.close();
        bai.close();
        if (logger != null) {
        	logger.warning(VelteraMessageSerializer.class.getName() + ".deserializeObject: type UNKNOWN_COMPRESS[" + ret.getClass().getName() + "].");
        }
		return ret;
    }

    /**
     * Public entry that writes a value through Java serialization without compression. Because
     * compressType is NO_COMPRESS, the 32768 threshold has no effect and output need not be an
     * ObjectOutputStream.
     */
    public static void writeObject(Object obj, ObjectOutput output) throws IOException {
    	writeObject(obj, output, null, NO_COMPRESS, 32768);
    }

    /**
     * Serializes obj into memory with its own ObjectOutputStream, closing it so the buffer is
     * complete. It then writes either tag -2 and a deflated block, or tag -1, an int length and
     * the raw bytes. The cast to ObjectOutputStream is reached only on the compressed path.
     */
    private static void writeObject(Object obj, ObjectOutput output, Logger logger, int compressType, int minSizeCompress)
    	throws java.io.IOException {
    	if (logger != null) {
    		logger.warning(VelteraMessageSerializer.class.getName() + ".serializeObject: type UNKNOWN ["  + obj.getClass().getName() + "] minSizeCompress [" + minSizeCompress + "] compressLevel [" + compressType+ "].");
    	}
    	ByteArrayOutputStream bao = new ByteArrayOutputStream();
        ObjectOutputStream oout = new ObjectOutputStream(bao);
        oout.writeObject(obj);
        oout.close();
        byte[] buf = bao.toByteArray();
        if ((buf.length > minSizeCompress) && ((compressType == BEST_COMPRESS) || (compressType == BEST_SPEED_COMPRESS))) {
	        output.writeByte(TYPE_UNKNOWN_COMPRESS);
	        writeCompress(buf, compressType, (ObjectOutputStream)output);
        } else {
	        output.writeByte(TYPE_UNKNOWN);
	        output.writeInt(buf.length);
	        output.write(buf, 0, buf.length);
        }
    }

	public Message deserialize(ObjectInputStream input) throws MessageSerializationException {
		// Uses no logger.
		return deserialize(input, null);
	}

	public void serialize(Message message, ObjectOutputStream output) throws MessageSerializationException {
		// Uses no logger and no compression, so the 32768 threshold is never consulted.
		serialize(message, output, null, NO_COMPRESS, 32768);
	}

    /**
     * Transform an object that implements Externalizable interface
     * to a byte array, using the writeExternal method.
     * @param obj An object that implements Externalizable interface
     * @return A byte array that represents the object (can be null)
     */
    private byte[] object2Bytes(Externalizable obj) {
      byte[] buf = null;
      try {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // The ObjectOutputStream writes a stream header ahead of the externalized data.
        // readCompress on the reading side opens an ObjectInputStream over the inflated bytes, and
        // that consumes the header.
        ObjectOutputStream oout = new ObjectOutputStream(bao);
        obj.writeExternal(oout);
        oout.flush();
        oout.close();
        bao.close();

        if (bao != null) {
          buf = bao.toByteArray();
        }
      } catch (IOException ioe) {
      }
      // An IOException leaves buf null, which callers treat as a reason to send the uncompressed
      // form.
      return buf;
    }
    /**
     * Deflates the whole array at the chosen level and writes an int compressed length followed by
     * the compressed bytes, the form readCompress expects. The output buffer starts at the input
     * size and grows while deflate keeps filling it.
     */
    private static void writeCompress(byte[] arrByte, int compressType, ObjectOutputStream output) throws IOException {
        Deflater compresser = null;
        if (compressType == VelteraMessageSerializer.BEST_COMPRESS){
      	  compresser = new Deflater(Deflater.BEST_COMPRESSION);
        }else{
      	  compresser = new Deflater(Deflater.BEST_SPEED);
        }

        compresser.setInput(arrByte, 0, arrByte.length);
  	    compresser.finish();
  	    int compressedDataLength = 0;
  	    byte[] compressedData = new byte[arrByte.length];
  	    while(true){
        	  byte[] tmp = compressedData;
        	  // For example, 1000 input bytes that deflate to 1100 fill the first 1000-byte
        	  // buffer, because lght equals the 1000 free bytes. The buffer doubles to 2000, and
        	  // the next call appends the remaining 100 at offset 1000; 100 is less than the 1000
        	  // now free, so the loop stops.
        	  int lght = compresser.deflate(compressedData, compressedDataLength, compressedData.length - compressedDataLength);
        	  compressedDataLength += lght;
        	  // a full buffer means more output may be pending: double it and continue
        	  if (lght == (compressedData.length - compressedDataLength+lght)){
        		  compressedData = new byte[tmp.length*2];
            	  System.arraycopy(tmp, 0, compressedData, 0, tmp.length);
              }else{
            	  break;
              }
        }
  	    // Only the used prefix of the buffer is written.
  	    output.writeInt(compressedDataLength);
  	    output.write(compressedData, 0, compressedDataLength);
      }

    /**
     * Reads an int length and that many compressed bytes, then inflates them completely. The
     * output buffer starts at the compressed size and doubles until the inflater reports the end
     * of the deflate stream, then is trimmed to the exact length. For example, 500 compressed
     * bytes that expand to 1800 grow the buffer from 500 to 1000 to 2000, and the result is cut to
     * 1800.
     */
    private static byte[] readCompress(ObjectInputStream input) throws IOException {
  	      byte[] arrByte;
  	      int b1;
  	      b1 = input.readInt();
  	      arrByte = new byte[b1];
  	      input.readFully(arrByte);

  	      Inflater decompresser = new Inflater();

  	      decompresser.setInput(arrByte, 0, arrByte.length);
  	      byte[] result = new byte[arrByte.length];
  	      int resultLength=0;
  	      while(true){
  	        	byte[] tmp = result;
  	        	int lghtRead = 0;
  	        	try{
  	        		lghtRead = decompresser.inflate(result, resultLength, result.length-resultLength);
  	        	}catch(java.util.zip.DataFormatException e){
  	        		// Malformed deflate data is rethrown as IOException, so callers handle a
  	        		// single exception type.
  	        		throw new IOException("Input Stream is corrupt: "+e);
  	        	}
  	        	resultLength += lghtRead;
  	        	if (decompresser.finished()){
  	        		break;
  	        	}else{
  	        		result = new byte[tmp.length*2];
  	        		System.arraycopy(tmp, 0, result, 0, tmp.length);
  	        	}
  	      }

  	      decompresser.reset();
  	      if (resultLength < result.length){
  	        	byte[] tmp = result;
  	        	result = new byte[resultLength];
  	        	System.arraycopy(tmp, 0, result, 0, resultLength);
  	      }
  	      return result;
  	  }

	@SuppressWarnings("unchecked")
	private <T extends Externalizable> T readCompress(ObjectInputStream input, T ext)  {
		try {
			byte[] buf = readCompress(input);
	        ByteArrayInputStream bai = new ByteArrayInputStream(buf);
	        ObjectInputStream oin = new ObjectInputStream(bai);
	        ext.readExternal(oin);
	        oin.close();
	        bai.close();

		} catch (ClassNotFoundException e) {
			// do nothing
		} catch (IOException e) {
			// do nothing
		}
		return ext;
	}
}
