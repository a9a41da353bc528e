/*
 * Shows a pull-to-refresh, paged list of course papers, loaded from a class group, from the
 * current user's uploads or from the general courseware category, and reacts to taps according to
 * an integer list mode. The ListController built in onCreate pages through loadData and draws rows
 * through createCellView and bindCell. listMode and selectedPapers are shared state: bindCell
 * reads them to choose which row icons show, and taps, setListMode and the lesson-selection
 * callbacks change them. A tap may open a folder, hand a lesson to a SelectLessonListener, share
 * content, remove an item or set a sort weight. Other action paths chain permission requests, a
 * story download and media picking before starting CreateAgcActivity.
 */
package com.quanevan.tyty.inst.ui.mine;

import a5.PermissionHelper;
import helper.ToastUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import pagedlist.HeaderButton;
import ba.ListController;
import ba.PagedDataSource;
import cd.PracticePresenter;
import presenter.TitleSpec;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eCategoryType;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.tools.NumberUtils;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.commonqp.ui.base.SplitActivityBasePort;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.MusicCourseActivity;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener.eContentStyle;
import com.quanevan.tyty.inst.ui.group.ActionMenu;
import com.quanevan.tyty.inst.ui.group.FunctionPopup;
import r7.PopupDialog;
import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;
import com.quanevan.tyty.inst.ui.homework.custom.AgcCreator;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity;
import com.quanevan.tyty.inst.ui.select.media.iListener.SelectType;

import da.ResourceLoader;

import download.DownloadSession;

import cell.PaperHolder;

import listener.SelectLessonListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import agc.AttachedAgcInfo;

import track.ClickTracker;

import layout.LayoutSelector;

import stock.SubviewStock;

import search.InputDialogHelper;
import search.InputListener;

import upload.ResultCallback2;
import res.ResourceUtils2;

import viewutil.FontUtils;

import share.ShareHelper;

import courseware.CoursewareAdder;

import bottom.BottomButtons;

import sharelaunch.ShareLauncher;

/**
 * Acts as its own list data source, paged data source and search input listener, so the controller
 * and the search title call back into this object.
 */
public class SchoolCommonCourseSubview_V extends PracticePresenter implements ListDataSource<Paper>, PagedDataSource<Paper>, InputListener {

    /**
     * Options set by the caller before construction, read throughout the subview and copied field
     * by field into the parameter of any folder subview it pushes.
     */
    public static class Parameter implements Serializable {
        /**
         * When true, loadData asks for the user's own papers. It also gates the upload header
         * button, the row action button and which remove call runs, and it blocks sort dialogs in
         * mode 6.
         */
        public boolean isShowMyUpload;
        /**
         * Non-null means the list is shown inside a class. It hides author text, changes the
         * remove, sort and selection paths, and must be set whenever mShowClassData is true
         * because loadData reads its id.
         */
        public SGroupInfo mClassGroupInfo;
        /**
         * Selects the class-paper loader in loadData and changes the ownership rule in isOwnPaper.
         */
        public boolean mShowClassData;
        /**
         * Defaults to true; together with teacher role and isShowMyUpload it adds the upload
         * header button, and it chooses the empty-view hint text.
         */
        public boolean mShowCreateItem = true;
        /**
         * 是否可以添加一个目录到课本展示列表
         */
        public boolean mCanAddFolder;
        /**
         * When set, taps check and pass lessons to this listener instead of sharing them; if it
         * also needs confirmation, a confirm button is added and rows show send icons.
         */
        public SelectLessonListener mSelectLessonListener;
        public boolean mIsFullScreen = true;
        /**
         * When present, folder taps push a nested subview onto this stack instead of starting
         * MusicCourseActivity.
         */
        public SubviewStock mSubviewStock;
        /**
         * Compared against fixed strings such as "eFromArea", "eFromListenMusic" and "eFromZhibo"
         * to vary icons, selection and confirm behaviour; null and empty strings match none of
         * them.
         */
        public String eFrom;
        /**
         * Passed to ShareLauncher.shareTo when the confirmed selection is shared, and forwarded to
         * folder subviews.
         */
        public String categoryId;
        /**
         * Only matters when a lesson listener is set, in which case a searchable title is added.
         */
        public boolean showSearch;
    }

    /**
     * Created in onCreate; the methods that may run before it exists check it for null, but onShow
     * and the sort callbacks use it directly.
     */
    private ListController<Paper, ListView> pullList;
    /**
     * Papers picked in selection modes, compared with contains, so two papers are the same entry
     * exactly when Paper.equals says so.
     */
    private List<Paper> selectedPapers = new ArrayList<>();
    /**
     * Read by bindCell and onPaperClick. In the code, mode 1 removes an item or calls
     * sortClassPaper rather than opening folders, modes 2 and 5 toggle selection, mode 6 opens the
     * sort dialog, and mode 0 opens, selects or shares.
     */
    private int listMode = 0; //0 normal, 1 folder, 2/5 select, 6 sort
    /**
     * Kept so that sharing or creating from the popup can dismiss it afterwards.
     */
    private PopupDialog popupDialog;
    private Parameter parameter;

    public SchoolCommonCourseSubview_V(BaseActivity activity, Parameter parameter) {
        super(activity);
        this.parameter = parameter;
    }

    @Override
    protected void onCreate() {
        // The search title and the confirm button are added before the content view is created.
        super.onCreate();
        showNameInputDialog();
        addConfirmButton();
        PullToRefreshListView pullView = (PullToRefreshListView) createContentView(eContentStyle.ePullToRefreshList);
        // The controller takes this object twice, once as the ListDataSource for cells and once as
        // the PagedDataSource for loading.
        pullList = new ListController<>(getActivity2(), this, this, pullView, 20);

        // Read once here and captured by the header-button lambda.
        final boolean kids = AppContext.isKidsApp();
        if (this.parameter.mShowCreateItem && AppContext.session.isTeacherRole() && this.parameter.isShowMyUpload) {
            // The header button is registered before pullList.init() runs.
            pullList.addHeaderButton(HeaderButton.of(R.string.button_s_chuan), (i, o) ->
            {
                AppContext.eventBus.reset();
                if (kids) {
                    // 孩子创建作品
                    if (pullList.getCount() < AppContext.kidsSetting.maxCreatCount) {
                        CreateAgcActivity.CreateNewAgcParmeter parmeter = new CreateAgcActivity.CreateNewAgcParmeter(false, null, "", false, null);
                        CreateAgcActivity.startWithParameter(activity, null, parmeter, null);
                    } else {
                        showToast(R.string.description_tst_creation_count_reach_the_upper_limit);
                    }
                } else {
                    // Non-kids builds open the mode-selection dialog for a tutorial upload instead
                    // of creating directly.
                    CreateAgcActivity.CreateNewAgcParmeter parmeter = new CreateAgcActivity.CreateNewAgcParmeter(false, null, ResourceUtils2.getString(R.string.title_upload_course), false, eAgcType.tutorial);
                    new AgcCreator().showModeDialog(activity, parmeter, ResourceUtils2.getString(R.string.title_select_course_mode));
                }
                // Returning false here, as in onPaperClick, is what the controller's click
                // callbacks expect.
                return false;
            });
        }

        pullList.init();
        pullList.setOnItemClickListener((i, o) -> onPaperClick(i, o));
        // Only the "show create item" case with isShowMyUpload set gets the extra hint line; every
        // other case shows the header without a hint.
        if (parameter.mShowCreateItem) {
            String str = null;
            if (isShowMyUpload()) {
                str = ResourceUtils2.getString(R.string.nodata_message_content_no_music_course_tips);
            }
            pullList.setEmptyView(R.drawable.ls_default_works_icon, ResourceUtils2.getString(R.string.nodata_message_header_no_course), str);
        } else {
            pullList.setEmptyView(R.drawable.ls_default_works_icon, ResourceUtils2.getString(R.string.nodata_message_header_no_course), null);
        }

        // Any event posted under id 27 only calls stopRefresh on the list.
        registerEvent(27, (i, o) -> onDataChanged(i, o));
    }

    @Override
    public Class<?> getCellClass() {
        return PaperHolder.class;
    }

    @Override
    public void bindCell(int position, View convertView, Paper paper) {
        // Cells without a PaperHolder tag are left untouched.
        if (!(convertView.getTag() instanceof PaperHolder)) {
            return;
        }

        PaperHolder holder = (PaperHolder) convertView.getTag();
        holder.titleText.setText(paper.title);
        // Folders and courseware groups get the default cover loader, an empty author line and the
        // anthology tag icon; ordinary papers hide the tag.
        if (paper.isCoursewareGroup() || paper.isFolder()) {
            AppContext.imageLoader.loadDefault(paper.snapshotUrl, holder.coverImage);
            holder.authorText.setText("");
            holder.tagIcon.setImageDrawable(ResourceUtils2.getDrawable(LayoutSelector.select(R.drawable.ls_tag_course_anthology, R.drawable
                    .ls_tag_course_anthology_portrait)));
            setViewVisible(holder.tagIcon, true);
        } else {
            AppContext.imageLoader.load(paper.snapshotUrl, holder.coverImage, false);
            if (!AppContext.session.isLogin()) {
                holder.authorText.setText(String.format(ResourceUtils2.getString(R.string.description_upload_music_or_course), paper.user.nickname));
            }
            setViewVisible(holder.tagIcon, false);
        }

        setViewVisible(holder.authorText, parameter.mClassGroupInfo == null);
        setViewVisible(holder.showTag, paper.contentType == eContentType.AgcShow);

        // The select icon is shown only in mode 1.
        setViewVisible(holder.selectIcon, 1 == listMode);
        // Because && binds tighter than ||, the send icon shows in mode 5 for non-group papers, in
        // every row in mode 2, or, when a confirming listener exists, for non-folder, non-group
        // papers unless eFrom is "eFromArea" and the paper is an AgcShow. For example, in mode 0
        // with a confirming listener and eFrom "eFromArea", an Agc paper shows the icon and an
        // AgcShow paper does not.
        setViewVisible(holder.sendIcon, 5 == listMode && !paper.isCoursewareGroup() || 2 == listMode || hasLessonSelectListener()
                && !isFolderOrGroup(paper) && (TextUtils.isEmpty(parameter.eFrom) || !parameter.eFrom.equals("eFromArea") || parameter.eFrom
                .equals("eFromArea") && paper.contentType != eContentType.AgcShow));
        setViewVisible(holder.sortText, 6 == listMode);
        setViewVisible(holder.actionButton, shouldShowDelete(holder, paper));

        // The filled or empty send image marks whether this paper is currently in selectedPapers.
        ResourceUtils2.setImage(holder.sendIcon, selectedPapers.contains(paper) ? R.drawable.ls_icon_send : R.drawable.ls_icon_send_n);

        // Listening-music callers override the visibility above so that only papers with audio
        // show the send icon.
        if ("eFromListenMusic".equals(parameter.eFrom)) {
            holder.sendIcon.setVisibility(paper.hasAudio ? View.VISIBLE : View.GONE);
        }

        // In normal mode inside a class, papers that onLessonSelected has already added get a plus
        // image; unselected papers hide the icon, except for the three eFrom values excluded here.
        if (listMode == 0) {
            if (parameter.mClassGroupInfo != null && !"eFromListenMusic".equals(parameter.eFrom) && !"eFromLetureBooks".equals
                    (parameter.eFrom) && !"eFromPractiseSelect".equals(parameter.eFrom)) {
                if (selectedPapers.contains(paper)) {
                    ResourceUtils2.setImage(holder.sendIcon, R.drawable.ls_plus_btn);
                    holder.sendIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.sendIcon.setVisibility(View.GONE);
                }
            }
        }

        holder.sortText.setTextSize(24);
        // sortWeight is passed to setText as it is; the sort dialog shows the same value through
        // String.format.
        holder.sortText.setText(paper.sortWeight);

        // The listener is reattached on each bind, so a recycled view always acts on the paper it
        // currently shows.
        holder.actionButton.setOnClickListener(v -> onPaperActionClick(paper, convertView, v));

        // In selection modes the action button is enabled only when the send icon is hidden, and
        // in mode 1 only when the select icon is hidden; mode 6 leaves the previous enabled state.
        if (2 == listMode || 5 == listMode) {
            FontUtils.setEnabled(holder.actionButton, holder.sendIcon.getVisibility() != View.VISIBLE);
        } else if (1 == listMode) {
            FontUtils.setEnabled(holder.actionButton, holder.selectIcon.getVisibility() != View.VISIBLE);
        } else if (listMode == 0) {
            FontUtils.setEnabled(holder.actionButton, true);
        }

    }

    @Override
    public View createCellView(ViewGroup parent) {
        PaperHolder creator = new PaperHolder(
                R.drawable.ls_book_default
        );

        return creator.inflate(getContext(), parent);
    }

    @Override
    public void setCellVisible(View convertView, boolean visible) {

    }

    @Override
    public void loadData(int skip, int max, DataCallback<Paper> callback) {

        if (parameter.mShowClassData) {
            // Class mode needs mClassGroupInfo, since its id is read unconditionally here.
            ServiceApi.papers.loadClassPapers(parameter.mClassGroupInfo.id, eQueryMeidaType.show_tutorial, skip, max, keyword, (tutorialType, e) ->
            {
                onClassPapersLoaded(callback, tutorialType, e);
            });
        } else {

            if (parameter.isShowMyUpload) {
                ServiceApi.courseware.loadMyPapers(skip, max, keyword, eCategoryType.courseware_inst_all, (tutorialType, e) ->
                {
                    onMyPapersLoaded(callback, tutorialType, e);
                });
            } else {
                ServiceApi.courseware.loadPapers(skip, max, keyword, eCategoryType.courseware_inst_all, (tutorialType, e) ->
                {
                    onPapersLoaded(callback, tutorialType, e);
                });
            }
        }
    }

    /**
     * On success the page of papers goes to the controller; on failure it gets no items and a
     * ResponseException wrapping both the response and the exception.
     */
    private void onMyPapersLoaded(DataCallback<Paper> callback, PapersResponse r, Exception e) {
        if (ResponseChecker2.checkWithToast(getActivity2(), r, e, ResourceUtils2.getString(R.string.message_tst_get_create_product))) {
            callback.onLoaded(r.papers, null);
        } else {
            callback.onLoaded(null, new ResponseException(r, e));
        }
    }

    /**
     * Unlike the other two loaders, this one checks with isSuccess, without an activity, and wraps
     * only the exception.
     */
    private static void onPapersLoaded(DataCallback<Paper> callback, PapersResponse r, Exception e) {
        if (ResponseChecker2.isSuccess(r, e, ResourceUtils2.getString(R.string.description_hqkj))) {
            callback.onLoaded(r.papers, null);
        } else {
            callback.onLoaded(null, new ResponseException(e));
        }
    }

    private void onClassPapersLoaded(DataCallback<Paper> callback, PapersResponse r, Exception e) {
        if (ResponseChecker2.checkWithToast(getActivity2(), r, e, ResourceUtils2.getString(R.string.message_tst_get_create_product))) {
            callback.onLoaded(r.papers, null);
        } else {
            callback.onLoaded(null, new ResponseException(r, e));
        }
    }

    /**
     * Dispatches a row tap on listMode; unknown modes do nothing, and every path returns false.
     */
    private boolean onPaperClick(int index, Paper paper) {
        switch (listMode) {
            case 0:
                // Folders and groups are opened only when mCanAddFolder is false; otherwise they
                // fall through and are treated like a single paper below.
                if (paper.isCoursewareGroup() || paper.isFolder()) {
                    if (!this.parameter.mCanAddFolder) {
                        if (this.parameter.mSubviewStock != null) {
                            // A split-screen host shows its back button and the folder title, so
                            // the pushed subview appears as a child page.
                            if (getActivity2() instanceof SplitActivityBasePort) {
                                ((SplitActivityBasePort) getActivity2()).setBackVisible(true);
                                ((SplitActivityBasePort) getActivity2()).setTitleText(paper.title);
                            }
                            // The nested subview copies this subview's options, but is never full
                            // screen and is always of tutorial type.
                            InnerCoursewareSubview.Parameter parameter = new InnerCoursewareSubview.Parameter();
                            parameter.folderPaper = paper;
                            parameter.mAgcType = eAgcType.tutorial;
                            parameter.mClassGroupInfo = this.parameter.mClassGroupInfo;
                            parameter.mIsFullScreen = false;
                            parameter.mSubviewStock = this.parameter.mSubviewStock;
                            parameter.mSelectLessonListener = this.parameter.mSelectLessonListener;
                            parameter.eFrom = this.parameter.eFrom;
                            parameter.categoryId = this.parameter.categoryId;
                            parameter.isShowMyUpload = isShowMyUpload();
                            FolderCoursewareSubview view = new FolderCoursewareSubview(activity, parameter);
                            this.parameter.mSubviewStock.push(view);
                        } else {
                            MusicCourseActivity.start(activity, true, paper.title, paper.contentId, eAgcType.tutorial, paper.snapshotUrl, this
                                    .parameter.mShowCreateItem, this.parameter
                                    .showSearch, this.parameter
                                    .mClassGroupInfo, isShowMyUpload(), paper);
                        }
                        return false;
                    }

                }
                // With a selection listener the lesson is first checked, and onLessonSelected runs
                // only after the listener reports back; without one, a tap simply shares the
                // paper.
                if (parameter.mSelectLessonListener != null) {
                    parameter.mSelectLessonListener.checkLesson(paper.toAgcSimpleLesson(), 0, hasMusic -> onLessonSelected(paper, hasMusic));
                } else {
                    shareContent(paper.toShare());
                }
                break;
            case 1:
                // In mode 1 a class list calls sortClassPaper; outside a class the paper is
                // removed from the user's uploads or from the general courseware, and each result
                // ends the refresh.
                if (parameter.mClassGroupInfo != null) {
                    ServiceApi.group.sortClassPaper(paper.shareId, (r, e) -> handleLoadError(r, e));
                } else {
                    if (isShowMyUpload()) {
                        new CoursewareAdder().deleteMyCourseware(getActivity2(), paper, result -> onRefreshDone(result));
                    } else {
                        new CoursewareAdder().deleteCourseware(getActivity2(), paper, 0, result -> onMoveDone(result));
                    }
                }
                break;
            case 2:
                togglePaperSelected(paper);
                break;
            case 5:
                // Courseware groups cannot be selected in mode 5, matching the hidden send icon
                // for groups in bindCell.
                if (!paper.isCoursewareGroup()) {
                    togglePaperSelected(paper);
                }
                break;
            case 6:
                // 我的数据的音乐课程增加是否可排序
                if (!parameter.isShowMyUpload) {
                    showSortDialog(paper);
                }

                break;
        }
        return false;
    }

    /**
     * Handles the listener's verdict from checkLesson; a false verdict does nothing.
     */
    private void onLessonSelected(Paper paper, boolean result) {
        if (result) {
            // Confirming listeners collect lessons: the paper is toggled locally, so its send icon
            // flips, and toggled in the listener.
            if (parameter.mSelectLessonListener.needConfirm()) {
                togglePaperSelected(paper);
                parameter.mSelectLessonListener.toggleLesson(paper.toAgcSimpleLesson(), 0);
            } else {
                if (parameter.mClassGroupInfo != null) {
                    // Inside a class, live-lesson and custom-select callers select at once; other
                    // class callers go through onLessonSelected and get the paper marked as added
                    // through its callback.
                    if (!TextUtils.isEmpty(parameter.eFrom) && (parameter.eFrom.equals("eFromZhibo") || parameter.eFrom.equals
                            ("eFromCustomSelect"))) {
                        selectPaperDirectly(paper);
                    } else {
                        parameter.mSelectLessonListener.onLessonSelected(paper.toAgcSimpleLesson(), SelectType.Def, 0, 0, rs ->
                        {
                            addSelectedPaper(paper, rs);
                        });
                    }
                } else {
                    selectPaperDirectly(paper);
                }
            }
        }
    }

    private void selectPaperDirectly(Paper paper) {
        parameter.mSelectLessonListener.selectLesson(paper.toAgcSimpleLesson(), 0);
    }

    private void onShareReviewDone(int resultCode, Intent data) {

    }

    /**
     * Adds a paper at most once and redraws, which makes bindCell show the plus icon for it in
     * class lists.
     */
    private void addSelectedPaper(Paper paper, boolean result) {
        if (this.selectedPapers == null) {
            this.selectedPapers = new ArrayList<>();
        }
        if (selectedPapers.contains(paper) == false) {
            selectedPapers.add(paper);
        }

        if (this.pullList != null) {
            this.pullList.notifyDataChanged();
        }
    }

    /**
     * Despite its name, this runs after a successful class sort request and only acts on success,
     * stopping the refresh and marking an empty list as having no more pages.
     */
    private void handleLoadError(BaseResponse r, Exception e) {
        if (ResponseChecker2.isSuccess(r, e, "")) {
            if (this.pullList != null) {
                this.pullList.stopRefresh();
                if (pullList.getCount() == 0) {
                    this.pullList.setHasMore(false);
                }
            }
        }
    }

    /**
     * Stops the refresh whatever the outcome; only a successful removal that leaves the list empty
     * also turns off further paging.
     */
    private void onMoveDone(boolean result) {
        if (result) {
            if (this.pullList != null) {
                this.pullList.stopRefresh();
                if (pullList.getCount() == 0) {
                    this.pullList.setHasMore(false);
                }
            }
        } else {
            if (this.pullList != null) {
                this.pullList.stopRefresh();
            }
        }
    }

    /**
     * Same handling as onMoveDone, used after removing the user's own courseware.
     */
    private void onRefreshDone(boolean result) {
        if (result) {
            if (this.pullList != null) {
                this.pullList.stopRefresh();
                if (pullList.getCount() == 0) {
                    this.pullList.setHasMore(false);
                }
            }
        } else {
            if (this.pullList != null) {
                this.pullList.stopRefresh();
            }
        }
    }

    /**
     * AgcShow items are shared at once; other types get a two-item menu, view or detail, anchored
     * to the row.
     */
    private void showShareMenu(SShare shareInfo, View anchor) {
        if (shareInfo.contentType == eContentType.AgcShow) {
            shareContent(shareInfo);
        } else {
            ActionMenu.with(getActivity2()).add(ActionMenu.textItem(v -> onShareViewClick(shareInfo, v), R.string.button_c_kan))
                    .add(ActionMenu.defaultItem(false, v -> onShareDetailClick(shareInfo, v))).showAt(anchor);
        }
    }

    private void onShareViewClick(SShare shareInfo, View view) {
        ClickTracker.onClick(view);
        shareContent(shareInfo);
    }

    /**
     * Starts the loading indicator that onShareContentLoaded hides before it checks the response.
     */
    private void onShareDetailClick(SShare shareInfo, View view) {
        ClickTracker.onClick(view);
        showLoading();
        ServiceApi.story.fetchShare(shareInfo.mediaId, shareInfo.contentType, (r, e) -> onShareContentLoaded(shareInfo, r, e));
    }

    private void onShareContentLoaded(SShare shareInfo, AgcResponse r, Exception e) {
        hideLoading();
        // Success needs a response and no exception; the response's content may still be null and
        // is handled by openAgcContent.
        if (e == null && r != null) {
            openAgcContent(shareInfo, r.content);
        } else {
            ResponseChecker2.showError(getActivity2(), r, e);
        }
    }

    /**
     * Chooses one of four paths from two facts: whether the share carries content and whether the
     * song library setting is on.
     */
    private void openAgcContent(SShare shareInfo, SAgcContent content) {
        if (content == null) {
            if (AppContext.settings.hasSongLibrary) {
                // Without content but with a song library, the story is downloaded first and its
                // first audio URL is passed into the camera-permission and media-picking chain.
                requestStoryDownload(getActivity2(), new ShareHelper.ShareInfo(shareInfo), text -> {
                    checkPermissionThenUpload(shareInfo, text);
                });
            } else {
                // Without a song library, a practice item is created from the share's title, media
                // id and type, with content left null.
                AttachedAgcInfo attachedAgcInfo = AttachedAgcInfo.create(shareInfo.title, shareInfo.mediaId, shareInfo.contentType, eAgcType
                        .practice);
                attachedAgcInfo.content = content;
                CreateAgcActivity.startCreate(getActivity2(), new CreateAgcActivity.AgcSource(attachedAgcInfo), success ->
                {
                    ignoreResult(success);
                });
            }
        } else {
            if (AppContext.settings.hasSongLibrary) {
                // With content and a song library, the content is fetched again and the review
                // opens only after a camera permission grant.
                ServiceApi.story.fetchContent(shareInfo.contentType, shareInfo.mediaId, (r, e) -> onShareContentFetched(content, shareInfo, r, e));
            } else {
                CustomeHomeworkReviewActivity.startWithOpusDefault(getActivity2(), content.id, content.title, shareInfo.mediaId, shareInfo.contentType, eAgcType
                        .music_score, null, null, true);
            }
        }
    }

    private static void ignoreResult(boolean success) {

    }

    /**
     * Asks for camera permission; the text argument is not passed on, and openCreateUpload gets
     * only the share and the grant result.
     */
    private void checkPermissionThenUpload(SShare shareInfo, String text) {
        PermissionHelper.INSTANCE.request(getActivity2(), new String[]{Manifest.permission.CAMERA}, granted ->
        {
            openCreateUpload(shareInfo, granted);
        });
    }

    /**
     * A denied permission ends the chain silently; a grant lets the user pick media, whose
     * returned text goes to uploadCourse.
     */
    private void openCreateUpload(SShare shareInfo, boolean granted) {
        if (granted) {
            CreateAgcActivity.CreateNewAgcParmeter parmeter = new CreateAgcActivity.CreateNewAgcParmeter(false, null, ResourceUtils2.getString
                    (R.string.title_upload_course), false, eAgcType.tutorial);
            new AgcCreator().pickMedia(getActivity2(), parmeter, text -> uploadCourse(shareInfo, text), null, null);
        }
    }

    /**
     * The loader is created on first use and reused for later uploads.
     */
    private void uploadCourse(SShare shareInfo, String text) {
        if (searchHelper == null) {
            searchHelper = new ResourceLoader();
        }
        searchHelper.load(text, (success, url) -> createVideoAgc(shareInfo, text, success, url));
    }

    /**
     * Builds a practice item for the original share with a video body made from the picked text
     * and the URL the loader returned.
     */
    private void createVideoAgc(SShare shareInfo, String text, Boolean success, String url) {
        AttachedAgcInfo attachedAgcInfo = AttachedAgcInfo.createFull(shareInfo.title, shareInfo.mediaId, shareInfo.contentType, eAgcType.practice, true, null, null);
        SAgcContent content = SAgcContent.createVideoAgc(text, url);
        attachedAgcInfo.content = content;
        CreateAgcActivity.startCreate(getActivity2(), new CreateAgcActivity.AgcSource(attachedAgcInfo), SchoolCommonCourseSubview_V::onVideoAgcCreated);
    }

    private static void onVideoAgcCreated(boolean result) {

    }

    private void onShareContentFetched(SAgcContent shareContent, SShare shareInfo, AgcResponse r, Exception e) {
        // A failed fetch shows its error and goes no further; otherwise the camera grant decides
        // whether the review opens.
        if (!ResponseChecker2.check(getActivity2(), r, e, "")) {
            return;
        }
        PermissionHelper.INSTANCE.request(getActivity2(), new String[]{Manifest.permission.CAMERA}, result -> onUploadAllowed(shareContent, shareInfo, result));
    }

    /**
     * Opens the review as a tutorial only when the camera permission was granted.
     */
    private void onUploadAllowed(SAgcContent shareContent, SShare shareInfo, boolean granted) {
        if (granted) {
            CustomeHomeworkReviewActivity.startWithOpusDefault(getActivity2(), shareContent.id, shareContent.title, shareInfo.mediaId, shareInfo.contentType,
                    eAgcType.tutorial, null, null, true);
        }
    }

    /**
     * Hidden holders never show the action button.
     */
    private boolean shouldShowDelete(PaperHolder holder, Paper item) {
        if (holder.isHidden()) {
            return false;
        }
        // 选择模式、文件夹、课程组等情况下不显示
        boolean showDeleteWithoutSelectListener = parameter.isShowMyUpload && parameter.mSelectLessonListener == null && !item
                .isCoursewareGroup() && !item.isFolder() && item.contentType != eContentType.AgcShow && isOwnPaper(item);
        return showDeleteWithoutSelectListener;
    }

    /**
     * Outside a class, teachers own only papers whose author id matches theirs, and other users
     * own nothing; inside a class, any logged-in user counts as owner. Not being logged in always
     * gives false.
     */
    private boolean isOwnPaper(Paper paper) {
        if (!parameter.mShowClassData) {
            if (AppContext.session.isTeacherRole()) {
                // Assumes paper.user and the session user are both set for teachers.
                return paper.user.userId.equals(AppContext.session.user.userId);
            } else if (AppContext.session.isLogin()) {
                return false;
            }
        } else {
            if (AppContext.session.isLogin()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logged-in users always get the share menu; logged-out users share AgcShow items directly,
     * get a function popup for Agc items outside a class, and nothing happens for other content
     * types.
     */
    private void onPaperActionClick(Paper item, View anchor, View v) {
        ClickTracker.onClick(v);

        if (AppContext.session.isLogin()) {
            showShareMenu(item.toShare(), anchor);
        } else {
            if (item.contentType == eContentType.AgcShow) {
                shareContent(item.toShare());
            } else if (item.contentType == eContentType.Agc) {
                if (!parameter.mShowClassData) {
                    FunctionPopup functionPopup = new FunctionPopup();
                    final int[] location = new int[2];
                    // The popup is placed at the anchor's position in the window and sized from
                    // the layout flags.
                    anchor.getLocationInWindow(location);
                    popupDialog = functionPopup.create(activity, R.layout.dialog_music_course_select_funtion, location[0], location[1], AppContext.flags
                                    .layout.get().width(227),
                            AppContext.flags.layout.get().height(367), false, eAgcType.tutorial, v1 -> shareFromMenu(item, v1), null, v1 ->
                                    createFromMenu
                                            (item, v1));
                    popupDialog.show();
                } else {
                    shareContent(item.toShare());
                }
            }
        }
    }

    private void createFromMenu(Paper item, View v) {
        ClickTracker.onClick(v);
        createAgcFromPaper(item);
    }

    /**
     * Starts creation from the paper's content id and type as a tutorial, then closes the popup if
     * one was opened.
     */
    private void createAgcFromPaper(Paper item) {
        // 把课本作为一个新的作业创建出来
        CreateAgcActivity.startFromPaper(getActivity2(), new CreateAgcActivity.AgcSource(item.contentId, eAgcType.tutorial, item
                .contentType), item.title, resultCode ->
        {

        });
        if (null != popupDialog) {
            popupDialog.dismiss();
        }
    }

    /**
     * The prompt shows the current sortWeight and hands the typed text to applySortWeight.
     */
    private void showSortDialog(Paper item) {
        new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_p_xu), "", String.format(ResourceUtils2.getString(R.string
                        .message_dia_show_current_num_input_new_num_enq_d),
                item.sortWeight), finished -> applySortWeight(item, finished)).show();
    }

    private void applySortWeight(Paper item, String weightStr) {
        // Input must be a positive number: "3" passes, while null, "abc", "0" or "-2" show the
        // toast and send nothing.
        if (weightStr == null || !NumberUtils.isNumber(weightStr.trim()) || NumberUtils.toInt(weightStr) <= 0) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_input_right_serial_num), 0).show();
            return;
        }
        // The same weight string goes to one of three endpoints: class sort by share id,
        // own-upload sort by share id, or general sort by content id and type.
        if (parameter.mClassGroupInfo != null) {
            ServiceApi.group.setClassSort(parameter.mClassGroupInfo.id, item.shareId, weightStr, eQueryMeidaType.show_tutorial, (r, e) -> onClassSortResult
                    (r, e));
        } else {
            if (isShowMyUpload()) {
                ServiceApi.courseware.setSortWeight(item.shareId, weightStr, (r, e) -> onMyUploadSortResult(r, e));
            } else {
                ServiceApi.courseware.setSortWeightByContent(item.contentId, item.contentType, weightStr, eCategoryType.courseware_inst_all, (r, e) -> onTutorialSortResult
                        (r, e));
            }
        }
    }

    /**
     * Each sort result handler stops the refresh on success and shows a retry toast on failure.
     */
    private void onClassSortResult(BaseResponse r, Exception e) {
        if (ResponseChecker2.checkWithToast(getActivity2(), r, e, ResourceUtils2.getString(R.string.description_p_xu))) {
            pullList.stopRefresh();
        } else {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_sort_fail_again), 0).show();
        }
    }

    private void onMyUploadSortResult(BaseResponse r, Exception e) {
        if (ResponseChecker2.checkWithToast(getActivity2(), r, e, ResourceUtils2.getString(R.string.description_p_xu))) {
            pullList.stopRefresh();
        } else {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_sort_fail_again), 0).show();
        }
    }

    private void onTutorialSortResult(BaseResponse r, Exception e) {
        if (ResponseChecker2.checkWithToast(getActivity2(), r, e, ResourceUtils2.getString(R.string.description_p_xu))) {
            pullList.stopRefresh();
        } else {
            ToastUtils.makeText(this.getActivity2(), ResourceUtils2.getString(R.string.message_tst_sort_fail_again), 0).show();
        }
    }

    /**
     * The searchable title exists only for selection use with showSearch on; it reports to this
     * object through onSearch and onSearchCleared.
     */
    private void showNameInputDialog() {
        if (parameter.mSelectLessonListener != null) {
            if (parameter.showSearch) {
                TitleSpec title = new TitleSpec(ResourceUtils2.getString(R.string.description_music));
                addTitle(title);

                InputDialogHelper inputDialogHelper = new InputDialogHelper();
                inputDialogHelper.bind(title, false, ResourceUtils2.getString(R.string.message_tst_input_name), this);
            }
        }
    }

    /**
     * The confirm button is added under the same condition that hasLessonSelectListener checks.
     */
    private void addConfirmButton() {
        if (parameter.mSelectLessonListener != null) {
            if (parameter.mSelectLessonListener.needConfirm()) {
                BottomButtons tabButtons = new BottomButtons();
                addBottomButtons(tabButtons);
                tabButtons.addButton(ResourceUtils2.getString(R.string.button_q_ding), 0).setOnClickListener(v -> onConfirmClick(v));
            }
        }
    }

    private boolean hasLessonSelectListener() {
        return parameter.mSelectLessonListener != null && parameter.mSelectLessonListener.needConfirm();
    }

    private void onConfirmClick(View v) {
        ClickTracker.onClick(v);
        confirmSelection();
    }

    /**
     * Area callers share the selected papers; others must have a selection listener, which writes
     * its result into the returned intent before the activity finishes with RESULT_OK.
     */
    public void confirmSelection() {
        if (!TextUtils.isEmpty(parameter.eFrom) && parameter.eFrom.equals("eFromArea")) {
            shareSelectedPapers();
        } else {
            Intent data = new Intent();
            parameter.mSelectLessonListener.saveToIntent(data);
            getActivity2().setResult(Activity.RESULT_OK, data);
            getActivity2().finish();
        }
    }

    /**
     * An empty selection only shows a prompt; otherwise one share entry per paper is built in
     * selection order, so in mode 2 the most recently added paper comes first.
     */
    public void shareSelectedPapers() {
        if (selectedPapers.size() == 0) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_please_select_content));
            return;
        }
        List<ShareParamter> list = new ArrayList<>();
        for (int i = 0; i < selectedPapers.size(); i++) {
            list.add(new ShareParamter(selectedPapers.get(i).contentId, selectedPapers.get(i).title, selectedPapers.get(i).contentType));
        }

        ShareLauncher shareLauncher = new ShareLauncher(list);
        shareLauncher.shareTo(parameter.categoryId);
    }

    private void onDataChanged(int i, Object obj) {
        if (this.pullList != null) {
            this.pullList.stopRefresh();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Relies on onCreate having already built pullList.
        pullList.stopRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Shared activity state is reset only when the activity itself is finishing, not when this
        // subview alone is destroyed.
        if (getActivity2() != null && getActivity2().isFinishing()) {
            getActivity2().resetState();
        }
    }

    /**
     * Toggles membership; mode 2 inserts at the front and other modes append, so selecting A then
     * B gives [B, A] in mode 2 and [A, B] otherwise.
     */
    private void togglePaperSelected(Paper item) {
        if (this.selectedPapers == null) {
            this.selectedPapers = new ArrayList<>();
        }
        boolean containsItem = selectedPapers.contains(item);

        if (containsItem) {
            selectedPapers.remove(item);
        } else {
            if (this.listMode == 2) {
                selectedPapers.add(0, item);
            } else {
                selectedPapers.add(item);
            }
        }

        if (this.pullList != null) {
            this.pullList.notifyDataChanged();
        }
    }

    public void setShowMyUpload(boolean showMyUpload) {
        this.parameter.isShowMyUpload = showMyUpload;
    }

    public boolean isShowMyUpload() {
        return this.parameter.isShowMyUpload;
    }


    private static void onStoryLoaded(boolean loaded) {

    }

    private void shareFromMenu(Paper item, View v) {
        ClickTracker.onClick(v);
        shareContent(item.toShare());
    }

    private void shareContent(SShare shareInfo) {
        if (shareInfo.contentType == eContentType.AgcShow) {
            CustomeHomeworkReviewActivity.startShareReview(getActivity2(), shareInfo, parameter.mClassGroupInfo != null, (requestCode, data) ->
                    onShareReviewDone(requestCode, data)
            );
        } else {
            ShareHelper.openStory(getActivity2(), new ShareHelper.ShareInfo(shareInfo), eLoadStoryType.noRecord, success -> onStoryLoaded(success));
        }
        if (null != popupDialog) {
            popupDialog.dismiss();
        }
    }

    /**
     * Calls made before onCreate are ignored and the mode is not stored. Mode 0 clears the
     * selection, mode 5 warns when nothing movable exists, and every accepted change redraws the
     * rows.
     */
    public void setListMode(int listMode) {
        if (this.pullList != null) {
            this.listMode = listMode;
            if (listMode == 0) {
                selectedPapers.clear();
            } else if (listMode == 5) {
                if (!hasNonFolderPaper()) {
                    ToastUtils.toastShort(getActivity2(), R.string.message_tst_no_movable_musiccourse);
                }
            }
            this.pullList.notifyDataChanged();
        }
    }

    /**
     * Returns true at the first paper that is neither a folder nor a group; a list holding only
     * folders, or no papers at all, returns false.
     */
    private boolean hasNonFolderPaper() {
        boolean hasCourse = false;
        if (this.pullList != null) {
            List<Paper> coursewaes = this.pullList.getItems();

            for (Paper paper : coursewaes) {
                if (!paper.isFolder() && !paper.isCoursewareGroup()) {
                    return true;
                }
            }
        }
        return hasCourse;
    }

    public int getListMode() {
        return this.listMode;
    }

    public void refreshList() {
        if (this.pullList != null) {
            this.pullList.refresh();
        }
    }

    private boolean isFolderOrGroup(Paper paper) {
        return paper.isFolder() || paper.isCoursewareGroup();
    }

    private String keyword;
    private boolean hasKeyword;
    /**
     * Created lazily by uploadCourse.
     */
    private ResourceLoader searchHelper;

    @Override
    public void onSearch(String keyword) {
        // Later loadData calls pass this keyword to the service.
        this.keyword = keyword;
        this.hasKeyword = true;
        refreshList();
    }

    @Override
    public void onSearchCleared() {
        this.keyword = null;
        this.hasKeyword = false;
        refreshList();
    }

    /**
     * Requests storage permission first; downloadStory runs with the grant result and reports null
     * to the callback when it is denied.
     */
    public void requestStoryDownload(BaseActivity context, ShareHelper.ShareInfo shareInfo, ResultCallback2<String> callback) {
        PermissionHelper.INSTANCE.requestStorage(context, hasPermission -> downloadStory(context, shareInfo, callback, hasPermission));
    }

    private static void downloadStory(BaseActivity context, ShareHelper.ShareInfo shareInfo, ResultCallback2<String> callback, boolean granted) {
        if (granted) {
            // Progress is shown through a delayed percent dialog while the story loads with this
            // session.
            DownloadSession session = new DownloadSession(context, "downloadStroy", 30000);
            ShowPercentProgress progress = new ShowPercentProgress(context);
            progress.showDelayed();
            AppContext.storyLoader.loadStory(shareInfo.mediaId, shareInfo.contentType, session, progress.getProgressManager(), (result, lesson) ->
            {
                postLessonReady(progress, callback, result, lesson);
            });
        } else {
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

    private static void postLessonReady(ShowPercentProgress progress, ResultCallback2<String> callback, boolean result, Lesson lesson) {
        // The loader's result is moved onto the main handler before the dialog is touched or the
        // callback is called.
        AppContext.flags.mainHandler.post(() ->
        {
            onLessonAudioReady(progress, lesson, callback);
        });
    }

    /**
     * Hides the progress dialog, then reports the first audio item's URL when the lesson has audio
     * items, and null otherwise; a null callback is skipped.
     */
    private static void onLessonAudioReady(ShowPercentProgress progress, Lesson lesson, ResultCallback2<String> callback) {
        progress.hideDialog();

        if (lesson.hasAudio()) {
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
}
