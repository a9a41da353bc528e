package he;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.service.social.model.course.SUserLecture;
import com.quanevan.tyty.inst.R;

/**
 * A row of a lecture's hidden students: the student's name, the lecture's title and the student's
 * attendance status in it. The row view keeps the cell as its tag.
 */
public class HiddenUserCell {
    private final String lectureTitle;
    private TextView nameView;
    private TextView titleView;
    private TextView statusView;

    public HiddenUserCell(Activity activity, String lectureTitle) {
        this.lectureTitle = lectureTitle;
    }

    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_hidden_user, parent, false);
        nameView = view.findViewById(R.id.hidden_user_first);
        titleView = view.findViewById(R.id.hidden_user_second);
        statusView = view.findViewById(R.id.hidden_user_third);
        view.setTag(this);
        return view;
    }

    public void bind(int index, SUserLecture userLecture, boolean selected) {
        nameView.setText(userLecture.getUser() == null ? "" : userLecture.getUser().getShowName());
        titleView.setText(lectureTitle);
        statusView.setText(userLecture.getLectureStatus() == null ? "" : userLecture.getLectureStatus().getStatusString());
    }
}
