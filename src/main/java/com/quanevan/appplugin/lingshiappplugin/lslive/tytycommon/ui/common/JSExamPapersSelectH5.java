/*
 * Relays fifteen actions from a WebView page to native code, with one JavaScript-callable method
 * for each listener method of the same name and arguments. Thirteen of them pass along a single
 * page string, while onGoBack and exercisesBack pass nothing. The listener is final and set once
 * in the constructor, so the receiver cannot change after the object is registered with the
 * WebView. Every method checks for null before forwarding.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.webkit.JavascriptInterface;

/**
 * 预习异步回调
 */

public class JSExamPapersSelectH5 extends QPWebJsInterface {

    /**
     * Final, yet it may still be null. Every bridge method checks it before forwarding, so a null
     * listener makes the whole object a silent sink.
     */
    private final onBtnClickListener listener;

    public JSExamPapersSelectH5(onBtnClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * The declaration order here differs from the bridge methods below. Matching is by name only,
     * and the page must call these exact, case-sensitive names.
     */
    public interface onBtnClickListener
    {
        void exercisesComplete(String page);
        void examDoExercise(String page);
        void exercisesAssignToStudent(String page);
        void onGoBack();
        void previewQuestion(String page);  //预览题目
        void exercisesQuestionComplete(String page);  //完成预览
        void exercisesAssignToClass(String page);   //布置给班级
        void exercisesQuestionBack(String page);  //预览题目单题确定返回
        void examAssignToStudent(String page);
        void examAssignToClass(String page);   //布置给班级 考试
        void goQuestionList(String page);  //题目列表
        void amendExamAssignClickItem(String page);   //布置给班级 考试
        void exercisesDistribute(String page);   //分发了一些东西
        void exercisesBack();
        void amendQuestionComplete(String page);   //修改之后的题
    }

    /**
     * Called from JavaScript on the WebView's bridge thread, not the main thread. The listener
     * must post any view changes itself.
     */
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

    /**
     * The exam methods forward exactly like the exercises assignment pair, passing the raw string.
     * Any difference between them is left to the page's data and the listener.
     */
    @JavascriptInterface
    public  void  examAssignToStudent(String page){
        if(listener !=null){
            listener.examAssignToStudent(page);
        }
    }
    @JavascriptInterface
    public  void  examAssignToClass(String page){
        if(listener !=null){
            listener.examAssignToClass(page);
        }
    }
    @JavascriptInterface
    public  void  goQuestionList(String page){
        if(listener !=null){
            listener.goQuestionList(page);
        }
    }
    @JavascriptInterface
    public  void  amendExamAssignClickItem(String page){
        if(listener !=null){
            listener.amendExamAssignClickItem(page);
        }
    }
    @JavascriptInterface
    public  void  exercisesDistribute(String page){
        if(listener !=null){
            listener.exercisesDistribute(page);
        }
    }
    @JavascriptInterface
    public  void  exercisesComplete(String page){
        if(listener !=null){
            listener.exercisesComplete(page);
        }
    }

    @JavascriptInterface
    public  void  exercisesBack(){
        if(listener !=null){
            listener.exercisesBack();
        }
    }
    @JavascriptInterface
    public  void  examDoExercise(String page){
        if(listener !=null){
            listener.examDoExercise(page);
        }
    }
    /**
     * If the page calls a name that is not defined in this class, the call fails on the JavaScript
     * side and nothing reaches the listener.
     */
    @JavascriptInterface
    public void amendQuestionComplete(String page){
        if (listener != null){
            listener.amendQuestionComplete(page);
        }
    }
}
