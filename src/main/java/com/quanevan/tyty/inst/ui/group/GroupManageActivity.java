/*
 * Shows the management screen for one group, using the SGroupInfo passed in the intent to fill a
 * header with its title and photo. onCreate then takes one of two paths. On a class opened by a
 * teacher, it builds a single student-management tab and rows for photo, delete or quit, and share
 * code, and these share one GroupOperationHelper. Every other group goes to a ClassGroupPresenter
 * or InstGroupPresenter that owns the client page and reacts to touches. Deleting or quitting sets
 * RESULT_CHANGED, posts event 69 and closes the screen. onDestroy releases the presenter, the sub
 * page and the views.
 */
package com.quanevan.tyty.inst.ui.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eGroupType;
import com.quanevan.service.user.model.eTokenType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import n1.ClickTracker;

import p7.AppState;

import r7.GroupCodeDialog;
import dialog.ConfirmDialog2;
import w9.ReportDialogHelper;

import xp.ResourceUtils2;

import y9.FontUtils;

public class GroupManageActivity extends SubviewSplitActivity {

    /**
     * Intent key for the serialized SGroupInfo. Callers must set it, because onCreate dereferences
     * groupInfo.title right away and a missing extra would throw there.
     */
    public static String EXTRA_GROUP_INFO = "kGroupInfo";

    private SGroupInfo groupInfo;
    private GroupManageViews views;
    /**
     * Only assigned in the non-teacher branch of onCreate, so it stays null on the teacher screen;
     * onDestroy and onTouchEvent check it for null for that reason.
     */
    private GroupPresenter presenter;
    private TabHelper firstTab;
    private TabHelper secondTab;

    private void onPhotoClick(GroupOperationHelper helper, View view) {
        ClickTracker.onClick(view);
        // The upload reports a success flag and the new URL, and onPhotoUploaded repaints the
        // photo only when the flag is true.
        helper.uploadPhoto((isok, picUrl) -> onPhotoUploaded(isok, picUrl));
    }

    private void onDeleted(boolean isok) {
        // The launcher sees RESULT_CHANGED, and event 69 goes out with no payload before the
        // activity finishes.
        this.setResult(GroupOperationHelper.RESULT_CHANGED);
        AppContext.flags.events.post(69, null);
        this.finish();
    }

    private void onDeleteConfirmed(GroupOperationHelper helper, View view) {
        helper.delete(isok -> onDeleted(isok));
    }

    private void onQuit(boolean isok) {
        // Same exit path as a delete: changed result, event 69, finish.
        this.setResult(GroupOperationHelper.RESULT_CHANGED);
        AppContext.flags.events.post(69, null);
        this.finish();
    }

    private void onQuitRowClick(GroupOperationHelper helper, View view) {
        ClickTracker.onClick(view);
        // Admins and principals get a confirmation dialog whose positive button deletes the group.
        // Any other user quits at once with no confirmation, passing the shared removeReason flag
        // as the reason.
        if (canManageGroup()) {
            new ConfirmDialog2(getActivity2())
                    .setTitle(ResourceUtils2.getString(R.string.title_t_shi))
                    .setMessage(ResourceUtils2.getString(R.string.message_alt_group_info_delete_class))
                    .setNegativeButton(R.string.button_q_xiao)
                    .setPositiveButton(R.string.button_q_ding, view1 -> onDeleteConfirmed(helper, view1))
                    .show();
        } else {
            helper.quit(isok -> onQuit(isok), AppContext.flags.removeReason);
        }
    }

    private void onCodeRowClick(View view) {
        ClickTracker.onClick(view);
        showGroupCodeDialog();
    }

    private void showGroupCodeDialog() {
        // Nothing happens when the session has no profile. Users whose token type is username2
        // only get a toast, and everyone else gets the code dialog with share, copy and reset
        // callbacks.
        MyProfile myProfile = AppContext.session.profile;
        if (myProfile != null) {
            if (myProfile.tokenType != eTokenType.username2) {
                GroupCodeDialog shareDialog = new GroupCodeDialog(this, groupInfo);
                shareDialog.setCallback(new GroupCodeDialog.CodeActionListener() {
                    @Override
                    public void onShare(String code) {//SHARE
                        // An empty or null code is ignored, so the share sheet only opens with a
                        // real code to send.
                        if (!TextUtils.isEmpty(code)) {
                            ReportDialogHelper.shareInviteCode(getActivity2(), getGroupInfo(GroupManageActivity.this), code);
                        }
                    }

                    @Override
                    public void onCopied() {//COPY
                        showToastSafely(ResourceUtils2.getString(R.string.message_tst_copy_success));
                    }

                    @Override
                    public void onReset() {// RESET
                        showToastSafely(ResourceUtils2.getString(R.string.message_tst_class_request_code_reset_success));
                    }
                });
                shareDialog.show();
            } else {// 游客没有分享权限
                showToastSafely(ResourceUtils2.getString(R.string.message_tst_visitors_without_permission));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.groupInfo = (SGroupInfo) getIntent().getSerializableExtra(EXTRA_GROUP_INFO);
        this.views = new GroupManageViews(this);
        setLeftPage(views);
        resetHeaderStyle();
        views.title.setText(groupInfo.title);
        FontUtils.applyTitleFont(this, views.title);
        AppContext.imageLoader.loadImageWithOption(groupInfo.photoUrl, views.photo, true);
        // Teacher path: either the app state is a teacher and the group is an inst_class, or the
        // group itself reports amITeacher.
        if ((AppState.isTeacher() && groupInfo.groupType == eGroupType.inst_class)
                || groupInfo.amITeacher()) {// 老师打开班级
            // Only in the English setting is the subtitle given autosizing, with a minimum of 10
            // and a maximum of the title's maximum size.
            if (AppContext.kidsSetting.isEn()) {
                views.subtitle.setMaxTextSize(0, FontUtils.getMaxTitleTextSize(activity));
                views.subtitle.setSizeToFit(true);
                views.subtitle.setMinTextSize(0, 10);
            }
            views.subtitle.setVisibility(View.GONE);
            views.hint.setVisibility(View.GONE);

            StudentManageSubview studentManageSubview = new StudentManageSubview(getActivity2(), groupInfo);
            setTextWithTab(new ColorFiltButton(getActivity2()), ResourceUtils2.getString(R.string.button_xygl), studentManageSubview);

            // Index 0 is the student-management tab added just above, the only tab on this path.
            selectTab(0);

            AutoLinearLayout deleteRow = this.views.deleteRow;
            AutoLinearLayout quitRow = this.views.quitRow;
            View codeRow = this.views.codeRow;
            // 班级分享码
            if (!groupInfo.amITeacher()) {
                codeRow.setVisibility(View.VISIBLE);
            } else {
                views.setOptionsVisible(false);
            }
            // A single helper is created here and captured by the photo, quit/delete and code-row
            // listeners below.
            GroupOperationHelper helper = GroupOperationHelper.create(activity, ResourceUtils2.getString(R.string.description_b_ji_ban), groupInfo);
            // Tapping the photo to upload a new one is wired only for users who may manage the
            // group.
            if (!canManageGroup()) {// 隐藏删除和退出
                deleteRow.setVisibility(View.GONE);
                quitRow.setVisibility(View.GONE);
            } else {
                deleteRow.setVisibility(View.VISIBLE);
                quitRow.setVisibility(View.VISIBLE);
                views.photo.setOnClickListener(view -> onPhotoClick(helper, view));
            }
            // The quit row's listener decides again between delete and quit through
            // canManageGroup, so the same row handles both.
            quitRow.setOnClickListener(view -> onQuitRowClick(helper, view));
            codeRow.setOnClickListener(view -> onCodeRowClick(view));

        } else {
            // The group type picks the presenter, and its view must become the client page before
            // start() is called.
            if (groupInfo.groupType == eGroupType.inst_class)
                presenter = new ClassGroupPresenter(activity, views, groupInfo);
            else presenter = new InstGroupPresenter(activity, views, groupInfo);
            setClientPage(presenter.getView());
            presenter.start();
        }
    }

    private boolean canManageGroup() {
        // True for an admin of this group or for a principal, regardless of group.
        return groupInfo.amIAdmin() || AppState.isPrincipal();
    }

    private void onPhotoUploaded(boolean isOk, String picUrl) {
        if (isOk) {
            AppContext.imageLoader.displayImage(picUrl, views.photo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != presenter) presenter.release();
        if (null != firstTab) {
            firstTab.release();
            firstTab = null;
        }
        if (null != secondTab) {
            secondTab.release();
            secondTab = null;
        }
        // subPage is inherited, so it is released and nulled here along with the activity's own
        // fields.
        if (null != subPage) {
            subPage.release();
            subPage = null;
        }

        if (null != views) {
            views.release();
            views = null;
        }
        groupInfo = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On every touch-down the presenter is told first. Then the sub page view is made
        // focusable and given focus, which takes focus off whatever view held it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (null != presenter) presenter.onTouchDown();
            this.subPage.getView().setFocusable(true);
            this.subPage.getView().setFocusableInTouchMode(true);
            this.subPage.getView().requestFocus();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Static accessor used by the anonymous code-dialog listener to reach this activity's
     * groupInfo.
     */
    static SGroupInfo getGroupInfo(GroupManageActivity act) {
        return act.groupInfo;
    }
}
