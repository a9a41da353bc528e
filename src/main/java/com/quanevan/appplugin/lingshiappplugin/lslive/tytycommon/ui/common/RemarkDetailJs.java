/*
 * Same four-call bridge as PreviewReportJs: close, share, play and preview are forwarded from
 * script to a RemarkDetailJsInterface, and each call is ignored when the listener is null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.webkit.JavascriptInterface;

public class RemarkDetailJs {
    private RemarkDetailJsInterface commentAndroid;

    public RemarkDetailJs(RemarkDetailJsInterface commentAndroid){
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
     * The JSON string is handed over unparsed, so the listener must cope with empty or malformed
     * text.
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


    public interface RemarkDetailJsInterface{
        public void closeForAndroid();
        public void shareForAndroid();
        public void onPlayForAndroid(String json);
        public void previewForAndroid(String json);
    }
}
