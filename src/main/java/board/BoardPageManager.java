package board;

import com.quanevan.common.app.AppContext;
import com.quanevan.common.log.model.AliLogBase;

/**
 * Hands service log items to the app's log sender, and boxes page-index arrays.
 */
public class BoardPageManager {

    public void log(AliLogBase logItem) {
        AppContext.AppFlags.logSender.send(logItem);
    }

    /**
     * A null array gives null.
     */
    public static Integer[] toIntegerArray(int[] values) {
        if (values == null) {
            return null;
        }
        Integer[] result = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }
}
