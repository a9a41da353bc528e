package com.quanevan.tyty.inst.ui.group;

import android.app.AlertDialog;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user tick some of the institution's classes; confirming hands the ticked ones (maybe
 * none) to the listener.
 */
public class ClassSelectDialog {

    public interface OnClassSelectListener {
        void onSelected(ArrayList<SGroupInfo> classes);
    }

    private final BaseActivity activity;
    private final String title;
    private final OnClassSelectListener listener;

    public ClassSelectDialog(BaseActivity activity, String title, OnClassSelectListener listener) {
        this.activity = activity;
        this.title = title;
        this.listener = listener;
    }

    /** Loads the classes, then shows them to pick from. */
    public void show() {
        ServiceApi.socialService.getAllGroupClass(0, 999, null, null, (GroupsResponse response, Exception e) -> {
            if (e != null || response == null || !response.isSucess()) {
                activity.showToastSafelyRes(R.string.message_group_load_failed);
                return;
            }
            showClasses(response.groups != null ? response.groups : new ArrayList<>());
        });
    }

    private void showClasses(List<SGroupInfo> classes) {
        String[] names = new String[classes.size()];
        boolean[] checked = new boolean[classes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = classes.get(i).title;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    ArrayList<SGroupInfo> selected = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) selected.add(classes.get(i));
                    }
                    listener.onSelected(selected);
                })
                .show();
    }
}
