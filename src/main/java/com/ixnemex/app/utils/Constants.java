/*
 * Holds shared `SimpleDateFormat` instances and static helpers that convert between Date objects
 * and strings. The Date-to-string helpers round-trip the date through a second-resolution base
 * format and then apply a caller-supplied pattern. Each helper catches any exception, prints it
 * and returns a fallback value: "" from `getDatetoString`, `getDatetoString1` and
 * `getArabicPaymentDatetoString`, and null from the other two.
 */
package com.ixnemex.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Constants {

    /**
     * Uses the default locale captured when the class loads; it parses its own output, which is
     * all the helpers below rely on.
     */
    public static final SimpleDateFormat FORMAT=new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy");
    /**
     * Locale is built from only the language part of the device default at class load, so
     * region-specific formats are dropped.
     */
    public static final SimpleDateFormat FORMAT1=new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy",new Locale(Locale.getDefault().getLanguage()));
    /**
     * Compact year-month-day pattern used to parse input in getArabicPaymentDatetoString.
     */
    public static final SimpleDateFormat POSTDATEFORMAT=new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat dateFormatDestination = new SimpleDateFormat("h : mm", Locale.ENGLISH);


    /**
     * Formatting and then re-parsing through FORMAT drops milliseconds, because the pattern stops
     * at seconds. The result then uses `simpleDate` in English. An invalid pattern or a null date
     * is caught and yields "".
     */
    public static String getDatetoString(String simpleDate, Date date) {
        String dateString = "";
        SimpleDateFormat formatterCurrent = null;
        Date simpleDateObj = null;
        try {
                formatterCurrent = new SimpleDateFormat(simpleDate, Locale.ENGLISH);
                simpleDateObj = FORMAT.parse(FORMAT.format(date));
                dateString = formatterCurrent.format(simpleDateObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;

    }

    /**
     * Same as getDatetoString, but both the round-trip and the output use the device language, so
     * month and day names come out localised.
     */
    public static String getDatetoString1(String simpleDate, Date date) {
        String dateString = "";
        SimpleDateFormat formatterCurrent = null;
        Date simpleDateObj = null;
        try {
            formatterCurrent = new SimpleDateFormat(simpleDate,new Locale(Locale.getDefault().getLanguage()));
            simpleDateObj = FORMAT1.parse(FORMAT1.format(date));
            dateString = formatterCurrent.format(simpleDateObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;

    }


    /**
     * Same steps as getDatetoString, but a failure returns null rather than "", so callers must
     * check for null.
     */
    public static String getFireBaseDate(String toformat,Date date) {
        String dateString = "";
        SimpleDateFormat formatterCurrent = null;
        Date simpleDateObj = null;
        try {
            formatterCurrent = new SimpleDateFormat(toformat, Locale.ENGLISH);
            simpleDateObj = FORMAT.parse(FORMAT.format(date));
            dateString = formatterCurrent.format(simpleDateObj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return dateString;
    }


    /**
     * Parses `inputDate` with the given pattern in English; unparseable text or an invalid pattern
     * returns null.
     */
    public static Date getParseFormattoDate(String inputDate, String simpleParseDate) {
        Date date = null;
        try {
            SimpleDateFormat formatter = null;
            formatter = new SimpleDateFormat(simpleParseDate,Locale.ENGLISH);
            date = formatter.parse(inputDate);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return date;
    }

    /**
     * Reads a yyyyMMdd string and reformats it with `toformat` in the device language; parse
     * failures return "".
     */
    public static String getArabicPaymentDatetoString(String toformat,String simpleParseDate) {
        String dateString = "";
        SimpleDateFormat formatterCurrent = null;
        Date simpleDateObj = null;
        try {
            formatterCurrent = new SimpleDateFormat(toformat,new Locale(Locale.getDefault().getLanguage()));
            simpleDateObj = POSTDATEFORMAT.parse(simpleParseDate);
            dateString = formatterCurrent.format(simpleDateObj);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return dateString;

    }


}
