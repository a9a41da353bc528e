/*
 * Bridges an exercise page in a WebView to native code through two optional listeners. Each
 * JavaScript-callable method forwards to exactly one of them. Navigation, submission, exercise
 * sharing, image URL, load and answer-record calls go to the basic listener. Teacher, media
 * capture, assignment, report and wrong-book sharing, basket and update calls go to the extended
 * one. The three constructors set the basic listener, both listeners, or only the extended one,
 * and a listener left null turns its group of calls into silent no-ops. All arguments pass through
 * as raw strings, with no parsing in this class.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.webkit.JavascriptInterface;

/**
 * 做题记录
 */
public class JSExercise {

    /**
     * 解答记录
     */
    private iJSExerciseListener mListener;

    /**
     * Null when the constructor that takes only the basic listener is used. In that case every
     * extended call below is dropped.
     */
    private iJSExerciseExtendListener mExtendListener;

    /**
     * Twelve callbacks. Only mListener receives them, and only when it is non-null.
     */
    public interface iJSExerciseListener {
        public void closes();   //关闭页面
        public void onGoBack(); //返回
        public void onSumbitBack();//提交返回
        public void onSubmit(String solvent); //提交
        public void onShare(String exercise); //分享
        public void makeSolvent(String exerciseId, String solventType, String data, String score, String answers);
        public void makeSolventNew(String solvent);
        public void getSolvent(String exerciseId, String type);
        public void getSolventNew(String solvent);
        public void webLoadSuccess();
        public void saveImgUrl(String imgUrl);
        public void goWrongBook();
    }
    //额外的
    public interface iJSExerciseExtendListener {
        /**
         * This is the only method with a default body, so implementers may leave it out. The
         * bridge still forwards to it, and the call does nothing unless the method is overridden.
         */
        default void selfMakeRevision(String json){}
        void teacherClickBackHome();
        void teacherClickMistakes();
        void needUserUpdateApp();
        void basketCount(String data);
        void goShareReport(String url);
        void shareWrongBook(String createPersonUserId);
        void wrongBookStudentShare(String url);
        void taskCheckTextbook(String data);
        //发布作业
        void examAssignToStudent(String dataStr);
        void examAssignToClass(String dataStr);
        //打开手机文件夹，视频和照片
        void getSelfFilesAboutPhoto();  //相册
        void getSelfFilesAboutVideo();  //视频
        void selectImageWithBase64();     //选图
        void takeImageWithBase64();


        //手机录音
        void getSelfMediasRecordAudio();
        //结束录音
        void stopSelfMediasRecordAudio();

        //打开相机拍摄图片
        void getSelfMediasRecordPhoto();
        void getSelfMediasRecordVideo();

    }

    /**
     * Leaves the extended listener null, so only the twelve basic calls can reach native code.
     */
    public JSExercise(iJSExerciseListener mListener) {
        this.mListener = mListener;
    }



    /**
     * The only constructor that wires both listener groups.
     */
    public JSExercise(iJSExerciseListener mListener, iJSExerciseExtendListener mExtendListener) {
        this.mListener = mListener;
        this.mExtendListener = mExtendListener;
    }

    /**
     * Leaves mListener null, so closes, onGoBack, submission, load and answer-record calls from
     * the page are dropped.
     */
    public JSExercise( iJSExerciseExtendListener mExtendListener) {
        this.mExtendListener = mExtendListener;
    }

    /**
     * 教师统计点返回主页
     */
    @JavascriptInterface
    public void teacherClickBackHome() {
        if (mExtendListener != null)
            mExtendListener.teacherClickBackHome();
    }
    /**
     * 教师点击错题列表
     */
    @JavascriptInterface
    public void teacherClickMistakes() {
        if (mExtendListener != null)
            mExtendListener.teacherClickMistakes();
    }
    /**
     * Pairs with getSelfMediasRecordAudio. This class keeps no recording state, so the start and
     * stop order is left entirely to the listener.
     */
    @JavascriptInterface
    public void stopSelfMediasRecordAudio(){
        if (mExtendListener != null)
            mExtendListener.stopSelfMediasRecordAudio();;
    }
    /**
     * 选图
     */
    @JavascriptInterface
    public void selectImageWithBase64() {
        if (mExtendListener != null)
            mExtendListener.selectImageWithBase64();
    }
    @JavascriptInterface
    public void takeImageWithBase64() {
        if (mExtendListener != null)
            mExtendListener.takeImageWithBase64();
    }
    /**
     * Reaches the interface's default no-op unless the listener overrides selfMakeRevision.
     */
    @JavascriptInterface
    public void selfMakeRevision(String json) {
        if (mExtendListener != null)
            mExtendListener.selfMakeRevision(json);
    }
    @JavascriptInterface
    public void getSelfMediasRecordAudio(){
        if (mExtendListener != null)
            mExtendListener.getSelfMediasRecordAudio();;
    }
    @JavascriptInterface
    public void getSelfFilesAboutPhoto(){
        if (mExtendListener != null)
            mExtendListener.getSelfFilesAboutPhoto();
    }
    @JavascriptInterface
    public void getSelfFilesAboutVideo(){
        if (mExtendListener != null)
            mExtendListener.getSelfFilesAboutVideo();
    }
    /**
     * 根据H5那边数据调用对应功能
     * @param exercises
     */
    @JavascriptInterface
    public void examAssignToStudent(String exercises){
        // The exercises string from the page is handed over whole, and the listener decides what
        // to do from its contents.
        if (mExtendListener != null)
            mExtendListener.examAssignToStudent(exercises);
    }
    @JavascriptInterface
    public void examAssignToClass(String exercises){
        if (mExtendListener != null)
            mExtendListener.examAssignToClass(exercises);
    }
    /**
     * 打开相机拍摄图片
     */
    @JavascriptInterface
    public void getSelfMediasRecordPhoto(){
        if (mExtendListener != null)
            mExtendListener.getSelfMediasRecordPhoto();
    }
    @JavascriptInterface
    public void getSelfMediasRecordVideo(){
        if (mExtendListener != null)
            mExtendListener.getSelfMediasRecordVideo();
    }
    //关闭页面
    @JavascriptInterface
    public void closes() {
        if (mListener != null)
            mListener.closes();
    }

    /**
     * Called on the WebView's bridge thread. Navigation such as closing an activity must be posted
     * to the main thread by the listener.
     */
    @JavascriptInterface
    public void onGoBack() {
        if (mListener != null)
            mListener.onGoBack();
    }
    @JavascriptInterface
    public void onSumbitBack() {
        if (mListener != null)
            mListener.onSumbitBack();
    }

    @JavascriptInterface
    public void onSubmit(String solvent) {

        if (mListener != null)
            mListener.onSubmit(solvent);
    }

    @JavascriptInterface
    public void onShare(String exercise) {
        if (mListener != null)
            mListener.onShare(exercise);
    }

    /**
     * The parameter names here differ from the listener's, but the arguments are passed by
     * position. cctContentId becomes exerciseId, solventId becomes solventType, and data, score
     * and answers keep their places.
     */
    @JavascriptInterface
    public void makeSolvent(String cctContentId, String solventId, String data, String score, String answers) {
        if (mListener != null)
            mListener.makeSolvent(cctContentId, solventId, data, score, answers);
    }

    @JavascriptInterface
    public void makeSolventNew(String solvent) {
        if (mListener != null)
            mListener.makeSolventNew(solvent);
    }
    @JavascriptInterface
    public void goWrongBook(){
        if(mListener != null){
            mListener.goWrongBook();
        }
    }

    /**
     * Uses the same positional mapping: cctContentId goes to exerciseId and solventId goes to
     * type.
     */
    @JavascriptInterface
    public void getSolvent(String cctContentId, String solventId) {
        if (mListener != null)
            mListener.getSolvent(cctContentId, solventId);
    }

    @JavascriptInterface
    public void getSolventNew(String solvent) {
        if (mListener != null)
            mListener.getSolventNew(solvent);
    }

    /**
     * Lets the page signal that it has finished loading. Without a basic listener this signal is
     * lost.
     */
    @JavascriptInterface
    public void webLoadSuccess() {
        if (mListener != null) {
            mListener.webLoadSuccess();
        }
    }

    @JavascriptInterface
    public void saveImgUrl(String imgUrl) {
        if (mListener != null) {
            mListener.saveImgUrl(imgUrl);
        }
    }

    /**
     * basketCount and the update, report and share calls below use mExtendListener, so they are
     * dropped when only the basic listener was supplied.
     */
    @JavascriptInterface
    public void basketCount(String data) {
        if (mExtendListener != null) {
            mExtendListener.basketCount(data);
        }
    }
    @JavascriptInterface
    public void needUserUpdateApp() {
        if (mExtendListener != null) {
            mExtendListener.needUserUpdateApp();
        }
    }

    @JavascriptInterface
    public void goShareReport(String url) {
        if (mExtendListener != null) {
            mExtendListener.goShareReport(url);
        }
    }

    @JavascriptInterface
    public void shareWrongBook(String createPersonUserId) {
        if (mExtendListener != null) {
            mExtendListener.shareWrongBook(createPersonUserId);
        }
    }

    @JavascriptInterface
    public void wrongBookStudentShare(String url) {
        if (mExtendListener != null) {
            mExtendListener.wrongBookStudentShare(url);
        }
    }

    /**
     * The data string is forwarded as-is. Any format it has is agreed between the page and the
     * listener.
     */
    @JavascriptInterface
    public void taskCheckTextbook(String data) {
        if (mExtendListener != null) {
            mExtendListener.taskCheckTextbook(data);
        }
    }
}
