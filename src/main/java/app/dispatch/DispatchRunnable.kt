package app.dispatch

import app.camera.CameraEvent
import app.camera.CameraExecutor
import app.camera.CameraProvider
import app.camera.CaptureException
import app.camera.FocusResult
import app.camera.ImageFrame
import app.camera.SavedImageResults
import app.camera.SurfaceEntry
import app.camera.SurfaceResult
import app.camera.SurfaceResultListener
import app.camera.UseCaseKey
import app.camera2.CameraIdTracker
import app.camera2.CaptureCallbackAdapter
import app.capture.ProcessingRequest
import app.capture.RequestCallback
import app.capture.TakePictureManager
import app.capture.TakePictureRequest
import app.codec.Logger2
import app.codec.ThreadChecks
import app.concurrent.Completer
import app.coroutines.CoroutineHelpers
import app.coroutines.TaskJob
import app.coroutines.TaskScope
import app.dispatch2.RegistryOwner
import app.dispatch2.ResultConsumer
import app.events.ResultEvent
import app.executor.FlaggedExecutor
import app.fonts.FontCallback
import app.lifecycle.LifecycleCameraProvider
import app.platformview.CameraPlatformView
import app.presence.CameraIdFlowCollector
import app.queue.QueuedTask
import app.queue.TaskQueue
import app.queue.TaskScheduler
import app.queue.TaskState
import app.resources.ReleasableResource
import app.session.ReleaseGuard
import app.session.SessionEvent
import app.session.SessionHandler
import app.support.LazyValue
import app.tasks.ProviderFuture
import app.ui.tasks.ScreenshotState
import app.util.Checks
import com.google.common.util.concurrent.ListenableFuture
import com.hihonor.push.sdk.BaseExtensionService
import io.flutter.plugin.common.MethodChannel
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.camera2.CameraCaptureSession
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * One Runnable type carries many small posted jobs. taskId picks the job, and target and payload
 * are cast to the types that job expects, so a mismatched pair fails with ClassCastException only
 * when the job runs.
 */
class DispatchRunnable(val target: Any?, val payload: Any?, val taskId: Int) : Runnable {

    override fun run() {
        val taskId = this.taskId
        when (taskId) {
            0 -> (this.target as MainThreadResult).delegate.success(this.payload)
            1 -> (this.target as CaptureCallbackAdapter).callback.onCaptureSequenceAborted(this.payload as CameraCaptureSession, -1)
            2 -> (this.target as SessionHandler).handle(this.payload as SessionEvent)
            3 -> {
                (this.target as Surface).release()
                (this.payload as SurfaceTexture).release()
            }
            4 -> {
                val executor = this.target as FlaggedExecutor
                val delegate = (this.payload as Runnable)
                // The flag is true only while the delegate runs. The finally clears it even when
                // the delegate throws, so it is never left set after the delegate ends.
                val finished = executor.executingFlag
                finished.set(true)
                try {
                    delegate.run()
                } finally {
                    finished.remove()
                }
            }
            5 -> {
                val state = this.target as CameraPlatformView
                val future = this.payload as ProviderFuture
                try {
                    // get() blocks until the future completes. A null provider fails the !! below
                    // and is logged the same way as a failed get().
                    val provider = future.get() as LifecycleCameraProvider?
                    state.cameraProvider = provider
                    // The provider is stored before the pause check, so it is kept even when
                    // binding is skipped.
                    if (state.manuallyPaused) {
                        Log.d("CameraPlatformView", "Camera for viewId " + state.viewId + " is manually paused, not binding use cases on setup.")
                    }else{
                        state.bindUseCases(provider!!)
                    }
                } catch (e: Exception) {
                    Log.e("CameraPlatformView", "Failed to get ProcessCameraProvider for viewId " + state.viewId + ": " + e.message, e)
                }
            }
            6 -> {
                val future = this.target as ListenableFuture<*>
                val state = payload as CameraPlatformView
                try {
                    // A focus failure is only logged. Nothing is retried or reported back to the
                    // caller.
                    val result = future.get() as FocusResult
                    if (result.isSuccessful) {
                        Log.d("CameraPlatformView", "Tap-to-focus successful.")
                    } else {
                        Log.w("CameraPlatformView", "Tap-to-focus failed.")
                    }
                } catch (e: Exception) {
                    Log.e("CameraPlatformView", "Error observing tap-to-focus result: " + e.message, e)
                }
            }
            7 -> {
                val task = this.target as Ref.ObjectRef<*>
                val callback = this.payload as Ref.ObjectRef<*>
                // Both elements must hold a TaskScope. The first scope is already cancelled if the
                // second cast fails.
                val t = task.element as TaskScope
                CoroutineHelpers.cancelScope(t)
                val r = callback.element as TaskScope
                CoroutineHelpers.cancelScope(r)
            }
            8 -> {
                val task = this.target as QueuedTask
                val newState = this.payload as TaskState
                // onEnter runs while task.state still holds the old state. onStateChanged runs
                // after the new state is set.
                newState.onEnter.run()
                task.state = newState
                task.onStateChanged.run()
            }
            9 -> {
                val scheduler = this.target as TaskScheduler
                val task = this.payload as QueuedTask
                synchronized(scheduler) {
                    // The snapshot is taken before this task is added, so the loop below
                    // re-dispatches only tasks that completed earlier, and this task is dispatched
                    // once.
                    val set = HashSet(scheduler.completed)

                    scheduler.running.remove(task)
                    scheduler.completed.add(task)
                    val handle = task.state?.handle
                    // The key mapping is dropped only when the state has no handle or its queue is
                    // inactive. While the queue is active the key stays registered.
                    if (handle == null || !(handle.queue as TaskQueue).isActive()) {
                        if (task.state?.key() != null) {
                            scheduler.byKey.remove(task.state?.key())
                        }
                    }

                    scheduler.dispatch(task)
                    for (queued in set) {
                        scheduler.dispatch(queued as QueuedTask)
                    }
                }
            }
            10 -> {
                val result = this.target as MethodChannel.Result
                try {
                    result.success(this.payload)
                } catch (e: IllegalStateException) {
                    // Ignored: the reply can no longer be sent.
                }
            }
            11 -> {
                (this.target as View).let {
                    (it.parent as? ViewGroup)?.removeView(it)
                }
                (this.payload as ScreenshotState).overlayView = null
            }
            12 -> {
                (this.target as ImageView).let {
                    (it.parent as? ViewGroup)?.removeView(it)
                }
                (this.payload as ScreenshotState).imageView = null
            }
            13 -> com.tencent.aai.task.e_2.f(this.target as com.tencent.aai.task.e_2, this.payload as com.tencent.aai.task.a_2)
            14 -> (this.payload as ResultConsumer).accept(this.target as ResultEvent)
            15 -> {
                val provider = this.target as CameraProvider
                val completer = this.payload as Completer
                val tracking = provider.tracking
                // getAndSet(true) makes the tracking teardown run at most once, even across
                // concurrent calls. Later calls go straight to the executor shutdown and the
                // completer.
                if (!(tracking.j as AtomicBoolean).getAndSet(true)) {
                    val tracker = tracking.e as CameraIdTracker
                    tracker.enabled = false
                    // The fields are reset together under the tracker lock, so readers holding the
                    // lock never see a half-cleared tracker.
                    synchronized(tracker.lock) {
                        tracker.current = null
                        tracker.counter = 0
                        tracker.entries.clear()
                    }
                    val flowHolder = tracking.f as CameraIdFlowCollector
                    Log.i("PipePresenceSrc", "Stopping camera ID flow collection.")
                    // compareAndSet ensures only one caller cancels the job and nulls it.
                    if ((flowHolder.collecting as AtomicBoolean).compareAndSet(true, false)) {
                        val job = flowHolder.job as TaskJob?
                        if (job != null) {
                            CoroutineHelpers.cancelJob(job)
                        }
                        flowHolder.job = null
                    }
                    // The isInitialized check avoids creating the lazy value only to release it.
                    if ((tracking.a as LazyValue).isInitialized()) {
                        val guard = (tracking.a as LazyValue).getValue() as ReleaseGuard
                        synchronized(guard.lock) {
                            // A second release throws. released is set only after release()
                            // returns, so a release that throws leaves the guard unreleased.
                            if (guard.released) {
                                throw IllegalStateException("Check failed.")
                            }
                            (guard.owner.current.get() as ReleasableResource).release()
                            guard.released = true
                        }
                    }
                }
                // The executor is shut down before the handler thread quits. An exception anywhere
                // above leaves the completer unset.
                if (provider.handlerThread != null) {
                    (provider.executor as? CameraExecutor)?.let {
                        synchronized(it.lock) {
                            if (!it.delegate.isShutdown) {
                                it.delegate.shutdown()
                            }
                        }
                    }
                    provider.handlerThread.quit()
                }
                completer.set(null)
            }
            16 -> {
                val entry = this.target as SurfaceEntry
                entry.release()
                val other = this.payload as SurfaceEntry?
                if (other != null) {
                    other.release()
                }
            }
            17 -> {
                (this.payload as ResultConsumer).accept(this.target as CameraEvent)
            }
            18 -> (this.target as SurfaceResultListener).onResult(this.payload as SurfaceResult)
            19 -> (this.target as FontCallback).onFontLoaded(this.payload as Typeface)
            20 -> com.hihonor.push.sdk.c_2.b(this.target as com.hihonor.push.sdk.c_2, this.payload as BaseExtensionService)
            21 -> {
                val request = this.target as ProcessingRequest
                Logger2.debug("ProcessingRequest", "onPostviewBitmapAvailable: request ID = " + request.requestId)
                val callback = request.callback
                ThreadChecks.checkMainThread()
                // After an abort, the postview bitmap is dropped. Otherwise it is delivered on the
                // request's own executor as job 27.
                if (callback.aborted) return
                val takeRequest = callback.request
                takeRequest.executor.execute(DispatchRunnable(takeRequest, this.payload as Bitmap?, 27))
            }
            22, 23 -> {
                if (taskId == 22) {
                    val imageProxy = this.payload as ImageFrame?
                    val request = this.target as ProcessingRequest
                    Logger2.debug("ProcessingRequest", "onFinalResult(ImageProxy): request ID = " + request.requestId)
                    ThreadChecks.checkMainThread()
                    val callback = request.callback
                    if (callback.aborted) {
                        // An aborted request gets no further callbacks, so the frame is closed
                        // here to release it.
                        imageProxy!!.close()
                        return
                    }
                    // captureSignal must already be done. markComplete runs before the result is
                    // handed to the request's executor.
                    Checks.checkState("onImageCaptured() must be called before onFinalResult()", callback.captureSignal.future.isDone())
                    callback.markComplete()
                    val takeRequest = callback.request
                    takeRequest.executor.execute(ActionRunnable(takeRequest, imageProxy, 16))
                } else {
                    val request = this.target as ProcessingRequest
                    Logger2.debug("ProcessingRequest", "onFinalResult(OutputFileResults): request ID = " + request.requestId)
                    ThreadChecks.checkMainThread()
                    val callback = request.callback
                    // With file results there is nothing to close on abort.
                    if (callback.aborted) return
                    Checks.checkState("onImageCaptured() must be called before onFinalResult()", callback.captureSignal.future.isDone())
                    callback.markComplete()
                    val takeRequest = callback.request
                    takeRequest.executor.execute(DispatchRunnable(takeRequest, this.payload as SavedImageResults?, 28))
                }
            }
            24 -> {
                val request = this.target as ProcessingRequest
                Logger2.warn("ProcessingRequest", "onProcessFailure: request ID = " + request.requestId, this.payload as CaptureException?)
                val callback = request.callback
                ThreadChecks.checkMainThread()
                if (callback.aborted) return
                Checks.checkState("onImageCaptured() must be called before onFinalResult()", callback.captureSignal.future.isDone())
                callback.markComplete()
                ThreadChecks.checkMainThread()
                val takeRequest = callback.request
                takeRequest.executor.execute(DispatchRunnable(takeRequest, this.payload as CaptureException?, 26))
            }
            25 -> (this.target as TakePictureManager).requests.remove(this.payload as RequestCallback?)
            26, 27, 28 -> {
                val request = this.target as TakePictureRequest
                if (taskId == 27) {
                    val bitmap = this.payload as Bitmap?
                    request.callback?.onPostviewBitmapAvailable(bitmap)
                } else if (taskId == 28) {
                    // Job 28 needs both a callback and non-null results. Either one missing throws
                    // NullPointerException.
                    val callback = Objects.requireNonNull(request.callback)
                    val results = Objects.requireNonNull(this.payload as SavedImageResults?)
                    callback.onImageSaved(results)
                } else {
                    // A missing callback throws IllegalStateException before onError is reached.
                    val callback = request.callback ?: throw IllegalStateException("One and only one callback is allowed.")
                    callback.onError(this.payload as CaptureException?)
                }
            }
            else -> {
                // Every id not listed above lands here.
                val owner = this.target as RegistryOwner
                val collection = this.payload as Set<*>
                val registry = owner.registry
                ThreadChecks.checkMainThread()
                synchronized(registry.lock) {
                    for (key in collection) {
                        val useCaseKey = key as UseCaseKey
                        (registry.entries as HashMap<Any?, Any?>).keys.filter { entry -> (entry as UseCaseKey).id == useCaseKey.id }.forEach {
                            (registry.entries as HashMap<Any?, Any?>).remove(it)
                        }
                    }
                }
            }
        }
    }
}
