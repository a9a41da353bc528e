package com.quanevan.tyty.inst.ui.intention;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import resource.ResourceUtils2;
import selector.SelectDialog;

/**
 * Picks the follow-up person (tracer) of a clue from the institution's staff (its administrators
 * and teachers), each keyed by account name; withAll puts an "All" entry (key "") first, withPool
 * a "Public pool" entry (key "0"). The tracer of the key given is checked.
 */
public class TracerPicker {

    public interface Callback {
        void onSelected(SelectDialog.SelectItem item);
    }

    private static final TracerPicker INSTANCE = new TracerPicker();

    static final int PAGE = 1000;

    public static TracerPicker getInstance() {
        return INSTANCE;
    }

    /** anchor is the field the pick fills; the list opens as a dialog over the screen. */
    public void show(boolean withAll, boolean withPool, BaseActivity activity, Callback callback, String selectedKey, View anchor) {
        activity.showProgressOnUi();
        ServiceApi.groupService.queryUsers(AppContext.session.institution.groupId, eGroupQueryType.adminAndTeacher, 0, PAGE,
                null, null, null, null, (response, e) -> {
                    activity.dismissLoading();
                    if (!ResponseChecker2.check(activity, response, e)) {
                        return;
                    }
                    List<SelectDialog.SelectItem> items = new ArrayList<>();
                    if (withAll) {
                        items.add(new SelectDialog.SelectItem("", ResourceUtils2.getString(R.string.tracer_all)));
                    }
                    if (withPool) {
                        items.add(new SelectDialog.SelectItem("0", ResourceUtils2.getString(R.string.clue_tab_public)));
                    }
                    if (response.users != null) {
                        for (SUser user : response.users) {
                            SelectDialog.SelectItem item = new SelectDialog.SelectItem(user.userId, user.nickname);
                            item.key = user.username;
                            items.add(item);
                        }
                    }
                    SelectDialog dialog = new SelectDialog(activity, ResourceUtils2.getString(R.string.tracer_choose), false,
                            (d, item) -> callback.onSelected(item));
                    dialog.setItems(items);
                    for (SelectDialog.SelectItem item : items) {
                        if (selectedKey != null && selectedKey.equals(item.key)) {
                            dialog.setSelected(item);
                        }
                    }
                    dialog.show();
                });
    }
}
