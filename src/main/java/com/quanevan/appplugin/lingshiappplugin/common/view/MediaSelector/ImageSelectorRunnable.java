/*
 * Wraps one of two ImageSelectorActivity calls in a Runnable so the call can be posted or run
 * later; the activity and action are fixed at construction and never change.
 */
package com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector;

/**
 * Action 0 calls getMedias. Any other value calls refreshView.
 */
public final class ImageSelectorRunnable implements Runnable {

    public final int action;
    public final ImageSelectorActivity activity;

    public ImageSelectorRunnable(ImageSelectorActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                activity.getMedias();
                return;
            default:
                activity.refreshView();
                return;
        }
    }
}
