package app.syroro.callbacks;

import tasks.FailureListener;
import tasks.MainThreadExecutors;
import tasks.PendingTask;
import tasks.SuccessListener;

import futures.Completer;
import futures.SurfaceCallback;

import camera.CameraDescription;
import camera.SessionTask;
import camera.SyncRunnable;
import camera.TransformationListener;

import app.dispatch2.CameraInfoSource;
import app.dispatch2.ContentRef;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.util.Size;
import android.view.Surface;
import android.view.View;

import androidx.camera.view.PreviewView;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDKCallback;

import com.google.android.gms.common.api.Status;
import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2BListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CourseLessonRecordResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseStructModuleResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ForeignTeachListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareCountResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.UserLecturesDateResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.BookProgressArguBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.CourseDetailV3;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LectureLiveContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SV2Room;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SourceHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.iILLoadBitmapListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ModuleEmptyDataChecker;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.UpdateShareCount;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.CoursewareCollectContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.Oxford.helper.OpwCourseDataHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.helper.CoursewareHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.IO2MTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.LiveO2MoreTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveCourseHistoryDetailManage;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveForestallTeaManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveRandomManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveBundleData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.LiveViewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.InnerCoursewareSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.SchoolCommonCourseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.SchoolCommonMusicSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.items.LectureDataManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectOpwCourseActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectAgcGroupsSubview;
import com.quanevan.appplugin.lingshiappplugin.native_channel.native_window.ShowNativeWindowCommand;
import com.quanevan.appplugin.lingshiappplugin.share.OnekeyShareThemeImpl;
import com.quanevan.appplugin.lingshiappplugin.share.sdk.PlatformPage;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import encoding.EncoderSessionState;

import encoder.EncoderConfigException;
import encoder.EncoderInputSource;
import encoder.EncoderSettings;
import encoder.MediaCodecEncoder;
import encoder.SurfaceInputSource;

import app.codec.DirectExecutors;
import app.codec.Logger2;

import previewimpl.CaptureResultCallback;
import previewimpl.PreviewImplementation;
import previewimpl.SurfaceViewPreview;

import nativewindow.WindowRequest;

import remotemodels.RemoteModelSpec;
import modelmanagement.ModelManager;
import apierrors.ApiError;
import apierrors.ResolvableError;
import locationerrors.ErrorCode;
import locationerrors.ErrorListener;
import locationclient.FusedLocationProvider;
import checks.Equality;
import videosession.EncoderSession;
import handlers.SessionFutureCallback;
import executors.SerialExecutor;

/**
 * One object stands in for many callback interfaces. kind picks the target, and first, second and
 * third hold that target's captured arguments. Their types depend on kind, so a mismatch only
 * fails as a ClassCastException when the callback fires.
 */
public final class CallbackRouter implements SuccessListener, DefaultTrackSelector.TrackInfo.Factory, onServiceListener,
        MInputDialog.MInputDialogListener, MDialog.OnClickListener, LiveCallback.RemoteEnterRoomCallback,
        iILLoadBitmapListener, iAsyncCallP2Listener, ShareSDKCallback, FailureListener, SurfaceCallback, TransformationListener {

    // Each callback forwards to the static handler selected by kind.
    @Override
    public void OnAcceptClick(String text) { // MInputDialogListener
        // Kinds 4 and 15 to 17 are listed. Any other kind, including unexpected ones, is treated
        // as the SelectAgcGroupsSubview search. The entered text is passed on unchanged.
        switch (kind) {
            case 4: CoursewareCollectContentSubview.applySearch((CoursewareCollectContentSubview) first, (ColorFiltButton) second, (ColorFiltButton) third, text); return;
            case 15: InnerCoursewareSubview.onSearchKeyEntered((InnerCoursewareSubview) first, (ColorFiltButton) second, (iAsyncCallListener) third, text); return;
            case 16: SchoolCommonCourseSubview.applySearchKey((SchoolCommonCourseSubview) first, (ColorFiltButton) second, (iAsyncCallListener) third, text); return;
            case 17: SchoolCommonMusicSubview.applySearchKey((SchoolCommonMusicSubview) first, (ColorFiltButton) second, (iAsyncCallListener) third, text); return;
            default: {
                ColorFiltButton targetButton = (ColorFiltButton) second;
                ColorFiltButton originButton = (ColorFiltButton) third;
                SelectAgcGroupsSubview.searchAndSwitchButtons((SelectAgcGroupsSubview) first, targetButton, originButton, text); return; }
        }
    }

    /**
     * Final and set only in the constructor, so the routing of an instance never changes after
     * creation.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * No checks here; null or wrongly typed arguments go unnoticed until the matching callback
     * runs.
     */
    public CallbackRouter(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Clears the active stream state observer if it is still this one, then detaches it.
    public void abortCapture() {
        AtomicReference atomicReference = ((androidx.camera.view.d_2) first).a.g;
        androidx.camera.view.a_2 sessionCallback = (androidx.camera.view.a_2) second;
        // Retry only while the reference still holds this callback. If another callback has been
        // installed, the loop ends without setting IDLE, so the newer one's state is left alone.
        do {
            if (atomicReference.compareAndSet(sessionCallback, null)) {
                sessionCallback.b(PreviewView.c_2.IDLE);
                break;
            }
        } while (atomicReference.get() == sessionCallback);
        // cancel(false) lets a running task finish rather than interrupting it. The field is
        // cleared so a later abort does not cancel it again.
        Future future = sessionCallback.e;
        if (future != null) {
            future.cancel(false);
            sessionCallback.e = null;
        }
        ((ContentRef) third).getStateObservable().removeObserver(sessionCallback);
    }

    @Override
    public void onTransformationInfoUpdated(SyncRunnable obj) {
        androidx.camera.view.d_2 streamInfoMessage5 = (androidx.camera.view.d_2) first;
        Logger2.debug("PreviewView", "Preview transformation info updated. " + obj);
        boolean scaleByWidth = ((ContentRef) second).getCameraInfo().getLensFacing() == 0; // front-facing camera
        PreviewView previewView = streamInfoMessage5.a;
        Size resolution = ((SessionTask) third).resolution;
        androidx.camera.view.c_2 previewTransform = previewView.d;
        {
            Logger2.debug("PreviewTransform", "Transformation info set: " + obj + " " + resolution + " " + scaleByWidth);
            // All transform fields are copied before the recompute below, so it never sees a mix
            // of old and new values.
            previewTransform.b = obj.cropRect; previewTransform.c = obj.rotationDegrees; previewTransform.e = obj.targetRotation;
            previewTransform.a = resolution; previewTransform.f = scaleByWidth;
            previewTransform.g = obj.hasCameraTransform; previewTransform.d = obj.sensorToBufferTransform;
            // With targetRotation -1 the flag is always true. Otherwise it is true only when the
            // current implementation is a SurfaceViewPreview; a null implementation counts as
            // false.
            if (obj.targetRotation != -1) {
                PreviewImplementation implementation = previewView.b;
                if (implementation == null || !(implementation instanceof SurfaceViewPreview)) { previewView.e = false; }
                else previewView.e = true;
            } else { previewView.e = true; }
            // Must run last, after every field and the flag above are set.
            previewView.a();
        }
    }

    @Override
    public void onFinish(Object obj, Exception e) {
        // Kinds 2, 3, 5, 7, 8, 12, 14, 18 and 19 are listed and everything else goes to
        // SelectOpwCourseActivity_H. Casting a null response succeeds in Java, so error results
        // still reach the handler together with e.
        switch (kind) {
            case 2: {
                ForeignTeachListResponse foreignTeachListResponse = (ForeignTeachListResponse) obj;
                ModuleEmptyDataChecker.onForeignTeachListLoaded((ModuleEmptyDataChecker) first, (ModuleEmptyDataChecker.DataChangeNotify) second, (iAsyncCallListener) third, foreignTeachListResponse, e);
                return;
            }
            case 3: {
                ShareCountResponse shareCountResponse = (ShareCountResponse) obj;
                UpdateShareCount.onShareCountLoaded((UpdateShareCount) first, (Activity) second, (eContentType) third, shareCountResponse, e);
                return;
            }
            case 5: {
                CourseResponse courseResponse = (CourseResponse) obj;
                OpwCourseDataHelper.handleCoursesResponse((OpwCourseDataHelper) first, (BaseActivity) second, (iAsyncCallP2BListener) third, courseResponse, e);
                return;
            }
            case 7: {
                ServiceResponse serviceResponse = (ServiceResponse) obj;
                LiveO2MoreTeaController.callDoPlatformUpFinish((LiveO2MoreTeaController) first, (SLiveOnlineUser) second, (iAsyncCallListener) third, serviceResponse, e);
                return;
            }
            case 8: {
                CourseLessonRecordResponse courseLessonRecordResponse = (CourseLessonRecordResponse) obj;
                LiveCourseHistoryDetailManage.onLessonRecordLoaded((LiveCourseHistoryDetailManage) first, (Context) second, (LiveCourseHistoryDetailManage.SelectBookCallBackListener) third, courseLessonRecordResponse, e);
                return;
            }
            case 12: {
                CourseDetailV3 courseDetailV3 = (CourseDetailV3) obj;
                // Here first is a Context rather than the owning object, unlike the other cases.
                SLecture sLecture2 = (SLecture) second;
                LiveBundleData.onCourseDetailLoaded((Context) first, sLecture2, (iAsyncCallListener) third, courseDetailV3, e);
                return;
            }
            case 14: {
                UserLecturesDateResponse userLecturesDateResponse = (UserLecturesDateResponse) obj;
                TEduBoardPresenter.onSetWhiteBoardStatusResult((TEduBoardPresenter) first, (eOpenType) second, (onServiceListener) third, userLecturesDateResponse, e);
                return;
            }
            case 18: {
                // For this kind the listener is in second and the SourceHelper in third, the
                // reverse of the other cases.
                SourceHelper sourceHelper = (SourceHelper) third;
                LectureLiveContent lectureLiveContent = (LectureLiveContent) obj;
                LectureDataManager.onLiveContentLoaded((LectureDataManager) first, (iAsyncCallListener) second, sourceHelper, lectureLiveContent, e);
                return;
            }
            case 19: {
                ExerciseStructModuleResponse exerciseStructModuleResponse = (ExerciseStructModuleResponse) obj;
                SelectBookActivity_H.onAiSelfStudyRoomModules((SelectBookActivity_H) first, (String) second, (String) third, exerciseStructModuleResponse, e);
                return;
            }
            default: {
                CourseBookListResponse courseBookListResponse = (CourseBookListResponse) obj;
                SelectOpwCourseActivity_H.onChaptersLoaded((SelectOpwCourseActivity_H) first, (String) second, (String) third, courseBookListResponse, e);
                return;
            }
        }
    }

    @Override
    public void onSuccess(String str) {
        // Kind 9 goes to LiveForestallTeaManager and every other kind to LiveRandomManager. Both
        // take the same argument layout.
        switch (kind) {
            case 9: {
                SLiveOnlineUser sLiveOnlineUser = (SLiveOnlineUser) third;
                LiveForestallTeaManager.platformUpDone((LiveForestallTeaManager) first, (IO2MTeaController) second, sLiveOnlineUser, str);
                return;
            }
            default: {
                SLiveOnlineUser sLiveOnlineUser2 = (SLiveOnlineUser) third;
                LiveRandomManager.platformUpDone((LiveRandomManager) first, (IO2MTeaController) second, sLiveOnlineUser2, str);
                return;
            }
        }
    }

    /**
     * Ignores kind; this overload always forwards to ShowNativeWindowCommand.
     */
    @Override
    public void onFinish(Object obj, Object obj2) {
        SV2Room sV2Room = (SV2Room) obj;
        SLecture sLecture = (SLecture) obj2;
        ShowNativeWindowCommand.handleLiveRoomReady((ShowNativeWindowCommand) first, (WindowRequest) second, (IAsyncCallP1Listener) third, sV2Room, sLecture);
    }

    // Kind 26 configures the video encoder; any other kind waits for a capture result.
    @Override
    public Object attachCompleter(Completer completer) {
        switch (kind) {
            case 26: {
                EncoderSession callback = (EncoderSession) first;
                SessionTask request = (SessionTask) second;
                EncoderSettings videoEncoderConfig = (EncoderSettings) third;
                try {
                    // May throw EncoderConfigException, which fails the completer below instead of
                    // propagating.
                    MediaCodecEncoder encoder = new MediaCodecEncoder((Executor) callback.executor, videoEncoderConfig, request.sessionType);
                    EncoderInputSource surfaceInput = encoder.input;
                    // Stored on the session before the input type is checked, so it stays set even
                    // when the completer fails with the AssertionError.
                    callback.encoder = encoder;
                    if (!(surfaceInput instanceof SurfaceInputSource)) {
                        completer.setException(new AssertionError("The EncoderInput of video isn't a SurfaceInput."));
                    } else {
                        Surface mediaCodecInput = ((SurfaceInputSource) surfaceInput).getSurface();
                        callback.activeSurface = mediaCodecInput;
                        Logger2.debug("VideoEncoderSession", "provide surface: " + mediaCodecInput);
                        SessionFutureCallback futureCallback = new SessionFutureCallback(callback, 5);
                        // The surface is handed over before the state becomes READY and before the
                        // completer is set, so the encoder is never reported ready without an
                        // input surface.
                        request.provideSurface(mediaCodecInput, (SerialExecutor) callback.sequentialExecutor, futureCallback);
                        callback.state = EncoderSessionState.READY;
                        completer.set((MediaCodecEncoder) callback.encoder);
                    }
                } catch (EncoderConfigException e) {
                    Logger2.error("VideoEncoderSession", "Unable to initialize video encoder.", e);
                    completer.setException(e);
                }
                // The returned string only labels the future for debugging.
                return "ConfigureVideoEncoderFuture " + callback;
            }
            default: {
                CameraDescription request = (CameraDescription) second;
                // Added to the caller's list before registration, so the list holder can track the
                // callback before any result arrives.
                CaptureResultCallback frameCallback = new CaptureResultCallback(completer, request);
                ((ArrayList) third).add(frameCallback);
                ((CameraInfoSource) request).addCaptureCallback(DirectExecutors.get(), frameCallback);
                return "waitForCaptureResult";
            }
        }
    }

    @Override
    public void onCallback(Object obj) {
        // Kind 23 receives a Boolean validity check; every other kind receives an array of
        // Platform objects.
        switch (kind) {
            case 23: {
                Boolean bool = (Boolean) obj;
                OnekeyShareThemeImpl.onClientValidChecked((OnekeyShareThemeImpl) first, (ShareSDKCallback) second, (Platform) third, bool);
                return;
            }
            default: {
                Platform[] platformArr = (Platform[]) obj;
                PlatformPage.onPlatformsLoaded((PlatformPage) first, (ArrayList) second, (ShareSDKCallback) third, platformArr);
                return;
            }
        }
    }

    /**
     * Ignores kind; first holds the selector parameters, second and third the two strings passed
     * through.
     */
    @Override
    public List create(int i, TrackGroup trackGroup, int[] iArr) {
        return DefaultTrackSelector.f((DefaultTrackSelector.Parameters) first, (String) second, (String) third, i, trackGroup, iArr);
    }

    @Override
    public void onFailure(Exception e) {
        FusedLocationProvider locationManager = (FusedLocationProvider) first;
        // Resolvable errors are handled first. Every other exception is cast to ApiError further
        // down, so any other type throws ClassCastException.
        boolean isSettingsApiException = e instanceof ResolvableError;
        ErrorListener locationCallback = (ErrorListener) third;
        if (isSettingsApiException) {
            Activity activity = (Activity) second;
            // Resolution needs an activity to start from; without one the failure is reported as
            // disabled services.
            if (activity == null) {
                locationCallback.onError(ErrorCode.locationServicesDisabled);
                return;
            }
            Status status = ((ResolvableError) e).status;
            // 6: the settings problem can be resolved by the user
            if (status.a != 6) {
                locationCallback.onError(ErrorCode.locationServicesDisabled);
                return;
            }
            try {
                int i = locationManager.requestCode;
                PendingIntent pendingIntent = status.c;
                // With no PendingIntent this returns without notifying the listener. When an
                // intent is started, its result comes back to the activity under requestCode.
                if (pendingIntent != null) {
                    Equality.checkNotNull(pendingIntent);
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), i, null, 0, 0, 0);
                    return;
                }
                return;
            } catch (IntentSender.SendIntentException unused) {
                locationCallback.onError(ErrorCode.locationServicesDisabled);
                return;
            }
        }
        int statusCode = ((ApiError) e).status.a;
        // 8502: settings change unavailable, request updates anyway
        if (statusCode != 8502) {
            locationCallback.onError(ErrorCode.locationServicesDisabled);
        } else {
            locationManager.requestUpdates(locationManager.locationOptions);
        }
    }

    /**
     * Ignores kind. A null Boolean throws NullPointerException on unboxing at the next assignment.
     */
    @Override
    public void onSuccess(Object obj) {
        ModelAvailabilityChecker newClientManager = (ModelAvailabilityChecker) first;
        Boolean isModelDownloaded = (Boolean) obj;
        boolean downloaded = isModelDownloaded;

        // A downloaded model is deleted and the Flutter result is answered from the task
        // listeners. Otherwise success is replied at once.
        if (downloaded) {
            MethodChannel.Result result = (MethodChannel.Result) third;
            ModelManager modelManager = newClientManager.modelManager;
            RemoteModelSpec mLRemoteModel = (RemoteModelSpec) second;

            PendingTask task = modelManager.forModelType(RemoteModelSpec.class).deleteDownloadedModel(mLRemoteModel);
            // The success listener is bound to the main thread; the failure listener is registered
            // without an explicit executor.
            task.addOnSuccessListener(MainThreadExecutors.MAIN_THREAD, new ResultCallback(result, 2));
            task.addOnFailureListener(new ResultCallback(result, 3));
        } else {
            MethodChannel.Result result = (MethodChannel.Result) third;
            result.success("success");
        }

    }

    @Override
    public void onClick(View view) {
        // Kind 6 confirms deleting a paper; every other kind forwards the finish-course click.
        switch (kind) {
            case 6: {
                CoursewareHelper.onDeletePaperConfirmed((Paper) first, (BaseActivity) second, (iAsyncCallListener) third, view);
                return;
            }
            default: {
                LiveViewHelper.forwardFinishCourseClick((LiveViewHelper) first, (LiveTeaController) second, (BookProgressArguBean) third, view);
                return;
            }
        }
    }

    /**
     * Ignores kind. first is unused apart from being passed on, and the latch is handed to the
     * handler along with the bitmap.
     */
    @Override
    public void onLoadBitmap(Bitmap bitmap) {
        CountDownLatch latch = (CountDownLatch) second;
        SLiveOnlineUser liveUser = (SLiveOnlineUser) third;
        LiveRandomManager.downloadImageLoaded((LiveRandomManager) first, latch, liveUser, bitmap);
    }
}
