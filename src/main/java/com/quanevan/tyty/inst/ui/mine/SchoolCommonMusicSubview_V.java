/*
 * Shows a paged, pull-to-refresh list of music-score papers and handles choosing, opening,
 * sorting, deleting, sharing and creating them. loadData picks one of three service queries from
 * the Parameter flags, and ListController pages through it 20 at a time while bindCell draws each
 * row. listMode sets both how rows are drawn and what a row tap does, and selectedPapers holds the
 * picks that drawing, sharing and finishing all read. initView must run before the list-dependent
 * methods do anything, because most of them check listAdapter for null and skip their work without
 * it. Saving from the content editor posts event 27, which the handler registered in initView
 * turns into a list refresh.
 */
package com.quanevan.tyty.inst.ui.mine;

import a5.PermissionHelper;
import a5.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import pagedlist.HeaderButton;
import ba.PagedDataSource;
import ba.ListController;

import cd.PracticePresenter;
import cd.TextPresenter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceCenter;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eCategoryType;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.user.model.SongModel;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.tools.NumberUtils;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.commonqp.ui.base.SplitActivityBasePort;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.ui.books.MusicCourseActivity;
import com.quanevan.tyty.inst.ui.brushes.DrawingBoardActivity;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener.eContentStyle;
import com.quanevan.tyty.inst.ui.group.ActionDialog;
import com.quanevan.tyty.inst.ui.group.MenuPopup;
import com.quanevan.tyty.inst.ui.group.PopupBuilder;
import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity.CreateNewAgcParmeter;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.ContentPresenterPort;
import com.quanevan.tyty.inst.ui.homework.custom.ExplainDialog;
import com.quanevan.tyty.inst.ui.homework.custom.HomeworkCustomHelper;
import com.quanevan.tyty.inst.ui.homework.custom.ActionHelper;
import com.quanevan.tyty.inst.ui.select.media.iListener.SelectType;

import da.ResourceLoader;

import dd.MenuBuilder;

import ea.DoodleInfo;

import gc.CellHolder;

import listener.SelectLessonListener;

import upload.ResultCallback2;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mf.AttachedAgcInfo;

import n1.ClickTracker;

import u4.SubviewStock;

import uk.Callback;
import uk.InputDialogHelper;

import v5.DownloadSession;

import w9.ShareDialog;

import courseware.CoursewareAdder;

import xp.ResourceUtils2;

import y9.FontUtils;

import share.ShareHelper;

/**
 * The subview passes itself to ListController both as the paged data source and as the cell
 * binder. It is also the Callback that the search input reports to through A and g.
 */
public class SchoolCommonMusicSubview_V extends PracticePresenter implements ListDataSource<Paper>, PagedDataSource<Paper>, Callback {

    /**
     * Serializable settings chosen by the caller. loadData reads mShowClassData and isShowMyUpload
     * to pick the query, and mShowClassData also needs mClassGroupInfo to be non-null because its
     * id is read. mSelectLessonListener turns on lesson-picking behaviour, and mSubviewStock lets
     * folders open in place.
     */
    public static class Parameter implements Serializable {
        public SGroupInfo mClassGroupInfo;
        public boolean mIsFullScreen = true;
        public String eFrom;
        public SelectLessonListener mSelectLessonListener;
        public boolean showSearch;
        public SubviewStock mSubviewStock;
        public boolean mShowClassData;
        public boolean mCanAddFolder;
        public String categoryId;
        public boolean mShowCreateItem = true;
        public boolean isShowMyUpload;


    }

    /**
     * The parameter object is kept by reference, so setShowMyUpload changes the caller's object as
     * well.
     */
    public SchoolCommonMusicSubview_V(BaseActivity activity, Parameter parameter) {
        super(activity);
        this.param = parameter;
    }

    private ActionDialog currentDialog;
    private LoadingDialogView progressDialog;
    private HomeworkCustomHelper musicSelectDialog;
    private ResourceLoader inputDialog;
    /**
     * Selection order matters: shareSelectedPapers shares in list order, and togglePaper in mode 2
     * puts new picks at the front. Membership uses Paper's equals through contains and remove.
     */
    private List<Paper> selectedPapers = new ArrayList<Paper>();

    private ListController<Paper, ListView> listAdapter;
    private Parameter param;


    /**
     * The modes used are 0 for normal taps, 1 for delete on tap, 2 and 5 for toggling selection
     * (mode 5 skips groups), and 6 for the sort dialog on tap.
     */
    private int listMode = 0;
    /**
     * 搜索模式
     */
    private boolean searchActive;
    private String searchKeyword;


    /**
     * Creates the dialog only once and makes it impossible to dismiss by touch or back. initView
     * calls this first because openContentEditor passes progressDialog to the editor.
     */
    public void ensureLoadingDialog() {
        if (null == progressDialog) {
            progressDialog = new LoadingDialogView(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
    }

    /**
     * Called with the keyword from the search input. loadData sends searchKeyword with every
     * query, so the refresh reloads from the first page filtered by it.
     */
    @Override
    public void A(String keyword) {
        searchKeyword = keyword;
        searchActive = true;
        reloadList();
    }

    /**
     * Builds one ShareParamter per selected paper, in selection order, from contentId, title and
     * contentType. With nothing selected it only shows a toast, and param.categoryId is passed on
     * to the dialog.
     */
    public void shareSelectedPapers() {

        if (selectedPapers.size() == 0) {
            ToastUtils.show(getActivity(), ResourceUtils2.getString(R.string.description_please_select_content));
            return;
        }
        List<ShareParamter> shareParamterList = new ArrayList<>();
        for (int i = 0; i < selectedPapers.size(); i++) {
            shareParamterList.add(new ShareParamter(selectedPapers.get(i).contentId, selectedPapers.get(i).title, selectedPapers.get(i).contentType));
        }
        new ShareDialog(shareParamterList).f(param.categoryId);
    }

    /**
     * Decides the flag that bindCell passes to I3 for holder.n. It is false when holder.p() holds,
     * when the screen is picking lessons, for folders and groups, and for papers with no actions.
     * Otherwise it is true when any one of these holds: a class is set, there is no song library,
     * or AppContext.j.j() is false.
     */
    private boolean canSelectPaper(CellHolder holder, Paper paper) {
        if (holder.p())
            return false;
        if (param.mSelectLessonListener != null)
            return false;
        if (paper.isCoursewareGroup() || paper.isFolder())
            return false;
        if (!canShowActions(paper))
            return false;
        return param.mClassGroupInfo != null
                || !AppContext.D.hasSongLibrary
                || !AppContext.j.j();
    }

    /**
     * The call does nothing until initView has created listAdapter. Going back to mode 0 clears
     * the selection. Mode 5 is still entered when every item is a folder or group, but the user
     * gets a toast.
     */
    public void setListMode(int listMode) {
        if (listAdapter != null) {
            this.listMode = listMode;
            if (listMode == 0) {
                selectedPapers.clear();
            } else if (listMode == 5 && !hasMovableItem()) {
                ToastUtils.toastShort(getActivity(), R.string.message_tst_no_movable_musicscore);
            }
            listAdapter.notifyDataChanged();
        }
    }

    public int getListMode() {
        return listMode;
    }


    /**
     * Toggles membership. In mode 2 a new pick is put at the front: picking A then B gives [B, A],
     * while any other mode gives [A, B].
     */
    private void togglePaper(Paper paper) {
        if (selectedPapers == null) {
            selectedPapers = new ArrayList<>();
        }
        if (selectedPapers.contains(paper)) {
            selectedPapers.remove(paper);
        } else {

            if (listMode == 2) {
                selectedPapers.add(0, paper);
            } else {
                selectedPapers.add(paper);
            }
        }

        if (listAdapter != null) {
            listAdapter.notifyDataChanged();
        }
    }

    /**
     * Adds the paper only if it is absent, so repeated confirmations never duplicate it. The
     * selected argument does not change the outcome. In mode 0 with a class, bindCell shows these
     * papers with ls_plus_btn.
     */
    private void addPaperAfterSelect(Paper paper, boolean selected){
        if (selectedPapers == null) {
            selectedPapers = new ArrayList<>();
        }
        if (!selectedPapers.contains(paper)) {
            selectedPapers.add(paper);
        }

        if (listAdapter != null) {
            listAdapter.notifyDataChanged();
        }
    }

    /**
     * A practice upload is refused once listAdapter.getCount() reaches AppContext.c.maxCreatCount.
     * Otherwise it picks a song or shows the image-based create menu. It always returns false.
     */
    private boolean onCreateItemClicked(boolean isPractice, int position, Object data) {
        AppContext.F.c();
        if (isPractice) {
            // getCount() is compared with the limit, so with a limit of 50, 49 loaded items allow
            // a new practice and 50 give the toast.
            if (listAdapter.getCount() < AppContext.c.maxCreatCount) {
                CreateNewAgcParmeter createNewAgcParmeter = new CreateNewAgcParmeter(false, null, "", false, null);
                CreateAgcActivity.qe(activity, null, createNewAgcParmeter, null);
            } else {
                showToast(R.string.description_tst_creation_count_reach_the_upper_limit);
            }
        } else {
            // When the material library is present and reports b() as true, the song picker opens
            // in create mode with no paper. Otherwise the image-based create menu opens.
            if (null != AppContext.D.myMaterialLibrary
                    && AppContext.D.myMaterialLibrary.b()) {
                showSongPicker(false, null);
            } else {
                showCreateMenu();
            }
        }
        return false;
    }

    /**
     * The dialog and its song list are built once, but the submit callback is replaced on every
     * call. That way b() uses the isEdit and paper of the latest call.
     */
    private void showSongPicker(boolean isEdit, Paper paper) {
        if (null == musicSelectDialog) {
            List<SongModel> songModels = MediaSelector.g().o(getActivity());
            musicSelectDialog = new HomeworkCustomHelper(getActivity(), songModels);
        }
        musicSelectDialog.F1(new HomeworkCustomHelper.AudioSubmitCallback() {
            @Override
            public void a() {
                if (null != currentDialog)
                    currentDialog.dismiss();
            }

            @Override
            public void b(SongModel songModel) {
                // A song whose file is not on local storage is silently ignored.
                File audio = new File(songModel.getFileUrl());
                if (!audio.exists()) {
                    return;
                }
                // With no paper, a new content is built holding only the song's audio. With a
                // paper, its existing content is fetched first and then edited.
                if (null == paper) {
                    SAgcContent sAgcContent = new SAgcContent();
                    sAgcContent.pages = new SContentPage().createOnlyAudio(songModel.getFileUrl());
                    sAgcContent.title = songModel.getTitle();
                    openContentEditor(isEdit, paper, sAgcContent, songModel);
                } else {
                    ServiceCenter.s.l(paper.contentType, paper.contentId, (response, exception) -> onAgcResponse(isEdit, paper, songModel, response, exception));
                }
            }

            private void onAgcResponse(boolean isEdit, Paper paper, SongModel songModel, AgcResponse response, Exception exception) {
                // A failed or empty fetch is reported by ResponseChecker2.e, and the editor does
                // not open.
                if (null != exception || null == response) {
                    ResponseChecker2.e(getActivity(), response, exception);
                    return;
                }
                openContentEditor(isEdit, paper, response.content, songModel);
            }

            @Override
            public void c() {
                if (null != currentDialog)
                    currentDialog.dismiss();
            }


        });
        musicSelectDialog.show();
    }

    /**
     * Unlike the other refresh paths, this one has no null check, so it depends on initView having
     * created listAdapter.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        listAdapter.refresh();
    }


    /**
     * Handler for event 27, registered in initView. Both arguments are ignored, and any such event
     * reloads the list.
     */
    private void onDataChanged(int index, Object data) {
        if (listAdapter != null) {
            listAdapter.refresh();
        }
    }

    /**
     * The query is chosen in priority order: class data first, then my uploads, then the whole
     * music_inst_all category. position and pageSize come from ListController, and searchKeyword
     * narrows the results when it is set.
     */
    @Override
    public void loadData(int position, int pageSize, DataCallback<Paper> callback) {
        if (param.mShowClassData) {
            ServiceCenter.i.b(param.mClassGroupInfo.id, eQueryMeidaType.show_music, position,
                    pageSize, searchKeyword, (r, e) -> handlePapersResponse(callback, r, e));

        } else if (param.isShowMyUpload) {
            ServiceCenter.D.m(position, pageSize, searchKeyword, eCategoryType.music_inst_all,
                    (r, e) -> handleMyUploadResponse(callback, r, e));

        } else {
            ServiceCenter.D.l(position, pageSize, searchKeyword, eCategoryType.music_inst_all,
                    (r, e) -> handleListResponse(callback, r, e));
        }
    }

    /**
     * On success the page's papers go to the callback. Otherwise the callback gets null plus a
     * ResponseException that wraps both the response and the error.
     */
    private void handlePapersResponse(DataCallback<Paper> callback, PapersResponse response, Exception e) {
        if (ResponseChecker2.g(getActivity(), response, e, ResourceUtils2.getString(R.string.message_tst_get_create_product))) {
            callback.a(response.papers, null);
        } else {
            callback.a(null, new ResponseException(response, e));
        }
    }

    /**
     * Follows the same contract as handlePapersResponse for the my-upload query.
     */
    private void handleMyUploadResponse(DataCallback<Paper> callback, PapersResponse response, Exception e) {
        if (ResponseChecker2.g(getActivity(), response, e, ResourceUtils2.getString(R.string.message_tst_get_create_product))) {
            callback.a(response.papers, null);
        } else {
            callback.a(null, new ResponseException(response, e));
        }
    }

    /**
     * Static and given no activity, so it checks with ResponseChecker2.j, and its
     * ResponseException wraps only the error.
     */
    private static void handleListResponse(DataCallback<Paper> callback, PapersResponse response, Exception e) {
        if (ResponseChecker2.j(response, e, ResourceUtils2.getString(R.string.description_hqkj))) {
            callback.a(response.papers, null);
        } else {
            callback.a(null, new ResponseException(e));
        }
    }

    @Override
    public Class<?> getCellClass() {
        return CellHolder.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // The new view's tag is expected to hold its CellHolder, and bindCell reads it back from
        // there.
        return new CellHolder(R.drawable.ls_book_default).f(getContext(), parent);
    }

    @Override
    public void bindCell(int position, View cell, Paper data) {
        // Views whose tag is not a CellHolder are left as they are.
        if (cell.getTag() instanceof CellHolder) {
            CellHolder holder = (CellHolder) cell.getTag();

            holder.g.setText(data.title);

            // Folders and groups load their snapshot through AppContext.z.f, get an empty holder.h
            // text and show the ls_tag_collection image on holder.k.
            if (data.isCoursewareGroup() || data.isFolder()) {
                AppContext.z.f(data.snapshotUrl, holder.f);
                holder.h.setText("");

                // 所有收藏的图标为封面引用图标
                holder.k.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_tag_collection));
                I3(holder.k, true);
            } else {
                I3(holder.k, false);
                AppContext.z.e(data.snapshotUrl, holder.f, false);
                // When AppContext.j.j() is false, holder.h shows the uploader's nickname through
                // the description_upload_music_or_course format.
                if (!AppContext.j.j()) {
                    holder.h.setText(String.format(ResourceUtils2.getString(R.string.description_upload_music_or_course), data.user.nickname));
                } else {
                    holder.h.setText("");
                }
            }

            I3(holder.h, param.mClassGroupInfo == null);
            I3(holder.i, 1 == listMode);
            // The flag is true in mode 5 for non-groups, in mode 2 for every item, and in
            // multi-select lesson mode for anything that is not a folder or group.
            I3(holder.j, (5 == listMode && !data.isCoursewareGroup()) || 2 == listMode || (isSelectLessonMode() && !isFolderOrGroup(data)));
            I3(holder.l, 6 == listMode);
            I3(holder.m, data.contentType == eContentType.AgcShow);
            I3(holder.n, canSelectPaper(holder, data));
            // The holder.j image follows membership in selectedPapers, so rebinding after a toggle
            // changes it.
            ResourceUtils2.setImage(holder.j, selectedPapers.contains(data) ? R.drawable.ls_icon_send : R.drawable.ls_icon_send_n);
            // For eFromListenMusic this overrides the visibility set just above, and only papers
            // with audio show holder.j.
            if ("eFromListenMusic".equals(param.eFrom)) {
                holder.j.setVisibility(data.hasAudio ? View.VISIBLE : View.GONE);
            }

            // In mode 0 with a class, when the caller is not one of these three sources, holder.j
            // appears only for papers added through addPaperAfterSelect, and it shows ls_plus_btn.
            if (listMode == 0
                    && param.mClassGroupInfo != null
                    && !"eFromListenMusic".equals(param.eFrom)
                    && !"eFromLetureBooks".equals(param.eFrom)
                    && !"eFromPractiseSelect".equals(param.eFrom)) {
                if (selectedPapers.contains(data)) {
                    ResourceUtils2.setImage(holder.j, R.drawable.ls_plus_btn);
                    holder.j.setVisibility(View.VISIBLE);
                } else {
                    holder.j.setVisibility(View.GONE);
                }
            }

            holder.l.setTextSize(24);
            holder.l.setText(String.valueOf(data.sortWeight));

            // The listener is set again on every bind, so a reused cell always acts on the paper
            // it currently shows.
            holder.n.setOnClickListener(v -> onMoreClick(data, cell, v));

            // In modes 2 and 5, holder.n is enabled only while holder.j is hidden. In mode 1 the
            // same rule uses holder.i. Mode 0 always enables it, and mode 6 leaves whatever state
            // the cell already had.
            if (2 == listMode || 5 == listMode) {
                FontUtils.setEnabled(holder.n, !(holder.j.getVisibility() == View.VISIBLE));
            } else if (1 == listMode) {
                FontUtils.setEnabled(holder.n, !(holder.i.getVisibility() == View.VISIBLE));
            } else if (listMode == 0) {
                FontUtils.setEnabled(holder.n, true);
            }
        }
    }

    /**
     * When AppContext.j.j() is true, the two-item popup opens. Otherwise a MenuPopup opens at the
     * cell's window position, sized with m0.i().f(227) and c(367), and it gets the share, preview
     * and edit listeners. Preview and edit may be null.
     */
    private void onMoreClick(Paper paper, View cell, View v) {
        ClickTracker.onClick(v);
        if (AppContext.j.j()) {
            showPopupMenu(paper, cell);
        } else {
            MenuPopup menuPopup = new MenuPopup();
            int[] loc = new int[2];
            cell.getLocationInWindow(loc);
            currentDialog = menuPopup.c(activity, R.layout.dialog_music_course_select_funtion, loc[0], loc[1]
                    , AppContext.h.m0.i().f(227), AppContext.h.m0.i().c(367), true, eAgcType.music_score,
                    vv -> onShareClick(paper, vv),
                    buildPreviewClickListener(paper),
                    buildEditClickListener(paper));
            currentDialog.show();
        }
    }

    /**
     * A listener is returned only when there is no song library and AppContext.j.u() is true. For
     * example, hasSongLibrary false with u() true gives a listener, and every other combination
     * gives null.
     */
    private View.OnClickListener buildPreviewClickListener(Paper paper) {
        return (AppContext.D.hasSongLibrary)
                ? null
                : AppContext.j.u()
                ? v -> onPreviewClick(paper, v)
                : null;
    }

    /**
     * Editing is offered only in the my-upload view without a class, when u() is true and the
     * paper's uploader id equals AppContext.j.a.userId. This reads paper.user, so that field must
     * be non-null.
     */
    private View.OnClickListener buildEditClickListener(Paper paper) {
        return (param.mClassGroupInfo == null)
                && param.isShowMyUpload
                && AppContext.j.u()
                && paper.user.userId.equals(AppContext.j.a.userId)
                ? v -> onEditClick(paper, v)
                : null;
    }

    /**
     * Also true when a material library and a class are both present and AppContext.j.j() holds,
     * even if neither listener exists.
     */
    private boolean canShowActions(Paper paper) {
        return buildEditClickListener(paper) != null
                || buildPreviewClickListener(paper) != null
                || (AppContext.D.myMaterialLibrary != null && param.mClassGroupInfo != null && AppContext.j.j());
    }

    /**
     * With a song library, the edit goes through the song picker with the paper. Otherwise the
     * courseware editor opens.
     */
    private void onEditClick(Paper paper, View v) {
        ClickTracker.onClick(v);
        if (AppContext.D.hasSongLibrary) {
            showSongPicker(true, paper);
        } else {
            openCoursewareEditor(paper);
        }
    }

    private void onPreviewClick(Paper paper, View v) {
        ClickTracker.onClick(v);
        openStoryPreview(paper);
    }

    /**
     * Despite its label as the share action, this opens the story player, just as onSharePaper
     * does.
     */
    private void onShareClick(Paper paper, View v) {
        ClickTracker.onClick(v);
        openStoryPlayer(paper);
    }

    private void onSharePaper(Paper paper, View v){
        ClickTracker.onClick(v);
        openStoryPlayer(paper);
    }

    /**
     * The first popup entry plays the paper and the second loads it for editing. The popup is
     * anchored to the cell passed in.
     */
    private void showPopupMenu(Paper paper, View v) {
        PopupBuilder.e(getActivity())
                .a(PopupBuilder.c(ii -> onSharePaper(paper, ii)))
                .a(PopupBuilder.b(false, ii -> onEditPaper(paper, ii)))
                .f(v);
    }

    /**
     * The loading indicator shown here is hidden by onAgcLoaded before any branching, so it goes
     * away on both success and failure.
     */
    private void onEditPaper(Paper paper, View view){
        ClickTracker.onClick(view);
        showLoading();
        ServiceCenter.s.m(paper.contentId, paper.contentType, (response, e) -> onAgcLoaded(paper, response, e));
    }

    private void onAgcLoaded(Paper paper, AgcResponse response, Exception e) {
        hideLoading();
        if (null != e || null == response) {
            ResponseChecker2.e(getActivity(), response, e);
        } else {
            handleAgcContent(paper, response.content);
        }
    }

    /**
     * There are four paths. No content with a library downloads the audio and then opens the
     * upload dialog, while no content without a library starts a practice creation. Existing
     * content with a library downloads the audio and then opens the review with it, and without a
     * library it opens the review with no audio.
     */
    private void handleAgcContent(Paper paper, SAgcContent content) {
        if (null == content) {
            if (AppContext.D.hasSongLibrary) {
                checkPermissionAndDownload(getActivity(), new ShareHelper.ShareInfo(paper.toShare()), audioUrl -> checkCameraThenUpload(paper, audioUrl));
            } else {
                AttachedAgcInfo attachedAgcInfo = AttachedAgcInfo.a(paper.title, paper.contentId, paper.contentType, eAgcType.practice);
                attachedAgcInfo.d = content;
                CreateAgcActivity.uf(getActivity(), new CreateAgcActivity.AgcSource(attachedAgcInfo), SchoolCommonMusicSubview_V::onCreateAgcFinished);
            }
        } else if (AppContext.D.hasSongLibrary) {
            checkPermissionAndDownload(getActivity(), new ShareHelper.ShareInfo(paper.toShare()), audioUrl -> checkCameraThenSave(content, paper, audioUrl));
        } else {
            CustomeHomeworkReviewActivity.jf(getActivity(), content.id, content.title, paper.contentId, paper.contentType, eAgcType.music_score,
                    null, null, true);
        }
    }

    private static void onCreateAgcFinished(boolean finish) {

    }

    /**
     * Camera permission is required before the review opens. If it is denied, saveHomework returns
     * without doing anything.
     */
    private void checkCameraThenSave(SAgcContent model, Paper paper, String audioUrl) {
        PermissionHelper.a.c(getActivity(), new String[]{"android.permission.CAMERA"},
                (granted) -> saveHomework(model, paper, audioUrl, granted));
    }

    private void checkCameraThenUpload(Paper paper, String audioUrl) {
        // Camera permission is required before the upload dialog opens.
        PermissionHelper.a.c(getActivity(), new String[]{"android.permission.CAMERA"}, (granted) -> showUploadDialog(paper, audioUrl, granted));
    }

    private void showUploadDialog(Paper paper, String audioUrl, boolean granted) {
        if (!granted) {
            return;
        }
        // The name the user enters in ActionHelper's dialog is passed on to createAgcWithUpload as
        // folder.
        CreateNewAgcParmeter createNewAgcParmeter = new CreateNewAgcParmeter(false, null, ResourceUtils2.getString(R.string.title_upload_music), false, eAgcType.music_score);
        new ActionHelper().S(getActivity(), createNewAgcParmeter, (name) -> createAgcWithUpload(paper, audioUrl, name), audioUrl, paper.title);
    }

    /**
     * The audioUrl from showUploadDialog arrives here as agcId. One ResourceLoader is created on
     * first use and reused after that.
     */
    private void createAgcWithUpload(Paper paper, String agcId, String folder) {
        if (null == inputDialog) {
            inputDialog = new ResourceLoader();
        }

        inputDialog.load(folder, (b, s) -> createVideoAgcFromPaper(paper, agcId, folder, b, s));
    }

    private void createVideoAgcFromPaper(Paper paper, String agcId, String folder, Boolean complete, String fileName) {
        String title = paper.title;
        // The practice info carries the paper's identity along with agcId and the title, and its
        // content is a video built from folder and the fileName reported by load.
        AttachedAgcInfo attachedAgcInfo = AttachedAgcInfo.b(title, paper.contentId, paper.contentType, eAgcType.practice, true, agcId, title);
        attachedAgcInfo.d = SAgcContent.createVideoAgc(folder, fileName);
        CreateAgcActivity.uf(getActivity(), new CreateAgcActivity.AgcSource(attachedAgcInfo), SchoolCommonMusicSubview_V::onCreateAgcDone);
    }

    private void saveHomework(SAgcContent content, Paper paper, String audioUrl, boolean granted) {
        if (!granted) {
            return;
        }

        CustomeHomeworkReviewActivity.jf(getActivity(), content.id, content.title, paper.contentId, paper.contentType, eAgcType.music_score,
                audioUrl, paper.title, true);
    }


    /**
     * On denial, downloadStory gives the callback null. When permission is granted, it downloads
     * the lesson and reports its first audio URL.
     */
    public void checkPermissionAndDownload(BaseActivity activity, ShareHelper.ShareInfo shareInfo, ResultCallback2<String> callback) {
        PermissionHelper.a.f(activity, (r) -> downloadStory(activity, shareInfo, callback, r));
    }

    private static void downloadStory(BaseActivity activity, ShareHelper.ShareInfo shareInfo, ResultCallback2<String> callback, boolean granted) {
        if (!granted) {
            if (null != callback) {
                callback.onResult(null);
            }
        } else {
            // The progress view is shown here and closed by playLessonAudio once the download
            // callback has been posted.
            DownloadSession downloadSession = new DownloadSession(activity, "downloadStroy", 30 * 1000);
            ShowPercentProgress progress = new ShowPercentProgress(activity);
            progress.j();
            AppContext.k.X(shareInfo.a, shareInfo.b, downloadSession, progress.f(), (s, l) -> onStoryDownloaded(progress, callback, s, l));
        }
    }

    private static void onStoryDownloaded(ShowPercentProgress progress, ResultCallback2<String> callback, boolean success, Lesson lesson) {
        // Work continues through a post on AppContext.h.a0. The success flag is not consulted, and
        // playLessonAudio decides from the lesson alone.
        AppContext.h.a0.post(() -> playLessonAudio(progress, lesson, callback));
    }

    private static void playLessonAudio(ShowPercentProgress progress, Lesson lesson, ResultCallback2<String> callback) {
        progress.e();

        // The callback gets the first audio item's URL, or null when the lesson has no audio or no
        // items. With items [x, y], it gets x.audioUrl.
        if (lesson.hasAudio()) {
            if (lesson.getAgcAudioItems().size() > 0 && callback != null) {
                callback.onResult(((AgcAudioItem) lesson.getAgcAudioItems().get(0)).audioUrl);
            } else if (callback != null) {
                callback.onResult(null);
            }
        } else if (callback != null) {
            callback.onResult(null);
        }
    }

    public boolean isShowMyUpload() {
        return param.isShowMyUpload;
    }

    private void openStoryPlayer(Paper data) {
        // 播放
        if (AppContext.D.hasSongLibrary) {
            // With a song library the story opens, and without one the lesson opens. Both ways
            // dismiss currentDialog when they finish.
            ShareHelper.openStory(getActivity(), new ShareHelper.ShareInfo(data.toShare()), eLoadStoryType.noRecord, this::dismissDialog);
        } else {
            ShareHelper.openLesson(getActivity(), new ShareHelper.ShareInfo(data.toShare()), eLoadStoryType.noRecord, this::dismissLoading);
        }
    }

    private void dismissDialog(boolean succeed) {
        if (null != currentDialog) {
            currentDialog.dismiss();
        }
    }

    private void dismissLoading(boolean succeed) {
        if (null != currentDialog) {
            currentDialog.dismiss();
        }
    }

    // 预览
    private void openStoryPreview(Paper data) {
        // When the preview finishes, markCancelled sets cancelled to true.
        ShareHelper.previewStory(getActivity(), new ShareHelper.ShareInfo(data.toShare()), eLoadStoryType.noRecord, this::markCancelled);
    }

    public void setShowMyUpload(boolean showMyUpload) {
        this.param.isShowMyUpload = showMyUpload;
    }

    /**
     * Handles a tap according to listMode and always returns false.
     */
    private boolean onItemClicked(int position, Paper data) {

        switch (listMode) {
            case 0: {
                // Folders and groups open only when mCanAddFolder is false. With it true, they
                // fall through to the select-or-play step below.
                if (data.isCoursewareGroup() || data.isFolder()) {
                    if (!param.mCanAddFolder) {
                        if (param.mSubviewStock != null) {
                            // A split activity has its header updated to show the folder's title.
                            if (getActivity() instanceof SplitActivityBasePort) {
                                ((SplitActivityBasePort) getActivity()).Zc(true);
                                ((SplitActivityBasePort) getActivity()).Lc(data.title);
                            }

                            // The child inherits the class, listener, source, category and
                            // my-upload flag, so taps inside the folder behave the same way as
                            // here.
                            InnerCoursewareSubview.Parameter parameter = new InnerCoursewareSubview.Parameter();
                            parameter.folderPaper = data;
                            parameter.mAgcType = eAgcType.music_score;
                            parameter.mClassGroupInfo = param.mClassGroupInfo;
                            parameter.mIsFullScreen = false;
                            parameter.mSubviewStock = param.mSubviewStock;
                            parameter.mSelectLessonListener = param.mSelectLessonListener;
                            parameter.eFrom = param.eFrom;
                            parameter.categoryId = param.categoryId;
                            parameter.isShowMyUpload = isShowMyUpload();
                            FolderContentSubview subview = new FolderContentSubview(activity, parameter);

                            param.mSubviewStock.F2(subview);
                            return false;
                        } else {

                            MusicCourseActivity.Fe(activity, true, data.title, data.contentId, eAgcType.music_score,
                                    data.snapshotUrl, param.mShowCreateItem, param.showSearch, param.mClassGroupInfo, isShowMyUpload(), data);
                            return false;
                        }

                    }
                }
                // When lessons are being picked, the listener is asked to check the lesson first
                // and onLessonSelected gets the result. Otherwise the paper plays.
                if (param.mSelectLessonListener != null) {
                    param.mSelectLessonListener.checkLesson(data.toAgcSimpleLesson(), 0, selected -> onLessonSelected(data, selected));
                } else {
                    openStoryPlayer(data);
                }
            }
            break;
            case 1: {
                // In a class, the share is removed by shareId and onClassGroupResponse refreshes
                // the list. Outside a class, my uploads and category courseware are deleted
                // through CoursewareAdder.
                if (param.mClassGroupInfo != null) {
                    ServiceCenter.g.q0(data.shareId, (response, exception) -> onClassGroupResponse(response, exception));
                } else {
                    if (isShowMyUpload()) {
                        new CoursewareAdder().deleteMyCourseware(getActivity(), data, this::finishLoad);
                    } else {
                        new CoursewareAdder().deleteCourseware(getActivity(), data, 0, this::onFolderMoved);
                    }
                }
            }
            break;
            case 5: {
                // Mode 5 toggles folders but not groups, while mode 2 toggles everything.
                if (!data.isCoursewareGroup()) {
                    togglePaper(data);
                }
            }
            break;
            case 2: {
                //无需判断是否是文件夹
                togglePaper(data);
            }
            break;
            case 6: {
                // Sorting from the my-upload view is ignored.
                if (!param.isShowMyUpload) {
                    showSortDialog(data);
                }
            }
        }

        return false;
    }

    /**
     * The list is refreshed on failure too, so it shows the server state either way.
     */
    private void onFolderMoved(boolean succeed) {
        if (succeed) {
            if (listAdapter != null) {
                listAdapter.refresh();
                // When the list is now empty, setFooterVisible(false) is called after the refresh.
                if (listAdapter.getCount() == 0) {
                    listAdapter.setFooterVisible(false);
                }
            }
        } else {
            if (listAdapter != null) {
                listAdapter.refresh();
            }
        }
    }

    /**
     * Behaves the same as onFolderMoved, and is used as the callback after deleting from my
     * uploads.
     */
    private void finishLoad(boolean succeed) {
        if (succeed) {
            if (listAdapter != null) {
                listAdapter.refresh();
                if (listAdapter.getCount() == 0) {
                    listAdapter.setFooterVisible(false);
                }
            }
        } else {
            if (listAdapter != null) {
                listAdapter.refresh();
            }
        }
    }

    private void onLessonSelected(Paper paper, boolean selected) {
        if (selected) {
            // With multi-select the paper is toggled and reported with toggleLesson, and the screen stays
            // open. Live (eFromZhibo) and custom-select class callers, and any caller with no
            // class, select and finish. Other class callers go through onLessonSelected and keep the paper
            // selected.
            if (param.mSelectLessonListener.needConfirm()) {
                togglePaper(paper);
                param.mSelectLessonListener.toggleLesson(paper.toAgcSimpleLesson(), 0);
            } else if (param.mClassGroupInfo != null) {
                // When eFrom is null or empty, the listener's onLessonSelected path is used.
                if (!TextUtils.isEmpty(param.eFrom)
                        && (param.eFrom.equals("eFromZhibo") || param.eFrom.equals("eFromCustomSelect"))) {
                    selectPaperLesson(paper);
                } else {
                    param.mSelectLessonListener.onLessonSelected(paper.toAgcSimpleLesson(), SelectType.Def,
                            0, 0, selected1 -> addPaperAfterSelect(paper, selected1));
                }
            } else {
                selectPaperLesson(paper);
            }
        }
    }

    /**
     * Reports the single lesson and then closes the screen at once.
     */
    private void selectPaperLesson(Paper data) {
        param.mSelectLessonListener.selectLesson(data.toAgcSimpleLesson(), 0);
        finishWithResult();
    }

    /**
     * For eFromArea the selected papers are shared and the screen stays open. Any other caller
     * must have a select listener, which writes its result into the RESULT_OK intent before the
     * activity finishes.
     */
    public void finishWithResult() {
        if (!TextUtils.isEmpty(param.eFrom) && param.eFrom.equals("eFromArea")) {
            shareSelectedPapers();
        } else {
            Intent resultIntent = new Intent();
            param.mSelectLessonListener.saveToIntent(resultIntent);
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            getActivity().finish();
        }

    }

    private void onClassGroupResponse(BaseResponse response, Exception e) {
        // On failure nothing else happens here, since ResponseChecker2.j gets an empty message.
        if (ResponseChecker2.j(response, e, "")) {
            if (listAdapter != null) {
                listAdapter.refresh();
                if (listAdapter.getCount() == 0) {
                    listAdapter.setFooterVisible(false);
                }
            }
        }
    }

    @Override
    protected void initView() {
        // The loading dialog is created first because openContentEditor needs it. The search input
        // and confirm button are added before the list's content view is created.
        super.initView();

        boolean isPractice = AppContext.subjectConfig.isPracticeOnlyHasVideoMode();
        ensureLoadingDialog();
        showNameInputDialog();
        addConfirmButton();

        PullToRefreshListView listView = (PullToRefreshListView) createContentView(eContentStyle.ePullToRefreshList);
        // The last argument, 20, is the page size ListController passes back to loadData.
        listAdapter = new ListController<>(getActivity(), this, this, listView, 20);

        // The upload header button appears only with the create item enabled, AppContext.j.u()
        // true and the my-upload view.
        if (param.mShowCreateItem && AppContext.j.u() && param.isShowMyUpload) {
            listAdapter.addHeaderButton(HeaderButton.of(R.string.button_s_chuan), (i, o) -> onCreateItemClicked(isPractice, i, o));
        }

        listAdapter.init();
        listAdapter.setOnItemClickListener((p, d) -> onItemClicked(p, d));
        // The empty view also shows the upload label when creation is enabled. It shows the
        // guidance text only in the my-upload view, and only when there is no song library or
        // AppContext.j.j() is false.
        if (param.mShowCreateItem) {
            boolean showUserGuide = !AppContext.D.hasSongLibrary ||
                    !AppContext.j.j();

            String description = null;
            if (showUserGuide && isShowMyUpload()) {
                description = ResourceUtils2.getString(R.string.nodata_message_content_no_music_score_tips);
            }

            listAdapter.setEmptyView(R.drawable.ls_default_works_icon, ResourceUtils2.getString(R.string.nodata_message_header_no_music_score),
                    description, ResourceUtils2.getString(R.string.button_s_chuan));
        } else {
            listAdapter.setEmptyView(R.drawable.ls_default_works_icon, ResourceUtils2.getString(R.string.nodata_message_header_no_music_score), null);
        }

        // Event 27 is what onEditResult sends after a save, so a saved item shows up once the list
        // refreshes.
        registerEvent(27, (eventId, data) -> onDataChanged(eventId, data));
    }

    private void showNameInputDialog() {
        // A search field appears only while lessons are being picked with showSearch on. This
        // object receives A and g from it.
        if (param.mSelectLessonListener != null && param.showSearch) {
            TextPresenter textPresenter = new TextPresenter(ResourceUtils2.getString(R.string.description_music));
            b5(textPresenter);
            InputDialogHelper inputDialogHelper2 = new InputDialogHelper();
            inputDialogHelper2.m(textPresenter, false, ResourceUtils2.getString(R.string.message_tst_input_name), this);
        }
    }

    private void addConfirmButton() {
        // The confirm button is added only in multi-select lesson mode, and it finishes with the
        // picks gathered so far.
        if (param.mSelectLessonListener != null && param.mSelectLessonListener.needConfirm()) {
            MenuBuilder menuBuilder = new MenuBuilder();
            R4(menuBuilder);
            menuBuilder
                    .j(ResourceUtils2.getString(R.string.button_q_ding), 0).setOnClickListener(vv -> onConfirmClick(vv));
        }
    }

    private void onConfirmClick(View v) {
        ClickTracker.onClick(v);
        finishWithResult();
    }

    @Override
    public void setCellVisible(View cell, boolean visible) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // resetState runs only when the activity is actually finishing, not when only this view is
        // destroyed.
        if (getActivity() != null && getActivity().isFinishing()) {
            getActivity().resetState();
        }
    }

    /**
     * Counterpart of A: clears the search term so the reload is unfiltered.
     */
    @Override
    public void g() {
        searchKeyword = null;
        searchActive = false;
        reloadList();
    }

    private void reloadList() {
        if (null != listAdapter) {
            listAdapter.refresh();
        }
    }

    private void createPhotoAgcFromList(CreateNewAgcParmeter createNewAgcParmeter, List<String> paths) {
        // A null or empty pick list starts nothing.
        if (null == paths || paths.size() == 0) {
            return;
        }
        CreateAgcActivity.qe(getActivity(), new SAgcContent().createPhotoAgc(paths), createNewAgcParmeter, null);
    }

    private void createPhotoAgcFromPath(CreateNewAgcParmeter createNewAgcParmeter, String path) {
        // An empty path starts nothing. Otherwise the single path is wrapped in a list so it uses
        // the same photo builder as a multi-pick.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        List<String> paths = new ArrayList<>();
        paths.add(path);
        CreateAgcActivity.qe(getActivity(), new SAgcContent().createPhotoAgc(paths), createNewAgcParmeter, null);
    }

    private void onDrawingResult(CreateNewAgcParmeter createNewAgcParmeter, int requestCode, DoodleInfo doodle) {
        // A null doodle means nothing was drawn. Otherwise the content is built from its photo,
        // drawing and mixed paths.
        if (null != doodle) {
            List<String> imgs = new ArrayList<>();
            imgs.add(doodle.mixPath);
            CreateAgcActivity.startCreateAgcFromContent(getActivity(), new SAgcContent().createDrawAgc(doodle.photoPath, doodle.drawingPath, doodle.mixPath), createNewAgcParmeter, null);
        }
    }

    private void openContentEditor(boolean isEdit, Paper paper, SAgcContent content, SongModel songModel) {
        // The song's file URL is attached to page 0 both through IntentUtils.U and as
        // eFileType.PageAudio. Saving reports to onEditResult, and showMusicSelectDialog is passed
        // so the picker can be reopened.
        ContentPresenterPort contentPresenterPort = ContentPresenterPort.k0(false, content, eContentType.Agc, getActivity());
        contentPresenterPort.z3(0, IntentUtils.U(songModel.getFileUrl()));
        contentPresenterPort.A3(0, eFileType.PageAudio, songModel.getFileUrl());
        contentPresenterPort.p3();
        contentPresenterPort.R2(false, eAgcType.music_score, progressDialog, getActivity(),
                songModel.getTitle(), (r, s) -> onEditResult(isEdit, r, s),
                this::showMusicSelectDialog);
    }

    private static void onCreateAgcDone(boolean finish) {

    }

    private void showCreateMenu() {
        // All three choices share one parameter titled title_upload_music, with type music_score.
        CreateNewAgcParmeter createNewAgcParmeter = new CreateNewAgcParmeter(false, null, ResourceUtils2.getString(R.string.title_upload_music), false, eAgcType.music_score);
        ExplainDialog explainDialog = new ExplainDialog(getActivity(), AppContext.h.m0.i().f(676));
        explainDialog.m0(ResourceUtils2.getString(R.string.description_hbms))
                .b(R.string.description_t_pian, R.drawable.kjlx_tp, (view) -> pickPhotos(createNewAgcParmeter, view))
                .b(R.string.description_p_zhao, R.drawable.kjlx_ps, (view) -> takePhoto(createNewAgcParmeter, view))
                .b(R.string.description_h_ban, R.drawable.kjlx_hb, (view) -> openDrawingBoard(createNewAgcParmeter, view)).c(false);
        explainDialog.show();
        explainDialog.p0(ResourceUtils2.getString(R.string.title_select_music_image));
    }

    private void pickPhotos(CreateNewAgcParmeter createNewAgcParmeter, View v) {
        ClickTracker.onClick(v);
        MediaSelector.g().J(MediaSelector.s()).z(Integer.MAX_VALUE).D(getActivity(), list -> createPhotoAgcFromList(createNewAgcParmeter, list));
    }

    private void takePhoto(CreateNewAgcParmeter createNewAgcParmeter, View v) {
        ClickTracker.onClick(v);
        // Camera permission is required before a photo is taken, and a denial does nothing.
        PermissionHelper.a.c(getActivity(), new String[]{"android.permission.CAMERA"}, r -> onPhotoPermission(createNewAgcParmeter, r));
    }

    private void onPhotoPermission(CreateNewAgcParmeter createNewAgcParmeter, boolean granted) {
        if (granted) {
            MediaSelector.g().i(getActivity(), path -> createPhotoAgcFromPath(createNewAgcParmeter, path));
        }
    }

    private void openDrawingBoard(CreateNewAgcParmeter createNewAgcParmeter, View v) {
        ClickTracker.onClick(v);
        DrawingBoardActivity.startWithoutWorks(getActivity(), new DoodleInfo(null, null),
                (requestCode, doodle) -> onDrawingResult(createNewAgcParmeter, requestCode, doodle));
    }

    private void showMusicSelectDialog() {
        // The picker exists only after showSongPicker has run once, so before that this does
        // nothing.
        if (null != musicSelectDialog) {
            musicSelectDialog.show();
        }
    }

    private void onSortResult(BaseResponse response, Exception e) {
        // Refreshes on success and otherwise shows the sort-failed toast. onSerialSortResult and
        // onSortFailed do the same.
        if (ResponseChecker2.g(getActivity(), response, e, ResourceUtils2.getString(R.string.description_p_xu))) {
            listAdapter.refresh();
        } else {
            ToastUtils.makeText(getActivity(), ResourceUtils2.getString(R.string.message_tst_sort_fail_again), 0).show();
        }
    }

    private void onSerialSortResult(BaseResponse response, Exception e) {
        if (ResponseChecker2.g(getActivity(), response, e, ResourceUtils2.getString(R.string.description_p_xu))) {
            listAdapter.refresh();
        } else {
            ToastUtils.makeText(getActivity(), ResourceUtils2.getString(R.string.message_tst_sort_fail_again), 0).show();
        }
    }

    private void showSortDialog(Paper paper) {
        // The prompt is formatted with the paper's current sortWeight.
        new InputDialog(getActivity(), ResourceUtils2.getString(R.string.button_p_xu), "",
                String.format(ResourceUtils2.getString(R.string.message_dia_show_current_num_input_new_num_enq_d), paper.sortWeight),
                sort -> sortPaper(paper, sort)).show();
    }

    private void sortPaper(Paper paper, String sort) {
        // The input must pass NumberUtils.isNumber after trimming and be above zero: "3" is accepted, "0"
        // and "-2" get the toast. The untrimmed text is what is sent.
        if (sort == null || !NumberUtils.isNumber(sort.trim()) || NumberUtils.toInt(sort) <= 0) {
            ToastUtils.makeText(getActivity(), ResourceUtils2.getString(R.string.message_tst_input_right_serial_num), 0).show();
            return;
        }
        // There are three targets: a class share by shareId, a my-upload share by shareId, or
        // category content by contentId and type.
        if (param.mClassGroupInfo != null) {
            ServiceCenter.g.G0(param.mClassGroupInfo.id, paper.shareId, sort,
                    eQueryMeidaType.show_music, (response, exception) -> onSortResult(response, exception));
        } else {
            if (isShowMyUpload()) {
                ServiceCenter.D.o(paper.shareId, sort, (response, exception) -> onSerialSortResult(response, exception));
            } else {
                ServiceCenter.D.p(paper.contentId, paper.contentType, sort, eCategoryType.music_inst_all,
                        (response, exception) -> onSortFailed(response, exception));
            }
        }
    }

    /**
     * Despite its name, this handles both outcomes: it refreshes on success and shows the toast on
     * failure.
     */
    private void onSortFailed(BaseResponse response, Exception e) {
        if (ResponseChecker2.g(getActivity(), response, e, ResourceUtils2.getString(R.string.description_p_xu))) {
            listAdapter.refresh();
        } else {
            ToastUtils.makeText(getActivity(), ResourceUtils2.getString(R.string.message_tst_sort_fail_again), 0).show();
        }
    }

    private void openCoursewareEditor(Paper paper) {
        // Edits the existing content of the paper in place, and closes the popup once the save
        // callback runs.
        CreateAgcActivity.xf(getActivity(), new CreateAgcActivity.AgcSource(paper.contentId, eAgcType.music_score,
                paper.contentType), paper.title, this::dismissAfterSave);
    }

    private void dismissAfterSave(boolean succeed) {
        if (null != currentDialog) {
            currentDialog.dismiss();
        }
    }

    private void onEditResult(boolean isEdit, boolean succeed, String agcId) {
        // A failed save, or one without an id, leaves the popup open and shows nothing.
        if (!succeed || agcId == null) {
            return;
        }
        if (null != currentDialog) {
            currentDialog.dismiss();
        }
        if (isEdit) {
            showToast(ResourceUtils2.getString(R.string.message_tst_successfully_modified));
        } else {
            showToast(ResourceUtils2.getString(R.string.message_tst_save_success));
        }
        // AppContext.k.g0 is given the saved agcId as eContentType.Agc before the refresh event is
        // sent.
        AppContext.k.g0(agcId, eContentType.Agc);
        // 发送广播通知列表刷新
        AppContext.h.S.c(27, null);
    }

    /**
     * 是否有可移动的项目
     */
    private boolean hasMovableItem() {
        // True as soon as one item from listAdapter.getItems() is neither a folder nor a group. It is
        // false with no adapter.
        if (listAdapter != null) {
            for (Paper item : listAdapter.getItems()) {
                if (item.isCoursewareGroup() || item.isFolder()) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    private boolean isFolderOrGroup(Paper data) {
        return data.isFolder() || data.isCoursewareGroup();
    }

    private void markCancelled(boolean isBookReady) {
        // Set to true on every preview completion, whatever isBookReady holds.
        this.cancelled = true;

        if (null != currentDialog) {
            currentDialog.dismiss();
        }
    }

    /**
     * Public, and set to true only by markCancelled.
     */
    public boolean cancelled = false;

    /**
     * 是否处于选择课程模式
     */
    private boolean isSelectLessonMode() {
        // Multi-select lesson mode: a listener is present and reports needConfirm() as true.
        return param.mSelectLessonListener != null && param.mSelectLessonListener.needConfirm();
    }

}
