/*
 * Wraps a single boolean handoff as a Runnable, where the kind code picks the target that receives
 * the stored flag when run() executes. Kinds 0 to 10 cover an event sink, a method-channel result,
 * media, animation and live-view helpers, and a chat session's silenced state. Any other kind
 * treats the target as a recorder holder and sets its mute flag. Targets are cast without checks,
 * so the kind must match the target's type or run() throws ClassCastException.
 */
package app.dispatch;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.preload.PreCacheHelper;

import com.airbnb.lottie.LottieCompositionFactory;
import com.quanevan.appplugin.lingshiappplugin.appPlugin.AppPluginInteraction;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ImageUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveForestallTeaView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveRandomView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.TrtcHelper;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.io.InputStream;

import app.device.PluginHandler;
import app.codec.Logger2;
import audio.AudioRecorder;
import audio.RecorderState;

import recording.ChatSession;
import recording.RecorderHolder;

public final class FlagDispatcher implements Runnable {
    public final int kind;
    public final Object target;;
    public final boolean flag;

    public FlagDispatcher(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    // Runs the action selected by kind, passing the stored flag to the target.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The listener's sink may be null, and in that case the flag is dropped without
                // being sent anywhere.
                DeleteConfirmListener listener = (DeleteConfirmListener) target;
                EventChannel.EventSink sink = listener.sink;
                if (sink != null) {
                    sink.success(flag);
                    break;
                }
                break;
            case 1:
                AppPluginInteraction.replyBoolean((MethodChannel.Result) target, flag);
                break;
            case 2:
                // Kinds 2 to 5 pass the flag to static helpers of the media and Lottie libraries.
                // Kind 5 takes the flag first and the stream second.
                AudioRendererEventListener.EventDispatcher.a((AudioRendererEventListener.EventDispatcher) target, flag);
                break;
            case 3:
                DownloadHelper.d((DownloadHelper) target, flag);
                break;
            case 4:
                PreCacheHelper.c((PreCacheHelper) target, flag);
                break;
            case 5:
                LottieCompositionFactory.k(flag, (InputStream) target);
                break;
            case 6:
                ImageUtils.notifyResult((iAsyncCallListener) target, flag);
                break;
            case 7:
                LiveForestallTeaView.callShow((LiveForestallTeaView) target, flag);
                break;
            case 8:
                LiveRandomView.applyFlag((LiveRandomView) target, flag);
                break;
            case 9:
                TrtcHelper.muteLocalAudioOn((TrtcHelper) target, flag);
                break;
            case 10:
                // The handler's delegate must be a ChatSession, or this cast fails.
                ChatSession session = (ChatSession) ((PluginHandler) target).delegate;
                // Only an actual change is stored and triggers refresh(true). Repeating the
                // current state, for example true while already silenced, logs a warning and
                // returns.
                if (session.audioSilenced != flag) {
                    session.audioSilenced = flag;
                    session.refresh(true);
                    break;
                }
                Logger2.warn("Recorder", "Audio source silenced transitions to the same state " + flag);
                return;
            // Any kind above 10, or below 0, lands here, so the target must be a RecorderHolder.
            default:
                RecorderHolder recorderHolder = (RecorderHolder) target;
                AudioRecorder recorder = recorderHolder.recorder;
                // The mute flag is stored in every case, but applyMute() runs only while the
                // recorder's state is STARTED.
                recorder.muted = flag;
                if (recorder.state == RecorderState.STARTED) {
                    recorder.applyMute();
                    break;
                }
                break;
        }
    }

    /**
     * Fixes the kind at 5, so this object always takes the Lottie InputStream path.
     */
    public FlagDispatcher(boolean flag, InputStream target) {
        kind = 5;
        this.flag = flag;
        this.target = target;
    }
}
