/*
 * Shows one courseware collection as a paged pull-to-refresh grid of folders and items, fetched
 * from the courseware service by collection id plus an optional lock password. The integer
 * viewMode decides how each cell is decorated and what a tap does: 0 opens the item or hands it to
 * the selection listener, 1 deletes, 2 and 5 toggle multi-selection, and 6 edits the sort weight.
 * Picked items collect in selectedCoursewares and leave through onSubmitClicked,
 * onConfirmSelection or shareSelectedItems. Each cell's option button starts share, edit, open or
 * practice-creation flows, which chain permission requests, downloads and activity launches. Event
 * key 27 on the app event bus reloads the grid, and the save and move flows post it themselves.
 */
package com.quanevan.tyty.inst.ui.mine;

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

import a5.PermissionHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import ba.PagedDataSource;
import ba.ListController;

import cd.PracticePresenter;
import titlebar.TitleBar;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.CoursewareListResponse;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eCategoryType;
import com.quanevan.service.social.model.eShareGroupType;
import com.quanevan.service.user.model.SongModel;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.NumberUtils;
import com.quanevan.tyty.common.tools.PathUtils;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;
import com.quanevan.tyty.inst.ui.group.ActionSheet;
import com.quanevan.tyty.inst.ui.group.MenuPopup;
import com.quanevan.tyty.inst.ui.group.SelectDialog;
import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity;
import com.quanevan.tyty.inst.ui.homework.custom.HomeworkCustomHelper;
import com.quanevan.tyty.inst.ui.homework.custom.CreateModeSelector;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.TaskHost;
import com.zhy.autolayout.AutoRelativeLayout;

import mf.AttachedAgcInfo;

import courseware.CoursewareAdder;

import da.ResourceLoader;

import gc.HistoryPlayList;

import listener.SelectLessonListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import share.ShareHelper;

import u4.ContentSwitcher;

import report.ReportDialogHelper;
import w9.ShareAction;

import font.FontUtils;

import resources.ResourceUtils2;

import tracking.ClickTracker;

/**
 * Acts as both the paging source and the cell binder for its own ListController, so loadData,
 * createCellView and bindCell are called back by coursewareGrid.
 */
public class InnerCoursewareSubview extends PracticePresenter implements PagedDataSource<SCoursewares>, ListDataSource<SCoursewares> {
    private Parameter parameter;
    private ListController<SCoursewares, GridView> coursewareGrid;
    /**
     * Starts at 0; only the values 0, 1, 2, 5 and 6 change behaviour in bindCell and
     * onItemClicked.
     */
    private int viewMode;
    /**
     * Compared with contains and remove, so membership depends on SCoursewares equality; mode 2
     * keeps the newest pick first.
     */
    private List<SCoursewares> selectedCoursewares = new ArrayList<>();
    private boolean locked;
    /**
     * Sent with every page request; null while unlocked, otherwise the text entered in the lock
     * dialog.
     */
    private String lockPassword;
    /**
     * Built lazily on the first music score pick and then reused, with its callback replaced on
     * every showMusicScorePicker call.
     */
    private HomeworkCustomHelper songSelector;
    /**
     * Whichever popup is showing at the moment; many flows dismiss it after they start their next
     * screen.
     */
    SelectDialog optionsDialog;
    /**
     * Cannot be cancelled by touch or back, because taskHost.save drives it while saving.
     */
    private LoadingDialogView loadingDialog;
    private ResourceLoader scoreRecognizer;


    /**
     * Because this.parameter is the same object the caller passed, copying the folder's contentId
     * into mCoursewareId also changes the caller's Parameter.
     */
    public InnerCoursewareSubview(BaseActivity activity, Parameter parameter) {
        super(activity);
        this.parameter = parameter;
        if (parameter.folderPaper != null)
            this.parameter.mCoursewareId = parameter.folderPaper.contentId;
    }

    /**
     * Idempotent; initView calls it so loadingDialog is ready before startMusicTask hands it to
     * the save.
     */
    public void ensureLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogView(getActivity2());
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
    }

    /**
     * mAgcType must be non-null when this runs, because a Java switch on a null enum throws
     * NullPointerException; types other than music_score and tutorial get no empty view.
     */
    @Override
    protected void initView() {
        super.initView();
        ensureLoadingDialog();
        PullToRefreshGridView pullToRefreshGridView = (PullToRefreshGridView) createContentView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        // Full screen gives a 5-column grid, otherwise 4; mIsFullScreen defaults to true.
        pullToRefreshGridView.getRefreshableView().setNumColumns(parameter.mIsFullScreen ? 5 : 4);
        coursewareGrid = new ListController<SCoursewares, GridView>(getActivity2(), this, this, pullToRefreshGridView, 20);
        coursewareGrid.init();
        coursewareGrid.setOnItemClickListener((view, net) -> onItemClicked(view, net));
        switch (parameter.mAgcType) {
            case music_score:
                coursewareGrid.setEmptyView(R.drawable.ls_default_works_icon, ResourceUtils2.getString(R.string.nodata_message_header_no_music_score), null);
                break;
            case tutorial:
                coursewareGrid.setEmptyView(R.drawable.ls_default_works_icon, ResourceUtils2.getString(R.string.nodata_message_header_no_course), null);
                break;
        }

        // Key 27 is the one onSaveResult and onSelectionCleared post, so saves and moves made
        // elsewhere reload this grid.
        registerEvent(27, (key, value) -> onRefreshEvent(key, value));

        // The title bar exists only when the subview sits in a ContentSwitcher, since its close
        // button pops that stack.
        if (parameter.mSubviewStock != null) {
            // Selection mode, or no folder, uses the generic select-content title; otherwise the
            // folder's own title is shown.
            String title = parameter.mSelectLessonListener != null || parameter.folderPaper == null ? ResourceUtils2.getString(R.string.title_xznr) : parameter.folderPaper.title;
            TitleBar optionBar = new TitleBar(title);
            setTitleBar(optionBar);
            // The confirm button appears only when the listener collects several lessons before
            // confirming, which matches isSingleSelectMode.
            if (parameter.mSelectLessonListener != null && parameter.mSelectLessonListener.needConfirm()) {
                View rl = optionBar.addButton(ResourceUtils2.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);
                rl.setOnClickListener(v -> onConfirmClicked(v));
            }
            View rl = optionBar.addRightImageButton(R.drawable.ls_close_chat_btn, AppContext.app.screen.pixels().scaleX(getView().getContext().getResources().getDimensionPixelOffset(R.dimen.button_screen_left_right_margin)));
            rl.setOnClickListener(v -> onCloseClicked(v));
        }
    }


    private void onConfirmClicked(View v) {
        ClickTracker.onClick(v);
        onConfirmSelection();
    }


    private void onCloseClicked(View v) {
        ClickTracker.onClick(v);
        if (parameter.mSubviewStock != null)
            parameter.mSubviewStock.pop();
    }

    private void onRefreshEvent(int key, Object value) {
        refreshGrid();
    }

    public void refreshGrid() {
        if (coursewareGrid != null)
            coursewareGrid.refresh();
    }

    /**
     * Every branch requests the same collection with the same arguments and differs only in which
     * callback handles the reply; the class branch reads folderPaper.shareGroupType, so
     * folderPaper must be set whenever mClassGroupInfo is.
     */
    @Override
    public void loadData(int skip, int limit, DataCallback<SCoursewares> callback) {
        if (parameter.isShowMyUpload) {     // 课程库页面，加载我上传的列表
            ServiceApi.coursewareService.getCoursewaresInCollection(parameter.mCoursewareId, lockPassword, skip, limit, (resp, e) -> loadFolderList(callback, resp, e));
        } else if (parameter.mClassGroupInfo != null && parameter.folderPaper.shareGroupType == eShareGroupType.myFolder) {    // 班级,我的文件夹
            ServiceApi.coursewareService.getCoursewaresInCollection(parameter.mCoursewareId, lockPassword, skip, limit, (resp, e) -> loadClassList(callback, resp, e));
        } else {
            ServiceApi.coursewareService.getCoursewaresInCollection(parameter.mCoursewareId, lockPassword, skip, limit, (resp, e) -> loadMyList(callback, resp, e));
        }

    }

    /**
     * On success the page's coursewares go to the grid; otherwise the grid receives a null list
     * and a ResponseException that wraps e.
     */
    private void loadFolderList(DataCallback<SCoursewares> callback, CoursewareListResponse resp, Exception e) {
        if (ResponseChecker.checkList(getActivity2(), resp, e, "", false, true)) {
            callback.onLoaded(resp.coursewares, null);
        } else {
            callback.onLoaded(null, new ResponseException(e));
        }
    }

    /**
     * Handles the class my-folder branch of loadData in the same way as loadFolderList.
     */
    private void loadClassList(DataCallback<SCoursewares> callback, CoursewareListResponse resp, Exception e) {
        if (ResponseChecker.checkList(getActivity2(), resp, e, "", false, true)) {
            callback.onLoaded(resp.coursewares, null);
        } else {
            callback.onLoaded(null, new ResponseException(e));
        }
    }

    /**
     * Handles the default branch of loadData in the same way as loadFolderList.
     */
    private void loadMyList(DataCallback<SCoursewares> callback, CoursewareListResponse resp, Exception e) {
        if (ResponseChecker.checkList(getActivity2(), resp, e, "", false, true)) {
            callback.onLoaded(resp.coursewares, null);
        } else {
            callback.onLoaded(null, new ResponseException(e));
        }
    }

    @Override
    public Class<?> getCellClass() {
        return HistoryPlayList.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // Each cell is a HistoryPlayList holder using the book placeholder drawable, and bindCell
        // later finds that holder again through the view tag.
        return new HistoryPlayList(R.drawable.ls_book_default).inflate(getLayoutInflater(), parent);
    }

    @Override
    public void bindCell(int position, View convertView, SCoursewares item) {
        // Views whose tag is not a HistoryPlayList are left untouched.
        if (convertView.getTag() instanceof HistoryPlayList) {
            HistoryPlayList tag = (HistoryPlayList) convertView.getTag();
            tag.titleText.setText(item.title);
            // Folders get a taller frame (194 design units plus a 10-unit bottom margin), a folder
            // cover placeholder and the date. Plain items get 166 units, no margin, and the
            // uploader's nickname, which is shown only to users without the manage role.
            if (item.isCoursewareGroup()) {
                AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, AppContext.app.screen.designScale().scaleY(194));
                layoutParams.bottomMargin = AppContext.app.screen.marginScaler().scaleY(10);
                tag.frameLayout.setLayoutParams(layoutParams);
                tag.titleText.setGravity(Gravity.LEFT);
                AppContext.imageLoader.load(item.snapshotUrl, tag.coverImage, R.drawable.ls_img_cover_folder_icon);
                tag.authorText.setText(DateUtils.reformatDate(item.date, "yyyy-MM-dd"));
            } else {
                AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, AppContext.app.screen.designScale().scaleY(166));
                layoutParams.bottomMargin = 0;
                tag.frameLayout.setLayoutParams(layoutParams);
                tag.titleText.setGravity(Gravity.LEFT);
                AppContext.imageLoader.load(item.snapshotUrl, tag.coverImage, false);
                if (!AppContext.session.hasManageRole())
                    tag.authorText.setText(String.format(ResourceUtils2.getString(R.string.description_upload_music_or_course), item.user.nickname));
                else {
                    tag.authorText.setText("");
                }
            }
            tag.authorText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_light));

            // The delete mark shows only in mode 1. The select mark shows in mode 2, in
            // single-select mode, or in mode 5 for non-folders, so folders cannot be ticked in
            // mode 5.
            setViewVisible(tag.showTypeImage, item.contentType == eContentType.AgcShow);
            setViewVisible(tag.deleteImage, 1 == viewMode);
            ResourceUtils2.setImage(tag.deleteImage, R.drawable.ls_icon_agc_del);
            setViewVisible(tag.selectImage, (5 == viewMode && !item.isCoursewareGroup()) || (2 == viewMode || isSingleSelectMode()));
            setViewVisible(tag.sortText, 6 == viewMode);
            setViewVisible(tag.optionButton, canShowOptionButton(tag, item));
            ResourceUtils2.setImage(tag.selectImage, selectedCoursewares.contains(item) ? R.drawable.ls_cell_theme_new_selected : R.drawable.ls_cell_theme_new_normal);

            // When the screen was opened from listen-music, this replaces the select-mark rule
            // above: only items with audio get the mark.
            if ("eFromListenMusic".equals(parameter.eFrom)) {
                tag.selectImage.setVisibility(item.hasAudio ? View.VISIBLE : View.GONE);
            }

            tag.sortText.setTextSize(24);
            tag.sortText.setText(item.sortWeight);
            // The listener is set again on every bind, because grid cells are recycled across
            // items.
            tag.optionButton.setOnClickListener(v -> onOptionClicked(item, convertView, v));
            // In modes 2, 5 and 1 the option button is disabled while the select or delete mark is
            // showing, so a tap on the cell cannot both mark it and open a menu.
            if (2 == viewMode || 5 == viewMode){
                FontUtils.setEnabled(tag.optionButton,tag.selectImage.getVisibility() != View.VISIBLE);
            }else if (1 == viewMode){
                FontUtils.setEnabled(tag.optionButton,tag.deleteImage.getVisibility() != View.VISIBLE);
            }else if (viewMode == 0){
                FontUtils.setEnabled(tag.optionButton, true);
            }
        }
    }

    @Override
    public void setCellVisible(View convertView, boolean visible) {

    }

    /**
     * A disabled cell never shows the option button. Music scores need no selection listener and
     * at least one action, plus a class group, no song library, or a user without the manage role.
     * Tutorials need my-upload mode, no listener, a non-AgcShow item and ownership. For example, a
     * teacher in my-upload mode looking at their own tutorial Agc gets the button.
     */
    private boolean canShowOptionButton(HistoryPlayList tag, SCoursewares item) {
        if (tag.isDisabled()) {
            return false;
        }
        boolean editable = false;
        if (parameter.mAgcType == eAgcType.music_score) {
            if (parameter.mSelectLessonListener == null && hasAnyAction(item)) {
                if (parameter.mClassGroupInfo != null || !AppContext.instConfig.hasSongLibrary || !AppContext.session.hasManageRole()) {
                    editable = true;
                }
            }
        } else if (parameter.mAgcType == eAgcType.tutorial) {
            if (parameter.isShowMyUpload && parameter.mSelectLessonListener == null) {
                if (item.contentType != eContentType.AgcShow) {
                    if (isOwnedCourseware(item)) {
                        editable = true;
                    }
                }
            }
        }
        return editable;
    }

    /**
     * Shows whether the option menu would have anything in it: an edit or share action, or a
     * material library when a manager is inside a class group.
     */
    private boolean hasAnyAction(SCoursewares item) {
        return buildEditListener(item) != null || buildShareListener(item) != null || (AppContext.instConfig.myMaterialLibrary != null && parameter.mClassGroupInfo != null && AppContext.session.hasManageRole());
    }

    /**
     * Returns null under the song library and for non-teachers. A teacher can share any music
     * score but only tutorials they uploaded themselves.
     */
    private View.OnClickListener buildShareListener(SCoursewares item) {
        View.OnClickListener shareListener = v -> onShareClicked(item, v);
        if (AppContext.instConfig.hasSongLibrary) {
            return null;
        }

        if (AppContext.session.hasTeacherRole()) {
            if (parameter.mAgcType == eAgcType.music_score) {
                return shareListener;
            } else if (item.user.userId.equals(AppContext.session.profile.userId)) {
                return shareListener;
            }
        }

        return null;
    }

    /**
     * Returns null inside a class group, and for music scores outside my-upload mode. Otherwise
     * only the teacher who uploaded the item can edit it.
     */
    private View.OnClickListener buildEditListener(SCoursewares item) {
        View.OnClickListener editListener = v -> onEditClicked(item, v);
        if (parameter.mClassGroupInfo != null) {
            return null;
        }
        if (parameter.mAgcType == eAgcType.music_score && !parameter.isShowMyUpload) {
            return null;
        }
        if (AppContext.session.hasTeacherRole() && item.user.userId.equals(AppContext.session.profile.userId)) {
            return editListener;
        }

        return null;
    }
    //分享
    private void onShareClicked(SCoursewares item, View v) {
        ClickTracker.onClick(v);
        shareCourseware(item);
    }
    //编辑
    private void onEditClicked(SCoursewares item, View v) {
        // When the song library exists, a music score is edited by picking a new song, with
        // sharable true so the save shows the modified toast; every other case opens the general
        // editor.
        ClickTracker.onClick(v);
        if (AppContext.instConfig.hasSongLibrary && parameter.mAgcType == eAgcType.music_score) {
            showMusicScorePicker(true, item);
        } else {
            editCourseware(item);
        }
    }

    /**
     * Outside a class group this is true only for the teacher who uploaded the item. Inside a
     * class group it is true for any user with the manage role.
     */
    private boolean isOwnedCourseware(SCoursewares item) {
        if (parameter.mClassGroupInfo == null) {
            if (AppContext.session.hasTeacherRole()) {
                return item.user.userId.equals(AppContext.session.profile.userId);
            }
            AppContext.session.hasManageRole();
        } else {
            return AppContext.session.hasManageRole();
        }
        return false;
    }

    private void showMusicScorePicker(boolean sharable, SCoursewares edit) {
        if (songSelector == null) {
            List<SongModel> models = MediaSelector.getInstance().getSongs(getActivity2());
            songSelector = new HomeworkCustomHelper(getActivity2(), models);
        }

        // The callback captures sharable and edit from this call, so a later call retargets the
        // shared selector.
        songSelector.setCallback(new HomeworkCustomHelper.AudioSubmitCallback() {
            @Override
            public void onClose() {
                if (optionsDialog != null)
                    optionsDialog.dismiss();
            }

            @Override
            public void onSongSelected(SongModel song) {
                // Nothing happens unless the song file exists on disk. A new score wraps the song
                // in an audio-only page, while an edit first fetches the existing Agc and silently
                // stops if that fetch returns null.
                if (new File(song.getFileUrl()).exists()) {
                    if (edit == null) {
                        SAgcContent agc = new SAgcContent();
                        agc.pages = new SContentPage().createOnlyAudio(song.getFileUrl());
                        agc.title = song.getTitle();
                        startMusicTask(sharable, edit, agc, song);
                    } else {
                        ServiceApi.socialService.getAgc(edit.contentType, edit.contentId, (resp, e) -> {
                            if (resp != null) {
                                startMusicTask(sharable, edit, resp.content, song);
                            }
                        });
                    }
                }
            }

            @Override
            public void onCancel() {
                if (optionsDialog != null)
                    optionsDialog.dismiss();
            }
        });
        songSelector.show();
    }

    /**
     * Page 0 gets both the local path and the file entry before prepare, and prepare must run
     * before save. If the save is left pending, showPendingDialog reopens the song selector.
     */
    private void startMusicTask(boolean sharable, SCoursewares edit, SAgcContent agc, SongModel song) {
        TaskHost taskHost = TaskHost.create(false, agc, eContentType.Agc, getActivity2());
        taskHost.setPageAudioPath(0, PathUtils.toLocalPath(song.getFileUrl()));
        taskHost.setPageFile(0, eFileType.PageAudio, song.getFileUrl());
        taskHost.prepare();
        taskHost.save(false, eAgcType.music_score, loadingDialog, getActivity2(), song.getTitle(), (isSaveAgcSuccess, agcId) -> onSaveResult(sharable, isSaveAgcSuccess, agcId), () -> showPendingDialog());
    }


    private void showPendingDialog() {
        if (songSelector != null)
            songSelector.show();
    }

    private void editCourseware(SCoursewares item) {
        CreateAgcActivity.startCreateAgcWithTitle(getActivity2(), new CreateAgcActivity.AgcSource(item.contentId, parameter.mAgcType, item.contentType), item.title,
                isReleased -> onEditResult(isReleased));
        if (optionsDialog != null)
            optionsDialog.dismiss();
    }

    private void showSortInputDialog(SCoursewares item) {
        // The prompt shows the item's current sortWeight and sends the typed text to
        // submitSortWeight.
        new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_p_xu), "",
                String.format(ResourceUtils2.getString(R.string.message_dia_show_current_num_input_new_num_enq_d),item.sortWeight),
                text -> submitSortWeight(item, text))
                .show();
    }

    /**
     * Nothing happens unless the save succeeded and returned an id. Then the cached lesson for
     * that Agc is dropped so it loads fresh next time, and event 27 reloads the grid.
     */
    private void onSaveResult(boolean sharable, boolean isSaveAgcSuccess, String agcId) {
        if (isSaveAgcSuccess && agcId != null) {
            if (optionsDialog != null)
                optionsDialog.dismiss();
            if (sharable) {
                showToast(ResourceUtils2.getString(R.string.message_tst_successfully_modified));
            } else {
                showToast(ResourceUtils2.getString(R.string.message_tst_save_success));
            }
            AppContext.lessonManager.removeContent(agcId, eContentType.Agc);
            AppContext.app.eventBus.post(27, null);

        }
    }

    /**
     * The trimmed text must be a number greater than zero: " 3 " passes and "0" is rejected with a
     * toast. The text is sent untrimmed, to the my-upload endpoint or the collection endpoint.
     */
    private void submitSortWeight(SCoursewares item, String text) {
        if (text != null && NumberUtils.isNumber(text.trim()) && Integer.parseInt(text.trim()) > 0) {
            if (parameter.isShowMyUpload) {
                ServiceApi.coursewareService.updateMySortWeight(parameter.mCoursewareId, item.contentType, item.contentId, text, (resp, e) -> onSortUpdatedMine(resp, e));
            } else {
                ServiceApi.coursewareService.updateSortWeight(parameter.mCoursewareId, item.contentType, item.contentId, text, (resp, e) -> onSortUpdatedOther(resp, e));
            }
        } else {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_input_right_serial_num), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads the grid after a sort change in my-upload mode and shows a retry toast when it
     * fails.
     */
    private void onSortUpdatedMine(BaseResponse resp, Exception e) {
        if (ResponseChecker.checkWithTip(getActivity2(), resp, e, ResourceUtils2.getString(R.string.description_p_xu))) {
            coursewareGrid.refresh();
        } else {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_sort_fail_again), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The same handling for sort changes made through the collection endpoint.
     */
    private void onSortUpdatedOther(BaseResponse resp, Exception e) {
        if (ResponseChecker.checkWithTip(getActivity2(), resp, e, ResourceUtils2.getString(R.string.description_p_xu))) {
            coursewareGrid.refresh();
        } else {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_sort_fail_again), Toast.LENGTH_SHORT).show();
        }
    }

    private void shareCourseware(SCoursewares item) {
        // 分享
        ShareHelper.previewStory(getActivity2(), new ShareHelper.ShareInfo(item.toShare()), eLoadStoryType.noRecord, isShared -> onDeleteDone(isShared));
        if (optionsDialog != null)
            optionsDialog.dismiss();
    }


    /**
     * Always returns false. In mode 0, an item accepted by checkLesson is either toggled locally
     * and on the listener when confirmation is needed, or selected at once; without a listener it
     * simply opens.
     */
    private boolean onItemClicked(int index, SCoursewares item) {
        switch (viewMode) {
            case 0: {
                SelectLessonListener selectLessonListener = parameter.mSelectLessonListener;
                if (selectLessonListener != null) {
                    selectLessonListener.checkLesson(item.toLesson(), -1, isSelected -> {
                        if (isSelected) {
                            if (parameter.mSelectLessonListener.needConfirm()) {
                                toggleSelection(item);
                                parameter.mSelectLessonListener.toggleLesson(item.toLesson(), -1);
                            } else {
                                notifyLessonSelected(item);
                            }
                        }
                    });
                } else {
                    openCourseware(item.toShare());
                }
                break;
            }
            case 1:
                // Removal depends on the context: inside a class group, through the group service;
                // in my-upload mode, from my uploads; otherwise from this collection, whose id
                // must parse as an int.
                if (parameter.mClassGroupInfo != null) {
                    ServiceApi.groupService.removeCourseware(item.contentId, (ret, ex) -> {
                        if (ResponseChecker.check(ret, ex, "")) {
                            if (coursewareGrid != null) {
                                coursewareGrid.refresh();
                                // When the reloaded grid has no items, load-more is switched off
                                // so the empty grid does not keep asking for pages.
                                if (coursewareGrid.getCount() == 0) {
                                    coursewareGrid.setLoadMoreEnabled(false);
                                }
                            }
                        }
                    });
                } else if (parameter.isShowMyUpload) {
                    new CoursewareAdder().deleteMyCourseware(getActivity2(), item.toPaper(), isMoved -> refreshGridResult(isMoved));
                } else {
                    new CoursewareAdder().deleteCourseware(getActivity2(), item.toPaper(), Integer.parseInt(parameter.mCoursewareId), isMoved -> refreshGridAfterMove(isMoved));
                }
                break;
            case 2:
                toggleSelection(item);
                break;
            case 5:
                // Folders cannot be picked in mode 5, which matches the select mark hidden in
                // bindCell.
                if (!item.isCoursewareGroup()) {
                    toggleSelection(item);
                }
                break;
            case 6:
                showSortInputDialog(item);
                break;
        }
        return false;
    }

    /**
     * Adds or removes one item. Mode 2 inserts at the front, so after picking A then B the list is
     * [B, A]; other modes append. The notify call redraws the select marks.
     */
    private void toggleSelection(SCoursewares item) {
        if (selectedCoursewares == null) {
            selectedCoursewares = new ArrayList<>();
        }
        if (selectedCoursewares.contains(item)) {
            selectedCoursewares.remove(item);
        } else {
            if (viewMode == 2) {
                selectedCoursewares.add(0, item);
            } else {
                selectedCoursewares.add(item);
            }

        }
        if (coursewareGrid != null) {
            coursewareGrid.notifyDataChanged();
        }
    }


    private void notifyLessonSelected(SCoursewares item) {
        parameter.mSelectLessonListener.selectLesson(item.toLesson(), -1);
    }

    private boolean isSingleSelectMode() {
        return parameter.mSelectLessonListener != null && parameter.mSelectLessonListener.needConfirm();
    }

    private void openCourseware(SShare item) {
        if (item.contentType == eContentType.AgcShow) {
            CustomeHomeworkReviewActivity.startWithShareNotUpdate(getActivity2(), item, parameter.mClassGroupInfo != null, (resultCode, data) -> onHomeworkResult(resultCode, data));
        } else {
            ShareHelper.openStory(getActivity2(), new ShareHelper.ShareInfo(item), eLoadStoryType.noRecord, isSuccess -> onStoryLoaded(isSuccess));
        }
        if (optionsDialog != null)
            optionsDialog.dismiss();
    }

    private static void onHomeworkResult(int resultCode, Intent data) {
    }

    private static void onStoryLoaded(boolean isSuccess) {
    }


    /**
     * Does nothing before initView has created the grid, not even storing the mode. Returning to
     * mode 0 clears the selection.
     */
    public void setViewMode(int viewMode) {
        if (coursewareGrid != null) {
            this.viewMode = viewMode;
            if (viewMode == 0) {
                selectedCoursewares.clear();
            }
            coursewareGrid.notifyDataChanged();
        }
    }

    public int getViewMode() {
        return viewMode;
    }

    /**
     * Managers always get the open or practice sheet. Other users get AgcShow items opened
     * straight away, and tutorials inside a class group opened as well. Other Agc items get a
     * popup at the cell's window position, 227 by 367 design units, whose share slot is empty for
     * tutorials. Content types other than AgcShow and Agc do nothing.
     */
    private void onOptionClicked(SCoursewares item, View view, View v) {
        ClickTracker.onClick(v);

        if (AppContext.session.hasManageRole()) {
            showShareOptions(item.toShare(), view);
        } else {
            if (item.contentType == eContentType.AgcShow) {
                openCourseware(item.toShare());
            } else if (item.contentType == eContentType.Agc) {
                if (parameter.mClassGroupInfo != null && parameter.mAgcType == eAgcType.tutorial) {
                    openCourseware(item.toShare());
                    return;
                }
                MenuPopup act = new MenuPopup();
                int[] location = new int[2];
                view.getLocationInWindow(location);
                optionsDialog = act.create(hostActivity, R.layout.dialog_music_course_select_funtion, location[0], location[1], AppContext.app.screen.designScale().scaleX(227), AppContext.app.screen.designScale().scaleY(367),
                        parameter.mAgcType == eAgcType.music_score, parameter.mAgcType, (v_) -> onShareItemClicked(item, v_),
                        parameter.mAgcType == eAgcType.tutorial ? null : buildShareListener(item),
                        buildEditListener(item));
                optionsDialog.show();
            }
        }
    }

    private void onShareItemClicked(SCoursewares item, View v_) {
        ClickTracker.onClick(v_);
        openCourseware(item.toShare());
    }

    /**
     * Toggles the lock: while unlocked it asks for a password, and while locked it clears the
     * password at once.
     */
    public void onLockButtonClicked(ColorFiltButton btn, upload.FinishCallback callback) {
        if (!locked) {
            showLockDialog(btn, callback);
        } else {
            unlockInput(btn, callback);
        }
    }

    private void showLockDialog(ColorFiltButton btn, upload.FinishCallback callback) {
        eAgcType eAgcType = parameter.mAgcType;
        String hint = eAgcType == eAgcType.music_score ? ResourceUtils2.getString(R.string.message_tst_input_name) : ResourceUtils2.getString(R.string.message_tst_input_name);
        String inputTip = "";
        InputDialog dialog = new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_s_suo), inputTip, hint, text -> applyLockPassword(btn, callback, text));
        dialog.show();
    }

    /**
     * The cleared password makes the next reload run without one, and the callback receives false.
     * The callback must be non-null here, though btn may be null.
     */
    private void unlockInput(ColorFiltButton btn, upload.FinishCallback callback) {
        lockPassword = null;
        locked = false;

        if (btn != null) {
            ResourceUtils2.setText(btn, R.string.button_s_suo);
            btn.refreshState();
        }
        refreshGrid();

        callback.onFinish(locked);
    }

    /**
     * Any entered text becomes the password, the grid reloads with it, and the callback receives
     * true; btn must be non-null here.
     */
    private void applyLockPassword(ColorFiltButton btn, upload.FinishCallback callback, String text) {
        this.lockPassword = text;
        locked = true;

        ResourceUtils2.setText(btn, R.string.button_q_xiao);
        refreshGrid();

        btn.refreshState();

        callback.onFinish(locked);
    }

    /**
     * Only modes 2 (homework report) and 5 (move to category) have a submit action; other modes
     * ignore it.
     */
    public void onSubmitClicked() {
        switch (viewMode) {
            case 2:
                submitSelectedToHomework();
                break;
            case 5:
                submitSelectedToCategory();
                break;
        }
    }

    /**
     * Outside the area flow this needs mSelectLessonListener, which writes its picks into the
     * result intent before the activity finishes with RESULT_OK.
     */
    public void onConfirmSelection() {
        if (!TextUtils.isEmpty(parameter.eFrom) && parameter.eFrom.equals("eFromArea")) {
            shareSelectedItems();
        } else {
            Intent intent = new Intent();
            parameter.mSelectLessonListener.saveToIntent(intent);
            getActivity2().setResult(Activity.RESULT_OK, intent);
            getActivity2().finish();
        }
    }

    /**
     * Builds one ShareParamter per selected item, in selection order, and shares them to
     * parameter.categoryId; with nothing selected it only shows a toast.
     */
    public void shareSelectedItems() {
        if (selectedCoursewares.size() == 0) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_please_select_content));
            return;
        }
        List<ShareParamter> paramters = new ArrayList<>();
        for (int i = 0; i < selectedCoursewares.size(); i++) {
            ShareParamter paramter = new ShareParamter(selectedCoursewares.get(i).contentId, selectedCoursewares.get(i).title, selectedCoursewares.get(i).contentType);
            paramters.add(paramter);
        }

        ShareAction dialog = new ShareAction(paramters);
        dialog.shareToCategory(parameter.categoryId);
    }

    private void submitSelectedToCategory() {
        if (selectedCoursewares.size() > 0) {
            CoursewareAdder adder = new CoursewareAdder();
            // The target category type follows mAgcType, music scores to the music category and
            // everything else to courseware; onSelectionCleared runs with the result.
            adder.moveToCategory(hostActivity, "", selectedCoursewares, true,
                    isAdded -> onSelectionCleared(isAdded),
                    parameter.mAgcType != null && parameter.mAgcType == eAgcType.music_score ? eCategoryType.music_inst_all : eCategoryType.courseware_inst_all,
                    parameter.isShowMyUpload);
        } else {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_please_select_content));
        }
    }

    /**
     * After a successful move the selection is cleared and the grid reloads. Event 27 is posted
     * 500 ms later, so this grid, which is registered for it, reloads a second time.
     */
    private void onSelectionCleared(boolean isReleased) {
        if (isReleased) {
            selectedCoursewares.clear();
            refreshGrid();
            AppContext.app.eventBus.postDelayed(27, null, 500);

        }
    }

    private void submitSelectedToHomework() {
        // Video is offered when the institution has read content or all content enabled.
        boolean hasVideo = AppContext.instConfig.hasReadContent() || AppContext.instConfig.hasAllContent;

        if (selectedCoursewares.size() > 0) {
            // Exactly one non-folder goes through the single-item report. Several items, or a
            // single folder, go through the list report.
            if (selectedCoursewares.size() == 1 && !selectedCoursewares.get(0).isCoursewareGroup()) {
                SCoursewares item = selectedCoursewares.get(0);
                boolean hasAchievement = AppContext.instConfig.isHasAchievement();

                ReportDialogHelper.shareSingle(getActivity2(), item.user.nickname, item.contentType, item.contentId, item.title,
                        item.snapshotUrl, false, true, hasAchievement, item.hasVideo, true,
                        hasVideo, parameter.mAgcType, item.contentType != eContentType.AgcShow, parameter.isShowMyUpload, eShareGroupType.myFolder);
            } else {
                //list to report
                ReportDialogHelper.showForList(getActivity2(), eContentType.Agc, selectedCoursewares, true, true,
                        hasVideo, parameter.mAgcType, parameter.isShowMyUpload);
            }

        } else {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_please_select_content));
        }

    }

    /**
     * Configures one grid instance; the constructor may overwrite mCoursewareId from folderPaper.
     */
    public static class Parameter implements Serializable {
        public ContentSwitcher mSubviewStock;
        public SelectLessonListener mSelectLessonListener;
        public eAgcType mAgcType;
        public boolean mIsFullScreen = true;
        public String mCoursewareId;
        public SGroupInfo mClassGroupInfo;
        public boolean isShowMyUpload;
        public String eFrom;
        public Paper folderPaper;
        /**
         * The category that shareSelectedItems sends the selection to.
         */
        public String categoryId;      //分享功能使用这个id
    }

    /**
     * The download starts only if storage permission is granted; otherwise the callback receives
     * null.
     */
    public void prepareDownloadAgc(BaseActivity activity, ShareHelper.ShareInfo shareInfo, upload.ResultCallback2<String> callback) {
        PermissionHelper.instance.requestForDownload(activity, isReleased -> downloadLessonAudio(activity, shareInfo, callback, isReleased));
    }

    private static void downloadLessonAudio(BaseActivity activity, ShareHelper.ShareInfo shareInfo, upload.ResultCallback2<String> callback, boolean isReleased) {
        if (isReleased) {
            // The download session is named "downloadStroy" with a limit of 30 * 1000. The
            // progress dialog is shown with a delay, so quick loads may never show it.
            download2.DownloadSession session = new download2.DownloadSession(activity, "downloadStroy", 30 * 1000);
            ShowPercentProgress progress = new ShowPercentProgress(activity);

            progress.showDelayed();
            AppContext.lessonManager.loadLesson(shareInfo.contentId, shareInfo.contentType, session, progress.getProgressManager(), (result, lesson) -> postLessonAudio(progress, callback, result, lesson));
        } else {
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

    /**
     * Ignores the result flag and posts to the main handler, so the dialog is hidden and the
     * callback runs on the main thread.
     */
    private static void postLessonAudio(ShowPercentProgress progress, upload.ResultCallback2<String> callback, boolean result, Lesson lesson) {
        AppContext.app.mainHandler.post(() -> deliverLessonAudio(progress, lesson, callback));
    }

    /**
     * Delivers the URL of the lesson's first Agc audio item. A null lesson, a lesson without
     * audio, or an empty item list all give null, and a null callback is skipped.
     */
    private static void deliverLessonAudio(ShowPercentProgress progress, Lesson lesson, upload.ResultCallback2<String> callback) {
        progress.hideDialog();

        if (lesson != null && lesson.hasAudio()) {
            if (lesson.getAgcAudioItems().size() > 0 && callback != null) {
                callback.onResult(lesson.getAgcAudioItems().get(0).audioUrl);
            } else {
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        } else {
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

    private static void onDeleteDone(boolean isShared) {
    }

    /**
     * Runs after the camera request and does nothing if it was denied. For music scores the upload
     * selector is given the downloaded audio and the item title; for other types both are null.
     */
    private void showUploadDialog(SShare item, String audioPath, boolean isReleased) {
        if (isReleased) {
            CreateAgcActivity.CreateNewAgcParmeter createNewAgcParmeter = new CreateAgcActivity.CreateNewAgcParmeter(false, null,
                    ResourceUtils2.getString(R.string.title_upload_music), false, parameter.mAgcType);
            CreateModeSelector uploader = new CreateModeSelector();
            uploader.showForVideo(getActivity2(), createNewAgcParmeter, audioPath2 -> recognizeScoreThenCreate(item, audioPath, audioPath2),
                    parameter.mAgcType == eAgcType.music_score ? audioPath : null,
                    parameter.mAgcType == eAgcType.music_score ? item.title : null);
        }
    }

    /**
     * The loader is created once and reused; its score id and the recorded video path feed
     * createPracticeAgc.
     */
    private void recognizeScoreThenCreate(SShare item, String audioPath, String audioPath2) {
        if (scoreRecognizer == null) {
            scoreRecognizer = new ResourceLoader();
        }
        scoreRecognizer.load(audioPath2, (isSuccess, scoreId) -> createPracticeAgc(item, audioPath, audioPath2, isSuccess, scoreId));
    }

    private void requestCameraForUpload(SShare item, String audioPath) {
        PermissionHelper.instance.requestPermissions(getActivity2(), new String[]{Manifest.permission.CAMERA}, isReleased -> showUploadDialog(item, audioPath, isReleased));
    }

    /**
     * Builds a practice Agc tied to the shared item's media, with video content from audioPath2
     * and the returned scoreId, and opens the creator with it.
     */
    private void createPracticeAgc(SShare item, String audioPath, String audioPath2, Boolean isSuccess, String scoreId) {
        AttachedAgcInfo agcInfo = AttachedAgcInfo.createFull(item.title,
                item.mediaId, item.contentType, eAgcType.practice, true,
                parameter.mAgcType == eAgcType.music_score ? audioPath : null,
                parameter.mAgcType == eAgcType.music_score ? item.title : null);
        agcInfo.content = SAgcContent.createVideoAgc(audioPath2, scoreId);
        CreateAgcActivity.startCreateAgcWithCallback(getActivity2(), new CreateAgcActivity.AgcSource(agcInfo), doneCreating -> onCreateAgcResult(doneCreating));
    }

    private void requestCameraForContent(SAgcContent content, SShare item, String lessonName) {
        PermissionHelper.instance.requestPermissions(getActivity2(), new String[]{Manifest.permission.CAMERA}, isReleased -> openHomeworkReview(content, item, lessonName, isReleased));
    }

    /**
     * Opens the homework review only if the camera was granted, passing the downloaded audio path
     * as the lesson name argument.
     */
    private void openHomeworkReview(SAgcContent content, SShare item, String lessonName, boolean isReleased) {
        if (isReleased) {
            CustomeHomeworkReviewActivity.startWithAgcParam(getActivity2(), content.id, content.title, item.mediaId, item.contentType, parameter.mAgcType, lessonName, item.title, true);
        }
    }

    private static void onCreateAgcResult(boolean doneCreating) {
    }

    private static void onEditResult(boolean isReleased) {
    }

    /**
     * Chooses among four paths. With no existing Agc content, the song library downloads audio and
     * opens the upload flow, while without it an empty practice Agc is created. With content, the
     * song library downloads audio before the review, while without it the review opens directly.
     */
    private void handleAgcContent(SShare item, SAgcContent content) {
        if (content == null) {
            if (AppContext.instConfig.hasSongLibrary) {
                prepareDownloadAgc(getActivity2(), new ShareHelper.ShareInfo(item), audioPath -> requestCameraForUpload(item, audioPath));
            } else {
                AttachedAgcInfo agcInfo = AttachedAgcInfo.create(item.title, item.mediaId, item.contentType, eAgcType.practice);
                agcInfo.content = content;
                CreateAgcActivity.startCreateAgcWithCallback(getActivity2(), new CreateAgcActivity.AgcSource(agcInfo), doneCreating -> onCreatePracticeResult(doneCreating));
            }
        } else {
            if (AppContext.instConfig.hasSongLibrary) {
                prepareDownloadAgc(getActivity2(), new ShareHelper.ShareInfo(item), audioPath -> requestCameraForContent(content, item, audioPath));
            } else {
                CustomeHomeworkReviewActivity.startWithAgcParam(getActivity2(), content.id, content.title, item.mediaId, item.contentType, parameter.mAgcType, null, null, true);
            }
        }
    }

    /**
     * AgcShow items open directly. Other items get a sheet offering open or practice, and practice
     * first fetches the item's Agc content.
     */
    private void showShareOptions(SShare item, View view) {
        if (item.contentType == eContentType.AgcShow) {
            openCourseware(item);
        } else {
            ActionSheet menu = ActionSheet.with(getActivity2());
            menu.add(ActionSheet.openItem(v -> onOpenClicked(item, v)));
            menu.add(ActionSheet.practiceItem(false, v -> fetchSharedContent(item, v)));
            menu.showAt(view);
        }
    }

    private void onOpenClicked(SShare item, View v) {
        ClickTracker.onClick(v);
        openCourseware(item);
    }

    /**
     * The loading indicator stays up until onShareFetched hides it, whatever the outcome.
     */
    private void fetchSharedContent(SShare item, View view) {
        ClickTracker.onClick(view);
        showLoading();
        ServiceApi.socialService.getAgcContent(item.mediaId, item.contentType, (resp, e) -> onShareFetched(item,resp, e));
    }

    private void onShareFetched(SShare item,AgcResponse resp, Exception e) {
        hideLoading();
        // A null response counts as a failure, like an exception; only a response object lets the
        // content, which may be null, reach handleAgcContent.
        if (e != null || resp == null) {
            ResponseChecker.showError(getActivity2(), resp, e);
        } else {
            handleAgcContent(item,resp.content);
        }
    }

    private static void onCreatePracticeResult(boolean doneCreating) {
    }

    /**
     * Always reloads; only after a successful move does it also check for an empty grid and turn
     * off load-more.
     */
    private void refreshGridAfterMove(boolean isMoved) {
        if (isMoved) {
            if (coursewareGrid != null) {
                coursewareGrid.refresh();
                if (coursewareGrid.getCount() == 0) {
                    coursewareGrid.setLoadMoreEnabled(false);
                }
            }
        } else {
            if (coursewareGrid != null) {
                coursewareGrid.refresh();
            }
        }
    }

    /**
     * Used after deleting from my uploads, with the same reload and empty-grid handling as
     * refreshGridAfterMove.
     */
    private void refreshGridResult(boolean isMoved) {
        if (isMoved) {
            if (coursewareGrid != null) {
                coursewareGrid.refresh();
                if (coursewareGrid.getCount() == 0) {
                    coursewareGrid.setLoadMoreEnabled(false);
                }
            }
        } else {
            if (coursewareGrid != null) {
                coursewareGrid.refresh();
            }
        }
    }
}
