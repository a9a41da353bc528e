/*
 * Defers one of three calls until run() is invoked. Kinds 0 and 1 pass camera2 readout-start and
 * capture-start events to the listener in field a of the owner. Any other kind passes the stored
 * values to a static CosPlugin method. The constructor stores all six arguments as given, and they
 * are cast only inside run, so each kind expects its own argument types.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import com.tencent.cos.flutter.plugin.CosPlugin;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final long frameNumber;
    public final Object owner;
    public final Object request;
    public final Object session;
    public final long timestamp;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((z.r_2) this.owner).a.onReadoutStarted((CameraCaptureSession) this.session, (CaptureRequest) this.request, this.timestamp, this.frameNumber);
                return;
            case 1:
                ((z.r_2) this.owner).a.onCaptureStarted((CameraCaptureSession) this.session, (CaptureRequest) this.request, this.timestamp, this.frameNumber);
                return;
            default:
                CosPlugin plugin = (CosPlugin) this.owner;
                Long boxedValue = (Long) this.request;
                String text = (String) this.session;
                // The two long fields go first here, timestamp and then frameNumber, ahead of the
                // three cast objects, which is a different order from the listener calls above.
                CosPlugin.h0(this.timestamp, this.frameNumber, plugin, boxedValue, text);
                return;
        }
    }

    public CallbackRunnable(Object owner, Object session, Object request, long timestamp, long frameNumber, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.session = session;
        this.request = request;
        this.timestamp = timestamp;
        this.frameNumber = frameNumber;
    }
}
