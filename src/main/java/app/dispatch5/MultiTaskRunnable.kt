/*
 * Runs one of many unrelated small jobs, chosen by an integer type code. Three untyped slots carry
 * a target object and two payload values, and each branch casts them to the types it needs. The
 * jobs include camera surface and recorder setup, encoder reset after a stop, audio callback
 * registration, emoji font loading, push intent delivery, and forwarding chat events and results
 * to a Flutter method channel. The caller must pair the type code with slot values of matching
 * types, because a mismatch surfaces as a ClassCastException only when run() executes. Secondary
 * constructors fix the type code for the gate submission and error report cases.
 */
package app.dispatch5

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import androidx.recyclerview.widget.q_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.Ef
import com.google.android.gms.internal.mlkit_vision_digital_ink.xg
import com.google.common.util.concurrent.ListenableFuture
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMFileMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMMucSharedFile
import com.hyphenate.chat.EMUserInfo
import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import io.flutter.plugin.common.MethodChannel
import java.io.InputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import app.sync.Completer
import app.session.DynamicRange
import app.session.SessionTask
import app.dispatch2.ExecutorKey
import app.dispatch2.SessionOptions
import app.dispatch2.SurfaceRegistry
import app.listener.ListenerHolder
import app.gate.Gate
import app.encoding.VideoEncoderSession
import app.video.AudioSpec
import app.video.ChatSession
import app.video.EncoderSessionResolver
import app.video.SurfaceBinding
import app.video.VideoSpecHolder
import app.video.VideoState
import app.config.FallbackSupplier
import app.config.ProfileResolver
import app.supplier.NormalSupplier
import app.util.Preconditions
import app.util.ValueSupplier
import app.encoder.DataSpace
import app.encoder.EncoderConfig
import app.encoder.ErrorNotifier
import app.encoder.ErrorResult
import app.encoder.ErrorSink
import app.encoder.SessionRegistry
import app.encoder.VideoCodecOwner
import app.encoder.VideoEncoderHost
import app.encoder.VideoHostState
import app.encoder.VideoWorker
import app.quirk.Quirks
import app.futures.FailedFuture
import app.futures.Futures
import app.executor.SerialExecutor
import app.codec.EventCallback
import app.codec.FontProviderHelper
import app.codec.FutureAdapter
import app.codec.Logger2
import app.codec.MainThread
import app.syroro.callbacks.CallbackRouter
import app.dispatch5.ItemRef
import app.helper.SessionFutureCallback
import app.emoji.EmojiLoader
import app.font.FontCallbackTask
import app.font.FontLoader
import app.dispatch6.AudioRecordCallback
import app.dispatch6.AudioSession
import app.dispatch6.BindingMode
import app.dispatch6.DispatchTask
import app.device.DeviceHandler
import app.audio.AudioHelper
import app.camera.BindingCallback
import app.quill.bridge.BridgeHolder
import app.camera.ChannelResultReporter
import app.camera.ChatGroupHost
import app.camera.ContactHandler
import app.camera.ContactPostTask
import app.camera.GroupEventTask
import app.camera.GroupHandler
import app.camera.GroupListenerHandler
import app.camera.GroupPostTask
import app.camera.MessageBridge
import app.camera.MessageConverter
import app.camera.MessageListener
import app.camera.RoomEventTask
import app.camera.RoomHandler
import app.camera.RoomPostTask
import app.camera.UserInitTask
import app.mapper.SharedFileMapper
import app.surface.SurfaceViewHolder
import org.apache.tika.metadata.Metadata
import org.apache.tika.parser.external.ExternalParser

/**
 * The four fields are read-only references set once at construction, so a task can be built on one
 * thread and run on another. Calling run() a second time re-reads the same slots and repeats the
 * branch's side effects.
 */
class MultiTaskRunnable (
    @JvmField val taskType: Int,
    @JvmField val targetTask: Any?,
    @JvmField val dataTask: Any?,
    @JvmField val dataTask2: Any?
) : Runnable{
    /**
     * Any taskType not matched by an explicit branch, including negative values, falls through to
     * the else branch. That branch treats the slots as a surface view holder and a surface
     * request.
     */
    override fun run() {
        when (taskType) {
            // Type 0 passes a listener and a map entry to the holder's notifyEntry. Either of the
            // two may be null.
            0 -> {
                val task = targetTask as ListenerHolder
                val listener = dataTask as MuteSwitchCallback?
                val entry = dataTask2 as Map.Entry<*, *>?
                task.notifyEntry(listener, entry)
            }
            // Type 1 submits the request to the gate's dispatcher and then settles the completer:
            // with null on success, or with the RuntimeException thrown by submit. Any other
            // throwable propagates out of run() and leaves the completer unset.
            1 -> {
                val task = targetTask as Gate
                val request = dataTask as DynamicRange?
                val configItems= emptyMap<Any?,Any?>()
                val completer = dataTask2 as Completer
                try {
                    task.dispatcher.submit(request)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            // Type 2 picks one of two runnables by reading the gate's open flag at run time, not
            // at posting time. If the gate opens or closes in between, the other runnable runs.
            // Both slots must hold non-null Runnables.
            2 -> {
                val task = targetTask as Gate
                if (task.isOpen) {
                    (dataTask as Runnable).run()
                } else {
                    (dataTask2 as Runnable).run()
                }
            }
            // Type 3 configures a new video encoder session for a surface request. Example: the
            // current session is in state ordinal 1, already holds this same task, and the
            // recorder needs no reconfigure. Then ignoreRequest is true, the branch falls through,
            // and only the warning is logged.
            3 -> {
                val host = targetTask as q_2
                val task = dataTask as SessionTask
                val options = dataTask2 as SessionOptions

                // A request whose completion future is already done skips setup entirely and goes
                // straight to the warning.
                if (!task.completion.future.isDone) {
                    val recorder = host.g as ChatSession
                    val currentSession = recorder.encoderSession
                    // A request already held by the current session is ignored unless the recorder allows reconfiguring.
                    val ignoreRequest = when ((currentSession.state as VideoState).ordinal) {
                        0, 2, 4 -> false
                        1, 3 -> (currentSession.surfaceRequest as SessionTask?) === task && !recorder.shouldReconfigure()
                        else -> throw IllegalStateException("State ${currentSession.state as VideoState} is not handled")
                    }
                    if (!ignoreRequest) {
                        // The configure step below proceeds only if this new session reports state
                        // ordinal 0. In any other state the setup future fails at once.
                        val session = VideoEncoderSession(recorder.encoderProvider, recorder.sequentialExecutor, recorder.executor)
                        val specHolder = ChatSession.findSpec(recorder.mediaSpec) as VideoSpecHolder
                        val original = task.dynamicRange
                        // Resolves the mime type and an optional video profile from the request's
                        // dynamic range, the recorder's media spec and its profile provider.
                        val resolution = ProfileResolver.resolve(original, specHolder, recorder.profileProvider)
                        val streamSpec = specHolder.videoSpec
                        val surfaceSize = task.resolution
                        val frameRateRange = task.expectedFrameRateRange

                        val encoderProfiles = resolution.videoProfile
                        // When a profile was resolved, the config comes from a NormalSupplier
                        // whose fields are set one by one. Without a profile, FallbackSupplier
                        // builds it from the same values minus the profile.
                        val encoderSupplier: ValueSupplier = if (encoderProfiles != null) {
                            val normalSupplier = NormalSupplier()
                            normalSupplier.mimeType = resolution.mimeType
                            normalSupplier.inputTimebase = options
                            normalSupplier.videoSpec = streamSpec
                            normalSupplier.surfaceSize = surfaceSize
                            normalSupplier.videoProfile = encoderProfiles
                            normalSupplier.dynamicRange = original
                            normalSupplier.expectedFrameRateRange = frameRateRange
                            normalSupplier
                        } else {
                            FallbackSupplier(
                                resolution.mimeType,
                                options,
                                streamSpec,
                                surfaceSize,
                                original,
                                frameRateRange
                            )
                        }
                        // Declared var because the data space workaround below may replace it with
                        // a rebuilt config.
                        var encoderConfig = encoderSupplier.get() as EncoderConfig
                        val isHardwareAudioEnabled = recorder.hardwareAudioEnabled

                        // An unspecified data space is replaced when the quirk is present and the workaround is enabled.
                        if (encoderConfig.dataSpace == DataSpace.UNSPECIFIED) {
                            val quirk = Quirks.instance.get(MediaCodecDefaultDataSpaceQuirk::class.java) as MediaCodecDefaultDataSpaceQuirk?
                            if (isHardwareAudioEnabled && quirk != null) {
                                // Every field of the current config is copied in, and the data
                                // space slot is then overwritten with the fallback before the new
                                // config is built. As a result, only the data space differs from
                                // the original config.
                                val fallback = DataSpace.FALLBACK
                                val builder = Ef()
                                builder.a = encoderConfig.mimeType
                                builder.b = encoderConfig.profile
                                builder.c = encoderConfig.inputTimebase
                                builder.d = encoderConfig.resolution
                                builder.e = encoderConfig.colorFormat
                                builder.f = encoderConfig.dataSpace
                                builder.g = encoderConfig.frameRate
                                builder.h = encoderConfig.captureFrameRate
                                builder.i = encoderConfig.iFrameInterval
                                builder.j = encoderConfig.bitrate
                                builder.f = fallback
                                encoderConfig = builder.a()
                            }
                        }
                        // Stored on the recorder before configuring, so the recorder holds the
                        // config actually in use, including any data space replacement.
                        recorder.encoderConfig = encoderConfig
                        val encoderSetupFuture: ListenableFuture<*>
                        // A session that is not in ordinal 0 gets an already failed future instead
                        // of a thrown exception. The callback registered below still runs and sees
                        // that failure.
                        if ((session.state as VideoState).ordinal != 0) {
                            val error = IllegalStateException("configure() shouldn't be called in " + (session.state as VideoState))
                            encoderSetupFuture = FailedFuture(error, 1)
                        } else {
                            // The state moves to INITIALIZING before the futures are created. A
                            // second configure on the same session therefore takes the failing
                            // branch above.
                            session.state = VideoState.INITIALIZING
                            session.surfaceRequest = task
                            Logger2.d("VideoEncoderSession", "Create VideoEncoderSession: $session")
                            // The ready and released futures are attached to the session here,
                            // before configuring begins.
                            session.readyFuture = FutureAdapter.create(EncoderSessionResolver(session, 0))
                            session.releasedFuture = FutureAdapter.create(EncoderSessionResolver(session, 1))
                            val configureFuture = FutureAdapter.create(CallbackRouter(26, session, task, encoderConfig))
                            // The configure outcome is handled on the session's serial executor,
                            // which keeps its state changes ordered with other work on that
                            // session.
                            Futures.addCallback(
                                configureFuture,
                                SessionFutureCallback(session, 21),
                                session.sequentialExecutor as SerialExecutor
                            )
                            encoderSetupFuture = Futures.wrap(configureFuture)
                        }

                        // The new session replaces the recorder's current one whether setup
                        // succeeds or fails. The setup result is handled on the recorder's
                        // sequential executor.
                        recorder.encoderSession = session
                        val ft = recorder.sequentialExecutor
                        Futures.addCallback(
                            encoderSetupFuture,
                            xg(24, host, session, false),
                            ft
                        )
                        // Returning here skips the warning below. That warning is logged only for
                        // requests that were ignored or already serviced.
                        return
                    }
                }
                Logger2.w(
                    "Recorder",
                    "Ignore the SurfaceRequest $task isServiced: ${task.completion.future.isDone} " +
                            "VideoEncoderSession: ${(host.g as ChatSession).encoderSession} has been " +
                            "configured with a persistent in-progress recording."
                )
            }
            // Type 4 runs a main-thread precondition check, then sets the AtomicBoolean to true.
            // It then removes the surface binding from both the session config's surface list and
            // the registry's set.
            4 -> {
                Preconditions.checkArgument("Surface update cancellation should only occur on main thread." , MainThread.isMain())
                (targetTask as AtomicBoolean).set(true)
                val surfaceBinding = dataTask2 as SurfaceBinding?
                val surfaceRegistry = dataTask as SurfaceRegistry
                (surfaceRegistry.sessionConfig.surfaces as ArrayList<Any?>).remove(surfaceBinding)
                surfaceRegistry.surfaceSet.remove(surfaceBinding)
            }
            // Type 5 loads the emoji font on the given pool. If anything fails, including a
            // missing font provider, the error is reported through onError and the pool is shut
            // down, so its threads do not linger after the failure.
            5 -> {
                val emojiLoader = targetTask as EmojiLoader
                val emojiCallback = dataTask as EventCallback
                val executor = dataTask2 as ThreadPoolExecutor
                try {
                    val fontRequest = FontProviderHelper.fetch(
                        emojiLoader.context
                    ) ?: throw RuntimeException(
                        "EmojiCompat font provider not available on this device."
                    )
                    val fontLoader = fontRequest.loader as FontLoader
                    // The loader's executor is set under its lock, so the load started on the next
                    // line runs on the same pool the callback task uses.
                    synchronized(fontLoader.lock) {
                        fontLoader.executor = executor
                    }
                    fontRequest.loader.load(FontCallbackTask(emojiCallback, executor))
                } catch (t: Throwable) {
                    emojiCallback.onError(t)
                    executor.shutdown()
                }
            }
            // Type 6 hands the parser, input stream and metadata, any of which may be null, to
            // ExternalParser.c.
            6 -> {
                val parser1 = targetTask as ExternalParser?
                val inputStream = dataTask as InputStream?
                val metadata1 = dataTask2 as Metadata?
                ExternalParser.c(parser1, inputStream, metadata1)
            }
            7 -> {
                val session = targetTask as AudioSession
                // Type 7 accepts the callback executor and handler only while the audio session is
                // in ordinal 0. Ordinals 1 and 2 throw an AssertionError, and any other ordinal
                // does nothing.
                when (session.state.ordinal) {
                    0 -> {
                        session.callbackExecutor = dataTask as SerialExecutor?
                        session.callback = dataTask2 as DeviceHandler?
                    }

                    1, 2 -> throw AssertionError(
                        "The audio recording callback must be registered before the audio source is started."
                    )
                }
            }
            // Type 8 replaces the audio stream's callback and callback executor. First it checks
            // that the stream has not started, and checkNotReleased is called before any field
            // changes.
            8 -> {
                val clock = targetTask as BindingMode
                val audioClock = clock.audioStream
                val processor = dataTask as AudioSpec?
                val executorService = dataTask2 as SerialExecutor?

                Preconditions.checkArgument(
                    "AudioStream can not be started when setCallback.",
                    (!audioClock.started.get())
                )

                audioClock.checkNotReleased()

                audioClock.callback=processor
                audioClock.callbackExecutor=executorService


                // On Android Q and later, any existing recording callback is unregistered from the
                // AudioRecord and then registered again with the new executor. The callback object
                // is created only if none exists yet, so the same instance is reused and
                // registered once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    audioClock.recordingCallback?.let {
                        AudioHelper.removeListener(audioClock.audioRecord, it)
                    }
                    if (audioClock.recordingCallback == null) {
                        audioClock.recordingCallback = AudioRecordCallback(audioClock)
                    }
                    AudioHelper.addListener(audioClock.audioRecord, executorService, audioClock.recordingCallback!!)
                }
            }
            // Type 9 imports the messages into the chat manager's local store. It then replies
            // through the reporter, passing dataTask2, true and the Flutter result.
            9 -> {
                val messages = targetTask as ArrayList<EMMessage>?
                EMClient.getInstance().chatManager().importMessages(messages)
                ChannelResultReporter.reply(dataTask2 as String?, true, dataTask as MethodChannel.Result?)
            }
            // Types 10 and 11 send the same onMessageSuccess payload: the converted message plus
            // the local id taken from dataTask2. They differ only in which object's bridge channel
            // carries the call.
            10 -> {
                val message = targetTask as MessageListener
                val resultMap: MutableMap<String, Any?> = HashMap()
                val bean = dataTask as EMMessage?
                resultMap["message"] = MessageConverter.convert(bean)
                resultMap["localId"] = dataTask2 as String?
                message.bridge.channel.invokeMethod("onMessageSuccess", resultMap)
            }
            11 -> {
                val message = targetTask as BindingCallback
                var resultMap: MutableMap<String, Any?> = HashMap()
                val bean = dataTask as EMMessage?
                resultMap["message"] = MessageConverter.convert(bean)
                resultMap["localId"] = dataTask2 as String?
                message.bridge.channel.invokeMethod("onMessageSuccess", resultMap)
            }
            // Types 12 to 15 all send onMessageError with the message mapped under FAILED download
            // status, its own id as localId, and the error map. Types 12 and 14 pass false as the
            // mapper's last flag; 13 and 15 pass true.
            12 -> {
                val message = targetTask as GroupEventTask
                val resultMap: MutableMap<String, Any?> = HashMap()
                val bean = dataTask as EMMessage
                resultMap["message"] = MessageBridge.toMessageMap(
                    EMFileMessageBody.EMDownloadStatus.FAILED,
                    bean,
                    false
                )
                // Unlike the success types, localId here is read from the message itself rather
                // than from a payload slot.
                resultMap["localId"] = bean.msgId
                resultMap["error"] = dataTask2 as HashMap<*, *>?
                message.bridge.channel.invokeMethod("onMessageError", resultMap)
            }
            13 -> {
                val message = targetTask as RoomEventTask
                val resultMap: MutableMap<String, Any?> = HashMap()
                val bean = dataTask as EMMessage
                resultMap["message"] = MessageBridge.toMessageMap(
                    EMFileMessageBody.EMDownloadStatus.FAILED,
                    bean,
                    true
                )
                resultMap["localId"] = bean.msgId
                resultMap["error"] = dataTask2 as HashMap<*, *>?
                message.bridge.channel.invokeMethod("onMessageError", resultMap)
            }
            14 -> {
                val message = targetTask as ChatGroupHost
                val resultMap: MutableMap<String, Any?> = HashMap()
                val bean = dataTask as EMMessage
                resultMap["message"] = MessageBridge.toMessageMap(
                    EMFileMessageBody.EMDownloadStatus.FAILED,
                    bean,
                    false
                )
                resultMap["localId"] = bean.msgId
                resultMap["error"] = dataTask2 as HashMap<*, *>?
                message.bridge.channel.invokeMethod("onMessageError", resultMap)
            }
            15 -> {
                val message = targetTask as GroupHandler
                val resultMap: MutableMap<String, Any?> = HashMap()
                val bean = dataTask as EMMessage
                resultMap["message"] = MessageBridge.toMessageMap(
                    EMFileMessageBody.EMDownloadStatus.FAILED,
                    bean,
                    true
                )
                resultMap["localId"] = bean.msgId
                resultMap["error"] = dataTask2 as HashMap<*, *>?
                message.bridge.channel.invokeMethod("onMessageError", resultMap)
            }
            // Type 16 builds the room mute-list event map and posts it through the reporter
            // wrapped in a room post task. A null room id or mute map is stored as null.
            16 -> {
                val message = targetTask as RoomHandler?
                val resultMap = HashMap<String, Any?>()
                val roomId = dataTask as String?
                resultMap?.put("roomId", roomId)
                val mutes = dataTask2 as Map<*, *>?
                resultMap?.put("mutes", mutes)
                resultMap?.put("type", "onRoomMuteListAdded")
                ChannelResultReporter.post(
                    RoomPostTask(
                        message,
                        resultMap,
                        5
                    )
                )
            }
            // Type 17 starts from a map that already holds the event type, then adds the user id
            // and reason before posting through the reporter.
            17 -> {
                val message = targetTask as ContactHandler?
                val resultMap: HashMap<String, Any?> = ItemRef.newMap("type", "onContactInvited")
                val userId = dataTask as String?
                resultMap?.put("userId", userId)
                val reason = dataTask2 as String?
                resultMap?.put("reason", reason)
                ChannelResultReporter.post(
                    ContactPostTask(
                        message,
                        resultMap,
                        4
                    )
                )
            }
            // Type 18 only replies through the reporter. This is the same reply as in type 9,
            // without the message import.
            18 -> {
                val handler = targetTask as BridgeHolder
                ChannelResultReporter.reply(dataTask2 as String?, true, dataTask as MethodChannel.Result?)
            }

            // Type 19 converts the shared file to a map before posting, so the channel receives
            // plain map data instead of the SDK object.
            19 -> {
                val message = targetTask as GroupListenerHandler?
                val resultMap: HashMap<String, Any?> = ItemRef.newMap("type", "onGroupSharedFileAdded")
                val groupId = dataTask as String?
                resultMap?.put("groupId", groupId)
                val sharedFile = dataTask2 as EMMucSharedFile?
                resultMap?.put("sharedFile", SharedFileMapper.toMap(sharedFile))
                ChannelResultReporter.post(
                    GroupPostTask(
                        message,
                        resultMap,
                        17
                    )
                )
            }

            // Type 20 wraps the Flutter result and the string in an init task and passes it as the
            // callback to updateOwnInfo. The same info object is both sent to the SDK and held by
            // that task.
            20 -> {
                val info = dataTask2 as EMUserInfo?
                UserInitTask(
                    targetTask as MethodChannel.Result?,
                    dataTask as String?,
                    info
                ).let {
                    EMClient.getInstance().userInfoManager().updateOwnInfo(info, it)
                }
            }
            // Type 21 replies with a map of at most one entry: dataTask as the key, mapped to
            // targetTask. When targetTask is null the map is empty. Example: targetTask 5 with key
            // "count" replies {count=5}.
            21 -> {
                val configItems= HashMap<String?,Any>()
                val data2 = targetTask
                data2?.let {
                    configItems[dataTask as String?] = it
                }
                val result = dataTask2 as MethodChannel.Result

                result.success(configItems)
            }
            // Type 22 is also what the last constructor builds. It wraps the message and the
            // throwable into an ErrorResult and passes it to the sink.
            22 -> {
                val eventData: String? = dataTask as String?
                val exception: Throwable? = dataTask2 as Throwable?
                val errorInfo = ErrorResult(eventData, exception)
                val sink = targetTask as ErrorSink
                sink.reportError(errorInfo)
            }
            // Type 23 finishes an encoder stop. Unless the host is in ERROR, the codec is flushed
            // or stopped. The reset callback then runs, and the host state read after it decides
            // between releasing the host and returning it to CONFIGURED, possibly restarting it.
            23 -> {
                val worker = targetTask as VideoEncoderHost

                val encodedData = dataTask as ArrayList<*>?
                val resetCallback = dataTask2 as Runnable

                if (worker.state != VideoHostState.ERROR) {
                    // When the host is not in ERROR, encodedData must be non-null. It only decides
                    // whether the log line is written.
                    if (!encodedData!!.isEmpty()) {
                        Logger2.d(
                            worker.tag,
                            "encoded data and input buffers are returned"
                        )
                    }
                    // The flush-or-stop path below is taken only when the input is a
                    // VideoCodecOwner, no stop has been signalled, and the crash quirk is absent.
                    // Example: with stopInsteadOfFlush false, flush() runs, codecResetDone becomes
                    // true, and handleStopped is skipped later.
                    val useStop = worker.encoderInput is VideoCodecOwner
                    if (useStop && !worker.stopSignalled && Quirks.instance.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java) == null) {
                        if (worker.stopInsteadOfFlush) {
                            Logger2.d(
                                worker.tag,
                                "mMediaCodec.stop()"
                            )
                            worker.mediaCodec.stop()
                        } else {
                            Logger2.d(
                                worker.tag,
                                "mMediaCodec.flush()"
                            )
                            worker.mediaCodec.flush()
                        }
                        worker.codecResetDone = true
                    } else {
                        Logger2.d(
                            worker.tag,
                            "mMediaCodec.stop()"
                        )
                        worker.mediaCodec.stop()
                    }
                }
                // The callback runs before the state is read, so any state change it makes decides
                // which of the paths below is taken.
                resetCallback.run()

                val wasPendingRelease: Boolean = worker.state == VideoHostState.PENDING_RELEASE
                val wasPendingStart: Boolean = worker.state == VideoHostState.PENDING_START
                val wasPendingStartPaused: Boolean = worker.state == VideoHostState.PENDING_START_PAUSED

                // Example: a host in PENDING_START_PAUSED is set to CONFIGURED, then start() and
                // pause() are called. It ends up started but paused.
                if (wasPendingRelease) {
                    worker.release()
                } else {
                    if (!worker.codecResetDone) {
                        worker.handleStopped()
                    }
                    worker.setState(VideoHostState.CONFIGURED)
                    if (wasPendingStart || wasPendingStartPaused) {
                        worker.start()
                        if (wasPendingStartPaused) {
                            worker.pause()
                        }
                    }
                }

            }
            // Type 24 registers the observer key with its executor. It then delivers the
            // registry's latest value to that observer on the same executor, so a new observer
            // receives the current value without waiting for a change.
            24 -> {
                val channel = targetTask as SessionRegistry
                val firstEntry: ExecutorKey = dataTask as ExecutorKey
                val setupTask: Executor = dataTask2 as Executor
                channel.observers[firstEntry] = setupTask

                val dispatchTask =
                    DispatchTask(firstEntry, channel.latestValue, 22)
                setupTask.execute(dispatchTask)
            }
            // Type 25 posts an error notifier to the supplied executor unless the encoder is in
            // ERROR. The executor must be non-null here. If the executor rejects the task, the
            // rejection is logged instead of propagated.
            25 -> {
                val parameter1 = dataTask as Executor?
                val parameter2 = dataTask2 as ErrorSink?
                val worker = targetTask as VideoWorker
                val host = worker.encoder
                if (host.state != VideoHostState.ERROR) {
                    try {
                        parameter1!!.execute(ErrorNotifier(parameter2, 1))
                    } catch (e: RejectedExecutionException) {
                        Logger2.e(
                            host.tag,
                            "Unable to post to the supplied executor.", e
                        )
                    }
                }
            }
            // Type 26 forwards the context and intent to the push receiver. A null receiver makes
            // this a no-op.
            26 -> {
                val receiver = targetTask as MzPushMessageReceiver?
                val context = dataTask as Context?
                val intent = dataTask2 as Intent?
                receiver?.onReceive(context, intent)
            }

            else -> {
                // Any other type hands a surface request to the surface view, after cancelling any
                // earlier request. If a cancel was pending, the new request is closed and its
                // cancellation completed instead of being used. Otherwise the request is stored
                // with its resolution, and if no surface can be supplied yet, the view's holder is
                // resized to that resolution.
                val renderer = targetTask as SurfaceViewHolder

                val surfaceProvider = renderer.surfaceRequestCallback
                surfaceProvider.cancelPreviousRequest()
                val cancelPending = surfaceProvider.cancelPending
                val surfaceRequest = dataTask as SessionTask
                if (cancelPending) {
                    // The pending flag is cleared first, so only this one incoming request is
                    // consumed by the earlier cancel.
                    surfaceProvider.cancelPending = false
                    surfaceRequest.close()
                    surfaceRequest.cancellationCompleter.set(null)
                } else {
                    surfaceProvider.surfaceRequest = surfaceRequest
                    surfaceProvider.completionListener = dataTask2 as CallbackRouter?
                    val resolution =
                        surfaceRequest.resolution
                    surfaceProvider.targetSize = resolution
                    // Cleared for the new request before tryToComplete runs, so a surface provided
                    // for an earlier request does not count for this one.
                    surfaceProvider.wasSurfaceProvided = false
                    if (!surfaceProvider.tryToComplete()) {
                        Logger2.d(
                            "SurfaceViewImpl",
                            "Wait for new Surface creation."
                        )
                        surfaceProvider.owner.surfaceView.holder
                            .setFixedSize(resolution.width, resolution.height)
                    }
                }
            }
        }
    }

    /**
     * Builds a type 1 task. The gate and completer must be non-null by the time run() executes,
     * because that branch casts them without a null check.
     */
    constructor(gate: Gate?, request: DynamicRange?, completer: Completer?) : this(1, gate, request, completer) {
        val configItems = emptyMap<Any?, Any?>()
    }

    // The reporter is not stored; only the task type and payload are kept.
    constructor(
        reporter: ChannelResultReporter?,
        targetTask: Any?,
        dataTask: Any?,
        dataTask2: Any?,
        taskType: Int
    ) : this(taskType, targetTask, dataTask, dataTask2)

    // The int argument is not used; this form always builds an error report task.
    constructor(sink: ErrorSink?, ignored: Int, message: String?, error: Throwable?) : this(22, sink, message, error)
}
