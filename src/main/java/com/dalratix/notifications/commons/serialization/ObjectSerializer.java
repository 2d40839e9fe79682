/*
 * Turns a Serializable into Java serialization bytes and writes each byte as two lowercase hex
 * digits, then reverses that: hex pairs back to bytes, bytes back to an object. null and the empty
 * string map to each other, so an empty stored value reads as no object.
 */
package com.dalratix.notifications.commons.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Stores a serializable object as a string of hexadecimal digits (for preferences) and reads it back.
 */
public class ObjectSerializer {

	public static String serialize(Serializable obj) throws IOException {
		if (obj == null) {
			return "";
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(obj);
		// Closing flushes the object stream, so toByteArray below sees every byte.
		out.close();
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes.toByteArray()) {
			// High nibble, then low nibble; masking with 0xF undoes sign extension, so byte -1
			// gives "ff" and byte 10 gives "0a".
			hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return hex.toString();
	}

	/**
	 * An empty or missing string gives null.
	 */
	public static Object deserialize(String str) throws IOException {
		if (str == null || str.length() == 0) {
			return null;
		}
		// Two digits per byte, so the byte count is half the string length.
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// parseInt yields 0..255 and the cast wraps it back into a byte: "ff" is 255, then -1.
			bytes[i] = (byte) Integer.parseInt(str.substring(2 * i, 2 * i + 2), 16);
		}
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
		try {
			return in.readObject();
		} catch (ClassNotFoundException e) {
			// A missing class becomes an IOException carrying only the message text, so callers
			// handle one exception type.
			throw new IOException(e.toString());
		} finally {
			// Closes the stream whether reading succeeded or threw.
			in.close();
		}
	}
}
