package cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

/**
 * One row of the dictation history: the date, the lessons, the word count and an action button.
 * The list's header row uses the same cell for its column titles.
 */
public class DictationRecordCell {
    public View rootView;
    public TextView dateText;
    public TextView lessonText;
    public TextView wordCountText;
    public TextView actionButton;

    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.cell_dictation_record_books2, parent, false);
        dateText = rootView.findViewById(R.id.dictation_record_date);
        lessonText = rootView.findViewById(R.id.dictation_record_lessons);
        wordCountText = rootView.findViewById(R.id.dictation_record_word_count);
        actionButton = rootView.findViewById(R.id.dictation_record_action);
        rootView.setTag(this);
        return rootView;
    }
}
