/*
 * Hashes text as UTF-8 into upper-case hex, and Base64-encodes or decodes bytes.
 */
package com.dalbeto.algorithm;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要与Base64编码
 */
public class JKEncryption
{
	/**
	 * MD5,32位大写十六进制
	 */
	public static String MD5_32(String tText)
	{
		return Digest("MD5", tText);
	}

	/**
	 * SHA1,40位大写十六进制
	 */
	public static String SHA1_40(String tText)
	{
		return Digest("SHA-1", tText);
	}

	private static String Digest(String tAlgorithm, String tText)
	{
		try
		{
			// The text is hashed as UTF-8, so the same string gives the same hash on any device.
			byte[] a_byHash = MessageDigest.getInstance(tAlgorithm).digest(tText.getBytes(StandardCharsets.UTF_8));
			StringBuilder sbHex = new StringBuilder();
			for (byte byValue : a_byHash)
			{
				// Masking with 0xFF makes the byte unsigned; byte -1 becomes 255 and prints as
				// "FF". Two characters per byte give 32 characters for MD5's 16 bytes and 40 for
				// SHA-1's 20.
				sbHex.append(String.format("%02X", byValue & 0xFF));
			}
			return sbHex.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			// Both algorithms are required on Java platforms, so this only turns the checked
			// exception into an unchecked one.
			throw new IllegalStateException(e);
		}
	}

	public static byte[] Base64Encryptor(byte[] a_byData)
	{
		// NO_WRAP leaves out line breaks, so the output is one line.
		return Base64.encode(a_byData, Base64.NO_WRAP);
	}

	public static byte[] Base64Decryptor(byte[] a_byData)
	{
		// DEFAULT decoding also accepts input that contains line breaks.
		return Base64.decode(a_byData, Base64.DEFAULT);
	}
}
