/*
 * Produces random UUID strings and random digit strings of a given length.
 */
package com.dalbeto.algorithm;

import java.util.Random;
import java.util.UUID;

/**
 * 随机数
 */
public class JKRandom
{
	/**
	 * One generator shared by every call, so it is not reseeded each time.
	 */
	private static final Random rRandom = new Random();

	public static String MakeGUID()
	{
		return UUID.randomUUID().toString();
	}

	/**
	 * 指定位数的随机数字串(首位不为0)
	 */
	public static String GetIntRandom(int nDigits)
	{
		StringBuilder sbValue = new StringBuilder();
		for (int i = 0; i < nDigits; i++)
		{
			// The first digit is 1 + nextInt(9), that is 1 to 9, and the rest are 0 to 9, so 4
			// digits can give "7032" but never "0xxx"; nDigits 0 or less gives "".
			sbValue.append(i == 0 ? 1 + rRandom.nextInt(9) : rRandom.nextInt(10));
		}
		return sbValue.toString();
	}
}
