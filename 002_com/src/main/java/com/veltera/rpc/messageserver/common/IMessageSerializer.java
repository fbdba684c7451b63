/*
 * Contract for writing a Message to an object stream and reading one back, reporting failures as
 * MessageSerializationException; the inbound and outbound session handlers call the logger-taking
 * variants.
 */
package com.veltera.rpc.messageserver.common;

import com.veltera.logger.Logger;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public interface IMessageSerializer {

	public Message deserialize(ObjectInputStream stream) throws MessageSerializationException;

	public void serialize(Message message, ObjectOutputStream stream) throws MessageSerializationException;

	public Message deserialize(ObjectInputStream stream, Logger logger) throws MessageSerializationException;

	/**
	 * The outbound handler passes compressLevel and minSizeCompress, looked up from per-session
	 * registry settings.
	 */
	public void serialize(Message message, ObjectOutputStream stream, Logger logger, int compressLevel, int minSizeCompress) throws MessageSerializationException;
}
