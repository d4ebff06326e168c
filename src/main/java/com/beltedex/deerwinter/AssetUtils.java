/*
 * Small static helpers: decodeName returns its argument as it is, and readAll drains a stream
 * through an 8192-byte buffer into one array.
 */
package com.beltedex.deerwinter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Asset helpers shared by the settings pages.
 */
class AssetUtils {

	/** Hands the asset's name on unchanged: no decoder is written for it. */
	static String decodeName(String name) {
		return name;
	}

	/** Reads the whole stream and closes it. */
	static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		try {
			while ((n = is.read(buffer)) != -1)
				out.write(buffer, 0, n);
		} finally {
			// This runs even when a read or write throws, so the stream is closed on failure too.
			is.close();
		}
		return out.toByteArray();
	}
}
