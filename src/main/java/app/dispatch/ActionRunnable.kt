package app.dispatch

import app.actions.PendingAction
import app.camera.CaptureStartedTask
import app.camera.DeferredTask
import app.camera.ImageHolder
import app.capture.ProcessingRequest
import app.capture.TakePictureRequest
import app.codec.Logger2
import app.coroutines.CoroutineHelpers
import app.dispatch2.RegistryOwner
import app.imaging.FailureHandler
import app.impl.ScopeHolder
import app.impl.ScopeOwner
import app.overlay.OverlayHolder
import app.platformview.CameraPlatformView
import app.queue.TaskQueue
import app.recreate.ActivityRecreator
import app.recreate.RecreateCallbacks
import app.reference.RequestReference
import app.resources.AsyncCloser
import app.resources.CloseBlock
import app.runnables.IndexedTask
import app.tasks.IndexedPairTask
import app.ui.tasks.ScreenshotAction
import app.ui.tasks.ScreenshotState
import android.app.Activity
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.HandlerThread
import android.util.Log
import android.view.SurfaceView
import android.view.ViewGroup
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import com.bumptech.glide.request.FutureTarget
import com.hyphenate.chat.EMClient
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.customview.FocusEditText
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.AutoCancelToast
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.PermissionActivity
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ForegroundCallbacks
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.WebSaveFileUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.PublicMetrialSubview_H_V2
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveStuController
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/**
 * taskId picks the job, and target is cast to the type that job expects.
 */
class ActionRunnable(val target: Any?, val taskId: Int) : Runnable {

    /**
     * The middle argument is discarded; only target and taskId are kept.
     */
    constructor(target: Any?, ignored: Any?, taskId: Int) : this(target, taskId)

override fun run() {
    val taskId = this.taskId
    when (taskId) {
        0 -> (this.target as MainThreadResult).delegate.notImplemented()
        1 -> {
            val future = this.target as FutureTarget<*>
            // Cancelled targets are skipped. get() blocks until the load ends, and a failure goes
            // to FailureHandler instead of being thrown.
            if (!future.isCancelled) {
                try {
                    future.get()
                } catch (e: Exception) {
                    FailureHandler.handle(e)
                }
            }
        }
        2 -> {
            val state = (this.target as CameraPlatformView)
            val previewView = state.previewView
            // Only the first child is checked. Any other child type yields null, and that case is
            // logged.
            val surfaceView = previewView.getChildAt(0) as? SurfaceView
            val viewId = state.viewId

            if (surfaceView != null) {
                // setZOrderMediaOverlay places this surface above other non-overlay surfaces in
                // the window.
                surfaceView.holder.setFormat(PixelFormat.TRANSPARENT)
                surfaceView.setZOrderMediaOverlay(true)
                Log.d("CameraPlatformView", "SurfaceView settings applied for viewId $viewId.")
            } else {
                Log.e("CameraPlatformView", "Could not find SurfaceView inside PreviewView for viewId $viewId.")
            }
        }
        3 -> CoroutineHelpers.cancelScope((this.target as ScopeHolder).scope)
        4 -> CoroutineHelpers.cancelScope((this.target as ScopeOwner).scope)
        5 -> {
            (this.target as HandlerThread).quit()
            (this.target as HandlerThread).join(1000)
        }
        6 -> {
            (this.target as ExecutorService).shutdownNow()
            (this.target as ExecutorService).awaitTermination(1L, TimeUnit.SECONDS)
        }
        7 -> {
            (this.target as ArrayList<ExecutorService>).forEach(ExecutorService::shutdownNow)
            val executors = this.target as ArrayList<ExecutorService>
            executors.forEach {
                it.awaitTermination(1L, TimeUnit.SECONDS)
            }
        }
        8 -> {
            val activity: Activity = this.target as Activity
            // A finishing activity is never recreated.
            if (!activity.isFinishing) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    activity.recreate()
                } else {
                    val sdk = Build.VERSION.SDK_INT
                    // On API 26/27 the activity is relaunched through the main thread object.
                    val isApi26or27 = sdk == 26 || sdk == 27
                    val relaunchMethod = ActivityRecreator.requestRelaunchMethod
                    var recreated = false
                    // The relaunch path needs the relaunch method on API 26/27 and one
                    // perform-stop method. Otherwise it falls through to a plain recreate().
                    if ((!isApi26or27 || relaunchMethod != null) &&
                        (ActivityRecreator.performStopLegacyMethod != null || ActivityRecreator.performStopMethod != null)) {
                        try {
                            val token = ActivityRecreator.tokenField.get(activity)
                            val mainThread = if (token != null) ActivityRecreator.mainThreadField.get(activity) else null
                            if (token != null && mainThread != null) {
                                val application = activity.application
                                val callbacks = RecreateCallbacks(activity)
                                application.registerActivityLifecycleCallbacks(callbacks)
                                val handler = ActivityRecreator.mainHandler
                                handler.post(IndexedTask(callbacks, token, 5))
                                try {
                                    if (isApi26or27) {
                                        relaunchMethod!!.invoke(mainThread, token, null, null, 0, false, null, null, false, false)
                                    } else {
                                        activity.recreate()
                                    }
                                } finally {
                                    // Posted in finally, so this task is queued whether or not the
                                    // relaunch throws.
                                    handler.post(IndexedPairTask(application, callbacks, 6))
                                }
                                recreated = true
                            }
                        } catch (e: Throwable) {
                            // Falls back to a plain recreate() below.
                        }
                    }
                    // recreated is set only after the relaunch call returns. Any throw or missing
                    // piece leads to a plain recreate().
                    if (!recreated) {
                        activity.recreate()
                    }
                }
            }
        }
        9 -> {
            val queue = this.target as TaskQueue
            // Actions run in order from the head. An action is removed only after it runs, so one
            // that throws stays at the head. The blocker is checked before each action, so an
            // action that sets it is still removed.
            while (queue.pending.isNotEmpty()) {
                if (queue.blocker != null) break
                (queue.pending[0] as PendingAction).action.run()
                queue.pending.removeAt(0)
            }
        }
        // Blocks the calling thread until the close finishes.
        10 -> CoroutineHelpers.runBlockingTask(CloseBlock(this.target as AsyncCloser, null))
        11 -> {
            val s = (this.target as ScreenshotState)
            val prefs = s.preferences()
            // Missing keys default to false, a blur radius of 30 and black.
            val screenshotOn = prefs.getBoolean("is_screenshot_on", false)
            val isOverlayImage = prefs.getBoolean("is_image_overlay_mode_enabled", false)
            val isOverlayBlur = prefs.getBoolean("is_blur_overlay_mode_enabled", false)
            val isOverlayColor = prefs.getBoolean("is_color_overlay_mode_enabled", false)
            s.imageOverlayEnabled = isOverlayImage
            s.blurOverlayEnabled = isOverlayBlur
            s.colorOverlayEnabled = isOverlayColor
            s.blurRadius = prefs.getFloat("blur_radius", 30f)
            s.colorValue = prefs.getInt("color_value", Color.BLACK)
            // With no activity the values are still stored, but no UI update is posted.
            s.activity?.runOnUiThread(ScreenshotAction(s, screenshotOn, 4))
        }
        12 -> com.tencent.aai.task.e_2.e(this.target as com.tencent.aai.task.e_2)
        13 -> {
            val t = this.target as ImageHolder
            // latestImage is cleared before process() runs, so each image is processed at most
            // once.
            synchronized(t.lock) {
                t.pending = null
                t.latestImage?.let {
                    t.latestImage = null
                    t.process(it)
                }
            }
        }
        14 -> (this.target as DeferredTask).perform()
        15 -> {
            // A cleared reference yields null, and then nothing is reported.
            val request = ((this.target as CaptureStartedTask).requestRef as RequestReference).request as ProcessingRequest?
            if (request != null) {
                Logger2.trace("ProcessingRequest", "onCaptureStarted: request ID = " + request.requestId)
                request.callback.onCaptureStarted()
            }
        }
        16 -> {
            this.target as TakePictureRequest
            // Always fails with a NullPointerException.
            throw NullPointerException()
        }
        17 -> (this.target as RegistryOwner).registry!!
        18 -> DefaultAnalyticsCollector.R(this.target as DefaultAnalyticsCollector)
        19 -> SsMediaSource.a(this.target as SsMediaSource)
        20 -> AdsMediaSource.d(this.target as AdsMediaSource)
        21 -> {
            val holder = this.target as OverlayHolder
            val parent = holder.view.parent
            // The view is detached only when its parent is a ViewGroup.
            if (parent is ViewGroup) {
                parent.removeView(holder.view)
            }
        }
        22 -> EMClient.b(this.target as EMClient)
        23 -> FocusEditText.runDeferred(this.target as FocusEditText)
        24 -> AutoCancelToast.runDeferred(this.target as AutoCancelToast)
        25 -> PermissionActivity.runDeferred(this.target as PermissionActivity)
        26 -> ForegroundCallbacks.runDeferred(this.target as ForegroundCallbacks)
        27 -> WebSaveFileUtils.runDeferred(this.target as WebSaveFileUtils)
        28 -> PublicMetrialSubview_H_V2.runDeferred(this.target as PublicMetrialSubview_H_V2)
        else -> LiveStuController.runDeferred(this.target as LiveStuController)
    }
}
}
