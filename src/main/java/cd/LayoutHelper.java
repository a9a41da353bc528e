package cd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.SearchButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pagestate.PageState;

/**
 * Builds the content of a right-hand pane (fragment_right_base): its list, grid or recycler view in
 * the content container (right_parent), the page-state header in header_fbr, and hands out the
 * pane's filter and search buttons.
 */
public class LayoutHelper {

    private final BaseActivity activity;
    private final View rootView;
    private final ViewGroup contentContainer;
    private SmartRefreshLayout refreshLayout;

    public LayoutHelper(BaseActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        this.contentContainer = rootView.findViewById(R.id.right_parent);
    }

    /**
     * A list for the list styles and a grid for the grid styles, filling the content container;
     * the simple styles cannot be pulled to refresh.
     */
    public PullToRefreshAdapterViewBase createPullToRefreshView(iRightBaseViewListener.eContentStyle style) {
        PullToRefreshAdapterViewBase view;
        if (style == iRightBaseViewListener.eContentStyle.ePullToRefreshGrid || style == iRightBaseViewListener.eContentStyle.eSimpleGrid) {
            view = new PullToRefreshGridView(activity);
        } else {
            view = new PullToRefreshListView(activity);
        }
        if (style == iRightBaseViewListener.eContentStyle.eSimpleList || style == iRightBaseViewListener.eContentStyle.eSimpleGrid) {
            view.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        contentContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** A vertical recycler view inside a refresh layout, filling the content container. */
    public RecyclerView getRecyclerView() {
        refreshLayout = new SmartRefreshLayout(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer.addView(refreshLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return recyclerView;
    }

    /** The refresh layout around the recycler view; null before getRecyclerView. */
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public ColorFiltButton getFilterButton() {
        return rootView.findViewById(R.id.right_base_filter_btn);
    }

    public SearchButton getSearchButton() {
        return rootView.findViewById(R.id.right_base_search_btn);
    }

    /** Padding of the content container, in dp. */
    public void setContentPadding(int dpLeft, int dpTop, int dpRight, int dpBottom) {
        float density = activity.getResources().getDisplayMetrics().density;
        contentContainer.setPadding(Math.round(dpLeft * density), Math.round(dpTop * density), Math.round(dpRight * density), Math.round(dpBottom * density));
    }

    /** Inflates the state's header layout into the header slot and binds it. */
    public void setPageState(PageState state) {
        ViewStub stub = rootView.findViewById(R.id.header_fbr);
        stub.setLayoutResource(state.getLayoutId());
        stub.inflate();
        state.bind(rootView);
    }

    /** Inflates a layout (a header) at the top of the content container, above the list added before it. */
    public void setContentLayout(int layoutRes) {
        contentContainer.addView(LayoutInflater.from(activity).inflate(layoutRes, contentContainer, false), 0);
    }

    public ViewStub getViewStub(int viewStubId) {
        return rootView.findViewById(viewStubId);
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }
}
