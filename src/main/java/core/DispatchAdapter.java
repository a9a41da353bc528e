package core;

import session.ListTransform;
import session.SessionConfig;
import session.SessionState;
import session.SessionStates;
import session.SessionTask;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceView;

import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.audio.AudioOutput;
import androidx.media3.exoplayer.audio.AudioOutputProvider;
import androidx.media3.exoplayer.hls.HlsDataSourceFactory;
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker;
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp3.Mp3Extractor;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CourseBookRecordResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.X5WebviewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveTimerManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.PatrolO2MView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.TeaO2MView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o.PatrolO2OView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import app.codec.CallbackExecutors;
import camera.CameraHandle;
import hls.TrackerParams;
import options.OptionSet;
import release.SurfaceReleaser;
import surface.SurfaceRequestHandler;

/**
 * One class stands in for many single-method interfaces. Methods that switch on kind pick their
 * branch by it; the rest ignore it.
 */
public final class DispatchAdapter
		implements SurfaceRequestHandler,
				ListTransform,
				DebugViewProvider,
				ListenerSet.Event,
				DefaultGainProvider.FadeProvider,
				CacheKeyFactory,
				HlsPlaylistTracker.Factory,
				BundledChunkExtractor.ManifestFormatMerger,
				DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
				Id3Decoder.FramePredicate,
				onServiceListener,
				X5WebviewHelper.x5WebViewLoadFinishListener,
				TEduBoardSubview.VideoStatusListener {
    // Selects which of the implemented callbacks this instance serves.
    public final int kind;

    public DispatchAdapter(int kind) {
        this.kind = kind;
    }

	/**
	 * Always kind 3, which every switch below sends to its default branch.
	 */
	public DispatchAdapter(SessionConfig config) {
		this(3);
	}

	/**
	 * Always kind 0, which also reaches every default branch.
	 */
	public DispatchAdapter(CameraHandle handle, OptionSet options) {
		this(0);
	}

	@Override // surface.SurfaceRequestHandler
	public void handle(SessionTask task) {
		SurfaceTexture bufferSize = new SurfaceTexture(0);
		// Buffer size is set to the requested resolution before the Surface wraps the texture.
		bufferSize.setDefaultBufferSize(task.resolution.getWidth(), task.resolution.getHeight());
		// Detached so a consumer can attach the texture to its own GL context.
		bufferSize.detachFromGLContext();
		Surface surface = new Surface(bufferSize);
		// The releaser receives both the Surface and the texture it wraps.
		task.provideSurface(surface, CallbackExecutors.get(), new SurfaceReleaser(surface, bufferSize, 1));
	}

	@Override // session.ListTransform
	public final Object apply(Object input) {
		List list = (List) input;
		SessionState state = SessionStates.DEFAULT;
		return null;
	}

	@Override // androidx.media3.datasource.cache.CacheKeyFactory
	public final String buildCacheKey(DataSpec dataSpec) {
		return CacheKeyFactory.c(dataSpec);
	}

	/**
	 * Forwards every argument unchanged; each call builds a new tracker.
	 */
	@Override // androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker.Factory
	public final HlsPlaylistTracker createTracker(HlsDataSourceFactory dataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory playlistParserFactory, CmcdConfiguration cmcdConfiguration, TrackerParams params) {
		return new DefaultHlsPlaylistTracker(dataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory, cmcdConfiguration, params);
	}

	@Override
	public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
		// Kind 23 uses the Id3Decoder predicate; any other kind uses the Mp3Extractor one.
		switch (this.kind) {
			case 23:
				return Id3Decoder.a(majorVersion, id0, id1, id2, id3);
			default:
				return Mp3Extractor.c(majorVersion, id0, id1, id2, id3);
		}
	}

	@Override
	public final void finish() {
		// Ignores kind; every load-finished callback reaches LiveTimerManager.
		LiveTimerManager.onWebViewLoadFinished();
	}

	@Override // androidx.media3.exoplayer.source.chunk.BundledChunkExtractor.ManifestFormatMerger
	public final Format merge(Format manifestFormat, Format sampleFormat) {
		return BundledChunkExtractor.ManifestFormatMerger.d(manifestFormat, sampleFormat);
	}

	@Override
	public final Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// Kind 21 returns DefaultExtractorsFactory.b(), any other kind c(). Reflection exceptions
		// propagate to the caller.
		switch (this.kind) {
			case 21:
				return DefaultExtractorsFactory.b();
			default:
				return DefaultExtractorsFactory.c();
		}
	}

	@Override
	public final SurfaceView getDebugPreviewSurfaceView(int width, int height) {
		return DebugViewProvider.b(width, height);
	}

	@Override // androidx.media3.common.audio.DefaultGainProvider.FadeProvider
	public final float getGainFactorAt(long positionUs, long durationUs) {
		// Kinds 9, 10 and 11 map to d, c and b; any other kind falls back to a.
		switch (this.kind) {
			case 9:
				return DefaultGainProvider.d(positionUs, durationUs);
			case 10:
				return DefaultGainProvider.c(positionUs, durationUs);
			case 11:
				return DefaultGainProvider.b(positionUs, durationUs);
			default:
				return DefaultGainProvider.a(positionUs, durationUs);
		}
	}

	@Override // androidx.media3.common.util.ListenerSet.Event
	public final void invoke(Object listener) {
		// The listener is cast to the type the kind expects: 8 is a Player.Listener, 14 to 17 an
		// AudioOutput.Listener, anything else an AudioOutputProvider.Listener. A mismatch throws
		// ClassCastException.
		switch (this.kind) {
			case 8:
				((Player.Listener) listener).onRenderedFirstFrame();
				return;
			case 14:
				((AudioOutput.Listener) listener).onUnderrun();
				return;
			case 15:
				((AudioOutput.Listener) listener).onReleased();
				return;
			case 16:
				((AudioOutput.Listener) listener).onOffloadDataRequest();
				return;
			case 17:
				((AudioOutput.Listener) listener).onOffloadPresentationEnded();
				return;
			default:
				((AudioOutputProvider.Listener) listener).onFormatSupportChanged();
				return;
		}
	}

	@Override // onServiceListener
	public final void onFinish(Object response, Exception exception) {
		// Kind 25 expects a CourseBookRecordResponse, other kinds a ServiceResponse. A mismatched
		// response throws ClassCastException.
		switch (this.kind) {
			case 25:
				LiveSuperController.onHeartBeatRecordIgnored((CourseBookRecordResponse) response, exception);
				return;
			default:
				TeaO2MView.onServiceFinished((ServiceResponse) response, exception);
				return;
		}
	}

	@Override
	public final void videoIsPlaying(boolean playing) {
		// Kind 27 notifies PatrolO2MView; every other kind notifies PatrolO2OView.
		switch (this.kind) {
			case 27:
				PatrolO2MView.onVideoPlayingChanged(playing);
				return;
			default:
				PatrolO2OView.videoIsPlaying(playing);
		}
	}
}
