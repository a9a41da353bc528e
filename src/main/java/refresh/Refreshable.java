package refresh;

/**
 * A screen or panel that can reload what it shows. Screens name the reload differently; every name
 * here leads to refresh() unless the screen gives that name its own reload, and a screen with
 * nothing to reload keeps the empty refresh().
 */
public interface Refreshable {

    default void refresh() {
    }

    default void onRefresh() {
        refresh();
    }

    default void refreshContent() {
        refresh();
    }

    default void reloadAllContent() {
        refresh();
    }

    default void refreshAllContentPanel() {
        refresh();
    }

    default void refreshCurrentPanel() {
        refresh();
    }
}
