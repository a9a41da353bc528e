// Stand-in for the tree RecyclerView library's data manager over a BaseRecyclerAdapter's list.
package i7;

import com.quanevan.treerecyclerview.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes the adapter's list and tells the adapter which rows changed. Adapter positions and list
 * positions are the same (no header rows).
 */
public class DataHelper<T> implements TreeHelper<T> {

    private final BaseRecyclerAdapter<T> adapter;

    public DataHelper(BaseRecyclerAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public List<T> getData() {
        return adapter.getData();
    }

    @Override
    public int getTreePosition(int adapterPosition) {
        return adapterPosition;
    }

    @Override
    public void setItems(List<? extends T> items) {
        adapter.setData(new ArrayList<T>(items));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void replaceAllItems(List<? extends T> items) {
        setItems(items);
    }

    @Override
    public void addData(List<T> data) {
        int start = getData().size();
        getData().addAll(data);
        adapter.notifyItemRangeInserted(start, data.size());
    }

    @Override
    public void addDataAt(int treePosition, List<T> data) {
        getData().addAll(treePosition, data);
        adapter.notifyItemRangeInserted(treePosition, data.size());
    }

    @Override
    public void removeDataAt(int treePosition, int count) {
        getData().subList(treePosition, treePosition + count).clear();
        adapter.notifyItemRangeRemoved(treePosition, count);
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }
}
