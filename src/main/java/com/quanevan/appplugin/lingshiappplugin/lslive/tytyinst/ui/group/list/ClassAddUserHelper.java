/*
 * Decides whether a class can accept another student. It fetches the class detail from the group
 * service, then reports true or false to the finish listener based on the class's courses and its
 * remaining student quota. Both public check overloads are asynchronous and answer only through
 * the listener. If the service check fails, the listener is never called. A static helper derives
 * a course-based cap, and a nested list type keeps courses unique and in insertion order.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.GroupsResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SCourseArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClassAddUserHelper {
    public boolean isCanCallBack = false;
    public boolean isCanSkip = true;
    public boolean needShowBuyCourse = true;
    private int from;
    public static int FromSingleSelectClass = 1;
    /**
     * Student cap for a one-to-one live course; both getMaxQuota and isHaveQuota apply it.
     */
    public static final int oneToOneMaxCount = 1;

    private CourseList mCourseList = new CourseList();

    /**
     * Looks the class up by id and passes inClass as false. A full class therefore always shows a
     * toast and reports false here.
     */
    public void check(final String classid, final BaseActivity activity, final Map<String, SCourseArgu> courseArguMap, final SUser user, final iAsyncCallListener finishlistener){
        DCPService.groupService.getClassDetailInfo(classid, new onServiceListener<GroupsResponse>() {
            @Override
            public void onFinish(GroupsResponse response, Exception ex) {
                if (ServiceUtils.checkServiceResponse(activity, response, ex, SkinResourcesUtils.getString(AppResources.string.description_hqszbj))) {
                    ClassAddUserHelper.this.check(activity, courseArguMap, user, false, response, finishlistener);
                }
            }
        });
    }
    
    public void setFrom(int from){
        this.from = from;
    }

    /**
     * Same lookup, but keyed by groupInfo.id, with sidInGroup passed as inClass. A member already
     * in a full class still gets true.
     */
    public void check(final SGroupInfo groupInfo, final BaseActivity activity, final Map<String, SCourseArgu> courseArguMap, final SUser user, final iAsyncCallListener finishlistener){

        DCPService.groupService.getClassDetailInfo(groupInfo.id, new onServiceListener<GroupsResponse>() {
            @Override
            public void onFinish(GroupsResponse response, Exception ex) {
                if (ServiceUtils.checkServiceResponse(activity, response, ex, SkinResourcesUtils.getString(AppResources.string.description_hqszbj))) {
                    ClassAddUserHelper.this.check(activity, courseArguMap, user, groupInfo.sidInGroup, response, finishlistener);
                }
        }});

    }

    /**
     * Decision order: no groups gives false; no courses gives true without any quota check; free
     * room gives true; a full class gives true only when inClass, otherwise a toast and false.
     * Only the first group in the response is examined.
     */
    private void check(final BaseActivity activity, final Map<String, SCourseArgu> courseArguMap, final SUser user, final boolean inClass, final GroupsResponse response, final iAsyncCallListener finishlistener){

        List<SGroupInfo> groups = response.groups;
        if (groups != null && groups.size() > 0) {
            List<SCourseArgu> courses = response.groups.get(0).getCourses();
            if(courses == null || courses.size() == 0){
                finishlistener.onFinish(true);
                return;
            }
            if (!ClassAddUserHelper.isHaveQuota(response.groups.get(0))) {
                if(inClass){
                    finishlistener.onFinish(true);
                    return;
                }
                ToastUtils.toastShort(activity, SkinResourcesUtils.getString(AppResources.string.description_classuserfull));
                finishlistener.onFinish(false);
            } else
                finishlistener.onFinish(true);
        } else
            finishlistener.onFinish(false);
    }

    /**
     * Returns the smallest cap among the live courses: 1 for one-to-one, and the institution
     * user's liveStudentUpperLimit for one-to-many. It stays -1 when the list is empty or holds
     * neither type. Example: a one-to-many course with limit 30 plus a one-to-one course gives
     * min(30, 1) = 1. A null list throws NullPointerException in the loop.
     */
    public static int getMaxQuota(List<SCourseArgu> courses) {
        int quota = -1;
        for (SCourseArgu course : courses) {
            if (course.lectureType == eLectureType.one_to_one_live) {
                if (quota == -1) {
                    quota = oneToOneMaxCount;
                } else {
                    quota = Math.min(quota, oneToOneMaxCount);
                }
            }
            if (course.lectureType == eLectureType.one_to_many_live) {
                if (quota == -1) {
                    quota = Global.user.adInst.liveStudentUpperLimit;
                } else {
                    quota = Math.min(quota, Global.user.adInst.liveStudentUpperLimit);
                }
            }
        }
        return quota;
    }

    /**
     * Parses both counts as ints. A non-numeric or null value makes parseInt throw
     * NumberFormatException, and the method logs it and returns false. Example: max "20", count
     * "19" with no one-to-one course gives 19 < 20, so true. With a one-to-one course the max
     * drops to 1, so 19 < 1 is false.
     */
    public static boolean isHaveQuota(SGroupInfo classInfo) {
        List<SCourseArgu> courses = classInfo.getCourses();

        int studentCount;
        int studentMax;
        try {
            studentMax = Integer.parseInt(classInfo.studentMaxCount);
            if (courses != null) {
                // Any single one-to-one live course caps the class at one student, whatever
                // studentMaxCount says.
                for (SCourseArgu courseArgu : courses) {
                    if (courseArgu.lectureType == eLectureType.one_to_one_live) {
                        studentMax = Math.min(studentMax, oneToOneMaxCount);
                    }
                }
            }
            studentCount = Integer.parseInt(classInfo.studentCount);
        } catch (NumberFormatException e) {
            LSLogUtils.dAli("班级返回学生数量不是int类型：" + classInfo.studentMaxCount + "||" + classInfo.studentCount);
            return false;
        }
        return studentCount < studentMax;
    }

    /**
     * Keeps each course once, in first-added order. The set answers membership, and the list keeps
     * the order. Duplicate detection relies on SCourseArgu's equals and hashCode.
     */
    public static final class CourseList {
        private final Set<SCourseArgu> mCourseSet  = new HashSet<>();
        private final List<SCourseArgu> mCourseList = new ArrayList<>();

        /**
         * The private constructor means only the enclosing class can create one.
         */
        private CourseList() {}

        /**
         * A course already present is ignored, so the set and the list grow together.
         */
        public void add(SCourseArgu course) {
            if (mCourseSet.contains(course)) {
                return;
            }
            mCourseSet.add(course);
            mCourseList.add(course);
        }

        public void clear() {
            mCourseSet.clear();
            mCourseList.clear();
        }

        /**
         * Returns the backing list itself rather than a copy, so changes made through it bypass
         * the set.
         */
        public List<SCourseArgu> get() {
            return mCourseList;
        }

        /**
         * Counts the set. A size mismatch with the list is only logged, never corrected.
         */
        public int size() {
            if (mCourseSet.size() != mCourseList.size()) {
                LSLogUtils.d("数据错误");
            }
            return mCourseSet.size();
        }
    }
}
