package adapter;

import android.widget.BaseAdapter;

/**
 * A list adapter over plain text items, one of which may be marked as highlighted.
 */
public abstract class HighlightAdapter extends BaseAdapter {

    public abstract void setHighlightedItem(String item);

    public abstract String getHighlightedItem();

    public abstract String[] getItems();
}
