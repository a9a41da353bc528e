package adapter;

import android.widget.BaseAdapter;

/**
 * A list adapter over plain text items under a title.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    public abstract String getTitle();

    public abstract void setTitle(String title);

    public abstract String[] getItems();
}
