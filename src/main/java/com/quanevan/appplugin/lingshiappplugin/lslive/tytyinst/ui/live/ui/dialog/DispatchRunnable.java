package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog;

import api.ApiCallback;

import session.RefreshEvent;
import session.SessionState;
import session.SessionTask;

import pipeline.ObserverChain;
import pipeline.ObserverGroup;
import app.dispatch2.Step;

import dispatch.OutputCallback;

import lifecycle.ActivityLifecycleObserver;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.activity.ComponentActivity;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.O2MoreDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.core.observer.AbsTEduBoardCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager.WhiteBoardManger;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.items.LectureDataManager;
import com.quanevan.appplugin.lingshiappplugin.recorder.asr.TxAsrManage;
import com.quanevan.appplugin.lingshiappplugin.screen_capture.ScreenCaptureInteraction;
import com.quanevan.appplugin.lingshiappplugin.screen_capture.ScreenCaptureWriter;
import com.quanevan.appplugin.lingshiappplugin.screen_record.ScreenRecorderService;
import com.quanevan.appplugin.lingshiappplugin.share.OnekeyShare;
import com.quanevan.inst.klxt.MainActivity;
import com.tencent.aai.model.AudioRecognizeRequest;

import processing.DeviceChangeListener;
import processing.PendingTask;
import processing.RefreshListener;
import processing.SurfaceReleaseCallback;
import processing.SurfaceStep;

import gl.GlChecks;

import navigation.BackHandler;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;

import events.ProcessorEvent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import video.RecordEvent;
import video.RecordingSession;
import video.StateObserver;
import video.StepRunner;
import video.VideoRecorder;
import video.VideoSourceState;

import processor.EventProcessor;

import org.apache.tika.parser.external.ExternalParser;
import org.apache.tika.pipes.async.AsyncProcessor;
import org.apache.tika.pipes.pipesiterator.TotalCounter;

import encoder.EncoderHandle;

import app.codec.Logger2;

import permissions.PermissionsListener;

import executors.ForwardingExecutor;
import executors.SerialExecutor;

import render.SurfaceRenderer;

import function.ResultConsumer;

import dualsurface.DualSurfaceCallback;
import dualsurface.DualSurfaceProcessor;
import dualsurface.DualSurfaceRenderer;

import config.ConfigSet;

import state.StateCallback;

/**
 * Posts one of many unrelated deferred calls as a single Runnable type. kind picks the call, and
 * target and argument must be the exact types that case casts them to, or run throws
 * ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The parameter order is target, argument, then kind, which differs from the order the fields
     * are declared in.
     */
    public DispatchRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Object argument = this.argument;
        Object target = this.target;
        // kind selects which deferred action runs with target and argument
        switch (kind) {
            case 0:
                CourseHistoryDialog.uploadCapturedFile((CourseHistoryDialog) target, (String) argument);
                return;
            case 1:
                TEduBoardPresenter.onErrorRetryCallback((TEduBoardPresenter) target, (AbsTEduBoardCallback) argument);
                return;
            case 2:
                WhiteBoardManger.bindController((WhiteBoardManger) target, (LiveTeaController) argument);
                return;
            case 3:
                LectureDataManager.loadWithContext((LectureDataManager) target, (Context) argument);
                return;
            case 4:
                TxAsrManage.runNextAsrRequest((TxAsrManage) target, (AudioRecognizeRequest) argument);
                return;
            case 5:
                ScreenRecorderService.bindAndStart((Activity) target, (ServiceConnection) argument);
                return;
            case 6:
                OnekeyShare.shareWithContext((OnekeyShare) target, (Context) argument);
                return;
            case 7:
                MainActivity.onFlutterViewPosted((MainActivity) target, (FlutterView) argument);
                return;
            case 8:
                com.meizu.cloud.pushsdk.b.a_2.a((com.meizu.cloud.pushsdk.b.a_2) target, (Context) argument);
                return;
            case 9:
                {
                    // target may be null here. A null sink only logs a warning, and the event map
                    // is dropped.
                    HashMap map = (HashMap) argument;
                    EventChannel.EventSink sink = (EventChannel.EventSink) target;
                    if (sink != null) {
                        sink.success(map);
                    } else {
                        Log.w("ffmpeg-kit-flutter",
                                String.format("ResultHandler can not send event %s on a null event sink.", map));
                    }
                    return;
                }
            case 10:
                ((ActivityPluginBinding) target).removeRequestPermissionsResultListener((PermissionsListener) argument);
                return;
            case 11:
                {
                    ((DeviceChangeListener) target).pendingTasks.add((PendingTask) argument);
                    return;
                }
            case 12:
                {
                    DeviceChangeListener processor = (DeviceChangeListener) target;
                    SerialExecutor executor = processor.executor;
                    RefreshListener output = (RefreshListener) argument;
                    // The surface is both registered with the renderer and stored in
                    // outputSurfaces under this output, so both places refer to the same Surface.
                    Surface surface = output.getSurface(executor, new OutputCallback(processor, output, 2));
                    processor.renderer.registerOutputSurface(surface);
                    processor.outputSurfaces.put(output, surface);
                    return;
                }
            case 13:
                {
                    DeviceChangeListener processor = (DeviceChangeListener) target;
                    // inputCount is incremented before the GL checks run.
                    processor.inputCount++;
                    SurfaceRenderer renderer = processor.renderer;
                    // The renderer must be initialized and this must run on its GL thread before a
                    // SurfaceTexture is built on its texture id.
                    GlChecks.checkFlag((AtomicBoolean) renderer.initialized, true);
                    GlChecks.checkThread((Thread) renderer.glThread);
                    int textureId = renderer.textureId;
                    SurfaceTexture texture = new SurfaceTexture(textureId);
                    SessionTask request = (SessionTask) argument;
                    Size size = request.size;
                    // The default buffer size follows the request. For example, a 1280x720 request
                    // gives a 1280x720 buffer.
                    texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                    Surface surface = new Surface(texture);
                    O2MoreDispatcher listener = new O2MoreDispatcher(processor,
                            request, 27);
                    SerialExecutor executor = processor.executor;
                    request.setInfoListener(executor, listener);
                    // The release callback is handed the processor, the request, and the texture
                    // and surface created here.
                    request.provideSurface(surface, executor, new SurfaceReleaseCallback(processor, request, texture, surface));
                    texture.setOnFrameAvailableListener(processor, processor.handler);
                    return;
                }
            case 14:
                {
                    RefreshListener output = (RefreshListener) target;
                    // getClass() is called only so that a null output throws NullPointerException
                    // here.
                    output.getClass();
                    ((ResultConsumer) ((AtomicReference) argument).get()).accept(new RefreshEvent(output));
                    return;
                }
            case 15:
                {
                    DualSurfaceProcessor processor = (DualSurfaceProcessor) target;
                    processor.inputCount++;
                    SessionTask request = (SessionTask) argument;
                    DualSurfaceRenderer renderer = processor.renderer;
                    GlChecks.checkFlag((AtomicBoolean) renderer.initialized, true);
                    GlChecks.checkThread((Thread) renderer.glThread);
                    boolean primary = request.primary;
                    // Primary requests use the primary texture id, and all other requests use the
                    // secondary one.
                    int textureId = primary ? renderer.primaryTextureId : renderer.secondaryTextureId;
                    SurfaceTexture texture = new SurfaceTexture(textureId);
                    Size size = request.size;
                    texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                    Surface surface = new Surface(texture);
                    DualSurfaceCallback callback = new DualSurfaceCallback(processor, texture, surface);
                    request.provideSurface(surface, processor.executor, callback);
                    // Only the secondary texture gets a frame listener. The primary texture is
                    // only stored.
                    if (primary) {
                        processor.primaryTexture = texture;
                    } else {
                        processor.secondaryTexture = texture;
                        texture.setOnFrameAvailableListener(processor, processor.handler);
                    }
                    return;
                }
            case 16:
                {
                    DualSurfaceProcessor processor = (DualSurfaceProcessor) target;
                    SerialExecutor executor = processor.executor;
                    RefreshListener output = (RefreshListener) argument;
                    Surface surface = output.getSurface(executor, new OutputCallback(processor, output, 3));
                    processor.renderer.registerOutputSurface(surface);
                    processor.outputSurfaces.put(output, surface);
                    return;
                }
            case 17:
                {
                    int ignored = ComponentActivity.a;
                    ComponentActivity activity = (ComponentActivity) target;
                    BackHandler backHandler = (BackHandler) argument;
                    activity.getLifecycle().addObserver(new ActivityLifecycleObserver(backHandler, activity, 2));
                    return;
                }
            case 18:
                ScreenCaptureInteraction.sendOnChannel((ScreenCaptureInteraction) target, (Map) argument);
                return;
            case 19:
                ScreenCaptureWriter.invokeStopWriting((ScreenCaptureWriter) target, (ScreenCaptureWriter.StopCallback) argument);
                return;
            case 20:
                {
                    Set set = new HashSet<>();
                    ConfigSet config = (ConfigSet) target;
                    // A null config is allowed and leaves the set empty.
                    if (config != null) {
                        set.addAll(config.entries);
                    }
                    ((StateCallback) ((SessionState) argument).callback).getClass();
                    return;
                }
            case 21:
                {
                    Runnable runnable = (Runnable) argument;
                    ApiCallback callback = (ApiCallback) target;
                    callback.getClass();
                    // complete() runs even if the runnable throws, so the callback is always
                    // finished.
                    try {
                        runnable.run();
                    } finally {
                        callback.complete();
                    }
                    return;
                }
            case 22:
                {
                    VideoRecorder recorder = (VideoRecorder) target;
                    // The field is overwritten before the comparison, so it holds the newest state
                    // even when nothing changed.
                    VideoSourceState previousState = recorder.videoSourceState;
                    VideoSourceState newState = (VideoSourceState) argument;
                    recorder.videoSourceState = newState;
                    if (previousState != newState) {
                        Logger2.debug("Recorder", "Video source has transitioned to state: " + newState);
                        // With no current session, a pending retry is cancelled and dropped and
                        // the pipeline is reset. With a session, the source is marked inactive and
                        // a recording that has not yet stopped is stopped.
                        if (newState == VideoSourceState.INACTIVE) {
                            if (recorder.currentSession == null) {
                                androidx.recyclerview.widget.q_2 pendingRetry = recorder.pendingRetry;
                                if (pendingRetry != null) {
                                    // The cancel steps run only while the flag is unset, and the
                                    // flag is set first, so they happen at most once per retry.
                                    if (!pendingRetry.b) {
                                        pendingRetry.b = true;
                                        Future future = (ScheduledFuture) pendingRetry.f;
                                        if (future != null) {
                                            // cancel(false) does not interrupt a task that is
                                            // already running.
                                            future.cancel(false);
                                            pendingRetry.f = null;
                                        }
                                    }
                                    recorder.pendingRetry = null;
                                }
                                recorder.resetPipeline(false);
                            } else {
                                recorder.sourceInactive = true;
                                RecordingSession recording = recorder.activeRecording;
                                if (recording != null && !recording.stopped) {
                                    recorder.stopRecording(recording, 4, null);
                                }
                            }
                        } else if (newState == VideoSourceState.ACTIVE_NON_STREAMING) {
                            Future timeout = recorder.sourceTimeoutFuture;
                            // The encoder is signalled only if this call itself cancelled a
                            // still-pending timeout. A timeout that already ran or was cancelled
                            // earlier signals nothing.
                            if (timeout != null && timeout.cancel(false)) {
                                EncoderHandle encoder = recorder.videoEncoder;
                                if (encoder != null) {
                                    VideoRecorder.signalEncoder(encoder);
                                }
                            }
                        }
                    } else {
                        // A repeated state is only logged, and no transition work is done.
                        Logger2.debug("Recorder", "Video source transitions to the same state: " + newState);
                    }
                    return;
                }
            case 23:
                {
                    Runnable runnable = (Runnable) argument;
                    ((ForwardingExecutor) target).execute(runnable);
                    return;
                }
            case 24:
                ((RecordingSession) target).eventListener.accept((RecordEvent) argument);
                return;
            case 25:
                {
                    StepRunner runner = (StepRunner) target;
                    Step current = runner.currentStep;
                    // This compares by identity, so only the step that is still current advances
                    // the runner. A finish reported for an older step is ignored.
                    if ((SurfaceStep) argument == current) {
                        runner.onStepFinished();
                    }
                    return;
                }
            case 26:
                {
                    StateObserver observer = (StateObserver) target;
                    observer.getClass();
                    ObserverGroup group = (ObserverChain) argument;
                    ((ArrayList) group.parent.observers).remove(observer);
                    group.activeObservers.remove(observer);
                    return;
                }
            case 27:
                ((EventProcessor) target).process((ProcessorEvent) argument);
                return;
            case 28:
                ExternalParser.b((Process) target, (InputStream) argument);
                return;
            // Any kind outside 0 to 28 falls through to the AsyncProcessor call.
            default:
                AsyncProcessor.a((AsyncProcessor) target, (TotalCounter) argument);
                return;
        }
    }
}
