package dialog;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of options to pick one from (a follow-up way, a follow-up stage): the option
 * picked before is marked, and a tap hands the option to the listener and closes the list.
 */
public class ViewUtils {

    /** One option: its id, the text shown and the type sent for it. */
    public static class Item {
        public final String id;
        public final String title;
        public final String type;

        public Item(String id, String title, String type) {
            this.id = id;
            this.title = title;
            this.type = type;
        }
    }

    public interface SelectionListener {
        void onSelected(ViewUtils dialog, Item item);
    }

    private final Activity activity;
    private final String title;
    private final SelectionListener listener;
    private List<Item> items = new ArrayList<>();
    private Item selectedItem;

    /** multiple is kept as the callers pass it: every caller picks one option. */
    public ViewUtils(Activity activity, String title, boolean multiple, SelectionListener listener) {
        this.activity = activity;
        this.title = title;
        this.listener = listener;
    }

    public void setSelectedItem(Item item) {
        selectedItem = item;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void show() {
        String[] titles = new String[items.size()];
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            titles[i] = items.get(i).title;
            if (selectedItem != null && selectedItem.id != null && selectedItem.id.equals(items.get(i).id)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(titles, checked, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onSelected(this, items.get(which));
                })
                .show();
    }
}
