package com.quanevan.tyty.inst.ui.group;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup of two or three function buttons anchored at a view, 227 by 367 scaled units. The
 * first item goes on the top button and the last on the bottom one; with two items the middle
 * row is hidden. Each button runs its item's listener, then closes the popup.
 */
public class ActionSheet {

    /** An icon, a label and the action a button runs. */
    public static class Item {
        final int iconRes;
        final int textRes;
        final View.OnClickListener listener;

        Item(int iconRes, int textRes, View.OnClickListener listener) {
            this.iconRes = iconRes;
            this.textRes = textRes;
            this.listener = listener;
        }
    }

    private final Activity activity;
    private final List<Item> items = new ArrayList<>();

    private ActionSheet(Activity activity) {
        this.activity = activity;
    }

    public static ActionSheet with(Activity activity) {
        return new ActionSheet(activity);
    }

    public static Item openItem(View.OnClickListener listener) {
        return openItem(listener, R.string.button_c_kan);
    }

    public static Item openItem(View.OnClickListener listener, int textRes) {
        return new Item(R.drawable.card_window_icon_read, textRes, listener);
    }

    /** The practice item; showDot is not read. */
    public static Item practiceItem(boolean showDot, View.OnClickListener listener) {
        return new Item(R.drawable.icon_practice, R.string.button_z_ye, listener);
    }

    public ActionSheet add(Item item) {
        items.add(item);
        return this;
    }

    public void showAt(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        View root = activity.getLayoutInflater().inflate(R.layout.dialog_music_course_select_funtion, null);
        SelectDialog dialog = new SelectDialog(activity, root, location[0], location[1],
                AppContext.AppFlags.screenAdapter.layoutScaler().scaleWidth(227),
                AppContext.AppFlags.screenAdapter.layoutScaler().scaleHeight(367));
        bind(dialog, root.findViewById(R.id.select_read_btn), root.findViewById(R.id.select_read_iv), items.get(0));
        int last = 2;
        if (items.size() == 2) {
            root.findViewById(R.id.select_explain_container).setVisibility(View.GONE);
            last = 1;
        } else {
            bind(dialog, root.findViewById(R.id.select_record_btn), root.findViewById(R.id.select_record_iv), items.get(1));
        }
        bind(dialog, root.findViewById(R.id.select_exam_btn), root.findViewById(R.id.select_exam_iv), items.get(last));
        dialog.show();
    }

    private static void bind(SelectDialog dialog, View button, View icon, Item item) {
        button.setOnClickListener(v -> {
            item.listener.onClick(v);
            dialog.dismiss();
        });
        if (button instanceof TextView) {
            ((TextView) button).setText(item.textRes);
        }
        ((ImageView) icon).setImageResource(item.iconRes);
    }
}
