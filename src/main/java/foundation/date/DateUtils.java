/*
 * Formats dates and epoch-millisecond values into text through one shared helper, using either
 * fixed day or month patterns or a pattern the caller gives.
 */
package foundation.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date formatting used by the screens. */
public class DateUtils {

    private static String format(Date date, String pattern) {
        // A new SimpleDateFormat is made on every call, so no formatter instance is ever shared
        // between threads; it uses the device's default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** yyyy-MM-dd */
    public static String getTime(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /** yyyy-MM-dd */
    public static String getTime(long millis) {
        return getTime(new Date(millis));
    }

    public static String getYYYYMMDD(Date date, String pattern) {
        // Uses the caller's pattern as given, for example "yyyy.MM.dd".
        return format(date, pattern);
    }

    public static String toYYYYMMDD(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /** yyyy-MM, the month form the server takes. */
    public static String getYYYYMM(Date date) {
        return format(date, "yyyy-MM");
    }

    public static String toYYYYMM(long millis) {
        return getYYYYMM(new Date(millis));
    }

    /** yyyy/MM, the month form shown to the user. */
    public static String getYYYYMM1(Date date) {
        return format(date, "yyyy/MM");
    }

    public static String toYYYYMM1(long millis) {
        return getYYYYMM1(new Date(millis));
    }
}
