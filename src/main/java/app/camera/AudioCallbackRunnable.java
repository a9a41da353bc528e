/*
 * Holds one deferred call and makes it when run() is invoked, with the kind field choosing which
 * of four calls receives target, verImpl and value. The fields are cast only inside run, so if the
 * kind and argument types do not match, a ClassCastException is thrown on the thread that runs it,
 * not at construction.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio.AudioUtils;

public final class AudioCallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final long value;
    public final Object verImpl;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((z.r_2) this.target).a.onCaptureSequenceCompleted((CameraCaptureSession) this.verImpl, -1, this.value);
                return;
            case 1:
                ((H.i0_2) this.target).s((H.l0_2) this.verImpl, this.value);
                return;
            case 2:
                // Kind 2 passes target as the first argument of a static method instead of calling
                // a method on target.
                VideoRendererEventListener.EventDispatcher.j((VideoRendererEventListener.EventDispatcher) this.target, this.verImpl, this.value);
                return;
            default:
                // Every kind other than 0, 1 or 2 ends up here, and target must then be a String.
                AudioUtils.loadAsync((String) this.target, (iAsyncCallP1Listener) this.verImpl, this.value);
                return;
        }
    }

    public AudioCallbackRunnable(Object target, Object verImpl, long value, int kind) {
        this.kind = kind;
        this.target = target;
        this.verImpl = verImpl;
        this.value = value;
    }
}
