/*
 * Declares the notifications delivered to the UI layer: loop and A/B measure toggles and changes,
 * error messages, cursor refresh, loop and play end, BPM setup and changes, quit and clear.
 * refreshPointCallback, loopEndCallback and playEndCallback carry the same data as the matching
 * DrawCallbackListener callbacks plus a MusicScoreAPI.ScoreViewType. The two BPM methods and
 * playStatusChangeCallback match their draw-side counterparts argument for argument.
 */
package com.quanevan.music.listener;

import com.quanevan.music.api.MusicScoreAPI;

public interface UICallbackListener
{
    // 点击“循环”按钮
    void uiSwitchLoopCallback(boolean isLoop);

    // 点击“A小节”按钮
    void uiSwitchAMeasureCallback(boolean isAMeasure);

    // 点击“B小节”按钮
    void uiSwitchBMeasureCallback(boolean isBMeasure);

    // 错误信息提示
    void uiShowErrorMessageCallback(String message);

    // 切换A小节
    void changeAMeasureCallback(int aMeasure);

    // 切换B小节
    void changeBMeasureCallback(int bMeasure);

    // 刷新UI层小节信息
    void refreshPointCallback(int[] muSignInfo, int playPos, int curMeasureIndex, MusicScoreAPI.ScoreViewType scoreViewType, int playStatus);

    // loop播放完成
    void loopEndCallback(MusicScoreAPI.ScoreViewType scoreViewType, int curMeasureIndex);

    // 播放完成
    void playEndCallback(MusicScoreAPI.ScoreViewType scoreViewType, int curMeasureIndex);

    // 清除画布
    void clearViewCallback();

    // 修改BPM
    void changeBpmCallback(int bpm, boolean shouldCorrectOffset, boolean isLoop);

    // 初始化BPM
    void initBpmCallback(int bpm, int bpmMin, int bpmMax);

    // 通知点击“退出”按钮
    void quitUICallback();

    // 通知UI清除全部
    void clearUICallback();

    // 通知播放状态改变
    void playStatusChangeCallback(int playStatus);

}
