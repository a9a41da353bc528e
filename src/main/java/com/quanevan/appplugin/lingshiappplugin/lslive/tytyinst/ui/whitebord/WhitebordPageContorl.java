/*
 * Holds page and lesson counters for the whiteboard page bar and uses them to set the bar's
 * visibility and its arrows' clickability. The view fields are public and never assigned here, so
 * they must be set before any method touches them. setPageCount also needs a
 * PageCountChangeListener before it reaches its visible branch. The combined update methods store
 * counts through setPageCount first and then compute the buttons from those stored values, so this
 * order matters.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

public class WhitebordPageContorl {
    public TextView curPageIndexTv;

    public TextView pagesText;

    public ColorFiltImageView nextPage;

    public ColorFiltImageView previousPage;

    public ColorFiltImageView closeBoard;

    public LinearLayout wbLessonNumberLl;

    public ViewGroup dragPagesLayout;

    public ViewGroup pageslayout;

    // 总页数
    private int mTotalPageNum = 0;
    // 当前页号
    private int mCurrentPageNum = 0;

    // 当前讲号
    private int mCurrentLessonNum = 0;
    // 总讲数
    private int mTotalLessonNum = 0;
    // 是否为Owner
    private boolean isOwner = false;
    private PageCountChangeListener mPageCountChangeListener;

    public WhitebordPageContorl() {
    }


    public int getCurrentLessonNum() {
        return mCurrentLessonNum;
    }

    public int getCurrentPageNum() {
        return mCurrentPageNum;
    }

    public int getTotalLessonNum() {
        return mTotalLessonNum;
    }

    public void setCurrentLessonNum(int currentLessonNum) {
        this.mCurrentLessonNum = currentLessonNum;
    }

    public void setIsOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    /**
     * Counts are stored even when the bar ends up hidden, so later button updates still see them.
     * Non-owners always get the bar hidden. For an owner it is hidden only in a mode other than
     * White or Staff with fewer than one page and no video board. For example, Staff mode with 0
     * pages still shows "1" and "/0".
     */
    public void setPageCount(TEduBoardSubview.eBoardMode boardMode, int totalPageNum, int currentPageNum, boolean boardModeVideo) {
        this.mCurrentPageNum = currentPageNum;
        this.mTotalPageNum = totalPageNum;
        // 在不是Owner的情况下
        if (!isOwner) {
            setPagesLayoutVisibility(View.GONE);
        } else {
            if (boardMode != TEduBoardSubview.eBoardMode.White && boardMode != TEduBoardSubview.eBoardMode.Staff && totalPageNum < 1 && !boardModeVideo) {
                setPagesLayoutVisibility(View.GONE);
            } else {
                setPagesLayoutVisibility(View.VISIBLE);
                // 页号加一，因为白板初始页号为0
                curPageIndexTv.setText(String.format("%d", currentPageNum + 1));
                // 总页数显示
                pagesText.setText(String.format("/%d", totalPageNum));
                // Reached only on the visible branch, and called without a null check.
                mPageCountChangeListener.pageCountChange();
            }
        }
    }

    public void setPageCountChangeListener(PageCountChangeListener pageCountChangeListener) {
        mPageCountChangeListener = pageCountChangeListener;
    }

    public void setPageMode(boolean lockPage) {
        if (lockPage) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setPagesLayoutVisibility(int visibility) {
        dragPagesLayout.setVisibility(visibility);
        pageslayout.setVisibility(visibility);
        nextPage.setVisibility(visibility);
        previousPage.setVisibility(visibility);
    }

    public void setTotalLessonNum(int totalLessonNum) {
        this.mTotalLessonNum = totalLessonNum;
    }

    /**
     * Only the two page containers change here. The arrow buttons keep their visibility, unlike in
     * setPagesLayoutVisibility.
     */
    public void setVisibility(int visibility) {
        dragPagesLayout.setVisibility(visibility);
        pageslayout.setVisibility(visibility);
    }


    /**
     * curAndTotalNum is stored as the total page count. Clickability is then recomputed from the
     * freshly stored counts.
     */
    public void updatePageBtnStatus(TEduBoardSubview.eBoardMode boardMode, int curAndTotalNum, int currentPageNum, boolean headPageFree, boolean tailPageFree, boolean onVideoBoard) {
        setPageCount(boardMode, curAndTotalNum, currentPageNum, onVideoBoard);
        updatePageBtnStatus(headPageFree, tailPageFree);
    }

    public void updatePageBtnUI(boolean onVideoBoard) {
        // Returns early when no pages are stored and there is no video board. Otherwise both
        // arrows become clickable whatever the current position.
        if (mTotalPageNum <= 0 && !onVideoBoard) {
            return;
        }
        previousPage.setClickable(true);
        nextPage.setClickable(true);
    }

    public void updatePagesUI(int curAndTotalNum, int currentPageNum) {

    }

    /**
     * The enable argument is passed as updatePageBtnUI's onVideoBoard, so true makes both arrows
     * clickable even with zero pages. isVideo only affects visibility inside setPageCount.
     */
    public void updatePagesUI(TEduBoardSubview.eBoardMode targetMode, int curAndTotalNum, int currentPageNum, boolean isVideo, boolean enable) {
        setPageCount(targetMode, curAndTotalNum, currentPageNum, isVideo);
        updatePageBtnUI(enable);

    }

    /**
     * With more than one page, previous is blocked on index 0 unless headPageFree is set, and next
     * is blocked on the last index unless tailPageFree is set. For example, with 5 pages at index
     * 4 and tailPageFree false, next is disabled. With one page or fewer, both arrows stay
     * clickable.
     */
    public void updatePageBtnStatus(boolean headPageFree, boolean tailPageFree) {
        if (mTotalPageNum > 1) {
            if (mCurrentPageNum == 0 && !headPageFree) {
                previousPage.setClickable(false);
            } else {
                previousPage.setClickable(true);
            }

            if (mCurrentPageNum + 1 == mTotalPageNum && !tailPageFree) {
                nextPage.setClickable(false);
            } else {
                nextPage.setClickable(true);
            }

        } else {
            nextPage.setClickable(true);
            previousPage.setClickable(true);
        }

    }

    public interface PageCountChangeListener {
        void pageCountChange();
    }


}
