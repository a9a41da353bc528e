/*
 * Relays fifteen button actions from a WebView page to native code. Each JavaScript-callable
 * method passes its argument unchanged to the same-named method of a single listener set in the
 * constructor. It declares the same fifteen callbacks as JSExamPapersSelectH5 but does not extend
 * QPWebJsInterface, so it inherits nothing from that class. A null listener makes every call a
 * no-op.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.webkit.JavascriptInterface;

/**
     * 习题 筛题页
     */
    public class JSExerciseNew {

        /**
         * Not final, yet only the constructor assigns it. This class has no setter, so the
         * listener cannot be swapped later.
         */
        private onBtnClickListener listener;

        public JSExerciseNew(onBtnClickListener listener)
        {
            this.listener = listener;
        }

        /**
         * This interface shares its method names with JSExamPapersSelectH5.onBtnClickListener, but
         * the two are distinct types. One object serves both classes only if it implements each
         * interface.
         */
        public interface onBtnClickListener
        {
            void onGoBack();
            void previewQuestion(String page);  //预览题目
            void exercisesQuestionComplete(String page);  //完成预览
            void exercisesDistribute(String page);   //分发了一些东西
            void exercisesBack();
            //习题
            void exercisesAssignToStudent(String page);  //布置给学生
            void exercisesAssignToClass(String page);   //布置给班级
            void exercisesQuestionBack(String page);  //预览题目单题确定返回
            //考试
            void examDoExercise(String page);
            void examAssignToStudent(String page);
            void examAssignToClass(String page);   //布置给班级 考试
            void goQuestionList(String page);  //题目列表
            void amendExamAssignClickItem(String page);   //布置给班级 考试
            //修改之后的题
            void amendQuestionComplete(String page);
            void exercisesComplete(String page); //布置考试
        }

        /**
         * Runs on the WebView's JavaScript bridge thread, so the listener must move any UI work to
         * the main thread.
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
         * The exam calls forward exactly like the exercise calls above. Any difference in meaning
         * lies in the page's string and in the listener.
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

        /**
         * The only call here besides onGoBack that carries no argument. The listener receives it
         * with no context about the page's state.
         */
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
         * A page call to any name absent from this class fails in JavaScript and never reaches the
         * listener.
         */
        @JavascriptInterface
        public void amendQuestionComplete(String page){
            if (listener != null){
                listener.amendQuestionComplete(page);
            }
        }
    }
