package lecture;

/**
 * One row of the lecture-detail form. The view type picks the holder; the type is the row's code
 * handed to the listener (100 and 101 keep the typed text as their value).
 */
public class LectureDetailItem {
    private final int viewType;
    private final int type;

    private String title;
    private String tagText;
    private String value;
    private String hint;
    private String selectDesc;
    private boolean selectable;
    private boolean editable;
    private boolean deletable;
    private boolean showHelp;
    private String[] options;
    private int selectedIndex;

    public LectureDetailItem(int viewType, int type) {
        this.viewType = viewType;
        this.type = type;
    }

    public int getViewType() {
        return viewType;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTagText() {
        return tagText;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHint() {
        return hint;
    }

    public String getSelectDesc() {
        return selectDesc;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public boolean isShowHelp() {
        return showHelp;
    }

    public String[] getOptions() {
        return options;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
