package u8;

import z8.PageController;

/**
 * The page controller a paged player uses while nobody follows it: it takes every page event and
 * does nothing with it.
 */
public class DefaultPageRecorder implements PageController {

    @Override
    public void onPageActive(int page) {
    }

    @Override
    public void onPageChanged(int page) {
    }

    @Override
    public void onPageFinished(int page) {
    }

    @Override
    public void onPagePaused(int page) {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onPlaybackFinished() {
    }
}
