/*
 * Shows a paged grid of music-course papers and lets the user browse, search, select, share, move,
 * delete and re-sort them. onRequesterData loads each page from one of three sources, picked from
 * the Parameter flags: a class group's content, the user's own uploads, or the school's
 * coursewares. The class acts as both the page requester and the cell adapter for its
 * RefreshRecyclerView. The batch mode in mShowType is set through reload, and it drives both how
 * cells are drawn and how taps are routed. Taps in modes 2 and 5 collect papers into
 * mSelectedPaper, which share, move and finishSelectFromArea then consume.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.iSubviewStock;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.PermissionUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.Utils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.TimeTrackerGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.AgcAudioItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SAgcContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eAgcType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eCategoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShareGroupType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eLoadStoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.CheckUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareBookToArea;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareParamter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookViewUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.MusicCoursewareCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.MusicCourseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.helper.CoursewareHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.OpenLessonDialogHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.OpenLessonFuncDialogUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.OpenLessonFunctionDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SchoolCommonCourseSubview extends RightBaseSubview implements iPageDataRequester<Paper>, iAdapterItem<Paper> {

    /**
     * Grid created in initView, so it is null until then; most callers null-check it, but
     * showAllOrMyUpload, resetStatus and onSortFinished assume initView has already run.
     */
    private RefreshRecyclerView<Paper> mDataBinder;

    /**
     * Function dialog shown by showCellMenu for Agc items in personal space; the reference is kept
     * so that openAgc and updateAgc can dismiss it afterwards.
     */
    private OpenLessonFunctionDialog mOpenLessonFunctionDialog;
    /**
     * Passed as the search argument to all three queries in onRequesterData; it stays null until a
     * search is applied and goes back to null on cancel.
     */
    private String mSearchKey;
    /**
     * Makes search() alternate between opening the input dialog and cancelling the active search.
     */
    private boolean isSearching;

    /**
     * Configuration given to the constructor; isShowMyUpload in it is changed later by
     * setShowMyUpload and showAllOrMyUpload, so it holds live state as well as the initial setup.
     */
    private Parameter parameter;

    /**
     * Settings bundle that picks the data source and the selection behaviour; handleCellClick
     * copies most of these fields into the Parameter of a child folder subview.
     */
    public static class Parameter implements Serializable {
        /**
         * When true and mShowClassData is false, the user's own uploads are queried. It also picks
         * the delete and sort services and the share group type (myFolder vs schoolFolder).
         */
        public boolean isShowMyUpload;//是否显示自己 否则显示全部
        public boolean showSearch;

        /**
         * Its id is used for class queries, removeShare and sortGroupShares. Being non-null also
         * hides the bottom description, sends deletes to removeShare and enables the plus-marker
         * rule in updateCellView. onRequesterData dereferences it whenever mShowClassData is true.
         */
        public SGroupInfo mClassGroupInfo;
        /**
         * Takes precedence over isShowMyUpload in onRequesterData. It also changes the more-icon
         * rule in isteacherShowMore and lets non-members open Agc items directly in showCellMenu.
         */
        public boolean mShowClassData;
        /**
         * Target category for ShareBookToArea.share and forwarded unchanged to child folder
         * subviews.
         */
        public String categoryId;
        /**
         * When true, tapping a folder in mode 0 does not open it; the tap falls through to the
         * lesson-selection branch instead.
         */
        public boolean mCanAddFolder;

        /**
         * Only affects the no-data hint: the upload tip is added when this is set and own uploads
         * are shown.
         */
        public boolean mShowCreateItem = true;//是否显示创建课程item
        /**
         * Picks five grid columns when full screen and four otherwise.
         */
        public boolean mIsFullScreen = true;//是否全屏显示
        /**
         * When set, folders open as an InnerCoursewareSubview pushed onto this stack; when null
         * they open through MusicCourseActivity.
         */
        public iSubviewStock mSubviewStock;              //父类返回栈
        /**
         * Compared against fixed strings such as "eFromArea", "eFromListenMusic", "eFromZhibo" and
         * "eFromCustomSelect" to change selection and marker behaviour; null and empty mean none
         * of them.
         */
        public String eFrom; //eFromArea表示从广场跳转
        /**
         * A non-null listener puts the view into lesson-selection use. finishSelect dereferences
         * it unless eFrom is "eFromArea", and batchSubmit() on it switches on multi-select
         * rendering.
         */
        public iSelectLessonListener mSelectLessonListener;    //选择课件接口

    }

    @Retention(RetentionPolicy.SOURCE)
    public  @interface ShowType{}
    // 0 我的上传, 1 删除, 2 分享, 5 移动到文件夹, 6 排序
    private int mShowType = 0;
    /**
     * Service parameters used only by openAgcCourseInner when preparing a lesson download.
     */
    private ServiceParam serviceParam = BookUtils.getDefaultServiceParam();

    /**
     * Only stores the parameter; views and data loading wait for initView.
     */
    public SchoolCommonCourseSubview(BaseActivity activity, SchoolCommonCourseSubview.Parameter parameter1) {
        super(activity);
        this.parameter = parameter1;
    }

    @Override
    public void initView() {
        super.initView();
        // Column count: 5 when full screen, otherwise 4.
        int count = parameter.mIsFullScreen ? 5 : 4;
        mDataBinder = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid, count);
        // Binding before nextPage makes sure the requester and the cell adapter are in place
        // before the first page is requested.
        mDataBinder.bind(this, new DefaultItemCreateAdapter(this));
        mDataBinder.nextPage();
        mDataBinder.setOnClickItem(this::handleCellClick);
        // The upload tip depends on isShowMyUpload at the time initView runs; toggling the source
        // later does not rebuild this message.
        if (parameter.mShowCreateItem) {
            mDataBinder.setNoDataMessage(AppResources.drawable.ls_default_works_icon, SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_course),
                    isShowMyUpload() ? SkinResourcesUtils.getString(AppResources.string.nodata_message_content_no_music_course_tips) : "");
        } else {
            mDataBinder.setNoDataMessage(AppResources.drawable.ls_default_works_icon, SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_course), "");
        }

        // Reloads the current page whenever message 27 is delivered; the null check keeps a
        // delivery that arrives without a grid harmless.
        registerMessage(27, (i, o) -> {
            if (mDataBinder != null) {
                mDataBinder.resetCurrentPageData();
            }
        });

    }

    /**
     * Lets the host read the current batch mode (0 browse, 1 delete, 2 share, 5 move, 6 sort).
     */
    public int getmShowType() {
        return mShowType;
    }

    public boolean isSearching() {
        return isSearching;
    }

    public boolean isShowMyUpload() {
        return parameter.isShowMyUpload;
    }

    public void setShowMyUpload(boolean showMyUpload) {
        parameter.isShowMyUpload = showMyUpload;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Calls closeHolder only when the activity is actually finishing, not on an ordinary stop.
        if (getActivity() != null && getActivity().isFinishing()) {
            getActivity().closeHolder();
        }
    }

    public void clickUpload() {
    }

    /**
     * 选择
     */
    public void finishSelect() {
        // From the area screen, the selection is shared to the area instead of being returned as
        // an activity result.
        if (!TextUtils.isEmpty(parameter.eFrom) && parameter.eFrom.equals("eFromArea")) {
            finishSelectFromArea();
            return;
        }
        Intent intent = new Intent();
        // The listener fills the result intent; it must be non-null on this path, or this call
        // throws.
        parameter.mSelectLessonListener.resultToIntent(intent);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Requires at least one selected paper and shows a toast otherwise. It builds one
     * ShareParamter per paper in selection order, so two selected papers give a list of two, all
     * shared to categoryId.
     */
    public void finishSelectFromArea() {
        if (mSelectedPaper.size() == 0){
            ToastUtils.toastLong(getActivity(),SkinResourcesUtils.getString(AppResources.string.description_please_select_content));
            return;
        }
        ArrayList<ShareParamter> paramter = new ArrayList<>();
        for (int i = 0; i < mSelectedPaper.size(); i++) {
            paramter.add(new ShareParamter(mSelectedPaper.get(i).contentId,mSelectedPaper.get(i).title,mSelectedPaper.get(i).contentType));
        }

        ShareBookToArea shareBookToArea = new ShareBookToArea(paramter);
        shareBookToArea.share(parameter.categoryId);
    }

    /**
     * Asks the service whether video creation is allowed. Code -2 gives false together with a
     * toast of the server message, a null response gives false with no toast, and any other code
     * gives true.
     */
    private void canSelectVideo(BaseActivity activity, iAsyncCallListener listener) {
        DCPService.agcService.canCreateVideo((response, e) -> {
            if (listener != null) {
                listener.onFinish(response != null && response.code != -2);
            }
            if (response != null && response.code == -2) {
                ToastUtils.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void openAgcCourse(BaseActivity activity, BookViewUtils.ExplainAgcParam explainAgcParam, iAsyncCallP1Listener<String> onFinish) {
        // The storage permission is checked first; the rest runs in the callback with the granted
        // flag.
        PermissionUtils.inst.checkReadWriteStoragePermissions(activity,
                granted -> openAgcCourseInner(activity, explainAgcParam, onFinish, granted));
    }

    private void openAgcCourseInner(BaseActivity activity, BookViewUtils.ExplainAgcParam explainAgcParam, iAsyncCallP1Listener<String> onFinish, boolean granted) {
        // Without permission, onFinish gets null right away and nothing is downloaded.
        if (granted) {
            TimeTrackerGroup timeTrackerGroup = new TimeTrackerGroup(activity, "downloadStroy", 30000);
            // The percent dialog stays open until notifyAgcAudioUrl dismisses it on the main
            // thread.
            ShowPercentProgress showPercentProgress = new ShowPercentProgress(activity);
            showPercentProgress.show();

            // The progress listener drives the dialog during preparation, and the completion
            // callback goes through postLessonLoaded.
            Global.lessonManager.prepareOpenAgc(serviceParam, explainAgcParam.contentId, explainAgcParam.contentType, timeTrackerGroup,
                    showPercentProgress.getProgressListener(),
                    (loaded, lesson) -> postLessonLoaded(showPercentProgress, onFinish, loaded, lesson));

        } else {
            if (onFinish != null) {
                onFinish.onFinish(null);
            }
        }
    }

    private void postLessonLoaded(ShowPercentProgress showPercentProgress, iAsyncCallP1Listener<String> onFinish, boolean loaded, Lesson lesson) {
        // Moves the result onto the main-thread handler so that dismissing the dialog and calling
        // onFinish happen there.
        Global.var.mainthreadHandler.post(() -> notifyAgcAudioUrl(showPercentProgress, lesson, onFinish));
    }

    /**
     * Dismisses the progress dialog, then reports the first AGC audio item's URL, or null when the
     * lesson has no audio or its list is empty. For example, a lesson with two audio items yields
     * the first item's audioUrl. lesson must be non-null.
     */
    private void notifyAgcAudioUrl(ShowPercentProgress showPercentProgress, Lesson lesson, iAsyncCallP1Listener<String> onFinish) {

        showPercentProgress.dismiss();
        if (lesson.hasAudio()) {
            if (!lesson.getAgcAudioItems().isEmpty() && onFinish != null) {
                onFinish.onFinish(lesson.getAgcAudioItems().get(0).audioUrl);
            } else if (onFinish != null) {
                onFinish.onFinish(null);
            }
        } else {
            if (onFinish != null) {
                onFinish.onFinish(null);
            }
        }
    }

    private void openAgcFromMenu(SShare share, View view) {
        // Adapts the float-menu read click to openAgc; the clicked view is not needed.
        openAgc(share);
    }

    private void updateAgc(Paper paper) {
        if (null != mOpenLessonFunctionDialog) mOpenLessonFunctionDialog.dismiss();

    }

    /**
     * Converts each selected Paper to SCoursewares and hands them to the move helper. On success
     * the selection is cleared and the list reloads from the start; with nothing selected, only a
     * toast appears.
     */
    private void move() {
        if (mSelectedPaper.size() > 0) {
            ArrayList<SCoursewares> coursewares = new ArrayList<>();
            for (Paper item : mSelectedPaper) {
                coursewares.add(new SCoursewares().fromPaper(item));
            }

            new CoursewareHelper().moveCoursewaresToCoursewareGroup(mHostActivity, "", coursewares, false, success -> {
                if (success) {
                    mSelectedPaper.clear();
                    resetData();
                }
            }, eCategoryType.courseware_inst_all, isShowMyUpload());
        } else {
            ToastUtils.toastLong(getActivity(), SkinResourcesUtils.getString(AppResources.string.description_please_select_content));
        }
    }

    private void share() {
        if (mSelectedPaper.size() > 0) {
            // A single plain course (not a folder or group) is shared as a music course with its
            // author, cover and content details; anything else goes through sharePaperList.
            if (mSelectedPaper.size() == 1 && !mSelectedPaper.get(0).isCoursewareGroup() && !mSelectedPaper.get(0).isFolder()) {
                Paper paper = mSelectedPaper.get(0);
                // True when the subject config has read content or all content; passed to the
                // share call as one of its flags.
                boolean hasReadOrAllContent = Global.subjectConfig.hasReadContent() || Global.subjectConfig.hasAllContent;
                ShareUtils.shareCoursewareMusicCourse(getActivity(), paper.user.nickname, paper.contentType, paper.contentId, paper.title, paper.snapshotUrl, false,
                        true, Global.subjectConfig.isHasAchievement(),
                        paper.hasVideo, true, hasReadOrAllContent, eAgcType.tutorial, paper.contentType != eContentType.AgcShow, isShowMyUpload(), isShowMyUpload() ? eShareGroupType.myFolder : eShareGroupType.schoolFolder);
                return;
            }

            // Stays true only when every selected item is a folder or group. For example, [folder,
            // course] gives false, and then true is passed for both !hasFolder flags.
            boolean hasFolder = true;
            for (Paper item : mSelectedPaper) {
                if (!item.isFolder() && !item.isCoursewareGroup()) {
                    hasFolder = false;
                    break;
                }
            }
            ShareUtils.sharePaperList(getActivity(), eContentType.Agc, mSelectedPaper, true, !hasFolder, !hasFolder, false, eAgcType.tutorial, isShowMyUpload());
        } else {
            ToastUtils.toastLong(getActivity(), SkinResourcesUtils.getString(AppResources.string.description_please_select_content));
        }
    }

    /**
     * Selected papers shared by the share, move and area-share actions and by cell rendering.
     * reload(0) and a successful move clear it; in mode 2 new picks go to the front.
     */
    private List<Paper> mSelectedPaper = new ArrayList<>();

    public void shareOrMove() {
        // Only share mode (2) and move mode (5) do anything; other modes ignore the call.
        switch (mShowType) {
            case 2:
                share();
                break;
            case 5:
                move();
                break;
        }
    }

    public void showAllOrMyUpload() {
        // Flips between own uploads and all content and reloads from the start; initView must have
        // run, since mDataBinder is not null-checked here.
        parameter.isShowMyUpload = !parameter.isShowMyUpload;
        mDataBinder.resetData();
    }

    public void search(ColorFiltButton filtButton, iAsyncCallListener onFinish) {
        if (!isSearching) {
            showSearchDialog(filtButton, onFinish);
        } else {
            cancelSearch(filtButton, onFinish);
        }
    }

    /**
     * Input dialog with an empty initial value; the entered key goes to applySearchKey.
     */
    private void showSearchDialog(ColorFiltButton filtButton, iAsyncCallListener onFinish) {
        //启动search dialog;
        new MInputDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "",
                SkinResourcesUtils.getString(AppResources.string.message_tst_input_name),
                key -> applySearchKey(filtButton, onFinish, key)
        ).show();

    }

    /**
     * Stores the key, turns the button label into cancel, and reloads from the first page so the
     * key takes effect. onFinish must be non-null and receives true.
     */
    private void applySearchKey(ColorFiltButton filtButton, iAsyncCallListener onFinish, String key) {
        mSearchKey = key;
        isSearching = true;
        SkinResourcesUtils.setText(filtButton, AppResources.string.button_q_xiao);
        resetData();
        filtButton.resetState();
        onFinish.onFinish(isSearching);
    }

    /**
     * filtButton may be null here, but onFinish may not; onFinish receives false after the
     * unfiltered reload.
     */
    private void cancelSearch(ColorFiltButton filtButton, iAsyncCallListener onFinish) {
        mSearchKey = null;
        isSearching = false;
        if (null != filtButton) {
            SkinResourcesUtils.setText(filtButton, AppResources.string.button_s_suo);
            filtButton.resetState();
        }
        resetData();
        onFinish.onFinish(isSearching);
    }

    /**
     * Null-safe, so search and move callbacks can call it even before the grid exists.
     */
    public void resetData() {
        if (mDataBinder != null) {
            mDataBinder.resetData();
        }
    }

    /**
     * 批量操作  分享 删除
     */
    public void reload(int showType) {
        // The mode changes only once the grid exists. Mode 0 drops the selection, and mode 5 warns
        // when no movable item is loaded but still enters the mode. reloadData then redraws every
        // cell with the new mode's markers.
        if (mDataBinder != null) {
            this.mShowType = showType;
            if (0 == mShowType) {
                mSelectedPaper.clear();
            } else if (5 == mShowType) {
                if (!hasMoveItem()) {
                    ToastUtils.toastShort(getActivity(), AppResources.string.message_tst_no_movable_musiccourse);
                }
            }
            mDataBinder.reloadData();
        }
    }

    /**
     * Only the items already loaded are checked; it returns true as soon as one entry is neither a
     * folder nor a courseware group.
     */
    private boolean hasMoveItem() {
        if (mDataBinder != null) {
            for (Paper paper : mDataBinder.getDataList()) {
                if (!paper.isFolder() && !paper.isCoursewareGroup()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void resetStatus() {
        super.resetStatus();
        // Unlike resetData, this dereferences mDataBinder directly, so it needs initView to have
        // run.
        mDataBinder.resetCurrentPageData();
    }

    @Override
    public void onRequesterData(int i, int i1, iArrayDataReceiver<Paper> receiver) {
        // Class content takes priority: with mShowClassData set, isShowMyUpload is ignored.
        if (parameter.mShowClassData) {
            DCPService.sFolderService.getClassContent(parameter.mClassGroupInfo.id, eQueryMeidaType.show_tutorial,
                    i, i1,
                    mSearchKey, (response, e) -> {
                        if (ServiceUtils.checkServiceResponse(getActivity(), response, e,
                                SkinResourcesUtils.getString(AppResources.string.message_tst_get_create_product))) {
                            receiver.receiveArray(response.papers, null);
                        } else {
                            receiver.receiveArray(null, new LSError(response, e));
                        }
                    });
        } else if (parameter.isShowMyUpload) {
            DCPService.coursewareService.getSelfCourseware(i, i1, mSearchKey,
                    eCategoryType.courseware_inst_all, (response, e) -> {
                        if (ServiceUtils.checkServiceResponse(getActivity(), response, e,
                                SkinResourcesUtils.getString(AppResources.string.message_tst_get_create_product))) {
                            receiver.receiveArray(response.papers, null);
                        } else {
                            receiver.receiveArray(null, new LSError(response, e));
                        }
                    });
        } else {
            DCPService.coursewareService.getSchoolCoursewares(i, i1, mSearchKey, eCategoryType.courseware_inst_all,
                    (response, e) -> {
                        // The school branch checks the response without the activity and builds
                        // its error from the exception alone.
                        if (ServiceUtils.checkServiceResponse(response, e,
                                SkinResourcesUtils.getString(AppResources.string.description_hqkj))) {
                            receiver.receiveArray(response.papers, null);
                        } else {
                            receiver.receiveArray(null, new LSError(e));
                        }
                    });
        }
    }

    @Override
    public void setCellVisible(View view, boolean b) {

    }

    @Override
    public Class<?> getCellClass() {
        return MusicCoursewareCell.class;
    }

    @Override
    public void updateCellView(int index, View cellView, Paper data) {
        // The tag is a MusicCoursewareCell only for views made by createCellView; other views are
        // left untouched.
        if (cellView.getTag() instanceof MusicCoursewareCell) {
            MusicCoursewareCell cell = (MusicCoursewareCell) cellView.getTag();
            cell.titleDesc.setText(data.title);
            RelativeLayout.LayoutParams arlCoverBg;
            // Folders and groups get a taller scaled cover area (194 vs 166) with a bottom margin,
            // a centred title, a folder cover image and an empty bottom line. Their label text is
            // set but the label stays hidden.
            if (data.isCoursewareGroup() || data.isFolder()) {// 加上文件夹
                arlCoverBg = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, Global.var.scale.size().scaleY(194));
                arlCoverBg.bottomMargin = Global.var.scale.padding().scaleY(10);
                cell.arlCoverBg.setLayoutParams(arlCoverBg);
                cell.titleDesc.setGravity(Gravity.CENTER);
                Global.imageLoader.displayFolderCove(data.snapshotUrl, cell.coverImage, AppResources.drawable.ls_img_cover_folder_icon);
                cell.bottomDesc.setText("");
                cell.labelTv.setBackgroundColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_book_label_pink));
                cell.labelTv.setText(SkinResourcesUtils.getString(AppResources.string.description_jcj));
                setViewVisible(cell.labelTv, false);
            } else {
                arlCoverBg = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, Global.var.scale.size().scaleY(166));
                arlCoverBg.bottomMargin = 0;
                cell.arlCoverBg.setLayoutParams(arlCoverBg);
                cell.titleDesc.setGravity(Gravity.LEFT);
                Global.imageLoader.displayBookCover(data.snapshotUrl, cell.coverImage,false);
                // The "uploaded by" line with the author's nickname is written only for
                // non-members.
                if (!Global.user.amIMember()) {
                    cell.bottomDesc.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_upload_music_or_course), data.user.nickname));
                }
                setViewVisible(cell.labelTv, false);
            }


            cell.bottomDesc.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_light));
            // The bottom description is hidden whenever a class group is set.
            setViewVisible(cell.bottomDesc, parameter.mClassGroupInfo == null);

            setViewVisible(cell.flag, data.contentType == eContentType.AgcShow);
            setViewVisible(cell.deleteIv, 1 == mShowType);
            SkinResourcesUtils.setImageResource(cell.deleteIv, AppResources.drawable.ls_icon_agc_del);
            // The select marker shows in move mode for anything but groups and always in share
            // mode. In batch-select mode it shows for non-folder items, except AgcShow items when
            // eFrom is "eFromArea". For example, mode 0 from the area screen with an AgcShow item
            // gives hidden.
            setViewVisible(cell.selectedIv, ((5 == mShowType && !data.isCoursewareGroup()) || 2 == mShowType || (isSelectMode()
                    && (!isDataCourseware(data)
                    && (TextUtils.isEmpty(parameter.eFrom) || !parameter.eFrom.equals("eFromArea")
                    || (parameter.eFrom.equals("eFromArea") && data.contentType != eContentType.AgcShow))
            ))));

            setViewVisible(cell.sortIndexView, 6 == mShowType);
            setViewVisible(cell.moreIcon, isShowMoreIcon(cell, data));
            // The checked or unchecked icon follows membership in mSelectedPaper.
            SkinResourcesUtils.setImageResource(cell.selectedIv,
                    mSelectedPaper.contains(data) ? AppResources.drawable.ls_cell_theme_new_selected : AppResources.drawable.ls_cell_theme_new_normal);

            //如果时音乐界面跳转过来的。有音乐的颜色自定展示
            if ("eFromListenMusic".equals(parameter.eFrom)) {
                if (data.hasAudio) {
                    cell.selectedIv.setVisibility(View.VISIBLE);
                } else {
                    cell.selectedIv.setVisibility(View.GONE);
                }
            }

            // In class browse mode, unless coming from the music, lecture-book or practise-select
            // screens, a plus icon marks only the papers already added through onSelectLesson.
            if (mShowType == 0 && parameter.mClassGroupInfo != null && !"eFromListenMusic".equals(parameter.eFrom) && !"eFromLetureBooks".equals(parameter.eFrom) && !"eFromPractiseSelect".equals(parameter.eFrom)) {
                if (mSelectedPaper.contains(data)) {
                    SkinResourcesUtils.setImageResource(cell.selectedIv, AppResources.drawable.ls_plus_btn);
                    cell.selectedIv.setVisibility(View.VISIBLE);
                } else {
                    cell.selectedIv.setVisibility(View.GONE);
                }
            }
            // The sort weight is always written but shown only in sort mode (6).
            cell.sortIndexView.setTextSize(24);
            cell.sortIndexView.setText(String.valueOf(data.sortWeight));

            // showCellMenu reads the dialog position from its second argument, which is the whole
            // cell view here, so the function dialog anchors at the cell.
            cell.moreIcon.setOnClickListener(v -> showCellMenu(data, cellView, v));

            // In share, move and delete modes the more icon is enabled only while the mode's
            // marker is hidden, so a cell can't be both picked and opened. Sort mode leaves the
            // enable state alone.
            if (2 == mShowType || 5 == mShowType) {
                UIUtils.enableImageButton(cell.moreIcon, cell.selectedIv.getVisibility() != View.VISIBLE);
            } else if (1 == mShowType) {
                UIUtils.enableImageButton(cell.moreIcon, cell.deleteIv.getVisibility() != View.VISIBLE);
            } else if (mShowType == 0) {
                UIUtils.enableImageButton(cell.moreIcon, true);
            }
        }
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // Each cell uses ls_book_default as its default cover.
        MusicCoursewareCell cell = new MusicCoursewareCell(AppResources.drawable.ls_book_default);
        return cell.createCellView(getLayoutInflater(), parent);
    }

    /**
     * True for folder and courseware-group entries; these are left out of batch-select markers.
     */
    private boolean isDataCourseware(Paper paper) {
        return paper.isFolder() || paper.isCoursewareGroup();
    }

    private boolean isSelectMode() {
        // Batch selection needs both a listener and batchSubmit() returning true.
        return null != parameter.mSelectLessonListener && parameter.mSelectLessonListener.batchSubmit();
    }

    /**
     * The more icon needs all of these to hold: the cell is not in action mode, own uploads are
     * shown, there is no selection listener, the item is not a folder, group or AgcShow, and the
     * role check passes.
     */
    private boolean isShowMoreIcon(MusicCoursewareCell cell, Paper paper) {
        boolean showMyUpload = parameter.isShowMyUpload;
        boolean courseWareSelectFromZhiBo = parameter.mSelectLessonListener != null;
        boolean paperCourseWare = paper.isCoursewareGroup() || paper.isFolder();
        boolean selectMode = cell.isInActionMode();
        boolean agcShow = paper.contentType == eContentType.AgcShow;

        return !selectMode && showMyUpload && !courseWareSelectFromZhiBo && !paperCourseWare && !agcShow && isteacherShowMore(paper);

    }

    /**
     * In personal space, a teacher sees the icon only on papers whose userId equals their own, and
     * a member never sees it. In class space only members see it; every other combination returns
     * false.
     */
    private boolean isteacherShowMore(Paper paper) {
        if (!parameter.mShowClassData) {//个人空间
            if (Global.user.amITeacher()) {
                return paper.user.userId.equals(Global.user.profile.userId);
            }
            if (Global.user.amIMember()) {
                return false;
            }
        } else {
            if (Global.user.amIMember()) {
                return true;
            }
        }
        return false;
    }

    private boolean handleCellClick(int index, Paper data) {
        switch (mShowType) {
            case 0:
                // In browse mode, folders and groups open as children unless mCanAddFolder is set;
                // everything else goes to the selection listener, if there is one.
                if ((data.isCoursewareGroup() || data.isFolder()) && !parameter .mCanAddFolder) {
                    if (null != parameter.mSubviewStock) {
                        // The child inherits the class, stack, listener, origin, category and
                        // source flags, and is always shown not full screen.
                        InnerCoursewareSubview.Parameter parameter1 = new InnerCoursewareSubview.Parameter();
                        parameter1.folderPaper = data;
                        parameter1.mAgcType = eAgcType.tutorial;
                        parameter1.mClassGroupInfo = this.parameter.mClassGroupInfo;
                        parameter1.mIsFullScreen = false;
                        parameter1.mSubviewStock = this.parameter.mSubviewStock;
                        parameter1.mSelectLessonListener = this.parameter.mSelectLessonListener;
                        parameter1.eFrom = this.parameter.eFrom;
                        parameter1.categoryId = this.parameter.categoryId;
                        parameter1.isShowMyUpload = isShowMyUpload();
                        InnerCoursewareSubview childSubview = new InnerCoursewareSubview(mHostActivity, parameter1);
                        this.parameter.mSubviewStock.push(childSubview);
                    } else {
                        MusicCourseActivity.startInnerCoursewareActivty(mHostActivity, true, data.title, data.contentId, eAgcType.tutorial, data.snapshotUrl, parameter.mShowCreateItem, parameter.showSearch, parameter.mClassGroupInfo,  isShowMyUpload(),
                                data);
                    }
                } else {
                    if (null != parameter.mSelectLessonListener) {
                        // Whether the lesson may be picked is decided asynchronously;
                        // onCanSelectLesson does the rest only when allowed.
                        parameter.mSelectLessonListener.canSelectLesson(data.toAgcSimpleLesson(), 0,
                                canSelect -> onCanSelectLesson(data, canSelect));
                    }
                }
                break;
            case 1:
                // The delete target depends on the source: a class share is removed by shareId,
                // own uploads use deletePaperAgc, and school coursewares use
                // deleteSchoolCourseware.
                if (parameter.mClassGroupInfo != null) {
                    DCPService.shareService.removeShare(data.shareId, (response, e) -> {
                        if (ServiceUtils.checkServiceResponse(response, e, "")) {
                            if (mDataBinder != null) {
                                mDataBinder.resetCurrentPageData();
                                if (mDataBinder.getDataCount() == 0) {
                                    mDataBinder.setShowNoDataView(false);
                                }
                            }
                        }
                    });
                } else if (isShowMyUpload()) {
                    new CoursewareHelper().deletePaperAgc(getActivity(), data, this::onDeleteFinished);
                } else {
                    new CoursewareHelper().deleteSchoolCourseware(getActivity(), data, 0, this::onDeleteFinished);
                }
                break;
            case 2:
                multiSelect(data);
                break;
            case 5:
                // Move mode skips courseware groups but still lets folders toggle, matching the
                // marker rule in updateCellView.
                if (!data.isCoursewareGroup()) {
                    multiSelect(data);
                }
                break;
            case 6:
                // Sort edits are offered here only when own uploads are not shown.
                if (!parameter.isShowMyUpload) {
                    showSortDialog(data);
                }
                break;
        }
        return false;
    }

    /**
     * A refused lesson is ignored. Batch mode toggles the paper and also reports it through
     * selectLessons. In a class from the live or custom-select screens it is picked singly. In
     * other class use, onSelectLesson's callback adds the paper once and redraws so the plus
     * marker appears. Outside a class it is also picked singly.
     */
    private void onCanSelectLesson(Paper data, boolean canSelect) {
        if (canSelect) {
            if (parameter.mSelectLessonListener.batchSubmit()) {
                multiSelect(data);
                parameter.mSelectLessonListener.selectLessons(data.toAgcSimpleLesson(), 0);
                return;
            }
            if (parameter.mClassGroupInfo != null) {
                if (!TextUtils.isEmpty(parameter.eFrom) && (parameter.eFrom.equals("eFromZhibo") || parameter.eFrom.equals("eFromCustomSelect"))) {
                    singleSelect(data);
                    return;
                }
                parameter.mSelectLessonListener.onSelectLesson(data.toAgcSimpleLesson(), SelectType.Def, 0, 0, success -> {
                    if (mSelectedPaper == null) {
                        mSelectedPaper = new ArrayList<>();
                    }
                    if (!mSelectedPaper.contains(data)) {
                        mSelectedPaper.add(data);
                    }
                    if (mDataBinder != null) {
                        mDataBinder.reloadData();
                    }
                });
                return;
            }
            singleSelect(data);
        }
    }

    /**
     * The current page reloads either way; only a successful delete also checks whether the page
     * is now empty.
     */
    private void onDeleteFinished(boolean success) {
        if (success) {
            if (mDataBinder != null) {
                mDataBinder.resetCurrentPageData();
                if (mDataBinder.getDataCount() == 0) {
                    mDataBinder.setShowNoDataView(false);
                }
            }
        } else {
            if (mDataBinder != null) {
                mDataBinder.resetCurrentPageData();
            }
        }
    }

    private void singleSelect(Paper data) {
        parameter.mSelectLessonListener.selectLesson(data.toAgcSimpleLesson(), 0);
    }

    /**
     * Toggles membership and redraws. In share mode new picks are inserted at the front: selecting
     * A then B gives [B, A] in mode 2 but [A, B] in mode 5.
     */
    private void multiSelect(Paper data) {
        if (null == mSelectedPaper)
            mSelectedPaper = new ArrayList<>();
        if (mSelectedPaper.contains(data))
            mSelectedPaper.remove(data);
        else {
            if (mShowType == 2) {
                mSelectedPaper.add(0, data);
            } else {

                mSelectedPaper.add(data);
            }
        }
        if (null != mDataBinder)
            mDataBinder.reloadData();
    }

    private void showSortDialog(Paper paper) {
        // The prompt shows the paper's current sortWeight; the entered text goes to
        // applySortWeight.
        MInputDialog mInputDialog = new MInputDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.menu_text_p_xu), "",
                String.format(SkinResourcesUtils.getString(AppResources.string.message_dia_show_current_num_input_new_num_enq_d), paper.sortWeight),
                value -> applySortWeight(paper, value));
        mInputDialog.show();
    }

    /**
     * 排序
     */
    private void applySortWeight(Paper data, String value) {
        // Rejects null, non-numeric input and numbers at or below zero; for example "0" and "abc"
        // only produce the retry toast.
        if (null == value || !CheckUtil.checkNum(value.trim()) || Utils.safeParseInt(value.trim()) <= 0) {
            ToastUtils.toastShort(getActivity(), AppResources.string.message_tst_input_right_serial_num);
        } else {
            // Class shares are sorted by group and shareId, own uploads by shareId, and school
            // coursewares by contentId and contentType.
            if (parameter.mClassGroupInfo != null) {
                DCPService.shareService.sortGroupShares(parameter.mClassGroupInfo.id, data.shareId,
                        value, eQueryMeidaType.show_tutorial, this::onSortFinished);
            } else {
                if (isShowMyUpload()) {
                    DCPService.coursewareService.sortCourseware(data.shareId,
                            value, this::onSortFinished);
                } else {
                    DCPService.coursewareService.sortCoursewareOfSchool(data.contentId,
                            data.contentType, value, eCategoryType.courseware_inst_all, this::onSortFinished);
                }
            }
        }
    }

    // 排序请求结束后刷新当前页，失败时提示重试
    private void onSortFinished(ServiceResponse response, Exception e) {
        if (ServiceUtils.checkServiceResponse(getActivity(), response, e, SkinResourcesUtils.getString(AppResources.string.menu_text_p_xu))) {
            // On success, only the current page reloads so the new order appears.
            mDataBinder.resetCurrentPageData();
            return;
        }
        ToastUtils.toastShort(getActivity(), AppResources.string.message_tst_sort_fail_again);
    }

    public void showCellMenu(Paper data, View v, View cellViews) {
        // Members always get the float menu. For others, AgcShow opens directly, Agc opens
        // directly in class data and through the function dialog otherwise, and any other content
        // type does nothing.
        if (Global.user.amIMember()) {
            showFloatMenu(data.toShare(), v);
        }else {
            eContentType contentType = data.contentType;

            if (contentType == eContentType.AgcShow) {
                openAgc(data.toShare());
            } else if (contentType == eContentType.Agc) {
                if (parameter.mShowClassData) {
                    openAgc(data.toShare());
                } else {
                    OpenLessonFuncDialogUtil util = new OpenLessonFuncDialogUtil();
                    int[] location = new int[2];
                    // The dialog is placed at v's window coordinates with a scaled size of 227 by
                    // 367.
                    v.getLocationInWindow(location);
                    mOpenLessonFunctionDialog = util.getMusicCourseFuncDialog(mHostActivity,
                            AppResources.layout.dialog_music_course_select_funtion,
                            location[0], location[1],
                            Global.var.scale.size().scaleX(227),
                            Global.var.scale.size().scaleY(367),
                            false, eAgcType.tutorial,
                            view -> openAgc(data.toShare()),
                            null,
                            view -> updateAgc(data));
                    // Kept in mOpenLessonFunctionDialog so that the open and update actions can
                    // dismiss it.
                    mOpenLessonFunctionDialog.show();


                }
            }

        }
    }

    private void showFloatMenu(SShare shareData, View view) {
        // AgcShow items skip the menu and go straight to openAgc.
        if (shareData.contentType == eContentType.AgcShow) {
            openAgc(shareData);
            return;
        }
        // Builds service parameters from the share's own domain and server id for the make-music
        // action.
        ServiceParam safeServiceParam = BookUtils.getSafeServiceParam(shareData.domain, shareData.serverId);
        OpenLessonDialogHelper.build(getActivity())
                .addItem(OpenLessonDialogHelper.addReadItem(v -> openAgcFromMenu(shareData, v), AppResources.string.button_c_kan))
                .addItem(OpenLessonDialogHelper.addMakeMusicItem(false, v -> loadAgcFromMenu(safeServiceParam, shareData, v)))
                .floatAt(view);
    }

    public void loadAgcFromMenu(ServiceParam param, SShare shareData, View view) {
        // The loading indicator is dismissed as soon as the callback runs, before the result is
        // checked. The content is played only when there is no exception and the response is
        // non-null; any other case goes to the error handler.
        showLoading();
        DCPService.agcService.getAgcFromAgc(param, shareData.mediaId, shareData.contentType, (response, e) -> {
            dismissLoading();
            if (e == null && response != null) {
                playAgc(shareData, response.content);
                return;
            }
            ServiceUtils.checkRequestServiceResponse(getActivity(), response, e);
        });
    }

    private void openAgc(SShare shareData) {
        // Only non-AgcShow content is opened through BookViewUtils, with no record kept; in every
        // case any open function dialog is then dismissed.
        if (shareData.contentType != eContentType.AgcShow) {
            BookViewUtils.openAgcCourse(getActivity(), new BookViewUtils.ExplainAgcParam(shareData), eLoadStoryType.noRecord,
                    finished -> {
                    });
        }
        if (null != mOpenLessonFunctionDialog) mOpenLessonFunctionDialog.dismiss();
    }

    private void playAgc(SShare shareData, SAgcContent content) {
    }
}
