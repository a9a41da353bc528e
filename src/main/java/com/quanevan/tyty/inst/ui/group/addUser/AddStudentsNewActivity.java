/*
 * Shows a class's add-student menu and, on close, refreshes the class if the menu reports changes.
 * start passes the group and its current users as Gson JSON, and onCreate decodes them, builds the
 * menu labels and hands everything to PresenterBase. When there are changes, finish waits one
 * second, reloads the class, posts it on the event bus and returns RESULT_OK.
 */
package com.quanevan.tyty.inst.ui.group.addUser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.GetGroupResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import java.util.ArrayList;
import java.util.List;

import presenter.PresenterBase;

import resources.ResourceUtils2;

import upload.ResultCallback2;
import y8.ActionKeys;
public class AddStudentsNewActivity extends HeaderTopMenuActivity {

    private PresenterBase studentMenu;

    /**
     * Labels in display order; the buy item, when present, comes first.
     */
    private List<String> menuItems = new ArrayList<>();
    private SGroupInfo groupInfo;
    /**
     是否显示购买开班权益
     */
    private boolean showBuyStudent;

    /**
     * Calls super.finish directly, because this.finish would see the menu still changed and start
     * another reload. A null group skips the event but still sets RESULT_OK.
     */
    private void finishWithGroupResult(SGroupInfo groupInfo) {
        if (groupInfo != null) {
            AppContext.global.eventBus.post(ActionKeys.GROUP_INFO, groupInfo);
        }
        this.setResult(Activity.RESULT_OK);
        super.finish();
    }

    /**
     * The group goes under "groupId" as full JSON, not as an id, and onCreate decodes it under the
     * same key.
     */
    public static void start(BaseActivity activity, SGroupInfo groupInfo, boolean showBuyStudent, ActivityResultCallback activityResultCallback, List<SUser> groupUsers) {
        Intent intent = new Intent(activity, AddStudentsNewActivity.class);
        String groupUsersString = new Gson().toJson(groupUsers);
        intent.putExtra("groupUsers", groupUsersString);
        String json = new Gson().toJson(groupInfo);
        intent.putExtra("groupId", json);
        intent.putExtra("isShowBuyStu", showBuyStudent);
        activity.startActivityWithCallback(intent, activityResultCallback);
    }

    @Override
    public void finish() {
        // With no menu, as when onCreate returned early for a missing group, this just finishes.
        if (studentMenu != null && studentMenu.hasChanges()) {
            fetchGroupInfo(groupInfo.id, result -> finishWithGroupResult(result));
        } else {
            super.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra("groupId");
        if (!TextUtils.isEmpty(json)) {
            groupInfo = new Gson().fromJson(json, new TypeToken<SGroupInfo>() {
            }.getType());
        }
        // Defaults to true when the extra is absent.
        showBuyStudent = getIntent().getBooleanExtra("isShowBuyStu", true);
        // Without a group no menu is built, so studentMenu stays null.
        if (groupInfo == null) {
            return;
        }
        String groupUsersStr = getIntent().getStringExtra("groupUsers");
        List<SUser> groupUsers = new ArrayList<>();
        if (!TextUtils.isEmpty(groupUsersStr)) {
            groupUsers = new Gson().fromJson(groupUsersStr, new TypeToken<List<SUser>>() {
            }.getType());
        }
        // The buy item needs both the flag and a non-trial session.
        if (showBuyStudent && !AppContext.session.isTrial()) {
            menuItems.add(ResourceUtils2.getString(R.string.button_gkxy));
        }
        menuItems.add(ResourceUtils2.getString(R.string.button_syxy));
        menuItems.add(ResourceUtils2.getString(R.string.button_stxy));
        studentMenu = new PresenterBase(activity, menuItems, groupInfo, groupUsers);
        studentMenu.setupFrameContainer(inflateFrameContainer());
    }

    /**
     * 新增或删除学员之后重新fetch一下GroupInfo
     */
    private void fetchGroupInfo(String groupId, ResultCallback2<SGroupInfo> asyncCallback) {
        // Waits 1000 ms before querying the group. The callback always gets a result, null on
        // failure.
        AppContext.global.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ServiceApi.groupService.getGroup(groupId, (response, exception) -> handleGroupResponse(asyncCallback, response, exception));
            }

            private void handleGroupResponse(ResultCallback2<SGroupInfo> asyncCallback, GetGroupResponse response, Exception exception) {
                if (ResponseChecker2.checkResponseSimple(getActivity2(), response, exception, ResourceUtils2.getString(R.string.description_b_ding))) {
                    // A failed response, or one without the class, yields null.
                    if (response.group != null) {
                        asyncCallback.onResult(response.group);
                        return;
                    }
                }
                asyncCallback.onResult(null);
            }
        }, 1000L);
    }
}
