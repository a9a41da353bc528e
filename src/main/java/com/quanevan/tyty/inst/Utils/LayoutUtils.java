package com.quanevan.tyty.inst.Utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * The side tag of a main-page area: it shows the area's name, and the tag's container is hidden
 * when the area has none. The main page's holders call it under three names.
 */
public class LayoutUtils {

    public static void showTagName(String name, TextView tagView, View container) {
        boolean hasName = !TextUtils.isEmpty(name);
        if (tagView != null) {
            tagView.setText(hasName ? name : "");
        }
        if (container != null) {
            container.setVisibility(hasName ? View.VISIBLE : View.GONE);
        }
    }

    public static void setTagName(String name, TextView tagView, View container) {
        showTagName(name, tagView, container);
    }

    public static void setupTag(String name, TextView tagView, View container) {
        showTagName(name, tagView, container);
    }
}
