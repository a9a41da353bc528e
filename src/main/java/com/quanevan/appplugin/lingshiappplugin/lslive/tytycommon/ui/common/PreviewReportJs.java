/*
 * Exposes four script calls, close, share, play and preview, that mirror RemarkDetailJs and are
 * forwarded to a PreviewReportJsInterface. The two JSON arguments are passed on untouched, and
 * calls are ignored when the listener is null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.webkit.JavascriptInterface;

public class PreviewReportJs {
    private PreviewReportJsInterface commentAndroid;

    public PreviewReportJs(PreviewReportJsInterface commentAndroid){
        this.commentAndroid = commentAndroid;
    }

    @JavascriptInterface
    public void closeForAndroid(){
        if(commentAndroid!=null){
            commentAndroid.closeForAndroid();
        }
    }

    @JavascriptInterface
    public void shareForAndroid(){
        if(commentAndroid!=null){
            commentAndroid.shareForAndroid();
        }
    }

    /**
     * The JSON text is not parsed here, so the listener gets it exactly as script sent it,
     * including null or malformed input, and must handle it.
     */
    @JavascriptInterface
    public void onPlayForAndroid(String json){
        if(commentAndroid!=null){
            commentAndroid.onPlayForAndroid(json);
        }
    }

    @JavascriptInterface
    public void previewForAndroid(String json){
        if(commentAndroid!=null){
            commentAndroid.previewForAndroid(json);
        }
    }


    public interface PreviewReportJsInterface{
        public void closeForAndroid();
        public void shareForAndroid();
        public void onPlayForAndroid(String json);
        public void previewForAndroid(String json);
    }
}
