package com.quanevan.tyty.inst.ui.homework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.EShowViewType;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SShare;

import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.ePubTempStatus;

import com.quanevan.tyty.common.tools.IntentUtils;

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

    private SGroupInfo groupInfo;
    private boolean clockInInlet;

    /** The class the tasks go to; null when the screens were opened without one. */
    public SGroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(SGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    /** Whether the screens were opened from the clock-in activities. */
    public boolean isClockInInlet() {
        return clockInInlet;
    }

    public void setClockInInlet(boolean clockInInlet) {
        this.clockInInlet = clockInInlet;
    }

    private boolean active;

    /** Whether a task list screen (the plan tasks) has taken up the shared holder. */
    public void setActive(boolean active) {
        this.active = active;
    }

    /** A workcell without task settings has nothing to assign yet. */
    public boolean lacksContent(SWorkcell workcell) {
        return workcell == null || workcell.taskSettings == null || workcell.taskSettings.isEmpty();
    }

    /**
     * The step after the content is saved belongs to the screen that holds the group: the editor
     * hands the workcell back to it (RESULT_OK with the workcell) and closes.
     */
    public void showNext(View anchor, BaseActivity activity, SWorkcell workcell, EShowViewType showViewType) {
        Intent data = new Intent();
        IntentUtils.putObject(data, workcell);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Opened from the workcell list, the assign button hands the workcell back to the list, as
     * after a save.
     */
    public void showMenu(BaseActivity activity, View anchor, SWorkcell workcell, SWorkcellArgu workcellArgu) {
        showNext(anchor, activity, workcell, EShowViewType.bottom);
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
