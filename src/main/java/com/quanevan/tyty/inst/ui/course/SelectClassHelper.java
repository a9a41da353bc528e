/*
 * Shows a group edit dialog and binds a group to courses, holding the activity weakly so that
 * callbacks arriving after it is gone do no UI work. showEditDialog builds the dialog, and the
 * listener reacts to a finished edit or to a course selection. The other path starts at
 * showNotAssociatedPrompt: confirm, fetch course users, associate through associateGroup, then
 * handleGroupResponse. That last step reloads the group with loadGroups, reports it, toasts and
 * posts an ASSOCIATE_COURSE event. A CourseBindDialog follows whenever the course already has
 * users. The dialog field is the only state shared across calls.
 */
package com.quanevan.tyty.inst.ui.course;

import toast.ToastUtils;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.GetGroupResponse;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppGlobals;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.dialog.CourseBindDialog;
import com.quanevan.tyty.inst.ui.group.list.GroupAssigner;

import groupedit.GroupEditDialog;

import upload.FinishCallback;
import upload.ResultCallback2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import dialog.ConfirmDialog2;
import resource.ResourceUtils2;

import action.ActionKeys;

/**
 * 选班级
 */
public class SelectClassHelper {
    /**
     * Kind of edit reported by the dialog; only bindCourse triggers the course-user lookup, every
     * other kind just finishes.
     */
    public enum eEditType {
        bindCourse,
        editName
    }

    public interface GroupEditListener {
        void onCoursesSelected(String id, List<SCourseArgu> listCourses);
        void onEdited(eEditType editType, SGroupInfo info);
    }

    /**
     * Last dialog built by showEditDialog; each call overwrites it, and onCoursesSelected confirms
     * and dismisses whichever dialog is stored here.
     */
    private GroupEditDialog dialog;
    /**
     * Weak so the helper does not keep the activity alive; every network callback rechecks
     * getActivity for null before touching UI.
     */
    private final WeakReference<BaseActivity> activityRef;

    public SelectClassHelper(BaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Returns null once the activity has been collected, so callers must check.
     */
    public BaseActivity getActivity() {
        return activityRef.get();
    }

    /**
     * Rename uses the same dialog with no course and no delete button.
     */
    public void showRenameDialog(SGroupInfo oldInfo, final ResultCallback2<SGroupInfo> onFinished, FinishCallback finishCallback) {
        showEditDialog(ResourceUtils2.getString(R.string.description_xgbj), oldInfo, null, false, onFinished, finishCallback);
    }

    public void showEditDialog(String title, final SGroupInfo oldInfo, SCourseArgu course, boolean showDelete, final ResultCallback2<SGroupInfo> callback, final FinishCallback finishCallback) {
        // Without an activity nothing is shown and neither callback ever fires.
        if (getActivity() == null) {
            return;
        }
        dialog = GroupEditDialog.newInstance(getActivity(), title, oldInfo, course);
        // Bind mode is read from the session each time a dialog is shown.
        dialog.setCourseBindMode(AppGlobals.appSession.isCourseBindMode());
        dialog.setShowDelete(showDelete);
        dialog.setEditListener(new GroupEditListener() {

            @Override
            public void onEdited(eEditType editType, final SGroupInfo info) {
                if (editType == eEditType.bindCourse) {
                    final List<SCourseArgu> courses = info.getCourses();
                    // Joins course ids with commas and no trailing comma, e.g. ids a, b, c give
                    // "a,b,c"; an empty course list gives "".
                    final StringBuilder ids = new StringBuilder();
                    for (int i = 0; i < courses.size(); i++) {
                        ids.append(courses.get(i).id);
                        if (i != courses.size() - 1) {
                            ids.append(",");
                        }
                    }

                    // Asks whether the group already has users in these courses before deciding
                    // what to show next.
                    ServiceApi.socialService.getCourseUsers(
                        info.id, ids.toString(), 0, 19,
                        new ResponseCallback<UserListResponse>() {
                            @Override
                            public void onResponse(UserListResponse o, Exception e) {
                                // Only a passing check, a live activity and a non-empty user list
                                // lead to the bind dialog, which takes over finishCallback; any
                                // other outcome falls through and finishes with true.
                                if (ResponseChecker2.check(getActivity(), o, e, ResourceUtils2.getString(R.string.description_czxy)) && getActivity() != null) {
                                    if (o.users != null && o.users.size() > 0) {
                                        CourseBindDialog bindDialog = new CourseBindDialog(getActivity(), info.id, courses, ids.toString());
                                        bindDialog.setFinishCallback(finishCallback);
                                        bindDialog.show();
                                        return;
                                    }
                                }
                                if (finishCallback != null) {
                                    finishCallback.onFinish(true);
                                }
                            }
                        }
                    );
                } else {
                    if (finishCallback != null) {
                        finishCallback.onFinish(true);
                    }
                }
                // Runs right away in both branches, before the user lookup answers; callback is
                // dereferenced without a null check, so callers must pass one.
                callback.onResult(info);
            }

            @Override
            public void onCoursesSelected(String courseIds, List<SCourseArgu> courses) {

                try {
                    // getStudentCount is parsed as a decimal int; a null or non-numeric value
                    // lands in the catch, logs and returns, leaving the dialog open.
                    int maxUserCount =  Integer.parseInt(oldInfo.getStudentCount());
                    int courseUserCount = GroupAssigner.getMaxUserCount(courses);
                    // A count of -1 from getMaxUserCount means no course limit. With 40 students
                    // and a course limit of 30 the toast shows both numbers and the selection is
                    // refused.
                    if (maxUserCount > courseUserCount && courseUserCount != -1) {
                        ToastUtils.show(getActivity(), String.format(ResourceUtils2.getString(R.string.description_classusercount_more_courseusercount), maxUserCount, courseUserCount));
                        return;
                    }
                } catch (NumberFormatException e) {
                    LSLogUtils.dAli("班级返回学生数量不是int类型：" + oldInfo.studentMaxCount + "||" + oldInfo.studentCount);
                    return;
                }

                // Confirm before dismiss so the selection is applied while the dialog is still
                // live.
                dialog.confirmSelection();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The confirm button hands the course and group to BindCourseClickListener; cancel does
     * nothing further here.
     */
    public void showNotAssociatedPrompt(final SGroupInfo info, final SCourseArgu argu, final ResultCallback2<SGroupInfo> callback) {
        String desc = String.format(ResourceUtils2.getString(R.string.description_notassociated_prompt), argu.title);
        ConfirmDialog2.showConfirm(getActivity(), ResourceUtils2.getString(R.string.title_t_shi),
            desc,
            ResourceUtils2.getString(R.string.button_q_xiao),
            ResourceUtils2.getString(R.string.button_q_ding), new BindCourseClickListener(argu, info, callback));
    }

    /**
     * Session mode picks the endpoint: bind mode calls bindGroupCourse, otherwise updateGroupInfo
     * sends the institution code, group id, the title twice and the course id. Both answers end in
     * handleGroupResponse.
     */
    public void associateGroup(SGroupInfo info, String id, ResultCallback2<SGroupInfo> callback) {
        if (AppGlobals.appSession.isCourseBindMode()) {
            ServiceApi.socialService.bindGroupCourse(info.id, id, (r, e) -> onAssociateResponse(info, callback, r, e));
        } else {
            String name = AppGlobals.appSession.institution.code;
            String groupId = info.id;
            String title = info.title;

            ServiceApi.socialService.updateGroupInfo(name, groupId, title, title, id, (r, e) -> onGroupInfoResponse(info, callback, r, e));
        }
    }

    /**
     * Unlike associateGroup, always uses bindGroupCourse whatever the session mode.
     */
    public void updateGroup(SGroupInfo info, String id, ResultCallback2<SGroupInfo> callback) {
        ServiceApi.socialService.bindGroupCourse(info.id, id, (r, e) -> onGroupUpdateResponse(info, callback, r, e));
    }

    /**
     * These three adapters differ only in response type and all forward the group id to
     * handleGroupResponse.
     */
    private void onAssociateResponse(SGroupInfo info, ResultCallback2 callback, BaseResponse r, Exception e) {
        handleGroupResponse(info.id, r, e, callback);
    }

    private void onGroupInfoResponse(SGroupInfo info, ResultCallback2 callback, GetGroupResponse r, Exception e) {
        handleGroupResponse(info.id, r, e, callback);
    }

    private void onGroupUpdateResponse(SGroupInfo info, ResultCallback2 callback, BaseResponse r, Exception e) {
        handleGroupResponse(info.id, r, e, callback);
    }

    /**
     * Holds the course, group and caller callback for the confirm click; the click wraps the
     * single course in a list and fetches its users for the group.
     */
    private class BindCourseClickListener implements ConfirmDialog2.OnViewClickListener {
        final SCourseArgu argu;
        final SGroupInfo info;
        final ResultCallback2 callback;

        BindCourseClickListener(SCourseArgu argu, SGroupInfo info, ResultCallback2 callback) {
            this.argu = argu;
            this.info = info;
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            List<SCourseArgu> data = new ArrayList<>();
            data.add(argu);
            ServiceApi.socialService.getCourseUsers(info.id, argu.id, 0, 19, new AssociateUserListCallback(this, data));
        }
    }

    /**
     * Keeps the user list that came back; if the check fails or the activity is gone nothing
     * further runs and the caller callback is never invoked.
     */
    private class AssociateUserListCallback
            implements ResponseCallback<UserListResponse> {
        final BindCourseClickListener listener;
        final List courses;

        AssociateUserListCallback(BindCourseClickListener listener, List courses) {
            this.listener = listener;
            this.courses = courses;
        }

        @Override
        public void onResponse(final UserListResponse o, Exception e) {
            if (ResponseChecker2.check(getActivity(), o, e, ResourceUtils2.getString(R.string.description_czxy)) && getActivity() != null) {
                associateGroup(listener.info, listener.argu.id, new AssociateResultListener(this, o));
            }
        }
    }

    /**
     * Runs after association. With a reloaded group and existing course users it opens
     * CourseBindDialog using the single course id as the id string, then passes the result to the
     * caller callback when one was given.
     */
    private class AssociateResultListener implements ResultCallback2<SGroupInfo> {
        final AssociateUserListCallback callback;
        final UserListResponse response;

        AssociateResultListener(AssociateUserListCallback callback, UserListResponse response) {
            this.callback = callback;
            this.response = response;
        }

        @Override
        public void onResult(SGroupInfo result) {
            if (result != null) {
                if (response.users != null && response.users.size() > 0) {
                    new CourseBindDialog(getActivity(), callback.listener.info.id, callback.courses, callback.listener.argu.id)
                        .show();
                }
            }
            if (callback.listener.callback != null) {
                callback.listener.callback.onResult(result);
            }
        }
    }

    /**
     * Reports the first group returned for the id, or null on a failed check, a dead activity or
     * an empty list, so resultCallback2 is always called exactly once.
     */
    private void loadGroups(String groupId, final ResultCallback2<SGroupInfo> resultCallback2) {
        ServiceApi.socialService.getGroupsById(groupId, new ResponseCallback<GroupsResponse>() {
            @Override
            public void onResponse(GroupsResponse o, Exception e) {
                if (ResponseChecker2.check(getActivity(), o, e, ResourceUtils2.getString(R.string.description_b_ding)) && getActivity() != null) {
                    if (o.groups != null && o.groups.size() > 0) {
                        resultCallback2.onResult(o.groups.get(0));
                        return;
                    }
                }
                resultCallback2.onResult(null);
            }
        });
    }

    /**
     * On a failed check only the loading indicator is dismissed and callback is not called; on
     * success the group is reloaded first so listeners get fresh data.
     */
    private void handleGroupResponse(String groupId, BaseResponse response, Exception exception, final ResultCallback2<SGroupInfo> callback) {
        if (ResponseChecker2.check(getActivity(), response, exception, ResourceUtils2.getString(R.string.description_b_ding)) && getActivity() != null) {
            loadGroups(groupId, new ResultCallback2<SGroupInfo>() {
                @Override
                public void onResult(SGroupInfo result) {
                    if (getActivity() != null) {
                        getActivity().dismissLoading();
                    }
                    // A null reload stops here: no callback, no toast, no event.
                    if (result == null) {
                        return;
                    }
                    if (callback != null) {
                        callback.onResult(result);
                    }
                    ToastUtils.show(getActivity(), ResourceUtils2.getString(R.string.message_associate_course));
                    AppGlobals.appFlags.notifier.post(ActionKeys.ASSOCIATE_COURSE, result);
                }
            });
        } else {
            if (getActivity() != null) {
                getActivity().dismissLoading();
            }
        }
    }
}
