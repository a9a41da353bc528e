package pd;

import com.quanevan.tyty.common.tools.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** A bookable time ("yyyy-MM-dd HH:mm:ss") as the epoch milliseconds a booking request carries. */
final class BookTimes {

    private BookTimes() {
    }

    static String millis(String dateTime) {
        return String.valueOf(DateUtils.parseTimeMillis(dateTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)));
    }
}
