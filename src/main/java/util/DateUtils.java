/*
 * Converts between Calendar, Date, epoch milliseconds and the text forms the server and the
 * screens use. Every formatter or parser is a new SimpleDateFormat with Locale.US, built on each
 * call. Month names and AM/PM therefore stay in English whatever the device language, and no
 * formatter instance is shared between calls. Times are read and written in the device's default
 * time zone. The overloads that take millisecond text throw NumberFormatException when the text is
 * not a whole number.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** The date as the server takes it, yyyy-MM-dd; null stays null. */
    public static String formatDate(Calendar calendar) {
        return calendar == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** Whether both fall on the same calendar day. */
    public static boolean isSameDay(Calendar first, Calendar second) {
        // Year and day-of-year together decide the day, each read in its own calendar's time zone,
        // so the time of day plays no part.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** Date and time for display, e.g. "05 Mar 2024, 09:30 AM". */
    public static String formatDateTime(Calendar calendar) {
        return calendar == null ? null : new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(calendar.getTime());
    }

    /** The same for epoch millis given as text. */
    public static String formatDateTime(String millis) {
        return formatDateTime(toCalendar(Long.parseLong(millis)));
    }

    /** The time of day of epoch millis given as text, e.g. "09:30 AM". */
    public static String formatTime(String millis) {
        return new SimpleDateFormat("hh:mm a", Locale.US).format(new Date(Long.parseLong(millis)));
    }

    public static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** A server time stamp, yyyy-MM-dd'T'HH:mm:ss with or without .SSS; null when it does not parse. */
    public static Date parseDate(String text) {
        if (text == null) return null;
        // The pattern with milliseconds is tried first because parse(String) need not consume the
        // whole text: the shorter pattern would accept "2024-03-05T09:30:00.123" and silently drop
        // the .123.
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** 0 for a null date. */
    public static long getTimeInMillis(Date date) {
        return date == null ? 0L : date.getTime();
    }

    /** Now as yyyyMMdd_HHmmss, for file names. */
    public static String currentTimestamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Calendar.getInstance().getTime());
    }

    /** The first day of the given date's month; the given calendar is left as it is. */
    public static Calendar getMonthStart(Calendar calendar) {
        // Cloning keeps the caller's calendar unchanged; only the day is reset, so the time of day
        // stays as it was.
        Calendar start = (Calendar) calendar.clone();
        start.set(Calendar.DAY_OF_MONTH, 1);
        return start;
    }

    /** The yyyy-MM-dd part of a date or date-time text; null stays null. */
    public static String getDatePart(String dateTime) {
        // Text shorter than ten characters is returned as it is, so "2024-03" stays "2024-03".
        return dateTime == null || dateTime.length() < 10 ? dateTime : dateTime.substring(0, 10);
    }

    /** Epoch millis as the server takes a date-time, yyyy-MM-dd'T'HH:mm:ss. */
    public static String toDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
