/*
 * Manages one group on its own screen. onCreate reads the group from the intent built by
 * createIntent, sets a single-line, ellipsized title bar, and attaches a GroupManagePresenter to a
 * weighted frame container. Users with a manager role also get a title-bar button that opens the
 * presenter's menu. confirmDelete splits by permission: an admin or the creator confirms in a
 * dialog and deletes the group, while anyone else quits it through GroupOperationHelper. Either
 * success path sets RESULT_CHANGED, posts event 69 and finishes, which is the result the caller
 * that started this screen receives.
 */
package com.quanevan.tyty.qpinst.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import ScreenAdapter.DensityUtils;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;
import com.quanevan.tyty.inst.ui.group.GroupOperationHelper;

import titlebar.TitleBar2;

import dialog.MessageDialog;

import resource.ResourceUtils2;

import clicktrack.ClickTracker;

import state.AppState;

public class GroupManageActivity_V extends ViewBaseActivityPort {

    /**
     * Same literal as GroupMainActivityQP.EXTRA_GROUP_INFO.
     */
    public static String EXTRA_GROUP_INFO = "kGroupInfo";
    private SGroupInfo groupInfo;
    private GroupOperationHelper manageHelper;
    private View giftButton;
    private GroupManagePresenter presenter;


    public static Intent createIntent(Activity activity, SGroupInfo classInfo) {
        Intent intent = new Intent(activity, GroupManageActivity_V.class);
        intent.putExtra(EXTRA_GROUP_INFO, classInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupInfo = (SGroupInfo) getIntent().getSerializableExtra(EXTRA_GROUP_INFO);
        manageHelper = GroupOperationHelper.create(activity, ResourceUtils2.getString(R.string.description_b_ji_ban), groupInfo);
        TitleBar2 titleBar = new TitleBar2(groupInfo.title, true, true);
        setTitleBar(titleBar);
        // A 530-unit cap plus end ellipsis keeps long group names on one line.
        titleBar.getTitleView().setMaxWidth(DensityUtils.scaleWidth(530));
        titleBar.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        titleBar.getTitleView().setSingleLine();
        if(AppState.isManagerRole()) {
            giftButton = titleBar.addRightText(ResourceUtils2.getString(R.string.button_g_li), 12);
            giftButton.setOnClickListener(v->onMenuClicked(v));
        }
        presenter = new GroupManagePresenter(this, groupInfo);
        FrameLayout frameLayout = inflateWeightedFrameContainer();
        frameLayout.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_new_color_bg));
        // The presenter draws its content into this container over the page background color.
        presenter.attachTo(frameLayout);

    }

    @Override
    protected void onDestroy() {
        groupInfo = null;
        super.onDestroy();
    }

    /**
     * The boolean is ignored, so any callback is treated as a completed delete.
     */
    private void onGroupDeleted(boolean isDeleted) {
        setResult(GroupOperationHelper.RESULT_CHANGED);
        AppContext.AppFlags.eventBus.post(69, null);
        finish();
    }

    protected boolean canManage() {
        return AppState.isAdmin() || AppContext.AppSession.isCurrentUser(groupInfo.creatorId);
    }

    public void confirmDelete() {
        if (canManage()) {
            new MessageDialog(getActivity2())
                    .setTitle(ResourceUtils2.getString(R.string.title_t_shi))
                    .setMessage(ResourceUtils2.getString(R.string.message_alt_group_info_delete_class))
                    .setNegativeButton(R.string.button_q_xiao)
                    .setPositiveButton(R.string.button_q_ding, v-> onConfirmDelete(v))
                    .show();
        } else {
            // Non-managers leave the group instead, passing the app's stored removal reason.
            manageHelper.quit(isDeleted->onClassDeleted(isDeleted), AppContext.flags.removeReason);
        }
    }

    private void onConfirmDelete(View v) {
        manageHelper.delete(deleted->onGroupDeleted(deleted));
    }

    private void onClassDeleted(boolean isDeleted) {
        setResult(GroupOperationHelper.RESULT_CHANGED);
        AppContext.AppFlags.eventBus.post(69, null);
        finish();
    }


    private void onMenuClicked(View v) {
        ClickTracker.onClick(v);
        if(presenter != null)
            presenter.showManageMenu();

    }
}
