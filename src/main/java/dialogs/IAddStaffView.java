package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quanevan.service.social.model.course.ArrangeTime;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import res.ResourceUtils2;

/**
 * Lists the picked lesson times (date and time each), all ticked. Confirm hands on the ticked
 * ones, so unticking a lesson removes it.
 */
public class IAddStaffView {

    public interface OnSelectListener {
        void onSelected(List<ArrangeTime> selectedList);
    }

    private final Activity activity;
    private final Dialog dialog;
    private final ListView listView;
    private final List<ArrangeTime> times = new ArrayList<>();
    private OnSelectListener listener;

    public IAddStaffView(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button confirm = new Button(activity);
        confirm.setText(ResourceUtils2.getString(R.string.button_q_ding));
        confirm.setOnClickListener(v -> onConfirm());
        root.addView(confirm);
        dialog.setContentView(root);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<ArrangeTime> data) {
        times.clear();
        times.addAll(data);
        List<String> rows = new ArrayList<>();
        for (ArrangeTime time : times)
            rows.add(time.lectureDate + "  " + time.startTime + " - " + time.endTime);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, rows));
        for (int i = 0; i < rows.size(); i++)
            listView.setItemChecked(i, true);
    }

    private void onConfirm() {
        dialog.dismiss();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        List<ArrangeTime> kept = new ArrayList<>();
        for (int i = 0; i < times.size(); i++) {
            if (checked.get(i))
                kept.add(times.get(i));
        }
        if (listener != null)
            listener.onSelected(kept);
    }

    public void show() {
        dialog.show();
    }
}
