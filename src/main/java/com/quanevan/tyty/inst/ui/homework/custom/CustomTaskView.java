package com.quanevan.tyty.inst.ui.homework.custom;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.DoCustomTaskActivity;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.ExplainParams;

import subview.ListItem;

/**
 * The explanation page of a custom task: the task (its title, description and pictures) and, when the
 * task is opened to be answered, a button that opens the task to be done. A task that may only be
 * reviewed (out of its time) offers no button. When the task is done, the screen reports success
 * and closes.
 */
public class CustomTaskView extends ListItem {

    private final BaseActivity host;
    private final CustomTaskService task;
    private SAgcContent content;
    private ExplainParams params;
    private boolean reviewOnly;
    private View doButton;
    private int topPadding;

    private CustomTaskView(BaseActivity host, SAgcContent content) {
        super(host);
        this.host = host;
        this.content = content;
        this.task = CustomTaskService.create(host, content);
    }

    public static CustomTaskView create(BaseActivity host, SAgcContent content) {
        return new CustomTaskView(host, content);
    }

    public void bind(ExplainParams params, SAgcContent content) {
        this.params = params;
        this.content = content;
        updateDoButton();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.custom_task_view, container, false);
        task.attachTo(root.findViewById(R.id.custom_task_content));
        doButton = root.findViewById(R.id.custom_task_do);
        doButton.setOnClickListener(v -> doTask());
        root.setPadding(root.getPaddingLeft(), topPadding, root.getPaddingRight(), root.getPaddingBottom());
        updateDoButton();
        return root;
    }

    /** The room left above the task. */
    public void setTopPadding(int padding) {
        this.topPadding = padding;
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /** From now on the task may only be looked at, not answered. */
    public void startReview() {
        reviewOnly = true;
        updateDoButton();
    }

    private void updateDoButton() {
        if (doButton != null) {
            doButton.setVisibility(params != null && params.forCustomAnswer && !reviewOnly ? View.VISIBLE : View.GONE);
        }
    }

    private void doTask() {
        DoCustomTaskActivity.launchForTask(host, params.task, content, success -> {
            if (success) {
                host.setResult(Activity.RESULT_OK);
                host.finish();
            }
        });
    }

    @Override
    public void release() {
        task.release();
        super.release();
    }
}
