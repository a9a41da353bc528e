/*
 * Bridges three page script calls, setting a title and saving an image or a video by URL, to a
 * JSGeneralListener supplied by the host; each call is ignored when the listener is null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.webkit.JavascriptInterface;

public class JSGeneral {

    private JSGeneralListener mListener;

    public JSGeneral(JSGeneralListener listener){
        this.mListener = listener;
    }


    @JavascriptInterface
    public void setTitleForAndroid(String title){
        if(mListener!=null){
            mListener.setTitleForAndroid(title);
        }
    }

    @JavascriptInterface
    public void saveImageForAndroid(String url){
        if(mListener!=null){
            mListener.saveImageForAndroid(url);
        }
    }

    @JavascriptInterface
    public void saveVideoForAndroid(String url){
        if(mListener!=null){
            mListener.saveVideoForAndroid(url);
        }
    }





    public interface JSGeneralListener{
        public void setTitleForAndroid(String title);
        public void saveImageForAndroid(String url);
        public void saveVideoForAndroid(String url);
    }
}
