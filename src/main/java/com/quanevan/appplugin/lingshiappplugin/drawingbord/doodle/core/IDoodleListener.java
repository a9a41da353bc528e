/*
 * Callbacks a doodle sends out: whether undo and redo are available, that the doodle is ready,
 * that saving finished (with image paths and a callback), and errors with a code and message.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.ImagePaths;

/**
 * 涂鸦事件监听
 */
public interface IDoodleListener {
    /**
     * 可以撤销/重做状态change回调
     */
    void onChange(boolean undoable, boolean redoable);

    /**
     * 涂鸦准备就绪回调
     * @param doodle Doodle对象
     */
    void onReady(IDoodle doodle);

    /**
     * 涂鸦编辑的数据保存完成
     */
    void onSaved(IDoodle doodle, ImagePaths imagePaths, Runnable callback);

    /**
     * 涂鸦出错
     */
    void onError(int errorCode, String msg);
    /**
     * The default body is empty, so only implementers that track the changed state need to
     * override it.
     */
    default void onChanged(boolean hasChanged) {}
}
