package review;

import android.view.View;
import android.widget.TextView;

import com.quanevan.service.user.model.SOpus;

/**
 * The red dot of a work row: it marks a redo request, or a review the student has not seen yet
 * (a new text, audio or marking review of the work).
 */
public class RecyclerAdapterCallback {

    /** A redo request always shows the dot. */
    public static void showRedoDot(TextView dot) {
        dot.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the dot while the work holds a review mark not yet seen; alwaysShow shows it
     * whatever the marks say.
     */
    public static void showReviewDot(TextView dot, SOpus opus, boolean alwaysShow) {
        boolean unseen = opus.textRedDotShow || opus.audioRedDotShow || opus.postilRedDotShow;
        dot.setVisibility(alwaysShow || unseen ? View.VISIBLE : View.GONE);
    }
}
