/*
 * Carries out member operations for a group screen: opening the add-student and add-teacher
 * screens, deleting or removing selected users, moving them to another group, setting their
 * validity, and removing one student from one group. The four-argument constructor supplies
 * groupInfo, the ListController dataProvider and the teacher/student view flag that most methods
 * read. The one-argument constructor leaves groupInfo and dataProvider null, which still suits
 * removeStudentFromGroup because it uses neither. Results come back to callers through
 * DeleteCallback, FinishCallback or GroupUserListCallback, mostly from network responses. Two
 * pieces of state outlive a single call: failedNames, which grows across sequential removals until
 * clearFailed, and lastDeleteMessage from the latest bulk delete.
 */
package com.quanevan.tyty.inst.ui.group;

import a5.ToastUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import ba.ListController;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.cominterface.eChoice;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.DeleteStudentMessage;
import com.quanevan.service.user.model.GroupsInfo;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.SUserTimeArgu;
import com.quanevan.service.user.model.eTimeType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingCallback;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.model.eValidityType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.addUser.AddStudentsNewActivity;
import com.quanevan.tyty.inst.ui.group.addUser.AddTeacherActivity;
import com.quanevan.tyty.inst.ui.manage.validily.ValidityConfig;

import ic.GroupUserListCallback;

import upload.FinishCallback;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import p7.AppState;

import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

import y8.ActionKeys;

import validity.ValidityDialog;
import validity.ValidityDialogListener;

import ui.UserListDialog;

import y9.UserNameUtils;

import n1.ClickTracker;

public class GroupManagerHelper {

    /**
     * success is false when a request fails, when any user in a sequential removal fails, or when
     * a bulk delete response lists per-student messages.
     */
    public interface DeleteCallback {
        void onDeleteResult(boolean success, eDeleteFrom delFrom);
    }

    /**
     * Tells the callback which path ran: eDeleteFromInst for the bulk teacher delete,
     * eDeleteFromClass for one-by-one removal from this group.
     */
    public enum eDeleteFrom {
        eDeleteFromClass, eDeleteFromInst
    }

    /**
     * Reset to null at the start of every deleteUsers call and set only when that call's response
     * passes the checker.
     */
    private DeleteStudentMessage lastDeleteMessage;

    /**
     * Display names of users whose removeUser call failed. removeUsersSequentially never clears
     * it, so names carry over between batches. For example, if user A fails in one batch and every
     * user succeeds in the next, the second batch still reports false unless clearFailed is called
     * in between.
     */
    private List<String> failedNames = new ArrayList<>();
    private BaseActivity activity;
    private SGroupInfo groupInfo;
    private boolean isTeacherView;
    private ListController dataProvider;

    public GroupManagerHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public GroupManagerHelper(BaseActivity activity, SGroupInfo groupInfo, ListController dataProvider, boolean isTeacherView) {
        this.activity = activity;
        this.groupInfo = groupInfo;
        this.isTeacherView = isTeacherView;
        this.dataProvider = dataProvider;
    }

    public void openAddStudents(BaseActivity activity, FinishCallback finishCallback) {
        boolean isUseCourse = false;
        // isUseCourse is true when the group has at least one course; a null or empty course list
        // leaves it false.
        if (groupInfo.getCourses() != null && groupInfo.getCourses().size() != 0) {
            isUseCourse = true;
        }
        // The current users from dataProvider go to the add screen, and finishCallback fires only
        // when that screen returns RESULT_OK.
        AddStudentsNewActivity.start(activity, groupInfo, isUseCourse,
                (resultCode, data) -> onAddStudentsResult(finishCallback, resultCode, data), dataProvider.getUsers());
    }

    public void deleteSelected(List<SUser> selectedUsers, DeleteCallback deleteCallback, String reason, boolean isTeacher, eGroupQueryType queryType) {
        // An empty selection only shows a toast and never calls deleteCallback.
        if (selectedUsers.isEmpty()) {
            ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_select_user_first), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only principals proceed; for any other user the method returns without calling
        // deleteCallback. Teachers go through the bulk delete, and other users are removed from
        // groupInfo one at a time with the given reason.
        if (AppState.isPrincipal()) {
            if (isTeacher) {
                deleteUsers(selectedUsers, eDeleteFrom.eDeleteFromInst, deleteCallback);
            } else {
                this.removeUsersSequentially(groupInfo.id, eDeleteFrom.eDeleteFromClass, selectedUsers.iterator(), deleteCallback, reason);
            }
        }
    }

    public void release() {
        // Network callbacks that check activity for null skip their UI work after this.
        this.activity = null;
        if (dataProvider != null) {
            dataProvider.release();
            dataProvider = null;
        }
    }

    public void removeStudentFromGroup(SUser student, GroupsInfo.GroupsDTO groupDTO, GroupUserListCallback callback) {
        // The reason comes from the shared app flags, not from a parameter.
        String removeReason = AppContext.flags.removeReason;
        String groupId = groupDTO.id;
        try {
            if (this.activity != null) {
                this.activity.setProgressVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServiceApi.groupService.removeUser(
                groupId,
                student.userId,
                removeReason,
                new LoadingCallback<BaseResponse>(this.activity,
                        new ResponseCallback<BaseResponse>() {
                            @Override
                            public void onResponse(BaseResponse response, Exception e) {
                                // A null response counts as code 0, so it skips the 5201 branch
                                // and is judged by the checker.
                                int result = response != null ? response.code : 0;
                                // Code 5201 gets its own dialog and is reported to the callback as
                                // a failure.
                                if (result == 5201) {
                                    showErrorDialog(result);
                                    if (callback != null) {
                                        callback.onFailed(student, groupDTO);
                                    }
                                } else if (ResponseChecker2.checkResponseQuietly(response, e, "", false, true)) {
                                    if (callback != null) {
                                        callback.onSuccess(student, groupDTO);
                                    }
                                    if (GroupManagerHelper.this.activity != null)
                                        ToastUtils.show(GroupManagerHelper.this.activity, ResourceUtils2.getString(R.string.message_course_czcg));
                                } else {
                                    if (callback != null) {
                                        callback.onFailed(student, groupDTO);
                                    }
                                }
                                // The loading state is dismissed after every outcome. It is
                                // wrapped in try because the activity may already be gone.
                                try {
                                    if (activity != null) {
                                        activity.dismissLoading();
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                ));
    }

    public void moveToGroup(List<SUser> selectedUsers) {
        if (selectedUsers.size() < 1) {
            ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_select_user_first), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the ids go to UserListDialog, which chooses the target group. Its select listener
        // ignores the index, posts refreshGroup and reloads the list.
        List<String> userIds = new ArrayList<>();
        for (int i = 0; i < selectedUsers.size(); i++) {
            SUser user = selectedUsers.get(i);
            userIds.add(user.userId);
        }
        UserListDialog userListDialog = new UserListDialog(activity, userIds);
        userListDialog.setOwnerActivity(activity);
        userListDialog.setOnSelectListener(index -> {
            AppContext.flags.events.post(ActionKeys.refreshGroup, null);
            dataProvider.refresh();
        });
        userListDialog.show();
    }

    public void setValidity(final List<SUser> selectedUsers, final FinishCallback finishCallback) {
        if (selectedUsers.size() < 1) {
            ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_select_user_first), Toast.LENGTH_SHORT).show();
            return;
        }

        ValidityDialog validityDialog = new ValidityDialog(activity);
        // One user is preloaded into the dialog so it can show that user's current setting;
        // several users get null.
        if (selectedUsers.size() == 1)
            validityDialog.setUser(selectedUsers.get(0), false);
        else
            validityDialog.setUser(null, false);
        validityDialog.setListener(new ValidityDialogListener() {
            @Override
            public void onSelect(eChoice from, eGroupRole type, eValidityType validityType, String validityTime) {
                List<String> ids = new ArrayList<>();
                for (SUser user : selectedUsers) {
                    ids.add(user.userId);
                }
                SUserTimeArgu argu = new SUserTimeArgu(ids);
                // For a single user, ValidityConfig combines the choice with the user's isvalidate
                // to choose an active-day duration or an end date. For several users, the raw
                // validityTime is always sent as the end date.
                if (ids.size() == 1) {
                    SUser user = selectedUsers.get(0);
                    ValidityConfig validContent = new ValidityConfig(validityType, validityTime, user.isvalidate);
                    if (validContent.timeType == eTimeType.active_day) {
                        argu.setActiveDay(validContent.timeDurType, validContent.duration);
                    } else {
                        argu.setEndDate(validContent.endDate);
                    }
                } else {
                    argu.setEndDate(validityTime);
                }
                ServiceApi.userService.setUserTime(argu, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse r, Exception error) {
                        if (ResponseChecker2.checkResponseWithMessage(GroupManagerHelper.this.activity, r, error, ResourceUtils2.getString(R.string.message_tst_set_validity_date), true)) {
                            // On success the caller's selection list itself is cleared and the
                            // list reloaded.
                            selectedUsers.clear();
                            dataProvider.refresh();
                        }
                    }
                });
                // This runs right after the request is sent, before the server answers, so
                // finishCallback(true) does not mean the update succeeded.
                finishCallback.onFinish(true);
            }
        });
        validityDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling clears the caller's selection, reports false and releases
                // dataProvider.
                selectedUsers.clear();
                finishCallback.onFinish(false);
                dataProvider.release();
            }
        });
        validityDialog.show();
    }

    public void showMoreMenu(final BaseActivity activity, View target, String name, final FinishCallback finishCallback) {
        // On tablets a 260-wide sheet offers one add item, chosen by isTeacherView. Phones skip
        // the menu and open the add screen directly.
        if (AppContext.isTablet()) {
            new SheetMenuBuilder()
                    .setWidth(260)
                    .setStyle(LSSheetMenu.Style.itemStyle)
                    .attachTo(this.activity, target)
                    .addItem(ResourceUtils2.getString(isTeacherView ? R.string.button_tgllls : R.string.button_tgllxy), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            if (isTeacherView)
                                GroupManagerHelper.this.openAddTeachers(activity, finishCallback);
                            else
                                openAddStudents(activity, finishCallback);
                        }
                    }).show();
        } else {
            if (isTeacherView) {
                GroupManagerHelper.this.openAddTeachers(activity, finishCallback);
            } else openAddStudents(activity, finishCallback);
        }
    }

    public void openAddTeachers(BaseActivity activity, final FinishCallback finishCallback) {
        AddTeacherActivity.startWithUsers(activity, groupInfo, dataProvider.getUsers(), new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // finishCallback fires only on RESULT_OK; any other result gives no callback.
                if (resultCode == Activity.RESULT_OK) {
                    finishCallback.onFinish(true);
                }
            }
        });
    }

    private void deleteUsers(List<SUser> userList, final eDeleteFrom delFrom, final DeleteCallback deleteCallback) {
        // A selection holding just one sample user is refused with a toast and a failure result,
        // and no request is sent.
        if (userList.size() == 1 && userList.get(0).isSampleStudentOrTeacher()) {
            this.activity.showToastSafely(ResourceUtils2.getString(R.string.message_delete_sample_user_failed));
            deleteCallback.onDeleteResult(false, delFrom);
            return;
        }
        lastDeleteMessage = null;
        StringBuilder builder = new StringBuilder();
        // Builds a comma-separated id list that skips sample users. For example, [u1, sample, u3]
        // gives "u1,u3".
        for (int i = 0; i < userList.size(); i++) {
            SUser user = userList.get(i);
            if (!user.isSampleStudentOrTeacher()) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(userList.get(i).userId);
            }
        }
        if (this.activity != null) {
            this.activity.showProgressOnUi();
        }
        // 处理学生
        ServiceApi.groupService.deleteStudents(AppContext.session.currentGroup.groupId, builder.toString(), new ResponseCallback<DeleteStudentMessage>() {
            @Override
            public void onResponse(DeleteStudentMessage r, Exception error) {
                if (activity != null) {
                    activity.dismissLoading();
                }
                // Success needs both a passing check and an empty or null studentMessageList. A
                // non-empty list means some students were not deleted, and the caller can read it
                // from getLastDeleteMessage.
                if (ResponseChecker2.checkResponse(activity, r, error)) {
                    lastDeleteMessage = r;
                    if (r.studentMessageList != null && r.studentMessageList.size() > 0) {
                        deleteCallback.onDeleteResult(false, delFrom);
                    } else {
                        deleteCallback.onDeleteResult(true, delFrom);
                    }
                } else {
                    deleteCallback.onDeleteResult(false, delFrom);
                }
            }
        });
    }

    /**
     * 递归逐个请求删除
     */
    private void removeUsersSequentially(final String groupId, final eDeleteFrom delFrom, final Iterator<SUser> iterator, final DeleteCallback callback, String reason) {
        // The iterator is exhausted, so the batch succeeded only if no name has been recorded in
        // failedNames.
        if (!iterator.hasNext()) {
            boolean success = failedNames.isEmpty();
            callback.onDeleteResult(success, delFrom);
            return;
        }

        SUser user = iterator.next();
        // The next request is sent only from the previous request's callback, so calls run one at
        // a time in list order. Three users give three calls in turn and then a single callback.
        ServiceApi.groupService.removeUser(groupId, user.userId, reason,
                new LoadingCallback<>(activity, (r, error) -> onUserRemoved(user, groupId, delFrom, iterator, callback, reason, r, error)));
    }

    private void onUserRemoved(SUser user, String groupId, eDeleteFrom delFrom,
                               Iterator<SUser> iterator, DeleteCallback callback,
                               String reason, BaseResponse response, Exception error) {

        // A failure is recorded but the loop continues to the next user.
        boolean success = ResponseChecker2.checkResponse(activity, response, error);

        if (!success) {
            // 记录失败用户，不中断流程
            failedNames.add(UserNameUtils.getDisplayName(user));
        }

        // 递归处理下一个
        removeUsersSequentially(groupId, delFrom, iterator, callback, reason);
    }

    private void showErrorDialog(int result) {
        // Only code 5201 produces this cancelable dialog, and its positive button runs
        // onDialogConfirm.
        if (result == 5201) {
            ConfirmDialog2 confirmDialog = new ConfirmDialog2(activity);
            confirmDialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
            confirmDialog.setCancelable(true);
            confirmDialog.setMessage(ResourceUtils2.getString(R.string.description_gxyykbwlwfyc));
            confirmDialog.setMessageGravity(Gravity.CENTER);
            confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), GroupManagerHelper::onDialogConfirm);
            confirmDialog.show();
        }
    }

    private static void onAddStudentsResult(FinishCallback finishCallback, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            finishCallback.onFinish(true);
        }
    }

    private static void onDialogConfirm(View view) {
    }

    /**
     * Call this before a new removal batch so that earlier failures do not count against it.
     */
    public void clearFailed() {
        failedNames.clear();
    }

    public DeleteStudentMessage getLastDeleteMessage() {
        return lastDeleteMessage;
    }

    /**
     * Returns the live list, so the caller sees later additions and clearFailed.
     */
    public List<String> getFailedNames() {
        return failedNames;
    }

    public void setGroupInfo(SGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
