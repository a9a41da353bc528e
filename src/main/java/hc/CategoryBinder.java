package hc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ba.PagedDataSource;

/**
 * A row of category tabs in a horizontal scroll view: one cell per item, made and filled by the
 * data source. A tapped cell is reported to the listener; refresh fills every cell again (after
 * the selection changed), scrollTo brings a cell into view without reporting it.
 */
public class CategoryBinder<T> {

    public interface OnSelectListener<T> {
        void onSelect(View cell, int position, T item);
    }

    private final HorizontalScrollView scrollView;
    private final LinearLayout row;
    private final PagedDataSource<T> source;
    private final List<T> items = new ArrayList<>();
    private final List<View> cells = new ArrayList<>();
    private OnSelectListener<T> listener;

    public CategoryBinder(HorizontalScrollView scrollView, PagedDataSource<T> source) {
        this.scrollView = scrollView;
        this.source = source;
        this.row = new LinearLayout(scrollView.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.removeAllViews();
        scrollView.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnSelectListener(OnSelectListener<T> listener) {
        this.listener = listener;
    }

    /** Makes one cell per item and fills them. */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        row.removeAllViews();
        cells.clear();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            View cell = source.createCellView(row);
            cell.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelect(v, position, items.get(position));
                }
            });
            row.addView(cell);
            cells.add(cell);
            source.bindCell(i, cell, items.get(i));
        }
    }

    /** Fills every cell again from its item. */
    public void refresh() {
        for (int i = 0; i < cells.size(); i++) {
            source.bindCell(i, cells.get(i), items.get(i));
        }
    }

    /** Scrolls the row so that the cell at position is in view; an unknown position is ignored. */
    public void scrollTo(int position) {
        if (position < 0 || position >= cells.size()) {
            return;
        }
        View cell = cells.get(position);
        scrollView.post(() -> {
            int left = cell.getLeft();
            int right = cell.getRight();
            int x = scrollView.getScrollX();
            int width = scrollView.getWidth();
            if (left < x) {
                scrollView.smoothScrollTo(left, 0);
            } else if (right > x + width) {
                scrollView.smoothScrollTo(right - width, 0);
            }
        });
    }

    /** Drops the cells and the listener. */
    public void release() {
        listener = null;
        row.removeAllViews();
        cells.clear();
        items.clear();
    }

    public int getCount() {
        return items.size();
    }
}
