/*
 * Shows the books of one lecture in a pull-to-refresh grid and reports the user's pick to an
 * iSelectShareListener. A single getLectureBooks call loads the whole list, and each SLectureBook
 * contributes its papers field as one grid item. updateCellView marks selection from locally kept
 * keys, sets the exam or video labels, and wires the click path. That path activates locked
 * non-book items, toggles a key in multi-select mode, or sends one share with a null callback.
 * Unlike the course-book picker, there is no progress tracking and no automatic selection.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLectureBook;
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
import java.util.List;

public class SelectLectureLessonsSubview extends RightBaseSubview implements iPageDataRequester<Paper>, iAdapterItem<Paper> {

    /**
     * Keys from getKey for lessons toggled in multi-select mode; toggleLessonSelection keeps each
     * key at most once.
     */
    private final List<String> mSelects = new ArrayList<>();
    private final String mLectureId;
    protected iSelectShareListener mSelectShareListener;
    private RefreshRecyclerView<Paper> mPulltoRefreshGridSubView;

    public SelectLectureLessonsSubview(BaseActivity hostActivity, String mLectureId, iSelectShareListener shareListener) {
        super(hostActivity);
        this.mLectureId = mLectureId;
        this.mSelectShareListener = shareListener;
    }

    public SelectLectureLessonsSubview(BaseActivity hostActivity, String mLectureId, boolean isDialog, iSelectShareListener shareListener) {
        super(hostActivity, isDialog);
        this.mLectureId = mLectureId;
        this.mSelectShareListener = shareListener;
    }

    /**
     * Id and the string form of the type joined by an underscore, so equal ids with different
     * content types stay distinct.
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
            // An inflation failure is logged and returns null rather than throwing.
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
    }

    @Override
    public void onRequesterData(int pageIndex, int pageSize, iArrayDataReceiver<Paper> receiver) {
        // pageIndex and pageSize are not forwarded, so every request returns the lecture's full
        // list in one receive.
        DCPService.courseService.getLectureBooks(mLectureId, (result, e) -> {
            if (ServiceUtils.checkRequestServiceResponse(getActivity(), result, e)) {
                if (result.lectureBookArr != null) {
                    List<Paper> books = new ArrayList<>();
                    for (SLectureBook bookArr : result.lectureBookArr) {
                        // Items keep the server order, with one Paper per lecture-book entry.
                        books.add(bookArr.papers);
                    }
                    receiver.receiveArray(books, null);
                } else {
                    // A successful response with no array delivers null with no error, which
                    // differs from the failure branch that wraps the exception in an LSError.
                    receiver.receiveArray(null, null);
                }
            } else {
                receiver.receiveArray(null, new LSError(null, e));
            }
        });
    }

    @Override
    public void updateCellView(int position, View cellView, Paper data) {
        BookCell subviewCell = (BookCell) cellView.getTag();
        subviewCell.updateCellView(position, data, false);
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

        // These controls are hidden on every bind, so a reused cell never shows them.
        subviewCell.delete.setVisibility(View.GONE);
        subviewCell.index.setVisibility(View.GONE);
        subviewCell.collect.setVisibility(View.GONE);

        View.OnClickListener itemSelectListener = v -> {
            Global.mSoundpoolUtil.play();

            // A locked item that is not a book opens activation instead of being selected; on
            // success the page reloads to refresh the lock state, and the return skips the share.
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
                // In multi-select mode the local key flips only when the listener's callback
                // reports a selection.
                if (mSelectShareListener.canMultiSelect()) {
                    mSelectShareListener.onSelectShare(data.toShare(), selected -> toggleLessonSelection(data, selected));
                } else {
                    // Series lecture and content types copy contentId into lessonId before
                    // toShare(true), so the share below is built after that change.
                    if (data.contentType == eContentType.SeriesCourseLecture || data.contentType == eContentType.SeriesCourseContent) {
                        data.lessonId = data.contentId;
                    }

                    data.toShare(true).isShowLearningTag = false;
                    mSelectShareListener.onSelectShare(data.toShare(true), null);
                }
            }
        };
        subviewCell.mContainer.setOnClickListener(itemSelectListener);
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
    }

    /**
     * When startSelect is true, the key is added if absent or removed if present, then the grid
     * reloads so the selected states redraw; when false, nothing changes.
     */
    void toggleLessonSelection(Paper selectLesson, boolean startSelect) {
        if (startSelect) {
            String selectKey = getKey(selectLesson.contentId, selectLesson.contentType);
            if (mSelects.contains(selectKey)) {
                mSelects.remove(selectKey);
            } else {
                mSelects.add(selectKey);
            }
            mPulltoRefreshGridSubView.reloadData();
        }
    }
}
