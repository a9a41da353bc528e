package penstyle;

/**
 * One pen style of the pen list: its name and its icon resource.
 */
public class PenStyleItem {
    private final String name;
    private final int icon;

    public PenStyleItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
