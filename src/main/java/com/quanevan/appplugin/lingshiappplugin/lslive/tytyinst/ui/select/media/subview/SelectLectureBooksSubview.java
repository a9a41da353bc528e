/*
 * Shows the books arranged for a course in a pull-to-refresh grid and reports the user's pick to
 * an iSelectShareListener. Each load makes two service calls in a chain. The progress request
 * fills a record map keyed by contentId and remembers the first returned record. The book-list
 * request then hands the papers to the grid and, on the first load only, auto-selects the paper
 * matching that record. updateCellView marks selection, flags the book being learned, and wires
 * the click path to activation, multi-select toggling or a single share. initView must run first,
 * since loading and toggling both use the grid field it sets.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCourseBookRecord;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookOpenerManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BookCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectLectureBooksSubview extends RightBaseSubview implements iPageDataRequester<Paper>, iAdapterItem<Paper> {

    /**
     * Keys from getKey for items toggled in multi-select mode; toggleBookSelection keeps each key
     * at most once.
     */
    private final List<String> mSelects = new ArrayList<>();
    /**
     * Progress records keyed by bare contentId, not by getKey; never cleared here, so a later
     * response overwrites entries with the same id.
     */
    private final HashMap<String, SCourseBookRecord> mBookRecordList = new HashMap<>();
    private final String mCourseId;
    protected iSelectShareListener mSelectShareListener;
    /**
     * First record of the latest non-empty progress response; it drives both the first-load
     * auto-selection and the learning-now marker, and stays null until such a response arrives.
     */
    private SCourseBookRecord firstBookRecord;
    private RefreshRecyclerView<Paper> mPulltoRefreshGridSubView;
    /**
     * Set to false the first time a book page arrives while progress records exist, so later pages
     * and refreshes do not auto-select again.
     */
    private boolean isFirst = true;

    public SelectLectureBooksSubview(BaseActivity hostActivity, String courseId, iSelectShareListener shareListener) {
        super(hostActivity);
        this.mCourseId = courseId;
        this.mSelectShareListener = shareListener;
    }

    public SelectLectureBooksSubview(BaseActivity hostActivity, String courseId, boolean isDialog, iSelectShareListener shareListener) {
        super(hostActivity, isDialog);
        this.mCourseId = courseId;
        this.mSelectShareListener = shareListener;
    }

    /**
     * Joins the id and the string form of the type with an underscore, so the same contentId under
     * two content types gives two distinct keys.
     */
    private String getKey(String contentId, eContentType contentType) {
        return contentId + "_" + contentType;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        try {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            final View view = BookCell.createView(inflater, parent, AppResources.layout.book_item_layout_select_book);
            return view;
        } catch (Exception ex) {
            Log.e(this.getClass().getSimpleName(), ex.toString());
            // An inflation failure is logged under the class's simple name and yields null instead
            // of propagating.
            return null;
        }
    }

    @Override
    public Class<?> getCellClass() {
        return BookCell.class;
    }

    @Override
    public void initView() {
        super.initView();

        if (mIsDialog == false) {
            setHeaderResView(new HeaderTitleBar(AppResources.string.title_show_lecturebooks_skjc));
        }

        mPulltoRefreshGridSubView = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        mPulltoRefreshGridSubView.bind(this, new DefaultItemCreateAdapter(this));
        mPulltoRefreshGridSubView.setPageSize(-1);
        // Called after bind and setPageSize, so the first request already uses the bound requester
        // and that page size.
        mPulltoRefreshGridSubView.nextPage();

        // Whenever message 156 arrives, the current page is reloaded.
        registerMessage(156, (messageId, obj) -> mPulltoRefreshGridSubView.resetCurrentPageData());
    }

    @Override
    public void onRequesterData(int pageIndex, int pageSize, iArrayDataReceiver<Paper> receiver) {

        //学习进度信息
        DCPService.courseService.getArrangementCourseBookProgress(pageIndex, pageSize, mCourseId, (response, exception) -> {
            // The book list below is requested whether or not this check passes, so a failed
            // progress call leaves the map unchanged rather than blocking the list.
            if (ServiceUtils.checkRequestServiceResponse(getActivity(), response, exception)) {
                if (response.books != null) {
                    if (!response.books.isEmpty()) {
                        firstBookRecord = response.books.get(0);
                    }
                    for (SCourseBookRecord bookRecord : response.books) {
                        mBookRecordList.put(bookRecord.contentId, bookRecord);
                    }
                }
            }

            // Nested inside the progress callback so the record map and firstBookRecord are filled
            // before papers are bound and before the auto-selection check.
            DCPService.courseService.getArrangementCourseBookList(pageIndex, pageSize, mCourseId, (result, e) -> {
                if (ServiceUtils.checkRequestServiceResponse(getActivity(), result, e)) {
                    receiver.receiveArray(result.papers, null);

                    // On the first load, select the book that is currently being learned
                    if (isFirst && result.papers != null && !result.papers.isEmpty() && !mBookRecordList.isEmpty()) {
                        isFirst = false;
                        for (int i = 0; i < result.papers.size(); i++) {
                            if (firstBookRecord.contentId.equals(result.papers.get(i).contentId)) {
                                selectBookRecordShare(result.papers.get(i));
                            }
                        }
                    }
                } else {
                    // The failure path passes the service exception wrapped in an LSError with no
                    // data.
                    receiver.receiveArray(null, new LSError(null, e));
                }
            });
        });
    }

    @Override
    public void updateCellView(int position, View cellView, Paper data) {
        // The BookCell holder is read back from the view's tag.
        BookCell subviewCell = (BookCell) cellView.getTag();
        subviewCell.updateCellView(position, data, false);
        // Selected state is recomputed on every bind from mSelects, so it follows toggles after
        // reloadData.
        cellView.setSelected(mSelects.contains(getKey(data.contentId, data.contentType)));

        if (!mIsDialog) {
            subviewCell.showEvaluateFlag(data);
            if (mSelectShareListener != null) {

                // Exam and video labels are exclusive: when the exam check passes, the video check
                // is skipped.
                if (SelectBookActivity_H.checkShowHasExam(mSelectShareListener.showSelectType(), subviewCell.canTest)) {
                    SkinResourcesUtils.setText(subviewCell.hasExerciseImgv, AppResources.string.description_yxt);
                    subviewCell.hasExerciseImgv.setVisibility(data.hasExam ? View.VISIBLE : View.INVISIBLE);
                } else if (SelectBookActivity_H.checkShowHasVideo(mSelectShareListener.showSelectType(), subviewCell.canTest)) {
                    if (subviewCell.hasVideoImgv instanceof TextView) {
                        SkinResourcesUtils.setText((TextView) subviewCell.hasVideoImgv, AppResources.string.description_ysp);
                    }
                    subviewCell.hasVideoImgv.setVisibility(data.hasVideo ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }

        // Only the cell matching the first progress record shows the learning-now marker; other
        // cells are set to GONE so a reused view does not keep it.
        if (firstBookRecord != null && firstBookRecord.contentId.equals(data.contentId)) {
            subviewCell.mLearningNow.setVisibility(View.VISIBLE);
        } else {
            subviewCell.mLearningNow.setVisibility(View.GONE);
        }

        // The delete, index and collect controls are always hidden in this picker.
        subviewCell.delete.setVisibility(View.GONE);
        subviewCell.index.setVisibility(View.GONE);
        subviewCell.collect.setVisibility(View.GONE);

        View.OnClickListener itemSelectListener = v -> {
            Global.mSoundpoolUtil.play();

            // A locked item that is not a book goes to activation instead of selection; on success
            // the page reloads so its lock state is redrawn, and the return skips the share.
            if (!eContentType.isBook(data)) {
                if (data.isLock) {
                    BookOpenerManager.toActiveBook(mHostActivity, data, eActiveOrigin.other, true, success -> {
                        if (success) {
                            mPulltoRefreshGridSubView.resetCurrentPageData();
                        }
                    });
                    return;
                }
            }

            if (mSelectShareListener != null) {
                if (mSelectShareListener.canMultiSelect()) {
                    // In multi-select mode the listener gets a plain share, and the local key is
                    // toggled only through its callback.
                    mSelectShareListener.onSelectShare(data.toShare(), selected -> toggleBookSelection(data, selected));
                } else {
                    // Single selection takes the same path as the first-load auto-selection.
                    selectBookRecordShare(data);
                }
            }
        };
        subviewCell.mContainer.setOnClickListener(itemSelectListener);
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
    }

    /**
     * When startSelect is true, the key is added if absent or removed if present, and the grid is
     * reloaded so the cells redraw their selected state; when false, nothing changes.
     */
    void toggleBookSelection(Paper selectBook, boolean startSelect) {
        if (startSelect) {
            String selectKey = getKey(selectBook.contentId, selectBook.contentType);
            if (mSelects.contains(selectKey)) {
                mSelects.remove(selectKey);
            } else {
                mSelects.add(selectKey);
            }
            mPulltoRefreshGridSubView.reloadData();
        }
    }

    /**
     * Gives the listener the book's progress record before the share, falling back to
     * createEmptyRecord when none was loaded for this contentId. Series lecture and content types
     * copy contentId into lessonId before toShare(true), and the share is marked to show the
     * learning tag.
     */
    private void selectBookRecordShare(Paper data) {
        SCourseBookRecord bookRecord = mBookRecordList.get(data.contentId);
        if (bookRecord == null) {
            bookRecord = SCourseBookRecord.createEmptyRecord(data.contentId);
        }
        mSelectShareListener.setSCourseBookRecord(bookRecord);

        if (data.contentType == eContentType.SeriesCourseLecture || data.contentType == eContentType.SeriesCourseContent) {
            data.lessonId = data.contentId;
        }
        SShare shareItem = data.toShare(true);
        shareItem.isShowLearningTag = true;
        mSelectShareListener.onSelectShare(shareItem, null);
    }
}
