/*
 * Serializes messages with plain Java object streaming, wrapping every failure in
 * MessageSerializationException so callers handle a single exception type.
 */
package com.veltera.rpc.messageserver.common;

import com.veltera.logger.Logger;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class JavaSerializer implements IMessageSerializer {

	@Override
	public Message deserialize(ObjectInputStream stream) throws MessageSerializationException {
		Message message = null;
		try {
			// If the stream yields an object that is not a Message, the ClassCastException is
			// caught below and wrapped like any I/O error.
			message = (Message) stream.readObject();
		} catch (Exception e) {
			throw new MessageSerializationException(e);
		}
		return message;
	}

	@Override
	public void serialize(Message message, ObjectOutputStream stream) throws MessageSerializationException {
		try {
			stream.writeObject(message);
		} catch (Exception e) {
			throw new MessageSerializationException(e);
		}
	}

	@Override
	public Message deserialize(ObjectInputStream stream, Logger logger) throws MessageSerializationException {
		// The logger is ignored; this overload only delegates.
		return deserialize(stream);
	}

	@Override
	public void serialize(Message message, ObjectOutputStream stream, Logger logger, int compressLevel, int minSizeCompress) throws MessageSerializationException {
		// The logger and compression settings are ignored, so the output is always an uncompressed
		// writeObject.
		serialize(message, stream);
	}
}
