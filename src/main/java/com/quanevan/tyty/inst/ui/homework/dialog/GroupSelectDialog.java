package com.quanevan.tyty.inst.ui.homework.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import basedialog.BaseDialog;
import resutil.ResourceUtils2;

/**
 * The classes a task goes to: one row each with a remove button, and a button that adds more.
 * A removed class leaves the list the dialog was given, then the listener hears of it.
 */
public class GroupSelectDialog extends BaseDialog {
    public interface Listener {
        void onAddClicked();

        void onGroupRemoved(SGroupInfo sGroupInfo);
    }

    private List<SGroupInfo> groups;
    private Listener listener;
    private LinearLayout targetList;

    public GroupSelectDialog(BaseActivity activity, List<SGroupInfo> groups) {
        super(activity);
        this.groups = groups != null ? groups : new ArrayList<>();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setGroups(List<SGroupInfo> groups) {
        this.groups = groups != null ? groups : new ArrayList<>();
        refresh();
    }

    public List<SGroupInfo> getSelectedItems() {
        return groups;
    }

    public void dismissDialog() {
        if (isShowing()) dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogTitle(ResourceUtils2.getString(R.string.title_selected_classes));
        setDialogContentView(R.layout.dialog_target_select);
        targetList = (LinearLayout) findView(R.id.ll_targets);
        setPositiveButton(ResourceUtils2.getString(R.string.button_add_targets), v -> {
            if (listener != null) listener.onAddClicked();
        });
        refresh();
    }

    private void refresh() {
        if (targetList == null) return;
        targetList.removeAllViews();
        for (SGroupInfo group : new ArrayList<>(groups)) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_target_select, targetList, false);
            ((TextView) row.findViewById(R.id.tv_target_name)).setText(group.title);
            row.findViewById(R.id.iv_target_remove).setOnClickListener(v -> {
                groups.remove(group);
                refresh();
                if (listener != null) listener.onGroupRemoved(group);
            });
            targetList.addView(row);
        }
    }
}
