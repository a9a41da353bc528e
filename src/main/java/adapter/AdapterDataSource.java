package adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Builds and fills the rows of a list adapter: the adapter keeps the items, the source makes a
 * holder for each view type and binds an item (null for rows past the list) to it.
 */
public interface AdapterDataSource<T, E extends RecyclerView.ViewHolder> {
    E createItemHolder(ViewGroup parent, int viewType);

    void bindItem(E holder, int position, T item);
}
