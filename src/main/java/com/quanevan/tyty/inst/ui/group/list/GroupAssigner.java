package com.quanevan.tyty.inst.ui.group.list;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.ExchangeGroupResponse;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.BatchChangeClassRequest;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.UserIdsArgu;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import dialog.ConfirmDialog2;
import resources.ResourceUtils2;
import toast.ToastUtils;
import upload.FinishCallback;

/**
 * Puts one user into a class: the class is read afresh, a student goes in only while it has room,
 * the user is asked to confirm (unless needConfirm is off), then the server adds the user (or, in
 * the exchange type, moves the user there from the current class) and a toast tells it (unless
 * promptEnabled is off). The callback hears true once the user is in, false on a full class, a
 * cancel or a failed request.
 * <p>
 * A class has room while its students are fewer than its maximum, and its live courses cap that
 * maximum: a one-to-one live course at one student, a one-to-many live course at the
 * institution's live limit. In buy-course mode the course purchase that follows carries the class,
 * so only the room is checked, unless no purchase screen follows (needShowBuyCourse off); then the
 * user is added at once.
 */
public class GroupAssigner {
    public static final int ASSIGN_TYPE = 0;
    public static final int EXCHANGE_TYPE = 1;
    public static final int ONE_TO_ONE_MAX_COUNT = 1;

    public boolean promptEnabled = true;
    public boolean needConfirm = true;
    public boolean buyCourseMode;
    public boolean needShowBuyCourse = true;
    private int type = ASSIGN_TYPE;

    public void setType(int type) {
        this.type = type;
    }

    public void assignGroup(String groupId, BaseActivity activity, SUser user, FinishCallback callback) {
        assignGroupWithCourses(groupId, activity, Collections.emptyMap(), user, callback);
    }

    /** The student's courses cap the room the way the class's own live courses do. */
    public void assignGroupWithCourses(String groupId, BaseActivity activity, Map<String, SCourseArgu> courseMap, SUser user, FinishCallback callback) {
        ServiceApi.social.getGroup(groupId, (response, e) -> onGroupLoaded(activity, courseMap, user, callback, response, e));
    }

    /** As assignGroupWithCourses, for a class picked from a list. */
    public void assign(SGroupInfo group, BaseActivity activity, Map<String, SCourseArgu> courseMap, SUser user, FinishCallback callback) {
        assignGroupWithCourses(group.id, activity, courseMap, user, callback);
    }

    /** In the exchange type the user is moved into the class; otherwise as assignGroup. */
    public void assignToGroup(String groupId, BaseActivity activity, SUser user, FinishCallback callback) {
        assignGroup(groupId, activity, user, callback);
    }

    private void onGroupLoaded(BaseActivity activity, Map<String, SCourseArgu> courseMap, SUser user, FinishCallback callback, GroupsResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_hqszbj))
                || response.groups == null || response.groups.isEmpty()) {
            callback.onFinish(false);
            return;
        }
        SGroupInfo group = response.groups.get(0);
        boolean student = user == null || !user.isTeacher();
        if (student && !group.sidInGroup && !hasVacancy(group, courseMap == null ? null : courseMap.values())) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.description_classuserfull));
            callback.onFinish(false);
            return;
        }
        if (buyCourseMode && needShowBuyCourse) {
            callback.onFinish(true);
            return;
        }
        if (!needConfirm || user == null) {
            join(activity, group, user, callback);
            return;
        }
        String message = String.format(ResourceUtils2.getString(type == EXCHANGE_TYPE ? R.string.families_group_exchange_confirm : R.string.families_group_assign_confirm),
                user.getShowName(), group.title);
        ConfirmDialog2.showConfirm(activity, ResourceUtils2.getString(R.string.title_t_shi), message,
                ResourceUtils2.getString(R.string.button_q_xiao), v -> callback.onFinish(false),
                ResourceUtils2.getString(R.string.button_q_ding), v -> join(activity, group, user, callback));
    }

    private void join(BaseActivity activity, SGroupInfo group, SUser user, FinishCallback callback) {
        if (user == null) {
            callback.onFinish(false);
            return;
        }
        if (type == EXCHANGE_TYPE) {
            BatchChangeClassRequest request = new BatchChangeClassRequest();
            request.afterGroupId = group.id;
            request.userIdList = new ArrayList<>();
            request.userIdList.add(user.userId);
            ServiceApi.groupService.batchChangeClass(request, (ExchangeGroupResponse r, Exception e) -> onJoined(activity, callback, r, e));
        } else {
            ServiceApi.groupService.addMembers(new UserIdsArgu(group.id, new String[]{user.userId}), (BaseResponse r, Exception e) -> onJoined(activity, callback, r, e));
        }
    }

    private void onJoined(BaseActivity activity, FinishCallback callback, BaseResponse response, Exception e) {
        boolean ok = ResponseChecker2.check(activity, response, e);
        if (ok && promptEnabled) {
            ToastUtils.show(activity, ResourceUtils2.getString(type == EXCHANGE_TYPE ? R.string.families_group_exchange_done : R.string.families_group_assign_done));
        }
        callback.onFinish(ok);
    }

    /** Whether the class takes one more student, by its own counts and courses. */
    public static boolean hasVacancy(SGroupInfo group) {
        return hasVacancy(group, null);
    }

    private static boolean hasVacancy(SGroupInfo group, Collection<SCourseArgu> extraCourses) {
        List<SCourseArgu> courses = new ArrayList<>();
        if (group.getCourses() != null) {
            courses.addAll(group.getCourses());
        }
        if (extraCourses != null) {
            courses.addAll(extraCourses);
        }
        try {
            int max = Integer.parseInt(group.getStudentMaxCount());
            int cap = getMaxUserCount(courses);
            if (cap != -1) {
                max = Math.min(max, cap);
            }
            return Integer.parseInt(group.getStudentCount()) < max;
        } catch (NumberFormatException e) {
            LSLogUtils.dAli("班级返回学生数量不是int类型：" + group.studentMaxCount + "||" + group.studentCount);
            return false;
        }
    }

    /**
     * The fewest students the live courses allow, or -1 when none of them is a live course: one
     * for a one-to-one course, the institution's live limit for a one-to-many one.
     */
    public static int getMaxUserCount(List<SCourseArgu> courses) {
        int max = -1;
        if (courses == null) {
            return max;
        }
        for (SCourseArgu course : courses) {
            int cap;
            if (course.lectureType == eLectureType.one_to_one_live) {
                cap = ONE_TO_ONE_MAX_COUNT;
            } else if (course.lectureType == eLectureType.one_to_many_live) {
                cap = AppContext.session.institution.liveStudentUpperLimit;
            } else {
                continue;
            }
            max = max == -1 ? cap : Math.min(max, cap);
        }
        return max;
    }
}
