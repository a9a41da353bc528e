package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.SLectureBook;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;

import adapter.AdapterDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A lecture's books shown in a RecyclerView, each in a cell of the layout given to bindBooks. It
 * is set up through its Builder (the screen, the book editor's parameter, the lecture, where the
 * list goes). The binder asks it for pages: loadPage fetches one (here the books handed in, as one
 * page) and loadData delivers it; subclasses change either step.
 */
public class ConfirmDialog implements ListDataSource<SLectureBook> {

    /** The callback of bindBooks: runs once the first page is in the list. */
    public interface OnBound {
        void onBound();
    }

    public static class Builder {
        final BaseActivity activity;
        final iParameter parameter;
        final SLecture lecture;
        /** The only caller passes true; nothing in the tree says what it switches. Not read. */
        final boolean flag;
        String source;
        boolean editable;
        RecyclerView recyclerView;
        ActionParam param;
        List<SLectureBook> books;
        @LayoutRes
        int cellLayout;
        OnBound onBound;

        public Builder(BaseActivity activity, iParameter parameter, SLecture lecture, boolean flag) {
            this.activity = activity;
            this.parameter = parameter;
            this.lecture = lecture;
            this.flag = flag;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setEditable(boolean editable) {
            this.editable = editable;
            return this;
        }

        public Builder into(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder setParam(ActionParam param) {
            this.param = param;
            return this;
        }

        /** Shows the books (null: none) in cells of cellLayout in the list given to into(). */
        public ConfirmDialog bindBooks(List<SLectureBook> books, @LayoutRes int cellLayout, OnBound onBound) {
            this.books = books;
            this.cellLayout = cellLayout;
            this.onBound = onBound;
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.bindBuilder(this);
            return dialog;
        }
    }

    /** Tells when no further page is to be asked for. */
    public static class PageLoader {
        private boolean ended;

        public void setEnded(boolean ended) {
            this.ended = ended;
        }

        public boolean isEnded() {
            return ended;
        }
    }

    /** The list and the view shown in its place when it has nothing. */
    public static class ListViews {
        private final RecyclerView recyclerView;

        ListViews(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public void setEmptyState(View emptyView, boolean hasContent) {
            recyclerView.setVisibility(hasContent || emptyView == null ? View.VISIBLE : View.GONE);
            if (emptyView != null) {
                emptyView.setVisibility(hasContent ? View.GONE : View.VISIBLE);
            }
        }
    }

    protected final Builder builder;
    protected BaseActivity activity;
    protected SLecture lecture;
    protected ActionParam actionParam;
    protected String source;
    protected boolean editable;
    @LayoutRes
    protected int cellLayout;
    protected RecyclerViewBinder<SLectureBook, ViewHolderBase> binder;
    protected ListViews viewHolder;
    protected View emptyView;
    protected final PageLoader loader = new PageLoader();
    /** A reload asked for while a page is loading; it runs when that page has been delivered. */
    protected boolean pendingReload;
    private boolean loading;
    private boolean bound;

    public ConfirmDialog(Builder builder) {
        this.builder = builder;
    }

    /** Takes the builder's settings and, when it names a list, sets the list up. */
    protected void bindBuilder(Builder builder) {
        activity = builder.activity;
        lecture = builder.lecture;
        actionParam = builder.param;
        source = builder.source;
        editable = builder.editable;
        cellLayout = builder.cellLayout;
        onBuilderReady(builder);
        if (builder.recyclerView != null) {
            viewHolder = new ListViews(builder.recyclerView);
            setupRecyclerView(builder.recyclerView, null);
        }
    }

    /** Called once the builder's settings are taken, before the list is set up. */
    protected void onBuilderReady(Builder builder) {
    }

    /** Binds the list to this source, with the given cells or else the book cells, and loads it. */
    @SuppressWarnings("unchecked")
    protected void setupRecyclerView(RecyclerView recyclerView, AdapterDataSource<?, ?> dataSource) {
        binder = new RecyclerViewBinder<>(activity, recyclerView, null, 1, 1);
        binder.setRequester(this, dataSource != null ? (AdapterDataSource<SLectureBook, ViewHolderBase>) dataSource : new ResultChecker(this, 0), -1);
        binder.reload();
    }

    /** Loads the list again from its first page, or after the page that is loading now. */
    public void reload() {
        if (loading) {
            pendingReload = true;
        } else {
            reloadPending();
        }
    }

    protected void reloadPending() {
        loader.setEnded(false);
        if (binder != null) {
            binder.reload();
        }
    }

    @Override
    public void loadData(int start, int count, DataCallback<SLectureBook> callback) {
        if (start > 0 && loader.isEnded()) {
            callback.onLoaded(new ArrayList<>(), null);
            return;
        }
        if (start == 0) {
            loader.setEnded(false);
        }
        loading = true;
        int size = count > 0 ? count : 1;
        loadPage(start / size, size, (items, error) -> {
            loading = false;
            if (error != null) {
                callback.onLoaded(null, error);
                return;
            }
            loadData(items, callback);
            if (!bound) {
                bound = true;
                if (builder.onBound != null) {
                    builder.onBound.onBound();
                }
            }
        });
    }

    /** Hands a fetched page to the list; the empty view shows when the page has nothing. */
    protected void loadData(List<SLectureBook> page, DataCallback<SLectureBook> receiver) {
        receiver.onLoaded(page != null ? page : new ArrayList<>(), null);
        if (viewHolder != null) {
            viewHolder.setEmptyState(emptyView, page != null && !page.isEmpty());
        }
        if (pendingReload) {
            pendingReload = false;
            reloadPending();
        }
    }

    /** Fetches one page: the books handed to bindBooks, all as the single page. */
    protected void loadPage(int page, int size, DataCallback<SLectureBook> receiver) {
        receiver.onLoaded(builder.books, null);
        loader.setEnded(true);
    }

    public SLectureBook getItem(int index) {
        return binder.getItem(index);
    }
}
