package binder;

/**
 * Told by a data requester after each load whether the data changed and whether there is none.
 */
public interface ListRefreshListener {
    void onDataChanged(boolean changed, boolean isNoData);
}
