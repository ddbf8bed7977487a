package com.talnelio.base.v.view;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * Parses a date in the given pattern; text that does not match gives the current time.
     */
    public static Date strToDate(String str, String pattern) {
        try {
            // A new formatter is made on each call because SimpleDateFormat keeps parse state.
            // Null text throws NullPointerException from parse and also yields the current time.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }
}
