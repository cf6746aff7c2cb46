/*
 * Formats, parses and shifts java.util.Date and Calendar values. Patterns named by the DatePattern
 * enum are served from a map that the static block fills once, holding one SimpleDateFormat per
 * thread per pattern, which format(Date, DatePattern) and parse(String, DatePattern) reuse. The
 * overloads that take a String pattern build a fresh SimpleDateFormat on every call. The
 * day-boundary helpers parse a yyyy-MM-dd string and then reset the time fields. The hour, minute
 * and day helpers change a Calendar in the default time zone and return it.
 */
package me.kiwi.kit;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateKit {
    private static final Logger log = LoggerFactory.getLogger(DateKit.class);

    /**
     * parse(String) reads day strings with this pattern, so the calcDateStart and calDateEnd
     * String overloads do too.
     */
    public static String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    
    /**
     * format(Date) uses this pattern, through the String-pattern overload.
     */
    public static String FORMAT_YYYY_MM_DD_hh_mm_ss = "yyyy-MM-dd HH:mm:ss";
    
    /**
     * Each constant's name is its pattern with separators turned into underscores or dropped, and
     * get looks a constant up by that name.
     */
    public enum DatePattern {
        DD("dd"),
        HH_mm("HH:mm"),
        HH_mm_ss("HH:mm:ss"),
        HH_mm_ss_SSS("HH:mm:ss.SSS"),
        HHmm("HHmm"),
        HHmmssSSS("HHmmssSSS"),
        MM("MM"),
        yyyy("yyyy"),
        yyyy_MM("yyyy-MM"),
        yyyy_MM_dd("yyyy-MM-dd"),
        yyyy_MM_dd_HH("yyyy-MM-dd HH"),
        yyyy_MM_dd_HH_mm("yyyy-MM-dd HH:mm"),
        yyyy_MM_dd_HH_mm_ss("yyyy-MM-dd HH:mm:ss"),
        yyyy_MM_dd_HH_mm_ss_S("yyyy-MM-dd HH:mm:ss.S"),
        yyyyMM("yyyyMM"),
        yyMMdd("yyMMdd"),
        yyyyMMdd("yyyyMMdd"),
        yyyyMMddHHmm("yyyyMMddHHmm"),
        yyyyMMddHHmmss("yyyyMMddHHmmss"),
        yyyyMMddHHmmssS("yyyyMMddHHmmssS"),
        yyyyMMddHHmmssSSS("yyyyMMddHHmmssSSS"),
        yyyyMMdd_HHmm("yyyyMMdd HH:mm"),
        yyyyMMdd_HH("yyyyMMdd HH"),
        yyyyMMdd_HHmmss("yyyyMMdd HH:mm:ss"),
        yyyyMMdd_HHmmssS("yyyyMMdd HH:mm:ss.S")
        ;
        private String pattern;
        private DatePattern(String format) {
            this.pattern = format;
        }
        public String pattern() {
            return pattern;
        }
        /**
         * look up a pattern by its enum name
         * @param name 
         * @return
         */
        public static DatePattern get(String name) {
            // A linear, case-sensitive scan over the constants: get("yyyy_MM_dd") returns the
            // constant whose pattern is "yyyy-MM-dd". An unknown name, or null, ends the loop
            // without a match and throws IllegalArgumentException.
            for(DatePattern format: DatePattern.values()) {
                if(format.name().equals(name)) {
                    return format;
                }
            }
            throw new IllegalArgumentException(name);
        }
    }

    /**
     * one thread-local formatter per pattern, since SimpleDateFormat is not thread-safe
     */
    private static Map<DatePattern, ThreadLocal<DateFormat>> FormatHolderMap = new ConcurrentHashMap<DatePattern, ThreadLocal<DateFormat>>();

    static{
        // Every constant gets an entry, so getDateFormat finds a formatter for any non-null
        // pattern. The pattern is copied into a final local so that the anonymous ThreadLocal can
        // capture it.
        for (DatePattern datePattern : DatePattern.values()) {
            final String pattern = datePattern.pattern();
            ThreadLocal<DateFormat> threadDateFormat = new ThreadLocal<DateFormat>(){
                @Override
                protected DateFormat initialValue() {
                    // Runs lazily, the first time a given thread asks for this pattern, so each
                    // thread gets its own instance.
                    return new SimpleDateFormat(pattern);
                }
            };
            FormatHolderMap.put(datePattern, threadDateFormat);
        }
    }

    /**
     * 
     * @param pattern
     * @return
     */
    public static DateFormat getDateFormat(DatePattern pattern){
        // ConcurrentHashMap rejects a null key, so a null pattern throws NullPointerException
        // here. The returned formatter is reused by later calls on the same thread, so any setting
        // changed on it carries over to those calls.
        return FormatHolderMap.get(pattern).get();
    }

    /**
     * format date by pattern
     * @param date
     * @param pattern
     * @return
     */
    public static String format(Date date , DatePattern pattern ){
        // A null date or a null pattern yields null instead of an exception.
        if(date == null){
            return null;
        }
        if(pattern == null){
            return null;
        }

        return getDateFormat(pattern).format(date);
    }

    /**
     * parse string date by pattern
     * @param dateStr
     * @param pattern
     * @return
     */
    public static Date parse(String dateStr , DatePattern pattern )  {
        try {
            // DateFormat.parse(String) stops once the pattern is matched and ignores any trailing
            // text. SimpleDateFormat is lenient by default, so a month of 13 rolls into the next
            // year. A ParseException is logged by its message only and returns null, so callers
            // must check for null.
            return getDateFormat(pattern).parse(dateStr);
        } catch (ParseException e) {
            log.error(e.getMessage());
            return null;
        }
    }

    /**
     * 
     * @param yyyy_MM_dd
     * @return Date
     */
    public static Date parse(String yyyy_MM_dd) {
        // An empty input returns null. A new formatter is built on each call, and parse errors
        // return null without any logging, unlike the DatePattern overload.
        if(StrKit.isEmpty(yyyy_MM_dd)) return null;
        try {
            return new SimpleDateFormat(FORMAT_YYYY_MM_DD).parse(yyyy_MM_dd);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 
     * @param date
     * @return String
     */
    public static String format(Date date) {
        // Produces "yyyy-MM-dd HH:mm:ss" text through a formatter built for this call alone.
        return format(date, FORMAT_YYYY_MM_DD_hh_mm_ss);
    }

    /**
     * 
     * @param date
     * @param pattern
     * @return String
     */
    public static String format(Date date, String pattern) {
        // Unlike format(Date, DatePattern), this overload has no null check on the date or the
        // pattern.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Returns null when the text is empty or fails to parse as yyyy-MM-dd, and otherwise delegates
     * to calcDateStart(Date).
     */
    public static Date calcDateStart(String yyyy_MM_dd){
        Date date  = parse(yyyy_MM_dd);
        if(date == null){
            return null;
        }
        return calcDateStart(date);
    }

    /**
     * Works like calcDateStart(String), but ends in calcDateEnd.
     */
    public static Date calDateEnd(String yyyy_MM_dd){
        Date date   = parse(yyyy_MM_dd);
        if(date == null){
            return null;
        }
        return calcDateEnd(date);
    }

    /**
     * Resets the time fields in the default time zone and keeps the date: 15:42:10.123 becomes
     * 00:00:00.000 on the same day.
     */
    public static Date calcDateStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Sets the last millisecond of the day, 23:59:59.999, so a range from calcDateStart to this
     * value, with both ends included, covers the whole day.
     */
    public static Date calcDateEnd(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * 
     * @param calendar
     * @param hour
     * @return 
     */
    public static Calendar hourAfter(Calendar calendar, int hour){
        // Changes the given Calendar in place and returns the same instance. The add call carries
        // into larger fields, so 23:00 plus 2 hours gives 01:00 on the next day, and a negative
        // hour moves back.
        calendar.add(Calendar.HOUR_OF_DAY, hour);
        return calendar;
    }

    /**
     * 
     * @param hour
     * @return
     */
    public static Calendar hourAfter(int hour){
        Calendar calendar = Calendar.getInstance();
        return hourAfter(calendar, hour);
    }

    /**
     *
     * @param hour
     * @return
     */
    public static Calendar hourBefore(Integer hour){
        // The negation unboxes hour, so a null argument throws NullPointerException.
        Calendar calendar = Calendar.getInstance();
        return hourAfter(calendar, -hour);
    }


    /**
     *  
     * @param min
     * @return
     */
    public static Calendar minAfter(int min){
        // The minute counterpart of hourAfter(int): it starts from the current time on a new
        // Calendar.
        Calendar calendar = Calendar.getInstance();
        return minuteAfter(calendar, min);
    }

    public static Calendar minuteAfter(Calendar calendar, int min){
        calendar.add(Calendar.MINUTE, min);
        return calendar;
    }

    /**
     * Timestamp is a Date, so its time of day is kept and only the date moves forward by
     * expirationDays.
     */
    public static Calendar dayAfter(Timestamp timestamp, int expirationDays){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timestamp);
        return dayAdd(calendar, expirationDays);
    }

    public static Calendar dayBefore(Timestamp timestamp, int expirationDays){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timestamp);
        // Negates the count, so dayBefore(ts, 3) lands on the same day as dayAfter(ts, -3).
        return dayAdd(calendar, -expirationDays);
    }

    public static Calendar dayBefore(int expirationDays){
        return dayAdd(Calendar.getInstance(), -expirationDays);
    }

    /**
     * The shared step of every day helper; it changes the given calendar and returns that same
     * instance.
     */
    private static Calendar dayAdd (Calendar calendar ,int expirationDays){
        calendar.add(Calendar.DATE, expirationDays);
        return calendar;
    }

    /**
     * The lock is on the DateKit class. Each call still builds its own Calendar, so it returns the
     * current time.
     */
    public static synchronized Date getCurrDate() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }

}
