package d9;

import android.view.View;
import android.widget.TextView;

import com.quanevan.service.media.model.SElement;
import com.quanevan.tyty.inst.R;

/**
 * The redo tag of a reviewed task's row: shown ("Redone") when the task was sent back and done
 * again; otherwise the tag takes the visibility given.
 */
public class ReviewStatusHelper {

    public static void bind(TextView redoView, SElement element, int otherwiseVisibility) {
        if (element != null && element.isRedoDoneStatus()) {
            redoView.setText(R.string.description_task_redone);
            redoView.setVisibility(View.VISIBLE);
        } else {
            redoView.setVisibility(otherwiseVisibility);
        }
    }
}
