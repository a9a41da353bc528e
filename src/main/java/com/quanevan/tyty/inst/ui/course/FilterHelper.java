package com.quanevan.tyty.inst.ui.course;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

/**
 * A list header's filter: a popup under the header cell lists the choices by name, the current one
 * checked; a pick closes the popup and hands its name and value to the callback.
 */
public class FilterHelper {

    public interface SelectionCallback<T> {
        void onSelected(String selection, T selectValue);
    }

    private ListPopupWindow popup;

    public <T> void show(Context context, View anchor, String[] names, T[] values, T current, SelectionCallback<T> callback) {
        if (popup != null) {
            popup.dismiss();
        }
        popup = new ListPopupWindow(context);
        popup.setAnchorView(anchor);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            callback.onSelected(names[position], values[position]);
        });
        popup.show();
        for (int i = 0; i < values.length; i++) {
            if (values[i] == current) {
                popup.getListView().setChoiceMode(android.widget.ListView.CHOICE_MODE_SINGLE);
                popup.getListView().setItemChecked(i, true);
            }
        }
    }
}
