package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller

import capture.CameraSessionHolder

import cameracore.CameraProvider
import cameracore.DeferredCameraAction
import cameracore.SessionTask

import app.dispatch2.Step
import videoio.VideoConfig

import android.graphics.Typeface
import android.os.Trace
import android.widget.Toast

import androidx.recyclerview.widget.q_2

import com.google.android.gms.internal.mlkit_vision_digital_ink.xg
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.screenrecorder.ScreenshotService
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.LiveO2MoreStuController
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveForestallTeaView
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveRandomView
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog.CourseHistoryDialog
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.OnlineListHelper
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.PubOnlineManager
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog.ShowAwardDialog
import com.tencent.cos.xml.CosTrackSonarService
import com.tencent.qcloud.track.service.BeaconTrackService

import io.flutter.plugin.platform.PlatformViewsController

import java.io.InputStream
import java.nio.MappedByteBuffer

import recording.ChatSession
import recording.RecordingStep

import org.apache.tika.parser.external.ExternalParser

import support.FontFileMapper
import app.codec.FontMetadataReader
import app.codec.Logger2
import support.TraceSection
import futures.Completer
import source.SourceEntryHandler
import metadata.Event
import emoji.FontMetadataLoader
import fonts.FontInfo
import typefaces.TypefaceFactory
import pipeline.ClosablePipeline
import app.dispatch5.MultiTaskRunnable
import pipeline.PipelineEntry
import pipeline.PipelineStage
import stream.StreamStage
import containers.EntryHolder
import tasks.DeferredTask
import tasks.PendingRunnableHolder
import toast.ToastHolder
import states.StateKey
import states.StateRegistry
import session.RendererSession
import audio.AudioCapture
import audio.AudioCaptureState

/**
 * One Runnable serves many deferred actions. kind picks the action, and target is cast to the type
 * that action needs, so pairing a kind with the wrong target type throws ClassCastException when
 * run.
 */
class TaskDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        // Kinds 0 to 28 are listed. Any other value treats target as an AudioCapture.
        when (kind) {
            0 -> {
                LiveSuperController.retryStartHeartbeat(target as LiveSuperController)
            }

            1 -> {
                LiveO2MoreStuController.invokeSeatListLog(target as CourseIMRecData);
            }

            2 -> {
                LiveForestallTeaView.callUpdateAtWorkingSelection(target as LiveForestallTeaView)
            }

            3 -> {
                LiveRandomView.runScheduledTask(target as LiveRandomView)
            }

            4 -> {
                CourseHistoryDialog.captureDrawView(target as CourseHistoryDialog)
            }

            5 -> {
                OnlineListHelper.runSwitchListMode(target as OnlineListHelper)
            }

            6 -> {
                PubOnlineManager.onReloadDataMainThread(target as PubOnlineManager)
            }

            7 -> {
                (target as ShowAwardDialog).hideDialog()
            }

            8 -> {
                CosTrackSonarService.a(target as CosTrackSonarService)
            }

            9 -> {
                BeaconTrackService.b(target as BeaconTrackService);
            }

            10 -> {
                // Fails the pending snapshot with this exception instead of a result.
                val error: Throwable = Exception("Failed to snapshot: OpenGLRenderer not ready.")
                (target as Completer<*>).setException(error)
            }

            11 -> {
                (target as ClosablePipeline).close()
            }

            12 -> {
                val stage: PipelineStage = target as PipelineStage
                // finished is set before update() so the update sees the stage as done.
                stage.finished = true
                stage.update()
            }

            13 -> {
                (target as DeferredCameraAction).perform()
            }

            14 -> {
                (target as Step).advance()
            }

            15 -> {
                val map: Map<*, PipelineEntry>? = (target as EntryHolder).entries as Map<*, PipelineEntry>?
                if (map != null) {
                    for (value in map.values) {
                        value.release()
                    }
                }
            }

            16 -> {
                ScreenshotService.uploadScreenshot(target as ScreenshotService)
            }

            17 -> {
                val stage: StreamStage = (target as StreamStage)
                stage.finished = true
                stage.update()
            }

            18 -> {
                val map: Map<*, PipelineEntry>? = (target as SourceEntryHandler).entries as Map<*, PipelineEntry>?
                if (map != null) {
                    for (value in map.values) {
                        value.release()
                    }
                }
            }

            19 -> {
                val holder: PendingRunnableHolder = (target as PendingRunnableHolder)
                val pending: Runnable? = holder.pending
                // The pending runnable is cleared only after it returns. If it throws, the slot
                // keeps it.
                if (pending != null) {
                    pending.run()
                    holder.pending = null
                }
            }

            20 -> DeferredTask.execute(target as DeferredTask);
            21 -> {
                PlatformViewsController.b(target as PlatformViewsController)
            }

            22 -> {
                val toast: Toast? = (target as ToastHolder).toast
                if (toast != null) {
                    toast.show()
                }
            }

            23 -> {
                val holder: CameraSessionHolder = target as CameraSessionHolder
                // Nothing happens until a camera provider is set.
                if ((holder.cameraProvider as CameraProvider?) != null) {
                    holder.prepare()
                    val registry: StateRegistry = (holder.stateRegistry as StateRegistry?)!!
                    // Pending keys limit notification to those keys. With none, every registered
                    // key is notified.
                    val keys: MutableSet<StateKey> =
                        (holder.pendingKeys as HashSet<StateKey>?)
                            ?: registry.entries.keys

                    // The containsKey check and the lookup happen together under registry.lock.
                    synchronized(registry.lock) {
                        for (key in keys) {
                            if (registry.entries.containsKey(key)) {
                                registry.notifyEntry(registry.entries[key])
                            }
                        }
                    }
                }
            }

            24 -> {
                val wrapper: xg = target as xg
                val puller: q_2 = wrapper.c as q_2
                // A retry is dispatched only while puller.b is false, and it runs on the session's
                // executor.
                if (!puller.b) {
                    Logger2.debug(
                        "Recorder",
                        "Retry setupVideo #" + puller.c
                    )
                    val record: ChatSession = puller.g as ChatSession
                    val dispatcher = record.dispatcher()
                    dispatcher.dispatch(
                        MultiTaskRunnable(
                            3,
                            puller,
                            puller.d as SessionTask,
                            puller.e as VideoConfig
                        ), record.executor
                    )
                }
            }

            25 -> {
                (target as RecordingStep).proceed()
            }

            26 -> {
                ((target as RendererSession)
                    .completer as Completer<Any?>).set(null)
            }

            27 -> {
                val loader: FontMetadataLoader = target as FontMetadataLoader
                synchronized(loader.lock) {
                    // With no callback there is no one to deliver to, so run() returns without
                    // fetching the font.
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val fontInfo: FontInfo = loader.fetchFont()
                    val resultCode: Int = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {
                        }
                    }
                    // Any non-zero result code reaches onError through the catch below.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }

                    val event: Event = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        TraceSection.begin("TypefaceCompat.createFromFontInfo")
                        val typeface: Typeface? = try {
                            TypefaceFactory.impl.createFromFontInfo(loader.context, arrayOf(fontInfo), 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer: MappedByteBuffer? = FontFileMapper.mapFile(loader.context, fontInfo.uri)
                        // A missing mapping or typeface is reported through onError like any other
                        // failure.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            Event(typeface, FontMetadataReader.readMetadata(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock rather than reusing the earlier
                    // check.
                    synchronized(loader.lock) {
                        loader.callback?.onEvent(event)
                    }
                    loader.cleanUp()
                } catch (t: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.onError(t)
                    }
                    loader.cleanUp()
                }
            }

            28 -> {
                ExternalParser.a(target as InputStream)
            }

            else -> {
                val capture: AudioCapture = target as AudioCapture
// Ordinal 1 moves the capture to CONFIGURED and updates it. Ordinal 2 only logs. Other states do
// nothing.
when (capture.state.ordinal) {
                    1 -> {
                        capture.setState(AudioCaptureState.CONFIGURED)
                        capture.updateState()
                    }

            2 -> Logger2.warn(
                        "AudioSource",
                        "AudioSource is released. Calling stop() is a no-op."
                    )
            }
            }
        }
    }
}
