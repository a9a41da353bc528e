package header;

/**
 * The plain second bar: no title and no back button, it keeps the title bar's height and padding
 * above the content.
 */
public class OtherHeaderViewImpl extends OtherHeaderView {

    public OtherHeaderViewImpl() {
        super("");
        setBackVisible(false);
    }
}
