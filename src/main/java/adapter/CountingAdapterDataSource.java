package adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A data source that decides the row count (when positive) and the view type of each row itself.
 */
public interface CountingAdapterDataSource<T, E extends RecyclerView.ViewHolder> extends AdapterDataSource<T, E> {
    int getItemCount();

    int getItemViewType(int position);
}
