package procedure;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a lesson's procedure list: a section title (type 1) or a procedure entry (type 0)
 * with its number, cover image and page range.
 */
public class ProcessItem implements MultiItemEntity {
    private final int itemType;
    private final String title;
    private String number;
    private String imageUrl;
    private int startPage;
    private int endPage;
    private boolean selected;

    /** A section title row. */
    public ProcessItem(String title) {
        this.itemType = 1;
        this.title = title;
    }

    /** A procedure entry: its number, cover and page range, and whether it is the current one. */
    public ProcessItem(String number, String title, String imageUrl, int startPage, int endPage, boolean selected) {
        this.itemType = 0;
        this.title = title;
        this.number = number;
        this.imageUrl = imageUrl;
        this.startPage = startPage;
        this.endPage = endPage;
        this.selected = selected;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getStartPage() {
        return startPage;
    }

    public int getEndPage() {
        return endPage;
    }

    public boolean isSelected() {
        return selected;
    }
}
