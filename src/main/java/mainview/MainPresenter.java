package mainview;

/**
 * A presenter of the home page's main area: the home activity refreshes it when the profile,
 * the social data or the mode changes, and shows or hides its subscribe prompt.
 */
public interface MainPresenter {
    void refresh();

    void refreshData();

    void refreshViews();

    void onInitSocial();

    void setSubscribeVisibility(int visibility);
}
