/*
 * Shows course papers in a pull-to-refresh grid and loads them from one of three services, chosen
 * by the Parameter flags: class shares, the user's own uploads, or the school-wide list. Each
 * request carries the current lock password. One integer viewMode is shared by bindCell,
 * onPaperItemClicked and onConfirmClick, and decides whether a tap opens, deletes, toggles a
 * selection for sharing or moving, or edits a sort weight. selectedPapers holds that selection
 * until a confirm action uses it. When a SelectLessonListener is supplied, taps go to the listener
 * instead of opening content, and onConfirmSelection returns the result to the hosting activity.
 * Option menus lead to viewing, editing, or a chain of permission, download and upload steps.
 */
package com.quanevan.tyty.inst.ui.mine;

import a5.PermissionHelper;
import a5.ToastUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ba.ListController;
import ba.PagedDataSource;

import cd.PracticePresenter;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eCategoryType;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.social.model.eShareGroupType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.tools.NumberUtils;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.MusicCourseActivity;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;
import com.quanevan.tyty.inst.ui.group.ActionSheet;
import com.quanevan.tyty.inst.ui.group.MenuPopup;
import com.quanevan.tyty.inst.ui.group.SelectDialog;
import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CreateModeSelector;
import com.quanevan.tyty.inst.ui.select.media.iListener.SelectType;
import com.zhy.autolayout.AutoRelativeLayout;

import da.ResourceLoader;

import gc.HistoryPlayList;

import listener.SelectLessonListener;

import upload.FinishCallback;
import upload.ResultCallback2;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mf.AttachedAgcInfo;

import n1.ClickTracker;

import oa.LayoutSelector;

import u4.ContentSwitcher;

import download2.DownloadSession;

import w9.ReportDialogHelper;
import w9.ShareAction;

import courseware.CoursewareAdder;

import xp.ResourceUtils2;

import y9.FontUtils;

import share.ShareHelper;

/**
 * This object is passed as both data-source arguments to the ListController, so it supplies cell
 * views through getCellClass, createCellView and bindCell, and supplies rows through loadData.
 */
public class SchoolCommonCourseSubview extends PracticePresenter implements ListDataSource<Paper>, PagedDataSource<Paper>
{
    /**
     * Stays null until onCreate runs, which is why the public refresh and mode methods check it
     * before use.
     */
    private ListController<Paper, GridView> listController;

    /**
     * The values used are 0 default browsing, 1 delete, 2 share selection, 5 move selection and 6
     * sort weight. onPaperItemClicked has no branch for any other stored value, so such a value
     * makes taps do nothing.
     */
    private int viewMode = 0;
    /**
     * Membership is tested with contains and remove, so it depends on Paper equality. In share
     * mode (2) new picks are inserted at the front; in other modes they are appended.
     */
    private List<Paper> selectedPapers = new ArrayList<>();

    /**
     * locked and lockPassword are always changed together, by onLockPasswordInput and
     * unlockPaperInput.
     */
    private boolean locked;
    /**
     * Sent with every loadData request for all three sources; it is null while unlocked.
     */
    private String lockPassword;

    /**
     * Shared with nested subviews through the values copied into them. setShowMyUpload changes it
     * in place, so later loads and binds see the new flag.
     */
    private Parameter parameter;
    /**
     * Holds the last menu popup built in onPaperOptionClicked, so openShare and openPaperAgc can
     * dismiss it after starting their target.
     */
    private SelectDialog selectDialog;
    /**
     * Created on first use in requestVideoAgc and reused after that.
     */
    private ResourceLoader resourceLoader;

    /**
     * Configuration read throughout the subview. When mShowClassData is set, mClassGroupInfo must
     * be non-null, because loadData reads its id.
     */
    public static class Parameter implements Serializable
    {
        public SGroupInfo mClassGroupInfo;

        public boolean mShowClassData;
        public ContentSwitcher mSubviewStock;
        public SelectLessonListener mSelectLessonListener;
        /**
         * Defaults to true. It decides whether the empty view may show the upload hint and is
         * forwarded when a folder is opened as an activity.
         */
        public boolean mShowCreateItem = true;
        /**
         * Picks 5 grid columns when true and 4 when false.
         */
        public boolean mIsFullScreen = true;
        /**
         * Compared against fixed literals such as "eFromArea" and "eFromListenMusic". A null or
         * empty value matches none of them.
         */
        public String eFrom;
        public String categoryId;
        public boolean isShowMyUpload;
        public boolean mCanAddFolder;
        public boolean showSearch;
    }

    public SchoolCommonCourseSubview(BaseActivity activity, Parameter parameter) {
        super(activity);
        this.parameter = parameter;
    }

    @Override
    protected void onCreate()
    {
        super.onCreate();
        // The eContentStyle.ePullToRefreshGrid style is what makes the cast to
        // PullToRefreshGridView valid.
        PullToRefreshGridView pullToRefreshGridView = (PullToRefreshGridView) createContentView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        GridView grid = pullToRefreshGridView.getRefreshableView();
        int numColumns = parameter.mIsFullScreen ? 5 : 4;
        grid.setNumColumns(numColumns);
        listController = new ListController<Paper, GridView>(getActivity2(), this, this, pullToRefreshGridView, 20);
        listController.init();
        // Every tap goes to onPaperItemClicked, which always returns false.
        listController.setOnItemClickListener((v, item) -> onPaperItemClicked(v, item));
        if (parameter.mShowCreateItem) {
            // The extra hint line is shown only in my-upload mode. The school and class lists get
            // a null hint.
            String defaultHint = isMyUploadMode() ? ResourceUtils2.getString(R.string.nodata_message_content_no_music_course_tips) : null;
            listController.setEmptyView(R.drawable.ls_default_works_icon,
                    ResourceUtils2.getString(R.string.nodata_message_header_no_course),
                    defaultHint);
        } else {
            listController.setEmptyView(R.drawable.ls_default_works_icon, ResourceUtils2.getString(R.string.nodata_message_header_no_course), null);
        }

        // Any notification with id 27 reloads the list. Its name and payload are ignored.
        registerEvent(27, (notificationName, object) -> onRefreshEvent(notificationName, object));
    }

    // 我的上传模式
    public boolean isMyUploadMode(){
        return parameter.isShowMyUpload;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The activity state is reset only when the host activity is actually finishing.
        // Destroying the subview while the activity stays alive leaves that state as it is.
        if (getActivity2() != null && getActivity2().isFinishing()) {
            getActivity2().resetState();
        }
    }

    public void refreshGrid() {
        if(listController != null){
            listController.refresh();
        }
    }

    private void onRefreshEvent(int notificationName, Object object){
        if(listController != null){
            listController.refresh();
        }
    }

    @Override
    public void onShow()
    {
        super.onShow();
        // Reloads every time the subview is shown. listController is not null-checked here, so
        // onCreate must have run first.
        listController.refresh();
    }

    public void setViewMode(int viewMode) {
        // Before onCreate the call is ignored completely, and not even viewMode is stored.
        if(listController == null){
            return;
        }

        this.viewMode = viewMode;

        if (viewMode == 0)
        {
            // Returning to mode 0 drops any selection built up in modes 2 or 5.
            selectedPapers.clear();
        }
        else if (viewMode == 5)
        {
            //判断能否有可移动的内容
            if (!hasSelectableContent()){
                ToastUtils.toastShort(getActivity2(),R.string.message_tst_no_movable_musiccourse);
            }
        }
        // Rebinds the visible cells so the delete, select and sort markers match the new mode.
        listController.notifyDataChanged();
    }

    @Override
    public Class<?> getCellClass() {
        return HistoryPlayList.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // Each new cell uses the default book drawable as its placeholder cover.
        HistoryPlayList historyList = new HistoryPlayList(R.drawable.ls_book_default);
        return historyList.inflate(getLayoutInflater(), parent);
    }

    @Override
    public void bindCell(int position, View paperView, Paper paper) {
        // A view whose tag is not a HistoryPlayList holder is left as it is.
        if (!(paperView.getTag() instanceof HistoryPlayList))
            return;

        final HistoryPlayList cell = (HistoryPlayList) paperView.getTag();
        cell.titleText.setText(paper.title);
        // Plain papers get a 166-unit scaled frame with no bottom margin and left-aligned titles.
        // Folders and courseware groups get a 194-unit frame, a 10-unit margin, centered titles
        // and a folder cover placeholder.
        if (!paper.isCoursewareGroup() && !paper.isFolder()) {
            RelativeLayout.LayoutParams framerParams = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AppContext.AppFlags.screenAdapter.layoutScaler().scaleHeight(166));
            framerParams.bottomMargin = 0;
            cell.frameLayout.setLayoutParams(framerParams);
            cell.titleText.setGravity(Gravity.LEFT);
            AppContext.imageLoader.load(paper.snapshotUrl, cell.coverImage, false);
            // For managers the author text is not rewritten here, so a recycled cell keeps its
            // earlier text. Its visibility is still set below.
            if (!AppContext.AppSession.isManager()){
                String nickName = paper.user.nickname;
                cell.authorText.setText(String.format(ResourceUtils2.getString(R.string.description_upload_music_or_course),nickName));
            }
            setViewVisible(cell.tagImage, false);
        }else {
            RelativeLayout.LayoutParams framerParams = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AppContext.AppFlags.screenAdapter.layoutScaler().scaleHeight(194));
            framerParams.bottomMargin = AppContext.AppFlags.screenAdapter.marginScaler().scaleHeight(10);
            cell.frameLayout.setLayoutParams(framerParams);
            cell.titleText.setGravity(Gravity.CENTER);
            AppContext.imageLoader.displayWithDefault(paper.snapshotUrl, cell.coverImage, R.drawable.ls_img_cover_folder_icon);
            cell.authorText.setText("");
            cell.tagImage.setImageDrawable(ResourceUtils2.getDrawable(LayoutSelector.select(R.drawable.ls_tag_course_anthology, R.drawable.ls_tag_course_anthology_portrait)));
            setViewVisible(cell.tagImage,false);
        }
        cell.authorText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_light));
        // The author line shows only outside a class group.
        setViewVisible(cell.authorText, parameter.mClassGroupInfo == null);
        setViewVisible(cell.showTypeImage, paper.contentType == eContentType.AgcShow);

        setViewVisible(cell.deleteImage, 1 == viewMode);
        ResourceUtils2.setImage(cell.deleteImage, R.drawable.ls_icon_agc_del);
        // The select icon shows in three cases: mode 5 for anything except a courseware group
        // (folders included); mode 2 for every item; confirm-style lesson selection for plain
        // papers. In that last case AgcShow papers are excluded when eFrom is "eFromArea". For
        // example, eFrom "eFromArea" with an AgcShow paper hides it.
        setViewVisible(cell.selectImage, (5 == viewMode && !paper.isCoursewareGroup()) || (2 == viewMode) ||
                (isSelectLessonMode() &&!isFolderOrGroup(paper) &&
                        (TextUtils.isEmpty(parameter.eFrom) || !parameter.eFrom.equals("eFromArea") ||
                                (parameter.eFrom.equals("eFromArea") && paper.contentType != eContentType.AgcShow))));

        setViewVisible(cell.sortText, 6 == viewMode);  //6:排序

        setViewVisible(cell.optionButton, canShowOptionButton(cell, paper));

        // The icon image tracks membership in selectedPapers whether or not the icon is visible.
        ResourceUtils2.setImage(cell.selectImage, selectedPapers.contains(paper) ? R.drawable.ls_cell_theme_new_selected : R.drawable.ls_cell_theme_new_normal);

        // In the listen-music flow, the paper's audio flag alone decides the select icon's
        // visibility, overriding the rule above.
        if ("eFromListenMusic".equals(parameter.eFrom)) {
            cell.selectImage.setVisibility(paper.hasAudio ? View.VISIBLE : View.GONE);
        }

        // This runs after the earlier rules, so in default mode inside a class group it has the
        // last word. Papers added through addSelectedPaper show a plus marker, and all others hide
        // the icon.
        if (viewMode == 0 && parameter.mClassGroupInfo != null && !"eFromListenMusic".equals(parameter.eFrom) && !"eFromLetureBooks".equals(parameter.eFrom)
                                                                                && !"eFromPractiseSelect".equals(parameter.eFrom)) {
            if (selectedPapers.contains(paper)) {
                ResourceUtils2.setImage(cell.selectImage, R.drawable.ls_plus_btn);
                cell.selectImage.setVisibility(View.VISIBLE);
            } else {
                cell.selectImage.setVisibility(View.GONE);
            }
        }

        cell.sortText.setTextSize(24);
        // Filled on every bind, but only visible in mode 6.
        cell.sortText.setText(String.valueOf(paper.sortWeight));

        // Rebound on each bind so that a recycled view acts on the paper it currently shows.
        cell.optionButton.setOnClickListener(v -> onPaperOptionClicked(paper, paperView, v));

        // While the cell's select icon (modes 2 and 5) or delete icon (mode 1) is visible, the
        // option button is disabled. Mode 6 matches no branch, so the enabled state is not set
        // there.
        if(2 == viewMode || 5 == viewMode) {
            FontUtils.setEnabled(cell.optionButton, cell.selectImage.getVisibility() == View.VISIBLE ? false: true);
        }else if (1 == viewMode) {
            FontUtils.setEnabled(cell.optionButton, cell.deleteImage.getVisibility() == View.VISIBLE ? false: true);
        }else if (viewMode == 0){
            FontUtils.setEnabled(cell.optionButton, true);
        }
    }

    private boolean isFolderOrGroup(Paper paper){
        return paper.isFolder() || paper.isCoursewareGroup();
    }

    /**
     * Outside class data, a paper is the user's own when its userId equals the session user's. It
     * is false when no user is signed in. paper.user is dereferenced, so it must be set. For class
     * data, ownership means being a manager.
     */
    private boolean isOwnPaper(Paper paper){
        if (!parameter.mShowClassData) {
            if (AppContext.AppSession.user != null) {
                return paper.user.userId.equals(AppContext.AppSession.user.userId);
            }
            AppContext.AppSession.isManager();
            return false;
        }
        return AppContext.AppSession.isManager();
    }

    /**
     * Only in my-upload mode without a lesson listener, and only for a plain non-AgcShow paper the
     * user owns, does the option button show. A disabled cell never shows it.
     */
    private boolean canShowOptionButton(HistoryPlayList cell, Paper paper) {
        if (cell.isDisabled())
            return false;

        if (parameter.isShowMyUpload && parameter.mSelectLessonListener == null && !paper.isCoursewareGroup() &&
                !paper.isFolder() && paper.contentType != eContentType.AgcShow && isOwnPaper(paper)) {
            return true;
        }
        return false;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public void setCellVisible(View view, boolean visible) {
    }

    @Override
    public void loadData(int skip, int limit, DataCallback<Paper> callback) {
        // Class data goes through the class share service by group id. Otherwise the
        // isShowMyUpload flag picks between the user's own papers and the school-wide list, both
        // under eCategoryType.courseware_inst_all.
        if (parameter.mShowClassData) {
            ServiceApi.classService.getShares(parameter.mClassGroupInfo.id, eQueryMeidaType.show_tutorial, skip, limit, lockPassword, (response, exception) -> onClassListLoaded(callback, response, exception));
        } else {
            if (parameter.isShowMyUpload) // 自己上传的课程单元
                ServiceApi.coursewareService.loadMyPapers(skip, limit, lockPassword, eCategoryType.courseware_inst_all, (response, exception) -> onMyListLoaded(callback, response, exception));
            else
                ServiceApi.coursewareService.loadPapers(skip, limit, lockPassword, eCategoryType.courseware_inst_all, (response, exception) -> onSchoolListLoaded(callback, response, exception));
        }
    }

    /**
     * Uses isSuccess, which needs no activity, and on failure wraps only the exception. The other
     * two loaders call check with the activity and wrap both response and exception.
     */
    private static void onSchoolListLoaded(DataCallback callback, PapersResponse response, Exception exception)
    {
        boolean success = ResponseChecker2.isSuccess(response, exception, ResourceUtils2.getString(R.string.description_hqkj));
        if (success){
            callback.onLoaded(response.papers, null);
        }else {
            callback.onLoaded(null, new ResponseException(exception));
        }
    }

    /**
     * Callback for loadMyPapers. It passes the papers on success, or a ResponseException built
     * from both the response and the exception.
     */
    private void onMyListLoaded(DataCallback callback, PapersResponse response, Exception exception) {
        boolean success = ResponseChecker2.check(getActivity2(), response, exception, ResourceUtils2.getString(R.string.message_tst_get_create_product));
        if (success){
            callback.onLoaded(response.papers, null);
        } else {
            callback.onLoaded(null, new ResponseException(response, exception));
        }
    }

    /**
     * Same handling as onMyListLoaded, used for class shares.
     */
    private void onClassListLoaded(DataCallback callback, PapersResponse response, Exception exception) {
        boolean success = ResponseChecker2.check(getActivity2(), response, exception, ResourceUtils2.getString(R.string.message_tst_get_create_product));
        if (success){
            callback.onLoaded(response.papers, null);
        } else {
            callback.onLoaded(null, new ResponseException(response, exception));
        }
    }

    /**
     * Callback for removing a share from the group. On success it requests a reload and turns off
     * load-more when the controller then reports zero items. A failed removal changes nothing.
     */
    private void onPaperUpdated(BaseResponse response, Exception exception) {
        boolean success = ResponseChecker2.isSuccess(response, exception, "");
        if (success){
            if(listController != null){
                listController.refresh();
                if (listController.getCount() == 0) {
                    listController.setLoadMoreEnabled(false);
                }
            }
        }
    }

    /**
     * Callback for deleteMyCourseware. The list reloads whatever the outcome, and load-more is
     * turned off only after a success that leaves zero items.
     */
    private void refreshAfterAdd(boolean success) {
        if (listController != null) {
            listController.refresh();
            if (success && listController.getCount() == 0) {
                listController.setLoadMoreEnabled(false);
            }
        }
    }

    /**
     * Callback for deleteCourseware on the school list, with the same refresh rule as
     * refreshAfterAdd.
     */
    private void refreshAfterAppend(boolean success) {
        if (listController != null) {
            listController.refresh();
            if (success && listController.getCount() == 0) {
                listController.setLoadMoreEnabled(false);
            }
        }
    }

    // @return boolean 是否消费了事件
    private boolean onPaperItemClicked(int position, Paper paper) {
        switch (viewMode){
            case 0:       //默认视图模式
                // A folder or group opens only when mCanAddFolder is false. When it is true, the
                // folder falls through to the lesson-listener or openShare handling below, like a
                // plain paper.
                if (paper.isCoursewareGroup() || paper.isFolder()) {  //课程单位 或 文件夹
                    if (!parameter.mCanAddFolder) {
                        // With a subview stack, a nested InnerCoursewareSubview is pushed carrying
                        // this view's context. Without one, MusicCourseActivity is launched with
                        // equivalent values.
                        if (parameter.mSubviewStock != null) {
                            InnerCoursewareSubview.Parameter param = new InnerCoursewareSubview.Parameter();
                            param.folderPaper = paper;
                            param.mAgcType = eAgcType.tutorial;
                            param.mClassGroupInfo = parameter.mClassGroupInfo;
                            param.mIsFullScreen = false;
                            param.mSubviewStock = parameter.mSubviewStock;
                            param.mSelectLessonListener = parameter.mSelectLessonListener;
                            param.eFrom = parameter.eFrom;
                            param.categoryId = parameter.categoryId;
                            param.isShowMyUpload = isMyUploadMode();

                            InnerCoursewareSubview subview = new InnerCoursewareSubview(getActivity2(), param);

                            parameter.mSubviewStock.push(subview);
                        }else {
                            MusicCourseActivity.startInnerCourseware(getActivity2(),true, paper.title, paper.contentId,
                                    eAgcType.tutorial,paper.snapshotUrl, parameter.mShowCreateItem, parameter.showSearch,
                                    parameter.mClassGroupInfo,isMyUploadMode(), paper);
                        }
                        // Returning here keeps an opened folder from also reaching the lesson
                        // listener or openShare.
                        return false;
                    }
                }
                if (parameter.mSelectLessonListener != null)
                {
                    // The listener decides first; the outcome continues in onLessonSelectResult.
                    parameter.mSelectLessonListener.checkLesson(paper.toAgcSimpleLesson(), 0, selected -> onLessonSelectResult(paper, selected));
                }
                else
                {
                    openShare(paper.toShare());
                }
                break;

            case 1:     //delete
                // Inside a group the share record is removed by shareId. Otherwise the courseware
                // itself is deleted through the my-upload or school variant.
                if (parameter.mClassGroupInfo != null) {
                    // 群组中显示模式, 删除逻辑
                    ServiceApi.shareService.removeShare(paper.shareId, (response, exception) -> onPaperUpdated(response, exception));
                } else {
                    if (isMyUploadMode())
                        new CoursewareAdder().deleteMyCourseware(getActivity2(), paper, (success)-> refreshAfterAdd(success));
                    else
                        new CoursewareAdder().deleteCourseware(getActivity2(), paper, 0, (success)-> refreshAfterAppend(success));
                }
                break;

            case 2:   //share
                // Share mode toggles any item, folders and groups included.
                togglePaperSelection(paper);
                break;

            case 5:
                // Move mode skips courseware groups but accepts folders, matching the icon rule in
                // bindCell.
                if (!paper.isCoursewareGroup()) {
                    togglePaperSelection(paper);
                }
                break;

            case 6:
                //选择权重
                if (!parameter.isShowMyUpload) //我的上传课程单元没有这个功能
                    showSortWeightDialog(paper);

                break;

        }

        return false;
    }

    private void onLessonSelectResult(Paper paper, boolean ok) {
        // A refused check does nothing. Confirm-style listeners toggle both the local selection
        // and the listener's list. Inside a class group, "eFromZhibo" and "eFromCustomSelect"
        // select directly, and other group flows mark the paper through onLessonSelected. Outside
        // a group the lesson is selected directly.
        if (ok) {
            if (parameter.mSelectLessonListener.needConfirm()) {
                togglePaperSelection(paper);
                parameter.mSelectLessonListener.toggleLesson(paper.toAgcSimpleLesson(), 0);
            } else if (parameter.mClassGroupInfo != null) {
                if (!TextUtils.isEmpty(parameter.eFrom) && (parameter.eFrom.equals("eFromZhibo") ||
                        parameter.eFrom.equals("eFromCustomSelect"))) {
                    selectLessonDirect(paper);
                } else {
                    parameter.mSelectLessonListener.onLessonSelected(paper.toAgcSimpleLesson(), SelectType.Def, 0, 0, isSelect -> addSelectedPaper(paper, isSelect));
                }
            } else {
                selectLessonDirect(paper);
            }
        }
    }

    private void selectLessonDirect(Paper paper){
        parameter.mSelectLessonListener.selectLesson(paper.toAgcSimpleLesson(), 0);
    }

    private static void onStoryLoaded(boolean success) {
    }

    private void openShare(SShare share){
        // AgcShow content opens the review activity, told whether a class group is active. Other
        // content opens as a story with eLoadStoryType.noRecord. Either way, any open menu popup
        // is then dismissed.
        if (share.contentType == eContentType.AgcShow) {
            CustomeHomeworkReviewActivity.startWithShareNotUpdate(getActivity2(),share,parameter.mClassGroupInfo != null, (requestCode, data) -> onHomeworkResult(requestCode, data));
        }else {
            ShareHelper.openStory(getActivity2(), new ShareHelper.ShareInfo(share), eLoadStoryType.noRecord, loaded -> onStoryLoaded(loaded));
        }

        if (selectDialog != null)
            selectDialog.dismiss();
    }

    private static void onHomeworkResult(int requestCode, Intent data){

    }

    private boolean isSelectLessonMode() {
        // True only when a listener exists and asks for confirmation. In that mode, bindCell shows
        // select icons on plain papers.
        return parameter.mSelectLessonListener != null && parameter.mSelectLessonListener.needConfirm();
    }

    /**
     * Adds the paper once, ignoring duplicates and the ok flag, then rebinds so the plus marker
     * appears in default mode.
     */
    private void addSelectedPaper(Paper paper, boolean ok) {
            if (selectedPapers == null) {
                selectedPapers = new ArrayList<>();
            }

            if (!selectedPapers.contains(paper)) {
                selectedPapers.add(paper);
            }
            if (listController != null) {
                listController.notifyDataChanged();
            }
    }

    /**
     * Example: picking A then B gives [B, A] in mode 2 and [A, B] in other modes. Picking A again
     * removes it.
     */
    private void togglePaperSelection(Paper paper) {
        if (selectedPapers == null) {
            selectedPapers = new ArrayList<>();
        }

        if(selectedPapers.contains(paper)) {
            selectedPapers.remove(paper);
        }else {
            // 分享模式下往前添加
            if (viewMode == 2) {
                selectedPapers.add(0, paper);
            }else {
                selectedPapers.add(paper);
            }
        }

        if(listController != null){
            listController.notifyDataChanged();
        }
    }

    private void openPaperAgc(Paper paper) {
        // Opens the AGC editor on this paper's content as a tutorial, titled with the paper title.
        CreateAgcActivity.startCreateAgcWithTitle(getActivity2(), new CreateAgcActivity.AgcSource(paper.contentId, eAgcType.tutorial, paper.contentType), paper.title, (ok) -> onCreateAgcResult(ok));

        if (selectDialog != null)
            selectDialog.dismiss();
    }

    private static void onCreateAgcResult(boolean ok) {
    }

    private void showSortWeightDialog(Paper paper){
        String title = ResourceUtils2.getString(R.string.button_p_xu);
        // The prompt is formatted with the paper's current sortWeight so the user sees the value
        // being replaced.
        String message = String.format(ResourceUtils2.getString(R.string.message_dia_show_current_num_input_new_num_enq_d), paper.sortWeight);
        new InputDialog(getActivity2(), title, "", message,
                input ->  onSortWeightInput(paper, input)).show();
    }

    private void onSortWeightInput(Paper paper, String input) {
        // Rejects null, non-numeric text (checked after trimming) and values of zero or less. For
        // example "0" or "abc" shows a toast, while "3" passes and is sent as the raw string.
        if (input == null || !NumberUtils.isNumber(input.trim()) || NumberUtils.toInt(input) <= 0) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_input_right_serial_num), Toast.LENGTH_SHORT).show();
            return;
        }
        // A group sorts its shares by shareId. My uploads set the weight by shareId. The school
        // list sets it by contentId and contentType.
        if (parameter.mClassGroupInfo != null) {
            ServiceApi.shareService.sortGroupShares(parameter.mClassGroupInfo.id, paper.shareId, input, eQueryMeidaType.show_tutorial, (response, exception) -> onSortUpdatedInGroup(response, exception));
        } else {
            if (isMyUploadMode())
                ServiceApi.coursewareService.setMySortWeight(paper.shareId, input, (response, exception) -> onSortUpdated(response, exception));
            else {
                ServiceApi.coursewareService.setSortWeight(paper.contentId, paper.contentType, input, eCategoryType.courseware_inst_all, (response, exception) -> onSortUpdatedOther(response,exception));
            }
        }
    }

    /**
     * Handles the my-upload sort request: reload on success, otherwise show a retry toast.
     */
    private void onSortUpdated(BaseResponse response, Exception exception) {
        boolean success = ResponseChecker2.check(getActivity2(), response, exception, ResourceUtils2.getString(R.string.description_p_xu));
        if(success){
            listController.refresh();
        } else {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_sort_fail_again), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the school-list sort request, with the same success and failure handling.
     */
    private void onSortUpdatedOther(BaseResponse response, Exception exception){
        boolean success = ResponseChecker2.check(getActivity2(), response, exception, ResourceUtils2.getString(R.string.description_p_xu));
        if(success){
            listController.refresh();
        } else {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_sort_fail_again), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the group sort request, with the same success and failure handling.
     */
    private void onSortUpdatedInGroup(BaseResponse response, Exception exception) {
        boolean success = ResponseChecker2.check(getActivity2(), response, exception, ResourceUtils2.getString(R.string.description_p_xu));
        if(success){
            listController.refresh();
        } else {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_sort_fail_again), Toast.LENGTH_SHORT).show();
        }
    }

    private void showShareOptions(SShare share, View anchorView) {
        // AgcShow opens straight away. Other content gets an action sheet anchored to the cell,
        // with a view entry and a practice entry that starts the download flow.
        if(share.contentType == eContentType.AgcShow){
            openShare(share);
        }else {
            ActionSheet.with(getActivity2())
                    .add(ActionSheet.openItem(v -> onViewShareClicked(share, v), R.string.button_c_kan))
                    .add(ActionSheet.practiceItem(false, v -> onDownloadShareClicked(share,v)))
                    .showAt(anchorView);
        }
    }


    private void onPaperOptionClicked(Paper paper, View paperView, View view) {
        ClickTracker.onClick(view);
        // Managers always get the action sheet. Other users: AgcShow opens directly; Agc opens
        // directly for class data, otherwise a function popup appears at the cell's window
        // position. Any other content type does nothing.
        if (AppContext.AppSession.isManager()) {
            showShareOptions(paper.toShare(), paperView);
        } else  {
            if(paper.contentType == eContentType.AgcShow) {
                openShare(paper.toShare());
            }else if (paper.contentType == eContentType.Agc) {
                if (parameter.mShowClassData)    //可查看班级下的课程单元
                    openShare(paper.toShare());
                else {
                    MenuPopup popup = new MenuPopup();
                    int[] location = new int[2];
                    paperView.getLocationInWindow(location);
                    // The popup is scaled to 227 by 367 layout units and kept in selectDialog so a
                    // later openShare or openPaperAgc can dismiss it.
                    selectDialog = popup.create(activity, R.layout.dialog_music_course_select_funtion,
                            location[0], location[1], AppContext.AppFlags.screenAdapter.layoutScaler().scaleWidth(227),
                            AppContext.AppFlags.screenAdapter.layoutScaler().scaleHeight(367),
                            false, eAgcType.tutorial,
                            v -> onShareClickedPaper(paper, v), null,
                            v -> onEditPaperClicked(paper, v));

                    selectDialog.show();
                }
            }
        }
    }

    private void onShareClickedPaper(Paper paper, View v){
        ClickTracker.onClick(v);
        openShare(paper.toShare());
    }

    private void onEditPaperClicked(Paper paper, View v){
        ClickTracker.onClick(v);
        openPaperAgc(paper);
    }

    private void onViewShareClicked(SShare share, View v) {
        ClickTracker.onClick(v);
        openShare(share);
    }

    private void onDownloadShareClicked(SShare share, View v){
        ClickTracker.onClick(v);

        // The loading indicator is hidden in onAgcContentFetched on both success and failure.
        showLoading();
        ServiceApi.socialService.getAgcContent(share.mediaId, share.contentType, (response, exception) -> onAgcContentFetched(share, response, exception));
    }

    private void onAgcContentFetched(SShare share, AgcResponse response, Exception exception){
        hideLoading();
        // Success here only means no exception and a response. A null response.content is valid
        // and chooses a different branch in handleAgcContent.
        if (exception == null && response != null) {
            handleAgcContent(share, response.content);
        } else {
            ResponseChecker2.showError(getActivity2(), response, exception);
        }
    }

    private void handleAgcContent(SShare share, SAgcContent content){
        // There are four branches, set by whether content exists and whether the institution has a
        // song library.
        if (content == null) {
            if (AppContext.InstConfig.hasSongLibrary) {// 曲库中下载, 直接让用户上传
                // With a song library and no content, the chain is: download the lesson audio,
                // then camera permission, then a create-mode picker, then a resource load, then
                // the video AGC.
                prepareAudioDownload(getActivity2(), new ShareHelper.ShareInfo(share), file -> requestCameraForUpload(share, file));
            } else {
                AttachedAgcInfo inputAttachedAgc = AttachedAgcInfo.create(share.title, share.mediaId, share.contentType, eAgcType.practice);
                // content is always null in this branch, so the new practice AGC starts empty.
                inputAttachedAgc.content = content;
                CreateAgcActivity.startCreateAgcWithCallback(getActivity2(), new CreateAgcActivity.AgcSource(inputAttachedAgc),(ok)->onAgcCreated(ok));
            }
        } else {
            if (AppContext.InstConfig.hasSongLibrary) {
                // With a song library, the AGC is fetched again before opening the review as a
                // tutorial. Without one, the review opens at once as music_score.
                ServiceApi.socialService.getAgc(share.contentType, share.mediaId, (response, exception) -> onContentFetched(content, share, response, exception));
            } else {
                CustomeHomeworkReviewActivity.startWithAgcParam(getActivity2(), content.id, content.title, share.mediaId, share.contentType, eAgcType.music_score, null, null,true);
            }
        }
    }

    private static void onAgcCreated(boolean ok){
    }


    private void onContentFetched(SAgcContent content, SShare share, AgcResponse response, Exception exception){
        // Only the check result matters here; the fetched response is otherwise unused and the
        // earlier content is reused.
        if (!ResponseChecker2.check(getActivity2(), response, exception, "")) {
            return;
        }
        PermissionHelper.instance.request(getActivity2(), new String[]{Manifest.permission.CAMERA}, granted -> onCameraPermissionForContent(content, share, granted));
    }

    private void onCameraPermissionForContent(SAgcContent content, SShare share, boolean granted){
        if(granted){
            CustomeHomeworkReviewActivity.startWithAgcParam(getActivity2(), content.id, content.title, share.mediaId, share.contentType, eAgcType.tutorial,null, null, true);
        }
    }

    public void prepareAudioDownload(BaseActivity baseActivity, ShareHelper.ShareInfo shareInfo,ResultCallback2<String> callback){
        // If storage permission is denied, the callback receives null instead of a path.
        PermissionHelper.instance.requestStorage(baseActivity, isGranted -> downloadLessonAudio(baseActivity,shareInfo,callback,isGranted));
    }

    private static void downloadLessonAudio(BaseActivity baseActivity,ShareHelper.ShareInfo info,ResultCallback2<String> callback,boolean isGranted){
        if(isGranted){
            // A new session and progress dialog are made for each download. The dialog is shown
            // after a delay and hidden in onLessonAudioLoaded.
            DownloadSession downloadSession = new DownloadSession(baseActivity, "downloadStroy", 30000);
            ShowPercentProgress progress = new ShowPercentProgress(baseActivity);
            progress.showDelayed();
            AppContext.lessonManager.loadLesson(info.mediaId, info.contentType, downloadSession, progress.getProgressManager(), (ok, result) -> onLessonAudioCallback(progress, callback, ok, result));
        }else {
            if(callback != null){
                callback.onResult(null);
            }
        }
    }

    private static void onLessonAudioCallback(ShowPercentProgress progress, ResultCallback2<String> resultCallback2, boolean ok, 	Lesson result){
        // The ok flag is ignored. The result is handled through AppFlags.uiHandler, so the dialog
        // and callback run there whatever thread loadLesson reports on.
        AppContext.AppFlags.uiHandler.post(()->onLessonAudioLoaded(progress,result,resultCallback2));
    }

    private static void onLessonAudioLoaded(ShowPercentProgress progress, 	Lesson result,ResultCallback2<String> resultCallback2){
        progress.hideDialog();

        // Passes the first audio item's URL, or null when the lesson has no audio or no items.
        // With two items, only the first audioUrl is used.
        if (result.hasAudio()) {
            if (result.getAgcAudioItems().size() > 0 && resultCallback2 != null) {
                resultCallback2.onResult(result.getAgcAudioItems().get(0).audioUrl);
            } else {
                if(resultCallback2 != null){
                    resultCallback2.onResult(null);
                }
            }
        } else {
            if(resultCallback2 != null){
                resultCallback2.onResult(null);
            }
        }
    }

    private void requestCameraForUpload(SShare share, String content){
        // Only the share goes forward. The camera request must be granted before the create-mode
        // picker appears.
        PermissionHelper.instance.request(getActivity2(), new String[]{Manifest.permission.CAMERA}, granted -> showCreateModeDialog(share, granted));
    }

    private void showCreateModeDialog(SShare share, boolean granted){
        if(granted){
            CreateAgcActivity.CreateNewAgcParmeter createNewAgcParmeter= new CreateAgcActivity.CreateNewAgcParmeter(false, null,
                    ResourceUtils2.getString(R.string.title_upload_course),false, eAgcType.tutorial);
            // The picked content goes to requestVideoAgc, and the two null handlers leave the
            // other picker actions unset.
            new CreateModeSelector().showForVideo(getActivity2(),createNewAgcParmeter,(content)-> requestVideoAgc(share,content),null,null);
        }
    }

    private void requestVideoAgc(SShare share, String content){
        if(resourceLoader == null){
            resourceLoader = new ResourceLoader();
        }
        // The loader turns the picked content into a URL, and both go on to createVideoAgc.
        resourceLoader.load(content, (ok, url)-> createVideoAgc(share, content, ok, url));
    }

    private void createVideoAgc(SShare share, String content, Boolean ok, String url){
        // The share is wrapped as a practice AGC whose content is a video AGC built from the
        // picked content and its loaded URL.
        AttachedAgcInfo inputAttachedAgc = AttachedAgcInfo.createFull(share.title, share.mediaId, share.contentType, eAgcType.practice, true, null, null);
        inputAttachedAgc.content = SAgcContent.createVideoAgc(content, url);

        CreateAgcActivity.startCreateAgcWithCallback(getActivity2(), new CreateAgcActivity.AgcSource(inputAttachedAgc),(ok1) -> onCreatePracticeResult(ok1));
    }

    private static void onCreatePracticeResult(boolean ok){
    }

    /**
     * Callback for the move. Only success clears the selection and reloads, so after a failure the
     * same items stay selected for a retry.
     */
    private void onSelectionCleared(boolean ok)
    {
        if (ok)
        {
            selectedPapers.clear();
            refreshGrid();
        }
    }

    private void showLockPasswordDialog(ColorFiltButton lockView, FinishCallback callback) {
        String title = ResourceUtils2.getString(R.string.button_s_suo);
        String message = "";
        String emptyText = ResourceUtils2.getString(R.string.message_tst_input_name);
        new InputDialog(getActivity2(), title, message, emptyText,
                input -> onLockPasswordInput(lockView, callback, input)).show();
    }

    private void onLockPasswordInput(ColorFiltButton lockView, FinishCallback callback, String input){
        // The input is stored as given. The reload and the callback both come after locked is set,
        // so they see the new state.
        lockPassword = input;
        locked = true;
        ResourceUtils2.setText(lockView, R.string.button_q_xiao);
        refreshGrid();
        lockView.refreshState();
        callback.onFinish(locked);
    }

    public void onLockButtonClick(ColorFiltButton lockView, FinishCallback callback) {
        // Each button tap alternates between prompting for a password and clearing it.
        if (!locked) {
            showLockPasswordDialog(lockView, callback);
        } else {
            unlockPaperInput(lockView, callback);
        }
    }

    /** Drops the search keyword and reloads the unfiltered list. */
    public void clearSearch() {
        // Runs the same reset as unlocking, with no button to relabel and a callback that ignores
        // the result.
        unlockPaperInput(null, searching -> { });
    }

    /**
     * lockView may be null, but callback must not be, because it is always invoked with false.
     */
    private void unlockPaperInput(ColorFiltButton lockView, FinishCallback callback){
        lockPassword = null;
        locked = false;

        if (lockView != null) {
            ResourceUtils2.setText(lockView, R.string.button_s_suo);
            lockView.refreshState();
        }
        refreshGrid();
        callback.onFinish(locked);
    }

    public void onConfirmClick() {
        // Only move mode (5) and share mode (2) act on confirm. Other modes ignore it.
        switch (viewMode) {
            case 5:       //移动
                addSelectedToCategory();
                break;
            case 2:
                shareSelectedPapers();
                break;
        }
    }

    public void onCreateClick()
    {
        // In the alternate build for non-institution users, creation is capped by the number of
        // papers currently loaded. For example, with maxCreatCount 3 and 3 items loaded, a tap
        // only shows the limit toast.
        boolean uploadCourseFlag = AppContext.isAlternateBuild() && !AppContext.AppSession.isInstUser();
        // The click sounds before the limit check, so a tap that is refused still sounds.
        AppContext.clickFeedback.play();
        if (uploadCourseFlag){
            if (listController.getCount() < AppContext.KidsSetting2.maxCreatCount){//次数没用完
                CreateAgcActivity.CreateNewAgcParmeter createNewAgcParmeter= new CreateAgcActivity.CreateNewAgcParmeter(false, null, "", false, null);
                CreateAgcActivity.startCreateAgcFromContent(getActivity2(), null, createNewAgcParmeter,null);
            }else {//次数用完
                showToast(R.string.description_tst_creation_count_reach_the_upper_limit);
            }
        }else {
            CreateAgcActivity.CreateNewAgcParmeter createNewAgcParmeter= new CreateAgcActivity.CreateNewAgcParmeter(false, null,
                    ResourceUtils2.getString(R.string.title_upload_course),false, eAgcType.tutorial);
            // Everyone else picks an upload mode for a new tutorial course, with no limit check.
            new CreateModeSelector().show(getActivity2(),createNewAgcParmeter, ResourceUtils2.getString(R.string.title_select_course_mode));
        }
    }

    private void addSelectedToCategory() {
        // Each selected paper is converted to SCoursewares before the move into
        // courseware_inst_all. The my-upload flag is passed so the right list is moved.
        if (selectedPapers.size() > 0) {
            List<SCoursewares> paperGroup = new ArrayList<>();
            for (Paper paper : selectedPapers) {
                paperGroup.add(new SCoursewares().fromPaper(paper));
            }
            new CoursewareAdder().moveToCategory(activity, "", paperGroup, false, (ok) -> onSelectionCleared(ok), eCategoryType.courseware_inst_all, isMyUploadMode());
        } else {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_please_select_content));
        }
    }

    public void setShowMyUpload(boolean showMyUpload) {
        // Nothing is reloaded here. The new flag takes effect on the next loadData and the next
        // cell bind.
        parameter.isShowMyUpload = showMyUpload;
    }

    private void shareSelectedPapers() {
        if (selectedPapers.size() > 0) {
            // A single plain paper gets the detailed single-share dialog. Any other selection,
            // including a single folder, goes through shareList.
            if (selectedPapers.size() == 1 && !selectedPapers.get(0).isCoursewareGroup() && !selectedPapers.get(0).isFolder())
            {
                Paper paper = selectedPapers.get(0);

                // The author's nickname is passed as the first share argument, so paper.user must
                // be set.
                String shareToken = paper.user.nickname;
                String contentId = paper.contentId;
                String aTitle = paper.title;
                String snapshotUrl = paper.snapshotUrl;
                boolean showShareGroup = AppContext.InstConfig.hasReadContent() || AppContext.InstConfig.hasAllContent;
                boolean showPractice = true;
                boolean showAchievement = AppContext.InstConfig.isHasAchievement();
                boolean showShareWorks = paper.hasVideo;
                boolean showMessageShare = true;

                ReportDialogHelper.shareSingle(getActivity2(), shareToken, paper.contentType, contentId, aTitle, snapshotUrl, false, showPractice, showAchievement, showShareWorks, showMessageShare, showShareGroup, eAgcType.tutorial, paper.contentType != eContentType.AgcShow, isMyUploadMode(),
                        isMyUploadMode() ? eShareGroupType.myFolder : eShareGroupType.schoolFolder);
            }
            else
            {
                // 所选内容是否全是文件夹或课程单元
                boolean allFolders = true;
                // Example: [folder, group] keeps allFolders true and turns both content flags off,
                // while [folder, lesson] turns them on.
                for (Paper paper : selectedPapers)
                {
                    if (!paper.isFolder() && !paper.isCoursewareGroup())
                    {
                        allFolders = false;
                        break;
                    }
                }
                ReportDialogHelper.shareList(getActivity2(), eContentType.Agc, selectedPapers, true, !allFolders,
                        !allFolders, false, eAgcType.tutorial,isMyUploadMode());
            }
        } else {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_please_select_content));
        }
    }

    /**
     * True as soon as any loaded paper is neither a folder nor a group; an empty list gives false.
     */
    private boolean hasSelectableContent() {
        if (listController != null) {
            List<Paper> data = listController.getData();
            for (Paper paper : data) {
                if (!paper.isFolder() && !paper.isCoursewareGroup())
                    return true;
            }
        }
        return false;
    }

    /**
     * 进行分享
     */
    public void shareSelectedItems() {
        if (selectedPapers.size() == 0) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_please_select_content));
            return;
        }

        List<ShareParamter> paramters = new ArrayList<>();
        // One ShareParamter is built per selected paper, in selection order, and all of them are
        // shared into parameter.categoryId.
        for (int i = 0; i < selectedPapers.size(); i++) {
            paramters.add(new ShareParamter(selectedPapers.get(i).contentId, selectedPapers.get(i).title, selectedPapers.get(i).contentType));
        }

        ShareAction action = new ShareAction(paramters);
        action.shareToCategory(parameter.categoryId);
    }

    public void onConfirmSelection() {
        // The "eFromArea" flow shares into the category and leaves the activity open. Every other
        // flow needs mSelectLessonListener to be set: it writes the picked lessons into a result
        // intent and finishes with RESULT_OK.
        if (!TextUtils.isEmpty(parameter.eFrom) && parameter.eFrom.equals("eFromArea"))
            shareSelectedItems();
        else {
            Intent intent = new Intent();
            parameter.mSelectLessonListener.saveToIntent(intent);
            getActivity2().setResult(Activity.RESULT_OK, intent);
            getActivity2().finish();
        }
    }

    public int getViewMode() {
        return viewMode;
    }
}
