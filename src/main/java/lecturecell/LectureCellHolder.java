package lecturecell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

/**
 * A row of a course's lecture list: the edit-mode check box, index, time (with the series title
 * above it for series courses), status, class periods, attendance and the more button. The row
 * view carries the holder as its tag.
 */
public class LectureCellHolder {

    public final View contentLayout;
    public final CheckBox checkBox;
    public final TextView indexText;
    public final View introText;
    public final TextView seriesTitleText;
    public final TextView timeText;
    public final TextView statusText;
    public final TextView periodText;
    public final TextView attendanceText;
    public final ImageView moreButton;

    private LectureCellHolder(View view) {
        contentLayout = view.findViewById(R.id.ll_lecture_row_content);
        checkBox = view.findViewById(R.id.cb_lecture_row);
        indexText = view.findViewById(R.id.tv_lecture_row_index);
        introText = view.findViewById(R.id.ll_lecture_row_intro);
        seriesTitleText = view.findViewById(R.id.tv_lecture_row_series_title);
        timeText = view.findViewById(R.id.tv_lecture_row_time);
        statusText = view.findViewById(R.id.tv_lecture_row_status);
        periodText = view.findViewById(R.id.tv_lecture_row_period);
        attendanceText = view.findViewById(R.id.tv_lecture_row_attendance);
        moreButton = view.findViewById(R.id.iv_lecture_row_more);
    }

    public static View create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_course_lecture_row, parent, false);
        view.setTag(new LectureCellHolder(view));
        return view;
    }
}
