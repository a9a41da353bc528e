package cells;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

/**
 * A row of a student's own attendance records: index, time, title, status, deducted periods, and
 * the leave button or, once the lecture has ended, the ended label. The row view carries the cell
 * as its tag.
 */
public class LeaveRecordCell {

    public final View rootView;
    public final TextView indexText;
    public final TextView timeText;
    public final TextView titleText;
    public final TextView statusText;
    public final TextView deductionText;
    public final TextView leaveButton;
    public final TextView endedLabel;

    private LeaveRecordCell(View view) {
        rootView = view;
        indexText = view.findViewById(R.id.tv_record_index);
        timeText = view.findViewById(R.id.tv_record_time);
        titleText = view.findViewById(R.id.tv_record_title);
        statusText = view.findViewById(R.id.tv_record_status);
        deductionText = view.findViewById(R.id.tv_record_deduction);
        leaveButton = view.findViewById(R.id.tv_record_leave);
        endedLabel = view.findViewById(R.id.tv_record_ended);
    }

    public static View create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_student_leave_record, parent, false);
        view.setTag(new LeaveRecordCell(view));
        return view;
    }
}
