package qj;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.service.user.model.EnumChild;
import com.quanevan.service.user.model.EnumItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The grade picker: every grade of every stage, under the title, the current grade checked; a tap
 * reports the grade picked.
 */
public class GradeDialog extends Dialog {

    public interface OnChildSelected {
        void onChildSelected(EnumChild child);
    }

    private final List<EnumChild> grades = new ArrayList<>();
    private final String current;
    private final String title;
    private OnChildSelected listener;

    public GradeDialog(Activity activity, List<EnumItemBean> stages, String current, String title) {
        super(activity);
        this.current = current;
        this.title = title;
        if (stages != null) {
            for (EnumItemBean stage : stages) {
                if (stage.child != null) {
                    grades.addAll(stage.child);
                }
            }
        }
    }

    public void setOnChildSelected(OnChildSelected listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        content.addView(titleView);
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < grades.size(); i++) {
            names.add(grades.get(i).title);
            if (grades.get(i).title != null && grades.get(i).title.equals(current)) {
                checked = i;
            }
        }
        ListView list = new ListView(getContext());
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) {
            list.setItemChecked(checked, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onChildSelected(grades.get(position));
            }
        });
        content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }
}
