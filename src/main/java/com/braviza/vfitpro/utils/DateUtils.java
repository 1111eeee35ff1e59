/*
 * Converts between date strings, epoch-millisecond timestamps and calendar fields, and shifts
 * dates by days, weeks or months. Every method builds a fresh Calendar or SimpleDateFormat fixed
 * to Locale.ENGLISH, so month and day names and digits don't follow the device language, while the
 * device's default time zone still applies. String-based helpers first turn text into milliseconds
 * through stringTimeToTimeStamp or dateToStamp. They then do the arithmetic in their millisecond
 * overloads and format the result back with stampToString using the same pattern. A string that
 * fails to parse becomes timestamp 0, so the later steps work from the epoch instead of throwing.
 */
package com.braviza.vfitpro.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDate(String dateType) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // The pattern comes from the caller; an invalid pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateType, Locale.ENGLISH);
        return simpleDateFormat.format(new Date(calendar.getTimeInMillis()));

    }

    @SuppressLint("SimpleDateFormat")
    public static long getCurrentTimeStamp() {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        return calendar.getTimeInMillis();
    }


    /**
     * Formatting now and parsing it back drops every field the pattern doesn't hold. So
     * "yyyy-MM-dd" yields today's local midnight and "yyyy-MM-dd HH" the start of the current
     * hour. A parse failure yields 0.
     */
    @SuppressLint("SimpleDateFormat")
    public static long getCurrentTimeStamp(String datePattern) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern, Locale.ENGLISH);
        String dateString = simpleDateFormat.format(new Date(calendar.getTimeInMillis()));
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateString);
        } catch (
                ParseException e) {
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0;
    }

    /**
     * Returns Calendar's DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, unlike
     * getFirstDayToWeek, which shifts to 0..6.
     */
    public static int geCurrentTimeWeek() {
        long timeMillis = DateUtils.getCurrentTimeStamp();
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.DAY_OF_WEEK);

    }

    /**
     * Reformats a date string from appointType into datePattern by way of a timestamp. Unparsable
     * input comes out as the epoch instant formatted in datePattern.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getAppointDate(String appointDate, String appointType, String datePattern) {
        long stamp = stringTimeToTimeStamp(appointDate, appointType);
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(stamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern, Locale.ENGLISH);
        return simpleDateFormat.format(new Date(calendar.getTimeInMillis()));

    }

    /**
     * month is 1-based and is converted for Calendar's 0-based MONTH. Calendar.set with these five
     * fields keeps the current seconds and milliseconds, which only show if datePattern includes
     * them. The lenient calendar rolls out-of-range values over, e.g. month 13 becomes January of
     * year + 1.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getAppointDate(int year, int month, int day, int hour, int minute, String datePattern) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.set(year, month - 1, day, hour, minute);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern, Locale.ENGLISH);
        return simpleDateFormat.format(new Date(calendar.getTimeInMillis()));

    }

    /**
     * A ParseException is printed and 0 returned, so callers can't tell a failure from the epoch
     * itself; dateToStamp below behaves the same way.
     */
    @SuppressLint("SimpleDateFormat")
    public static long stringTimeToTimeStamp(String timeString, String datePattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern, Locale.ENGLISH);
        Date date = null;
        try {
            date = simpleDateFormat.parse(timeString);
        } catch (
                ParseException e) {
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0;
    }

    @SuppressLint("SimpleDateFormat")
    public static long dateToStamp(String date, String datePattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern, Locale.ENGLISH);
        Date date1 = null;
        try {
            date1 = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1 != null ? date1.getTime() : 0;
    }

    /**
     * Formats in the device's default time zone, matching the zone the parse helpers read in.
     */
    @SuppressLint("SimpleDateFormat")
    public static String stampToString(long timeStamp, String datePattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern, Locale.ENGLISH);
        Date d = new Date(timeStamp);
        return simpleDateFormat.format(d);

    }

    /**
     * Gives the weekday of the 1st of the month as 0 for Sunday through 6 for Saturday, computed
     * as DAY_OF_WEEK minus 1. For example, a month starting on a Wednesday gives 4 - 1 = 3.
     */
    public static int getFirstDayToWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static int getLastDayToWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.set(year, month - 1, 1);
        // roll changes only the day field and carries nothing into the month. Rolling day 1 back
        // by one therefore wraps to the same month's last day, e.g. the 31st in a 31-day month.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);

        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * WEEK_OF_MONTH depends on the calendar's first-day-of-week and minimal-days-in-first-week
     * settings, so the same date can number differently under other settings.
     */
    public static int getDateToMonthWeek(String date, String dateType) {
        long timeStamp = stringTimeToTimeStamp(date, dateType);
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeStamp);
        return calendar.get(Calendar.WEEK_OF_MONTH);
    }

    /**
     * Counts the days in the month: rolling back from the 1st wraps to the last day without
     * changing the month. So month 2 of a leap year gives 29 and month 4 gives 30.
     */
    public static int getDayNumber(int year, int month) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.set(year, month - 1, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    public static int getDayNumber(String date, String dateType) {
        long timeStamp = stringTimeToTimeStamp(date, dateType);
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeStamp);
        // Resetting to day 1 first makes the roll land on the last day of the parsed date's month,
        // whatever day the string held.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }


    public static String getBeforeMonth(String date, String datePattern, int month) {
        long timeStamp = dateToStamp(date, datePattern);
        timeStamp = getBeforeMonth(timeStamp, month);
        return stampToString(timeStamp, datePattern);
    }

    /**
     * add clamps the day to the target month's length, so the 31st moved back one month into a
     * 30-day month becomes the 30th.
     */
    public static long getBeforeMonth(long timeStamp, int month) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeStamp);
        calendar.add(Calendar.MONTH, -month);
        return calendar.getTimeInMillis();
    }

    public static String getAfterMonth(String date, String datePattern, int month) {
        long timeStamp = dateToStamp(date, datePattern);
        timeStamp = getAfterMonth(timeStamp, month);
        return stampToString(timeStamp, datePattern);
    }

    public static long getAfterMonth(long timeStamp, int month) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeStamp);
        calendar.add(Calendar.MONTH, month);
        return calendar.getTimeInMillis();
    }

    public static String getBeforeDay(String date, String datePattern, int day) {
        long timeStamp = dateToStamp(date, datePattern);
        timeStamp = getBeforeDay(timeStamp, day);
        return stampToString(timeStamp, datePattern);
    }

    public static long getBeforeDay(long timeStamp, int day) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeStamp);
        // The lenient calendar moves a day below 1 into the previous month. Day 3 minus 5 sets day
        // -2, two days before day 0, which is the 28th when the previous month has 30 days. The
        // time of day is kept.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - day);
        return calendar.getTimeInMillis();
    }

    public static String getAfterDay(String date, String datePattern, int day) {
        long timeStamp = dateToStamp(date, datePattern);
        timeStamp = getAfterDay(timeStamp, day);
        return stampToString(timeStamp, datePattern);
    }

    public static long getAfterDay(long timeStamp, int day) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeStamp);
        // The same normalisation works forward: day 30 plus 5 in a 31-day month becomes the 4th of
        // the next month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + day);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns 1 for Sunday through 7 for Saturday, without the minus-one shift used by
     * getFirstDayToWeek.
     */
    public static int getWeek(String date, String datePattern) {
        long timeStamp = dateToStamp(date, datePattern);
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeStamp);
        return calendar.get(Calendar.DAY_OF_WEEK);

    }

    public static String getWeek(String date, String datePattern, int day) {
        long timeStamp = dateToStamp(date, datePattern);
        timeStamp = getWeek(timeStamp, day);
        return stampToString(timeStamp, datePattern);
    }

    /**
     * day takes Calendar's DAY_OF_WEEK values (SUNDAY = 1 to SATURDAY = 7). The date moves to that
     * weekday inside the same calendar week, whose start follows the first-day-of-week setting, so
     * the result can fall before or after the input.
     */
    public static long getWeek(long timeStamp, int day) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeStamp);
        calendar.set(Calendar.DAY_OF_WEEK, day);
        return calendar.getTimeInMillis();
    }

    public static String getBeforeWeek(String date, String datePattern, int day) {
        long timeStamp = dateToStamp(date, datePattern);
        timeStamp = getBeforeWeek(timeStamp, day);
        return stampToString(timeStamp, datePattern);
    }

    public static long getBeforeWeek(long timeStamp, int day) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeStamp);
        // Stepping back seven days first puts the result in the previous week before the weekday
        // is chosen.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        calendar.set(Calendar.DAY_OF_WEEK, day);
        return calendar.getTimeInMillis();
    }

    public static String getAfterWeek(String date, String datePattern, int day) {
        long timeStamp = dateToStamp(date, datePattern);
        timeStamp = getAfterWeek(timeStamp, day);
        return stampToString(timeStamp, datePattern);
    }

    public static long getAfterWeek(long timeStamp, int day) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeStamp);
        // Stepping seven days forward first selects the next week, and the weekday is then set
        // within it as in getWeek.
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        calendar.set(Calendar.DAY_OF_WEEK, day);
        return calendar.getTimeInMillis();
    }


    public static int getYear(String date, String datePattern) {
        long timeStamp = dateToStamp(date, datePattern);
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeStamp);
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth(String date, String datePattern) {
        long timeStamp = dateToStamp(date, datePattern);
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeStamp);
        // MONTH is 0-based, so 1 is added to return 1..12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDay(String date, String datePattern) {
        long timeStamp = dateToStamp(date, datePattern);
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeStamp);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the hour on a 24-hour clock, 0..23, in the default time zone.
     */
    public static int getHour() {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * The branches amount to hour = second / 3600, minute = (second % 3600) / 60 and sec = second
     * % 60, each staying 0 when its remainder is 0. For example, 3725 gives 1, 2 and 5.
     */
    public static String timeConversion(int second) {
        int hour = 0;
        int minute = 0;
        int sec = 0;
        if (second >= 3600) {
            hour = second / 3600;
            second = second % 3600;
            if (second != 0) {
                if (second >= 60) {
                    minute = second / 60;
                    second = second % 60;
                    if (second != 0) {
                        sec = second;
                    }
                } else {
                    sec = second;
                }
            }
        } else {
            minute = second / 60;
            second = second % 60;
            if (second != 0) {
                sec = second;
            }
        }
        // Each part below 10 gets a leading zero, so 3725 prints "01:02:05". Hours of 100 or more
        // print all their digits, e.g. 360000 seconds gives "100:00:00".
        return (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (sec < 10 ? "0" + sec : sec);
    }
}
