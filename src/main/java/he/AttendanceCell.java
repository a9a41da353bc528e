package he;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

/**
 * A student's row of the attendance grid: the name, then one mark per lecture column of the page
 * (nine slots). The row view keeps the cell as its tag.
 */
public class AttendanceCell {
    private static final int[] STATUS_IDS = {R.id.attendance_status_0, R.id.attendance_status_1, R.id.attendance_status_2,
            R.id.attendance_status_3, R.id.attendance_status_4, R.id.attendance_status_5, R.id.attendance_status_6,
            R.id.attendance_status_7, R.id.attendance_status_8};

    public TextView nameView;
    public final TextView[] statusViews = new TextView[STATUS_IDS.length];

    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_attendance_row, parent, false);
        nameView = view.findViewById(R.id.attendance_name);
        for (int i = 0; i < STATUS_IDS.length; i++) {
            statusViews[i] = view.findViewById(STATUS_IDS[i]);
        }
        view.setTag(this);
        return view;
    }

    /** Clears the name and every mark of the student the row showed before. */
    public void reset() {
        nameView.setText("");
        for (TextView statusView : statusViews) {
            statusView.setText("");
        }
    }
}
