/*
 * Bridges java.time types and java.util.Date, and does every conversion in the system default time
 * zone. The shared DateTimeFormatter fields cover the fixed patterns, while format(Instant,
 * String) builds a formatter on each call. The date(...) conversions go through the instant(...)
 * overloads, and afterDaysOrToday relies on isLateThanToday.
 */
package me.kiwi.kit;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class DateTimeKit {
	/**
	 * The pattern includes dashes: yyyy-MM-dd.
	 */
	public static DateTimeFormatter yyyyMMdd = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	/**
	 * Matches PATTERNS.DATE_TIME_PATTERN, and format(LocalDateTime) uses it.
	 */
	public static DateTimeFormatter yyyyMMddHHmmss = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss");
	public static DateTimeFormatter yyyy_MM_dd_HHmmss = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
	
	public static interface PATTERNS {
		static String YYYYMMDDHHMMSSSSS = "yyyyMMddHHmmssSSS";
			/**
			 * 时间表达式:yyyy-MM-dd.
			 */
		static String DATE_PATTERN = "yyyy-MM-dd";
			/**
			 * 时间表达式:yyyyMMdd HH:mm:ss
			 */
		static String DATE_TIME_PATTERN = "yyyyMMdd HH:mm:ss";
	}


	/**
	 * Renders the instant as "yyyyMMdd HH:mm:ss" local time in the system zone.
	 */
	public static String format(Instant instant) {
		return format(instant, PATTERNS.DATE_TIME_PATTERN);
	}
	public static String format(Instant instant, String pattern) {
		// An Instant carries no zone, so it is first converted to local date and time in the
		// system zone. An invalid pattern makes ofPattern throw IllegalArgumentException.
		return DateTimeFormatter.ofPattern(pattern)
				.format(LocalDateTime.ofInstant(instant, ZoneId.systemDefault()));
	}

	/**
	 * LocalDateTime 格式化
	 */
	public static String format(LocalDateTime time){
		return yyyyMMddHHmmss.format(time);
	}

	/**
	 * lastDate plus days, or today if that is later than today
	 */
	public static LocalDate afterDaysOrToday(LocalDate lastDate, int days) {
		
		// Caps the result at today. With lastDate ten days ago, 3 days gives seven days ago, but
		// 15 days gives five days ahead, which is later than today, so today is returned.
		LocalDate date = lastDate.plusDays(days);
		if (isLateThanToday(date))
			return LocalDate.now();
		return date;
		
	}

	/**
	 * date plus days
	 */
	public static LocalDate plusDays(LocalDate date, int days) {
		
		return date.plusDays(days);
	}

	/**
	 * parse an ISO date string
	 */
	public static LocalDate localDate(String datestr) {
		
		// Uses the ISO local-date format, so the text must read yyyy-MM-dd, and anything else
		// throws DateTimeParseException.
		return LocalDate.parse(datestr);
	}

	/***
	 * @param date may be null
	 * @return LocalDate
	 */
	public static LocalDate localDate(Date date) {
		if(null== date) return null;
		// The time of day is dropped after the date is placed in the system zone.
		return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	}

	public static LocalDate localDate(Instant instant){
		if(null== instant) return null;
		return instant.atZone(ZoneId.systemDefault()).toLocalDate();
	}

	/**
	 *
	 * @param datestr "yyyy-MM-dd"
	 * @return Instant
	 */
	public static Instant localDateInstant(String datestr) {
		// Returns the instant of local midnight, in the system zone, on the parsed day.
		return instant(localDate(datestr));
	}

	/**
	 * convert Date to LocalDateTime
	 */
	public static LocalDateTime localDateTime(Date date) {
		
		// Unlike localDate(Date), this has no null check.
		return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
   
	}


	/**
	 * convert LocalDate to Date 
	 */
	public static Date date(LocalDate localDate) {


	 return   Date.from(instant(localDate));


	}

	/**
	 * convert LocalDateTime to Date 
	 */
	public static Date date(LocalDateTime localDateTime) {


		return   Date.from(instant(localDateTime));


	}
	/**
	 * date > now isLateThanToday true
	 */
	public static boolean isLateThanToday(LocalDate date) {
		
		// The check is strict, so today itself gives false.
		return date.compareTo(LocalDate.now()) >0;
	}

	
	public static Instant instant(String date) {
		
		// Expects ISO-8601 instant text in UTC, ending in Z.
		return Instant.parse(date);
	}

	public static Instant instant(LocalDate localDate) {
		
		// If midnight falls in a daylight-saving gap, atStartOfDay returns the earliest valid time
		// of that day.
		return localDate.atStartOfDay(ZoneId.systemDefault()).toInstant();
	}

	public static Instant instant(LocalDateTime localDateTime) {

		// In an overlap atZone picks the earlier offset, and a time inside a gap is moved forward.
		return localDateTime.atZone(ZoneId.systemDefault()).toInstant();
	}

	/***
	 *
	 * @param dateStart java.time.LocalDate
	 * @param dateEnd java.time.LocalDate
	 * @return true dateStart dateEnd
	 */
	public static boolean isSameDay(LocalDate dateStart,LocalDate dateEnd) {
		// For LocalDate a compareTo of 0 means the same year, month and day.
		return dateStart.compareTo(dateEnd)==0;
	}

	/**
	 * A demo that prints the current time with the yyyyMMddHHmmssSSS pattern.
	 */
	public static void main(String[] args) {
		Instant now = Instant.now();
		String dt = format(now, PATTERNS.YYYYMMDDHHMMSSSSS);
		System.out.println(dt);
	}

}
