package recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.service.social.model.SWorkcell;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Collections;
import java.util.List;

/**
 * Drag-to-reorder for a template list inside a pull-to-refresh layout. While a row is dragged the
 * layout neither refreshes nor loads more; when the row is dropped at a new position the callback
 * gets that position and the row.
 */
public class RefreshHelper {

    public interface Callback {
        void onSerialChanged(int position, SWorkcell workcell);
    }

    private boolean dragEnabled;
    private Callback listener;
    private BaseQuickAdapter<SWorkcell, ?> adapter;
    private SmartRefreshLayout refreshLayout;
    private boolean refreshWasEnabled;
    private boolean loadMoreWasEnabled;
    private int fromPosition = RecyclerView.NO_POSITION;
    private int toPosition = RecyclerView.NO_POSITION;

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public void bind(RecyclerView recyclerView, BaseQuickAdapter<SWorkcell, ?> adapter, SmartRefreshLayout refreshLayout) {
        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(recyclerView);
    }

    private class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public boolean isLongPressDragEnabled() {
            return dragEnabled;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                              @NonNull RecyclerView.ViewHolder target) {
            int from = source.getAdapterPosition() - adapter.getHeaderLayoutCount();
            int to = target.getAdapterPosition() - adapter.getHeaderLayoutCount();
            List<SWorkcell> data = adapter.getData();
            if (from < 0 || to < 0 || from >= data.size() || to >= data.size()) {
                return false;
            }
            Collections.swap(data, from, to);
            adapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
            if (fromPosition == RecyclerView.NO_POSITION) {
                fromPosition = from;
            }
            toPosition = to;
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && refreshLayout != null) {
                refreshWasEnabled = refreshLayout.isEnableRefresh();
                loadMoreWasEnabled = refreshLayout.isEnableLoadMore();
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (refreshLayout != null) {
                refreshLayout.setEnableRefresh(refreshWasEnabled);
                refreshLayout.setEnableLoadMore(loadMoreWasEnabled);
            }
            int from = fromPosition;
            int to = toPosition;
            fromPosition = RecyclerView.NO_POSITION;
            toPosition = RecyclerView.NO_POSITION;
            if (from != RecyclerView.NO_POSITION && from != to && listener != null) {
                listener.onSerialChanged(to, adapter.getData().get(to));
            }
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }
}
