/*
 * Defers one of many actions behind a single Runnable, chosen by an integer opcode and fed by
 * three untyped argument slots. run() switches on the opcode, casts each slot to the type that
 * branch expects, and either does a small piece of work inline or passes the values to one static
 * call. A cast that does not match what the caller stored fails at run time. Two secondary
 * constructors fix the opcode and arrange the slots so their branches read the values back in the
 * right places. Any opcode without its own branch falls through to a ready-check on a Dispatcher.
 */
package app.dispatch2

import android.content.Context
import android.graphics.Bitmap
import android.media.AudioTrack
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.F0_2
import androidx.fragment.app.e_2
import androidx.fragment.app.n
import androidx.fragment.app.t0_2
import androidx.lifecycle.Observer
import androidx.media3.common.Format
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioOutputProvider
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.KeyRequestInfo
import com.google.common.util.concurrent.ListenableFuture
import com.hyphenate.EMCallBack
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMChatManager
import com.hyphenate.chat.EMChatThread
import com.hyphenate.chat.EMChatThreadManager
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleView
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.Utils
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.WebSaveFileUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveForestallStuView
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveRandomManager
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.BoardHelper
import com.quanevan.appplugin.lingshiappplugin.share.sdk.PlatformPage
import com.quanevan.appplugin.lingshiappplugin.tts.AliTTsManage
import com.mob.tools.gui.MobViewPager
import com.tencent.teduboard.TEduBoardController
import com.tencent.trtcplugin.vod.VodMethodChannelHandler
import app.dispatch5.Dispatcher
import futures.Completer
import model.Request
import model.LiveItem
import concurrent.Callback
import concurrent.Executor
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ScheduledFuture

/**
 * Runnable that performs one of several deferred actions; [opcode] selects
 * the action and [arg1], [arg2] and [arg3] carry the values it works on.
 */
class DispatchRunnable(
    @JvmField val opcode: Int,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?
) : Runnable {

    /**
     * Every branch returns right after its work, so exactly one action runs per call; the argument
     * slots are read but never changed, so running the same instance again repeats the same
     * action.
     */
    override fun run() {
        when (opcode) {
            0 -> {
                // Only whether arg1 is null decides the outcome. With a Throwable present, arg3 is
                // ignored and only onError is called; with arg1 null, arg3 is cast to a nullable
                // List and passed to onSuccess. A null arg2 fails the non-null cast before either
                // call.
                val e = arg1 as Throwable?
                val methodListener = (arg2 as MenuActionListener)
                if (e != null) {
                    methodListener.callback.onError(e)
                } else {
                    methodListener.callback.onSuccess(arg3 as List<*>?)
                }
                return
            }
            1 -> {
                val items = arg1 as ArrayList<*>
                val observer = arg2 as Observer<Any?>
                // The key is compared with ==, so a null arg3 matches items whose key() is also
                // null.
                val potentialDuplicatedItemKey = arg3 as String?
                try {
                    // Detach the observer from the first item whose key matches
                    val optionalDuplicatedEvent: LiveItem? = items
                        .firstOrNull { event -> (event as KeyedItem).key() == potentialDuplicatedItemKey } as KeyedItem?
                    optionalDuplicatedEvent?.liveData()?.removeObserver(observer)
                } catch (ignore: IllegalArgumentException) {
                }
                // Only the first matching item loses the observer, and later items with the same
                // key keep it. Each item is cast to KeyedItem while searching, and a failed cast
                // is not covered by the IllegalArgumentException catch.
                return
            }
            2 -> {
                // The container's view transition for the arg2 view is ended before effect is
                // handed on; arg2 may be null, while arg1 and arg3 must not be.
                val container = arg1 as ViewGroup
                val effect = arg3 as e_2
                container.endViewTransition(arg2 as View?)
                effect.c.a.c(effect)
                return
            }
            3 -> {
                val inInfo = arg1 as F0_2
                val outInfo = arg2 as F0_2
                val controller = arg3 as n
                val inFragment = inInfo.c
                val outFragment = outInfo.c
                val transitionImpl = t0_2.a
                // When controller.o is true the callback is read from the outgoing fragment,
                // otherwise from the incoming one.
                if (controller.o) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
                return
            }
            4 -> {
                // The future in arg1, the callback in arg2 and the executor in arg3 are forwarded
                // unchanged and in that order.
                val callback = arg2 as Callback?
                val executor = arg3 as Executor?
                Util.c(arg1 as ListenableFuture<*>?, callback, executor)
                return
            }
            5 -> {
                // Here the callback sits in arg1 and the task in arg2; arg3 is forwarded uncast,
                // so its type is left to the callee.
                val callback = arg1 as Callback?
                val task = arg2 as Runnable?
                Util.a(callback, task, arg3)
                return
            }
            6 -> {
                // Opcodes 6 to 24 and 27 share one pattern: the receiver object is in arg1 and is
                // passed first to a static helper, with arg2 and arg3 following.
                val eventDispatcher = arg1 as AudioRendererEventListener.EventDispatcher?
                val format = arg2 as Format?
                val decoderReuseEvaluation = arg3 as DecoderReuseEvaluation?
                AudioRendererEventListener.EventDispatcher.i(
                    eventDispatcher,
                    format,
                    decoderReuseEvaluation
                )
                return
            }
            7 -> {
                val audioTrack = arg1 as AudioTrack?
                val handler = arg2 as Handler?
                val listenerSet = arg3 as ListenerSet<AudioOutputProvider.Listener?>?
                AudioTrackAudioOutput.a(
                    audioTrack,
                    handler,
                    listenerSet
                )
                return
            }
            8 -> {
                // Opcodes 8 and 9 carry the same dispatcher and listener in arg1 and arg2 and
                // differ in arg3 and the method called: an Exception here, a KeyRequestInfo in
                // opcode 9.
                val eventDispatcher = arg1 as DrmSessionEventListener.EventDispatcher?
                val eventListener = arg2 as DrmSessionEventListener?
                val exc = arg3 as Exception?
                DrmSessionEventListener.EventDispatcher.d(
                    eventDispatcher,
                    eventListener,
                    exc
                )
                return
            }
            9 -> {
                val eventDispatcher = arg1 as DrmSessionEventListener.EventDispatcher?
                val eventListener = arg2 as DrmSessionEventListener?
                val keyRequestInfo = arg3 as KeyRequestInfo?
                DrmSessionEventListener.EventDispatcher.f(
                    eventDispatcher,
                    eventListener,
                    keyRequestInfo
                )
                return
            }
            10 -> {
                // Opcode 10 identifies the message by its id string, while opcode 11 passes the
                // EMMessage itself with a list-valued callback.
                val chatManager = arg1 as EMChatManager?
                val messageId = arg2 as String?
                val callback = arg3 as EMValueCallBack<EMMessage?>?
                EMChatManager.o(
                    chatManager,
                    messageId,
                    callback
                )
                return
            }
            11 -> {
                val chatManager = arg1 as EMChatManager?
                val message = arg2 as EMMessage?
                val callback = arg3 as EMValueCallBack<List<EMMessage?>?>?
                EMChatManager.d(
                    chatManager,
                    message,
                    callback
                )
                return
            }
            12 -> {
                // The slots are swapped compared with the call. The secondary constructor for
                // opcode 12 stores the callback in arg2 and the thread list in arg3, and this
                // branch reorders them to pass the list before the callback.
                val threadManager = arg1 as EMChatThreadManager?
                val chatThreadList = arg3 as List<List<EMChatThread>>?
                val emValueCallBack = arg2 as EMValueCallBack<List<EMChatThread?>?>?
                EMChatThreadManager.a(
                    threadManager,
                    chatThreadList,
                    emValueCallBack
                )
                return
            }
            13 -> {
                // The string in arg2 is passed as the second argument, between the client and the
                // callback.
                val client = arg1 as EMClient?
                val error = arg2 as String?
                val callback = arg3 as EMCallBack?
                EMClient.a(
                    client,
                    error,
                    callback
                )
                return
            }
            14 -> {
                // The bitmap in arg3 is the last argument, after the view and the listener.
                val doodleView = arg1 as DoodleView?
                val callback = arg2 as iAsyncCallP1Listener?
                val bitmap = arg3 as Bitmap?
                DoodleView.finishFillColor(
                    doodleView,
                    callback,
                    bitmap
                )
                return
            }
            15 -> {
                // The context, handler and listener are passed in slot order.
                val context = arg1 as Context?
                val mainHandler = arg2 as Handler?
                val listener = arg3 as iAsyncCallListener?
                Utils.waitForNetwork(
                    context,
                    mainHandler,
                    listener
                )
                return
            }
            16 -> {
                // Opcodes 16 and 17 share the WebSaveFileUtils receiver and the save listener.
                // Opcode 16 carries the saved File in arg3, and opcode 17 carries an Exception
                // there instead.
                val saveFileUtils = arg1 as WebSaveFileUtils?
                val listener = arg2 as WebSaveFileUtils.OnSaveSuccess?
                val file = arg3 as File?
                WebSaveFileUtils.notifySaveSuccess(
                    saveFileUtils,
                    listener,
                    file
                )
                return
            }
            17 -> {
                val exc = arg3 as Exception?
                WebSaveFileUtils.notifySaveFailure(
                    arg1 as WebSaveFileUtils?,
                    arg2 as WebSaveFileUtils.OnSaveSuccess?,
                    exc
                )
                return
            }
            18 -> {
                // Unlike opcodes 16 and 17, arg2 here is a progress listener and the save listener
                // moves to arg3.
                val saveFileUtils = arg1 as WebSaveFileUtils?
                val progressListener = arg2 as iGroupProgressListener?
                val listener = arg3 as WebSaveFileUtils.OnSaveSuccess?
                WebSaveFileUtils.downloadFileFromUrl(
                    saveFileUtils,
                    progressListener,
                    listener
                )
                return
            }
            19 -> {
                // The two strings are passed in slot order, arg2 first.
                val stuView = arg1 as LiveForestallStuView?
                val first = arg2 as String?
                val second = arg3 as String?
                LiveForestallStuView.updateTexts(
                    stuView,
                    first,
                    second
                )
                return
            }
            20 -> {
                // The image list is expected to be a CopyOnWriteArrayList; a plain list fails the
                // cast.
                val imgList = arg2 as CopyOnWriteArrayList<String?>?
                LiveRandomManager.downloadImagesTask(
                    arg1 as LiveRandomManager?,
                    imgList,
                    arg3 as iAsyncCallListener?
                )
                return
            }
            21 -> {
                // The scheduled future in arg2 and the online user in arg3 follow the manager.
                val randomManager = arg1 as LiveRandomManager?
                val scheduledFuture = arg2 as ScheduledFuture<*>?
                val onlineUser = arg3 as SLiveOnlineUser?
                LiveRandomManager.switchLoopFinished(
                    randomManager,
                    scheduledFuture,
                    onlineUser
                )
                return
            }
            22 -> {
                // The transcode result precedes the add-file callback in the call.
                val boardHelper = arg1 as BoardHelper?
                val fileResult = arg2 as TEduBoardController.TEduBoardTranscodeFileResult?
                val callback = arg3 as BoardHelper.iAddFileCallback?
                BoardHelper.runAddFileTask(
                    boardHelper,
                    fileResult,
                    callback
                )
                return
            }
            23 -> {
                // Slot order is swapped in the call: the pager from arg3 goes second and the list
                // from arg2 goes last.
                val platformPage = arg1 as PlatformPage?
                val arrayList = arg2 as ArrayList<Any?>?
                PlatformPage.setPagerItems(platformPage, arg3 as MobViewPager?, arrayList)
                return
            }
            24 -> {
                // The token in arg2 is passed between the manager and the TTS listener.
                val ttsManage = arg1 as AliTTsManage?
                val token = arg2 as String?
                val tTsCallBackListener = arg3 as AliTTsManage.TTsCallBackListener?
                AliTTsManage.runStartTTs(
                    ttsManage,
                    token,
                    tTsCallBackListener
                )
                return
            }
            27 -> {
                // Opcodes 25 and 26 have no branch of their own and end in the default case below.
                // Here arg3 is cast to a String-keyed map of parameters.
                val channelHandler = arg1 as VodMethodChannelHandler?
                val channelName = arg2 as String?
                val params = arg3 as Map<String, Any>?
                VodMethodChannelHandler.c(
                    channelHandler,
                    channelName,
                    params
                )
                return
            }
            28 -> {
                // The request runs synchronously on the calling thread through
                // dispatcher.delegate. The completer gets null on success, or the RuntimeException
                // if one is thrown. Any other Throwable escapes run() and leaves the completer
                // unset.
                val dispatcher = arg1 as Dispatcher
                val request = arg2 as Request?
                val javaMap = Collections.EMPTY_MAP
                val completer = arg3 as Completer
                try {
                    dispatcher.delegate.execute(request)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
                return
            }
            else -> {
                // Every opcode without its own branch lands here, including 25 and 26. arg1 must
                // be a Dispatcher, and exactly one of the two Runnables runs: arg2 when ready is
                // true, arg3 when it is false.
                if ((arg1 as Dispatcher).ready) {
                    (arg2 as Runnable).run()
                } else {
                    (arg3 as Runnable).run()
                }
                return
            }
        }
    }

    /**
     * Builds an opcode 12 instance. The callback is stored in arg2 and the chat thread list in
     * arg3, which is the order the opcode 12 branch reads them back in.
     */
    constructor(
        threadManager: EMChatThreadManager?,
        chatThreadList: List<*>?,
        callback: EMValueCallBack<*>?
    ) : this(12, threadManager, callback, chatThreadList)

    /**
     * Builds an opcode 28 instance with the dispatcher, request and completer in slot order. The
     * branch casts the dispatcher and completer to non-null types, so a null for either fails when
     * run() is called, not here.
     */
    constructor(
        dispatcher: Dispatcher?,
        request: Request?,
        completer: Completer?
    ) : this(28, dispatcher, request, completer) {
        val javaMap = Collections.EMPTY_MAP
    }
}
