package com.zentarex.common.io;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the text fields of the binary replies. A string is a two-byte length and its bytes
 * (DataInputStream.readUTF); a text or content field, which may be longer, is a four-byte length
 * and UTF-8 bytes.
 */
public class DataReader {

	public static String readString(DataInputStream in) throws IOException {
		return in.readUTF();
	}

	public static String readText(DataInputStream in) throws IOException {
		int length = in.readInt();
		if (length < 0) {
			throw new IOException("negative length " + length);
		}
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		return new String(bytes, "UTF-8");
	}

	public static String readContent(DataInputStream in) throws IOException {
		return readText(in);
	}
}
