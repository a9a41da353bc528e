/*
 * A single Runnable carries a target, a payload and an integer kind, and run() picks one of thirty
 * private handlers by that kind, so one class can be posted to any executor for audio source,
 * chat, encoder, state and image compression work. Each handler casts target and payload to the
 * types it expects, so a wrong pairing fails with ClassCastException when the task runs, not when
 * it is built. Handlers either change the target's state or forward a mapped result to a Flutter
 * MethodChannel, Result or event sink. Some handlers post further tasks, as run24 does with a
 * kind-25 task for the encoder callback executor.
 */
package app.dispatch6

import app.codec.Logger2
import app.dispatch2.UpdateListener
import ParamUtils.TextJoiner
import app.device.PluginHandler
import android.content.Context
import android.media.MediaCodec
import android.media.MediaFormat

import com.hyphenate.chat.EMChatRoom
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMFileMessageBody
import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.EMLoginExtensionInfo
import com.hyphenate.chat.EMMessage
import com.hyphenate.exceptions.HyphenateException

import io.flutter.plugin.common.MethodChannel

import app.format.FormatHolder

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

import app.session.ChatSession

import app.chat.ConversationsResult
import app.chat.SendCallback
import app.chat.FlaggedSendCallback
import app.chat.ConversationMapper
import app.chat.FlaggedResendCallback
import app.chat.ChatManagerWrapper
import app.chat.PresenceListener
import app.chat.ChatRoomMapper
import app.chat.ChannelResult
import app.chat.GroupMapper
import app.chat.RoomEventTask
import app.chat.RoomHandler
import app.chat.ChannelResultReporter
import app.chat.GroupEventTask
import app.chat.GroupHandler
import app.chat.GroupMapResult
import app.chat.ResendCallback
import app.chat.ConnectionListener

import app.media.EncoderCallback
import app.media.EncoderError
import app.media.EncoderRequest
import app.media.StateObservable
import app.media.CodecCallback
import app.media.EncoderCore

import app.compress.CompressHandler
import app.compress.ResultHelper
import app.config.CompressConfig
import app.consumer.ErrorConsumer
import app.executor.OrderedExecutor
import app.exif.ExifReader
import app.future.ResultCompleter
import app.handler.FormatHandler
import app.logging.LogHelper
import app.registry.FormatRegistry
import app.sorting.OrderComparator
import app.state.StateValue
import app.stream.BytesStreamHandler
import app.stream.ErrorStreamHandler

/**
 * target and payload are untyped and only mean something together with kind; kinds 0 to 28 go to
 * run0 to run28, and any other value, negatives included, falls through to run29.
 */
class DispatchTask(val target: Any?, val payload: Any?, val kind: Int) : Runnable {

    /**
     * Fixes kind 3 and makes the handler the target and the audio source the payload, the pairing
     * run3 expects.
     */
    constructor(audioSource: SoundSource, handler: PluginHandler) : this(handler, audioSource, 3)

    override fun run() {
        when (kind) {
            0 -> this.run0()
            1 -> this.run1()
            2 -> this.run2()
            3 -> this.run3()
            4 -> this.run4()
            5 -> this.run5()
            6 -> this.run6()
            7 -> this.run7()
            8 -> this.run8()
            9 -> this.run9()
            10 -> this.run10()
            11 -> this.run11()
            12 -> this.run12()
            13 -> this.run13()
            14 -> this.run14()
            15 -> this.run15()
            16 -> this.run16()
            17 -> this.run17()
            18 -> this.run18()
            19 -> this.run19()
            20 -> this.run20()
            21 -> this.run21()
            22 -> this.run22()
            23 -> this.run23()
            24 -> this.run24()
            25 -> this.run25()
            26 -> this.run26()
            27 -> this.run27()
            28 -> this.run28()
            else -> this.run29()
        }
    }

    /**
     * Kind 0: logs any throwable raised after the audio source started; when a SourceFailure
     * arrives, the handler's owner must be an ErrorConsumer or the cast fails.
     */
    private fun run0() {
        val session = target as PluginHandler
        val throwable = payload as Throwable
        Logger2.error("Recorder", "Error occurred after audio source started.", throwable)
        // Only errors of this kind are passed on to the owner, the rest are only logged.
        if (throwable is SourceFailure) {
            (session.owner as ErrorConsumer).accept(throwable)
        }

    }


    /**
     * Kind 1: swaps the source's observable only while the state ordinal is 0 or 1, and only when
     * a different instance is given, compared by identity; ordinal 2 raises AssertionError and any
     * other ordinal does nothing.
     */
    private fun run1() {

        val session = target as SoundSource
        when (session.state.ordinal) {
            0, 1 -> {
                val observable = payload as StateObservable?
                if (session.observable !== observable) {
                    session.setObservable(observable)
                }
            }
            2 ->
                throw AssertionError("AudioSource is released")
        }


    }

    /**
     * Kind 2: for ordinal 0 or 1 it clears the observable, marks capture stopped, stops capture
     * and moves to RELEASED; other ordinals skip straight to completing with null. Any throwable
     * in those steps fails the completer instead of escaping to the executor.
     */
    private fun run2() {
        val completer = payload as ResultCompleter
        val session = target as SoundSource
        try {
            when (session.state.ordinal) {
                0, 1 -> {
                    session.setObservable(null)
                    // getAndSet discards the old value here, so this only sets the stopped flag.
                    session.capture.stopped.getAndSet(true)
                    val provider = session.provider
                    // Post the provider task only on the first release.
                    if (!provider.released.getAndSet(true)) {
                        provider.executor.execute(ProviderTask(provider, 3))
                    }
                    session.stopCapture()
                    session.updateState(SourceState.RELEASED)
                }
            }
            completer.complete(null)
        } catch (t: Throwable) {
            completer.fail(t)
        }

    }

    /**
     * Kind 3: copies the source's current level into the handler's delegate, which must be a
     * ChatSession.
     */
    private fun run3() {

        val  session = target as PluginHandler

        val audioSource = payload as SoundSource
        val level = audioSource.level
        (session.delegate as ChatSession).audioLevel = level


    }

    /**
     * Kind 4: sorts the given list in place with OrderComparator(14), maps each conversation to a
     * map and delivers the list of maps through the result.
     */
    private fun run4() {

        val session = target as ConversationsResult

        val conversations = payload as ArrayList<EMConversation>
        val mList = mutableListOf<Any>();
        // Retry when the comparator reports an inconsistent ordering.
        while (true) {
            try {
                Collections.sort(conversations, OrderComparator(14))

                for (conversation in conversations) {
                    mList.add(ConversationMapper.toMap(conversation))
                }
            } catch (e: IllegalArgumentException) {
                continue
            }
            break
        }

        session.deliver(mList)

    }

    /**
     * Kinds 5 to 8 build the same onMessageSuccess payload, the mapped message under "message" and
     * its id under "localId", sent through the callback's wrapper channel. They differ only in
     * callback type and in the flag given to messageToMap: false for kinds 5 and 7, true for 6 and
     * 8.
     */
    private fun run5() {

        val session = target as SendCallback
        val data = hashMapOf<String, Any?>()
        data["message"] = ChatManagerWrapper.messageToMap(EMFileMessageBody.EMDownloadStatus.SUCCESSED, payload as EMMessage, false)
        data["localId"] = payload.msgId
        session.wrapper.channel.invokeMethod("onMessageSuccess", data)


    }

    private fun run6() {

        val session = target as FlaggedSendCallback
        val data = hashMapOf<String, Any?>()
        data["message"] = ChatManagerWrapper.messageToMap(EMFileMessageBody.EMDownloadStatus.SUCCESSED, payload as EMMessage, true)
        data["localId"] = payload.msgId
        session.wrapper.channel.invokeMethod("onMessageSuccess", data)

    }

    private fun run7() {

        val session = target as ResendCallback
        val data = hashMapOf<String, Any?>()
        data["message"] = ChatManagerWrapper.messageToMap(EMFileMessageBody.EMDownloadStatus.SUCCESSED, payload as EMMessage, false)
        data["localId"] = payload.msgId
        session.wrapper.channel.invokeMethod("onMessageSuccess", data)

    }

    private fun run8() {
        val session = target as FlaggedResendCallback
        val data = hashMapOf<String, Any?>()
        data["message"] = ChatManagerWrapper.messageToMap(EMFileMessageBody.EMDownloadStatus.SUCCESSED, payload as EMMessage, true)
        data["localId"] = payload.msgId
        session.wrapper.channel.invokeMethod("onMessageSuccess", data)

    }

    /**
     * Kind 9: does not call the channel itself; it posts a RoomEventTask of kind 7 carrying the
     * mapped room and the event type through ChannelResultReporter. A null room is handed to the
     * mapper as is.
     */
    private fun run9() {
        val session = target as RoomHandler
        val data = hashMapOf<String, Any?>()
        data["room"] = ChatRoomMapper.toMap(payload as EMChatRoom?)
        data["type"] = "onRoomSpecificationChanged"
        ChannelResultReporter.post(RoomEventTask(session, data, 7))

    }

    /**
     * Kind 10: forwards the other device's info and extension under deviceName and ext.
     */
    private fun run10() {
        val session = target as ConnectionListener
        val channel = session.client.channel

        val data = hashMapOf<String, Any?>()
        val deviceInfo = payload as EMLoginExtensionInfo
        data["deviceName"] = deviceInfo.deviceInfo
        data["ext"] = deviceInfo.deviceExt

        channel.invokeMethod("onUserDidLoginFromOtherDevice", data)


    }

    /**
     * Kind 11: passes the payload map, possibly null, straight to onConnected.
     */
    private fun run11() {
        val session = target as ConnectionListener
        val channel = session.client.channel

        channel.invokeMethod("onConnected", payload as HashMap<*, *>?);


    }

    /**
     * Kind 12: replies with a one-entry map keyed by the result's key, or an empty map when the
     * payload is null.
     */
    private fun run12() {
        val streamHandler = target as ChannelResult
        val map = hashMapOf<String, Any>()
        payload?.let { map[streamHandler.key] = it }
        streamHandler.result.success(map)


    }

    /**
     * Kind 13: unlike kind 12, the key is always present, with a null value when the payload is
     * null.
     */
    private fun run13() {
        val streamHandler = target as GroupMapResult
        val map = hashMapOf<String, Any?>()
        map[streamHandler.key] = payload as HashMap<*, *>?

        streamHandler.result.success(map)
    }

    /**
     * Kind 14: group counterpart of kind 9, posting a GroupEventTask of kind 24 with the type set
     * before the group is added.
     */
    private fun run14() {
        val session = target as GroupHandler
        val data = TextJoiner.mapOf("type", "onGroupSpecificationDidUpdate")
        data["group"] = GroupMapper.toMap(payload as EMGroup?)
        ChannelResultReporter.post(GroupEventTask(session, data, 24))
    }

    /**
     * Kind 15: relays the presence map unchanged.
     */
    private fun run15() {

        val session = target as PresenceListener
        session.channel.invokeMethod(
            "onPresenceStatusChanged", payload as HashMap<*, *>?
        )
    }

    /**
     * Kind 16: the exception is the target and the result the payload, the reverse of most kinds;
     * the reply succeeds with {error: {code, description}} rather than calling error on the
     * result.
     */
    private fun run16() {

        val session: HashMap<String, Any?> = hashMapOf()
        val error: HashMap<String, Any?> = hashMapOf()
        val error1 = target as HyphenateException
        error["code"] = error1.errorCode
        error["description"] = error1.description
        session["error"] = error
        (payload as MethodChannel.Result).success(session)
    }

    /**
     * Kind 17: drops the given request from the encoder's pendingRequests.
     */
    private fun run17() {
        val it = payload as EncoderRequest?


        val audioSession = target as EncoderCore
        audioSession.pendingRequests.remove(it)

    }

    /**
     * Kind 18: hops onto the ordered executor, where a CallbackTask of kind 6 runs with the codec
     * callback.
     */
    private fun run18() {
        val session = payload as CodecCallback
        val session1 = target as OrderedExecutor

        session1.execute(CallbackTask(session, 6))
    }

    /**
     * Kind 19: same as kind 17, for pendingCompleters.
     */
    private fun run19() {
        val it = payload as ResultCompleter?


        val audioSession = target as EncoderCore
        audioSession.pendingCompleters.remove(it)

    }

    /**
     * Kind 20: only the entry's key, cast to a listener, is used; the entry's value is ignored.
     */
    private fun run20() {

        val audioSessionEntry = target as Map.Entry<*, *>
        (audioSessionEntry.key as UpdateListener).onUpdate(payload as StateValue?)


    }

    /**
     * Kind 21: unregisters the listener from the observable's listeners.
     */
    private fun run21() {

        val eventSession = (target as StateObservable).listeners
        val actionListener = payload as UpdateListener
        eventSession.remove(actionListener)

    }

    /**
     * Kind 22: notifies a listener directly with the state value, which may be null.
     */
    private fun run22() {

        val audioSessionEntry = target as UpdateListener
        audioSessionEntry.onUpdate(payload as StateValue?)


    }

    /**
     * Kind 23: reports a codec error through handleError with code 1 only while the encoder state
     * ordinal is 1 to 6; ordinals 0, 7 and 8 drop it silently, so an error arriving at ordinal 7
     * is lost, and any other ordinal throws.
     */
    private fun run23() {

        val mediaCodecSession = target as CodecCallback
        val encoder = mediaCodecSession.encoder
        when (encoder.state.ordinal) {
            1, 2, 3, 4, 5, 6 -> {
                val it = payload as MediaCodec.CodecException
                encoder.handleError(1, it.message, it)
            }

            0, 7, 8 -> {
            }
            else -> throw IllegalStateException("Unknown state: " + encoder.state)
        }

    }

    /**
     * Kind 24: forwards a new output format to the encoder callback unless the codec callback has
     * been reset, using the same ordinal rules as kind 23.
     */
    private fun run24() {

        val it = payload as MediaFormat?
        val mediaCodecSession = target as CodecCallback

        if (mediaCodecSession.hasReset) {
            Logger2.warn(
                mediaCodecSession.encoder.tag, "Receives onOutputFormatChanged after codec is reset."
            )
            return
        }
        when (mediaCodecSession.encoder.state.ordinal) {
            1, 2, 3, 4, 5, 6 -> {
                var executor: Executor
                var callback: EncoderCallback?
                synchronized(mediaCodecSession.encoder.lock) {
                    executor = mediaCodecSession.encoder.callbackExecutor
                    callback = mediaCodecSession.encoder.callback
                }
                try {
                    executor.execute(DispatchTask(callback, it, 25))
                } catch (e: RejectedExecutionException) {
                    Logger2.error(mediaCodecSession.encoder.tag, "Unable to post to the supplied executor.", e)
                }
            }

            0, 7, 8 -> {
            }
            else -> throw IllegalStateException("Unknown state: " + mediaCodecSession.encoder.state)
        }
    }

    /**
     * Kind 25: wraps the format in a FormatHolder of kind 9 before handing it to onFormatChanged.
     */
    private fun run25() {

        val  session = target as EncoderCallback

        session.onFormatChanged(FormatHolder(payload as MediaFormat?, 9))
    }

    /**
     * Kind 26: passes the encoder error, possibly null, to onEncodeError.
     */
    private fun run26() {

        val session = target as EncoderCallback

        session.onEncodeError(payload as EncoderError?)


    }

    /**
     * Kind 27: compresses an image from the call's positional arguments in this order: bytes,
     * minimum width, minimum height, quality, rotation, auto-rotate flag, format code, keep-exif
     * flag and sample size. It replies with the compressed bytes, or with an error coded
     * unsupported_format or unknown.
     */
    private fun run27() {

        val context = payload as Context
        val session = target as CompressHandler
        val methodCall = session.call


        val params = methodCall.arguments as List<*>

        var exifAngle = 0
        val imageBytes = params[0] as ByteArray
        val minWidth = params[1] as Int
        val minHeight = params[2] as Int
        val quality = params[3] as Int
        val rotate = params[4] as Int
        val autoRotate = params[5] as Boolean
        val formatCode = params[6] as Int
        val keepExif = params[7] as Boolean
        val inSampleSize = params[8] as Int

        // The EXIF angle is read only when auto-rotate is on; otherwise it stays 0.
        if (autoRotate) {
            try {
                exifAngle = ExifReader(ByteArrayInputStream(imageBytes)).readRotation()
            } catch (e: Exception) {
                // The angle stays 0 when it can't be read.
            }
        }

        val targetWidth: Int
        val targetHeight: Int
        // For a quarter turn, with minWidth 1080, minHeight 1920 and angle 90, the handler gets
        // width 1920 and height 1080.
        if (exifAngle == 90 || exifAngle == 270) {
            // swap width and height
            targetWidth = minHeight
            targetHeight = minWidth
        } else {
            targetWidth = minWidth
            targetHeight = minHeight
        }

        // A format code with no registered handler ends the call with unsupported_format before
        // any compression.
        val handler = FormatRegistry.handlers.get(formatCode) as FormatHandler?
        if (handler == null) {
            LogHelper.log("No support format.")
            ResultHelper.replyError(session, "unsupported_format", "No handler for format=$formatCode")
            return
        }

        // Explicit and EXIF rotations add up, so rotate 90 with EXIF 180 gives 270; the sum is not
        // reduced modulo 360 here.
        val actualRotate = rotate + exifAngle
        val byteArrayOutputStream = ByteArrayOutputStream()
        try {
            handler.compress(
                context,
                imageBytes,
                byteArrayOutputStream,
                targetWidth,
                targetHeight,
                quality,
                actualRotate,
                keepExif,
                inSampleSize
            )
            session.reply(byteArrayOutputStream.toByteArray())
        } catch (e: Exception) {
            if (CompressConfig.debug) {
                e.printStackTrace()
            }
            // An exception without a message still yields the text "compress failed".
            ResultHelper.replyError(session, "unknown", e.message ?: "compress failed")
        } finally {
            // Runs after both success and failure.
            byteArrayOutputStream.close()
        }


    }

    /**
     * Kind 28: emits the bytes only if a sink is attached; with no sink the bytes are dropped.
     */
    private fun run28() {

        val session = target as BytesStreamHandler
        session.sink?.success(payload as ByteArray?)


    }

    /**
     * Kind 29, also reached by any unlisted kind: sends the exception to the attached sink with
     * code "-1"; with no sink nothing happens and the payload is not cast.
     */
    private fun run29() {

        val session = target as ErrorStreamHandler
        val sink = session.sink
        if (sink != null) {
            val e = payload as Exception
            sink.error("-1", e.message, e)
        }


    }

}
