/*
 * Binds a RecyclerView to a DataRequester through a caller-supplied BaseQuickAdapter. The
 * constructor sets the layout manager, then bindAdapter creates the requester and attaches the
 * adapter. onDataChanged pushes the requester's list into the adapter with setNewData. There are
 * two empty-state routes: a BaseBoardFragment content view installed as the adapter's empty view,
 * and a one-row NoDataAdapter with text and image that showNoDataView swaps in once
 * setEmptyPlaceholder has registered this binder. bindAdapter must run before the methods that use
 * the requester or the adapter.
 */
package com.quanevan.tyty.common.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binder.ListBinder;
import binder.ListRefreshListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.manager.CenterLayoutManager;
import com.quanevan.tyty.common.model.DataRequester;
import com.quanevan.tyty.common.model.EmptyStateHandler;
import com.quanevan.tyty.common.model.ListDataSource;

import java.util.List;

import board.BaseBoardFragment;

import resource.ResourceUtils2;

public class RecyclerViewBinderNew<T> implements EmptyStateHandler, ListBinder<T>, ListRefreshListener {

    private String emptyText;
    private Drawable emptyDrawable;
    private BaseQuickAdapter<T, BaseViewHolder> adapter;
    private DataRequester<T> requester;
    private RecyclerView recyclerView;
    /**
     * Fragment whose content view becomes the adapter's empty view.
     */
    private BaseBoardFragment emptyView;
    private int screenWidth;

    private int layoutType;

    private int requestMode;

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) recyclerView.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 帮助类
     */
    public RecyclerViewBinderNew(Context context, RecyclerView recyclerView, RecyclerView.ItemDecoration itemDecoration, int layoutType, @IntRange(from = 1, to = 6) int spanCount) {
        // Creates no requester; bindAdapter must follow. Same layout-type mapping as
        // RecyclerViewBinder, except that 5 has no Flexbox case and falls back to a vertical list.
        this.recyclerView = recyclerView;
        this.layoutType = layoutType;

        screenWidth = getScreenWidth();
        switch (layoutType) {
            case 0:
                this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                break;
            case 1:
                this.recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, RecyclerView.HORIZONTAL, false));
                break;
            case 2:
                this.recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false));
                break;
            case 3:
                this.recyclerView.setLayoutManager(new CenterLayoutManager(context, RecyclerView.HORIZONTAL, false));
                break;
            case 4:
                this.recyclerView.setLayoutManager(new CenterLayoutManager(context, RecyclerView.VERTICAL, false));
                break;
            default:
                this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                break;
        }

        if (null != itemDecoration) {
            this.recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Called from both bindAdapter and setEmptyView, so whichever runs second installs the empty
     * view; until the adapter and the fragment are both set it does nothing.
     */
    private void applyEmptyView() {
        if (null != adapter && null != emptyView && null != recyclerView) {
            emptyView.bindRecyclerView(recyclerView);
            adapter.setEmptyView(emptyView.getContentView());
        }
    }

    @Override
    public void showNoDataView(boolean notScrollable) {
        // notScrollable true keeps the real adapter even when the data is empty; the reference
        // check avoids setting the same adapter again.
        if (requester.isEmpty() && notScrollable == false) {
            // 需要显示空文本并且数据为空

            // 显示 NoData View
            recyclerView.setAdapter(new NoDataAdapter(requester.getContext()));
        } else {
            // 恢复 View

            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Creates the requester for this request mode, then attaches the given adapter, installing any
     * pending empty view before binding. Returns the binder for chaining.
     */
    public RecyclerViewBinderNew bindAdapter(ListDataSource<T> listDataSource, int requestMode, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        this.requestMode = requestMode;
        requester = new DataRequester<>(recyclerView.getContext(), this.requestMode, this, listDataSource);
        this.adapter = adapter;
        applyEmptyView();
        this.adapter.bindToRecyclerView(recyclerView);

        return this;
    }

    /**
     * Reloads as many items as are currently held: with 45 loaded, the data is cleared and
     * requestData is called with count 45 in the stored mode.
     */
    public void refreshKeepCount() {
        int count = requester.data.size();
        requester.clear();
        requester.requestData(count, requestMode);
    }

    /**
     * Drops loaded data and requests again from the start.
     */
    public void reset() {
        requester.clear();
        requester.reload();
    }

    public void setEmptyView(BaseBoardFragment fragment) {
        emptyView = fragment;
        applyEmptyView();
    }

    /**
     * Resolves the drawable and string when called, then registers this binder for empty-state
     * callbacks; throws if bindAdapter has not run yet.
     */
    public void setEmptyPlaceholder(@DrawableRes int drawableId, @StringRes int textId) {
        emptyDrawable = ResourceUtils2.getDrawable(drawableId);
        emptyText = ResourceUtils2.getString(textId);
        if (null != requester) {
            requester.setEmptyStateHandler(this);
        } else {
            throw new NullPointerException("请在mRequester实例化之后调用");
        }
    }

    @Override
    public int getItemCount3() {
        return requester.data.size();
    }

    @Override
    public T getItem(int index) {
        return requester.data.get(index);
    }

    public void onLoadStart() {

    }

    @Override
    public void onDataChanged(boolean changed, boolean isNoData) {
        // Replaces the adapter's data with the requester's list; isNoData is ignored.
        if (changed) {
            adapter.setNewData(requester.data.getList());
        }
    }

    public List<T> getDataList() {
        return requester.data.getList();
    }

    public void reload() {
        requester.reload();
    }

    public void onLoadEnd(boolean listChanged) {

    }

    public void setPageIndex(int index) {
        requester.setPageIndex(index);
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setRefreshEnabled(boolean enabled) {
        requester.setRefreshEnabled(enabled);
    }

    /**
     * One-row placeholder adapter showing emptyText and emptyDrawable, both set by
     * setEmptyPlaceholder.
     */
    public class NoDataAdapter extends RecyclerView.Adapter<RecyclerViewBinderNew<T>.NoDataAdapter.NoDataViewHolder> {
        private Context context;

        public NoDataAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public NoDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycleview_no_data_text, parent, false);
            return new NoDataViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public void onBindViewHolder(@NonNull NoDataViewHolder holder, final int position) {
            holder.textView.setText(emptyText);
            holder.imageView.setImageDrawable(emptyDrawable);
        }

        public class NoDataViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;
            public ImageView imageView;

            public NoDataViewHolder(@NonNull View itemView) {
                super(itemView);

                textView = (TextView) itemView.findViewById(R.id.tv_no_content);
                imageView = (ImageView) itemView.findViewById(R.id.img_no_content);
            }
        }
    }
}
