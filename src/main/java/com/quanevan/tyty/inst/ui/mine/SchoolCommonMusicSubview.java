/*
 * Shows a paged grid of music-score papers and handles the actions on them: playing, previewing,
 * uploading new scores, deleting, sorting, selecting and sharing. loadData picks one of three
 * server sources from the Parameter (class shares, the user's own uploads or the school list),
 * filtered by an optional custom title. An integer viewMode (0 browse, 1 delete, 2 batch share, 5
 * add to course package, 6 sort) decides both how bindCell decorates cells and what onItemClick
 * does. selectedPapers collects the picks that onConfirmClick later submits. A successful audio
 * save posts event 27, which initView registered as a list refresh. In lesson selection the picks
 * go to the SelectLessonListener, and finishWithResult closes the activity with its result.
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

import ba.PagedDataSource;

import cd.PracticePresenter;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eCategoryType;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.social.model.eShareGroupType;
import com.quanevan.service.user.model.SongModel;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.tools.PathUtils;
import com.quanevan.tyty.common.tools.NumberUtils;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.ui.books.MusicCourseActivity;
import com.quanevan.tyty.inst.ui.brushes.DrawingBoardActivity;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;
import com.quanevan.tyty.inst.ui.group.SelectDialog;
import com.quanevan.tyty.inst.ui.group.MenuPopup;
import com.quanevan.tyty.inst.ui.group.ActionSheet;
import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity.AgcSource;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity.CreateNewAgcParmeter;
import com.quanevan.tyty.inst.ui.homework.custom.ExplainDialog;
import com.quanevan.tyty.inst.ui.homework.custom.HomeworkCustomHelper;
import com.quanevan.tyty.inst.ui.homework.custom.CreateModeSelector;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.TaskHost;
import com.quanevan.tyty.inst.ui.select.media.iListener.SelectType;
import com.zhy.autolayout.AutoRelativeLayout;

import da.ResourceLoader;

import ea.DoodleInfo;

import gc.HistoryPlayList;

import listener.SelectLessonListener;

import upload.FinishCallback;
import upload.ResultCallback2;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mf.AttachedAgcInfo;

import n1.ClickTracker;

import materiallibrary.MaterialLibrary;

import u4.ContentSwitcher;

import download2.DownloadSession;

import w9.ShareAction;
import w9.ReportDialogHelper;

import courseware.CoursewareAdder;

import xp.ResourceUtils2;

import y9.FontUtils;

import share.ShareHelper;
import share.ShareHelper.ShareInfo;

/**
 * Acts as the list's data source (loadData) and its cell adapter (createCellView, bindCell) at
 * once; changes to viewMode or selectedPapers reach the screen only after notifyDataChanged or
 * refresh.
 */
public class SchoolCommonMusicSubview extends PracticePresenter implements ListDataSource<Paper>, PagedDataSource<Paper> {

    /**
     * Public flag that onPreviewFinished sets to true after a story preview ends; nothing here
     * sets it back to false.
     */
    public boolean pendingFinish;
    /**
     * Created in initView; setViewMode and the refresh callbacks skip their work while it is still
     * null, that is, before initView has run.
     */
    private ba.ListController<Paper, GridView> pagedList;
    /**
     * Shared, mutable configuration: setShowMyUpload writes into it, so the next loadData switches
     * source, and opening a folder copies several of its fields into the child subview.
     */
    private Parameter parameter;
    /**
     * Papers picked in modes 2 and 5 or during lesson selection; order matters because mode 2
     * prepends and sharing walks the list in order. Matching uses contains and remove, so Paper
     * equality decides what counts as a duplicate.
     */
    private List<Paper> selectedPapers = new ArrayList<Paper>();
    /**
     * Last popup opened from a cell's more button; the creation, preview, story and song-selector
     * callbacks dismiss it when it is set.
     */
    private SelectDialog dialog;
    /**
     * Mode values per the case comments in onItemClick: 0 browse, 1 delete, 2 batch share, 5 add
     * to course package, 6 sort; any other value makes clicks do nothing.
     */
    private int viewMode = 0;
    /**
     * Created on the first showSongSelector call from the song list read at that moment; later
     * calls reuse it and only replace its callback.
     */
    private HomeworkCustomHelper songSelector;
    /**
     * Title filter passed to all three loadData requests; onTitleEntered sets it and
     * unlockWithButton resets it to null.
     */
    private String customTitle;
    /**
     * True while a custom title filter is active; onTitleButtonClick uses it to choose between
     * prompting and clearing.
     */
    private boolean titleConfirmed;
    /**
     * Created on first use in onMusicUploaded and reused for later uploads.
     */
    private ResourceLoader uploadHelper;
    /**
     * Non-cancelable loading dialog built by ensureLoadingDialog and handed to TaskHost.save.
     */
    private LoadingDialogView loadingDialog;


    /**
     * Only stores the parameter; views and the list are built later in initView.
     */
    public SchoolCommonMusicSubview(com.quanevan.common.UI.activity.BaseActivity baseActivity, Parameter _Parameter) {
        super(baseActivity);
        this.parameter = _Parameter;
    }

    /**
     * Caller-filled configuration; its flags select the data source and which entry points and
     * cell decorations appear.
     */
    public static class Parameter implements Serializable {
        /**
         * When true, loadData fetches the class group's shared music, so mClassGroupInfo must be
         * set.
         */
        public boolean mShowClassData;
        /**
         * Chooses the empty-view variant with a footer button and optional tip in initView.
         */
        public boolean mShowCreateItem = true;
        /**
         * When set, opening a folder pushes an InnerCoursewareSubview onto it instead of starting
         * MusicCourseActivity.
         */
        public ContentSwitcher mSubviewStock;
        /**
         * When true, folders are not opened on a browse click; the click falls through to the
         * lesson check or to playing.
         */
        public boolean mCanAddFolder;

        /**
         * Non-null turns clicks into lesson selection and hides the more button; finishWithResult
         * dereferences it unless eFrom is eFromArea.
         */
        public SelectLessonListener mSelectLessonListener;
        /**
         * Non-null means the list runs inside a class: authors are hidden, and delete and sort go
         * through the share service by shareId.
         */
        public SGroupInfo mClassGroupInfo;
        /**
         * Compared against literals such as eFromListenMusic, eFromZhibo, eFromCustomSelect and
         * eFromArea to vary cell icons and the finishing path.
         */
        public String eFrom;
        /**
         * Target category handed to ShareAction by shareSelected, and forwarded to inner folder
         * subviews.
         */
        public String categoryId;
        /**
         * Selects the user's own uploads as the source and as the target of delete; in mode 6 it
         * blocks sorting, and buildDeleteListener offers its action only when it is true.
         */
        public boolean isShowMyUpload;
        /**
         * Full screen gives 5 grid columns, otherwise 4.
         */
        public boolean mIsFullScreen = true;
        /**
         * Only forwarded to MusicCourseActivity when a folder opens.
         */
        public boolean showSearch;
    }


    /**
     * bindCell expects each view's tag to be this holder type and skips any view whose tag is not.
     */
    @Override
    public Class<?> getCellClass() {
        return HistoryPlayList.class;
    }

    @Override
    public View createCellView(ViewGroup parentView) {
        // A new holder is made per cell view, with the default book image as the cover
        // placeholder.
        return new HistoryPlayList(R.drawable.ls_book_default).inflate(getLayoutInflater(), parentView);
    }

    @Override
    public void setCellVisible(View view, boolean visible) {

    }

    @Override
    protected void initView() {
        super.initView();

        // Built here so that startDoTask can hand a ready dialog to TaskHost.save.
        ensureLoadingDialog();

        PullToRefreshGridView gridView = (PullToRefreshGridView) createContentView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        // Example: an embedded, non-full-screen view gets 4 columns per row, a full-screen one 5.
        gridView.getRefreshableView().setNumColumns(parameter.mIsFullScreen ? 5 : 4);

        // This subview is passed both as ListDataSource and as PagedDataSource, which links the
        // controller to loadData for pages and to bindCell for cells.
        this.pagedList = new ba.ListController<Paper, GridView>(getActivity2(), this, this, gridView, 20);
        this.pagedList.init();
        // Click handling depends on the current viewMode.
        this.pagedList.setOnItemClickListener((index, paper) -> onItemClick(index, paper));

        if (parameter.mShowCreateItem) {

            // showFooter is true only for members with a song library; here it only decides the
            // tip. Example: a non-member viewing own uploads sees the no-score tip, while a member
            // with a library sees none.
            boolean showFooter = AppContext.userConfig.hasSongLibrary&&AppContext.AppSession.isMember();
            int emptyIconId = R.drawable.ls_default_works_icon;
            String title = ResourceUtils2.getString(R.string.nodata_message_header_no_music_score);
            String description = null;
            if(!showFooter&&isMyUploadMode()){
                description = ResourceUtils2.getString(R.string.nodata_message_content_no_music_score_tips);
            }
            String footerTitle = ResourceUtils2.getString(R.string.button_s_chuan);
            // Only this variant gets a footer, labelled with the upload text.
            this.pagedList.setEmptyView(emptyIconId, title, description, footerTitle);
        } else {
            // Without a create item, the empty view carries just the icon and title.
            this.pagedList.setEmptyView(R.drawable.ls_default_works_icon, ResourceUtils2.getString(R.string.nodata_message_header_no_music_score), null);
        }

        // Event 27 is the reload signal; onHomeworkSaved posts it after a score is saved, so any
        // subview registered this way reloads.
        registerEvent(27, (_eventId, data) -> onRefreshRequested(_eventId, data));
    }

    /**
     * Ignores the event id and payload; reloads only if the list exists.
     */
    private void onRefreshRequested(int _eventId, Object data) {
        if (pagedList != null) {
            pagedList.refresh();
        }
    }

    @Override
    public void onRefresh() {
        // Pull to refresh runs the base behaviour first and then reloads; unlike
        // onRefreshRequested, pagedList is not null-checked here, so it relies on initView having
        // run.
        super.onRefresh();
        pagedList.refresh();
    }

    @Override
    public void onDestroy() {
        // resetState runs only when the host activity itself is finishing, not whenever this
        // subview is destroyed.
        super.onDestroy();
        if (getActivity2() != null && getActivity2().isFinishing()) {
            getActivity2().resetState();
        }
    }

    @Override
    public void loadData(int pageOffset, int pageSize, final DataCallback<Paper> callback) {
        if (parameter.mShowClassData) {
            // Reads mClassGroupInfo.id directly, so class mode needs the group info.
            com.quanevan.service.common.ServiceApi.classService.getShares(parameter.mClassGroupInfo.id, eQueryMeidaType.show_music,
                    pageOffset, pageSize, customTitle,
                    (response, exception) -> handlePapersPage(callback, response, exception));
        } else {
            if (parameter.isShowMyUpload) {
                com.quanevan.service.common.ServiceApi.coursewareService.loadMyPapers(pageOffset, pageSize, customTitle, eCategoryType.music_inst_all,
                        (response, exception) -> handleMyUploadPage(callback, response, exception));
            } else {
                com.quanevan.service.common.ServiceApi.coursewareService.loadPapers(pageOffset, pageSize, customTitle, eCategoryType.music_inst_all,
                        (response, exception) -> handleSchoolPage(callback, response, exception));
            }
        }
    }

    @Override
    public void bindCell(int position, View convertView, Paper paper) {
        // Views without the holder tag are left untouched.
        if (!(convertView.getTag() instanceof HistoryPlayList)) {
            return;
        }
        final HistoryPlayList history = (HistoryPlayList) convertView.getTag();
        history.titleText.setText(paper.title);

        if (paper.isCoursewareGroup() || paper.isFolder()) {
            // Folders and groups get a taller cover (194 against 166 scaled) with a bottom margin.
            // Gravity.CENTER centres their title.
            RelativeLayout.LayoutParams coverLp2 = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AppContext.AppFlags.layout.scaler().scaleHeight(194));
            coverLp2.bottomMargin = AppContext.AppFlags.layout.marginScaler().scaleHeight(10);
            history.frameLayout.setLayoutParams(coverLp2);
            history.titleText.setGravity(Gravity.CENTER);

            AppContext.imageLoader.displayWithDefault(paper.snapshotUrl, history.coverImage, R.drawable.ls_img_cover_folder_icon);
            history.authorText.setText("");
            history.tagImage.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_tag_collection));
            setViewVisible(history.tagImage, false);
        } else {

            // Both branches set height, margin and gravity, so a view bound first as a folder and
            // then as a score does not keep the folder layout; scores use the shorter 166 cover
            // and no margin.
            RelativeLayout.LayoutParams coverLp2 = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AppContext.AppFlags.layout.scaler().scaleHeight(166));
            coverLp2.bottomMargin = 0;
            history.frameLayout.setLayoutParams(coverLp2);
            history.titleText.setGravity(Gravity.LEFT);
            setViewVisible(history.tagImage, false);

            // Score snapshots load without a placeholder drawable, unlike folder covers.
            AppContext.imageLoader.load(paper.snapshotUrl, history.coverImage, false);

            // For anyone but a member the uploader's nickname is shown, so paper.user must be
            // set there.
            if (!AppContext.AppSession.isMember())
                history.authorText.setText(String.format(ResourceUtils2.getString(R.string.description_upload_music_or_course), paper.user.nickname));
            else
                history.authorText.setText("");
        }

        // Inside a class group the author line is hidden entirely.
        history.authorText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_light));
        setViewVisible(history.authorText, parameter.mClassGroupInfo == null);


        // The delete icon appears only in mode 1.
        setViewVisible(history.deleteImage, 1 == this.viewMode);
        ResourceUtils2.setImage(history.deleteImage, R.drawable.ls_icon_agc_del);

        // && binds tighter than ||, so this reads as (mode 5 and not a group) or mode 2 or (lesson
        // selecting and neither folder nor group). Example: in mode 5 a folder gets a select icon
        // but a course group does not.
        setViewVisible(history.selectImage, (5 == this.viewMode && !paper.isCoursewareGroup()) || 2 == this.viewMode || isLessonSelecting() && !isFolderOrGroup(paper));

        setViewVisible(history.sortText, 6 == this.viewMode);
        setViewVisible(history.showTypeImage, paper.contentType == eContentType.AgcShow);
        // The more button's visibility follows canSelectPaper.
        setViewVisible(history.optionButton, canSelectPaper(history, paper));

        // The icon reflects membership in selectedPapers; the eFrom checks below can still
        // override its visibility and image.
        ResourceUtils2.setImage(history.selectImage, selectedPapers.contains(paper) ?
                R.drawable.ls_cell_theme_new_selected : R.drawable.ls_cell_theme_new_normal);

        //听音模型
        if ("eFromListenMusic".equals(parameter.eFrom)) {
            // Listening mode overrides the visibility set above: only papers with audio show the
            // select icon.
            history.selectImage.setVisibility(paper.hasAudio ? View.VISIBLE : View.GONE);
        }

        //查询选择页面,本班数据和选择页面处理
        if (viewMode == 0 && parameter.mClassGroupInfo != null) {
            // In browse mode inside a class, and outside the three listed flows, papers already
            // added through addSelectedPaper show a plus icon and all others hide the icon.
            if (!("eFromListenMusic".equals(parameter.eFrom)
                    || "eFromLetureBooks".equals(parameter.eFrom)
                    || "eFromPractiseSelect".equals(parameter.eFrom))) {
                if (selectedPapers.contains(paper)) {
                    ResourceUtils2.setImage(history.selectImage, R.drawable.ls_plus_btn);
                    history.selectImage.setVisibility(View.VISIBLE);
                } else {
                    history.selectImage.setVisibility(View.GONE);
                }
            }
        }

        //排序
        history.sortText.setTextSize(24);
        // The weight text is set on every bind, though it is visible only in mode 6.
        history.sortText.setText(String.valueOf(paper.sortWeight));

        // The listener is reassigned on each bind, so it always acts on the paper and view bound
        // last.
        history.optionButton.setOnClickListener(v -> onItemMoreClick(paper, convertView, v));

        // The more button is disabled while the cell shows a select icon (modes 2 and 5) or a
        // delete icon (mode 1), and enabled in mode 0; mode 6 sets nothing, so the button keeps
        // the state its view last had.
        if (2 == viewMode || 5 == viewMode) {
            FontUtils.setEnabled(history.optionButton, !(history.selectImage.getVisibility() == View.VISIBLE));
        } else if (1 == viewMode) {
            FontUtils.setEnabled(history.optionButton, !(history.deleteImage.getVisibility() == View.VISIBLE));
        } else if (viewMode == 0) {
            FontUtils.setEnabled(history.optionButton, true);
        }
    }

    /**
     * The result decides the more button's visibility in bindCell; a disabled holder hides it
     * outright.
     */
    private boolean canSelectPaper(HistoryPlayList history, Paper paper) {
        if (history.isDisabled()) {
            return false;
        }
        // The more button is hidden for read-only cells, during lesson selection, for folders and
        // groups, when no action exists, and for a member's song-library listing outside a
        // class.
        return parameter.mSelectLessonListener == null && !paper.isCoursewareGroup() && !paper.isFolder() && hasAnyAction(paper)
                && !(parameter.mClassGroupInfo == null && AppContext.userConfig.hasSongLibrary && AppContext.AppSession.isMember());
    }

    /**
     * Receives the moveToCategory result from submitSelectedCoursewares; only on success are the
     * picks cleared and the grid reloaded, so after a failed move the picks remain.
     */
    private void onBatchDeleteDone(boolean success) {
        if (success) {
            selectedPapers.clear();
            refreshGrid();
        }
    }

    /**
     * Three create paths. The alternate build for non-institution users opens CreateAgcActivity
     * directly, under a count limit. Otherwise an enabled material library opens the song
     * selector, and without one the image-source dialog appears. Example: with maxCreatCount 10
     * and 10 papers in the list, the limit toast shows.
     */
    public void showCreateMenuEntry() {
        boolean isClassGroup = AppContext.isAlternateBuild() && !AppContext.AppSession.isInstUser();
        AppContext.clickFeedback.play();
        if (isClassGroup) {
            if (pagedList.getCount() < AppContext.KidsSetting2.maxCreatCount) {
                CreateNewAgcParmeter p = new CreateNewAgcParmeter(false, null, "", false, null);
                CreateAgcActivity.startCreateAgcFromContent(hostActivity, null, p, null);
            } else {
                showToast(R.string.description_tst_creation_count_reach_the_upper_limit);
            }
        } else {
            MaterialLibrary materialLibrary = AppContext.userConfig.myMaterialLibrary;
            if (materialLibrary != null && materialLibrary.isEnabled()) {
                showSongSelector(false, null);
            } else {
                showCreateMenu();
            }
        }

    }

    private void showCreateMenu() {
        // All three buttons share this parameter, titled for music upload and typed music_score.
        CreateNewAgcParmeter parmeter = new CreateNewAgcParmeter(false, null, ResourceUtils2.getString(R.string.title_upload_music), false, eAgcType.music_score);

        // The dialog width is 676 scaled units.
        ExplainDialog explain = new ExplainDialog(getActivity2(), AppContext.AppFlags.layout.scaler().scaleWidth(676));
        explain.addSection(R.string.description_hbms)
                .addButton(R.string.description_t_pian, R.drawable.kjlx_tp, v -> onPhotoPickClick(parmeter, v))
                .addButton(R.string.description_p_zhao, R.drawable.kjlx_ps, v -> onCameraClick(parmeter, v))
                .addButton(R.string.description_h_ban, R.drawable.kjlx_hb, v -> onDrawClick(parmeter, v));
        explain.show();
        explain.setDialogTitle(ResourceUtils2.getString(R.string.title_select_music_image));
    }

    private void showSongSelector(boolean isSubmitTask, Paper p) {
        // The song list is read from MediaSelector only when the helper is first created.
        if (songSelector == null) {
            List<SongModel> songModels = MediaSelector.getInstance().getSongs(getActivity2());
            songSelector = new HomeworkCustomHelper(getActivity2(), songModels);
        }
        // the callback is set again on every call so that it uses the current paper
        songSelector.setCallback(new HomeworkCustomHelper.AudioSubmitCallback() {
            @Override
            public void onCancel() {
                // Cancel and close both dismiss the more-menu popup if one was opened.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSongSelected(SongModel model) {
                // A song whose file is missing on disk is ignored without any message.
                boolean exist = new File(model.getFileUrl()).exists();
                if (!exist)
                    return;

                // A null paper means new content: an audio-only page is built from the file.
                // Otherwise the paper's existing AGC is fetched first, and startDoTask sets page 0
                // audio on it.
                if (p == null) {
                    SAgcContent content = new SAgcContent();
                    content.pages = new SContentPage().createOnlyAudio(model.getFileUrl());
                    content.title = model.getTitle();

                    startDoTask(isSubmitTask, p, content, model);
                } else {
                    com.quanevan.service.common.ServiceApi.socialService.getAgc(p.contentType, p.contentId, (AgcResponse response, Exception exception) -> {
                        handleAgcResponse(isSubmitTask, p, model, response, exception);
                    });
                }
            }

            private void handleAgcResponse(boolean isSubmitTask, Paper p, SongModel model, AgcResponse response, Exception exception) {
                // Only a reply without an exception goes on to startDoTask; anything else is shown
                // through ResponseChecker2.
                if (exception == null && response != null) {
                    startDoTask(isSubmitTask, p, response.content, model);
                } else {
                    ResponseChecker2.showError(getActivity2(), response, exception);
                }
            }

            @Override
            public void onClose() {
                // Same dismissal as onCancel.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        songSelector.show();
    }

    private void showSongSelectorDialog() {
        if (songSelector != null) {
            songSelector.show();
        }
    }

    /**
     * Page 0 receives both the local path and the file entry of the song; the task is then
     * prepared and saved as a music_score under the song title. The result goes to
     * onHomeworkSaved, and showSongSelectorDialog, which reopens the cached selector, is passed as
     * the other callback.
     */
    private void startDoTask(boolean isSubmitTask, Paper p, SAgcContent content, SongModel model) {
        TaskHost task = TaskHost.create(false, content, eContentType.Agc, getActivity2());
        task.setPageAudioPath(0, PathUtils.toLocalPath(model.getFileUrl()));
        task.setPageFile(0, eFileType.PageAudio, model.getFileUrl());
        task.prepare();
        task.save(false, eAgcType.music_score, loadingDialog, getActivity2(), model.getTitle(), (success, agcContentId) -> {
            onHomeworkSaved(isSubmitTask, success, agcContentId);
        }, this::showSongSelectorDialog);
    }

    private void onHomeworkSaved(boolean isSubmitTask, boolean success, String agcContentId) {
        // Failures and a missing id are ignored. On success the toast wording depends on
        // isSubmitTask (modified versus saved), the cached lesson for that id is dropped from
        // lessonManager, and event 27 makes registered lists reload.
        if (success && agcContentId != null) {
            if (null != dialog) {
                dialog.dismiss();
            }
            if (isSubmitTask) {
                showToast(ResourceUtils2.getString(R.string.message_tst_successfully_modified));
            } else {
                showToast(ResourceUtils2.getString(R.string.message_tst_save_success));
            }
            AppContext.lessonManager.removeContent(agcContentId, eContentType.Agc);
            AppContext.AppFlags.eventBus.post(27, null);
        }
    }


    /**
     * Static, so it checks with isSuccess and no activity, and on failure it wraps only the
     * exception; the class and my-upload handlers use check with the activity and wrap the
     * response too.
     */
    private static void handleSchoolPage(DataCallback<Paper> callback, PapersResponse response, Exception exception) {
        if (ResponseChecker2.isSuccess(response, exception, ResourceUtils2.getString(R.string.description_hqkj))) {
            callback.onLoaded(response.papers, null);
        } else {
            callback.onLoaded(null, new ResponseException(exception));
        }
    }

    /**
     * Class-share pages; handleMyUploadPage below applies the same steps to own uploads.
     */
    private void handlePapersPage(DataCallback<Paper> callback, PapersResponse response, Exception exception) {
        if (ResponseChecker2.check(getActivity2(), response, exception, ResourceUtils2.getString(R.string.message_tst_get_create_product))) {
            callback.onLoaded(response.papers, null);
        } else {
            callback.onLoaded(null, new ResponseException(response, exception));
        }
    }

    private void handleMyUploadPage(DataCallback<Paper> callback, PapersResponse response, Exception exception) {
        if (ResponseChecker2.check(getActivity2(), response, exception, ResourceUtils2.getString(R.string.message_tst_get_create_product))) {
            callback.onLoaded(response.papers, null);
        } else {
            callback.onLoaded(null, new ResponseException(response, exception));
        }
    }

    /**
     * Opens an empty drawing board; its result returns to onDrawingResult.
     */
    private void onDrawClick(CreateNewAgcParmeter parmeter, View v) {
        ClickTracker.onClick(v);
        DrawingBoardActivity.startWithoutWorks(getActivity2(), new DoodleInfo(null, null), (requestCode, doodle) -> {
            onDrawingResult(parmeter, requestCode, doodle);
        });
    }

    private void onDrawingResult(CreateNewAgcParmeter parmeter, int requestCode, DoodleInfo doodle) {
        // A null doodle creates nothing; otherwise the photo, drawing and mix paths build a
        // drawing AGC with the shared upload parameter.
        if (doodle != null) {
            List<String> paths = new ArrayList<>();
            paths.add(doodle.mixPath);
            CreateAgcActivity.startCreateAgcFromContent(getActivity2(), new SAgcContent().createDrawAgc(doodle.photoPath, doodle.drawingPath, doodle.mixPath), parmeter, null);
        }
    }

    private void onCameraClick(CreateNewAgcParmeter parmeter, View v) {
        ClickTracker.onClick(v);

        // The camera opens only after the permission request returns true in onCameraPermission.
        PermissionHelper.instance.request(getActivity2(), new String[]{Manifest.permission.CAMERA}, result -> {
            onCameraPermission(parmeter, result);
        });
    }

    private void onPhotoPickClick(CreateNewAgcParmeter parmeter, View v) {
        ClickTracker.onClick(v);

        // Integer.MAX_VALUE as the maximum count lets any number of images go into one AGC.
        MediaSelector.getInstance().setConfig(MediaSelector.defaultOptions()).setMaxCount(Integer.MAX_VALUE).pickMultiple(getActivity2(), paths -> {
            createPhotoFromList(parmeter, paths);
        });
    }

    private void createPhotoFromList(CreateNewAgcParmeter parmeter, List paths) {
        // A null or empty pick list creates nothing.
        if (paths == null || paths.size() == 0)
            return;

        CreateAgcActivity.startCreateAgcFromContent(getActivity2(), new SAgcContent().createPhotoAgc(paths), parmeter, null);
    }

    private void onCameraPermission(CreateNewAgcParmeter parmeter, boolean result) {
        if (result) {
            MediaSelector.getInstance().takePhoto(getActivity2(), path -> {
                createPhotoFromPath(parmeter, path);
            });
        }
    }

    private void createPhotoFromPath(CreateNewAgcParmeter parmeter, String path) {
        // A null or empty path creates nothing; a real one is wrapped in a one-item list for
        // createPhotoAgc.
        if (TextUtils.isEmpty(path))
            return;

        List<String> paths = new ArrayList<>();
        paths.add(path);
        CreateAgcActivity.startCreateAgcFromContent(getActivity2(), new SAgcContent().createPhotoAgc(paths), parmeter, null);
    }


    private void refreshGrid() {
        if (null != pagedList)
            pagedList.refresh();
    }

    private void onItemMoreClick(Paper paper, View convertView, View v) {
        ClickTracker.onClick(v);
        // Members get a popup menu. Others get a function dialog anchored at the cell's
        // window position, kept in dialog so later callbacks can dismiss it.
        if (AppContext.AppSession.isMember()) {
            showPopupMenu(paper, convertView);
        } else {
            MenuPopup menuPopup = new MenuPopup();
            int[] location = new int[2];
            // The cell's window coordinates are passed as the popup position, and its size is 227
            // by 367 scaled units.
            convertView.getLocationInWindow(location);
            dialog = menuPopup.create(hostActivity, R.layout.dialog_music_course_select_funtion,
                    location[0], location[1],
                    AppContext.AppFlags.layout.scaler().scaleWidth(227),
                    AppContext.AppFlags.layout.scaler().scaleHeight(367),
                    true, eAgcType.music_score, v1 -> {
                        onDetailClick(paper, v1);
                    },
                    buildPreviewListener(paper),
                    buildDeleteListener(paper)
            );
            dialog.show();
        }
    }

    /**
     * Preview is offered only without a song library and when the session can edit; a null result
     * means no preview action, which hasAnyAction relies on.
     */
    private View.OnClickListener buildPreviewListener(Paper paper) {
        View.OnClickListener onPreviewClick = v -> {
            onPreviewClick(paper, v);
        };

        if (AppContext.userConfig.hasSongLibrary)
            onPreviewClick = null;
        else if (!AppContext.AppSession.canEdit())
            onPreviewClick = null;

        return onPreviewClick;
    }

    /**
     * Returns a listener to onSongLibraryClick only for the current user's own paper in non-class
     * my-upload mode with edit rights; any other paper gets null. paper.user.userId is read only
     * when the earlier conditions hold.
     */
    private View.OnClickListener buildDeleteListener(Paper paper) {
        View.OnClickListener onEditClick = v -> {
            onSongLibraryClick(paper, v);
        };
        if (!(parameter.mClassGroupInfo == null && parameter.isShowMyUpload && AppContext.AppSession.canEdit() && paper.user.userId.equals(AppContext.AppSession.user.userId))) {
            onEditClick = null;
        }
        return onEditClick;
    }

    //查看详情
    private void onDetailClick(Paper paper, View v) {
        ClickTracker.onClick(v);
        playPaper(paper);
    }

    /**
     * Song-library users open the paper as a story, others as a lesson, both without recording;
     * either completion dismisses the popup.
     */
    private void playPaper(Paper paper) {
        if (AppContext.userConfig.hasSongLibrary)
            ShareHelper.openStory(getActivity2(), new ShareInfo(paper.toShare()), eLoadStoryType.noRecord, this::hideDialogAfterStory);
        else
            ShareHelper.openLesson(getActivity2(), new ShareInfo(paper.toShare()), eLoadStoryType.noRecord, this::hideDialogAfterDownload);
    }

    private void onPreviewClick(Paper paper, View v) {
        //预览
        ClickTracker.onClick(v);
        previewStory(paper);
    }

    /**
     * Plays the paper exactly like onDetailClick; the member action sheet's open item uses it.
     */
    private void onEditClick(Paper paper, View v) {
        ClickTracker.onClick(v);
        playPaper(paper);
    }

    private void hideDialogAfterDownload(boolean success) {
        if (null != dialog)
            dialog.dismiss();
    }

    private void hideDialogAfterCreate(boolean success) {
        if (null != dialog)
            dialog.dismiss();
    }

    /**
     * Previews without recording; onPreviewFinished runs when it ends.
     */
    private void previewStory(Paper paper) {
        ShareHelper.previewStory(getActivity2(), new ShareInfo(paper.toShare()), eLoadStoryType.noRecord, this::onPreviewFinished);
    }

    /**
     * Sets pendingFinish before dismissing the popup.
     */
    private void onPreviewFinished(boolean success) {
        pendingFinish = true;
        if (null != dialog)
            dialog.dismiss();
    }

    /**
     * The CreateAgcActivity result is discarded.
     */
    private static void ignoreResult(boolean result) {
    }

    private static void ignoreCreateResult(boolean result) {
    }

    private void hideDialogAfterStory(boolean success) {
        if (null != dialog)
            dialog.dismiss();
    }

    /**
     * Shows loading, then fetches the paper's AGC content; onAgcLoaded hides loading before
     * branching, so loading ends on both success and failure.
     */
    private void onShareClick(Paper paper, View v) {
        ClickTracker.onClick(v);
        showLoading();

        com.quanevan.service.common.ServiceApi.socialService.getAgcContent(paper.contentId, paper.contentType, (AgcResponse response, Exception exception) -> {
            onAgcLoaded(paper, response, exception);
        });
    }

    private void onAgcLoaded(Paper paper, AgcResponse response, Exception exception) {
        hideLoading();

        if (exception == null && response != null) {
            handleAgcContent(paper, response.content);
        } else {
            ResponseChecker2.showError(this.getActivity2(), response, exception);
        }
    }

    /**
     * Four paths, by whether content exists and whether the user has a song library. Library users
     * first download the story audio and then record against it with the camera. Others go
     * straight to CreateAgcActivity when there is no content, or to the review activity when there
     * is.
     */
    private void handleAgcContent(Paper paper, SAgcContent content) {
        if (content == null) {
            if (AppContext.userConfig.hasSongLibrary) {
                requestStoryDownload(getActivity2(), new ShareInfo(paper.toShare()), path -> {
                    requestCameraForPhoto(paper, path);
                });
            } else {
                // A practice AGC attached to this paper; content is always null on this branch.
                AttachedAgcInfo info = AttachedAgcInfo.create(paper.title, paper.contentId, paper.contentType, eAgcType.practice);
                info.content = content;
                CreateAgcActivity.startCreateAgcWithCallback(getActivity2(), new AgcSource(info), SchoolCommonMusicSubview::ignoreResult);
            }
        } else {
            if (AppContext.userConfig.hasSongLibrary) {
                requestStoryDownload(getActivity2(), new ShareInfo(paper.toShare()), path -> {
                    requestCameraForReview(content, paper, path);
                });
            } else {
                // Without a song library the review opens with no audio path or title.
                CustomeHomeworkReviewActivity.startWithAgcParam(this.getActivity2(), content.id, content.title, paper.contentId, paper.contentType,
                        eAgcType.music_score, null, null, true);
            }
        }
    }

    private void requestCameraForPhoto(Paper paper, String path) {
        PermissionHelper.instance.request(getActivity2(), new String[]{Manifest.permission.CAMERA}, result -> {
            onUploadCameraPermission(paper, path, result);
        });
    }

    /**
     * Only a granted permission continues: CreateModeSelector records video against the downloaded
     * audio path, which may be null when the story had no audio, and the resulting URL goes to
     * onMusicUploaded.
     */
    private void onUploadCameraPermission(Paper paper, String path, boolean result) {
        if (result) {
            CreateNewAgcParmeter parmeter = new CreateNewAgcParmeter(false, null, ResourceUtils2.getString(R.string.title_upload_music), false, eAgcType.music_score);
            new CreateModeSelector().showForVideo(getActivity2(), parmeter, url -> onMusicUploaded(paper, path, url), path, paper.title);
        }
    }

    /**
     * Loads the uploaded URL through the shared ResourceLoader; createPracticeWithVideo receives
     * the outcome.
     */
    private void onMusicUploaded(Paper paper, String path, String url) {
        if (uploadHelper == null) {
            uploadHelper = new ResourceLoader();
        }
        uploadHelper.load(url, (loaded, resource) -> createPracticeWithVideo(paper, path, url, loaded, resource));
    }

    /**
     * The paper title is used both as the AGC title and as the attached title, and the video
     * content comes from the URL plus the loaded resource.
     */
    private void createPracticeWithVideo(Paper paper, String path, String url, Boolean loaded, String resource) {
        String title = paper.title;
        AttachedAgcInfo info = AttachedAgcInfo.createFull(title, paper.contentId, paper.contentType, eAgcType.practice, true, path, title);
        info.content = SAgcContent.createVideoAgc(url, resource);
        CreateAgcActivity.startCreateAgcWithCallback(getActivity2(), new AgcSource(info), SchoolCommonMusicSubview::ignoreCreateResult);
    }

    private void requestCameraForReview(SAgcContent content, Paper paper, String path) {
        PermissionHelper.instance.request(getActivity2(), new String[]{Manifest.permission.CAMERA}, result -> {
            onCameraHomework(content, paper, path, result);
        });
    }

    /**
     * A granted permission opens the review with the downloaded audio path and the paper title.
     */
    private void onCameraHomework(SAgcContent content, Paper paper, String path, boolean result) {
        if (result) {
            CustomeHomeworkReviewActivity.startWithAgcParam(this.getActivity2(), content.id, content.title, paper.contentId, paper.contentType,
                    eAgcType.music_score, path, paper.title, true);
        }
    }

    /**
     * Member menu: open plays the paper, and the practice item fetches its content through
     * onShareClick.
     */
    private void showPopupMenu(Paper paper, View convertView) {
        ActionSheet.with(getActivity2())
                .add(ActionSheet.openItem(v -> onEditClick(paper, v)))
                .add(ActionSheet.practiceItem(false, v -> onShareClick(paper, v)))
                .showAt(convertView);
    }

    /**
     * Example: inside a class, a member with a material library gets true even when both listeners
     * are null.
     */
    private boolean hasAnyAction(Paper paper) {
        return buildDeleteListener(paper) != null || buildPreviewListener(paper) != null || (AppContext.userConfig.myMaterialLibrary != null &&
                parameter.mClassGroupInfo != null && AppContext.AppSession.isMember());
    }

    /**
     * Song-library users replace the paper's audio through the selector in submit mode; others
     * open CreateAgcActivity titled after the paper.
     */
    private void onSongLibraryClick(Paper paper, View v) {
        ClickTracker.onClick(v);
        if (AppContext.userConfig.hasSongLibrary) {
            showSongSelector(true, paper);
        } else {
            openCreateAgc(paper);
        }
    }

    /**
     * The popup is dismissed when creation finishes.
     */
    private void openCreateAgc(Paper paper) {
        CreateAgcActivity.startCreateAgcWithTitle(getActivity2(), new AgcSource(paper.contentId, eAgcType.music_score, paper.contentType),
                paper.title, this::hideDialogAfterCreate);
    }

    /**
     * Always passes lesson index 0, then finishWithResult decides whether to share or to close
     * with a result.
     */
    private void selectLessonAndFinish(Paper paper) {
        // 一级课程点击直接：1.退出选择页面，2.选中当前课程
        parameter.mSelectLessonListener.selectLesson(paper.toAgcSimpleLesson(), 0);
        finishWithResult();
    }

    /**
     * Always returns false. Modes 3, 4 and any other unlisted value do nothing.
     */
    private boolean onItemClick(int position, final Paper paper) {
        switch (this.viewMode) {
            case 0: {
                //folder
                boolean isFolder = paper.isCoursewareGroup() || paper.isFolder();
                // Folders and groups open only when mCanAddFolder is false. The child inherits the
                // class, listener, origin, category and my-upload state, and is never full screen.
                if (isFolder && !parameter.mCanAddFolder) {
                    if (parameter.mSubviewStock != null) {
                        InnerCoursewareSubview.Parameter p = new InnerCoursewareSubview.Parameter();
                        p.folderPaper = paper;
                        p.mAgcType = eAgcType.music_score;
                        p.mClassGroupInfo = parameter.mClassGroupInfo;
                        p.mIsFullScreen = false;
                        p.mSubviewStock = parameter.mSubviewStock;
                        p.mSelectLessonListener = parameter.mSelectLessonListener;
                        p.eFrom = parameter.eFrom;
                        p.categoryId = parameter.categoryId;
                        p.isShowMyUpload = isMyUploadMode();
                        InnerCoursewareSubview subview = new InnerCoursewareSubview(hostActivity, p);
                        parameter.mSubviewStock.push(subview);
                    } else {
                        MusicCourseActivity.startInnerCourseware(hostActivity, true, paper.title, paper.contentId,
                                eAgcType.music_score, paper.snapshotUrl, parameter.mShowCreateItem, parameter.showSearch,
                                parameter.mClassGroupInfo, isMyUploadMode(), paper);
                    }
                    return false;
                }

                //播放相关逻辑
                SelectLessonListener selectLessonListener = parameter.mSelectLessonListener;
                // With a lesson listener the click becomes a check whose boolean result reaches
                // onLessonSelected; without one the paper plays.
                if (selectLessonListener != null) {
                    selectLessonListener.checkLesson(paper.toAgcSimpleLesson(), 0, b -> onLessonSelected(paper, b));
                } else {
                    playPaper(paper);
                }
            }
            break;
            // The delete target depends on context: class shares by shareId, own uploads, or
            // school courseware; each result callback reloads the list.
            case 1: {
                //删除
                if (parameter.mClassGroupInfo != null) {
                    com.quanevan.service.common.ServiceApi.shareService.removeShare(paper.shareId, (response, e) -> onGroupFoldersLoaded(response, e));
                } else if (isMyUploadMode()) {
                    new CoursewareAdder().deleteMyCourseware(getActivity2(), paper, success -> onFolderOperationDone(success));
                } else {
                    new CoursewareAdder().deleteCourseware(getActivity2(), paper, 0, success -> onPagingLoaded(success));
                }
            }
            break;
            case 2: {
                //批量分享

                toggleSelection(paper);

            }
            break;
            case 5://添加进课程包
                // Course groups cannot be added to a package, so clicking them does nothing.
                if (!paper.isCoursewareGroup()) {
                    toggleSelection(paper);
                }
                break;
            case 6://排序
                // Sorting is offered only outside my-upload mode.
                if (!parameter.isShowMyUpload)
                    promptSortWeight(paper);
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Toggles membership: mode 2 prepends new picks and other modes append. Example: picking A
     * then B gives [B, A] in mode 2 and [A, B] in mode 5. notifyDataChanged redraws the icons
     * without reloading.
     */
    private void toggleSelection(Paper paper) {
        if (selectedPapers == null) {
            selectedPapers = new ArrayList<Paper>();
        }
        if (selectedPapers.contains(paper)) {
            selectedPapers.remove(paper);
        } else if (viewMode == 2) {
            selectedPapers.add(0, paper);
        } else {
            selectedPapers.add(paper);
        }
        if (pagedList != null) {
            pagedList.notifyDataChanged();
        }
    }

    /**
     * The prompt shows the current weight, and the entry goes to submitSortWeight.
     */
    private void promptSortWeight(Paper paper) {
        new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_p_xu),
                "",
                String.format(ResourceUtils2.getString(R.string.message_dia_show_current_num_input_new_num_enq_d), paper.sortWeight),
                (String inputInfo) -> {
                    submitSortWeight(paper, inputInfo);
                }).show();
    }

    private void submitSortWeight(Paper paper, String inputInfo) {
        // Accepts only input that is numeric after trimming and whose NumberUtils.toInt value is
        // above zero; anything else gets the serial-number toast. The raw string, not a parsed
        // number, is what gets sent.
        if (inputInfo != null && NumberUtils.isNumber(inputInfo.trim())
                && NumberUtils.toInt(inputInfo) > 0) {
            // Same three-way split as delete: class group, own uploads, or the school category.
            if (parameter.mClassGroupInfo != null) {
                com.quanevan.service.common.ServiceApi.shareService.sortGroupShares(parameter.mClassGroupInfo.id, paper.shareId, inputInfo, eQueryMeidaType.show_music,
                        this::onSortCompleted);
            } else if (isMyUploadMode()) {
                com.quanevan.service.common.ServiceApi.coursewareService.setMySortWeight(paper.shareId, inputInfo, this::onSortDone);
            } else {
                com.quanevan.service.common.ServiceApi.coursewareService.setSortWeight(paper.contentId, paper.contentType, inputInfo, eCategoryType.music_inst_all, (response, exception) -> {
                    onSortResult(response, exception);
                });
            }
        } else {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_input_right_serial_num), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success the list reloads to show the new order; otherwise a retry toast appears.
     * onSortDone and onSortResult handle their own sort calls the same way.
     */
    private void onSortCompleted(BaseResponse response, Exception e) {
        if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.description_p_xu))) {
            pagedList.refresh();
        } else {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_sort_fail_again), Toast.LENGTH_SHORT).show();
        }
    }

    private void onSortDone(BaseResponse response, Exception e) {
        if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.description_p_xu))) {
            pagedList.refresh();
        } else {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_sort_fail_again), Toast.LENGTH_SHORT).show();
        }
    }

    private void onSortResult(BaseResponse response, Exception e) {
        if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.description_p_xu))) {
            pagedList.refresh();
        } else {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_sort_fail_again), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Turns the filter on with whatever the dialog returned, switches the button to its cancel
     * label, reloads with the new title and reports true.
     */
    private void onTitleEntered(ColorFiltButton button, FinishCallback _OnConfirmCallback, String result) {
        customTitle = result;
        titleConfirmed = true;
        ResourceUtils2.setText(button, R.string.button_q_xiao);
        refreshGrid();
        button.refreshState();
        _OnConfirmCallback.onFinish(titleConfirmed);
    }

    /**
     * Clears the filter, restores the search label when a button is given, reloads and reports
     * false.
     */
    private void unlockWithButton(ColorFiltButton button, FinishCallback _OnConfirmCallback) {
        customTitle = null;
        titleConfirmed = false;
        if (button != null) {
            ResourceUtils2.setText(button, R.string.button_s_suo);
            button.refreshState();
        }

        refreshGrid();
        _OnConfirmCallback.onFinish(titleConfirmed);
    }

    /**
     * Result of removing a class share: a failure does nothing here, and a success reloads and
     * hides the footer if the list count is 0.
     */
    private void onGroupFoldersLoaded(BaseResponse response, Exception e) {
        if (ResponseChecker2.isSuccess(response, e, "")) {
            if (pagedList != null) {
                pagedList.refresh();

                if (pagedList.getCount() == 0) {
                    pagedList.setFooterVisible(false);
                }
            }
        }
    }

    /**
     * Own-upload delete result: success reloads and hides the footer when the count is 0, while
     * failure only reloads.
     */
    private void onFolderOperationDone(boolean success) {
        if (success) {
            if (pagedList != null) {
                pagedList.refresh();

                if (pagedList.getCount() == 0) {
                    pagedList.setFooterVisible(false);
                }
            }
        } else {
            if (pagedList != null) {
                pagedList.refresh();
            }
        }
    }

    /**
     * Receives deleteCourseware's result: true reloads and hides the footer when the count is 0,
     * false only reloads.
     */
    private void onPagingLoaded(boolean isFolderContent) {
        if (isFolderContent) {
            if (pagedList != null) {
                pagedList.refresh();

                if (pagedList.getCount() == 0) {
                    pagedList.setFooterVisible(false);
                }
            }
        } else {
            if (pagedList != null) {
                pagedList.refresh();
            }
        }

    }

    /**
     * Only a true result goes on. Listeners that need confirmation toggle the paper here and in
     * the listener. Inside a class, the live and custom-select flows pick and finish, while others
     * add the paper to the class and mark it. Outside a class the pick finishes at once.
     */
    private void onLessonSelected(Paper paper, boolean forceRefresh) {
        if (forceRefresh) {
            if (parameter.mSelectLessonListener.needConfirm()) {
                toggleSelection(paper);
                parameter.mSelectLessonListener.toggleLesson(paper.toAgcSimpleLesson(), 0);
            } else if (parameter.mClassGroupInfo != null) {
                if (!TextUtils.isEmpty(parameter.eFrom)
                        && (parameter.eFrom.equals("eFromZhibo") ||
                        parameter.eFrom.equals("eFromCustomSelect"))) {
                    selectLessonAndFinish(paper);
                } else {
                    // 加入本班
                    parameter.mSelectLessonListener.onLessonSelected(paper.toAgcSimpleLesson(), SelectType.Def, 0, 0, b -> addSelectedPaper(paper, b));
                }

            } else {
                selectLessonAndFinish(paper);
            }
        }
    }

    /**
     * A paper already present is not added again; the redraw shows the plus icon that bindCell
     * gives to added papers.
     */
    private void addSelectedPaper(Paper paper, boolean forceRefresh) {
        if (selectedPapers == null) {
            selectedPapers = new ArrayList<Paper>();
        }
        if (!selectedPapers.contains(paper)) {
            selectedPapers.add(paper);
        }
        if (pagedList != null) {
            pagedList.notifyDataChanged();
        }
    }


    /**
     * True only with a listener whose needConfirm is true; bindCell then shows select icons on
     * papers that are neither folders nor groups.
     */
    private boolean isLessonSelecting() {
        if (parameter.mSelectLessonListener != null && parameter.mSelectLessonListener.needConfirm()) {
            return true;
        }
        return false;
    }

    /**
     * Posts to the main handler, so hiding the progress dialog and delivering the result happen
     * there.
     */
    private static void onLessonDownloaded(ShowPercentProgress progress, ResultCallback2<String> downloadSession, boolean isCurrentPage, Lesson lesson) {
        AppContext.AppFlags.mainHandler.post(() -> {
            playLessonAudio(progress, lesson, downloadSession);
        });
    }

    /**
     * The progress dialog is hidden first. The result is the first audio item's URL, or null when
     * the lesson is null, has no audio or lists no audio items; a null callback is tolerated on
     * each path.
     */
    private static void playLessonAudio(ShowPercentProgress progress, Lesson lesson, ResultCallback2<String> downloadSession) {
        progress.hideDialog();
        if (lesson != null && lesson.hasAudio()) {
            if (lesson.getAgcAudioItems().size() > 0 && downloadSession != null) {
                downloadSession.onResult(lesson.getAgcAudioItems().get(0).audioUrl);
            } else if (downloadSession != null) {
                downloadSession.onResult(null);
            }
        } else {
            if (downloadSession != null) {
                downloadSession.onResult(null);
            }
        }
    }

    /**
     * A false permission result yields null without downloading; a true one starts a download
     * session and a delayed progress dialog while lessonManager loads the lesson.
     */
    private static void downloadStory(BaseActivity baseActivity, ShareInfo _ShareInfo, ResultCallback2<String> downloadSession, boolean success) {
        if (success) {
            DownloadSession ds = new DownloadSession(baseActivity, "downloadStroy", 30000);
            ShowPercentProgress progress = new ShowPercentProgress(baseActivity);
            progress.showDelayed();
            AppContext.lessonManager.loadLesson(_ShareInfo.mediaId, _ShareInfo.contentType, ds, progress.getProgressManager(), (aBoolean, lesson) -> {
                onLessonDownloaded(progress, downloadSession, aBoolean, lesson);
            });
        } else {
            if (downloadSession != null) {
                downloadSession.onResult(null);
            }
        }
    }

    /**
     * Entry point for getting a story's audio URL: permission check, download, then the callback
     * receives the URL or null.
     */
    public void requestStoryDownload(BaseActivity baseActivity, ShareInfo _ShareInfo, ResultCallback2<String> downloadSession) {
        PermissionHelper.instance.checkPermission(baseActivity, success -> downloadStory(baseActivity, _ShareInfo, downloadSession, success));
    }

    /**
     * eFromArea shares the selection instead of finishing. Otherwise the listener writes its picks
     * into the result intent and the activity finishes with RESULT_OK, so mSelectLessonListener
     * must be non-null.
     */
    public void finishWithResult() {
        if (!TextUtils.isEmpty(parameter.eFrom) && parameter.eFrom.equals("eFromArea")) {
            shareSelected();
        } else {
            Intent intent = new Intent();
            parameter.mSelectLessonListener.saveToIntent(intent);
            getActivity2().setResult(Activity.RESULT_OK, intent);
            getActivity2().finish();
        }
    }

    /**
     * Needs at least one pick; each selected paper becomes a ShareParamter in list order, and all
     * of them go to parameter.categoryId.
     */
    public void shareSelected() {
        if (selectedPapers.size() == 0) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_please_select_content));
            return;
        }
        List<ShareParamter> shareParamterList = new ArrayList<>();
        for (int i = 0; i < selectedPapers.size(); i++) {
            shareParamterList.add(new ShareParamter(selectedPapers.get(i).contentId, selectedPapers.get(i).title, selectedPapers.get(i).contentType));
        }
        new ShareAction(shareParamterList).shareToCategory(parameter.categoryId);
    }

    //设置操作模式
    public void setViewMode(int _viewMode) {
        // Ignored until the list exists, so a mode set before initView is lost. Mode 0 clears the
        // picks, and mode 5 warns when no movable score is loaded but still switches; other modes
        // keep earlier picks.
        if (null != pagedList) {
            this.viewMode = _viewMode;
            if (this.viewMode == 0) {
                selectedPapers.clear();
            } else if (this.viewMode == 5) {
                if (!hasNonFolderItem()) {
                    ToastUtils.toastShort(getActivity2(), R.string.message_tst_no_movable_musicscore);
                }
            }
            pagedList.notifyDataChanged();
        }
    }

    /**
     * An empty list gives false, which triggers the mode-5 warning.
     */
    private boolean hasNonFolderItem() {
        if (pagedList != null) {
            for (Paper paper : pagedList.getData()) {
                if (!paper.isFolder() && !paper.isCoursewareGroup()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Acts as a toggle: the first press prompts for a title, and the next press clears it.
     */
    public void onTitleButtonClick(ColorFiltButton button, FinishCallback _OnConfirmCallback) {
        if (!titleConfirmed) {
            promptCustomTitle(button, _OnConfirmCallback);
        } else {
            unlockWithButton(button, _OnConfirmCallback);
        }
    }

    /**
     * The dialog is titled with the search label, and its input goes to onTitleEntered.
     */
    private void promptCustomTitle(ColorFiltButton button, FinishCallback _OnConfirmCallback) {
        new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_s_suo),
                "",
                ResourceUtils2.getString(R.string.message_tst_input_name), (String inputInfo) -> {
            onTitleEntered(button, _OnConfirmCallback, inputInfo);
        }).show();
    }

    private boolean isFolderOrGroup(Paper paper) {
        return paper.isFolder() || paper.isCoursewareGroup();
    }

    public boolean isMyUploadMode() {
        return parameter.isShowMyUpload;
    }

    public int getViewMode() {
        return viewMode;
    }

    /**
     * Only updates the parameter; the grid keeps its current data until the next refresh.
     */
    public void setShowMyUpload(boolean isShowMyUpload) {
        parameter.isShowMyUpload = isShowMyUpload;
    }

    public boolean isTitleConfirmed() {
        return titleConfirmed;
    }

    /**
     * Builds the dialog once; back presses and outside touches cannot dismiss it.
     */
    public void ensureLoadingDialog() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialogView(this.getActivity2());
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
    }

    /**
     * Confirm submits the picks only in modes 2 and 5; other modes ignore it.
     */
    public void onConfirmClick() {
        switch (viewMode) {
            case 2://批量分享
            {
                this.submitSelectedContent();
            }
            break;
            case 5://添加进课程包;
            {
                this.submitSelectedCoursewares();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Each pick becomes an SCoursewares moved within the music_inst_all category; success clears
     * the picks through onBatchDeleteDone.
     */
    private void submitSelectedCoursewares() {
        if (selectedPapers.size() > 0) {
            List<SCoursewares> coursewaresList = new ArrayList<>();
            for (Paper paper : selectedPapers) {
                coursewaresList.add(new SCoursewares().fromPaper(paper));
            }
            new CoursewareAdder().moveToCategory(hostActivity, "", coursewaresList, false, this::onBatchDeleteDone, eCategoryType.music_inst_all, isMyUploadMode());
        } else {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_please_select_content));
        }

    }

    private void submitSelectedContent() {
        // Owner rights come from having either read-content or all-content access.
        boolean isOwener = (AppContext.userConfig.hasReadContent() || AppContext.userConfig.hasAllContent) ? true : false;

        if (selectedPapers.size() > 0) {
            // A single plain score uses the detailed single share; anything else, including a lone
            // folder or group, goes to the list share.
            if (selectedPapers.size() == 1 && !selectedPapers.get(0).isCoursewareGroup()
                    && !selectedPapers.get(0).isFolder()) {
                Paper paper = selectedPapers.get(0);
                // AgcShow papers pass false for the flag before the my-upload flag, and the folder
                // type follows my-upload mode.
                ReportDialogHelper.shareSingle(getActivity2(), paper.user.nickname,
                        paper.contentType, paper.contentId, paper.title, paper.snapshotUrl,
                        false, true, AppContext.userConfig.isHasAchievement(),
                        paper.hasVideo, true, isOwener,
                        eAgcType.music_score,
                        paper.contentType == eContentType.AgcShow ? false : true,
                        isMyUploadMode(),
                        isMyUploadMode() ? eShareGroupType.myFolder : eShareGroupType.schoolFolder
                );
            } else {
                // Stays true only when every pick is a folder or group, and then the two content
                // flags passed to shareList are false. Example: [folder, score] gives false, so
                // both flags are true.
                boolean isFolderOrCourses = true;
                for (Paper paper : selectedPapers) {
                    if (!(paper.isFolder() || paper.isCoursewareGroup())) {
                        isFolderOrCourses = false;
                        break;
                    }
                }
                ReportDialogHelper.shareList(getActivity2(), eContentType.Agc,
                        selectedPapers, true, !isFolderOrCourses, !isFolderOrCourses, isOwener, eAgcType.music_score, isMyUploadMode());
            }
        } else {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_please_select_content));
        }
    }

}
