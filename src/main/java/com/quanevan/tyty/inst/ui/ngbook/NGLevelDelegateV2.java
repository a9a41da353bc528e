/*
 * Vertical list of paper levels that pages papers from the social API and binds them into simple
 * text cells, with one row highlighted. loadData finds the paper matching the stored mediaId,
 * records its absolute position as selectedIndex, hands the page to the binder, reports the
 * selection, and scrolls to it 300 ms later. Taps go through NGLevelDelegateV2ItemClickListener
 * and NGLevelDelegateV2ItemScrollListener, which read and write this delegate's package-visible
 * fields directly. For those helpers, clickPending, selectedIndex, binder, recyclerView and
 * clickListener are the shared state.
 */
package com.quanevan.tyty.inst.ui.ngbook;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

/**
 * 绘本馆左边列表 V2
 */
public class NGLevelDelegateV2 implements ListDataSource<Paper>
        , AdapterDataSource<Paper, NGLevelDelegateV2.NGLevelDelegateCellV2> {
    private BaseActivity activity;
    protected RecyclerView recyclerView;
    protected NGLevelDelegate.OnPaperSelectedListener selectedListener;
    protected String levelType;
    protected String mediaId;
    /**
     * Absolute adapter position of the highlighted row, not an index within one page.
     */
    protected int selectedIndex;
    protected NGLevelDelegate.OnPaperClickListener clickListener;
    /**
     * Same protocol as the deprecated delegate: cleared by a tap that needs a centering scroll,
     * restored when the click is delivered.
     */
    boolean clickPending = true;
    protected RecyclerViewBinder binder;

    public NGLevelDelegateV2(BaseActivity activity,
                             RecyclerView recyclerView,
                             String levelType,
                             NGLevelDelegate.OnPaperClickListener clickListener) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.levelType = levelType;
        this.clickListener = clickListener;
        // The delegate is registered as both the requester and the binder, so the binder drives
        // loadData, createItemHolder and bindItem.
        binder = new RecyclerViewBinder<Paper, NGLevelDelegateCellV2>(activity, recyclerView, null, 4, 1);
        binder.setRequester(this, this, -1);
    }

    /**
     * Vertical version of the centering test: pixel distance between the list's padded center and
     * the child's margin-inclusive center, with 0 meaning centered. Example: paddingTop 0, height
     * 600, paddingBottom 0 gives rvCenter 300; a child from 100 to 200 has center 150, so the
     * result is 150.
     */
    public int calcCenterOffsetY(View finalView, RecyclerView.LayoutManager layoutManager) {
        if (null == finalView) {
            // An unlaid-out row yields a non-zero value, so the click path scrolls to it before
            // delivering the click.
            return 1;
        }

        RecyclerView.LayoutParams mRVLP = (RecyclerView.LayoutParams) finalView.getLayoutParams();
        int top = layoutManager.getDecoratedTop(finalView) - mRVLP.topMargin;
        int bottom = layoutManager.getDecoratedBottom(finalView) + mRVLP.bottomMargin;
        int rvTop = layoutManager.getPaddingTop();
        int rvCenter = rvTop + (layoutManager.getHeight() - layoutManager.getPaddingBottom() - rvTop) / 2;
        int childCenter = top + (bottom - top) / 2;
        return rvCenter - childCenter;
    }

    public void pauseBinding() {
        if (null != binder) {
            binder.reload();
        }
    }

    @Override
    public void bindItem(NGLevelDelegateCellV2 holder, int listPosition, Paper data) {
        final Paper paper = data;
        // Example: with a space separator, "Level 3 Book" shows "3"; only one part, as in
        // "Starter", falls back to listPosition + 1.
        String spiltStr = "NationalGeographic".equals(levelType)? "/":" ";
        String[] strArr = paper.title.split(spiltStr);
        if (strArr != null && strArr.length >= 2) {
            holder.titleView.setText(strArr[1]);
        } else {
            holder.titleView.setText("" + (listPosition+ 1));
        }
        holder.setSelected(selectedIndex == listPosition);
        // A new listener is made on every bind, so it always carries the position and paper of the
        // current binding.
        holder.titleView.setOnClickListener(new NGLevelDelegateV2ItemClickListener(this, listPosition, paper));
    }

    @Override
    public NGLevelDelegateCellV2 createItemHolder(ViewGroup parent, int viewType) {
        return new NGLevelDelegateCellV2(parent, viewType);
    }

    public void setSelectedListener(NGLevelDelegate.OnPaperSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public static class NGLevelDelegateCellV2 extends ViewHolderBase {
        public TextView titleView;

        public NGLevelDelegateCellV2(ViewGroup parent, int viewType) {
            super(R.layout.layout_nglevel_cell_v2, parent, viewType);
            titleView = findView(R.id.ng_left_level_title);
        }

        /**
         * Selected rows get the highlight background and white text; unselected rows have the
         * background cleared so a recycled cell does not keep the highlight.
         */
        public void setSelected(boolean selected) {
            if (selected) {
                titleView.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_ng_main_level_title));
                titleView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));
            } else {
                titleView.setBackground(null);
                titleView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
            }
        }
    }

    @Override
    public void loadData(int start, int count, final DataCallback<Paper> callback) {
        ServiceApi.socialApi.getPapers(levelType, start, count, new ResponseCallback<PapersResponse>() {
            @Override
            public void onResponse(PapersResponse response, Exception ex) {
                boolean b = ResponseChecker2.check(activity, response, ex,
                        ResourceUtils2.getString(R.string.message_tst_hqkwxx),
                        false, true);
                if (b) {
                    if (null != response.papers) {
                        for (int i = 0; i < response.papers.size(); i++) {
                            Paper tmp = response.papers.get(i);
                            // The first match wins, and start + i turns the page index into an
                            // adapter position, so with start 20 and i 3 selectedIndex becomes 23.
                            if (tmp.mediaId.equals(mediaId)) {
                                selectedIndex = start + i;
                                break;
                            }
                        }
                        callback.onLoaded(response.papers, null);

                        if (null != selectedListener) {
                            Paper paper = null;
                            // Converts back to a page index, here 23 - 20 = 3. If no paper in this
                            // page matched, an older selectedIndex usually falls outside the page
                            // and the listener gets null.
                            int pageIndex = selectedIndex - start;
                            paper = pageIndex >= 0 && pageIndex < response.papers.size() ? response.papers.get(pageIndex) : null;
                            selectedListener.onPaperSelected(paper, response.papers.size());
                        }

                        // The scroll runs 300 ms later on the app-wide handler and reads
                        // selectedIndex at that moment, so a tap inside that window changes where
                        // it scrolls.
                        AppContext.flags.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, new RecyclerView.State(), selectedIndex);
                            }
                        },300);
                    } else {
                        callback.onLoaded(null, new ResponseException(ex));
                    }
                } else {
                    callback.onLoaded(null, new ResponseException(ex));
                }
            }
        });
    }
}
