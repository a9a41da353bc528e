/*
 * Forwards callbacks from many listener interfaces to one target object, casting target to the
 * type each callback needs and, where two interfaces share a method, choosing the handler by kind.
 * Most callbacks pass their arguments straight to a handler on the target. onMethodCall is the
 * Flutter channel entry point and treats target as a CameraPlatformView: it initializes the
 * camera, sets the preview fit, captures to a cache file, switches lens, pauses and resumes the
 * preview, and deletes captured photos. Each channel branch answers result itself, except
 * captureImage, which passes result to CaptureCallback.
 */
package app.camera

import android.util.Log
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.platformview.CameraPlatformView
import com.quanevan.appplugin.lingshiappplugin.cast_screen.CastScreenInteraction
import com.quanevan.appplugin.lingshiappplugin.cast_screen.callback.CastScreenResult
import com.quanevan.appplugin.lingshiappplugin.cast_screen.DeviceDisplay
import com.quanevan.appplugin.lingshiappplugin.common.async_call.iAsyncCallListener
import com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.MediaSelectBaseActivity
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.TabSubviewManager
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase
import com.handmark.pulltorefresh.library.PullToRefreshBase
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
import platformview.CaptureCallback
import platformview.PhotoFileFilter

/**
 * Shared callback object: [target] receives the call, [kind] picks the behaviour
 * where several interfaces share one method.
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int,
) : MethodChannel.MethodCallHandler,
    CastScreenResult.OnSearchDevicesListener, iAsyncCallListener, PullToRefreshBase.OnPullEventListener<View>,
    iOnClickItem<Any?>, MInputDialog.MInputDialogListener, onServiceListener<Any?>, JSPreview.onBtnClickListener,
    TabSubviewManager.itemShowListener, RecyclerAdapterBase.OnItemClickListener<Any?, RecyclerView.ViewHolder>,
    HeaderTabSubview.iSwitchMenuClickListener {

    /**
     * kind 22 sends the accepted text to the courseware collection's search handler, and every
     * other kind treats target as a group list; if kind and target's real type disagree, the cast
     * throws ClassCastException.
     */
    override fun OnAcceptClick(s: String) {
        when (kind) {
            22 -> {
                CoursewareCollectionSubview.onSearchInput(target as CoursewareCollectionSubview, s)
            }
            else -> {
                (target as GroupListSubview_H).onSearchTextEntered(s)
            }
        }
    }

    /**
     * The tab name and its subview are passed unchanged to the activity's static handler.
     */
    override fun showSubview(s: String, base: UISubviewBase) {
        MusicCourseActivity.onTabSwitched(target as MusicCourseActivity, s, base)
    }

    /**
     * ex is cast to a nullable SharesResponse, so a null result passes through to the handler
     * together with the exception.
     */
    override fun onFinish(ex: Any?, sr: Exception?) {
        ExamPapersSelectH5ParentActivity.dispatchSharesResponse(target as ExamPapersSelectH5ParentActivity, ex as SharesResponse?, sr)
    }

    /**
     * kind 27 routes the tab click to the music course group subview, and any other kind treats
     * target as the class selection subview.
     */
    override fun onClick(view: View, i: Int) {
        when (kind) {
            27 -> {
                MusicCourseGroupTabSubview.tabSelected(target as MusicCourseGroupTabSubview, view, i)
            }
            else -> {
                SelectClassesSubview_H.selectTabFromHeader(target as SelectClassesSubview_H, view, i)
            }
        }
    }

    /**
     * The star-projected cast accepts a PulltoRefreshGridSubView with any type arguments, so one
     * handler serves every grid variant.
     */
    override fun onPullEvent(view: PullToRefreshBase<View>, state: PullToRefreshBase.State, mode: PullToRefreshBase.Mode) {
        (target as PulltoRefreshGridSubView<*, *>).handlePullStateChange(view, state, mode)
    }

    /**
     * The clicked holder, position and item go to the subview's title tab handler.
     */
    override fun onItemClick(holder: RecyclerView.ViewHolder, pos: Int, o: Any?) {
        (target as PublicMetrialSubview_H_V2).onTitleTabSelected(holder, pos, o)
    }

    /**
     * The back button simply finishes the preview activity.
     */
    override fun onGoBack() {
        (target as ExamPreviewH5Activity).finish()
    }

    /**
     * This onFinish overload differs from the other only by its Boolean parameter, which is passed
     * on as the selection result.
     */
    override fun onFinish(aBoolean: Boolean) {
        MediaSelectBaseActivity.onFinishSelectDone(target as MediaSelectBaseActivity, aBoolean)
    }

    /**
     * The discovered device list is handed to the cast interaction unchanged.
     */
    override fun onResult(list: List<DeviceDisplay>) {
        CastScreenInteraction.postSearchResult(target as CastScreenInteraction, list)
    }

    /**
     * The returned Boolean is the subview's own answer; item must be an SCoursewares or null, or
     * the cast throws.
     */
    override fun onClickItem(Position: Int, item: Any?): Boolean {
        return CoursewareCollectContentSubview.dispatchItemSelect(target as CoursewareCollectContentSubview, Position, item as SCoursewares?)
    }

    /**
     * The view's context and viewId are read once: viewId labels each log line, and the context
     * supplies the cache directory and main executor.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val basecontent = target as CameraPlatformView
        val abcont = basecontent.context
        val basedep = basecontent.viewId
        when (call.method) {
            "initialize" -> {
                Log.d("CameraPlatformView", "Initialization requested from Flutter for viewId $basedep.")
                // success is sent as soon as initializeCamera returns, so Flutter learns only that
                // initialization was started.
                basecontent.initializeCamera()
                result.success(null)
            }
            "setPreviewFit" -> {
                // The safe cast turns a missing or non-string argument into null, which leads to
                // the INVALID_ARGUMENT error.
                val basecontent2 = call.arguments as? String
                if (basecontent2 != null) {
                    // The fit name is lowercased before applyPreviewFit reads it, so "Cover" and
                    // "cover" give the same result.
                    basecontent.previewFit = basecontent2.lowercase(Locale.getDefault())
                    basecontent.applyPreviewFit()
                    result.success(null)
                } else {
                    result.error("INVALID_ARGUMENT", "Missing 'fitName'", null)
                }
            }
            "captureImage" -> {
                val basecontent3 = basecontent.imageCapture
                // Capture needs the ImageCapture use case created during setup; until it exists
                // the call fails with UNINITIALIZED.
                if (basecontent3 == null) {
                    Log.e("CameraPlatformView", "ImageCapture not initialized for viewId $basedep.")
                    result.error("UNINITIALIZED", "ImageCapture not initialized.", null)
                    return
                }

                // The name carries a millisecond timestamp, so two captures in the same second
                // still get distinct files, and Locale.US keeps the digits ASCII.
                val basegetcont = File(abcont.cacheDir, "original_" + SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(System.currentTimeMillis()) + ".jpg")
                val abuild = ImageCapture.OutputFileOptions.Builder(basegetcont).build()
                // CameraX runs the capture callback on the main thread through this executor.
                val basegetmai = ContextCompat.getMainExecutor(abcont)
                // CaptureCallback receives the file, the view and result, so Flutter is answered
                // when the capture finishes, not here.
                val bprt = CaptureCallback(basegetcont, basecontent, result)
                basecontent3.takePicture(abuild, basegetmai, bprt)
            }
            "switchCamera" -> {
                val basecontent2 = call.arguments as? Map<*, *>
                // A missing map, a missing key or a non-Boolean value all fall back to the back
                // camera.
                val basevalue = (basecontent2?.get("useFrontCamera") as? Boolean) ?: false
                // Front maps to 0 and back to 1, the same scale the view stores in lensFacing.
                val ablen = if (basevalue) 0 else 1
                // True only when a preview exists and the provider reports it bound; a null
                // preview or provider gives false.
                val basecon = basecontent.preview?.let { basecontent.cameraProvider?.isBound(it) ?: false } ?: false

                // If the requested lens is already active and not paused, rebinding is skipped and
                // the call succeeds at once.
                if (ablen == basecontent.lensFacing && basecon && !basecontent.isManuallyPaused) {
                    Log.d("CameraPlatformView", "Camera for viewId $basedep is already using the requested lens and is active: ${if (basevalue) "FRONT" else "BACK"}")
                    result.success(null)
                    return
                }

                // lensFacing is stored before the provider check, so it keeps the new lens even
                // when PROVIDER_UNAVAILABLE is returned.
                basecontent.lensFacing = ablen
                Log.d("CameraPlatformView", "Switching camera for viewId $basedep to: ${if (basevalue) "FRONT" else "BACK"}")
                val basecontent3 = basecontent.cameraProvider
                if (basecontent3 == null) {
                    Log.e("CameraPlatformView", "CameraProvider not available to switch camera for viewId $basedep.")
                    result.error("PROVIDER_UNAVAILABLE", "CameraProvider not available to switch camera.", null)
                    return
                }

                // While paused, only the stored lens changes; binding is left to resumeCamera's
                // bindCamera call.
                if (!basecontent.isManuallyPaused) {
                    basecontent.bindCamera(basecontent3)
                } else {
                    Log.d("CameraPlatformView", "Camera for viewId $basedep is manually paused. Lens selection will apply on resume.")
                }
                result.success(null)
            }
            "pauseCamera" -> {
                Log.d("CameraPlatformView", "Pausing camera for viewId $basedep (only unbinding preview)")
                // The flag is set before the try block, so it stays set even if unbinding throws;
                // switchCamera and resumeCamera both read it.
                basecontent.isManuallyPaused = true
                try {
                    val basecontent3 = basecontent.preview
                    if (basecontent3 != null) {
                        val basecont2 = basecontent.cameraProvider
                        // Only the preview use case is unbound; other use cases are not touched by
                        // this branch.
                        if (basecont2 != null && basecont2.isBound(basecontent3)) {
                            basecontent.cameraProvider?.unbind(basecontent3)
                            Log.d("CameraPlatformView", "Unbound PreviewUseCase for viewId $basedep.")
                        } else {
                            Log.d("CameraPlatformView", "PreviewUseCase not bound or provider null for viewId $basedep.")
                        }
                    }
                    // Pausing reports success even when the preview was never bound or no provider
                    // existed.
                    result.success(null)
                } catch (e: Exception) {
                    Log.e("CameraPlatformView", "Error during pauseCameraNative for viewId $basedep: ${e.message}", e)
                    result.error("PAUSE_FAILED", "Failed to pause camera: ${e.message}", null)
                }
            }
            "resumeCamera" -> {
                Log.d("CameraPlatformView", "Resuming camera for viewId $basedep")
                // The pause flag is cleared and success is returned even when no provider is
                // available yet to rebind.
                basecontent.isManuallyPaused = false
                basecontent.cameraProvider?.let { basecontent.bindCamera(it) } ?: Log.w("CameraPlatformView", "CameraProvider not available yet for viewId $basedep on resume.")
                result.success(null)
            }
            "deleteAllCapturedPhotos" -> {
                Log.d("CameraPlatformView", "deleteAllPhotosNative called for viewId $basedep")
                try {
                    // listFiles returns null when the directory cannot be listed, and
                    // isNullOrEmpty below treats that the same as no matches.
                    val abbuild = abcont.cacheDir.listFiles(PhotoFileFilter())
                    // Stays true unless some delete fails, so an empty cache also reports true.
                    var baseenums = true
                    if (abbuild.isNullOrEmpty()) {
                        Log.d("CameraPlatformView", "No photos found in cache directory to delete.")
                    } else {
                        for (abfile in abbuild) {
                            if (abfile.delete()) {
                                Log.d("CameraPlatformView", "Deleted photo: ${abfile.name}")
                            } else {
                                Log.w("CameraPlatformView", "Failed to delete photo: ${abfile.name}")
                                baseenums = false
                            }
                        }
                    }
                    // Flutter receives false when at least one matching file could not be deleted.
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
