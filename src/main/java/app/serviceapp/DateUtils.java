/*
 * Converts between a formatted date string and epoch milliseconds using a DateFormat the caller
 * supplies. The pattern and time zone therefore come entirely from that format object.
 */
package app.serviceapp;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;

public class DateUtils {
    public static Long parseDate(String strDateTime, DateFormat simpleDateFormat) {
        ParsePosition pos = new ParsePosition(0);
        return simpleDateFormat.parse(strDateTime, pos).getTime();
    }

    public static String formatDate(Long dateTime, DateFormat simpleDateFormat) {
        return simpleDateFormat.format(new Date(dateTime));
    }
}
