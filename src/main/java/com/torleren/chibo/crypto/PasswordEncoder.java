package com.torleren.chibo.crypto;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes a password before it is sent: lowercase hex MD5. An empty or null password is
 * returned as it is, so callers' empty checks on the encoded value still work.
 */
public class PasswordEncoder {

	public static String encode(String password) {
		if (password == null || password.length() == 0) {
			return password;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
