package mb;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pb.PickerOption;

/**
 * The date pickers of picker.DatePickerHelper, and a three-level options picker (province, city,
 * district, say): each level lists the options under the pick of the level above; confirming
 * reports the three picks.
 */
public class DatePickerHelper<T extends PickerOption<?>> extends picker.DatePickerHelper {

    public interface OnOptionsSelected<T> {
        void onOptionsSelected(T first, T second, T third, android.view.View view);
    }

    private final Activity activity;
    private OnOptionsSelected<T> listener;

    public DatePickerHelper(Activity activity) {
        this.activity = activity;
    }

    public DatePickerHelper<T> setOnOptionsSelected(OnOptionsSelected<T> listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the picker over the three levels; nothing shows while the first level is empty. */
    public DatePickerHelper<T> setOptions(List<T> first, List<List<T>> second, List<List<List<T>>> third, String title) {
        if (first == null || first.isEmpty()) {
            return this;
        }
        Dialog dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        content.addView(titleView);
        LinearLayout columns = new LinearLayout(activity);
        ListView firstList = column(activity, columns);
        ListView secondList = column(activity, columns);
        ListView thirdList = column(activity, columns);
        content.addView(columns);
        int[] picks = {0, 0, 0};
        fill(firstList, first, 0);
        fill(secondList, at(second, 0), 0);
        fill(thirdList, at(at(third, 0), 0), 0);
        firstList.setOnItemClickListener((parent, view, position, id) -> {
            picks[0] = position;
            picks[1] = 0;
            picks[2] = 0;
            fill(secondList, at(second, position), 0);
            fill(thirdList, at(at(third, position), 0), 0);
        });
        secondList.setOnItemClickListener((parent, view, position, id) -> {
            picks[1] = position;
            picks[2] = 0;
            fill(thirdList, at(at(third, picks[0]), position), 0);
        });
        thirdList.setOnItemClickListener((parent, view, position, id) -> picks[2] = position);
        Button confirm = new Button(activity);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            List<T> seconds = at(second, picks[0]);
            List<T> thirds = at(at(third, picks[0]), picks[1]);
            if (listener != null && !seconds.isEmpty() && !thirds.isEmpty()) {
                listener.onOptionsSelected(first.get(picks[0]), seconds.get(picks[1]), thirds.get(picks[2]), v);
            }
            dialog.dismiss();
        });
        content.addView(confirm);
        dialog.setContentView(content);
        dialog.show();
        return this;
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || lists.get(index) == null) {
            return Collections.emptyList();
        }
        return lists.get(index);
    }

    private static ListView column(Activity activity, LinearLayout columns) {
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        columns.addView(list, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return list;
    }

    private void fill(ListView list, List<T> options, int checked) {
        List<String> texts = new ArrayList<>();
        for (T option : options) {
            texts.add(option.getPickerViewText());
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, texts));
        if (checked < texts.size()) {
            list.setItemChecked(checked, true);
        }
    }
}
