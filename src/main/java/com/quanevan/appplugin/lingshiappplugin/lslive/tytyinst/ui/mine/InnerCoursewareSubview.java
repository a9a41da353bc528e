/*
 * Shows the coursewares inside one folder or collection as a paged grid and lets the user open,
 * pick, delete, share, move or re-number them. initView binds a RefreshRecyclerView to this object
 * both as page requester and as cell adapter. The binder then calls onRequesterData with a window
 * (from, count), which picks one of three service queries, and updateCellView draws each item. The
 * integer mShowType (0 normal, 1 delete, 2 share, 5 move, 6 sort) decides what a click does and
 * how cells are decorated, and mSelectCoursewares holds the picks that share, move and
 * finishSelect act on. reload, resetData and search only take effect after initView has created
 * the binder.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.iSubviewStock;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SAgcContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eAgcType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eCategoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShareGroupType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.MLoadingDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eLoadStoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.CheckUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.DateUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareBookToArea;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareParamter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookViewUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.MusicCoursewareCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.helper.CoursewareHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.OpenLessonDialogHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.OpenLessonFuncDialogUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.OpenLessonFunctionDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class InnerCoursewareSubview extends RightBaseSubview implements iPageDataRequester<SCoursewares>, iAdapterItem<SCoursewares> {
    /**
     * Caller-supplied configuration; the constructor may overwrite its mCoursewareId from
     * folderPaper, so this object changes the caller's instance.
     */
    private Parameter parameter;
    /**
     * Starts at 0 and is changed only by reload; read by the click handler, updateCellView,
     * multiSelect and shareOrMove.
     */
    private int mShowType;// 类型 普通 删除 分享 移动 排序
    private RefreshRecyclerView<SCoursewares> mDataBinder;
    /**
     * Search term passed to every list request; null when no search is active, set by
     * showSearchDialog and cleared by cancelSearch.
     */
    private String mSearchKey;
    /**
     * Decides whether search() opens the input dialog or cancels the running search.
     */
    private boolean isSearching;
    private MLoadingDialog mLoadingDialog;
    /**
     * Last function dialog opened from a cell's more icon, kept so explainAgc can dismiss it.
     */
    OpenLessonFunctionDialog mFunctionDialog;

    // 0 普通, 1 删除, 2 分享, 5 移动, 6 排序
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowType {
    }

    /**
     * Serializable bundle of options read throughout this view; none of its fields are validated
     * before use.
     */
    public static class Parameter implements Serializable {
        public eAgcType mAgcType;
        public iSelectLessonListener mSelectLessonListener;
        public iSubviewStock mSubviewStock;
        /**
         * Picks the grid column count in initView: 5 when true, 4 when false.
         */
        public boolean mIsFullScreen = true;
        public String categoryId;
        /**
         * "eFromArea" makes finishSelect share the picks to an area, and "eFromListenMusic" shows
         * the select mark only on items with audio; any other value has no special handling.
         */
        public String eFrom;  //eFromArea 代表调入专区的调转
        /**
         * When true, listing, sorting and deletion use the collection endpoints instead of the
         * school ones, and it takes precedence over mClassGroupInfo when listing.
         */
        public boolean isShowMyUpload;   //展示我上传的;
        public SGroupInfo mClassGroupInfo;//展示班级
        /**
         * Folder id sent with list and sort requests; school deletion parses it with
         * Integer.parseInt, so there it must be a decimal integer string or a
         * NumberFormatException is thrown.
         */
        public String mCoursewareId;
        public Paper folderPaper;


    }

    /**
     * Picked items in order; equality is by SCoursewares.equals through contains and remove, so a
     * re-fetched equal item counts as picked.
     */
    private List<SCoursewares> mSelectCoursewares = new ArrayList<>();

    /**
     * When folderPaper is present, its contentId replaces any mCoursewareId the caller set, so the
     * folder decides which list is loaded.
     */
    public InnerCoursewareSubview(BaseActivity activity, Parameter parameter) {
        super(activity);
        this.parameter = parameter;
        if (parameter.folderPaper != null) {
            parameter.mCoursewareId = parameter.folderPaper.contentId;
        }
    }

    /**
     * True only for batch lesson picking; in that case every cell shows its select mark, whatever
     * the current mode.
     */
    private boolean isSelectMode() {
        return this.parameter.mSelectLessonListener != null && this.parameter.mSelectLessonListener.batchSubmit();
    }

    @Override
    public void initView() {
        super.initView();

        initLoadingDialog();

        // 5 columns in full screen, otherwise 4; nextPage below triggers the first onRequesterData
        // call, so binding must come first.
        mDataBinder = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid, parameter.mIsFullScreen ? 5 : 4);
        mDataBinder.bind(this, new DefaultItemCreateAdapter(this));
        mDataBinder.nextPage();
        // Handles a cell tap according to mShowType and always returns false; modes not listed do
        // nothing.
        mDataBinder.setOnClickItem((position, item) -> {
            switch (mShowType) {
                case 0:
                    // With a select listener, canSelectLesson answers asynchronously; on success
                    // batch mode toggles the item in the picks and reports it with index -1,
                    // otherwise the single lesson is handed over at once; without a listener the
                    // item is opened.
                    if (parameter.mSelectLessonListener != null)
                        parameter.mSelectLessonListener.canSelectLesson(item.toLesson(), -1, success -> {
                            if (success) {
                                if (parameter.mSelectLessonListener.batchSubmit()) {
                                    multiSelect(item);
                                    parameter.mSelectLessonListener.selectLessons(item.toLesson(), -1);
                                    return;
                                }
                                singleSelect(item);
                            }
                        });
                    else
                        openAgc(item.toShare());
                    break;
                // Deletion has three routes: a class group removes the share, my uploads delete
                // the paper, and otherwise the school courseware is removed from the folder whose
                // id is parsed here.
                case 1:
                    if (parameter.mClassGroupInfo != null) {
                        DCPService.shareService.removeShare(item.contentId, (response, e) -> {
                            if (ServiceUtils.checkServiceResponse(response, e, "")) {
                                if (mDataBinder != null) {
                                    // A successful removal reloads the current page, and if
                                    // nothing is left the binder's no-data view is set with false.
                                    mDataBinder.resetCurrentPageData();
                                    if (mDataBinder.getDataCount() == 0) {
                                        mDataBinder.setShowNoDataView(false);
                                    }
                                }
                            }
                        });

                    } else if (parameter.isShowMyUpload) {
                        new CoursewareHelper().deletePaperAgc(getActivity(), item.toPaper(), success -> {
                            if (success) {
                                if (mDataBinder != null) {
                                    mDataBinder.resetCurrentPageData();
                                    if (mDataBinder.getDataCount() == 0) {
                                        mDataBinder.setShowNoDataView(false);
                                    }
                                }
                            } else if (mDataBinder != null) {
                                mDataBinder.resetCurrentPageData();
                            }
                        });
                    } else {
                        new CoursewareHelper().deleteSchoolCourseware(getActivity(), item.toPaper(), Integer.parseInt(parameter.mCoursewareId), success -> {
                            if (success) {
                                if (mDataBinder != null) {
                                    mDataBinder.resetCurrentPageData();
                                    if (mDataBinder.getDataCount() == 0) {
                                        mDataBinder.setShowNoDataView(false);
                                    }
                                }
                            } else if (mDataBinder != null) {
                                mDataBinder.resetCurrentPageData();
                            }
                        });
                    }
                    break;
                // In move mode folders cannot be picked, so taps on them are ignored.
                case 5:
                    if (!item.isCoursewareGroup()) {
                        multiSelect(item);
                    }
                    break;
                // In share mode any item, folders included, is toggled.
                case 2:
                    multiSelect(item);
                    break;
                case 6:
                    showSortDialog(item);
                    break;
            }
            return false;
        });

        // Only music scores and tutorials get a custom empty message; any other type keeps the
        // binder's default.
        switch (parameter.mAgcType) {
            case music_score:
                mDataBinder.setNoDataMessage(AppResources.drawable.ls_default_works_icon, SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_music_score), "");
                break;
            case tutorial:
                mDataBinder.setNoDataMessage(AppResources.drawable.ls_default_works_icon, SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_course), "");
                break;
            default:
                break;
        }
        // 27: 课件移动后刷新列表
        registerMessage(27, (messageId, message) -> resetData());
        // A header is built only when a subview stock was supplied; the title is generic when
        // picking lessons or when no folder is given, otherwise it is the folder's title.
        if (parameter.mSubviewStock != null) {
            String title = "";
            if (parameter.mSelectLessonListener != null || parameter.folderPaper == null) {
                title = SkinResourcesUtils.getString(AppResources.string.title_xznr);
            } else {
                title = parameter.folderPaper.title;
            }
            HeaderTitleBar title1 = new HeaderTitleBar(title);
            setHeaderResView(title1);

            // The confirm button exists only in batch picking and ends it through finishSelect.
            if (parameter.mSelectLessonListener != null && parameter.mSelectLessonListener.batchSubmit()) {
                title1.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_q_ding), AppResources.dimen.spinner_2_length_w).setOnClickListener(v -> finishSelect());
            }
            // The close button pops the top subview; its margin is the dimension resource scaled
            // by the global scale.
            title1.addButton(AppResources.drawable.ls_close_chat_btn, Global.var.scale.margin().scaleX(getListContainer().getContext().getResources().getDimensionPixelOffset(AppResources.dimen.button_screen_left_right_margin))).setOnClickListener(v -> {
                if (parameter.mSubviewStock != null) {
                    parameter.mSubviewStock.popTop();
                }
            });
        }


    }


    /**
     * Changes the mode and redraws every cell; switching to 0 clears the picks, while other
     * switches keep them, so reload(2) after reload(5) keeps the items picked for moving. Before
     * initView it does nothing, not even store the mode.
     */
    public void reload(@ShowType int type) {
        if (mDataBinder != null) {
            mShowType = type;
            if (type == 0) {
                mSelectCoursewares.clear();
            }
            mDataBinder.reloadData();
        }
    }

    /**
     * Reloads from the first page; called after search changes, after a move and on message 27.
     */
    public void resetData() {
        if (mDataBinder != null) {
            mDataBinder.resetData();
        }
    }

    /**
     * Acts only in share mode (2) or move mode (5); in every other mode the call is ignored.
     */
    public void shareOrMove() {
        switch (mShowType) {
            case 2:
                share();
                break;
            case 5:
                move();
                break;
        }
    }

    /**
     * The same button starts a search or cancels the running one, depending on isSearching.
     */
    public void search(ColorFiltButton button, iAsyncCallListener listener) {
        if (!isSearching) {
            showSearchDialog(button, listener);
        } else {
            cancelSearch(button, listener);
        }
    }

    /**
     * Outside the area entry, mSelectLessonListener must be non-null: it writes the result into
     * the intent, and the activity then finishes with RESULT_OK.
     */
    public void finishSelect() {
        if (!TextUtils.isEmpty(parameter.eFrom) && parameter.eFrom.equals("eFromArea")) {
            finishSelectFromArea();
            return;
        }
        Intent intent = new Intent();
        parameter.mSelectLessonListener.resultToIntent(intent);

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * An empty pick list only shows a toast; otherwise one ShareParamter per pick, in pick order,
     * is shared to parameter.categoryId.
     */
    public void finishSelectFromArea() {
        if (mSelectCoursewares.size() == 0) {
            ToastUtils.toastLong(getActivity(), SkinResourcesUtils.getString(AppResources.string.description_please_select_content));
            return;
        }

        ArrayList<ShareParamter> shareParamters = new ArrayList<>();
        for (int i = 0; i < mSelectCoursewares.size(); i++) {
            ShareParamter shareParamter = new ShareParamter(mSelectCoursewares.get(i).contentId, mSelectCoursewares.get(i).title, mSelectCoursewares.get(i).contentType);
            shareParamters.add(shareParamter);
        }

        new ShareBookToArea(shareParamters).share(parameter.categoryId);
    }

    /**
     * Needs at least one pick; music scores move within the music_inst_all category and every
     * other type within courseware_inst_all. Success clears the picks, reloads and schedules
     * message 27 after 500 ms, while failure leaves the picks in place.
     */
    private void move() {
        if (mSelectCoursewares.size() > 0) {
            new CoursewareHelper().moveCoursewaresToCoursewareGroup(mHostActivity, "", mSelectCoursewares, true, success -> {
                if (success) {
                    mSelectCoursewares.clear();
                    resetData();
                    Global.var.messageHandler.sendMessageDelay(27, null, 500);
                }
            }, (parameter.mAgcType != null && parameter.mAgcType == eAgcType.music_score) ? eCategoryType.music_inst_all : eCategoryType.courseware_inst_all, parameter.isShowMyUpload);
        } else {
            ToastUtils.toastLong(getActivity(), SkinResourcesUtils.getString(AppResources.string.description_please_select_content));
        }
    }

    /**
     * Exactly one pick that is not a folder goes through the single-item share with that item's
     * own uploader, title and cover; two or more picks, or a single folder, go through the batch
     * share as Agc content.
     */
    private void share() {
        // Commenting is allowed when the subject config has read access or all content.
        boolean canCommentWorks = Global.subjectConfig.hasReadContent() || Global.subjectConfig.hasAllContent;
        if (mSelectCoursewares.size() > 0) {
            if (mSelectCoursewares.size() == 1 && !mSelectCoursewares.get(0).isCoursewareGroup()) {
                SCoursewares selectedCourseware = mSelectCoursewares.get(0);
                ShareUtils.shareCoursewareMusicCourse(getActivity(), selectedCourseware.user.nickname, selectedCourseware.contentType,
                        selectedCourseware.contentId, selectedCourseware.title, selectedCourseware.snapshotUrl, false, true,
                        Global.subjectConfig.isHasAchievement(), selectedCourseware.hasVideo, true, canCommentWorks, parameter.mAgcType, selectedCourseware.contentType != eContentType.AgcShow, parameter.isShowMyUpload, eShareGroupType.myFolder);
            } else {
                ShareUtils.shareCoursewaresCourseMusic(getActivity(), eContentType.Agc, mSelectCoursewares, true, true, canCommentWorks, parameter.mAgcType, parameter.isShowMyUpload);
            }
        } else {
            ToastUtils.toastLong(getActivity(), SkinResourcesUtils.getString(AppResources.string.description_please_select_content));
        }

    }

    public int getmShowType() {
        return mShowType;
    }

    @Override
    public void onRequesterData(int from, int count, iArrayDataReceiver<SCoursewares> receiver) {
        if (parameter.isShowMyUpload) {
            DCPService.coursewareService.getCoursewaresInCollection(parameter.mCoursewareId, mSearchKey, from, count, (response, e) -> {
                if (ServiceUtils.checkServiceResponse(getActivity(), response, e, "", false, true)) {
                    receiver.receiveArray(response.coursewares, null);
                    return;
                }
                receiver.receiveArray(null, new LSError(null, e));
            });
            return;
        }
        // This branch reads folderPaper.shareGroupType, so a class group must come with a
        // folderPaper; a class group folder of type myFolder is listed like my uploads, and
        // everything else comes from the school query.
        if (parameter.mClassGroupInfo != null && parameter.folderPaper.shareGroupType == eShareGroupType.myFolder) {

            DCPService.coursewareService.getCoursewaresInCollection(parameter.mCoursewareId, mSearchKey, from, count, (response, e) -> {
                if (ServiceUtils.checkServiceResponse(getActivity(), response, e, "", false, true)) {
                    receiver.receiveArray(response.coursewares, null);
                    return;
                }
                receiver.receiveArray(null, new LSError(null, e));
            });
            return;
        }
        DCPService.coursewareService.getCoursewaresOfSchool(parameter.mCoursewareId, mSearchKey, from, count, (response, e) -> {
            if (ServiceUtils.checkServiceResponse(getActivity(), response, e, "", false, true)) {
                receiver.receiveArray(response.coursewares, null);
                return;
            }
            receiver.receiveArray(null, new LSError(null, e));
        });
    }


    @Override
    public View createCellView(ViewGroup parent) {
        return new MusicCoursewareCell(AppResources.drawable.ls_book_default).createCellView(getLayoutInflater(), parent);
    }

    @Override
    public Class<?> getCellClass() {
        return MusicCoursewareCell.class;
    }


    @Override
    public void updateCellView(int position, View cellView, SCoursewares item) {
        if (cellView.getTag() instanceof MusicCoursewareCell) {
            MusicCoursewareCell musicCoursewareCell = (MusicCoursewareCell) cellView.getTag();
            musicCoursewareCell.titleDesc.setText(item.title);

            // Folders use a taller cover (194 scaled, 10 scaled bottom margin), a folder image and
            // a relative date; other items use 166 scaled with no margin, a book cover, and the
            // uploader's name only for non-members.
            if (item.isCoursewareGroup()) {
                AutoRelativeLayout.LayoutParams params = new AutoRelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Global.var.scale.size().scaleY(194));
                params.bottomMargin = Global.var.scale.padding().scaleY(10);
                musicCoursewareCell.arlCoverBg.setLayoutParams(params);
                musicCoursewareCell.titleDesc.setGravity(Gravity.LEFT);
                Global.imageLoader.displayFolderCove(item.snapshotUrl, musicCoursewareCell.coverImage, AppResources.drawable.ls_img_cover_folder_icon);
                musicCoursewareCell.bottomDesc.setText(DateUtils.dateTime.getDateMDHMBefore(item.date));

            } else {

                AutoRelativeLayout.LayoutParams params = new AutoRelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Global.var.scale.size().scaleY(166));
                params.bottomMargin = 0;
                musicCoursewareCell.arlCoverBg.setLayoutParams(params);
                musicCoursewareCell.titleDesc.setGravity(Gravity.LEFT);
                Global.imageLoader.displayBookCover(item.snapshotUrl, musicCoursewareCell.coverImage, false);
                if (!Global.user.amIMember()) {
                    musicCoursewareCell.bottomDesc.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_upload_music_or_course), item.user.nickname));
                } else {
                    musicCoursewareCell.bottomDesc.setText("");

                }
            }
            musicCoursewareCell.bottomDesc.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_light));

            // The flag marks AgcShow items; the delete icon shows only in mode 1; the select mark
            // shows for non-folders in mode 5, for all items in mode 2, or in batch picking; the
            // sort index shows only in mode 6.
            setViewVisible(musicCoursewareCell.flag, item.contentType == eContentType.AgcShow);
            setViewVisible(musicCoursewareCell.deleteIv, 1 == mShowType);

            SkinResourcesUtils.setImageResource(musicCoursewareCell.deleteIv, AppResources.drawable.ls_icon_agc_del);
            setViewVisible(musicCoursewareCell.selectedIv, (5 == mShowType && !item.isCoursewareGroup()) || 2 == mShowType || isSelectMode());

            setViewVisible(musicCoursewareCell.sortIndexView, 6 == mShowType);
            setViewVisible(musicCoursewareCell.moreIcon, isShowMoreIcon(musicCoursewareCell, item));

            // The mark image reflects whether the picks contain this item, which is why
            // multiSelect reloads the list after every toggle.
            SkinResourcesUtils.setImageResource(musicCoursewareCell.selectedIv, (mSelectCoursewares.contains(item)) ? AppResources.drawable.ls_cell_theme_new_selected : AppResources.drawable.ls_cell_theme_new_normal);

            // 听音乐入口只允许选择有音频的内容
            if ("eFromListenMusic".equals(parameter.eFrom)) {
                musicCoursewareCell.selectedIv.setVisibility(item.hasAudio ? View.VISIBLE : View.GONE);
            }

            musicCoursewareCell.sortIndexView.setTextSize(24);
            musicCoursewareCell.sortIndexView.setText(item.sortWeight);
            // Members get the float menu; AgcShow items open directly; Agc items in a class group
            // tutorial open directly, and other Agc items get a function dialog placed at the
            // cell's window position, 227 by 367 scaled. Any other content type does nothing.
            musicCoursewareCell.moreIcon.setOnClickListener(v -> {
                if (Global.user.amIMember()) {
                    showFloatMenu(item.toShare(), cellView);
                    return;
                }
                if (item.contentType == eContentType.AgcShow) {
                    openAgc(item.toShare());
                    return;
                }
                if (item.contentType == eContentType.Agc) {
                    if (parameter.mClassGroupInfo != null && parameter.mAgcType == eAgcType.tutorial) {
                        openAgc(item.toShare());
                        return;
                    }
                    OpenLessonFuncDialogUtil dialogUtil = new OpenLessonFuncDialogUtil();
                    int[] location = new int[2];
                    cellView.getLocationInWindow(location);
                    // Tutorials get no explain action; the update action comes from
                    // getTeacherUpdateListener and may be null.
                    mFunctionDialog = dialogUtil.getMusicCourseFuncDialog(mHostActivity, AppResources.layout.dialog_music_course_select_funtion,
                            location[0], location[1], Global.var.scale.size().scaleX(227), Global.var.scale.size().scaleY(367),
                            parameter.mAgcType == eAgcType.music_score, parameter.mAgcType, v1 -> openAgc(item.toShare()),
                            parameter.mAgcType == eAgcType.tutorial ? null : getExplainListener(item), getTeacherUpdateListener(item));
                    mFunctionDialog.show();
                }
            });
            // In modes 5 and 2 the more icon is enabled only when the select mark is hidden, in
            // mode 1 only when the delete icon is hidden, and in mode 0 always; mode 6 leaves
            // whatever state the recycled view had.
            if ((5 == mShowType) || (2 == mShowType)) {
                UIUtils.enableImageButton(musicCoursewareCell.moreIcon, musicCoursewareCell.selectedIv.getVisibility() != View.VISIBLE);
            } else if (1 == mShowType) {
                UIUtils.enableImageButton(musicCoursewareCell.moreIcon, musicCoursewareCell.deleteIv.getVisibility() != View.VISIBLE);
            } else if (mShowType == 0) {
                UIUtils.enableImageButton(musicCoursewareCell.moreIcon, true);
            }
        }
    }

    /**
     * Shows the more icon only outside action mode, for music scores when not picking and at least
     * one action listener exists, or for tutorials when listing my uploads, not picking, the item
     * is not AgcShow and isteacherShowMore agrees; every other type gets false.
     */
    private boolean isShowMoreIcon(MusicCoursewareCell musicCoursewareCell, SCoursewares item) {

        //1 处于actionMode不能显示
        if (musicCoursewareCell.isInActionMode())
            return false;


        //2 乐谱
        if (parameter.mAgcType == eAgcType.music_score) {
            if ((parameter.mSelectLessonListener == null) && isShowMore(item)) {
                return true;
            }
            //3 已上传的微课
        } else if (parameter.mAgcType == eAgcType.tutorial) {
            if (parameter.isShowMyUpload && parameter.mSelectLessonListener == null && item.contentType != eContentType.AgcShow) {
                if (isteacherShowMore(item))
                    return true;
            }
        }

        return false;
    }

    /**
     * True when either the update or the explain action would be offered for this item.
     */
    private boolean isShowMore(SCoursewares item) {
        return getTeacherUpdateListener(item) != null || getExplainListener(item) != null;
    }

    /**
     * Without a class group, only a teacher who uploaded the item gets true, and the member branch
     * falls through to false; with a class group, only members get true.
     */
    private boolean isteacherShowMore(SCoursewares item) {

        if (parameter.mClassGroupInfo == null) {
            if (Global.user.amITeacher()) {
                return item.user.userId.equals(Global.user.profile.userId);
            } else if (Global.user.amIMember()) {
            }
        } else {
            if (Global.user.amIMember()) {
                return true;
            }
        }
        return false;

    }

    @Override
    public void setCellVisible(View cellView, boolean isVisibleToUser) {

    }

    /**
     * Same dispatch as the tap handler in initView, except that mode 1 deletes through
     * deleteCourseAgc regardless of upload or class group context.
     */
    private void onClickItem(View itemView, SCoursewares data) {
        switch (mShowType) {
            case 0:
                if (parameter.mSelectLessonListener != null)
                    parameter.mSelectLessonListener.canSelectLesson(data.toLesson(), -1, success -> {
                        if (success) {
                            if (parameter.mSelectLessonListener.batchSubmit()) {
                                multiSelect(data);
                                parameter.mSelectLessonListener.selectLessons(data.toLesson(), -1);
                                return;
                            }
                            singleSelect(data);
                        }
                    });
                else
                    openAgc(data.toShare());
                break;
            case 1:
                new CoursewareHelper().deleteCourseAgc(getActivity(), data, success -> {
                    if (success) {
                        if (mDataBinder != null) {
                            mDataBinder.resetCurrentPageData();
                            if (mDataBinder.getDataCount() == 0) {
                                mDataBinder.setShowNoDataView(false);
                            }
                        }
                    } else if (mDataBinder != null) {
                        mDataBinder.resetCurrentPageData();
                    }
                });
                break;
            case 5:
                if (!data.isCoursewareGroup()) {
                    multiSelect(data);
                }
                break;
            case 2:
                multiSelect(data);
                break;
            case 6:
                showSortDialog(data);
                break;
        }
    }

    /**
     * The dialog shows the item's current weight; the input counts only if CheckUtil.checkNum
     * accepts it after trimming and it parses above 0, so "3" is sent while "0" or null gives the
     * wrong-number toast. The untrimmed text is what reaches the service.
     */
    private void showSortDialog(SCoursewares courseware) {
        MInputDialog inputDialog = new MInputDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.menu_text_p_xu), "",
                String.format(SkinResourcesUtils.getString(AppResources.string.message_dia_show_current_num_input_new_num_enq_d), courseware.sortWeight), input -> {
            if (input != null && CheckUtil.checkNum(input.trim()) && Integer.parseInt(input.trim()) > 0) {
                // My uploads sort within the collection, everything else within the school folder;
                // success reloads the current page and failure shows a retry toast.
                if (parameter.isShowMyUpload) {
                    DCPService.coursewareService.sortInnerCourseware(parameter.mCoursewareId, courseware.contentType, courseware.contentId, input, (response, e) -> {
                        if (ServiceUtils.checkServiceResponse(getActivity(), response, e, SkinResourcesUtils.getString(AppResources.string.menu_text_p_xu))) {
                            mDataBinder.resetCurrentPageData();
                            return;
                        }
                        Toast.makeText(getActivity(), AppResources.string.message_tst_sort_fail_again, Toast.LENGTH_SHORT).show();
                    });
                    return;
                }
                DCPService.coursewareService.sortInnerCoursewareOfSchool(parameter.mCoursewareId, courseware.contentType, courseware.contentId, input, (response, e) -> {
                    if (ServiceUtils.checkServiceResponse(getActivity(), response, e, SkinResourcesUtils.getString(AppResources.string.menu_text_p_xu))) {
                        mDataBinder.resetCurrentPageData();
                        return;
                    }
                    Toast.makeText(getActivity(), AppResources.string.message_tst_sort_fail_again, Toast.LENGTH_SHORT).show();
                });
                return;
            }
            Toast.makeText(getActivity(), AppResources.string.message_tst_input_right_serial_num, Toast.LENGTH_SHORT).show();
        });
        inputDialog.show();
    }

    /**
     * Hands the lesson over with index -1 at once, without adding it to the picks.
     */
    private void singleSelect(SCoursewares courseware) {
        parameter.mSelectLessonListener.selectLesson(courseware.toLesson(), -1);
    }

    /**
     * Opens the item for explanation without recording, with a result callback that ignores the
     * outcome, then closes the function dialog if one was shown.
     */
    private void explainAgc(SCoursewares courseware) {
        BookViewUtils.prepareOpenAgcWithMyShow(getActivity(), new BookViewUtils.ExplainAgcParam(courseware.toShare()), eLoadStoryType.noRecord, InnerCoursewareSubview::onExplainAgcResult);
        if (mFunctionDialog != null) {
            mFunctionDialog.dismiss();
        }
    }

    private void updateAgc(SCoursewares courseware) {

    }

    /**
     * Toggles the item: a picked item is removed, otherwise share mode puts it first and other
     * modes append, so picking A then B in mode 2 gives [B, A]. The whole list is then reloaded to
     * redraw the marks.
     */
    private void multiSelect(SCoursewares item) {
        if (mSelectCoursewares == null) {
            mSelectCoursewares = new ArrayList<>();
        }
        if (mSelectCoursewares.contains(item)) {
            mSelectCoursewares.remove(item);
        } else {
            if (mShowType != 2)
                mSelectCoursewares.add(item);
            else
                mSelectCoursewares.add(0, item);
        }

        if (mDataBinder != null) {
            mDataBinder.reloadData();
        }
    }

    /**
     * Non-null only without a class group, for a type other than music score or when listing my
     * uploads, and when the user is a teacher who uploaded the item; null callers therefore also
     * use it as a visibility test.
     */
    private View.OnClickListener getTeacherUpdateListener(SCoursewares item) {
        View.OnClickListener listener = v -> updateAgc(item);
        if (parameter.mClassGroupInfo == null && (parameter.mAgcType != eAgcType.music_score || parameter.isShowMyUpload)
                && Global.user.amITeacher() && item.user.userId.equals(Global.user.profile.userId)) {
            return listener;
        } else
            return null;
    }

    /**
     * Only teachers get the action: for music scores any item, for other types only items they
     * uploaded.
     */
    private View.OnClickListener getExplainListener(SCoursewares item) {
        View.OnClickListener listener = v -> explainAgc(item);
        if (Global.user.amITeacher()) {
            if (parameter.mAgcType == eAgcType.music_score) {
                return listener;
            } else if (item.user.userId.equals(Global.user.profile.userId)) {
                return listener;
            }

        }
        return null;
    }

    /**
     * Created at most once and cannot be dismissed by touch or back, so each showLoading must be
     * paired with dismissLoading.
     */
    public void initLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new MLoadingDialog(getActivity());
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setCancelable(false);
        }
    }

    /**
     * AgcShow content opens at once; otherwise a menu with read and make-music items floats at the
     * cell.
     */
    private void showFloatMenu(SShare agc, View anchor) {
        if (agc.contentType == eContentType.AgcShow) {
            openAgc(agc);
            return;
        }
        ServiceParam serviceParam = BookUtils.getSafeServiceParam(agc.domain, agc.serverId);
        OpenLessonDialogHelper.build(getActivity())
                .addItem(OpenLessonDialogHelper.addReadItem(v -> openAgc(agc)))
                .addItem(OpenLessonDialogHelper.addMakeMusicItem(false, v -> {
                    // The loading dialog stays up until the fetch answers; success plays the
                    // content, and any error or empty response goes to the shared error reporting.
                    showLoading();
                    DCPService.agcService.getAgcFromAgc(serviceParam, agc.mediaId, agc.contentType, (response, e) -> {
                        dismissLoading();
                        if (e == null && response != null) {
                            playAgc(agc, response.content);
                            return;
                        }
                        ServiceUtils.checkRequestServiceResponse(getActivity(), response, e);
                    });
                }))
                .floatAt(anchor);
    }

    private void playAgc(SShare agc, SAgcContent agcContent) {

    }

    /**
     * Confirming stores the key, marks searching, turns the button into a cancel button and
     * reloads from the first page so the next request carries the key, then reports true to the
     * listener.
     */
    private void showSearchDialog(ColorFiltButton searchBtn, iAsyncCallListener listener) {
        eAgcType agcType = parameter.mAgcType;
        MInputDialog inputDialog = new MInputDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "", SkinResourcesUtils.getString(AppResources.string.message_tst_input_name), key -> {
            mSearchKey = key;
            isSearching = true;
            SkinResourcesUtils.setText(searchBtn, AppResources.string.button_q_xiao);
            resetData();
            searchBtn.resetState();
            listener.onFinish(isSearching);
        });
        inputDialog.show();
    }

    /**
     * Clears the key and restores the search button when one is given, reloads, then reports
     * false; the listener must not be null.
     */
    private void cancelSearch(ColorFiltButton ig, iAsyncCallListener listener) {
        mSearchKey = null;
        isSearching = false;
        if (ig != null) {
            SkinResourcesUtils.setText(ig, AppResources.string.button_s_suo);
            ig.resetState();
        }
        resetData();
        listener.onFinish(isSearching);
    }

    private void openAgc(SShare agc) {
    }

    private static void onExplainAgcResult(boolean succeeded) {
    }
}
