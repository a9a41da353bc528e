package he;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.service.social.model.course.UserOperatorRecord;
import com.quanevan.tyty.inst.R;

/**
 * A row of a lecture's attendance changes: the student, the change (the attendance before, then
 * after) and who made it. The row view keeps the cell as its tag.
 */
public class OperatorRecordCell {
    private TextView studentView;
    private TextView contentView;
    private TextView operatorView;

    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_operator_record, parent, false);
        studentView = view.findViewById(R.id.operator_record_first);
        contentView = view.findViewById(R.id.operator_record_second);
        operatorView = view.findViewById(R.id.operator_record_third);
        view.setTag(this);
        return view;
    }

    public void bind(int index, UserOperatorRecord record, boolean selected) {
        studentView.setText(record.getShowName());
        contentView.setText(describe(record.getRecordDetail()));
        operatorView.setText(record.getOpShowName());
    }

    private static String describe(UserOperatorRecord.RecordDetailDTO detail) {
        if (detail == null) return "";
        return describe(detail.getSrcRecord()) + " → " + describe(detail.getOperatorRecord());
    }

    private static String describe(UserOperatorRecord.RecordDetailDTO.SrcRecordDTO record) {
        if (record == null || record.getLectureStatus() == null) return "-";
        return record.getLectureStatus().getStatusText();
    }
}
