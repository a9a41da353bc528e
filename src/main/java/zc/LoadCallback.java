package zc;

import java.util.List;

/**
 * Told when a list finished loading a page: whether it succeeded, and the items it shows.
 */
public interface LoadCallback {
    void onLoaded(boolean success, List datas);
}
