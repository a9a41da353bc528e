package app.platformview

import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.camera.CallbackDispatcher
import app.dispatch.ActionRunnable
import app.dispatch.DispatchRunnable
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

/**
 * The native camera view of a Flutter screen: a CameraX preview with photo capture, driven over
 * the view's own method channel (see [CallbackDispatcher.onMethodCall]). The view is its own
 * lifecycle owner, so the camera runs from creation until [dispose].
 */
class CameraPlatformView(val context: Context, messenger: BinaryMessenger, val viewId: Int) :
    PlatformView, LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    val previewView = PreviewView(context)
    var previewFit = "cover"
    var lensFacing = CameraSelector.LENS_FACING_BACK
    var isManuallyPaused = false
    var cameraProvider: ProcessCameraProvider? = null
    var preview: Preview? = null
    var imageCapture: ImageCapture? = null
    private var camera: Camera? = null
    private val channel = MethodChannel(messenger, "native_camera_view_$viewId")

    init {
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        channel.setMethodCallHandler(CallbackDispatcher(this, 0))
        previewView.setOnTouchListener(::onTouch)
    }

    /** Asks CameraX for the camera provider; the use cases are bound once it is there. */
    fun initializeCamera() {
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener(DispatchRunnable(this, future, 5), ContextCompat.getMainExecutor(context))
    }

    fun applyPreviewFit() {
        previewView.scaleType = when (previewFit) {
            "contain", "fitwidth", "fitheight", "scaledown" -> PreviewView.ScaleType.FIT_CENTER
            else -> PreviewView.ScaleType.FILL_CENTER
        }
    }

    /** Binds preview and capture to the lens in [lensFacing], replacing what was bound. */
    fun bindCamera(provider: ProcessCameraProvider) {
        val newPreview = Preview.Builder().build()
        newPreview.surfaceProvider = previewView.surfaceProvider
        val newCapture = ImageCapture.Builder().build()
        val selector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        provider.unbindAll()
        try {
            camera = provider.bindToLifecycle(this, selector, newPreview, newCapture)
            preview = newPreview
            imageCapture = newCapture
            applyPreviewFit()
            previewView.post(ActionRunnable(this, 2))
        } catch (e: Exception) {
            Log.e("CameraPlatformView", "Binding use cases failed for viewId $viewId: ${e.message}", e)
        }
    }

    private fun onTouch(view: View, event: MotionEvent): Boolean {
        val control = camera?.cameraControl ?: return false
        if (event.action != MotionEvent.ACTION_UP) return true
        val point = previewView.meteringPointFactory.createPoint(event.x, event.y)
        val future = control.startFocusAndMetering(FocusMeteringAction.Builder(point).build())
        future.addListener(DispatchRunnable(future, this, 6), ContextCompat.getMainExecutor(context))
        view.performClick()
        return true
    }

    override fun getView(): View = previewView

    override fun dispose() {
        channel.setMethodCallHandler(null)
        cameraProvider?.unbindAll()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }
}
