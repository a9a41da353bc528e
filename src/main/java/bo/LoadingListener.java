package bo;

/** Told when the video starts and stops waiting for data. */
public interface LoadingListener {
    void showLoading();

    void hideLoading();
}
