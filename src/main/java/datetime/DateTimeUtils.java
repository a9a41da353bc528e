package datetime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {

    /**
     * begin minus end, both "yyyy-MM-dd HH:mm:ss" read in zone. A text that does not parse counts
     * as -1 ms.
     */
    public static long diffMillis(String beginTime, String endTime, TimeZone zone) {
        return toMillis(beginTime, zone) - toMillis(endTime, zone);
    }

    private static long toMillis(String time, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        format.setTimeZone(zone);
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
