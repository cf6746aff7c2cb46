/*
 * Tests DateKit's pattern-based formatting and parsing, day start and end bounds and Calendar
 * arithmetic, plus DateTimeKit's conversions between Date, Instant and java.time types. Unparsable
 * or empty input is expected to give null rather than throw, and afterDaysOrToday is checked
 * against the current date.
 */
package me.kiwi.kit;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

import me.kiwi.kit.DateKit.DatePattern;

class DateKitTest {

    @Test
    void formatAndParseByPattern() {
        Date date = DateKit.parse("2024-03-05 13:14:15", DatePattern.yyyy_MM_dd_HH_mm_ss);
        // Reformatting with a coarser pattern drops the seconds: 13:14:15 shows as 13:14.
        assertEquals("20240305 13:14", DateKit.format(date, DatePattern.yyyyMMdd_HHmm));
        assertEquals("2024-03-05 13:14:15", DateKit.format(date));
        // The one-argument parse reads a plain yyyy-MM-dd date at midnight, the same instant as
        // the day start of the parsed time.
        assertEquals(DateKit.calcDateStart(date), DateKit.parse("2024-03-05"));
        // Bad or empty text gives null, not an exception.
        assertNull(DateKit.parse("not a date", DatePattern.yyyy_MM_dd));
        assertNull(DateKit.parse(""));
        // DatePattern.get finds a pattern by its text; unknown text throws
        // IllegalArgumentException.
        assertEquals(DatePattern.yyyyMMdd, DatePattern.get("yyyyMMdd"));
        assertThrows(IllegalArgumentException.class, () -> DatePattern.get("nope"));
    }

    @Test
    void dayBounds() {
        assertEquals("2024-03-05 00:00:00.000",
                DateKit.format(DateKit.calcDateStart("2024-03-05"), "yyyy-MM-dd HH:mm:ss.SSS"));
        // The day end is the last millisecond of the day, 23:59:59.999.
        assertEquals("2024-03-05 23:59:59.999",
                DateKit.format(DateKit.calDateEnd("2024-03-05"), "yyyy-MM-dd HH:mm:ss.SSS"));
        assertNull(DateKit.calcDateStart("bad"));
    }

    @Test
    void hourMinuteDayArithmetic() {
        Timestamp ts = Timestamp.valueOf("2024-03-05 10:00:00");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(ts);
        // hourAfter and minuteAfter change the calendar in place and return it, so they chain:
        // 10:00 plus 3 hours plus 30 minutes is 13:30.
        DateKit.minuteAfter(DateKit.hourAfter(calendar, 3), 30);
        assertEquals("2024-03-05 13:30:00", DateKit.format(calendar.getTime()));
        // dayAfter and dayBefore accept the Timestamp and return a Calendar two days later or
        // earlier, time of day kept.
        assertEquals("2024-03-07 10:00:00", DateKit.format(DateKit.dayAfter(ts, 2).getTime()));
        assertEquals("2024-03-03 10:00:00", DateKit.format(DateKit.dayBefore(ts, 2).getTime()));
    }

    @Test
    void javaTimeConversions() {
        LocalDate day = LocalDate.of(2024, 3, 5);
        LocalDateTime time = LocalDateTime.of(2024, 3, 5, 13, 14, 15);
        assertEquals(day, DateTimeKit.localDate(DateTimeKit.date(day)));
        assertEquals(time, DateTimeKit.localDateTime(DateTimeKit.date(time)));
        assertEquals(day, DateTimeKit.localDate(DateTimeKit.localDateInstant("2024-03-05")));
        assertEquals("20240305 13:14:15", DateTimeKit.format(time));
        // format gives yyyyMMdd HH:mm:ss for both a LocalDateTime and an Instant of the same
        // moment.
        assertEquals("20240305 13:14:15", DateTimeKit.format(DateTimeKit.instant(time)));
        // A null Instant converts to null.
        assertNull(DateTimeKit.localDate((Instant) null));
        assertTrue(DateTimeKit.isSameDay(day, LocalDate.parse("2024-03-05")));
    }

    @Test
    void afterDaysOrTodayNeverPassesToday() {
        LocalDate today = LocalDate.now();
        // A result past today is capped at today: yesterday plus 5 gives today, while 10 days ago
        // plus 3 stays at 7 days ago.
        assertEquals(today, DateTimeKit.afterDaysOrToday(today.minusDays(1), 5));
        assertEquals(today.minusDays(7), DateTimeKit.afterDaysOrToday(today.minusDays(10), 3));
        // Today itself does not count as later than today.
        assertFalse(DateTimeKit.isLateThanToday(today));
    }
}
