package mainpage;

/** Hears how far the home page's module row has scrolled sideways (its absolute offset). */
public interface ScrollDistanceListener {
    void onScrollDistance(int distance);
}
