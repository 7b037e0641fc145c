/*
 * Sends one request body as an HTTP POST of raw bytes to the BuildConfig server URL plus
 * "protocol" and reads the whole reply into memory. A non-200 status or a network failure surfaces
 * as IOException, and the finally block disconnects in every case.
 */
package com.zentarex.common.transport;

import com.v1.guess.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Carries the bytes of one protocol request to the backend (BuildConfig.SERVER_URL + "protocol",
 * an HTTP POST) and returns the bytes of its reply.
 */
public class Transport {

	/**
	 * Used for both the connect and the read limit, in milliseconds, so each stage fails after 20
	 * s of waiting.
	 */
	private static final int TIMEOUT_MS = 20000;

	public byte[] post(byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(BuildConfig.SERVER_URL + "protocol").openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				reply.write(buf, 0, n);
			}
			in.close();
			return reply.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
