/*
 * Shows a paged grid of music score items (Paper) and lets the user open, delete, share, move,
 * sort or pick them, depending on the current display mode. The class is both the page data
 * requester and the cell adapter for its own RefreshRecyclerView. Each page request goes to one of
 * three services, chosen by flags in the Parameter passed at construction, and carries the current
 * search key. The int mode in mShowType decides how updateCellView draws each cell and what
 * onClickItem does with a tap. The mode, the selection list mSelectedPaper and the Parameter are
 * the state that all these paths share. initView must run before any method that uses the binder
 * without a null check.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.AsyncCallDispatcher;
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
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AgcResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SAgcContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eAgcType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eCategoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShareGroupType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SongModel;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.MLoadingDialog;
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
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.MessageRouter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.MusicCoursewareCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.BookActionClickListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.MusicCourseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.helper.CoursewareHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.OpenLessonDialogHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.OpenLessonFuncDialogUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.OpenLessonFunctionDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;

import app.syroro.callbacks.CallbackRouter;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Marked deprecated. The binder calls back into onRequesterData, createCellView and updateCellView
 * on this same object, so the data source and the cell rendering live in one class.
 */
@Deprecated
public class SchoolCommonMusicSubview extends RightBaseSubview implements iPageDataRequester<Paper>, iAdapterItem<Paper> {

    /**
     * Display modes as plain int constants with source retention only, so the annotation adds no
     * runtime check. Any int can be stored in mShowType, and onClickItem ignores values it has no
     * case for.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowType {
        int CREAT = 0;// 默认
        /**
         * 编辑模式
         */
        int DELETE = 1;
        /**
         * 分享模式
         */
        int SHARE = 2;
        /**
         * 选择模式
         */
        int SELECT = 3;
        /**
         * 移动模式
         */
        int MOVE = 5;
        /**
         * 排序模式
         */
        int SORT = 6;
    }

    /**
     * Settings bag handed to the constructor. The subview keeps this same instance and writes
     * isShowMyUpload back into it, so anyone holding the object sees the toggled value.
     */
    public static class Parameter implements Serializable {
        /**
         * When true, the empty-state view gets an upload button label and, in my-upload mode, an
         * extra tip line. The value is also forwarded to MusicCourseActivity when a folder is
         * opened.
         */
        public boolean mShowCreateItem = true;

        /**
         * When true, tapping a folder or courseware group in CREAT mode does not navigate into it.
         * The tap then falls through to the select-or-open logic like any other item.
         */
        public boolean mCanAddFolder;

        /**
         * Chooses 5 rather than 4 as the size argument to getRecyclerView. When a folder is
         * pushed, the inner subview always gets false.
         */
        public boolean mIsFullScreen = true;

        /**
         * Non-null means a class group context. In that context the bottom description is hidden,
         * sort and delete go through the share service, the teacher-update entry is disabled, and
         * CREAT mode shows a plus badge on selected cells.
         */
        public SGroupInfo mClassGroupInfo;

        /**
         * When set, folder taps push an InnerCoursewareSubview onto this stock instead of starting
         * MusicCourseActivity.
         */
        public iSubviewStock mSubviewStock;

        /**
         * Tag string compared against literal values such as "eFromListenMusic" and "eFromArea" to
         * change how selection is drawn and how it finishes. A null or empty value matches none of
         * them.
         */
        public String eFrom;

        /**
         * 分类对应的值
         */
        public String categoryId;

        /**
         * Picks the self or school courseware service for loading, sorting and deleting, and the
         * folder type used when sharing a single item. showAllOrMyUpload flips it.
         */
        public boolean isShowMyUpload; // 是学校老师的课程还是我的上传课程

        /**
         * Only forwarded to MusicCourseActivity when a folder is opened as a new activity.
         */
        public boolean showSearch;

        /**
         * Non-null puts the view into a lesson-selection flow. The more icon is hidden, taps ask
         * canSelectLesson, and batchSubmit decides between multi and single selection.
         * finishSelect dereferences it unless eFrom is "eFromArea".
         */
        public iSelectLessonListener mSelectLessonListener;

        /**
         * When true, pages come from the folder service's class content call, which reads
         * mClassGroupInfo.id, so that info must also be set.
         */
        public boolean mShowClassData;

    }

    /**
     * Created in initView and null before it. Methods that use it without a null check need
     * initView to have run first.
     */
    private RefreshRecyclerView<Paper> mDataBinder;
    /**
     * Null means no filter. It is passed to every page request, so changing it only takes effect
     * after the binder reloads.
     */
    private String mSearchKey;
    /**
     * Chooses whether search() opens the input dialog or cancels the active search.
     */
    private boolean isSearching;

    /**
     * Set true once an explain flow reports completion. Nothing in this class resets it; it is
     * public so a host can read it.
     */
    public boolean mHasExplainAgc;

    /**
     * Selected items shared by cell rendering, share, move and the area finish. contains and
     * remove rely on Paper equality. The list is cleared when the mode returns to CREAT or after a
     * successful move.
     */
    private List<Paper> mSelectedPaper = new ArrayList<>();

    private Parameter parameter;

    /**
     * Default service parameter, used only by loadAgcCourse when preparing a lesson.
     */
    private ServiceParam serviceParam = BookUtils.getDefaultServiceParam();

    /**
     * Built once by initLoadingDialog as non-cancellable, so only dismissLoading-style calls close
     * it.
     */
    private MLoadingDialog mLoadingDialog;

    /**
     * Last function dialog shown from the more menu. Explain and open completions dismiss it if it
     * exists.
     */
    private OpenLessonFunctionDialog mFunctionDialog;

    // 默认为创作
    private int mShowType = ShowType.CREAT;

    /**
     * Only stores the parameter. Views and the binder are built later in initView.
     */
    public SchoolCommonMusicSubview(BaseActivity context, SchoolCommonMusicSubview.Parameter parameter) {
        super(context);
        this.parameter = parameter;
    }

    public int getmShowType() {
        return mShowType;
    }

    public boolean isShowMyUpload() {
        return parameter.isShowMyUpload;
    }

    /**
     * Changes the flag only, without reloading, unlike showAllOrMyUpload. Already loaded items
     * keep their old source until the next reset.
     */
    public void setShowMyUpload(boolean b) {
        parameter.isShowMyUpload = b;
    }

    /**
     * Creates the dialog on first call only, so repeated calls keep the same instance.
     */
    public void initLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new MLoadingDialog(getActivity());
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setCancelable(false);
        }
    }

    @Override
    public Class<?> getCellClass() {
        return MusicCoursewareCell.class;
    }

    /**
     * The adapter is bound before nextPage so that the first page request reaches onRequesterData.
     * The click listener and the empty-state text are set afterwards.
     */
    @Override
    public void initView() {
        super.initView();

        initLoadingDialog();

        mDataBinder = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid, parameter.mIsFullScreen ? 5 : 4);
        mDataBinder.bind(this, new DefaultItemCreateAdapter(this));
        mDataBinder.nextPage();
        mDataBinder.setOnClickItem(new MusicItemListener(this, 1));
        if (parameter.mShowCreateItem) {
            // The empty-state tip line appears only in my-upload mode. Passing null for the tip in
            // school mode leaves just the header and the upload button.
            mDataBinder.setNoDataMessage(AppResources.drawable.ls_default_works_icon, SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_music_score),
                    isShowMyUpload() ? SkinResourcesUtils.getString(AppResources.string.nodata_message_content_no_music_score_tips) :  null, new String[]{SkinResourcesUtils.getString(AppResources.string.button_s_chuan)});
        } else {
            mDataBinder.setNoDataMessage(AppResources.drawable.ls_default_works_icon, SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_music_score), "", new String[0]);
        }

        registerMessage(27, new MessageRouter(this, 8));
    }

    /**
     * updateCellView only updates views whose tag is a MusicCoursewareCell, so the view returned
     * here must carry its cell as the tag. Any other view is left untouched.
     */
    @Override
    public View createCellView(ViewGroup parentView) {
        MusicCoursewareCell cell = new MusicCoursewareCell(AppResources.drawable.ls_book_default);
        return cell.createCellView(getLayoutInflater(), parentView);
    }

    /**
     * Draws a cell in two passes. The first sets the layout for a single item or for a container
     * (folder or courseware group). The second sets the overlay icons from the current mode and
     * the selection list.
     */
    @Override
    public void updateCellView(int position, View cellView, Paper data) {
        if (cellView.getTag() instanceof MusicCoursewareCell) {
            MusicCoursewareCell holder = (MusicCoursewareCell) cellView.getTag();

            holder.titleDesc.setText(data.title);
            // Single item: the cover height is scaled from 166 with no bottom margin, and the
            // title is left-aligned. Non-members see an uploader line built from the item's user
            // nickname, and members get an empty line.
            if (!(data.isCoursewareGroup() || data.isFolder())) {
                RelativeLayout.LayoutParams arlParams = new AutoRelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Global.var.scale.size().scaleY(166));
                arlParams.bottomMargin = 0;
                holder.arlCoverBg.setLayoutParams(arlParams);

                holder.titleDesc.setGravity(Gravity.LEFT);
                setViewVisible(holder.labelTv, false);

                Global.imageLoader.displayBookCover(data.snapshotUrl, holder.coverImage,  false);
                if (!Global.user.amIMember()) {
                    holder.bottomDesc.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_upload_music_or_course), data.user.nickname));
                } else {
                    holder.bottomDesc.setText("");
                }
            } else {
                // Container: the cover is taller (194) with a scaled bottom margin of 10 and a
                // centered title, and the folder cover image is used as the fallback.
                RelativeLayout.LayoutParams arlParams = new AutoRelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Global.var.scale.size().scaleY(194));
                arlParams.bottomMargin = Global.var.scale.padding().scaleY(10);
                holder.arlCoverBg.setLayoutParams(arlParams);

                holder.titleDesc.setGravity(Gravity.CENTER);
                Global.imageLoader.displayFolderCove(data.snapshotUrl, holder.coverImage, AppResources.drawable.ls_img_cover_folder_icon);
                holder.bottomDesc.setText("");
                holder.labelTv.setBackgroundColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_book_label_pink));
                holder.labelTv.setText(SkinResourcesUtils.getString(AppResources.string.description_jcj));
                setViewVisible(holder.labelTv, false);
            }

            holder.bottomDesc.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_light));

            // The bottom description shows only outside a class group, whatever text was set
            // above.
            setViewVisible(holder.bottomDesc, (this.parameter.mClassGroupInfo == null));

            // 编辑
            setViewVisible(holder.deleteIv, ShowType.DELETE == mShowType);
            SkinResourcesUtils.setImageResource(holder.deleteIv,AppResources.drawable.ls_icon_agc_del);
            // 选择
            setViewVisible(holder.selectedIv, (ShowType.MOVE == mShowType && !data.isCoursewareGroup()) || ShowType.SHARE == mShowType
                    || (isSelectMode() && !isDataCourseware(data)));

            setViewVisible(holder.sortIndexView, ShowType.SORT == mShowType);

            setViewVisible(holder.flag, data.contentType == eContentType.AgcShow);

            setViewVisible(holder.moreIcon, isShowMoreIcon(holder, data));

            // Picks the checked or unchecked image by membership in mSelectedPaper. Later rules
            // may still hide the icon or swap its image.
            SkinResourcesUtils.setImageResource(holder.selectedIv, mSelectedPaper.contains(data) ? AppResources.drawable.ls_cell_theme_new_selected : AppResources.drawable.ls_cell_theme_new_normal);

            // In listen-music mode this overrides the earlier rule: the icon shows only for items
            // with audio.
            if ("eFromListenMusic".equals(parameter.eFrom)) {
                holder.selectedIv.setVisibility(data.hasAudio ? View.VISIBLE : View.GONE);
            }
            // In CREAT mode inside a class group, except for three eFrom values, a selected cell
            // shows a plus badge and an unselected cell hides the icon. Because eFromListenMusic
            // is excluded, this never conflicts with the audio rule above.
            if (mShowType == ShowType.CREAT && parameter.mClassGroupInfo != null && !"eFromListenMusic".equals(parameter.eFrom) && !"eFromLetureBooks".equals(parameter.eFrom) && !"eFromPractiseSelect".equals(parameter.eFrom)) {
                if (mSelectedPaper.contains(data)) {
                    SkinResourcesUtils.setImageResource(holder.selectedIv, AppResources.drawable.ls_plus_btn);
                    holder.selectedIv.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedIv.setVisibility(View.GONE);
                }
            }

            holder.sortIndexView.setTextSize(24);
            holder.sortIndexView.setText(data.sortWeight);

            // A new listener is attached on every bind, so a recycled view always acts on the
            // Paper and cell it currently shows.
            holder.moreIcon.setOnClickListener(new BookActionClickListener(9, this, data, cellView));

            // In SHARE, MOVE or DELETE the more icon is enabled only while that mode's overlay
            // icon is hidden, so the overlay and the menu are never both active. CREAT always
            // enables it. SELECT and SORT leave it as it is.
            if (ShowType.SHARE == mShowType || ShowType.MOVE == mShowType) {
                UIUtils.enableImageButton(holder.moreIcon, holder.selectedIv.getVisibility() != View.VISIBLE);
            } else if(ShowType.DELETE == mShowType) {
                UIUtils.enableImageButton(holder.moreIcon, holder.deleteIv.getVisibility() != View.VISIBLE);
            }else if(ShowType.CREAT == mShowType) {
                UIUtils.enableImageButton(holder.moreIcon, true);
            }
        }
    }

    @Override
    public void onRequesterData(int index, int count, iArrayDataReceiver<Paper> arrayDataReceiver) {
        // Class data takes priority over the upload flag. Each branch passes index, count and
        // mSearchKey, so one search key filters whichever source is active.
        if(parameter.mShowClassData){
            DCPService.sFolderService.getClassContent(parameter.mClassGroupInfo.id, eQueryMeidaType.show_music, index, count, mSearchKey, new MusicPapersListener(this, arrayDataReceiver, 0));
        }else{
            if(parameter.isShowMyUpload){
                DCPService.coursewareService.getSelfCourseware(index, count, mSearchKey, eCategoryType.music_inst_all, new MusicPapersListener(this, arrayDataReceiver, 1));
            }else {
                DCPService.coursewareService.getSchoolCoursewares(index, count, mSearchKey, eCategoryType.music_inst_all, new ReceiverPapersCallback(arrayDataReceiver,1));
            }
        }
    }

    /**
     * Calls receiveArray exactly once: with the papers on success, or with null and an LSError
     * built from the response and exception. Passing the activity lets the check show its own
     * failure message.
     */
    public void onClassPapersResult(iArrayDataReceiver receiver, PapersResponse response, Exception ex) {
        if (ServiceUtils.checkServiceResponse(getActivity(), response, ex, SkinResourcesUtils.getString(AppResources.string.message_tst_get_create_product))) {
            receiver.receiveArray(response.papers, null);
            return;
        }
        receiver.receiveArray(null, new LSError(response, ex));
    }

    /**
     * Same result handling as the class variant, used for the self-upload list.
     */
    public void onSelfPapersResult(iArrayDataReceiver receiver, PapersResponse response, Exception ex) {
        if (ServiceUtils.checkServiceResponse(getActivity(), response, ex, SkinResourcesUtils.getString(AppResources.string.message_tst_get_create_product))) {
            receiver.receiveArray(response.papers, null);
            return;
        }
        receiver.receiveArray(null, new LSError(response, ex));
    }

    /**
     * Static variant that checks without an activity. Its error carries only the exception, not
     * the response.
     */
    public static void onSchoolPapersResult(iArrayDataReceiver receiver, PapersResponse response, Exception ex) {
        if (ServiceUtils.checkServiceResponse(response, ex, SkinResourcesUtils.getString(AppResources.string.description_hqkj))) {
            receiver.receiveArray(response.papers, null);
            return;
        }
        receiver.receiveArray(null, new LSError(null, ex));
    }

    /**
     * True for containers (folders and courseware groups), the items that navigate instead of
     * opening as a score.
     */
    private boolean isDataCourseware(Paper paper) {
        return paper.isFolder() || paper.isCoursewareGroup();
    }

    public boolean isSearching() {
        return isSearching;
    }

    /**
     * One button toggles the search. The first press asks for a key, and the next press clears it.
     */
    public void search(ColorFiltButton titleBtn, iAsyncCallListener callListener) {
        if (!isSearching) {
            showSearchDialog(titleBtn, callListener);
        } else {
            cancelSearch(titleBtn, callListener);
        }
    }

    /**
     * Clearing the key and resetting the binder makes the next page requests unfiltered. titleBtn
     * may be null here, unlike in onSearchInput.
     */
    private void cancelSearch(ColorFiltButton titleBtn, iAsyncCallListener callListener) {

        mSearchKey = null;
        isSearching = false;
        if (titleBtn != null) {
            SkinResourcesUtils.setText(titleBtn, AppResources.string.button_s_suo);
            titleBtn.resetState();
        }
        resetData();
        callListener.onFinish(isSearching);
    }

    /**
     * Any string that arrives, including an empty one, becomes the key and switches the view into
     * searching. The reset then refetches from the first page with that key.
     */
    public void onSearchInput(ColorFiltButton titleBtn, iAsyncCallListener callListener, String searchKey) {
        mSearchKey = searchKey;
        isSearching = true;
        SkinResourcesUtils.setText(titleBtn, AppResources.string.button_q_xiao);
        resetData();
        titleBtn.resetState();
        callListener.onFinish(isSearching);
    }

    /**
     * Guarded so that search and selection can be cleared before initView without a crash.
     */
    private void resetData() {
        if (mDataBinder != null) {
            mDataBinder.resetData();
        }
    }

    /**
     * Acts only in SHARE or MOVE mode; every other mode is a no-op.
     */
    public void shareOrMove() {
        switch (mShowType) {
            case ShowType.SHARE:
                share();
                break;
            case ShowType.MOVE:
                move();
                break;
            default:
        }
    }

    /**
     * Flips the source and resets the binder, so the grid refetches from the other service right
     * away.
     */
    public void showAllOrMyUpload() {
        parameter.isShowMyUpload = !parameter.isShowMyUpload;
        mDataBinder.resetData();
    }


    /**
     * True when the item has at least one menu entry: explain (teachers) or teacher update (own
     * upload).
     */
    private boolean isShowMore(Paper paper) {
        return getTeacherUpdateListener(paper) != null || getExplainListener(paper) != null;
    }

    /**
     * Hidden while the cell is in action mode, during lesson selection, for containers, and when
     * there is no menu entry to show.
     */
    private boolean isShowMoreIcon(MusicCoursewareCell cell, Paper paper) {
        if (cell.isInActionMode()) {
            return false;
        }
        return parameter.mSelectLessonListener == null && !paper.isCoursewareGroup() && !paper.isFolder() && isShowMore(paper);
    }

    /**
     * Batch selection applies only when a select listener exists and it asks for batch submission.
     */
    private boolean isSelectMode() {
        return parameter.mSelectLessonListener != null && parameter.mSelectLessonListener.batchSubmit();
    }

    /**
     * Converts each selected Paper to an SCoursewares in selection order and hands them to the
     * helper with the music category and the current upload mode. With nothing selected, it only
     * shows a toast.
     */
    private void move() {
        if (mSelectedPaper.size() > 0) {
            ArrayList<SCoursewares> coursewares = new ArrayList<>();
            for (Paper paper : mSelectedPaper) {
                coursewares.add(new SCoursewares().fromPaper(paper));
            }
            new CoursewareHelper().moveCoursewaresToCoursewareGroup(mHostActivity, "", coursewares, false, new MusicFinishListener(this, 1), eCategoryType.music_inst_all,isShowMyUpload());
        } else {
            ToastUtils.toastLong(getActivity(), SkinResourcesUtils.getString(AppResources.string.description_please_select_content));
        }
    }

    /**
     * Toggles the Paper in the selection. In SHARE mode new picks go to the front, so after
     * picking A then B the list is [B, A]; in other modes it is [A, B]. reloadData redraws the
     * check icons.
     */
    private void multiSelect(Paper paper) {
        if (mSelectedPaper == null) {
            mSelectedPaper = new ArrayList<>();
        }
        if (mSelectedPaper.contains(paper)) {
            mSelectedPaper.remove(paper);
        } else {
            if (mShowType == ShowType.SHARE) {
                mSelectedPaper.add(0, paper);
            } else {
                mSelectedPaper.add(paper);
            }
        }

        if (mDataBinder != null) {
            mDataBinder.reloadData();
        }
    }

    /**
     * Does nothing before initView, not even the mode change. Returning to CREAT drops the
     * selection. Entering MOVE with nothing movable shows a toast but still switches the mode.
     */
    public void reload(int showType) {
        if (mDataBinder != null) {
            mShowType = showType;
            if (mShowType == ShowType.CREAT) {
                mSelectedPaper.clear();
            } else if ((mShowType == ShowType.MOVE) && !hasMoveItem()) {
                ToastUtils.toastShort(getActivity(), AppResources.string.message_tst_no_movable_musicscore);
            }
            mDataBinder.reloadData();
        }
    }

    /**
     * Uses resetData rather than reloadData, so the list is refetched, not just redrawn.
     */
    private void clearSelect() {
        mSelectedPaper.clear();
        resetData();
    }

    /**
     * Looks only at loaded pages: true as soon as one item is neither a folder nor a courseware
     * group.
     */
    private boolean hasMoveItem() {
        if (mDataBinder != null) {
            for (Paper datum : mDataBinder.getDataList()) {
                if (!datum.isFolder() && !datum.isCoursewareGroup()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showSearchDialog(ColorFiltButton titleBtn, iAsyncCallListener callListener) {
        new MInputDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "", SkinResourcesUtils.getString(AppResources.string.message_tst_input_name), new CallbackRouter(17, this, titleBtn, callListener)).show();
    }

    /**
     * Hands one simple lesson to the listener and finishes selection right away.
     */
    private void singleSelect(Paper paper) {
        parameter.mSelectLessonListener.selectLesson(paper.toAgcSimpleLesson(), 0);
        finishSelect();
    }

    /**
     * The prompt shows the item's current sortWeight. The entered text comes back to onSortInput
     * for this Paper.
     */
    private void showSortDialog(Paper paper) {
        new MInputDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.menu_text_p_xu), "", String.format(SkinResourcesUtils.getString(AppResources.string.message_dia_show_current_num_input_new_num_enq_d), paper.sortWeight), new MusicPaperInputListener(this, paper)).show();
    }

    // 输入的新序号须为正整数
    public void onSortInput(Paper paper, String sortText) {
        // Accepts only a numeric string whose trimmed value parses above zero: " 3 " passes, while
        // "0", "-2" and "abc" get a toast. Class groups sort shares by shareId, my uploads sort by
        // shareId, and the school list sorts by contentId and type.
        if (sortText != null && CheckUtil.checkNum(sortText.trim()) && Utils.safeParseInt(sortText.trim()) > 0) {
            if (parameter.mClassGroupInfo != null) {
                DCPService.shareService.sortGroupShares(parameter.mClassGroupInfo.id, paper.shareId, sortText, eQueryMeidaType.show_music, new MusicItemListener(this, 2));
            } else if (isShowMyUpload()) {
                DCPService.coursewareService.sortCourseware(paper.shareId, sortText, new MusicItemListener(this, 3));
            } else {
                DCPService.coursewareService.sortCoursewareOfSchool(paper.contentId, paper.contentType, sortText, eCategoryType.music_inst_all, new MusicItemListener(this, 4));
            }
        } else {
            Toast.makeText(getActivity(), AppResources.string.message_tst_input_right_serial_num, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The "eFromArea" case delegates and returns without finishing. Otherwise the listener writes
     * its result into the intent, which is returned with RESULT_OK before the activity closes.
     */
    public void finishSelect() {
        if(!TextUtils.isEmpty(parameter.eFrom) && parameter.eFrom.equals("eFromArea")) {
            finishSelectFromArea();
            return;
        }
        Intent intent = new Intent();
        parameter.mSelectLessonListener.resultToIntent(intent);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Builds one ShareParamter per selected item, in list order, and shares them under categoryId.
     * The activity is not finished here.
     */
    public void finishSelectFromArea() {
        if (this.mSelectedPaper.size() == 0) {
            ToastUtils.toastLong(getActivity(), SkinResourcesUtils.getString(AppResources.string.description_please_select_content));
            return;
        }
        ArrayList<ShareParamter> shareList = new ArrayList<>();
        for (int i = 0; i < mSelectedPaper.size(); i++) {
            shareList.add(new ShareParamter(mSelectedPaper.get(i).contentId, mSelectedPaper.get(i).title, mSelectedPaper.get(i).contentType));
        }
        ShareBookToArea shareBookToArea = new ShareBookToArea(shareList);
        shareBookToArea.share(parameter.categoryId);
    }

    /**
     * The sound plays first on every call. In the tyty app mode it returns quietly while the item
     * count is below maxCreatCount and shows a limit toast otherwise: with a limit of 10, 9 items
     * return and 10 toast. Outside that mode it calls showSelectDialog.
     */
    public void clickUpload() {
        boolean tytyAppAndUser = Global.isTytyAppAndUser();
        Global.mSoundpoolUtil.play();
        if (tytyAppAndUser) {
            if (mDataBinder.getDataCount() < Global.setting.maxCreatCount) {
                return;
            }
            toastShort(AppResources.string.description_tst_creation_count_reach_the_upper_limit);
            return;
        }
        showSelectDialog();
    }

    private void showSelectDialog() {
    }

    /**
     * 分享选中内容，单个与多个分别处理
     */
    private void share() {
        // Class selection is offered when the subject allows reading content or all content.
        boolean hasReadPermission = (Global.subjectConfig.hasReadContent());
        boolean selectClass = hasReadPermission || (Global.subjectConfig.hasAllContent);
        if (mSelectedPaper.size() > 0) {
            // One selected item that is not a container gets the detailed course share, with the
            // uploader's nickname, a flag that is true unless the item is AgcShow, and a folder
            // type chosen by the upload mode.
            if (mSelectedPaper.size() == 1 && (!(mSelectedPaper.get(0).isCoursewareGroup() || mSelectedPaper.get(0).isFolder()))) {
                Paper agc = mSelectedPaper.get(0);
                ShareUtils.shareCoursewareMusicCourse(getActivity(), agc.user.nickname, agc.contentType, agc.contentId, agc.title, agc.snapshotUrl,
                        false, true, Global.subjectConfig.isHasAchievement(), agc.hasVideo, true, selectClass,
                        eAgcType.music_score, agc.contentType != eContentType.AgcShow, isShowMyUpload(), isShowMyUpload() ? eShareGroupType.myFolder : eShareGroupType.schoolFolder);
            } else {
                // 是否选中了至少一个非目录的内容
                boolean hasLesson = false;
                // hasLesson stays false when only containers are selected. It is passed as two
                // separate flags to the list share.
                for (Paper paper : mSelectedPaper) {
                    if (!paper.isFolder() && !paper.isCoursewareGroup()) {
                        hasLesson = true;
                        break;
                    }
                }
                // Several items, or a single container, go to the list share as the generic Agc
                // content type.
                ShareUtils.sharePaperList(getActivity(), eContentType.Agc, mSelectedPaper, true,
                        hasLesson, hasLesson, selectClass, eAgcType.music_score,isShowMyUpload());
            }
        } else {

            ToastUtils.toastLong(getActivity(), SkinResourcesUtils.getString(AppResources.string.description_please_select_content));
        }
    }

    /**
     * 发起讲课的 悬浮按钮
     */
    public void showCellMoreMenu(final Paper paper, View cellView, View clickedView) {
        // Members get a small floating menu anchored at the cell. Everyone else gets the function
        // dialog placed at the cell's window position, with a scaled 227 by 367 size. Its explain
        // and update listeners may be null when those entries do not apply.
        if (Global.user.amIMember()) {
            showFloatMenu(paper, cellView);
        } else {
            OpenLessonFuncDialogUtil dialogUtil = new OpenLessonFuncDialogUtil();
            int[] location = new int[2];
            cellView.getLocationInWindow(location);
            mFunctionDialog = dialogUtil.getMusicCourseFuncDialog(mHostActivity, AppResources.layout.dialog_music_course_select_funtion, location[0],
                    location[1], Global.var.scale.size().scaleX(227),
                    Global.var.scale.size().scaleY(367),
                    true, eAgcType.music_score, new MusicPaperClickListener(3, paper, this), getExplainListener(paper), getTeacherUpdateListener(paper));

            mFunctionDialog.show();
        }
    }

    /**
     * The listener is built first but returned only outside class groups, in my-upload mode, to a
     * teacher who owns the item by userId. Every other case returns null.
     */
    private View.OnClickListener getTeacherUpdateListener(final Paper paper) {
        final MusicPaperClickListener listener = new MusicPaperClickListener(1, paper, this);
        if (parameter.mClassGroupInfo != null) {
            return null;
        }
        if (parameter.isShowMyUpload && Global.user.amITeacher() && paper.user.userId.equals(Global.user.profile.userId)) {
            return listener;
        } else {
            return null;
        }
    }

    // 解析
    private View.OnClickListener getExplainListener(final Paper paper) {
        // Explain is offered to every teacher, whoever uploaded the item.
        final MusicPaperClickListener listener = new MusicPaperClickListener(0, paper, this);
        if (Global.user.amITeacher()) {
            return listener;
        } else {
            return null;
        }
    }

    public void onExplainClick(Paper paper, View view) {
        explainAgc(paper);
    }

    public void onTeacherUpdateClick(Paper paper, View view) {
        updateAgc(paper);
    }

    /**
     * Storage permission is checked first. The dispatcher receives this subview, the host, the
     * param and the callback, the same values that loadAgcCourse takes together with a permission
     * result.
     */
    public void openAgcCourse(final BaseActivity host, final BookViewUtils.ExplainAgcParam param, final iAsyncCallP1Listener<String> callback) {
        PermissionUtils.inst.checkReadWriteStoragePermissions(host, new AsyncCallDispatcher(3, this, host, param, callback));
    }

    /**
     * When permission is refused, the callback gets null and nothing is downloaded. When it is
     * granted, a percent progress dialog tracks prepareOpenAgc, which uses the default
     * serviceParam and a time tracker created with 30000.
     */
    public void loadAgcCourse(final BaseActivity host, final BookViewUtils.ExplainAgcParam param, final iAsyncCallP1Listener callback, boolean permissionResult) {
        if (permissionResult) {
            TimeTrackerGroup timeTracker = new TimeTrackerGroup(host, "downloadStroy", 30000);
            final ShowPercentProgress _progress = new ShowPercentProgress(host);
            _progress.show();

            Global.lessonManager.prepareOpenAgc(serviceParam, param.contentId, param.contentType, timeTracker, _progress.getProgressListener(), new LessonLoadFinishListener(_progress, callback, 1));
        } else {
            if (callback != null) {
                callback.onFinish(null);
            }
        }
    }

    // 回到主线程处理课程加载结果
    public static void onPrepareOpenAgcFinished(ShowPercentProgress progress, iAsyncCallP1Listener callback, boolean isSuccess, Lesson lesson) {
        // Only the progress dialog, the lesson and the callback are forwarded to the posted
        // runnable.
        Global.var.mainthreadHandler.post(new LessonLoadRunnable(progress, lesson, callback, 1));
    }

    // 返回第一个音频的地址，没有音频时返回 null
    public static void onLessonPrepared(ShowPercentProgress progress, Lesson lesson, iAsyncCallP1Listener callback) {
        // The progress dialog is dismissed before any branch, so it closes whatever the outcome. A
        // lesson with two audio items yields the first item's URL. No audio, or an empty list,
        // yields null, and a null callback is skipped.
        progress.dismiss();
        if (lesson.hasAudio()) {
            if (lesson.getAgcAudioItems().size() > 0 && callback != null) {
                callback.onFinish(lesson.getAgcAudioItems().get(0).audioUrl);
            } else if (callback != null) {
                callback.onFinish(null);
            }
        } else if (callback != null) {
            callback.onFinish(null);
        }
    }

    private void explainAgc(final Paper paper) {
        // Explain uses the my-show preparation path with no recording. openAgc uses the
        // share-with-show path instead.
        BookViewUtils.ExplainAgcParam agcParam = new BookViewUtils.ExplainAgcParam(paper.toShare());

        BookViewUtils.prepareOpenAgcWithMyShow(getActivity(), agcParam, eLoadStoryType.noRecord, new MusicFinishListener(this, 2));
    }

    /**
     * The flag is set whatever value yes has, and the function dialog is closed if one was shown.
     */
    public void onExplainAgcFinished(boolean yes) {
        mHasExplainAgc = true;
        if (mFunctionDialog != null) {
            mFunctionDialog.dismiss();
        }
    }

    // 老师更新
    private void updateAgc(final Paper paper) {
    }

    private void saveOrUpdateAgc(boolean isSuccess, Paper paper, SAgcContent sAgcContent, SongModel songModel) {
    }

    public void onFloatMenuMakeMusicClick(final ServiceParam service, final Paper data, final View v) {
        // The loading dialog stays up until onAgcLoaded. The request goes to the service parameter
        // derived from the item's own domain and server.
        showLoading();
        DCPService.agcService.getAgcFromAgc(service, data.contentId, data.contentType, new MusicPaperInputListener(this, data));
    }

    public void onAgcLoaded(Paper data, AgcResponse response, Exception ex) {
        dismissLoading();
        // Success requires both no exception and a response. Anything else goes to the generic
        // check, which reports the error to the user.
        if (ex == null && response != null) {
            playAgc(data, response.content);
            return;
        }
        ServiceUtils.checkRequestServiceResponse(getActivity(), response, ex);
    }

    public void onFloatMenuReadClick(Paper data, View v) {
        openAgc(data);
    }

    public void onCellOpenClick(Paper data, View v) {
        openAgc(data);
    }

    /**
     * The dialog is dismissed whether or not opening succeeded.
     */
    public void onOpenAgcDone(boolean isSuccess) {
        if (mFunctionDialog != null) {
            mFunctionDialog.dismiss();
        }
    }

    private void showFloatMenu(final Paper data, View tag) {
        // A service parameter built from the item's domain and serverId, so the make-music entry
        // talks to the server that hosts this item.
        ServiceParam tytyService = BookUtils.getSafeServiceParam(data.domain, data.serverId);

        OpenLessonDialogHelper.build(getActivity())
                .addItem(OpenLessonDialogHelper.addReadItem(new MusicPaperClickListener(2, data, this)))
                .addItem(OpenLessonDialogHelper.addMakeMusicItem(false, new BookActionClickListener(this, tytyService, data)))
                .floatAt(tag);
    }

    private void playAgc(Paper paper, SAgcContent sAgcContent) {
    }

    private void openAgc(final Paper paper) {
        BookViewUtils.ExplainAgcParam agcParam = new BookViewUtils.ExplainAgcParam(paper.toShare());

        BookViewUtils.prepareOpenAgcShareWithShow(getActivity(), agcParam, eLoadStoryType.noRecord, new MusicFinishListener(this, 0));
    }

    /**
     * Always returns false. In CREAT mode a container navigates unless mCanAddFolder is set, a
     * selection flow first asks canSelectLesson, and anything else opens. DELETE picks its service
     * the same way sorting does. MOVE selects folders but not courseware groups. SORT opens the
     * dialog only for the school list.
     */
    public boolean onClickItem(int position, Paper folderPaper) {
        switch (mShowType) {
            case ShowType.CREAT:
                // 目录或课件组：进入下一层
                if ((folderPaper.isCoursewareGroup() || folderPaper.isFolder()) && !parameter.mCanAddFolder) {
                    if (parameter.mSubviewStock != null) {
                        // The inner view copies the context, selection listener and current upload
                        // mode, but is never full screen.
                        InnerCoursewareSubview.Parameter innerParameter = new InnerCoursewareSubview.Parameter();
                        innerParameter.folderPaper = folderPaper;
                        innerParameter.mAgcType = eAgcType.music_score;
                        innerParameter.mClassGroupInfo = parameter.mClassGroupInfo;
                        innerParameter.mIsFullScreen = false;
                        innerParameter.mSubviewStock = parameter.mSubviewStock;
                        innerParameter.mSelectLessonListener = parameter.mSelectLessonListener;
                        innerParameter.eFrom = parameter.eFrom;
                        innerParameter.categoryId = parameter.categoryId;
                        innerParameter.isShowMyUpload = isShowMyUpload();
                        InnerCoursewareSubview subview = new InnerCoursewareSubview(mHostActivity, innerParameter);
                        parameter.mSubviewStock.push(subview);
                        return false;
                    }
                    MusicCourseActivity.startInnerCoursewareActivty(mHostActivity, true, folderPaper.title,
                            folderPaper.contentId, eAgcType.music_score, folderPaper.snapshotUrl, parameter.mShowCreateItem,
                            parameter.showSearch, parameter.mClassGroupInfo, isShowMyUpload(), folderPaper);
                    return false;
                }
                if (parameter.mSelectLessonListener != null) {
                    parameter.mSelectLessonListener.canSelectLesson(folderPaper.toAgcSimpleLesson(), 0, new MusicPaperFinishListener(1, folderPaper, this));
                    return false;
                }
                openAgc(folderPaper);
                break;
            case ShowType.DELETE:
                if (parameter.mClassGroupInfo != null) {
                    DCPService.shareService.removeShare(folderPaper.shareId, new MusicItemListener(this, 0));
                } else if (isShowMyUpload()) {
                    new CoursewareHelper().deletePaperAgc(getActivity(), folderPaper, new MusicFinishListener(this, 3));
                } else {
                    new CoursewareHelper().deleteSchoolCourseware(getActivity(), folderPaper, 0, new MusicFinishListener(this, 4));
                }
                break;
            case ShowType.SHARE:
                multiSelect(folderPaper);
                break;
            case ShowType.MOVE:
                if (!folderPaper.isCoursewareGroup()) {
                    multiSelect(folderPaper);
                }
                break;
            case ShowType.SORT:
                if (!parameter.isShowMyUpload) {
                    showSortDialog(folderPaper);
                }
                break;
            default:
        }
        return false;
    }

    public void onRemoveShareResult(ServiceResponse response, Exception ex) {
        // On success the current page is refetched. The empty error text means the check adds no
        // custom message.
        if (ServiceUtils.checkServiceResponse(response, ex, "")) {
            if (mDataBinder != null) {
                mDataBinder.resetCurrentPageData();
                if (mDataBinder.getDataCount() == 0) {
                    mDataBinder.setShowNoDataView(false);
                }
            }
        }
    }

    /**
     * The current page is refetched whether or not the delete succeeded, so the grid matches the
     * server either way.
     */
    public void onDeletePaperFinished(boolean success) {
        if (mDataBinder != null) {
            mDataBinder.resetCurrentPageData();
            if (success && mDataBinder.getDataCount() == 0) {
                mDataBinder.setShowNoDataView(false);
            }
        }
    }

    /**
     * Same refresh as onDeletePaperFinished, for school courseware deletes.
     */
    public void onDeleteCoursewareFinished(boolean success) {
        if (mDataBinder != null) {
            mDataBinder.resetCurrentPageData();
            if (success && mDataBinder.getDataCount() == 0) {
                mDataBinder.setShowNoDataView(false);
            }
        }
    }

    /**
     * Both arguments are ignored. Any reload message refetches the current page.
     */
    public void onReloadCallback(int type, Object params) {
        if (mDataBinder != null) {
            mDataBinder.resetCurrentPageData();
        }
    }

    public void onSelectLessonResult(Paper paper, boolean isSelected) {
        // Batch mode toggles the item through multiSelect and also reports it through
        // selectLessons. Class groups from "eFromZhibo" or "eFromCustomSelect", and every
        // non-class context, finish at once with singleSelect. Other class group cases go through
        // onSelectLesson with the default select type.
        if (isSelected) {
            if (parameter.mSelectLessonListener.batchSubmit()) {
                multiSelect(paper);
                parameter.mSelectLessonListener.selectLessons(paper.toAgcSimpleLesson(), 0);
            } else if (parameter.mClassGroupInfo != null) {
                if(!TextUtils.isEmpty(parameter.eFrom) && (parameter.eFrom.equals("eFromZhibo") || parameter.eFrom.equals("eFromCustomSelect"))){
                    singleSelect(paper);
                }else{
                    parameter.mSelectLessonListener.onSelectLesson(paper.toAgcSimpleLesson(), SelectType.Def, 0, 0, new MusicPaperFinishListener(0, paper, this));
                }
            } else {
                singleSelect(paper);
            }
        }

    }

    /**
     * Only adds, never removes, and ignores isSelected, unlike multiSelect. A repeated callback
     * therefore cannot unselect an item.
     */
    public void onMultiSelectCallback(Paper paper, boolean isSelected) {
        if (mSelectedPaper == null) {
            mSelectedPaper = new ArrayList<>();
        }
        if (!mSelectedPaper.contains(paper)) {
            mSelectedPaper.add(paper);
        }
        if (mDataBinder != null) {
            mDataBinder.reloadData();
        }
    }

    /**
     * On success the selection is cleared and the list refetched. On failure both are left as they
     * are, so the same items can be moved again.
     */
    public void onMoveDone(boolean success) {
        if (success) {
            clearSelect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the activity's holder only when the activity is actually finishing, not on an
        // ordinary stop.
        if (getActivity() != null && getActivity().isFinishing()) {
            getActivity().closeHolder();
        }
    }

    @Override
    public void resetStatus() {
        super.resetStatus();
        // Needs initView to have run, since the binder is used without a null check.
        mDataBinder.resetCurrentPageData();
    }

    @Override
    public void setCellVisible(View cell, boolean show) {
    }

    /**
     * A successful sort refetches the current page so the new order shows. Any failure shows a
     * retry toast after the check reports the error under the sort label.
     */
    public void onSortResultA(ServiceResponse response, Exception ex) {
        if (ServiceUtils.checkServiceResponse(
                getActivity(),
                response,
                ex,
                SkinResourcesUtils.getString(AppResources.string.menu_text_p_xu))) {
            mDataBinder.resetCurrentPageData();
        } else {
            Toast.makeText(getActivity(), AppResources.string.message_tst_sort_fail_again, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same handling as onSortResultA: refetch on success, retry toast on failure.
     */
    public void onSortResultB(ServiceResponse response, Exception ex) {
        if (ServiceUtils.checkServiceResponse(
                getActivity(),
                response,
                ex,
                SkinResourcesUtils.getString(AppResources.string.menu_text_p_xu))) {
            mDataBinder.resetCurrentPageData();
        } else {
            Toast.makeText(getActivity(), AppResources.string.message_tst_sort_fail_again, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same handling as the other two sort result methods.
     */
    public void onSortResultC(ServiceResponse response, Exception ex) {
        if (ServiceUtils.checkServiceResponse(
                getActivity(),
                response,
                ex,
                SkinResourcesUtils.getString(AppResources.string.menu_text_p_xu))) {
            mDataBinder.resetCurrentPageData();
        } else {
            Toast.makeText(getActivity(), AppResources.string.message_tst_sort_fail_again, Toast.LENGTH_SHORT).show();
        }
    }
}
