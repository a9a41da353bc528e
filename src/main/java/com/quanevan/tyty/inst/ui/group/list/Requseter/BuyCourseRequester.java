/*
 * Loads class (group) lists for a course purchase and validates the class the user picks. The
 * serializable Parameter holds the user, the course arguments and a flag, and acts as the creator
 * that later builds a BuyCourseRequester bound to a live activity. onRequesterData pages through
 * either all groups or the user's own groups. check either rejects a class the user already
 * belongs to, or hands the class to GroupAssigner to finish the purchase.
 */
package com.quanevan.tyty.inst.ui.group.list.Requseter;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;
import com.quanevan.tyty.inst.ui.group.list.GroupAssigner;

import upload.FinishCallback;
import xp.ResourceUtils2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购买课程创建班级requester
 * 请求老师所带班级列表、校区所有班级列表
 */

public class BuyCourseRequester implements GroupRequester<SGroupInfo>, Serializable {

    /**
     * Shared launch arguments; only the user, the course map and the show flag are read here.
     */
    Parameter mParameter;
    /**
     * Transient, so it is not serialized with the requester; Parameter.create supplies it from the
     * launching activity.
     */
    public transient BaseActivity mActivity;

    public BuyCourseRequester(BaseActivity activity, Parameter parameter) {
        this.mActivity = activity;
        mParameter = parameter;
    }

    @Override
    public void onRequesterData(int skip, int limit, GroupQuery query, final DataCallback<SGroupInfo> dataCallback) {
        // Listing calls getUser(...).userId, so a creator built with a null user cannot page
        // groups.
        if (query.classType == eClassType.all) {

            // The all type asks for every group visible for this user's id; any other class type
            // falls to the user's own groups below.
            ServiceApi.socialService.getAllGroups(skip, limit, query.keyword, Parameter.getUser(mParameter).userId, null, query.sortType, new ResponseCallback<GroupsResponse>() {

                @Override
                public void onResponse(GroupsResponse o, Exception e) {
                    // On failure the checker is given the localized message for this load; on
                    // success the page's groups go straight to the caller.
                    if (ResponseChecker2.checkResponse(mActivity, o, e, ResourceUtils2.getString(R.string.description_hqszbj))) {
                        dataCallback.onData(o.groups, null);
                    } else {
                        // Only the exception is wrapped here; the response object is not passed
                        // on.
                        dataCallback.onData(null, new ResponseException(e));
                    }
                }
            });
        } else {
            ServiceApi.socialService.getMyGroups(skip, limit, query.keyword, Parameter.getUser(mParameter).userId, null, query.sortType, new ResponseCallback<GroupsResponse>() {
                @Override
                public void onResponse(GroupsResponse o, Exception e) {
                    if (ResponseChecker2.checkResponse(mActivity, o, e, ResourceUtils2.getString(R.string.description_hqszbj))) {
                        dataCallback.onData(o.groups, null);
                    } else {
                        dataCallback.onData(null, new ResponseException(e));
                    }
                }
            });
        }
    }

    /**
     * The counted variant is handled by the shared RequesterHelper logic, which receives this
     * requester.
     */
    @Override
    public void check(Object info, int finishCount, FinishCallback finishCallback) {
        RequesterHelper.check(this, info, finishCount, finishCallback);
    }

    @Override
    public void check(Object info, FinishCallback finishCallback) {
        if (info instanceof SGroupInfo) {
            SGroupInfo sGroupInfo = (SGroupInfo) info;
            GroupAssigner grouppAssiner = new GroupAssigner();
            grouppAssiner.buyCourseMode = true;
            grouppAssiner.needShowBuyCourse = Parameter.getNeedShowBuyCourse(mParameter);

            // A user who is already a member of the chosen class gets a role-specific toast, and
            // the selection is reported as not finished (false). No assignment is attempted.
            if (Parameter.getUser(mParameter) != null && sGroupInfo.sidInGroup) {
                String msg = Parameter.getUser(mParameter).isTeacher() ? ResourceUtils2.getString(R.string.description_tea_is_already_in_class) : ResourceUtils2.getString(R.string.description_stu_is_already_in_class);
                mActivity.showToastSafely(msg);
                finishCallback.onFinish(false);
            } else {
                // The assigner runs in buy-course mode with the id-to-course map and the user, and
                // it reports the result through the same callback.
                grouppAssiner.assign(sGroupInfo, mActivity, Parameter.getCourseMap(mParameter), Parameter.getUser(mParameter), finishCallback);
            }
        } else {
            // Anything that is not a group passes the check unchanged.
            finishCallback.onFinish(true);
        }
    }

    /**
     * Builds the serializable creator, not the requester itself; the activity is bound later in
     * create.
     */
    public static iActivityListenerCreator<GroupRequester<SGroupInfo>> creator(SCourseArgu sCourseArgu, SUser user, List<SCourseArgu> argus, boolean needShowBuyCourse) {
        Parameter parameter = new Parameter();
        Parameter.setCourseArgu(parameter, sCourseArgu);
        Parameter.setUser(parameter, user);
        Parameter.setNeedShowBuyCourse(parameter, needShowBuyCourse);

        // Courses are keyed by their id, so a later argument with a duplicate id replaces the
        // earlier one. An empty list leaves the map empty.
        for (int i = 0; i < argus.size(); i++) {
            Parameter.getCourseMap(parameter).put(argus.get(i).id, argus.get(i));
        }
        return parameter;
    }

    /**
     * Private, so outside code reaches it only as the creator returned by creator(); its static
     * accessors keep field access inside this file.
     */
    private static class Parameter implements iActivityListenerCreator<GroupRequester<SGroupInfo>>, Serializable {

        private SUser user;
        private SCourseArgu sCourseArgu;
        private Map<String, SCourseArgu> courseMap = new HashMap<>();
        /**
         * Defaults to true, but creator() always overwrites it with the caller's value.
         */
        private boolean needShowBuyCourse = true;

        @Override
        public GroupRequester<SGroupInfo> create(ActivityLauncher e) {
            return new BuyCourseRequester((BaseActivity) e.getActivity(), this);
        }

        static void setCourseArgu(Parameter p, SCourseArgu sCourseArgu) {
            p.sCourseArgu = sCourseArgu;
        }

        static void setUser(Parameter p, SUser user) {
            p.user = user;
        }

        static Map getCourseMap(Parameter p) {
            return p.courseMap;
        }

        static void setNeedShowBuyCourse(Parameter p, boolean needShowBuyCourse) {
            p.needShowBuyCourse = needShowBuyCourse;
        }

        static boolean getNeedShowBuyCourse(Parameter p) {
            return p.needShowBuyCourse;
        }

        static SUser getUser(Parameter p) {
            return p.user;
        }
    }
}
