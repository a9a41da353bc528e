package com.quanevan.tyty.inst.ui.homework;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanevan.service.social.model.SShare;

import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.ePubTempStatus;

import java.io.Serializable;
import java.util.List;

import y9.FontUtils;

/**
 * The class-assignment context the task screens hand on to each other (it travels in intents),
 * with the publish state of the templates they show and the switches of their views.
 */
public class GroupHolder implements Serializable {

    private static final GroupHolder instance = new GroupHolder();

    /** The one holder the screens without an intent of their own share. */
    public static GroupHolder getInstance() {
        return instance;
    }

    /**
     * Shows the picked shares' titles in a popup under the anchor; the listener hears when the
     * popup closes. Tapping outside closes it.
     */
    public void show(View anchor, Activity activity, List<SShare> shares, PopupWindow.OnDismissListener onDismissListener) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (SShare share : shares) {
            TextView title = new TextView(activity);
            title.setText(share.title);
            list.addView(title);
        }
        PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(onDismissListener);
        popup.showAsDropDown(anchor);
    }

    /**
     * A template counts as published once its last edit went out to the classes.
     */
    public boolean isPublished(SWorkcell workcell) {
        return workcell.pubTempStatus == ePubTempStatus.publish;
    }

    /**
     * Shows the views, or takes them out of the layout (GONE). Null views are skipped.
     */
    public static void setViewsVisible(boolean visible, View... views) {
        for (View view : views) {
            if (view != null) {
                FontUtils.setVisibleOrGone(view, visible);
            }
        }
    }

    /**
     * Enables the views, or disables them at half opacity. Null views are skipped.
     */
    public static void setViewsEnabled(boolean enabled, View... views) {
        for (View view : views) {
            FontUtils.setEnabled(view, enabled);
        }
    }
}
