/*
 * Room uses these for every Calendar column; null maps to null both ways.
 */
package com.dalveno.generic.database;

import androidx.room.TypeConverter;

import java.util.Calendar;

/**
 * Stores a Calendar as its time in milliseconds.
 */
public class CalendarConverter {
    @TypeConverter
    public static Long fromCalendar(Calendar calendar) {
        return calendar == null ? null : calendar.getTimeInMillis();
    }

    @TypeConverter
    public static Calendar toCalendar(Long millis) {
        if (millis == null) return null;
        // The rebuilt Calendar takes the device's current time zone and locale, so only the
        // instant is kept.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
