package remark;

import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachesActivity;

import download.ProgressListener;

/**
 * The panel a {@link RemarkContentPresenter} drives: a recorded comment (record, play, delete),
 * its images and one video.
 */
public interface RemarkContentView {

    /** The image list changed: show it again (and check the add button). */
    void refreshImages();

    /** Where upload progress goes while the panel's media are sent; null when no dialog shows. */
    ProgressListener getProgressListener();

    void setEvaluationPictureVisibility(boolean visible);

    void setVideoAddImgVisibility(boolean visible);

    void showRecording();

    void showRecordIdle();

    /** true shows the player of the recording, false the record button. */
    void showPlayContainer(boolean visible);

    void showPlaying(boolean playing);

    void showProgress();

    void hideProgress();

    /** The played time ("mm:ss") and the played part in percent. */
    void updatePlayProgress(String playTime, int progress);

    void showPlayInfo(String totalTime, String playTime, int progress);

    void fadeOutSpeakImage();

    /** Shows the thumbnail of the video (a local video file or a remote picture); empty for none. */
    void showVideoThumbnail(String url);

    void showAttaches(int position, CustomAttachesActivity.AttachList attachList);
}
