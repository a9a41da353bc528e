/*
 * Relays seven button actions from a WebView page to native code. Each @JavascriptInterface method
 * hands its page string, or nothing, to the same-named method of the listener passed to the
 * constructor. The string is forwarded untouched, with no parsing or validation here. A null
 * listener turns every call into a no-op.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.webkit.JavascriptInterface;

/**
 * 预习异步回调
 */

public class JSExamPapersSelectDetailH5 extends QPWebJsInterface {

    /**
     * Not final, but only the constructor assigns it, so it stays the same for the object's whole
     * life.
     */
    private onBtnClickListener listener;

    public JSExamPapersSelectDetailH5(onBtnClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * Implementations are called from the WebView's JavaScript bridge thread. exercisesBack and
     * onGoBack carry no data; the other five receive the page's string as-is.
     */
    public interface onBtnClickListener
    {
        void exercisesBack();
        void onGoBack();
        void previewQuestion(String page);  //预览题目
        void exercisesQuestionComplete(String page);  //完成预览
        void exercisesAssignToStudent(String page);  //布置给学生
        void exercisesAssignToClass(String page);   //布置给班级
        void exercisesQuestionBack(String page);  //预览题目单题确定返回
    }

    /**
     * Only methods with this annotation are reachable from JavaScript on API 17 and above, so each
     * new listener action needs a matching annotated method here.
     */
    @JavascriptInterface
    public void exercisesBack() {
        if (listener != null)
        {
            listener.exercisesBack();
        }
    }

    @JavascriptInterface
    public void  onGoBack(){
        if(listener != null){
            listener.onGoBack();
        }
    }
    @JavascriptInterface
    public void previewQuestion(String page){
        if(listener != null){
            listener.previewQuestion(page);
        }
    }
    @JavascriptInterface
    public void exercisesQuestionComplete(String page){
        if(listener != null){
            listener.exercisesQuestionComplete(page);
        }
    }
    @JavascriptInterface
    public  void  exercisesAssignToStudent(String page){
        if(listener !=null){
            listener.exercisesAssignToStudent(page);
        }
    }
    @JavascriptInterface
    public  void  exercisesAssignToClass(String page){
        if(listener !=null){
            listener.exercisesAssignToClass(page);
        }
    }
    @JavascriptInterface
    public void exercisesQuestionBack(String page){
        if(listener != null){
            listener.exercisesQuestionBack(page);
        }
    }
}
