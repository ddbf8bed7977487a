/*
 * Plain string helpers that treat search and separator text literally, never as regular
 * expressions.
 */
package com.dalbeto.algorithm;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 文本处理
 */
public class JKAnalysis
{
	/**
	 * 替换所有出现的文本(按原文,不按正则)
	 */
	public static String ReplaceAll(String tText, String tOld, String tNew)
	{
		return tText.replace(tOld, tNew);
	}

	/**
	 * 按分隔符(原文)拆分
	 */
	public static ArrayList<String> Split(String tText, String tSeparator)
	{
		// Quoting turns "." into a literal dot, so "a.b.c" gives [a, b, c]; String.split drops
		// trailing empty parts, so "a,b,," gives [a, b].
		return new ArrayList<>(Arrays.asList(tText.split(java.util.regex.Pattern.quote(tSeparator))));
	}

	public static String toLower(String tText)
	{
		return tText.toLowerCase();
	}
}
