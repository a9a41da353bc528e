package popup;

/**
 * One row of a pop-up list: the id and type handed back on selection, and the title shown.
 */
public class PopListItem {
    public String id;
    public String type;
    public String title;

    public PopListItem() {
    }

    public PopListItem(String id, String type, String title) {
        this.id = id;
        this.type = type;
        this.title = title;
    }
}
