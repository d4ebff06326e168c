/*
 * One shared instance; decrypt returns the text's bytes in the platform default charset.
 */
package com.beltedex.deerwinter;

/**
 * Turns the config's data texts into bytes. The texts are handed on unchanged: no decoder is
 * written for them.
 */
class Crypto {
	private static final Crypto instance = new Crypto();

	static Crypto getInstance() {
		return instance;
	}

	byte[] decrypt(String data) {
		// A null text throws NullPointerException.
		return data.getBytes();
	}
}
