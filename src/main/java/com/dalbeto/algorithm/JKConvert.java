/*
 * Converts between text, numbers, UTF-8 bytes and JPEG bytes, and turns dip into pixels; number
 * parsing never throws.
 */
package com.dalbeto.algorithm;

import android.graphics.Bitmap;
import android.util.TypedValue;

import com.dalbeto.debug.JKApplication;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 类型转换,转换失败时数字返回0
 */
public class JKConvert
{
	public static int toInt(String tValue)
	{
		try
		{
			// Surrounding spaces are trimmed, so " 42 " gives 42; "4.2", overflow or null (trim
			// throws NullPointerException, which is caught) all give 0.
			return Integer.parseInt(tValue.trim());
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	public static long toLong(String tValue)
	{
		try
		{
			return Long.parseLong(tValue.trim());
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	public static double toDouble(String tValue)
	{
		try
		{
			return Double.parseDouble(tValue.trim());
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	public static String toString(int nValue)
	{
		return String.valueOf(nValue);
	}

	public static String toString(long lValue)
	{
		return String.valueOf(lValue);
	}

	public static String toString(double dValue)
	{
		return String.valueOf(dValue);
	}

	/**
	 * UTF-8字节转文本
	 */
	public static String toString(byte[] a_byValue)
	{
		// A null array gives "" instead of throwing.
		return a_byValue == null ? "" : new String(a_byValue, StandardCharsets.UTF_8);
	}

	/**
	 * 文本转UTF-8字节
	 */
	public static byte[] toByteArray(String tValue)
	{
		// A null string gives an empty array.
		return tValue == null ? new byte[0] : tValue.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * 图片压缩成JPEG字节
	 */
	public static byte[] toByteArray(Bitmap bBitmap, int nQuality)
	{
		ByteArrayOutputStream baosData = new ByteArrayOutputStream();
		// nQuality is the JPEG quality from 0 to 100; the bitmap itself is left unchanged.
		bBitmap.compress(Bitmap.CompressFormat.JPEG, nQuality, baosData);
		return baosData.toByteArray();
	}

	public static int DipToPx(float fDip)
	{
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dip at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fDip,
				JKApplication.GetInstance().getApplicationContext().getResources().getDisplayMetrics()) + 0.5f);
	}
}
