package board;

import cell.ItemAction;

/**
 * One row of the profile and system settings list: a title, a value shown on its right, whether a
 * tap reaches it, whether it shows an arrow, a type above 0 (or highlighted) marks it with a dot,
 * and an optional action that handles the tap itself.
 */
public class BoardDocument {

    public String title = "";
    public String value = "";
    public boolean clickable;
    public boolean checkable;
    public int type;
    public boolean highlighted;
    public ItemAction.Callback action;

    public BoardDocument(String title, String value, boolean clickable) {
        if (title != null) this.title = title;
        if (value != null) this.value = value;
        this.clickable = clickable;
    }

    public BoardDocument(String title, String value, boolean clickable, boolean checkable) {
        this(title, value, clickable);
        this.checkable = checkable;
    }

    public BoardDocument(String title, String value, boolean clickable, int type) {
        this(title, value, clickable);
        this.type = type;
    }

    public BoardDocument(String title, String value, boolean clickable, boolean checkable, int type) {
        this(title, value, clickable, checkable);
        this.type = type;
    }

    public BoardDocument(String title, String value, boolean clickable, ItemAction.Callback action) {
        this(title, value, clickable, true);
        this.action = action;
    }

    public BoardDocument(String title, String value, boolean clickable, int type, ItemAction.Callback action) {
        this(title, value, clickable, true, type);
        this.action = action;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
