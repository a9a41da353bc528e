/*
 * Declares the callbacks through which score drawing is handed to an implementer. They fall into
 * three groups: lifecycle notices numbered in their expected order, primitive drawing requests for
 * lines, polygons and text, and requests for signs, BPM display, the cursor and play status.
 * Colours are passed as ints everywhere except in updateBpmText.
 */
package com.quanevan.music.listener;

public interface DrawCallbackListener
{
    // ① 准备绘制
    void onPrepareDraw(int preloadScoreType, int index, int scoreW, int scoreH, float widthScale, int quanevanWidth, int height, int lowestTone);

    // ② 引擎开始绘制
    void onDrawView();

    // ③ 绘制代理通知切换乐谱
    void onSwitchScore(int index);

    // ④ 绘制代理通知刷新游标
    void onRefreshPoint(int[] muSignInfo, int playPos, int curMeasureIndex, int playStatus);

    // ⑤ loop播放完成
    void onLoopEnd(int curMeasureIndex);

    // ⑥ 播放完成
    void onPlayEnd(int curMeasureIndex);

    // ⑦ 绘制代理通知层级绘制结束
    void onEndDraw(int preloadScoreType);

    // ⑧ 绘制代理通知清除各层级内容
    void onClearAll(int staveType);

    // 以下为绘制代理相关的几个回调：-------------------------------------------------------

    void drawLine(float x1, float y1, float x2, float y2, int color, int lineWidth, int alpha, int quanevanType);

    /**
     * Unlike drawLine, this takes no alpha but adds dash sizes and a lineLength.
     */
    void drawDashedLine(float x1, float y1, float x2, float y2, float dashX, float dashY, int color, int lineWidth, int lineLength, int quanevanType);

    /**
     * Carries no colour argument, only fill, width and alpha, so the implementer picks the colour.
     */
    void drawPolygon(float[] listenerIds, int preloadScoreType, boolean isFill, int lineWidth, int alpha, int sectionHeight, int quanevanType);

    void drawCustomPolygon(String label, int offset, float plus, float newPlus, float a, float b, int heightScale, int widthScale, int depth);

    void drawText(String musicText, int color, int x, int y, float posXScale, float posYScale, int offset, int fontSize, int quanevanType);

    /**
     * The parameters match drawText except for the scaleX and scaleY pair inserted after the
     * position.
     */
    void drawTextScaled(String musicText, int color, int x, int y, float scaleX, float scaleY, float posXScale, float posYScale, int offset, int fontSize, int quanevanType);

    // 以下为绘制代理相关的几个方法：-------------------------------------------------------

    void setCustomPolygon(String btnListenerId, float[] listenerIds, int preloadScoreType, int polygonLineWidth);

    /**
     * showASign and showBSign share one parameter list, so the A and B markers differ only in
     * which method is called.
     */
    void showASign(int colorLine, float signX, float y, int lineWidth, int preloadScoreType);

    void showBSign(int colorLine, float signX, float y, int lineWidth, int preloadScoreType);

    /**
     * Clears by preloadScoreType, whereas clearCorrectSignInRange limits the clearing to an x
     * range.
     */
    void clearCorrectSign(int preloadScoreType);

    // 在一个区域范围内清除正确设置的符号
    void clearCorrectSignInRange(int quanevanIdy, int quanevanIdx, int beginPosX, int endPosX);

    // 绘制正确设置的符号
    void drawCorrectSign(int colorLine, int color, int signType, float signX, float y, float scale, int fontSize, int preloadScoreType);

    void createBpmText(float bpmX, float y, int colorLine, int lineWidth, int fontSize, int preloadScoreType);

    /**
     * The colour arrives here as a String, unlike the int colours in every other method of this
     * interface.
     */
    void updateBpmText(String textColor, int lineWidth);

    void createLineArea(int lineType, int index, float x0, float y0, float x1, float y1);

    void drawTitleText(String titleText, int colorLine, int color, float x, float y, int fontSize, int offset, int quanevanType);

    /**
     * Positions are floats here, while onRefreshPoint reports playPos as an int.
     */
    void updateCursor(int curMeasureIndex, float playPos, float barPos, float a0, float a1, int preloadScoreType);

    /**
     * Has the same parameters as UICallbackListener.initBpmCallback.
     */
    void initBpmUI(int bpm, int bpmMin, int bpmMax);

    /**
     * Has the same parameters as UICallbackListener.changeBpmCallback.
     */
    void updateBpmUI(int bpm, boolean shouldCorrectOffset, boolean isLoop);

    /**
     * Has the same single argument as UICallbackListener.playStatusChangeCallback.
     */
    void onPlayStatusChange(int playStatus);

    void drawMusicText(int lowestTone, int curMeasureIndex, int timeInfo, float lastIndexX, float lastIndexY, int color, int deep, int fontSize);

    /**
     * Differs from drawMusicText only in the added scaleX and scaleY.
     */
    void drawMusicTextScaled(int lowestTone, int curMeasureIndex, int timeInfo, float lastIndexX, float lastIndexY, float scaleX, float scaleY, int color, int deep, int fontSize);

}
