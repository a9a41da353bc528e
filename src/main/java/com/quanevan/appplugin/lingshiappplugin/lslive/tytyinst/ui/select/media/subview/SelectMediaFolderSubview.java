/*
 * Shows a paged grid of Paper entries, both folders and media, from which the user picks content
 * to share or select. Each constructor chooses an iPageDataRequester: the ugc query type builds a
 * folder requester that reads this subview's search state, one constructor uses a requester passed
 * in, and one builds a recent-use requester. initDataHelper must run first, because it stores and
 * binds the RefreshRecyclerView that later calls such as refreshData, reset and addSelectedPaper
 * use, and it loads the first page. Clicking a folder pushes a nested FolderMediaSubview onto the
 * stock host. Clicking a media item hands a share object to mCheckShowListener; in multi-select
 * mode, confirmed items are collected in mSelectList and marked when cells are redrawn.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.StockSubviewHost;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eMyMediaQueryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eUseType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.datarequester.MyMediaFolderRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iArraySubviewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BaseGridCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectMediaListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.user.info.base.iCloseSubview;

import java.util.ArrayList;
import java.util.List;

public class SelectMediaFolderSubview extends SelectSubview implements iArraySubviewListener<Paper> {
    private RefreshRecyclerView<Paper> mMedias;
    private iPageDataRequester<Paper> mDataRequester;
    /**
     * Set only by the ugc constructor. It replaces the normal header with getHasData, picks the
     * "no own-made textbook" empty message and skips updateContentFlag on cells.
     */
    private boolean isSelfContent = false;
    /**
     * Set by the two constructors that do not take eMyMediaQueryType. It is passed to
     * Paper.toShare and picks the recent-use empty message, so it is never true together with
     * isSelfContent.
     */
    private boolean isRecentUse = false;
    private final iSelectMediaListener mSelectListener;
    private final iSelectShareListener mCheckShowListener;
    private final StockSubviewHost mStockSubviewHost;
    private final iCloseSubview mCloseSubviewListener;
    /**
     * Switches to eShare on the first multi-select click and is never set back. After that,
     * updateCellView shows the action icon on papers held in mSelectList.
     */
    private eShowType mShowType = eShowType.eNormal;

    /**
     * Papers confirmed in multi-select mode. contains() keeps out duplicates, so the check depends
     * on Paper's equals.
     */
    public List<Paper> mSelectList = new ArrayList<>();

    public SelectMediaFolderSubview(BaseActivity activity, eMyMediaQueryType queryType, boolean ableSearch, int tabType, iSelectMediaListener selectMediaListener,
                                    iSelectShareListener checkShowListener, StockSubviewHost stockSubviewHost, boolean isOnlySearchBook,
                                    iCloseSubview closeSubviewListener, boolean isDialog) {
        // Only the ugc query type gets a title here; every other query type passes null to the
        // superclass.
        super(activity, queryType == eMyMediaQueryType.ugc ? SkinResourcesUtils.getString(AppResources.string.title_jczzxtlynr) : null, isDialog);

        this.mStockSubviewHost = stockSubviewHost;
        this.mCloseSubviewListener = closeSubviewListener;
        this.isOnlySearchBook = isOnlySearchBook;
        // Only the ugc case assigns mDataRequester in this constructor.
        switch (queryType) {
            case ugc:
                eBookType bookType = eBookType.book;
                // tabType 2 selects dubbing_video; any other value, for example 0 or 1, keeps
                // book.
                if (tabType == 2) {
                    bookType = eBookType.dubbing_video;
                }
                // the requester reads the current search key and type from this subview
                mDataRequester = MyMediaFolderRequester.createUgc(activity, bookType, this::searchKeyOf, this::searchTypeOf);
                isSelfContent = true;
                break;
        }

        this.mSelectListener = selectMediaListener;
        this.mAbleSearch = ableSearch;
        this.mCheckShowListener = checkShowListener;
        this.tabType = tabType;
    }

    public SelectMediaFolderSubview(BaseActivity activity, String mediaTitle, iPageDataRequester<Paper> requester, iSelectMediaListener selectMediaListener,
                                    iSelectShareListener checkShowListener, StockSubviewHost stockSubviewHost, iCloseSubview closeSubviewListener, boolean isDialog) {
        super(activity, mediaTitle, isDialog);
        this.mStockSubviewHost = stockSubviewHost;
        this.mCloseSubviewListener = closeSubviewListener;
        this.mDataRequester = requester;
        this.mSelectListener = selectMediaListener;

        // A supplied requester disables search and is treated as recent-use content for sharing
        // and the empty-list message.
        this.mAbleSearch = false;
        this.isRecentUse = true;
        this.mCheckShowListener = checkShowListener;
    }

    public SelectMediaFolderSubview(BaseActivity activity, eUseType queryType, iSelectMediaListener selectMediaListener,
                                    iSelectShareListener checkShowListener, StockSubviewHost stockSubviewHost, iCloseSubview closeSubviewListener,
                                    boolean multiSelect, iAsyncCallListener finish, boolean isDialog) {
        super(activity, SkinResourcesUtils.getString(AppResources.string.title_zjsy), isDialog);
        this.mStockSubviewHost = stockSubviewHost;
        this.mCloseSubviewListener = closeSubviewListener;
        mDataRequester = MyRecentUseRequester.createRecentUse(getActivity(), queryType, multiSelect, finish);
        this.mSelectListener = selectMediaListener;

        this.mAbleSearch = false;
        this.isRecentUse = true;
        this.mCheckShowListener = checkShowListener;

        // Any message with id 156 registered on the activity calls refreshFromCallback, which
        // resets the grid through refreshData.
        activity.registMessage(156, this::refreshFromCallback);
    }

    /**
     * Passed as method references to MyMediaFolderRequester, so each page request reads the search
     * key current at that moment rather than its value at construction.
     */
    public String searchKeyOf() {
        return mSearchKey;
    }

    public eSearchType searchTypeOf() {
        return mSearchType;
    }

    /**
     * No-op confirmation callback for single-select clicks, where the confirm result is not used.
     */
    static void ignoreClick(boolean confirmed) {
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // If inflating the cover layout throws, the error is logged and null is returned instead
        // of a view.
        try {
            return BaseGridCell.createViewCover(getActivity().getLayoutInflater(), parent, AppResources.layout.grid_cell_select_book);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
        return null;
    }

    @Override
    public Class<?> getCellClass() {
        return BaseGridCell.class;
    }

    @Override
    public void initDataHelper(RefreshRecyclerView mRefreshView) {

        // Own (ugc) content calls getHasData in place of the normal header that every other source
        // uses.
        if (isSelfContent) {
            getHasData();
        } else {
            this.initNormalHeader();
        }
        this.mMedias = mRefreshView;
        // The adapter builds cells through this subview's createCellView and getCellClass, and
        // clicks come back to onClickItem.
        this.mMedias.bind(this, new DefaultItemCreateAdapter(this));
        this.mMedias.setOnClickItem(this);
        // Requests the first page, which reaches onRequesterData and from there the chosen
        // requester.
        this.mMedias.nextPage();

        // The two empty-list messages never conflict, because the constructors never set both
        // flags.
        if (isSelfContent) {
            mMedias.setShowNoDataView(true);
            mMedias.setNoDataMessage(AppResources.drawable.ls_default_teaching_material_icon, SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_own_made_textbook_yet), SkinResourcesUtils.getString(AppResources.string.nodata_message_content_no_own_made_textbook_yet));
        }

        if (isRecentUse) {
            mMedias.setShowNoDataView(true);
            mMedias.setNoDataMessage(AppResources.drawable.ls_default_teaching_material_icon, SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_course_book_in_recent_use_yet));
        }
    }

    @Override
    public void initNormalHeader() {
        super.initNormalHeader();
    }

    @Override
    public void onRequesterData(int position, int pageSize, iArrayDataReceiver<Paper> dataReceiver) {
        // Paging is fully delegated, so what the grid shows depends only on which requester the
        // constructor chose.
        mDataRequester.onRequesterData(position, pageSize, dataReceiver);
    }

    public void refreshData() {
        // Unlike reset, this does not call nextPage itself.
        mMedias.resetData(0);
    }

    @Override
    public void reset() {
        mMedias.resetData();
        mMedias.nextPage();
    }


    @Override
    public void resetBookType(eBookType selectBookType) {
        // Only a MyMediaFolderRequester accepts a book type; other requesters ignore the call. No
        // reload happens here, so the caller must reset to see the change.
        if (this.mDataRequester instanceof MyMediaFolderRequester) {
            MyMediaFolderRequester requester = (MyMediaFolderRequester) this.mDataRequester;
            requester.setBookType(selectBookType);
        }
    }

    @Override
    public void searchAction() {
        // isOnlySearchBook is assigned only by the ugc constructor; the other constructors keep
        // whatever the superclass holds.
        if (isOnlySearchBook) {
            super.searchOriginaAction();
            return;
        }
        super.searchAction();
    }

    /**
     * Both arguments are ignored; any callback simply resets the list.
     */
    public void refreshFromCallback(int returncode, Object returnData) {
        refreshData();
    }

    /**
     * A cancelled confirmation changes nothing. A confirmed one reloads the grid even when the
     * paper was already in the list, so its action icon is redrawn.
     */
    void addSelectedPaper(Paper paper, boolean isConfirm) {
        if (isConfirm) {
            if (!mSelectList.contains(paper)) {
                mSelectList.add(paper);
            }
            mMedias.reloadData();
        }
    }

    @Override
    public void setCellVisible(View cellView, boolean isVisible) {
        // Only cells whose tag implements iCell can be shown or hidden; other views are left as
        // they are.
        if (cellView.getTag() instanceof iCell) {
            iCell cell = (iCell) cellView.getTag();
            cell.setCellVisiable(isVisible);
        }
    }

    @Override
    public boolean onClickItem(int index, Paper data) {
        // A folder clicked with no stock host does nothing and falls through to return false.
        if (data.isFolder()) {
            if (mStockSubviewHost != null) {
                // The nested subview receives the folder's id and title and inherits this
                // subview's dialog mode and listeners, so selections inside it reach the same
                // callbacks.
                FolderMediaSubview subview = new FolderMediaSubview(getActivity(), data.contentId, data.title, null, isOnlySearchBook, mIsDialog);
                subview.initListener(mCheckShowListener, mSelectListener, mCloseSubviewListener);
                mStockSubviewHost.push(subview);
                return false;
            }
        } else {
            // In multi-select mode, onSelectShare's return value is ignored and the click always
            // returns false. Selection is recorded later, through addSelectedPaper, once the
            // listener confirms.
            if (mCheckShowListener != null && mCheckShowListener.canMultiSelect()) {
                mShowType = eShowType.eShare;
                mCheckShowListener.onSelectShare(data.toShare(false, isRecentUse), isConfirm -> addSelectedPaper(data, isConfirm));

                return false;
            } else {
                if (mCheckShowListener != null) {
                    // In single-select mode, the click result is the listener's answer; with no
                    // listener, the method returns false.
                    if (mCheckShowListener.onSelectShare(data.toShare(false, isRecentUse), SelectMediaFolderSubview::ignoreClick)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void updateCellView(int index, View cellView, Paper entity) {
        if (cellView.getTag() instanceof BaseGridCell) {
            BaseGridCell cell = (BaseGridCell) cellView.getTag();

            // The SMedia copy drives the flags and texts below. The folder image, however, uses
            // the Paper's own snapshotUrl.
            SMedia object = entity.toMedia();

            // photo
            if (entity.isFolder()) {
                Global.imageLoader.displayFolderCove(entity.snapshotUrl, cell.photo);
            } else {
                cell.updatePhoto(object.snapshotUrl);
            }

            // In dialog mode, every evaluate, exam, video, word, content and paid flag is skipped;
            // only the title area and selection state are updated.
            if (!mIsDialog) {
                // flag
                cell.showEvaluateFlag(object);
                if (mCheckShowListener != null) {
                    // The flags are checked in a fixed order, exam then video then word, and only
                    // the first that applies is shown. If none applies, both the exercise and
                    // video badges are set by hand.
                    if (SelectBookActivity_H.checkShowHasExam(mCheckShowListener.showSelectType(), cell.canTestView)) {
                        cell.showExerciseFlag(object);
                    } else if (SelectBookActivity_H.checkShowHasVideo(mCheckShowListener.showSelectType(), cell.canTestView)) {
                        cell.showVideoFlag(object);
                    } else if (SelectBookActivity_H.checkShowHasWord(mCheckShowListener.showSelectType(), cell.canTestView)) {
                        cell.showWordFlag(object);
                    } else {
                        // has exercise
                        SkinResourcesUtils.setText(cell.hasExercise, AppResources.string.description_yxt);
                        if (object.hasExam) {
                            cell.hasExercise.setVisibility(View.VISIBLE);
                        } else {
                            cell.hasExercise.setVisibility(View.GONE);
                        }
                        // has video
                        if (object.hasVideo) {
                            if (cell.hasVideo instanceof TextView) {
                                SkinResourcesUtils.setText(((TextView) cell.hasVideo), AppResources.string.description_ysp);
                            }
                            cell.hasVideo.setVisibility(View.VISIBLE);
                        } else {
                            cell.hasVideo.setVisibility(View.GONE);
                        }
                    }
                    // checkContentFlag runs for every source, but own content skips
                    // updateContentFlag.
                    cell.checkContentFlag(object.bookType, object.isFolder());
                    if (!isSelfContent) {
                        cell.updateContentFlag(object.contentType, object.bookType);
                    }
                }

                if (cell.paidSign != null) {
                    SkinResourcesUtils.setText(cell.paidSign, AppResources.string.description_pay);
                    // The paid sign appears only when showPaidSign agrees, not merely when the
                    // paper is paid.
                    cell.paidSign.setVisibility(showPaidSign(entity.paid) ? View.VISIBLE : View.GONE);
                }
            }

            // Title, description, lesson count, age and action icon are filled in only when a
            // check-show listener exists.
            if (mCheckShowListener != null) {
                cell.bottomTitle.setText(object.title);
                if (cell.desc != null) {
                    // An empty or null description hides the view instead of showing a blank line.
                    if (TextUtils.isEmpty(object.desc)) {
                        cell.desc.setVisibility(View.GONE);
                    } else {
                        cell.desc.setText(object.desc);
                        cell.desc.setVisibility(View.VISIBLE);
                    }
                }

                // Lesson count appears only in the portrait app and only for non-folder EduBook
                // papers. For example, a paper with folderType null and contentType EduBook shows
                // its count, while any folder hides it.
                if (cell.tvLessonCount != null && Global.isPortraitApp()) {
                    cell.tvLessonCount.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_lecture_count), object.lessonCount));
                    cell.tvLessonCount.setVisibility(entity.folderType == null && entity.contentType == eContentType.EduBook ? View.VISIBLE : View.GONE);
                }

                if (cell.tvLessonCount != null && Global.isPortraitApp()) {
                    cell.tvLessonCount.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_lecture_count), object.lessonCount));
                    cell.tvLessonCount.setVisibility(entity.folderType == null && entity.contentType == eContentType.EduBook ? View.VISIBLE : View.GONE);
                }

                // The age text is prefixed with a space before being formatted into the localized
                // string.
                if (object.hasAgeDesc()) {
                    cell.mAgeTv.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_sui_enq_s), " " + object.ageDesc));
                    cell.mAgeTv.setVisibility(View.VISIBLE);
                } else {
                    cell.mAgeTv.setVisibility(View.GONE);
                }

                // Unselected papers are made INVISIBLE rather than GONE, so their cell layout does
                // not shift. In single-select mode, the action view is not touched here at all.
                if (mShowType == eShowType.eShare && mCheckShowListener.canMultiSelect()) {
                    if (mSelectList.contains(entity)) {
                        SkinResourcesUtils.setImageResource(cell.action, AppResources.drawable.ls_plus_btn);
                        cell.action.setVisibility(View.VISIBLE);
                    } else {
                        cell.action.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Runs for every BaseGridCell, dialog or not, so the selection state always follows
            // the folder flag and content id.
            cell.updateSelect(entity.isFolder(), entity.getContentId());
        }
    }

    /**
     * Returns true only when all of these hold: paid is true, the subview is not a dialog, and the
     * activity is a SelectBookActivity_H whose isFromTask is true. For example, a paid paper in a
     * non-dialog SelectBookActivity_H opened outside a task returns false.
     */
    private boolean showPaidSign(boolean paid) {
        if (paid) {
            if (mIsDialog) {
                return false;
            }

            if (getActivity() != null) {
                if (getActivity() instanceof SelectBookActivity_H) {
                    if (((SelectBookActivity_H) getActivity()).isFromTask()) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        return false;
    }
}
