/*
 * Passes a page string and a title from JavaScript in a WebView to the listener given at
 * construction, unchanged.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.webkit.JavascriptInterface;

/**
 * 样章展示
 */
public class JSCurriculumBoard {

    /**
     * 课程展示黑板
     */
    private iJSCurriculumBoardListener mListener;

    public JSCurriculumBoard(iJSCurriculumBoardListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 更新课程绘本、标题
     *
     */
    @JavascriptInterface
    public void updatePages(String ppt,String title ){

        // With a null listener the call from the page is dropped without error, and nothing in
        // this class can attach a listener later.
        if (mListener != null)
            mListener.updatePages(ppt, title);
    }

    public interface iJSCurriculumBoardListener {
        public void updatePages(String courseBoard_pages,String courseBoard_title);
    }
}
