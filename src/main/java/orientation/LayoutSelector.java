package orientation;

public class LayoutSelector extends layout.LayoutSelector {
}
