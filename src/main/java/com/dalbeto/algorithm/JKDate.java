/*
 * Returns the current time as epoch milliseconds read through Calendar.
 */
package com.dalbeto.algorithm;

import java.util.Calendar;

/**
 * 日期时间
 */
public class JKDate
{
	/**
	 * 当前时间的毫秒数
	 */
	public static long GetCalendarTime()
	{
		return Calendar.getInstance().getTimeInMillis();
	}
}
