package doodle;

import doodlecore.DoodleItem;
import doodlecore.DoodleSurface;
import doodleitems.BaseDoodleItem;

/**
 * What a doodle page's owner keeps beside its view: the item the user selected, whether items can
 * be selected at all, the bitmap mode, and the listeners that hear of touches, item changes and the
 * user's actions on items.
 */
public abstract class BaseDoodleHolder {

    /** Touches on the page and items joining or leaving it. */
    public interface DoodleStateListener {
        void onTouchStart(DoodleSurface v, float cx, float cy);

        void onTouchEnd(DoodleSurface v, float cx, float cy);

        void onItemChanged(DoodleSurface surface, BaseDoodleItem doodleItem, boolean isAdd);
    }

    /** The user tapped an item, or asked to delete it (long press). */
    public interface DoodleActionListener {
        void onDeleteItem(DoodleItem item);

        void onClickItem(DoodleItem item);
    }

    protected final DoodleStateListener stateListener;
    protected DoodleActionListener actionListener;
    private DoodleItem selectedItem;
    private boolean itemEditable;
    private boolean bitmapMode;

    protected BaseDoodleHolder(DoodleStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public abstract DoodleSurface getSurface();

    public void setActionListener(DoodleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public DoodleActionListener getActionListener() {
        return actionListener;
    }

    public DoodleStateListener getStateListener() {
        return stateListener;
    }

    public DoodleItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(DoodleItem item) {
        selectedItem = item;
    }

    public boolean isItemEditable() {
        return itemEditable;
    }

    /** Whether a tap selects the item under it (and a long press asks to delete it). */
    public void setItemEditable(boolean itemEditable) {
        this.itemEditable = itemEditable;
        if (!itemEditable) {
            selectedItem = null;
        }
    }

    public boolean isBitmapMode() {
        return bitmapMode;
    }

    public void setBitmapMode(boolean bitmapMode) {
        this.bitmapMode = bitmapMode;
    }

    /** An item joined or left the surface; a removed selection is dropped. */
    public void notifyItemChanged(DoodleItem item, boolean isAdd) {
        if (!isAdd && item == selectedItem) {
            selectedItem = null;
        }
        if (stateListener != null && item instanceof BaseDoodleItem) {
            stateListener.onItemChanged(getSurface(), (BaseDoodleItem) item, isAdd);
        }
    }
}
