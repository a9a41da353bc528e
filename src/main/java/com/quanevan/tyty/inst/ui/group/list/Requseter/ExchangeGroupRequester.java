/*
 * Supplies the group list for moving one or more students to another class, and handles the class
 * that is picked. Parameter is the serializable creator: it holds the source group id and the
 * students as a list, an id list and an id map, and it builds the requester with the activity.
 * check rejects the current group. It sends a single student through GroupAssigner and several
 * through a batch request. Students the server reports as lacking the target group's courses then
 * pass through a notice, a selection dialog and StudentPeriodCallback, and refresh closes the loop
 * after each deal.
 */
package com.quanevan.tyty.inst.ui.group.list.Requseter;

import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.common.Services;
import com.quanevan.service.social.model.ExchangeGroupResponse;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.BatchChangeClassRequest;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.dialog.ActionUserFailListDialog;
import com.quanevan.tyty.inst.ui.course.dialog.SelectListDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;
import com.quanevan.tyty.inst.ui.group.list.GroupAssigner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.ItemClickListener;
import notice.NoticeDialog;
import resource.ResourceUtils2;
import toast.ToastUtils;
import tracker.ClickTracker;
import upload.FinishCallback;

public class ExchangeGroupRequester implements GroupRequester<SGroupInfo>, Serializable {
    /**
     * Left out of serialization; Parameter.create passes the current activity in when the
     * requester is built.
     */
    public transient BaseActivity mActivity;
    Parameter mParameter;
    /**
     * StudentPeriodCallback fills this with the courses the student already has, keyed by course
     * id, and clears it at the start of each period response.
     */
    Map<String, SCourseArgu> courseMap = new HashMap<>();
    /**
     * Holds the target group's courses the student lacks. The course deal screen receives it, and
     * CourseSelectListener uses it as well.
     */
    List<SCourseArgu> courses = new ArrayList<>();

    /**
     * Selection dialog for several unpurchased students; it is kept so refresh can reload it.
     */
    private SelectListDialog<ExchangeGroupResponse.NoBuyCourseStudentInfosBean> dialog;
    /**
     * Set when the server listed exactly one unpurchased student. In that case refresh finishes
     * the whole flow instead of reloading the dialog.
     */
    private boolean isOnlyOneStu;

    public ExchangeGroupRequester(BaseActivity mActivity, Parameter mParameter) {
        this.mActivity = mActivity;
        this.mParameter = mParameter;
    }

    /**
     * For students A and B, userIdList becomes [A.userId, B.userId] and userMap maps each id to
     * its SUser. A duplicate userId appears twice in the list, but the map keeps only the later
     * SUser.
     */
    public static iActivityListenerCreator<GroupRequester<SGroupInfo>> creator(SGroupInfo groupInfo, List<SUser> userList) {
        Parameter parameter = new Parameter();
        parameter.groupId = groupInfo.id;
        parameter.userList = userList;
        for (int i = 0; i < userList.size(); i++) {
            parameter.userIdList.add(userList.get(i).userId);
            parameter.userMap.put(userList.get(i).userId, userList.get(i));
        }
        return parameter;
    }

    @Override
    public void onRequesterData(int pageOffset, int pageSize, GroupQuery query, DataCallback<SGroupInfo> callback) {
        // With exactly one student, that student's id is sent as excludeUserId; with several, no
        // exclusion is passed.
        String excludeUserId = null;
        if (mParameter.userList.size() == 1) {
            excludeUserId = mParameter.userList.get(0).userId;
        }
        // classType all queries every group, and any other class type queries the user's own
        // groups. Both branches report results to the callback the same way.
        if (query.classType == eClassType.all) {
            Services.social.getAllGroups(pageOffset, pageSize,
                    query.keyword, excludeUserId, query.filterType, query.sortType, (r, e) -> handleGroupsResponse(callback, r, e));
        } else {
            Services.social.getMyGroups(pageOffset, pageSize,
                    query.keyword, excludeUserId, query.filterType, query.sortType, new ServiceCallback<GroupsResponse>() {
                        @Override
                        public void onResponse(GroupsResponse response, Exception e) {
                            if (ResponseChecker.isSuccessWithToast(mActivity, response, e, ResourceUtils2.getString(R.string.description_hqszbj))) {
                                callback.onData(response.groups, null);
                            } else {
                                callback.onData(null, new ResponseException(e));
                            }
                        }
                    });
        }
    }

    /**
     * On success this hands response.groups to the list with no error. Otherwise it passes a null
     * list and a ResponseException wrapping e.
     */
    private void handleGroupsResponse(DataCallback<SGroupInfo> callback, GroupsResponse response, Exception e) {
        if (ResponseChecker.isSuccessWithToast(mActivity, response, e, ResourceUtils2.getString(R.string.description_hqszbj))) {
            callback.onData(response.groups, null);
        } else {
            callback.onData(null, new ResponseException(e));
        }
    }

    /**
     * Picking the source group shows a toast and returns without calling finishCallback. Any
     * object that is not an SGroupInfo finishes at once with true.
     */
    @Override
    public void check(Object object, FinishCallback finishCallback) {
        if (object instanceof SGroupInfo) {
            SGroupInfo group = (SGroupInfo) object;

            if (group.id.equals(mParameter.groupId)) {
                ToastUtils.makeText(mActivity, ResourceUtils2.getString(R.string.message_tst_not_choose_current_class_shift), 0).show();
                return;
            } else {
                // A single student goes through GroupAssigner with the exchange type and no
                // confirmation step, and the assigner receives finishCallback.
                if (mParameter.userList.size() == 1) {
                    SUser student = mParameter.userList.get(0);

                    if (student.isAudition()) //判断是否为试听学员
                    {
                        // Finishes without calling the assigner or the server.
                        finishCallback.onFinish(true);
                        return;
                    }

                    GroupAssigner t = new GroupAssigner();
                    t.setType(GroupAssigner.EXCHANGE_TYPE);
                    t.needConfirm = false;
                    t.assignToGroup(group.id, mActivity, student, finishCallback);
                } else {
                    // Several students move in one batch request that carries the target group id
                    // and every selected user id.
                    BatchChangeClassRequest params = new BatchChangeClassRequest();
                    params.afterGroupId = group.id;
                    params.userIdList = mParameter.userIdList;

                    changeGroupForList(group, params, finishCallback);
                }
                // Returning here keeps the fallback finish below from running; completion is left
                // to the assigner or the batch path.
                return;
            }
        }

        finishCallback.onFinish(true);
    }

    /**
     * Shows progress before the batch call; the response handler dismisses it before checking the
     * result.
     */
    public void changeGroupForList(SGroupInfo group, BatchChangeClassRequest params, FinishCallback finishCallback) {
        mActivity.showProgressOnUi();
        Services.classService.batchChangeClass(params, (r, e) -> handleExchangeResponse(finishCallback, group, r, e));
    }

    private void handleExchangeResponse(FinishCallback finishCallback, SGroupInfo group, ExchangeGroupResponse r, Exception e) {
        mActivity.dismissLoading();
        if (ResponseChecker.isSuccess(mActivity, r, e)) {
            // A null or empty unpurchased list means every student moved, so the flow finishes.
            // Otherwise the notice path starts.
            if (r.getNoBuyCourseStudentInfos() == null || r.getNoBuyCourseStudentInfos().size() == 0) {
                finishCallback.onFinish(true);
            } else {
                showFailListDialog(group, r, finishCallback);
            }
        }
    }

    /**
     * Runs after a student's deal succeeds, or after StudentPeriodCallback finds nothing to buy.
     * With one student it finishes the flow; with several it reloads the dialog from the response
     * list, which the caller has just shrunk.
     */
    public void refresh(FinishCallback finishCallback) {
        if (isOnlyOneStu) {
            finishCallback.onFinish(true);
        } else {
            if (dialog != null) {
                dialog.refreshData();
            }
        }
    }

    public void showFailListDialog(SGroupInfo group, ExchangeGroupResponse r, FinishCallback finishCallback) {
        // When the courseNeverNotify setting is on, the notice is skipped and the flow finishes.
        if (AppContext.settings.getBooleanValueByKey("courseNeverNotify")) {
            finishCallback.onFinish(true);
        } else {
            new NoticeDialog(mActivity, n -> onFailDialogResult(finishCallback, r, group, n)).show();
        }
    }

    private void onFailDialogResult(FinishCallback finishCallback, ExchangeGroupResponse r, SGroupInfo group, boolean n) {
        // A true result from the notice finishes the flow, and false leads to choosing which
        // students buy courses.
        if (n) {
            finishCallback.onFinish(true);
        } else {
            showStudentSelectDialog(r, group, finishCallback);
        }
    }

    private void showStudentSelectDialog(final ExchangeGroupResponse r, final SGroupInfo group, final FinishCallback finishCallback) {

        List<ExchangeGroupResponse.NoBuyCourseStudentInfosBean> noBuyCourseStudentInfos = r.getNoBuyCourseStudentInfos();
        // When exactly one student is listed, the course lookup starts directly without a
        // selection dialog.
        if (noBuyCourseStudentInfos != null && noBuyCourseStudentInfos.size() == 1) {
            isOnlyOneStu = true;
            bugCourseForStu(noBuyCourseStudentInfos.get(0), group, r, finishCallback);
        } else {
            isOnlyOneStu = false;
            String title = ResourceUtils2.getString(R.string.title_select_stu);
            dialog = new SelectListDialog<>(
                    mActivity,
                    title,
                    new ItemClickListener<ExchangeGroupResponse.NoBuyCourseStudentInfosBean>() {
                        @Override
                        public boolean onItemClick(int position, ExchangeGroupResponse.NoBuyCourseStudentInfosBean model) {
                            bugCourseForStu(model, group, r, finishCallback);
                            return false;
                        }
                    },
                    new ListDataSource<ExchangeGroupResponse.NoBuyCourseStudentInfosBean>() {
                        @Override
                        public void loadData(int pageOffset, int pageSize, DataCallback<ExchangeGroupResponse.NoBuyCourseStudentInfosBean> callback) {
                            // Paging is ignored and the response's list is read on each load, so
                            // refreshData shows it after earlier students were removed.
                            callback.onData(r.getNoBuyCourseStudentInfos(), null);
                        }
                    });

            // The confirm button and the action button both close the dialog and finish the flow
            // with true.
            dialog.setConfirmButton(ResourceUtils2.getString(R.string.description_exchange_class), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    dialog.dismiss();
                    finishCallback.onFinish(true);
                }
            });
            dialog.setActionButton(ResourceUtils2.getString(R.string.description_exchange_class), new ActionUserFailListDialog.FinishCallback() {
                @Override
                public void onFinish() {
                    dialog.dismiss();
                    finishCallback.onFinish(true);
                }
            });
            // Back runs showFailListDialog again, so the notice appears again, or the flow
            // finishes if courseNeverNotify is set.
            dialog.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    showFailListDialog(group, r, finishCallback);
                }
            });
            dialog.setIconResId(-1);


            dialog.show();
        }
    }

    /**
     * Looks the student up in the map built by creator and then requests that student's period
     * data. StudentPeriodCallback carries the group, the response, the student entry and
     * finishCallback into the price check and the course deal. A student missing from the map is
     * only logged.
     */
    public void bugCourseForStu(final ExchangeGroupResponse.NoBuyCourseStudentInfosBean bean,
                                final SGroupInfo group, final ExchangeGroupResponse r, final FinishCallback finishCallback) {
        if (mParameter.userMap != null) {
            final SUser user = mParameter.userMap.get(bean.userId);
            if (user != null) {
                Services.social.getStudentPeriod(user.userId, new StudentPeriodCallback(this,group, r, bean, finishCallback, user));
            } else {
                LSLogUtils.dAli("异常：totalUserMap没有找到" + bean.userId);
            }
        } else {
            LSLogUtils.dAli("异常：totalUserMap==null");
        }

    }

    /**
     * Creator held for the screen. create casts the launcher's activity to BaseActivity and ties a
     * new requester to it and to this Parameter.
     */
    private static class Parameter implements iActivityListenerCreator<GroupRequester<SGroupInfo>>, Serializable {
        public List<SUser> userList = new ArrayList<>();
        public List<String> userIdList = new ArrayList<>();

        public Map<String, SUser> userMap = new HashMap<>();
        public String groupId;

        @Override
        public GroupRequester<SGroupInfo> create(ActivityLauncher launcher) {
            return new ExchangeGroupRequester((BaseActivity) launcher.getActivity(), this);
        }
    }
}
