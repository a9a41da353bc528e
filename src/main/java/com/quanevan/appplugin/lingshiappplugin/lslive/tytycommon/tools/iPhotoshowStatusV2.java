package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import android.graphics.Rect;

public interface iPhotoshowStatusV2 extends iPhotoshowStatus {

    void playOriginal();

    void closeRecordPlay();

    default boolean isRecordingStatus(){
        return false;
    }

    int getCurrentIndex();

    void updateScoreUI();

    /**
     * Null means no safe area, and it is the default, so callers must handle null.
     */
    default Rect getPointReadPopRightTopSafeArea(){
        return null;
    }

    default Rect getPointReadPopLeftBottomSafeArea(){
        return null;
    }
}
