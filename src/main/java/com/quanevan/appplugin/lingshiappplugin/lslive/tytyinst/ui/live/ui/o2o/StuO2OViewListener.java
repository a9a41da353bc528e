/*
 * Forwards whiteboard callbacks to a student one-to-one view through its static helpers. A file
 * switch asks the view to show its whiteboard function, and each board video play-state change is
 * passed on unchanged.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

public final class StuO2OViewListener implements TEduBoardSubview.VideoStatusListener, TEduBoardSubview.TebSwitchFileListener {
    public final StuO2OView stuView;

    public StuO2OViewListener(StuO2OView stuView) {

      this.stuView = stuView;
    }

    @Override
    public final void onSwitchFile() {
        StuO2OView.callShowWhiteboardFunction(this.stuView);
    }

    @Override
    public final void videoIsPlaying(boolean b) {
        StuO2OView.callApplyVideoStatus(this.stuView, b);
    }
}
