/*
 * Converts between Joda DateTime values, ISO 8601 and display strings, and between duration text
 * and milliseconds. The ISO parsers return null on blank or unparseable input and log the failure
 * instead of throwing. The duration parsers accept either an "HH:MM:SS" form with an optional
 * fraction or a seconds count, and getMillisecondsFromString picks between them using the two
 * shared regex fields. The formatters turn second, minute or millisecond counts into text, and the
 * period helpers report the largest nonzero unit between two instants. Every method is static and
 * keeps no state between calls.
 */
package oreilly.queue.data.entities.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class Dates {

    private static final String TAG = "Dates";

    /**
     * The quoted 'Z' is printed as literal text and is not taken from the date's zone.
     */
    public static final String DATE_FORMAT_MILLISECONDS = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * Each of hours, minutes and seconds needs exactly two digits, and the seconds may carry a
     * fraction, as in "01:02:03.5". Callers use matches(), so the whole string must fit.
     */
    private final static String HMS_PATTERN = "\\d{2}:\\d{2}:\\d{2}(\\.\\d+)?";
    /**
     * Needs a digit run, any single character, another digit run and an optional trailing "s", as
     * in "12.2s".
     */
    private final static String SECONDS_PATTERN = "^\\d+.\\d+s?$";

    public static String dateToString(DateTime date) {
        return dateToString(date, DATE_FORMAT_MILLISECONDS);
    }

    /**
     * A null date gives null rather than text. The formatter is built from formatString on every
     * call.
     */
    public static String dateToString(DateTime date, String formatString) {
        String retVal = null;
        if (date != null) {
            DateTimeFormatter fmt = DateTimeFormat.forPattern(formatString);
            retVal = fmt.print(date);
        }
        return retVal;
    }

    /*
     *   Parses an ISO 8601 string as a UTC DateTime; returns null if it cannot be parsed.
     */
    public static DateTime stringToDate(String ISO8601Time) {
        DateTime dt = null;

        if (!Strings.isNullOrEmpty(ISO8601Time)) {
           // Each instant is converted to UTC, so "2020-01-01T10:00+02:00" yields 08:00 in zone
           // UTC.
           DateTimeFormatter timeParser = ISODateTimeFormat.dateTimeParser().withZoneUTC();
            try {
                dt = timeParser.parseDateTime(ISO8601Time);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
        return dt;
    }

    /*
     *   Parses an ISO 8601 string keeping its offset; returns null if it cannot be parsed.
     */
    public static DateTime stringToDateWithOffset(String ISO8601Time) {
        DateTime dt = null;

        if (!Strings.isNullOrEmpty(ISO8601Time)) {
           // The zone written in the string is kept, so "10:00+02:00" stays at 10:00 with a +02:00
           // offset.
           DateTimeFormatter timeParser = ISODateTimeFormat.dateTimeParser().withOffsetParsed();
            try {
                dt = timeParser.parseDateTime(ISO8601Time);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
        return dt;
    }

    /**
     * mostRecent
     *
     *   Return the more recent of two Dates.
     */
    public static DateTime mostRecent(DateTime date1, DateTime date2) {
        DateTime retVal;
        // On equal instants date1 is returned.
        if (date2.isAfter(date1)) {
            retVal = date2;
        }
        else {
            retVal = date1;
        }
        return retVal;
    }

    /**
     * getDatesBetween.  Given two DateTimes, return a List of the Dates between them (inclusive)
     */
    public static List<DateTime> getDatesBetween(final DateTime start, final DateTime end) {
        List<DateTime> retVal = null;
        if (start != null && end != null) {
            // Only whole days count. From 1 Jan 10:00 to 3 Jan 09:00 that is 1, so the list holds
            // 1 Jan and 2 Jan, each at 10:00. If end is before start the count is negative and the
            // list comes back empty.
            Days days =  Days.daysBetween(start, end);
            retVal = new ArrayList<DateTime>();
            // The bound is inclusive, so two times within the same day still give one element.
            for (int i = 0; i <= days.getDays(); i++) {
                retVal.add(start.plusDays(i));
            }
        }
        return retVal;
    }

    public static long getMillisecondsFromHmsString(String hmsString) {
        Pattern pattern = Pattern.compile(HMS_PATTERN);
        Matcher matcher = pattern.matcher(hmsString);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("H:M:S input String was not formatted properly");
        }
        String[] timeValues = hmsString.split(":");
        if (timeValues.length != 3) {
            throw new IllegalArgumentException("H:M:S input String was not formatted properly");
        }
        // The hour, minute and second parts are summed separately. "01:02:03.5" gives 3600000 +
        // 120000 + 3500 = 3723500. Minutes above 59 are not rejected: "00:75:00" gives 4500000.
        return TimeUnit.HOURS.toMillis(Short.valueOf(timeValues[0])) + TimeUnit.MINUTES.toMillis(Short.valueOf(timeValues[1])) + (long)(Float.valueOf(timeValues[2]) * 1000);
    }

    public static long getMillisecondsFromSecondsString(String secondsString) {
        Pattern pattern = Pattern.compile(SECONDS_PATTERN);
        Matcher matcher = pattern.matcher(secondsString);
        if (!matcher.matches()) {
            throw new IllegalStateException("Input does not match seconds format (e.g., 12.2s)");
        }
        // The unit suffix is removed before parsing, so "1.5s" becomes "1.5" and then 1500.
        if (secondsString.endsWith("s")) {
            secondsString = secondsString.substring(0, secondsString.length() - 1);
        }

        return (long)(Double.valueOf(secondsString) * 1000);
    }

    public static long getMillisecondsFromString(String s) {
        Pattern hmsPattern = Pattern.compile(HMS_PATTERN);
        Matcher hmsMatcher = hmsPattern.matcher(s);
        // The HMS form is tried first. Input matching neither pattern returns 0, which callers
        // cannot tell apart from a zero duration.
        if (hmsMatcher.matches()) {
            return getMillisecondsFromHmsString(s);
        }
        Pattern secondsPattern = Pattern.compile(SECONDS_PATTERN);
        Matcher secondsMatcher = secondsPattern.matcher(s);
        if (secondsMatcher.matches()) {
            return getMillisecondsFromSecondsString(s);
        }
        return 0;
    }

    public static String millisecondsToFormattedHoursMinutesAndSeconds(long milliseconds) {
        // Hours are not wrapped at 24, so 90000000 gives "25:00:00.000".
        int totalSeconds = (int) (milliseconds / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        int mSeconds = (int) (milliseconds % 1000);
        // Milliseconds are printed with three digits, e.g. 3723500 gives "01:02:03.500".
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", hours, minutes, seconds, mSeconds);

    }

    public static String secondsToFormattedHoursAndMinutes(int durationSeconds, String formatString) {
        // Leftover seconds are dropped, so 3599 counts as 59 minutes.
        int minutes = durationSeconds / 60;
        return minutesToFormattedHoursAndMinutes(minutes, formatString);
    }

    public static String minutesToFormattedHoursAndMinutes(int minutes, String formatString) {
        String retVal;
        int hours = minutes / 60;
        minutes = minutes % 60;

        // formatString receives hours, then minutes. Under an hour it is ignored and the result
        // is, for example, "45 minutes", or "0 minutes" for 0.
        if (hours > 0) {
            retVal = String.format(Locale.US, formatString, hours, minutes);
        } else {
            retVal = minutes + " minutes";
        }

        return retVal;
    }

    public static String secondsToFormattedMinutesAndSeconds(int durationSeconds, String formatString) {
        // Minutes are not wrapped into hours, so 3725 passes 62 and 5 to formatString.
        int minutes = durationSeconds / 60;
        int seconds = durationSeconds % 60;
        return String.format(Locale.US, formatString, minutes, seconds);
    }

    public static String secondsToPaddedMinutesAndSeconds(int durationSeconds) {
        String formatString = " / %d:%d";
        int minutes = durationSeconds / 60;
        int seconds = durationSeconds % 60;
        // Seconds are padded by hand: 65 gives " / 1:05" and 600 gives " / 10:0".
        if (seconds < 10) formatString = " / %d:0%d";
        return String.format(Locale.US, formatString, minutes, seconds);
    }

    public static String secondsToFormattedHoursMinutesAndSeconds(int durationSeconds) {
        String formatString = "%02d:%02d";
        int seconds = durationSeconds % 60;
        int minutes = (durationSeconds / 60) % 60;
        int hours = durationSeconds / 3600;
        // Past an hour the hours are unpadded: 3725 gives "1:02:05", while 125 gives "02:05".
        if (hours > 0) {
            formatString = "%d:%02d:%02d";
            return String.format(Locale.US, formatString, hours, minutes, seconds);
        }
        return String.format(Locale.US, formatString, minutes, seconds);
    }

    public static String longDateTimeFormat(DateTime date) {
        DateTimeFormatter fmt = DateTimeFormat.longDateTime();
        return fmt.print(date);
    }

    /**
     * Get PeriodType based on biggest type of period between two dates
     */
    public static PeriodType getBiggestEntirePeriodTypeBetween(DateTime startDate, DateTime endDate) {
        if (startDate == null || endDate == null) return null;

        // The standard period splits the span across fields, and the ladder returns the first
        // positive one. A span of 10 days is 1 week and 3 days, so the result is weeks. When end
        // precedes start no field is positive and millis is returned.
        Period period = new Period(startDate, endDate);
        if(period.getYears() > 0) {
            return PeriodType.years();
        } else if(period.getMonths() > 0) {
            return PeriodType.months();
        } else if(period.getWeeks() > 0) {
            return PeriodType.weeks();
        } else if(period.getDays() > 0) {
            return PeriodType.days();
        } else if(period.getHours() > 0) {
            return PeriodType.hours();
        } else if(period.getMinutes() > 0) {
            return PeriodType.minutes();
        } else if(period.getSeconds() > 0) {
            return PeriodType.seconds();
        } else {
            return PeriodType.millis();
        }
    }

    /**
     * Get the amount of the biggest type of period between two dates
     */
    public static Integer getAmountOfTimeForBiggestPeriodTypeBetween(DateTime startDate, DateTime endDate) {
        if (startDate == null || endDate == null) return null;

        // The ladder has to stay in the same order as getBiggestEntirePeriodTypeBetween so the
        // amount matches that type; 10 days gives 1. The final branch may return 0 or a negative
        // count.
        Period period = new Period(startDate, endDate);
        if(period.getYears() > 0) {
            return period.getYears();
        } else if(period.getMonths() > 0) {
            return period.getMonths();
        } else if(period.getWeeks() > 0) {
            return period.getWeeks();
        } else if(period.getDays() > 0) {
            return period.getDays();
        } else if(period.getHours() > 0) {
            return period.getHours();
        } else if(period.getMinutes() > 0) {
            return period.getMinutes();
        } else if(period.getSeconds() > 0) {
            return period.getSeconds();
        } else {
            return period.getMillis();
        }
    }

    public static String monthAbbrYearFormat(DateTime date) {
        // Month names come from the formatter's default locale.
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM yyyy"); // Abbr Month Year
        return fmt.print(date);
    }

    public static String monthDateYearFormat(DateTime date) {
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMMM dd, yyyy"); // Full Month Day Year
        return fmt.print(date);
    }

    public static String monthYearFormat(DateTime date) {
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMMM yyyy"); // Full Month Year
        return fmt.print(date);
    }

    /**
     * Determines if a particular moment happened within the last few minutes
     *
     * @return true if dateTimeToCheck occurred within the last someMinutesInPast
     */
    public static boolean happenedWithinSomeMinutesInPast(DateTime dateTimeToCheck, int someMinutesInPast) {
        if (null == dateTimeToCheck) {
            return false;
        }

        // isAfter compares instants, so the argument's zone does not matter. Times later than now
        // also return true, and with 0 minutes only future times do.
        return dateTimeToCheck.isAfter(new DateTime(DateTimeZone.UTC).minusMinutes(someMinutesInPast));
    }

}
