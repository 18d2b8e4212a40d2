/*
 * Encrypts and decrypts text and streams with AES in CBC mode with PKCS5 padding, and computes an
 * MD5 hex digest. Every path turns the key string into 16 bytes the same way, through truncateKey,
 * and builds its Cipher through createCipher, so each encrypting method can be read back by its
 * matching decrypting one. encrypt writes ciphertext as uppercase hex and decrypt reads hex back.
 * When encryption fails, encrypt returns a Base64 form of the plain text, which decrypt's fallback
 * branch reads. No state is shared between calls.
 */
package com.melvero.mca.gvpclient.util;

import android.util.Base64;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

public final class AesCipher {

	private static final String TAG = "d";

	/**
	 * Arrays.copyOf pads keys shorter than 16 bytes with zero bytes and cuts longer ones, giving
	 * the 16-byte length that AES-128 needs.
	 */
	private static byte[] truncateKey(byte[] bytes) {
		return Arrays.copyOf(bytes, 16);
	}

	/**
	 * Encrypt a string
	 * 
	 * @param key
	 *            Encryption key
	 * @param strToEncrypt
	 *            String to encrypt
	 * @return String encrypted
	 */
	@SneakyThrows
	public static String encrypt(String key, String strToEncrypt) {
		// Null input yields null. A null key throws NullPointerException inside the try, which the
		// catch turns into the Base64 result.
		if (strToEncrypt == null) {
			return null;
		}

		try {
			final byte[] bytes = key.getBytes("UTF-8");
			byte[] keydata = truncateKey(bytes);
			byte[] encrypted = encryptBlock(keydata, strToEncrypt.getBytes("UTF-8"));
			return toHex(encrypted);
		} catch (Exception na) {
			// Any failure logs every installed provider and service, then returns the UTF-8 text
			// Base64-encoded on one line instead of hex ciphertext. DEFAULT adds no flags beside
			// NO_WRAP.
			GvpLogger.errorWithError(TAG, describeProviders(), na);
			byte[] texto = strToEncrypt.getBytes("UTF-8");
			return Base64.encodeToString(texto, Base64.NO_WRAP | Base64.DEFAULT);
		}
	}
	
	/**
	 * Lists each security provider by name, followed by one indented line per service it offers.
	 */
	private static String describeProviders() {
		StringBuilder sb = new StringBuilder();
		final Provider[] providers = Security.getProviders();

		for (final Provider p : providers) {
			sb.append("Provider: ");
			sb.append(p.getName());
			sb.append("\n");
			for (final Provider.Service s : p.getServices()) {
				sb.append("  Algorithm: ");
				sb.append(s);
				sb.append("\n");
			}
		}
		
		return sb.toString();
	}

	private static byte[] encryptBlock(byte[] keyBytes, byte[] text) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		final Cipher encrypter = createCipher(keyBytes, Cipher.ENCRYPT_MODE);
		return encrypter.doFinal(text);
	}

	private static Cipher createCipher(byte[] keyBytes, final int mode) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
		SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
		// Instantiate the cipher
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
		IvParameterSpec iv = new IvParameterSpec(keyBytes);
		cipher.init(mode, skeySpec, iv);
		return cipher;
	}

	private static String toHex(byte[] buffer) {
		if (buffer == null) {
			return "";
		}
		StringBuffer strbuf = new StringBuffer(buffer.length * 2);
		for (int i = 0; i < buffer.length; i++) {
			appendHexByte(strbuf, buffer[i]);
		}
		return strbuf.toString();
	}

	private static void appendHexByte(StringBuffer sb, byte b) {
		// Masking with 0xF after the shift drops the sign extension of negative bytes: -1 (0xFF)
		// gives 15 and 15, so "FF".
		sb.append("0123456789ABCDEF".charAt((b >> 4) & 0xF)).append("0123456789ABCDEF".charAt((b) & 0xF));
	}

	/**
	 * Decrypt a string
	 * 
	 * @param key
	 *            Decryption key
	 * @param strToDecrypt
	 *            String to decrypt
	 * @return String clear
	 */
	@SneakyThrows
	public static String decrypt(String key, String strToDecrypt) {
		if (strToDecrypt == null) {
			return null;
		}

		try {
			final byte[] bytes = key.getBytes("UTF-8");
			byte[] keydata = truncateKey(bytes);
			byte[] devuelta = decryptBlock(keydata, hexToBytes(strToDecrypt));
			return new String(devuelta);
		} catch (Exception na) {
			GvpLogger.errorWithError(TAG, describeProviders(), na);
			// A wrong key or damaged ciphertext surfaces as these two exceptions and is rethrown
			// through @SneakyThrows without a throws clause. Other failures, such as a
			// NumberFormatException from non-hex characters, fall back to reading the input as
			// encrypt's Base64 form.
			if (na instanceof BadPaddingException || na instanceof IllegalBlockSizeException) throw na;
			byte[] texto = strToDecrypt.getBytes("UTF-8");
			texto = Base64.decode(texto, Base64.NO_WRAP | Base64.DEFAULT);
			return new String(texto);
		}
	}

	private static byte[] decryptBlock(byte[] keyBytes, byte[] encrypted) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		final Cipher cipher = createCipher(keyBytes, Cipher.DECRYPT_MODE);
		return cipher.doFinal(encrypted);
	}

	private static byte[] hexToBytes(String strHex) {
		// Reads two hex digits per byte, in either case, and ignores an odd final character. "FF"
		// parses to 255, and byteValue turns it into -1.
		byte[] buf = new byte[(strHex.length() / 2)];
		for (int i = 0; i < buf.length; i++) {
			buf[i] = Integer.valueOf(strHex.substring(i * 2, (i * 2) + 2), 16).byteValue();
		}
		return buf;
	}

	/**
	 * Calculates the md5 signature of an string
	 * 
	 * @param content
	 *            String for calculate the md5
	 * @return String md5 signature of the string
	 */
	public static String md5(String content) {
		String resp = null;
		// Hashes only the text after the first newline. With no newline, indexOf gives -1, so the
		// whole string is hashed. content must not be null.
		final String s = content.substring(content.indexOf("\n") + 1);
		try {
			final byte[] bytes = s.getBytes("UTF-8");
			byte[] hash;

			final MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(bytes, 0, bytes.length);
			hash = digest.digest();

			final BigInteger bi = new BigInteger(1, hash);
			// The digest is written in lowercase with BigInteger, which drops leading zeros, so a
			// hash whose first byte is below 0x10 yields fewer than 32 characters.
			resp = bi.toString(16);
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			// do nothing
		}
		return resp;
	}

	/**
	 * Get a proxy CipherOutputStream with the encryped output
	 * 
	 * @param key
	 *            Key for the encryption
	 * @param out
	 *            OutputStream to encrypt
	 * @return CipherOutputStream proxy for encrypt in cypher the output stream
	 */
	public static OutputStream encryptStream(String key, OutputStream out) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		// A null key or stream gives null instead of an exception.
		if ((key == null) || (out == null)) {
			return null;
		}

		final byte[] bytes = key.getBytes("UTF-8");
		byte[] keydata = truncateKey(bytes);
		Cipher cipher = createCipher(keydata, Cipher.ENCRYPT_MODE);

		// CipherOutputStream writes the final padded block only when the returned stream is
		// closed, so callers must close it rather than only flush it.
		return new CipherOutputStream(out, cipher);
	}

	/**
	 * Get a proxy CipherInputStream with the decryped input
	 * 
	 * @param key
	 *            Key for the encryption
	 * @param in
	 *            InputStream to decrypt
	 * @return CipherInputStream proxy for decrypt in cypher the input stream
	 */
	public static InputStream decryptStream(String key, InputStream in) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		if ((key == null) || (in == null)) {
			return null;
		}

		final byte[] bytes = key.getBytes("UTF-8");
		byte[] keydata = truncateKey(bytes);
		Cipher cipher = createCipher(keydata, Cipher.DECRYPT_MODE);

		// Uses the same key derivation and cipher setup as encryptStream, so reading through the
		// returned stream yields the plain bytes that encryptStream was given.
		return new CipherInputStream(in, cipher);
	}
}
