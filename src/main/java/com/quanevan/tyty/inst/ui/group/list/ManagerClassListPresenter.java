/*
 * Backs the class-list management screen. It flattens a map of groups into key and value lists and
 * sends requests through the group service for sort order, membership and name checks. It also
 * opens the related-courses screen and applies what that screen returns. Sort results go to the
 * view through onUpdateResult, while the other requests report to callbacks the caller passes in.
 * Server replies are judged by ResponseChecker; the sort path uses its variant that also shows a
 * tip.
 */
package com.quanevan.tyty.inst.ui.group.list;

import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.SelectClassHelper;
import com.quanevan.tyty.inst.ui.group.RelatedCoursesActivity;

import upload.FinishCallback;
import upload.ResultCallback3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xp.ResourceUtils2;

public class ManagerClassListPresenter extends BasePresenter<ManagerClassListView> {

    /**
     * 快速关联课程--由外部传入
     * @param groupInfo 班级信息
     * @param courseArgu  课程信息
     */
    public void quickLinkCourse(BaseActivity acty, SGroupInfo groupInfo, SCourseArgu courseArgu) {
        // Without course data there is nothing to link, so the call only logs and returns and no
        // prompt appears; groupInfo is passed on without any null check here.
        if (courseArgu == null) {
            LSLogUtils.dAli("快速关联异常：courseArgu==null");
            return;
        }
        // A new helper is built on each call, bound to the given activity, and null is passed as
        // the prompt's third argument.
        SelectClassHelper classHelper = new SelectClassHelper(acty);
        classHelper.showNotAssociatedPrompt(groupInfo, courseArgu, null);
    }

    //拿到所有班级的id key 集合
    public List<String> getGroupKeys(Map<String, SGroupInfo> groupInfoMap) {
        // Null keys are skipped, and the order follows the map's entry iteration order.
        List<String> groupIds = new ArrayList<>();
        for (Map.Entry<String, SGroupInfo> entry : groupInfoMap.entrySet()) {
            String key = entry.getKey();
            if (key == null) continue;
            groupIds.add(key);
        }
        return groupIds;
    }

    //拿到所有的班级数据集合
    public List<SGroupInfo> getGroupList(Map<String, SGroupInfo> groupInfoMap) {
        // Null values are skipped, so this list can be shorter than the getGroupKeys result and
        // positions need not line up: {a→g1, b→null} gives keys [a, b] but groups [g1].
        List<SGroupInfo> data = new ArrayList<>();
        for (SGroupInfo groupInfo : groupInfoMap.values()) {
            if (groupInfo == null) continue;
            data.add(groupInfo);
        }
        return data;
    }

    /**
     * The index is sent as its decimal string, so 3 becomes "3". The session flag in AppConfig
     * decides which endpoint gets the sort update; both branches report the same boolean to the
     * view.
     */
    public void updateClassInfo(int index, String name) {
        String userId = AppConfig.getUserId();
        if (AppConfig.session.isEnabled()) {
            ServiceApi.groupService.updateSessionGroupSort(userId, String.valueOf(index), name, new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, Exception ex) {
                    if (ResponseChecker.checkWithTip(getView(), response, ex, ResourceUtils2.getString(R.string.description_bjpx))) {
                        getView().onUpdateResult(true);
                    } else {
                        getView().onUpdateResult(false);
                    }

                }
            });
        } else {
            // Same handling as the session branch, only the service call differs.
            ServiceApi.groupService.updateGroupSort(userId, String.valueOf(index), name, new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse data, Exception ex) {
                    if (ResponseChecker.checkWithTip(getView(), data, ex, ResourceUtils2.getString(R.string.description_bjpx))) {
                        getView().onUpdateResult(true);
                    } else {
                        getView().onUpdateResult(false);
                    }
                }
            });
        }

    }

    /**
     * The callback is invoked on every response, so it must not be null; it gets true only when
     * ResponseChecker.check accepts the reply.
     */
    public void updateGroupMembers(String groupId, List<String> studentIds, List<String> deleteStudentIds, FinishCallback callback) {
        ServiceApi.groupService.updateGroupMembers(groupId, studentIds, deleteStudentIds, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse data, Exception ex) {
                if (ResponseChecker.check(getView(), data, ex)) {
                    callback.onFinish(true);
                } else {
                    callback.onFinish(false);
                }
            }
        });
    }

    /**
     * On success the callback receives an empty message. On failure it receives the server's
     * message, or null when there is no response object, as with a transport exception.
     */
    public void checkGroupName(String groupId, String name, ResultCallback3<String> callback) {
        ServiceApi.groupService.checkGroupName(groupId, name, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse data, Exception ex) {
                if (ResponseChecker.check(getView(), data, ex)) {
                    callback.onResult(true, "");
                } else {
                    callback.onResult(false, data != null ? data.message : null);
                }
            }
        });
    }

    public void openRelatedCourses(BaseActivity acty, SGroupInfo groupInfo, RelatedCoursesCallback callback) {
        // The result is delivered later through the activity's result helper, and the lambda
        // captures groupInfo and callback for that moment.
        RelatedCoursesActivity.startForResult(acty.getResultHelper(), groupInfo, (resultCode, data) -> handleRelatedCourses(groupInfo, callback, resultCode, data));
    }

    /**
     * groupInfo is changed in place: its courses are replaced by the returned list. A null intent
     * or a missing "related_courses" extra leaves it untouched and skips the callback, and
     * resultCode is not consulted.
     */
    private static void handleRelatedCourses(SGroupInfo groupInfo, RelatedCoursesCallback callback1, int resultCode, Intent data) {
        if (data != null) {
            ArrayList<SCourseArgu> relatedCourses = (ArrayList<SCourseArgu>) data.getSerializableExtra("related_courses");
            if (relatedCourses != null) {
                groupInfo.setCourses(relatedCourses);
                // Course titles are joined with "/", so titles "A" and "B" give "A/B"; the
                // separator is added only once the builder is non-empty.
                final StringBuilder selectNames = new StringBuilder();
                for (SCourseArgu courseArgu : relatedCourses) {
                    if (!TextUtils.isEmpty(selectNames)) {
                        selectNames.append("/");
                    }
                    selectNames.append(courseArgu.title);
                }
                if (callback1 != null) {
                    callback1.onCoursesSelected(relatedCourses);
                }
            }
        }
    }

    /**
     * Receives the course list that was just stored on the group, only when the screen returned
     * one.
     */
    public interface RelatedCoursesCallback {
        void onCoursesSelected(ArrayList<SCourseArgu> courseArgus);
    }
}
