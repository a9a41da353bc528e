package app.camera;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveRandomView;
import com.tencent.trtcplugin.trtc.TRTCCloudManager;
import com.tencent.trtcplugin.vod.VodMethodChannelHandler;

import io.flutter.plugin.common.EventChannel;

import app.codec.r4_2;

/**
 * Kind picks the target and the owner type. priority is the int handed to that target, and only
 * kind 1 uses it as a thread priority. An owner of the wrong type fails with ClassCastException
 * when run.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object owner;
    public final int priority;

    public DispatchRunnable(int priority, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.priority = priority;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((U.q_2) this.owner).a(this.priority);
                return;
            case 1:
                // Changes the priority of the thread running this runnable, before the owner runs.
                // It is not restored afterwards.
                android.os.Process.setThreadPriority(this.priority);
                ((Runnable) this.owner).run();
                return;
            case 2:
                ((N3.l_2) this.owner).c().edit().putInt("color_value", this.priority).apply();
                return;
            case 3:
                ((O0.a_2) this.owner).h(this.priority);
                return;
            case 4:
                T.o_2 listener = (T.o_2) ((H8.d_2) ((O.A0_2) this.owner).b).b;
                // A null listener silently drops the value.
                if (listener != null) {
                    listener.a(this.priority);
                    return;
                }
                return;
            case 5:
                O.l0_2 callback = ((T.f_2) this.owner).d;
                if (callback != null) {
                    callback.onCaptureProcessProgressed(this.priority);
                    return;
                }
                return;
            case 6:
                AudioRendererEventListener.EventDispatcher.k((AudioRendererEventListener.EventDispatcher) this.owner, this.priority);
                return;
            case 7:
                Global.saveLogo(this.priority, (String) this.owner);
                return;
            case 8:
                LiveRandomView.dispatchValue((LiveRandomView) this.owner, this.priority);
                return;
            case 9:
                TRTCCloudManager.b((TRTCCloudManager) this.owner, this.priority);
                return;
            case 10:
                VodMethodChannelHandler.g((VodMethodChannelHandler) this.owner, this.priority);
                return;
            case 11:
                p0.p_2 stream = (p0.p_2) this.owner;
                int current = stream.l;
                int requested = this.priority;
                // Example: frameSize 4 and requested 1023 give 1020. A frameSize of 0 throws
                // ArithmeticException.
                if (current != requested) {
                    int frameSize = stream.h;
                    // round down to a whole number of frames
                    stream.l = (requested / frameSize) * frameSize;
                    r4_2.a("BufferedAudioStream", "Update buffer size from " + current + " to " + stream.l);
                    return;
                }
                return;
            case 12:
                t0.w_2 inputCallback = (t0.w_2) this.owner;
                boolean reset = inputCallback.j;
                t0.y_2 encoder = inputCallback.l;
                // After a codec reset, input frames are only logged, never queued.
                if (reset) {
                    r4_2.k(encoder.a, "Receives input frame after codec is reset.");
                    return;
                }
                int ordinal = encoder.v.ordinal();
                // State 0 and states 7 and 8 drop the frame. States 1 to 6 queue it and call c().
                // Any other state throws.
                if (ordinal == 0) {
                    return;
                }
                switch (ordinal) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        encoder.k.offer(this.priority);
                        encoder.c();
                        return;
                    case 7:
                    case 8:
                        return;
                    default:
                        throw new IllegalStateException("Unknown state: " + encoder.v);
                }
            default:
                EventChannel.EventSink eventSink = ((u6.b_2) this.owner).a;
                if (eventSink != null) {
                    eventSink.success(this.priority);
                    return;
                }
                return;
        }
    }

    /**
     * Shorthand for kind 1: set the thread priority, then run the owner.
     */
    public DispatchRunnable(int priority, Runnable owner) {
        this(priority, 1, owner);
    }
}
