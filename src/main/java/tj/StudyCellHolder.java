package tj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;

import xj.StudyDetailItem;
import y9.DateFormatUtils;

/** A row of the study detail list: type, content, textbook, study time and date, under the list's header. */
public class StudyCellHolder {
    private final TextView typeText, contentText, bookText, durationText, dateText;

    private StudyCellHolder(View view) {
        typeText = view.findViewById(R.id.study_cell_type);
        contentText = view.findViewById(R.id.study_cell_content);
        bookText = view.findViewById(R.id.study_cell_book);
        durationText = view.findViewById(R.id.study_cell_duration);
        dateText = view.findViewById(R.id.study_cell_date);
    }

    public static View inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_study_detail, parent, false);
        view.setTag(new StudyCellHolder(view));
        return view;
    }

    /** The row of the item at position; selected rows are not marked in this list. */
    public void bind(int position, StudyDetailItem item, boolean selected) {
        typeText.setText(IntentUtils.getContentTypeName(item.usage.contentType));
        contentText.setText(item.usage.lessonTitle);
        bookText.setText(item.usage.bookTitle);
        durationText.setText(DateFormatUtils.formatTime(item.getTotalDuration() * 1000));
        dateText.setText(item.usage.date);
    }
}
