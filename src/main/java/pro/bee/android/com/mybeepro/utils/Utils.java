/*
 * Static helpers that format epoch milliseconds by a date pattern and format a count of seconds as
 * a clock-style duration.
 */
package pro.bee.android.com.mybeepro.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * Formats epoch milliseconds given as text, e.g. "1480521600000".
     */
    public static String formatDate(String millis, String pattern) {
        // An empty or non-numeric string throws NumberFormatException.
        return formatDate(Long.parseLong(millis.trim()), pattern);
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from an hour up.
     */
    public static String secToTime(int seconds) {
        // For 3725 this gives 1 hour, 2 minutes and 5 seconds, so "01:02:05"; 125 gives "02:05".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format("%02d:%02d", minutes, secs);
    }
}
