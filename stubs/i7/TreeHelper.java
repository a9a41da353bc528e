// Stand-in for the tree RecyclerView library's data manager: the rows of an adapter and their changes.
package i7;

import java.util.List;

public interface TreeHelper<T> {

    List<T> getData();

    /** The row of the data list shown at an adapter position. */
    int getTreePosition(int adapterPosition);

    void setItems(List<? extends T> items);

    void replaceAllItems(List<? extends T> items);

    void addData(List<T> data);

    void addDataAt(int treePosition, List<T> data);

    void removeDataAt(int treePosition, int count);

    void notifyDataChanged();
}
