package app.camera

import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingBufferQueue
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.inspector.FrameExtractorInternal
import androidx.recyclerview.widget.E0_2
import com.google.common.util.concurrent.ListenableFuture
import com.hihonor.push.sdk.BaseExtensionService
import com.hihonor.push.sdk.RemoteNotificationContent
import com.hihonor.push.sdk.c_2
import com.quanevan.appplugin.lingshiappplugin.cast_screen.CastScreenInteraction
import com.quanevan.appplugin.lingshiappplugin.cast_screen.callback.CastScreenResult
import com.quanevan.appplugin.lingshiappplugin.common.async_call.iAsyncCallListener
import com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.MediaSelectBaseActivity
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.TabSubviewManager
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase
import com.quanevan.appplugin.lingshiappplugin.lslive.pulltorefresh.PullToRefreshBase
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SharesResponse
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.PulltoRefreshGridSubView
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.RecyclerAdapterBase
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.JSPreview
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.CoursewareCollectContentSubview
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.CoursewareCollectionSubview
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.ExamPapersSelectH5ParentActivity
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.ExamPreviewH5Activity
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.MusicCourseActivity
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.PublicMetrialSubview_H_V2
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTabSubview
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.MusicCourseGroupTabSubview
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.GroupListSubview_H
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.SelectClassesSubview_H
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import async.ResultSink
import base.UnitResult
import app.dispatch2.AdjustEmptyHeightTask
import cameraimpl.CameraInternal
import cameraimpl.CameraRepository
import app.dispatch2.ResultConsumer
import app.dispatch2.ResultValue
import cameracore.CameraProvider
import cameracore.CaptureException
import cameracore.ImageForwarder
import cameracore.PhotoOutputOptions
import cameracore.RotationTracker
import capture.ServiceRegistry
import compat.ContentInfoBuilderApi31
import concurrent.ImmediateFutures
import core.FetchRequest
import edgetoedge.InsetsCallback
import edgetoedge.InsetsDispatcher
import flash.ScreenFlashWrapper
import futures.Completer
import futures.SurfaceCallback
import graphics.InsetValues
import input.ProviderDelegate
import inputinfo.ContentInfoHolder
import platformview.CameraPlatformView
import platformview.CaptureCallback
import platformview.PhotoFileFilter
import processing.ProcessingRequest
import processing.RequestError
import app.dispatch.DispatchRunnable
import util.CameraExecutors
import util.ContextExecutors
import util.FutureAdapters
import app.codec.Logger2
import viewcompat.ApplyInsetsListener
import viewcompat.ContentInfoBuilder
import viewcompat.ContentInfoBuilderImpl
import viewcompat.ViewContentHelper
import viewcompat.WindowInsetsCompat

/**
 * Shared callback object: [target] receives the call, [kind] picks the behaviour
 * where several interfaces share one method.
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int,
) : MethodChannel.MethodCallHandler, SurfaceCallback, ResultConsumer,
    BaseExtensionService.IExtensionCallback, ListenerSet.IterationFinishedEvent<Any>,
    ByteArrayDataSource.UriResolver, DefaultTrackSelector.TrackInfo.Factory<Nothing>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory, BinarySearchSeeker.SeekTimestampConverter,
    ReorderingBufferQueue.OutputConsumer, ApplyInsetsListener,
    CastScreenResult.OnSearchDevicesListener, iAsyncCallListener, PullToRefreshBase.OnPullEventListener,
    iOnClickItem, MInputDialog.MInputDialogListener, onServiceListener, JSPreview.onBtnClickListener,
    TabSubviewManager.itemShowListener, RecyclerAdapterBase.OnItemClickListener,
    HeaderTabSubview.iSwitchMenuClickListener {

    /**
     * Returns true only when the editor consumed all of the content, that is, when
     * performReceiveContent hands nothing back. Returns false early if the permission request
     * throws.
     */
    fun commitContent(info: ProviderDelegate, flags: Int, extras: Bundle?): Boolean {
        val sdk_int = Build.VERSION.SDK_INT
        var basectx: Bundle? = extras
        // The permission request and the content-info extra are applied only from SDK 25 on, and
        // only when bit 0 of flags is set.
        if (sdk_int >= 25 && (flags and 1) != 0) {
            try {
                (info.target as ContentInfoHolder).requestPermission()
            } catch (exception: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception)
                return false
            }
            val baseud = (info.target as ContentInfoHolder).getInputContentInfo() as Parcelable

            // The caller's extras are copied rather than changed, so the added key never leaks
            // back into the Bundle that was passed in.
            if (basectx == null) {
                basectx = Bundle()
            } else {
                basectx = Bundle(basectx)
            }
            basectx.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", baseud)
        }
        val baseholder = info.target as ContentInfoHolder
        val sdk = ClipData(baseholder.getDescription(), ClipData.Item(baseholder.getContentUri()))
        val dd: ContentInfoBuilder
        // SDK 31 and later use the platform-backed builder. Older releases fill the compat
        // builder's fields by hand, with the same clip and source value.
        if (sdk_int >= 31) {
            dd = ContentInfoBuilderApi31(sdk, 2)
        } else {
            val jsonlstdata = ContentInfoBuilderImpl()
            jsonlstdata.clip = sdk
            jsonlstdata.source = 2
            dd = jsonlstdata
        }
        dd.setLinkUri(baseholder.getLinkUri())
        dd.setExtras(basectx)
        val basfmt = dd.build()
        return ViewContentHelper.performReceiveContent(target as AppCompatEditText, basfmt) == null
    }

    /**
     * The returned string only labels the future. Completion happens elsewhere, through the
     * completer handed to a listener or stored for later.
     */
    override fun runTask(completer: Completer): Any? {
        return when (kind) {
            2 -> {
                val basegetdis = target as CameraProvider
                // Shutdown order: stop the device manager, then detach rotation tracking, then
                // release cameras. The completer is finished only after the repository's release
                // future settles.
                basegetdis.deviceManager.shutdown()
                // The rotation tracker is lazy. The check avoids creating one just to tear it
                // down.
                if (basegetdis.rotationTracker.isInitialized()) {
                    val baseshut = basegetdis.rotationTracker.getValue() as RotationTracker

                    // Disable, clear and reset happen together under the tracker's lock, so no
                    // listener can be added halfway through. A rotation of -1 marks it as having
                    // no current value.
                    synchronized(baseshut.lock) {
                        baseshut.orientationListener.disable()
                        baseshut.listeners.clear()
                        baseshut.rotation = -1
                    }
                }

                val basere = basegetdis.cameraRepository
                val baseadd: ListenableFuture<*> = synchronized(basere.lock) {
                    // With no cameras, an earlier deinit future is reused if there is one.
                    // Otherwise the result is an already-finished future, so shutdown does not
                    // wait.
                    if (basere.cameras.isEmpty()) {
                        basere.deinitFuture ?: ImmediateFutures.NULL_FUTURE
                    } else {
                        var basebac = basere.deinitFuture
                        // The deinit future is created once and reused. Repeated shutdowns share
                        // one future, and kind 6 stores its completer on the repository.
                        if (basebac == null) {
                            basebac = FutureAdapters.getFuture(CallbackDispatcher(basere, 6))
                            basere.deinitFuture = basebac
                        }

                        // Cameras move to the releasing set before release starts. Each one's
                        // listener removes it from that set when its own release finishes.
                        basere.releasingCameras.addAll(basere.cameras.values)

                        val baseab = basere.cameras.values.iterator()
                        while (baseab.hasNext()) {
                            val baseale = baseab.next() as CameraInternal
                            val abdeque = baseale.release()
                            abdeque.addListener(AdjustEmptyHeightTask(basere, baseale), CameraExecutors.directExecutor())
                        }
                        // The map is cleared only after every release has been started. The
                        // releasing set keeps tracking the cameras still in flight.
                        basere.cameras.clear()
                        basebac
                    }
                }
                val baseregetdis = basegetdis.executor

                // The listener runs on the provider's executor, not on the thread that completed
                // the release.
                baseadd.addListener(DispatchRunnable(basegetdis, completer,
                    15
                ), baseregetdis)
                "CameraX shutdownInternal"
            }
            6 -> {
                // Only stores the completer. The repository completes it once its releasing
                // cameras are gone.
                val basere = target as CameraRepository
                synchronized(basere.lock) {
                    basere.deinitCompleter = completer
                }
                "CameraRepository-deinit"
            }
            7 -> {
                val basees = target as FetchRequest
                // The fetch itself is posted to the main thread. The label carries the uptime in
                // milliseconds at the moment the request was scheduled.
                val abse0 = CameraExecutors.mainThreadExecutor()
                abse0.execute(AdjustEmptyHeightTask(basees, completer, 7))
                "$basees [fetch@${SystemClock.uptimeMillis()}]"
            }
            else -> FrameExtractorInternal.h(
                target as FrameExtractorInternal,
                completer
            )
        }
    }

    /**
     * Kind 0 completes the sink with a unit result. Any other kind finishes the screen-flash step.
     */
    fun apply() {
        when (kind) {
            0 -> {
                val sub_pref_state = target as ResultSink
                sub_pref_state.complete(UnitResult)
            }
            else -> {
                val baseswh = target as ScreenFlashWrapper
                val abseg = baseswh.lock
                synchronized(abseg) {
                    // A missing pending listener is only logged. completePending still runs, so a
                    // waiting caller is not left blocked.
                    if (baseswh.pendingListener == null) {
                        Logger2.warn("ScreenFlashWrapper", "apply: pendingListener is null!")
                    }
                    baseswh.completePending()
                }
            }
        }
    }

    override fun timeUsToTargetTime(l: Long): Long {
        // Converts a time in microseconds into a FLAC sample number, the unit the binary search
        // compares against.
        return (target as FlacStreamMetadata).getSampleNumber(l)
    }

    override fun OnAcceptClick(s: String) {
        when (kind) {
            22 -> {
                CoursewareCollectionSubview.forwardStartSearch(target as CoursewareCollectionSubview, s)
            }
            else -> {
                GroupListSubview_H.onSearchTextEntered(target as GroupListSubview_H, s)
            }
        }
    }

    override fun showSubview(s: String, base: UISubviewBase) {
        MusicCourseActivity.onTabSwitched(target as MusicCourseActivity, s, base)
    }

    override fun onFinish(ex: Any?, sr: Exception?) {
        ExamPapersSelectH5ParentActivity.handleSharesResponse(target as ExamPapersSelectH5ParentActivity, ex as SharesResponse?, sr)
    }

    override fun onClick(view: View, i: Int) {
        when (kind) {
            27 -> {
                MusicCourseGroupTabSubview.onTabSelected(target as MusicCourseGroupTabSubview, view, i)
            }
            else -> {
                SelectClassesSubview_H.selectTabFromHeader(target as SelectClassesSubview_H, view, i)
            }
        }
    }

    override fun onImageAvailable(reader: ResultValue) {
        when (kind) {
            3 -> {
                val basemet = target as ImageForwarder
                val abmets = basemet.lock
                // The count is raised under the lock before forwarding, so it already includes
                // this image when forwarding takes place.
                synchronized(abmets) {
                    basemet.imageCount++
                }

                basemet.forwardImage(reader)
            }
            else -> {
                val basect = target as ServiceRegistry
                try {
                    // Both a null image and an IllegalStateException are reported to the current
                    // request as the same capture error. With no current request, both are dropped
                    // silently.
                    val ab2 = reader.acquireLatestImage()
                    val abet = basect.currentRequest as ProcessingRequest?
                    Logger2.debug("CaptureNode", "OnImageAvailableListener: mCurrentRequest ID = ${
                    abet?.requestId
                }, image.isNull = ${ab2 == null}")
                    if (ab2 == null) {
                        val sb = basect.currentRequest as ProcessingRequest?
                        if (sb != null) {
                            val bsgetid = sb.requestId
                            val bsq = CaptureException(2, "Failed to acquire latest image", null)
                            basect.sendError(RequestError(bsgetid, bsq))
                        }
                        return
                    }
                    basect.handleImage(ab2)
                } catch (e: IllegalStateException) {
                    val sb = basect.currentRequest as ProcessingRequest?
                    if (sb != null) {
                        val basecapturing = CaptureException(2, "Failed to acquire latest image", e)
                        basect.sendError(RequestError(sb.requestId, basecapturing))
                    }
                }
            }
        }
    }

    override fun consume(l: Long, b: ParsableByteArray) {
        FragmentedMp4Extractor.c(target as FragmentedMp4Extractor, l, b)
    }

    override fun invoke(l: Any, e: FlagSet) {
        SimpleBasePlayer.y(target as SimpleBasePlayer, l as Player.Listener, e)
    }

    override fun onPullEvent(view: PullToRefreshBase<*>, state: PullToRefreshBase.State, mode: PullToRefreshBase.Mode) {
        PulltoRefreshGridSubView.dispatchPullStateChange(target as PulltoRefreshGridSubView, view, state, mode)
    }

    override fun onItemClick(holder: E0_2, pos: Int, o: Any?) {
        PublicMetrialSubview_H_V2.onTitleTabSelected(target as PublicMetrialSubview_H_V2, holder, pos, o)
    }

    override fun onGoBack() {
        (target as ExamPreviewH5Activity).finish()
    }

    override fun onFinish(msg: RemoteNotificationContent) {
        c_2.a(target as c_2, msg)
    }

    override fun onFinish(aBoolean: Boolean) {
        MediaSelectBaseActivity.onFinishSelectDone(target as MediaSelectBaseActivity, aBoolean)
    }

    override fun resolve(uri: Uri): ByteArray {
        return ByteArrayDataSource.b(target as ByteArray, uri)
    }

    override fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val selfTarget = target as InsetsDispatcher

        val currentInsetsObject = insets.impl
        val statusBarInsetObject = currentInsetsObject.getInsets(519)
        val navBarInsetObject = currentInsetsObject.getInsets(64)
        val left = InsetValues.max(statusBarInsetObject, navBarInsetObject)
        val right = InsetValues.max(currentInsetsObject.getInsetsIgnoringVisibility(519), currentInsetsObject.getInsetsIgnoringVisibility(64))
        // Callbacks are touched only when either the visible or the stable insets changed. A
        // repeated identical dispatch does nothing.
        if (!left.equals(selfTarget.insets) || !right.equals(selfTarget.stableInsets)) {
            selfTarget.insets = left
            selfTarget.stableInsets = right
            // Walks from the last index down. If an update() removes its own entry, the callbacks
            // still to be visited keep their indices.
            for (i in selfTarget.callbacks.size - 1 downTo 0) {
                val abfour = selfTarget.callbacks[i] as InsetsCallback
                abfour.insets = left
                abfour.stableInsets = right
                abfour.update()
            }
        }
        // The insets are returned unchanged, so views further down still receive them.
        return insets
    }

    override fun onResult(list: List<*>) {
        CastScreenInteraction.postSearchResult(target as CastScreenInteraction, list)
    }

    override fun onClickItem(Position: Int, item: Any?): Boolean {
        return CoursewareCollectContentSubview.handleItemSelect(target as CoursewareCollectContentSubview, Position, item as SCoursewares?)
    }

    override fun create(i: Int, group: TrackGroup, ints: IntArray): List<Nothing> {
        @Suppress("UNCHECKED_CAST")
        return DefaultTrackSelector.b(target as DefaultTrackSelector.Parameters, i, group, ints) as List<Nothing>
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    }

    /**
     * Every branch answers the result exactly once. captureImage hands that duty to the capture
     * callback instead of answering directly.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val basecontent = target as CameraPlatformView
        val abcont = basecontent.context
        val basedep = basecontent.viewId
        when (call.method) {
            "initialize" -> {
                Log.d("CameraPlatformView", "Initialization requested from Flutter for viewId $basedep.")
                basecontent.initializeCamera()
                result.success(null)
            }
            "setPreviewFit" -> {
                // An argument that is not a String is treated as missing. The lowercasing uses the
                // device's default locale.
                val basecontent2 = call.arguments as? String
                if (basecontent2 != null) {
                    basecontent.previewFit = basecontent2.lowercase(Locale.getDefault())
                    basecontent.applyPreviewFit()
                    result.success(null)
                } else {
                    result.error("INVALID_ARGUMENT", "Missing 'fitName'", null)
                }
            }
            "captureImage" -> {
                val basecontent3 = basecontent.imageCapture
                if (basecontent3 == null) {
                    Log.e("CameraPlatformView", "ImageCapture not initialized for viewId $basedep.")
                    result.error("UNINITIALIZED", "ImageCapture not initialized.", null)
                    return
                }

                // A millisecond timestamp keeps file names distinct between captures. Locale.US
                // keeps the digits ASCII whatever the device language is.
                val basegetcont = File(abcont.cacheDir, "original_" + SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(System.currentTimeMillis()) + ".jpg")
                val abuild = PhotoOutputOptions(basegetcont)
                val basegetmai = ContextExecutors.getMainExecutor(abcont)
                val bprt = CaptureCallback(basegetcont, basecontent, result)
                basecontent3.takePicture(abuild, basegetmai, bprt)
            }
            "switchCamera" -> {
                val basecontent2 = call.arguments as? Map<*, *>
                // A missing or non-Boolean flag selects the back lens, lens value 1. The front
                // lens is 0.
                val basevalue = (basecontent2?.get("useFrontCamera") as? Boolean) ?: false
                val ablen = if (basevalue) 0 else 1
                val basecon = basecontent.preview?.let { basecontent.cameraProvider?.isBound(it) ?: false } ?: false

                // Nothing is rebound when the requested lens is already active, bound and not
                // paused.
                if (ablen == basecontent.lensFacing && basecon && !basecontent.isManuallyPaused) {
                    Log.d("CameraPlatformView", "Camera for viewId $basedep is already using the requested lens and is active: ${if (basevalue) "FRONT" else "BACK"}")
                    result.success(null)
                    return
                }

                // The lens is stored before the provider check. Even when PROVIDER_UNAVAILABLE is
                // returned, the choice is kept for the next bind.
                basecontent.lensFacing = ablen
                Log.d("CameraPlatformView", "Switching camera for viewId $basedep to: ${if (basevalue) "FRONT" else "BACK"}")
                val basecontent3 = basecontent.cameraProvider
                if (basecontent3 == null) {
                    Log.e("CameraPlatformView", "CameraProvider not available to switch camera for viewId $basedep.")
                    result.error("PROVIDER_UNAVAILABLE", "CameraProvider not available to switch camera.", null)
                    return
                }

                // While paused, only the lens choice is saved. resumeCamera binds with it later.
                if (!basecontent.isManuallyPaused) {
                    basecontent.bindCamera(basecontent3)
                } else {
                    Log.d("CameraPlatformView", "Camera for viewId $basedep is manually paused. Lens selection will apply on resume.")
                }
                result.success(null)
            }
            "pauseCamera" -> {
                Log.d("CameraPlatformView", "Pausing camera for viewId $basedep (only unbinding preview)")
                // The paused flag is set before the try block, so it stays set even when unbinding
                // throws and PAUSE_FAILED is returned.
                basecontent.isManuallyPaused = true
                try {
                    val basecontent3 = basecontent.preview
                    if (basecontent3 != null) {
                        val basecont2 = basecontent.cameraProvider
                        // Only the preview use case is unbound. Other use cases stay bound.
                        if (basecont2 != null && basecont2.isBound(basecontent3)) {
                            basecontent.cameraProvider?.unbind(basecontent3)
                            Log.d("CameraPlatformView", "Unbound PreviewUseCase for viewId $basedep.")
                        } else {
                            Log.d("CameraPlatformView", "PreviewUseCase not bound or provider null for viewId $basedep.")
                        }
                    }
                    result.success(null)
                } catch (e: Exception) {
                    Log.e("CameraPlatformView", "Error during pauseCameraNative for viewId $basedep: ${e.message}", e)
                    result.error("PAUSE_FAILED", "Failed to pause camera: ${e.message}", null)
                }
            }
            "resumeCamera" -> {
                Log.d("CameraPlatformView", "Resuming camera for viewId $basedep")
                basecontent.isManuallyPaused = false
                // With no provider yet, resume still reports success, and the paused flag has
                // already been cleared.
                basecontent.cameraProvider?.let { basecontent.bindCamera(it) } ?: Log.w("CameraPlatformView", "CameraProvider not available yet for viewId $basedep on resume.")
                result.success(null)
            }
            "deleteAllCapturedPhotos" -> {
                Log.d("CameraPlatformView", "deleteAllPhotosNative called for viewId $basedep")
                try {
                    // listFiles returns null when the directory cannot be read. That case is
                    // handled like an empty directory and reports true.
                    val abbuild = abcont.cacheDir.listFiles(PhotoFileFilter(0))
                    var baseenums = true
                    if (abbuild.isNullOrEmpty()) {
                        Log.d("CameraPlatformView", "No photos found in cache directory to delete.")
                    } else {
                        for (abfile in abbuild) {
                            if (abfile.delete()) {
                                Log.d("CameraPlatformView", "Deleted photo: ${abfile.name}")
                            } else {
                                Log.w("CameraPlatformView", "Failed to delete photo: ${abfile.name}")
                                // One failed deletion does not stop the loop. The overall result
                                // becomes false while the remaining files are still attempted.
                                baseenums = false
                            }
                        }
                    }
                    result.success(baseenums)
                } catch (e: Exception) {
                    Log.e("CameraPlatformView", "Error deleting photos: ${e.message}", e)
                    result.error("DELETE_FAILED", "Error deleting photos: ${e.message}", null)
                }
            }
            else -> result.notImplemented()
        }
    }
}
