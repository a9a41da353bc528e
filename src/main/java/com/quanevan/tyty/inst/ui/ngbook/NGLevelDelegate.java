/*
 * Deprecated list of paper levels for a RecyclerView, serving both as the paged data source that
 * loads papers from the social API and as the adapter source that creates and binds the cells.
 * loadData finds the paper whose mediaId matches the one set through setMediaId, marks it
 * selected, scrolls to it and reports it to the selection listener. A tap on a title moves the
 * selection and redraws. If the tapped item is not centered horizontally, the click callback waits
 * until a smooth scroll goes idle. clickPending is the flag shared between the tap handler and
 * that one-shot scroll listener.
 */
package com.quanevan.tyty.inst.ui.ngbook;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.StrokeTextViewStyle;

import logging.LogUtils;

import tracking.ClickTracker;

import resources.ResourceUtils2;

/**
 * 绘本馆左边列表-弃用
 */
@Deprecated
public class NGLevelDelegate implements ListDataSource<Paper>, AdapterDataSource<Paper, NGLevelDelegate.NGLevelDelegateCell> {
    /**
     * Optional; told which paper ended up selected after each successful load, together with the
     * page size.
     */
    private OnPaperSelectedListener selectedListener;
    private OnPaperClickListener clickListener;
    /**
     * Adapter position of the highlighted row; set by a tap or by the mediaId match in loadData,
     * and compared with each bound position in bindItem.
     */
    private int selectedIndex;
    private BaseActivity activity;
    private RecyclerView recyclerView;
    /**
     * mediaId of the paper to preselect on load; must be set before loadData runs for the match to
     * work.
     */
    private String mediaId;
    /**
     * Series key passed to getPapers; it also picks the cell type and how titles are shortened.
     */
    private String levelType;
    private RecyclerViewBinder binder;

    /**
     * False only between a tap that starts a centering scroll and the idle state that delivers its
     * click; the scroll listener fires the callback only while it is false.
     */
    boolean clickPending = true;

    /**
     * 左边年级列表adapter
     */
    public NGLevelDelegate(BaseActivity activity, RecyclerView recyclerView, String levelType, OnPaperClickListener clickListener) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.levelType = levelType;
        this.clickListener = clickListener;
        // The delegate registers itself as both the data requester and the item binder, so the
        // binder calls back into loadData, createItemHolder and bindItem.
        binder = new RecyclerViewBinder<Paper, NGLevelDelegateCell>(activity, recyclerView, null, 3, 1);
        binder.setRequester(this, this, -1);
    }

    /**
     * Returns how far, in pixels along X, the child's center sits from the center of the padded
     * list area; 0 means centered. Example: paddingLeft 10, width 410, paddingRight 0 gives
     * rvCenter 10 + 400/2 = 210; a child spanning 300 to 400 has center 350, so the result is
     * -140.
     */
    public int calcCenterOffsetX(View finalView, RecyclerView.LayoutManager layoutManager) {
        if (null == finalView) {
            // A null view means the row is not laid out, so it returns a non-zero value and the
            // caller scrolls to it rather than clicking at once.
            return 1;
        }
        // Margins are added so the item's full footprint, not only its decorated bounds, is
        // centered.
        RecyclerView.LayoutParams mRVLP = (RecyclerView.LayoutParams) finalView.getLayoutParams();
        int top = layoutManager.getDecoratedLeft(finalView) - mRVLP.leftMargin;
        int bottom = layoutManager.getDecoratedRight(finalView) + mRVLP.rightMargin;
        int rvTop = layoutManager.getPaddingLeft();
        int rvCenter = rvTop + (layoutManager.getWidth() - layoutManager.getPaddingRight() - rvTop) / 2;
        int childCenter = top + (bottom - top) / 2;
        return rvCenter - childCenter;
    }

    @Override
    public NGLevelDelegateCell createItemHolder(ViewGroup parent, int viewType) {

        // Only "NationalGeographic" gets the plain cell; every other level type gets the Big Cat
        // subclass with its own layout but the same titleView.
        return "NationalGeographic".equals(levelType) ? new NGLevelDelegateCell(parent, viewType) : new BigCatLevelDelegateCell(parent, viewType);
    }

    public void pauseBinding() {
        if (null != binder) {
            binder.reload();
        }
    }

    public void resumeBinding() {
        if (null != binder) {
            binder.release();
        }
    }

    @Override
    public void bindItem(NGLevelDelegateCell holder, final int position, Paper data) {
        final Paper paper = data;

        if ("Big_Cat_Grading".equals(levelType)) {
            // Keeps the title from index 9 on, so Grading titles must be at least nine characters
            // long or substring throws.
            String shortTitle = paper.title.substring(9);
            holder.titleView.setText(shortTitle);
        } else if ("Big_Cat_Spelling".equals(levelType)) {
            String shortTitle = paper.title.substring(7);
            holder.titleView.setText(shortTitle);
        } else {
            // Example: "Level/3" splits into two parts and shows "3"; "A/B/C" or a title without a
            // slash falls back to the 1-based position, such as "4" for position 3.
            String[] strArr = paper.title.split("/");
            if (strArr != null && strArr.length == 2) {
                holder.titleView.setText(strArr[1]);
            } else {
                holder.titleView.setText(String.valueOf(position + 1));
            }
        }
        // The highlight is decided at bind time, so changing selectedIndex has no visible effect
        // until the binder rebinds.
        if (selectedIndex == position) {
            holder.titleView.setStrokeColor(ResourceUtils2.getColor(R.color.white),ResourceUtils2.getColor(R.color.ls_natgo_tapitem_selected));
        } else {
            holder.titleView.setStrokeColor(ResourceUtils2.getColor(R.color.ls_natgo_tapitem_lable_border),ResourceUtils2.getColor(R.color.white));
        }

        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (null != clickListener) {
                    // Marks a click as owed before redrawing, so the scroll listener below knows
                    // it still has to deliver it.
                    clickPending = false;
                    selectedIndex = position;
                    // Rebinds every visible row so the old selection loses its stroke colors and
                    // the new one gains them.
                    binder.notifyDataChanged();

                    // 判断是否滚动到中间
                    if (calcCenterOffsetX(recyclerView.getLayoutManager().findViewByPosition(position), recyclerView.getLayoutManager()) != 0) {
                        // One-shot listener: on the first idle state it removes itself and fires
                        // the click for the paper captured when this row was bound.
                        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                LogUtils.log("滑动监听onScrollStateChanged" + newState);
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    recyclerView.removeOnScrollListener(this);
                                    // If a newer tap already delivered its click and reset the
                                    // flag, this older listener stays silent.
                                    if (!clickPending) {
                                        clickListener.onPaperClicked(paper);
                                        clickPending = true;
                                    }
                                }
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                LogUtils.log("滑动监听onScrolled" + dx + "_____" + dx);

                            }
                        });
                        // The listener is attached before the scroll starts, so the idle state
                        // that ends this smooth scroll reaches it.
                        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, new RecyclerView.State(), position);

                    } else {
                        // Already centered: no scroll is needed, so the flag goes back to its
                        // resting value and the click fires straight away.
                        clickPending = true;
                        clickListener.onPaperClicked(paper);
                    }
                }

            }
        });
    }

    public void setSelectedListener(OnPaperSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    interface OnPaperSelectedListener {
        void onPaperSelected(Paper paper, int totalCount);
    }

    /**
     * Loads one page and picks the selection. A successful response with a non-null list is
     * matched against mediaId, the list is redrawn and scrolled, then the page is handed to the
     * binder and the selected paper is reported. Any failed check or null list reaches the
     * callback as a ResponseException.
     */
    @Override
    public void loadData(int start, int count, final DataCallback<Paper> callback) {
        ServiceApi.socialApi.getPapers(levelType, start, count, new ResponseCallback<PapersResponse>() {
            @Override
            public void onResponse(PapersResponse response, Exception ex) {
                // The boolean arguments and the error string are passed on to the shared checker;
                // the result decides whether the response is used at all.
                boolean b = ResponseChecker2.check(activity, response, ex,
                        ResourceUtils2.getString(R.string.message_tst_hqkwxx),
                        false, true);
                if (b) {
                    if (null != response.papers) {
                        // There is no break, so if several papers share the mediaId the last one
                        // wins; i is the index within this page, not offset by start.
                        for (int i = 0; i < response.papers.size(); i++) {
                            Paper tmp = response.papers.get(i);
                            if (tmp.mediaId.equals(mediaId)) {
                                selectedIndex = i;
                            }
                        }

                        binder.notifyDataChanged();
                        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, new RecyclerView.State(), selectedIndex);

                        callback.onLoaded(response.papers, null);

                        if (null != selectedListener) {
                            Paper paper = null;
                            // An empty page reports a null paper with a count of 0.
                            paper = response.papers.size() > 0 ? response.papers.get(selectedIndex) : null;
                            selectedListener.onPaperSelected(paper, response.papers.size());
                        }

                    } else {
                        callback.onLoaded(null, new ResponseException(ex));
                    }
                } else {
                    callback.onLoaded(null, new ResponseException(ex));
                }
            }
        });
    }

    public interface OnPaperClickListener {
        void onPaperClicked(Paper paper);
    }


    public static class NGLevelDelegateCell extends ViewHolderBase {
        // 年级
        public StrokeTextViewStyle titleView = (StrokeTextViewStyle) findView(R.id.nglevel_title);

        public NGLevelDelegateCell(ViewGroup parent, int viewType) {
            super(R.layout.layout_nglevel_cell, parent, viewType);

        }

        public NGLevelDelegateCell(@LayoutRes int layoutId, ViewGroup parent, int viewType) {
            super(layoutId, parent, viewType);
        }

    }

    public static class BigCatLevelDelegateCell extends NGLevelDelegateCell {
        public BigCatLevelDelegateCell(ViewGroup parent, int viewType) {
            super(R.layout.layout_big_cat_level_cell, parent, viewType);
        }
    }

}
