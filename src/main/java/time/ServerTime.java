package time;

import com.quanevan.tyty.common.app.AppContext;

/** The server's clock as the session keeps it. */
public class ServerTime {

    private ServerTime() {
    }

    /** The server's now, as "yyyy-MM-dd HH:mm:ss". */
    public static String currentTime() {
        return AppContext.session.clock.currentTimeMillisText();
    }
}
