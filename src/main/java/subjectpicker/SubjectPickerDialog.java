package subjectpicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.intention.dialog.cell.ChooseSubjectAdapter;

import java.util.ArrayList;

import lb.ComplaintType;

/**
 * Picks subjects from a list (one, or several when not single): a title, a line telling what the
 * choice is for, the subjects with a check each, and a confirm button that hands the chosen ones
 * on. init() builds and opens the dialog; the title and description can be set after it.
 */
public class SubjectPickerDialog {

    public interface OnSubjectChosen {
        void onChosen(ArrayList<ComplaintType> selects);
    }

    private final Activity activity;
    private final View anchor;
    private final boolean single;
    private final ArrayList<ComplaintType> subjects;
    private OnSubjectChosen listener;
    private Dialog dialog;
    private TextView titleView;
    private TextView descriptionView;

    public SubjectPickerDialog(Activity activity, View anchor, boolean single, ArrayList<ComplaintType> subjects) {
        this.activity = activity;
        this.anchor = anchor;
        this.single = single;
        this.subjects = subjects;
    }

    public void setOnSubjectChosen(OnSubjectChosen listener) {
        this.listener = listener;
    }

    public void init() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        titleView = new TextView(activity);
        descriptionView = new TextView(activity);
        root.addView(titleView);
        root.addView(descriptionView);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ChooseSubjectAdapter adapter = new ChooseSubjectAdapter(subjects);
        adapter.setOnItemClickListener((a, view, position) -> {
            ComplaintType tapped = subjects.get(position);
            if (single) {
                for (ComplaintType subject : subjects) {
                    subject.setSelected(subject == tapped);
                }
            } else {
                tapped.setSelected(!tapped.isSelected());
            }
            a.notifyDataSetChanged();
        });
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button confirm = new Button(activity);
        confirm.setText(R.string.button_q_ding);
        confirm.setOnClickListener(v -> {
            ArrayList<ComplaintType> chosen = new ArrayList<>();
            for (ComplaintType subject : subjects) {
                if (subject.isSelected()) {
                    chosen.add(subject);
                }
            }
            if (chosen.isEmpty()) {
                return;
            }
            dialog.dismiss();
            if (listener != null) {
                listener.onChosen(chosen);
            }
        });
        root.addView(confirm);
        dialog = new Dialog(activity);
        dialog.setContentView(root);
        dialog.show();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }
}
