package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More;

import future.Completer;
import future.SurfaceCallback;

import surface.AcceptClickListener;
import surface.RenderParams;
import surface.SessionTask;
import surface.SyncRunnable;

import android.content.Context;
import android.view.View;

import app.dispatch2.DispatchRunnable;
import app.dispatch4.RunnableDispatcher;
import processor.DeviceChangeListener;
import app.dispatch5.MultiTaskRunnable;

import cn.sharesdk.framework.ShareSDKCallback;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.DiceArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AgcResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseStructPaperResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LectureBooksResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LiveContentResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LiveLectureResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.TabMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.X5WebviewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture.LivePublicStuController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveCourseHistoryDetailManage;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveDiceManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat.LiveChatManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.CreateOrUpdateFolderDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.InnerCoursewareSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.SchoolCommonCourseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.UpdateCoursewareCollectDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.AmuseLearnSelectSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.ExamChildNewSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.FolderMediaSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.LiveContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.OpwSelectSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectAgcGroupsSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectClassBookFolderSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectLectureBooksSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectLectureLessonsSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectMediaFolderFactory;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.WPSDocument;
import com.quanevan.appplugin.lingshiappplugin.recorder.SpeechEvaluatorProgram;
import com.quanevan.appplugin.lingshiappplugin.recorder.asr.TxResultCallBackListener;
import com.quanevan.appplugin.lingshiappplugin.recorder.mode.TxAsrBean;
import com.quanevan.appplugin.lingshiappplugin.share.sdk.PlatformPage;
import com.mob.tools.gui.MobViewPager;

import notifier.DeviceChangeNotifier;

import gl.FrameFormat;
import gl.GlUtil;

import render.GlRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One adapter implements many callback interfaces. caseIndex decides which static handler a
 * callback reaches, and target and arg are cast to the types that handler expects. The caller must
 * pair caseIndex with matching target and arg types. A mismatch surfaces only as a
 * ClassCastException when the callback fires, not at construction.
 */
public final class MultiCallbackAdapter implements onServiceListener, LiveCallback.EnterRoomCallback, X5WebviewHelper.x5WebViewLoadFinishListener, X5WebviewHelper.x5WebViewLoadFailListener, iGroupProgressListener, MInputDialog.MInputDialogListener, iPageDataRequester, TabMenu.iOnClickItemListener, TxResultCallBackListener, ShareSDKCallback, AcceptClickListener, SurfaceCallback {

    /**
     * Set once. The two renderer constructors fix it at 28 or 29; the generic constructor takes
     * any value.
     */
    public final int caseIndex;
    /**
     * Typed Object because its role depends on caseIndex. For 22 it is a Context, for 0 the
     * teacher controller, and in onRequesterData a String.
     */
    public final Object target;
    public final Object arg;

    /**
     * Renderer form: caseIndex 28 makes complete() post a DispatchRunnable through this listener.
     */
    public MultiCallbackAdapter(DeviceChangeListener target, RenderParams arg) {
        this.caseIndex = 28;
        Map map = Collections.EMPTY_MAP;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void OnAcceptClick(String string) {
        // Only 8 and 10 are named. Every other index goes to the group-name handler and casts
        // target to SelectAgcGroupsSubview.
        switch (this.caseIndex) {
            case 8:
                InnerCoursewareSubview.onCoursewareNameInput((InnerCoursewareSubview) this.target, (SCoursewares) this.arg, string);
                return;
            case 10:
                SchoolCommonCourseSubview.onPaperNameInput((SchoolCommonCourseSubview) this.target, (Paper) this.arg, string);
                return;
            default:
                SelectAgcGroupsSubview.onGroupNameInput((SelectAgcGroupsSubview) this.target, (ColorFiltButton) this.arg, string);
        }
    }

    @Override
    public void onSurfaceChanged(SyncRunnable syncRunnable) {
        // Ignores caseIndex and always casts target to DeviceChangeListener. Only instances built
        // with that listener may receive surface changes.
        DeviceChangeListener device = (DeviceChangeListener) this.target;
        // getClass() throws NullPointerException when target is null, so the call fails here
        // before any renderer state is read.
        device.getClass();
        // YUV is chosen only when the session options require it and the runnable supports it;
        // otherwise the format stays DEFAULT.
        FrameFormat frameFormat = FrameFormat.DEFAULT;
        if (((SessionTask) this.arg).options.requiresYuv() && syncRunnable.supportsYuv) {
            frameFormat = FrameFormat.YUV;
        }
        GlRenderer renderer = device.renderer;
        // The renderer must already be initialized and this must run on its GL thread. Both checks
        // run before any state changes.
        GlUtil.checkInitialized((AtomicBoolean) renderer.initialized, true);
        GlUtil.checkThread((Thread) renderer.glThread);
        // The program is reapplied only when the format actually changes, so repeated callbacks
        // with the same format do no GL work.
        if ((FrameFormat) renderer.frameFormat != frameFormat) {
            renderer.frameFormat = frameFormat;
            renderer.applyProgram(renderer.currentProgram);
        }
    }

    @Override
    public void finish() {
        // Ignores caseIndex: target must be a LiveDiceManager and arg a DiceArg.
        LiveDiceManager.onDiceLoadFinished((LiveDiceManager) this.target, (DiceArg) this.arg);
    }

    @Override
    public Object complete(Completer completer) {
        // 28 posts through the listener. Every other index, including 29, casts target to
        // DeviceChangeNotifier.
        switch (this.caseIndex) {
            case 28:
                DeviceChangeListener device = (DeviceChangeListener) this.target;
                device.getClass();
                Map map = Collections.EMPTY_MAP;
                RenderParams renderParams = (RenderParams) this.arg;
                // The work is posted rather than run inline. The completer is passed into the
                // posted task, and both branches return the same string.
                device.post(new DispatchRunnable(device, renderParams, completer), new RunnableDispatcher(3));
                return "Init GlRenderer";
            default:
                DeviceChangeNotifier device2 = (DeviceChangeNotifier) this.target;
                device2.getClass();
                Map map2 = Collections.EMPTY_MAP;
                RenderParams renderParams2 = (RenderParams) this.arg;
                device2.post(new MultiTaskRunnable(device2, renderParams2, completer), new RunnableDispatcher(3));
                return "Init GlRenderer";
        }
    }

    @Override
    public void onCallback(Object object) {

        // Ignores caseIndex; the callback result must be an ArrayList.
        PlatformPage.onPlatformListLoaded((PlatformPage) this.target, (MobViewPager) this.arg, (ArrayList) object);
    }

    @Override
    public void onClick(View view, int n) {

        // Passes the TabMenu held in arg together with the clicked view and position.
        SelectSubview.onTabItemClick((SelectSubview) this.target, (TabMenu) this.arg, view, n);
    }

    @Override
    public void onFinish(Object object, Exception exception) {
        // Only the listed indexes have their own branch. Any other value, including 28 and 29,
        // falls to default and casts target to WPSDocument, so a new service case needs its own
        // branch above default.
        switch (this.caseIndex) {
            case 0:

                LiveO2MoreTeaController.onServiceFinished((LiveO2MoreTeaController) this.target, (iAsyncCallListener) this.arg, (ServiceResponse) object, exception);
                return;
            case 2:

                LiveCourseHistoryDetailManage.onLessonsLoaded((LiveCourseHistoryDetailManage) this.target, (LiveCourseHistoryDetailManage.SelectBookCallBackListener) this.arg, (LessonResponse) object, exception);
                return;
            case 5:

                LiveChatManager.onChatServiceFinished((LiveChatManager) this.target, (iAsyncCallListener) this.arg, (ServiceResponse) object, exception);
                return;
            case 7:

                InnerCoursewareSubview.onAgcShareLoaded((InnerCoursewareSubview) this.target, (SShare) this.arg, (AgcResponse) object, exception);
                return;
            case 9:

                SchoolCommonCourseSubview.onAgcShareLoaded((SchoolCommonCourseSubview) this.target, (SShare) this.arg, (AgcResponse) object, exception);
                return;
            case 12:

                AmuseLearnSelectSubview.onPapersLoaded((AmuseLearnSelectSubview) this.target, (iArrayDataReceiver) this.arg, (PapersResponse) object, exception);
                return;
            case 13:

                ExamChildNewSubview.onExercisePaperLoaded((ExamChildNewSubview) this.target, (iArrayDataReceiver) this.arg, (ExerciseStructPaperResponse) object, exception);
                return;
            case 14:

                FolderMediaSubview.onPapersLoaded((FolderMediaSubview) this.target, (iArrayDataReceiver) this.arg, (PapersResponse) object, exception);
                return;
            case 15:

                LiveContentSubview.onLiveContentLoaded((LiveContentSubview) this.target, (iArrayDataReceiver) this.arg, (LiveContentResponse) object, exception);
                return;
            case 16:

                OpwSelectSubview.onCoursesLoaded((OpwSelectSubview) this.target, (iArrayDataReceiver) this.arg, (CourseResponse) object, exception);
                return;
            case 18:

                SelectClassBookFolderSubview.onPapersLoaded((SelectClassBookFolderSubview) this.target, (iArrayDataReceiver) this.arg, (PapersResponse) object, exception);
                return;
            case 19:

                SelectLectureBooksSubview.onPapersLoaded((SelectLectureBooksSubview) this.target, (iArrayDataReceiver) this.arg, (PapersResponse) object, exception);
                return;
            case 20:

                SelectLectureLessonsSubview.onLectureBooksLoaded((SelectLectureLessonsSubview) this.target, (iArrayDataReceiver) this.arg, (LectureBooksResponse) object, exception);
                return;
            case 22:

                // Here target is a plain Context, not a subview.
                SelectMediaFolderFactory.onPapersLoaded((Context) this.target, (iArrayDataReceiver) this.arg, (PapersResponse) object, exception);
                return;
            default:

                WPSDocument.onLectureLoaded((WPSDocument) this.target, (iAsyncCallListener) this.arg, (LiveLectureResponse) object, exception);
                return;
        }
    }

    @Override
    public void onLoadFailed(int n, String string) {

        // arg must be a String for this callback.
        LiveDiceManager.onDiceLoadFailed((LiveDiceManager) this.target, (String) this.arg, n, string);
    }

    @Override
    public void onProgress(String string, long l, long l2) {
        // 6 is the folder dialog; any other index goes to the collect dialog. The progress values
        // are passed on unchanged.
        switch (this.caseIndex) {
            case 6:

                CreateOrUpdateFolderDialog.onUploadProgress((CreateOrUpdateFolderDialog) this.target, (String) this.arg, string, l, l2);
                return;
            default:

                UpdateCoursewareCollectDialog.onUploadProgress((UpdateCoursewareCollectDialog) this.target, (String) this.arg, string, l, l2);
                return;
        }
    }

    @Override
    public void onRequesterData(int n, int n2, iArrayDataReceiver iArrayDataReceiver) {

        // Roles are reversed here: target holds a String and arg a Context. Both page arguments
        // are passed on unchanged.
        SelectMediaFolderFactory.requestFolderPage((String) this.target, (Context) this.arg, n, n2, iArrayDataReceiver);
    }

    @Override
    public void onResult(boolean bl) {

        LivePublicStuController.onRecDataResult((LivePublicStuController) this.target, (CourseIMRecData) this.arg, bl);
    }

    @Override
    public void onSuccess(int n, String string, TxAsrBean txAsrBean) {

        // The listener type comes from the common async_call package, not the lslive one imported
        // above. The two are distinct types, so arg must be the former.
        SpeechEvaluatorProgram.onAsrSuccess((SpeechEvaluatorProgram) this.target, (com.quanevan.appplugin.lingshiappplugin.common.async_call.iAsyncCallListener) this.arg, n, string, txAsrBean);
    }

    /**
     * Notifier form: caseIndex 29 makes complete() take the DeviceChangeNotifier branch.
     */
    public MultiCallbackAdapter(DeviceChangeNotifier target, RenderParams arg) {
        this.caseIndex = 29;
        Map map = Collections.EMPTY_MAP;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Generic form: the caller picks caseIndex and must supply target and arg of the types that
     * case casts to.
     */
    public MultiCallbackAdapter(Object target, Object arg, int caseIndex) {

        this.caseIndex = caseIndex;
        this.target = target;
        this.arg = arg;
    }
}
