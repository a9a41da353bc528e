package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.tyty.inst.ui.homework.custom.CustomTaskService;

/**
 * The task of a custom homework in a popup over the answer under review (the topic button opens
 * it); a tap outside closes it. setBackgroundAlpha dims the screen behind it.
 */
public class TaskTopicPopup extends PopupWindow {

    private final BaseActivity activity;

    public TaskTopicPopup(BaseActivity activity, SAgcContent task) {
        super(activity);
        this.activity = activity;
        FrameLayout content = new FrameLayout(activity);
        content.setBackgroundColor(Color.WHITE);
        CustomTaskService.create(activity, task).attachTo(content);
        setContentView(content);
        setWidth(activity.getResources().getDisplayMetrics().widthPixels / 2);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** The opacity of the screen behind the popup: 0.5 dims it, 1 restores it. */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
