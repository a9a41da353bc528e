package zc;

import java.util.List;

/** Told when a list's data (or its selection) changes: whether there is any, and the items. */
public interface OnDataLoadedListener {
    void onDataLoaded(boolean hasMore, List data);
}
