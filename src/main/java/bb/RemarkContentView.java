package bb;

import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachesActivity;

/**
 * The remark panel of the portrait screens: {@link remark.RemarkContentView} under the names its
 * views give the same steps.
 */
public interface RemarkContentView extends remark.RemarkContentView {

    void setTotalTimeAndProgress(String totalTime, String currentTime, int progress);

    void setCurrentTimeAndProgress(String currentTime, int progress);

    void setPlayingIcon(boolean playing);

    void onRecordStart();

    void onRecordStop();

    void dismissProgress();

    void showMedia(String url);

    void refreshImageList();

    void openAttachments(int index, CustomAttachesActivity.AttachList list);

    void fadeOutSpeakIcon();

    @Override
    default void showPlayInfo(String totalTime, String playTime, int progress) {
        setTotalTimeAndProgress(totalTime, playTime, progress);
    }

    @Override
    default void updatePlayProgress(String playTime, int progress) {
        setCurrentTimeAndProgress(playTime, progress);
    }

    @Override
    default void showPlaying(boolean playing) {
        setPlayingIcon(playing);
    }

    @Override
    default void showRecording() {
        onRecordStart();
    }

    @Override
    default void showRecordIdle() {
        onRecordStop();
    }

    @Override
    default void hideProgress() {
        dismissProgress();
    }

    @Override
    default void showVideoThumbnail(String url) {
        showMedia(url);
    }

    @Override
    default void refreshImages() {
        refreshImageList();
    }

    @Override
    default void showAttaches(int position, CustomAttachesActivity.AttachList attachList) {
        openAttachments(position, attachList);
    }

    @Override
    default void fadeOutSpeakImage() {
        fadeOutSpeakIcon();
    }
}
