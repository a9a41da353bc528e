package listener;

import com.quanevan.ilive.bean.CourseIMRecData;

/**
 * Receives the live-class commands that arrive as custom IM messages.
 */
public interface ReceiveListener {
    void onReceive(CourseIMRecData msg);
}
