package playback;

import audio.RecordEntity;

/**
 * A continuous recording in progress: the reader may go back over the pages already recorded and
 * on to the next one, but not skip ahead of the recording.
 */
public class PageLimitedPlayback implements RecordEntity {
    private int recordingPage;
    private boolean hasAudio;

    public void setRecordingPage(int page) {
        recordingPage = page;
        hasAudio = true;
    }

    public boolean allowsPageChange(int from, int to) {
        return to >= 0 && to <= recordingPage + 1;
    }

    @Override
    public boolean hasAudio() {
        return hasAudio;
    }
}
