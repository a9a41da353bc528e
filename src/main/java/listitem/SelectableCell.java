package listitem;

/**
 * A list cell that can show a pick mark: whether the list is in its picking mode.
 */
public interface SelectableCell {
    void setSelectable(boolean selectable);
}
