package selector;

public class LayoutSelector extends layout.LayoutSelector {
}
