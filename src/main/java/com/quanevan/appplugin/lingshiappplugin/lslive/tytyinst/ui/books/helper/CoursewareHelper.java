/*
 * Drives delete, move and share-to-school actions on coursewares and papers by showing confirm or
 * destination dialogs, calling the DCPService courseware and agc services, and turning each reply
 * into a true or false result on an optional iAsyncCallListener. Moving runs as a chain:
 * moveCoursewaresToCoursewareGroup fetches the groups, moveToCoursewareWithResp filters and titles
 * them, shareContentToCoursewareGroup shows the picker, and addList2CoursewareCollection sends the
 * move. Sharing to school runs through shareToSchoolCommon, which builds one request per paper and
 * hands them to share, which sends them one at a time while failures gather in the mShareParamters
 * field. The three static methods act as result handlers and touch no instance state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.helper;

import android.widget.Toast;
import ParamUtils.TextJoiner;

import app.syroro.callbacks.CallbackRouter;

import android.text.TextUtils;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ShareOption;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CoursewareGroupsListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewareGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eCategoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.ServiceFinishDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.IShareBatchListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareParamter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.view.ShareContenToDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 课件 作品体现
 */

public class CoursewareHelper {
    //分享失败的集合
    private List<ShareContenToDialog.ShareDestParamter> mShareFailParamters = new ArrayList<>();
    private List<ShareOption> mShareOptionFail = new ArrayList<>();
    // 分享失败的paramers
    private List<ShareParamter> mShareParamters = new ArrayList<>();

    /**
     * 删除结果回调
     */
    public static void onCoursewareDeleteResult(BaseActivity activity, final iAsyncCallListener listener, ServiceResponse response, Exception exception) {
        // Success is decided by ServiceUtils.checkServiceResponse, given the response, any
        // exception and the delete message, and that outcome reaches the listener as true or
        // false. When the listener is null the result is dropped.
        if (ServiceUtils.checkServiceResponse(activity, response, exception, SkinResourcesUtils.getString(R.string.message_tst_delete))) {
            if (listener != null)
                listener.onFinish(true);
        } else {
            if (listener != null)
                listener.onFinish(false);
        }

    }

    /**
     * Sends the delete for an already confirmed paper: a group goes to the courseware service by
     * content id alone, and any other content goes to the agc service with its content type and
     * id. Both branches reply through a ServiceFinishDispatcher built from the activity and
     * listener, each with a different int code, 3 for groups and 4 otherwise.
     */
    public static void onDeletePaperConfirmed(Paper paper, final BaseActivity activity, final iAsyncCallListener listener, View v) {
        // 删除分享(收藏)
        if (paper.isCoursewareGroup()) {
            DCPService.coursewareService.deleteCoursewareGroup(paper.contentId,
                    new ServiceFinishDispatcher(activity, listener, 3));
        } else {
            DCPService.agcService.deleteAgc(paper.contentType, paper.contentId,
                    new ServiceFinishDispatcher(activity, listener, 4));
        }
    }

    /**
     * Same check and listener reporting as onCoursewareDeleteResult, used for paper deletes.
     */
    public static void onPaperDeleteResult(BaseActivity activity, final iAsyncCallListener listener, ServiceResponse response, Exception exception) {
        if (ServiceUtils.checkServiceResponse(activity, response, exception, SkinResourcesUtils.getString(R.string.message_tst_delete))) {
            if (listener != null)
                listener.onFinish(true);
        } else {
            if (listener != null)
                listener.onFinish(false);
        }
    }

    /**
     * 分享内容到课件集列表
     */
    private void shareContentToCoursewareGroup(BaseActivity baseActivity, List<SCoursewares> coursewares, boolean isSelected, List<ShareContenToDialog.ShareDestParamter> paramters,
                                               iAsyncCallListener listener,
                                               String group, String title, String typeName, boolean isPrivate) {
        // Returns without a dialog only when there are no destinations and the group id is also
        // empty. moveToCoursewareWithResp passes the current group id here, so a user whose only
        // group is the current one still sees the picker, with no entries in it.
        if (paramters == null || paramters.size() == 0) {
            if (TextUtils.isEmpty(group)) {
                return;
            }

        }
        // The dialog receives the destination list and the isSelected flag as the caller gave
        // them.
        ShareContenToDialog dialog = new ShareContenToDialog(baseActivity, paramters, isSelected);

        // A null title, which moveToCoursewareWithResp leaves for every category except
        // music_inst_all and courseware_inst_all, falls back to a heading joined from two strings.
        // Otherwise the type name is appended, so title "T" with type name "(X)" gives "T(X)", and
        // "(X)" is also passed as the second argument.
        if (title == null) {
            String currentTitle = TextJoiner.concat(SkinResourcesUtils.getString(R.string.description_creation_courseware), SkinResourcesUtils.getString(R.string.desciption_catalog_parentheses));
            dialog.setFirstTitle(currentTitle, SkinResourcesUtils.getString(R.string.desciption_catalog_parentheses));
        } else {
            dialog.setFirstTitle(title + typeName, typeName);
        }

        // 设置分享课件时的回调
        dialog.setSelectItemListener(new ShareContenToDialog.iSelectItemListener() {
            @Override
            public void onSelect(ShareContenToDialog.ShareDestParamter paramter) {

                // 移动到选中的课件集
                addList2CoursewareCollection(baseActivity, paramter.id, coursewares, SkinResourcesUtils.getString(R.string.button_move), isPrivate, listener);
            }
        });
        dialog.show();
    }

    /**
     * 把LIst 对象移动到课件集
     */
    public void addList2CoursewareCollection(final BaseActivity baseActivity, String groupId,
                                             List<SCoursewares> coursewares, final String message,
                                             boolean isPrivate, final iAsyncCallListener listener) {
        // isPrivate selects the user's own move call or the school one. Both send the same group
        // id and list and report the checked outcome to the optional listener.
        if (isPrivate) {
            DCPService.coursewareService.MoveCourseware(groupId, coursewares, new onServiceListener<ServiceResponse>() {
                @Override
                public void onFinish(ServiceResponse serviceResponse, Exception exception) {
                    if (ServiceUtils.checkServiceResponse(baseActivity, serviceResponse, exception, message, true, true)) {
                        if (listener != null)
                            listener.onFinish(true);
                    } else {
                        if (listener != null)
                            listener.onFinish(false);
                    }
                }
            });
        } else {
            DCPService.coursewareService.MoveCoursewareOfSchool(groupId, coursewares, new onServiceListener<ServiceResponse>() {
                @Override
                public void onFinish(ServiceResponse serviceResponse, Exception exception) {
                    if (ServiceUtils.checkServiceResponse(baseActivity, serviceResponse, exception, message, true, true)) {
                        if (listener != null)
                            listener.onFinish(true);
                    } else {
                        if (listener != null)
                            listener.onFinish(false);
                    }
                }
            });
        }
    }


    /////删除文件////////////////////////////////

    /**
     * 课件
     *
     * @param baseActivity 父activity
     * @param courseware   对象
     */
    public void deleteCourseAgc(final BaseActivity baseActivity, final SCoursewares courseware, final iAsyncCallListener listener) {
        // The confirm text is the delete prompt with the courseware title filled in. The listener
        // is never handed to the cancel action, so cancelling reports nothing.
        String content = String.format(SkinResourcesUtils.getString(R.string.message_dig_delete_enq_s), courseware.title);
        MDialog dlg = new MDialog(baseActivity);
        dlg.setMessage(content);
        dlg.addNoAction(SkinResourcesUtils.getString(R.string.button_q_xiao));
        dlg.addYesAction(SkinResourcesUtils.getString(R.string.button_q_ding), new MDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch depends on the courseware itself: a group is deleted by content id
                // alone, while other content also needs its content type.
                if (courseware.isCoursewareGroup()) {
                    DCPService.coursewareService.deleteCoursewareGroup(courseware.contentId, new onServiceListener<ServiceResponse>() {
                        @Override
                        public void onFinish(ServiceResponse response, Exception exception) {
                            if (ServiceUtils.checkServiceResponse(baseActivity, response, exception, SkinResourcesUtils.getString(R.string.message_tst_delete))) {
                                if (listener != null)
                                    listener.onFinish(true);
                            } else {
                                if (listener != null)
                                    listener.onFinish(false);
                            }
                        }
                    });
                } else {
                    DCPService.agcService.deleteAgc(courseware.contentType, courseware.contentId, new onServiceListener<ServiceResponse>() {
                        @Override
                        public void onFinish(ServiceResponse response, Exception exception) {
                            if (ServiceUtils.checkServiceResponse(baseActivity, response, exception, SkinResourcesUtils.getString(R.string.message_tst_delete))) {
                                if (listener != null)
                                    listener.onFinish(true);
                            } else {
                                if (listener != null)
                                    listener.onFinish(false);
                            }
                        }
                    });
                }
            }
        });
        dlg.show();
    }

    public void deletePaperAgc(final BaseActivity baseActivity, final Paper paper, final iAsyncCallListener listener) {
        // Non-teachers cannot delete homework papers. They get a toast and a false result, and no
        // dialog is shown.
        if (!Global.user.amITeacher() && paper.isHomework()) {
            ToastUtils.toastShort(baseActivity, SkinResourcesUtils.getString(R.string.message_zpnrlzrwbzcscr));
            if (listener != null)
                listener.onFinish(false);
        } else {
            String content = String.format(SkinResourcesUtils.getString(!Global.user.amITeacher() && paper.isHomework() ? R.string.message_tst_delete_work_from_homework_enq_s : R.string.message_dig_delete_enq_s), paper.title);
            MDialog dlg = new MDialog(baseActivity);
            dlg.setMessage(content);
            dlg.addNoAction(SkinResourcesUtils.getString(R.string.button_q_xiao));

            // The yes action is a CallbackRouter built with code 6 and the paper, activity and
            // listener, unlike deleteCourseAgc, which calls the services inline. Cancelling
            // reports nothing to the listener.
            dlg.addYesAction(SkinResourcesUtils.getString(R.string.button_q_ding), new CallbackRouter(6, paper, baseActivity, listener));
            dlg.show();
        }
    }

    /**
     * 删除学校内容
     */
    public void deleteSchoolCourseware(final BaseActivity baseActivity, Paper paper, int type, final iAsyncCallListener listener) {
        // Deletes from the school using the signed-in user's institution id and user id from
        // Global.user, together with the paper's content type and id. The caller's int type is
        // passed through unchanged, and no confirmation is asked here.
        DCPService.coursewareService.delSchoolCourseGroup(Global.user.adInst.id, Global.user.profile.userId,
                paper.contentType, paper.contentId, type, new onServiceListener<ServiceResponse>() {
                    @Override
                    public void onFinish(ServiceResponse response, Exception exception) {
                        if (ServiceUtils.checkServiceResponse(baseActivity, response, exception, SkinResourcesUtils.getString(R.string.message_tst_delete))) {
                            if (listener != null)
                                listener.onFinish(true);
                        } else {
                            if (listener != null)
                                listener.onFinish(false);
                        }
                    }
                });
    }

    /***转移课件******************************************************/

    /**
     * 把课件移动到课件集
     */
    public void moveCoursewaresToCoursewareGroup(final BaseActivity baseActivity, final String CurrentGroupId, final List<SCoursewares> coursewares,
                                                 final boolean isSelected, final iAsyncCallListener listener, final eCategoryType type, final boolean isPrivate) {


        // A null or empty selection only shows a toast, and the listener is not called. For the
        // music and course categories, the generic prompt is replaced by the fit-content prompt
        // naming that category.
        if (coursewares == null || coursewares.size() == 0) {
            String message = SkinResourcesUtils.getString(R.string.message_tst_pls_select_courseware);
            switch (type) {
                case music_inst_all:
                    message = String.format(SkinResourcesUtils.getString(R.string.message_tst_pls_select_fit_content), SkinResourcesUtils.getString(R.string.description_music));
                    break;
                case courseware_inst_all:
                    message = String.format(SkinResourcesUtils.getString(R.string.message_tst_pls_select_fit_content), SkinResourcesUtils.getString(R.string.description_course));
                    break;
            }
            ToastUtils.makeText(baseActivity, message, Toast.LENGTH_SHORT).show();
        } else {
            if (isPrivate) {
                // Fetches the user's own groups, or the school's groups when not private, with
                // arguments 0 and 500 and the category type. Either reply goes to
                // moveToCoursewareWithResp along with all of the caller's arguments.
                DCPService.coursewareService.getAllSelfCoursewareGroups(0, 500, null, type, new onServiceListener<CoursewareGroupsListResponse>() {
                    @Override
                    public void onFinish(CoursewareGroupsListResponse response, Exception exception) {
                        moveToCoursewareWithResp(response, type, baseActivity, CurrentGroupId, coursewares, isSelected, listener, isPrivate);
                    }
                });
            } else {
                DCPService.coursewareService.getAllCoursewareGroupsOfSchool(0, 500, null, type,
                        new onServiceListener<CoursewareGroupsListResponse>() {
                            @Override
                            public void onFinish(CoursewareGroupsListResponse response, Exception exception) {
                                moveToCoursewareWithResp(response, type, baseActivity, CurrentGroupId, coursewares, isSelected, listener, isPrivate);
                            }
                        });
            }
        }

    }

    public void moveToCoursewareWithResp(CoursewareGroupsListResponse response, eCategoryType type, BaseActivity baseActivity, String CurrentGroupId, List<SCoursewares> coursewares, boolean isSelected, iAsyncCallListener listener,
                                         boolean isPrivate) {

        // These are the defaults for the fetch-failure and no-groups toasts. title and inMuisc
        // stay null for categories other than the two below, which sends
        // shareContentToCoursewareGroup to its default heading.
        String message = SkinResourcesUtils.getString(R.string.message_tst_get_coursewaregroup);
        String zeroMessage = SkinResourcesUtils.getString(R.string.message_tst_has_no_coursewaregroup);
        // 设置title
        String title = null;
        String inMuisc = null;

        switch (type) {

            case music_inst_all:
                message = String.format(SkinResourcesUtils.getString(R.string.message_tst_get_fit_coursewaregroup_fail), SkinResourcesUtils.getString(R.string.description_music));
                zeroMessage = String.format(SkinResourcesUtils.getString(R.string.message_tst_has_no_fit_coursewaregroup), SkinResourcesUtils.getString(R.string.description_music));
                // In school mode the title is the school music label rather than the plain music
                // label. The type name becomes the move-out hint wrapped in parentheses, so a hint
                // "H" becomes "(H)".
                title = SkinResourcesUtils.getString(isPrivate ? R.string.description_music : R.string.button_school_muisc);
                inMuisc = String.format(SkinResourcesUtils.getString(R.string.description_move_out_fit_map), SkinResourcesUtils.getString(R.string.description_music));
                inMuisc = "(" + inMuisc + ")";
                break;
            case courseware_inst_all:
                message = String.format(SkinResourcesUtils.getString(R.string.message_tst_get_fit_coursewaregroup_fail), SkinResourcesUtils.getString(R.string.description_course));
                zeroMessage = String.format(SkinResourcesUtils.getString(R.string.message_tst_has_no_fit_coursewaregroup), SkinResourcesUtils.getString(R.string.description_course));
                title = SkinResourcesUtils.getString(isPrivate ? R.string.description_course : R.string.button_school_course);
                inMuisc = String.format(SkinResourcesUtils.getString(R.string.description_move_out_fit_map), SkinResourcesUtils.getString(R.string.description_course));
                inMuisc = "(" + inMuisc + ")";
                break;
        }
        // A null or unsuccessful response shows the failure toast, and a successful one with no
        // groups shows the no-groups toast. Neither case calls the listener.
        if (response != null && response.isSucess()) {
            if (response.coursewareGroups != null && response.coursewareGroups.size() != 0) {
                ArrayList<ShareContenToDialog.ShareDestParamter> paramters = new ArrayList<>();
                for (SCoursewareGroup coursewareGroup : response.coursewareGroups) {
                    // Drops the group the items are already in, so groups A, B and C with current
                    // group B leave A and C as destinations.
                    if (!coursewareGroup.id.equals(CurrentGroupId)) {
                        paramters.add(ShareContenToDialog.ShareDestParamter.fromCoursewareGroup(coursewareGroup));
                    }
                }
                shareContentToCoursewareGroup(baseActivity, coursewares, isSelected, paramters, listener, CurrentGroupId, title, inMuisc, isPrivate);
            } else {
                ToastUtils.makeText(baseActivity, zeroMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastUtils.makeText(baseActivity, message, Toast.LENGTH_SHORT).show();
        }

    }


    //分享到学校内容
    public void share(BaseActivity baseActivity, final Iterator<ShareParamter> iterator, final IShareBatchListener ishareBatchListener) {
        // Each call sends one request and recurses from the service callback, so requests run
        // strictly one after another and the next starts only once the previous one has replied.
        // The loading dialog is shown before each request and dismissed in that request's
        // callback.
        final boolean hasNext = iterator.hasNext();
        if (hasNext) {
            Global.common.loadingDialog.show();
            final ShareParamter mShareParam = iterator.next();
            DCPService.coursewareService.shareToSchoolCourseGroup(Global.user.adInst.id, Global.user.profile.userId,
                    mShareParam.mContentType, mShareParam.mContentId,
                    mShareParam.categoryType,
                    new onServiceListener<ServiceResponse>() {

                        @Override
                        public void onFinish(ServiceResponse response, Exception exception) {
                            Global.common.loadingDialog.dismiss();
                            // An item counts as succeeded only for a non-null response whose
                            // isSucess is true, so a reply with an exception and no response is a
                            // failure.
                            ishareBatchListener.onIterate(response != null && response.isSucess(), mShareParam);
                            share(baseActivity, iterator, ishareBatchListener);
                        }
                    });
        } else {
            // This branch is reached only when the iterator is exhausted, so onFinish always gets
            // true. An empty iterator comes straight here without showing the loading dialog.
            ishareBatchListener.onFinish(!hasNext);

        }
    }


    /**
     * 上传到学校
     *
     * @param type         课件集类型（音乐， 课件， 作品集）
     */
    public void shareToSchoolCommon(final BaseActivity baseActivity, final eCategoryType type, final List<Paper> list, final iAsyncCallListener listener) {
        // Builds one ShareParamter per paper, all with the same category type and each with its
        // paper's content id and type.
        List<ShareParamter> paramterList = new ArrayList<>();
        for (Paper paper : list) {
            ShareParamter paramter = new ShareParamter();
            paramter.categoryType = type;
            paramter.mContentId = paper.contentId;
            paramter.mContentType = paper.contentType;
            paramterList.add(paramter);
        }
        // Cleared before the batch so that failures from an earlier batch on this helper are not
        // counted. Because the field is shared, batches on one helper must not overlap.
        mShareParamters.clear();
        share(baseActivity, paramterList.iterator(), new IShareBatchListener() {
            @Override
            public void onFinish(boolean result) {
                // The outcome compares the failure count with the paper count. For 3 papers, 3
                // failures show add-failed and report false, 1 failure shows partial-fail and
                // reports false, and 0 failures report true and then show success. An empty list
                // matches 0 == 0 and is reported as a failure.
                if (mShareParamters.size() == list.size()) {
                    Toast.makeText(baseActivity, R.string.message_tst_add_failed, Toast.LENGTH_SHORT).show();
                    if (listener != null)
                        listener.onFinish(false);
                } else {
                    if (mShareParamters.size() > 0) {
                        ToastUtils.makeText(baseActivity, String.format(SkinResourcesUtils.getString(R.string.message_tst_add_part_fail), SkinResourcesUtils.getString(R.string.description_music)), Toast.LENGTH_SHORT).show();
                        if (listener != null)
                            listener.onFinish(false);
                    } else {
                        if (listener != null)
                            listener.onFinish(true);
                        Toast.makeText(baseActivity, R.string.message_tst_add_success, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onIterate(boolean result, ShareParamter paramters) {
                // Only failed items are stored; successes are not recorded, so the failure count
                // is all that onFinish uses.
                if (!result) {
                    mShareParamters.add(paramters);
                }
            }
        });
    }
}
