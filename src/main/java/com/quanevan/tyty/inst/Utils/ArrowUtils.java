package com.quanevan.tyty.inst.Utils;

import android.view.View;

import com.quanevan.tyty.inst.R;

/**
 * The arrow of a list header's pull-down item: it points up while the item's menu is open.
 */
public class ArrowUtils {

    /** Views without the header item's arrow are left as they are. */
    public static void setExpanded(boolean expanded, View item) {
        View arrow = item.findViewById(R.id.list_header_clickable_item_img);
        if (arrow != null) {
            arrow.setRotation(expanded ? 180f : 0f);
        }
    }
}
