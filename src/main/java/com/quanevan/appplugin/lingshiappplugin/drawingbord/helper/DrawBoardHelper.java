package com.quanevan.appplugin.lingshiappplugin.drawingbord.helper;

import com.google.gson.Gson;
import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.ImagePaths;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.bean.DrawBoardPageResult;

/**
 * Holds the Flutter caller of one drawing board page and answers it when the page ends.
 */
public class DrawBoardHelper {

    private static DrawBoardHelper instance;

    private IAsyncCallP1Listener<String> resultListener;

    public static synchronized DrawBoardHelper getInstance() {
        if (instance == null) {
            instance = new DrawBoardHelper();
        }
        return instance;
    }

    /**
     * A later page replaces the caller of an earlier one.
     */
    public void init(IAsyncCallP1Listener<String> listener) {
        resultListener = listener;
    }

    /**
     * Answers the caller once with the page result as JSON: the background, drawn and combined
     * image paths (null paths when the user left without saving).
     */
    public void resultData(ImagePaths imagePaths) {
        DrawBoardPageResult pageResult = new DrawBoardPageResult();
        pageResult.originImagePath = imagePaths.bgPath;
        pageResult.drawImagePath = imagePaths.layersPath;
        pageResult.mixImagePath = imagePaths.complexPath;
        IAsyncCallP1Listener<String> listener = resultListener;
        resultListener = null;
        if (listener != null) {
            listener.onFinish(new Gson().toJson(pageResult));
        }
    }
}
