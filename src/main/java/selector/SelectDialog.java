package selector;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one item of a list under a title, the current one checked; a searchable list has a box
 * above it that keeps the items whose title holds the text typed. A tap hands the item on and
 * closes the list; closing it otherwise tells the listener it was cancelled.
 */
public class SelectDialog extends Dialog {

    /** One choice: its id (and key, the id unless set), the title shown and the server it is on. */
    public static class SelectItem {
        public String id;
        public String key;
        public String title;
        public int serverId;

        public SelectItem(String id, String title) {
            this.id = id;
            this.key = id;
            this.title = title;
        }

        public SelectItem(String id, String title, int serverId) {
            this(id, title);
            this.serverId = serverId;
        }
    }

    public interface SelectListener {
        void onSelected(SelectDialog dialog, SelectItem selectedItem);

        default void onCancel() {
        }
    }

    private final SelectListener listener;
    private final EditText searchEdit;
    private final ListView listView;
    private final List<SelectItem> items = new ArrayList<>();
    private final List<SelectItem> shown = new ArrayList<>();
    private String selectedId;

    public SelectDialog(Activity activity, String title, boolean searchable, SelectListener listener) {
        super(activity);
        this.listener = listener;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        content.addView(titleView);
        searchEdit = new EditText(activity);
        searchEdit.setSingleLine(true);
        searchEdit.setVisibility(searchable ? View.VISIBLE : View.GONE);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
            }
        });
        content.addView(searchEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            SelectItem item = shown.get(position);
            dismiss();
            if (listener != null) {
                listener.onSelected(this, item);
            }
        });
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setItems(List<SelectItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        refresh();
    }

    /** Checks the item with the id of the one given (none when null). */
    public void setSelected(SelectItem item) {
        selectedId = item == null ? null : item.id;
        refresh();
    }

    public void setSelectedId(int id) {
        selectedId = String.valueOf(id);
        refresh();
    }

    public void setSearchHint(String hint) {
        searchEdit.setHint(hint);
    }

    private void refresh() {
        String search = searchEdit.getText().toString().trim();
        shown.clear();
        List<String> titles = new ArrayList<>();
        int checked = -1;
        for (SelectItem item : items) {
            if (!TextUtils.isEmpty(search) && (item.title == null || !item.title.contains(search))) {
                continue;
            }
            if (selectedId != null && selectedId.equals(item.id)) {
                checked = shown.size();
            }
            shown.add(item);
            titles.add(item.title);
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, titles));
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
    }
}
