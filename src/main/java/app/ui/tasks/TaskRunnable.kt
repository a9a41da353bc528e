/*
 * Packs many small callbacks into a single Runnable. taskType selects a branch in run, and each
 * branch casts callerObj and parameter to the types it expects, using arg as an int payload. A
 * type paired with objects of the wrong class fails with ClassCastException only when run
 * executes. The branches cover a view overlay, listener and result dispatch, Flutter channel
 * progress and error reports, and a scroll signal. Type 16 and any unknown type go to the consumer
 * held by a ValueHolder.
 */
package app.ui.tasks

import state.ValueHolder

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.drm.DrmSessionEventListener

import com.google.common.util.concurrent.ListenableFuture
import com.hyphenate.chat.EMMessage
import com.hyphenate.util.EMLog
import com.tencent.trtcplugin.trtc.TRTCCloudManager

import consumer.SerializableConsumer

import dispatch.CallbackEntry
import dispatch.ResultRegistry

import holder.ResultHolder

import host.ResultRegistryImpl

import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

import futures.FutureReceiver

import chat.SendProgressCallback
import chat.ResendProgressCallback
import chat.AttachmentProgressCallback
import chat.ThumbnailProgressCallback
import chat.FileProgressCallback
import chat.ChannelResultCallback
import chat.ChannelErrorCallback
import chat.MessageListener

import browser.ScrollSignalCallback

/**
 * The fields are read only in run. Construction just stores them, so any check happens at dispatch
 * time.
 */
class TaskRunnable private constructor(val taskType:Int,val arg:Int,val callerObj:Any,val parameter:Any):Runnable{

    /**
     * Fixes taskType to 16, which run handles in its else branch.
     */
    constructor(holder: ValueHolder, arg: Int, parameter: Serializable):this(16,arg,holder,parameter)

    /**
     * This constructor and the next build identical objects and differ only in where arg and
     * parameter appear in the argument list.
     */
    constructor(callerObj:Any,arg:Int,parameter: Any,taskType:Int):this(taskType,arg,callerObj,parameter)

    constructor(callerObj: Any,parameter: Any,arg: Int, taskType: Int):this(taskType,arg,callerObj,parameter)

    override fun run() {
        when(taskType){
            0->{
                // arg is a drawable resource id. The image fills the decor view and is stored on
                // the SyncRunnable passed as parameter.
                val activity = callerObj as Activity
                val imageView = ImageView(activity)
                imageView.setImageResource(arg)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                val rootView = activity.window.decorView
                if (rootView is ViewGroup) {
                    rootView.addView(imageView)
                }
                (parameter as SyncRunnable).coverImageView = imageView
            }
            1->{
                val listenerSet = callerObj as CopyOnWriteArraySet<*>
                val event = parameter as ListenerSet.Event<*>
                ListenerSet.a(listenerSet,arg,event)
            }
            2->{
                val eventDispatcher = callerObj as DrmSessionEventListener.EventDispatcher
                val listener = parameter as DrmSessionEventListener
                DrmSessionEventListener.EventDispatcher.c(eventDispatcher,listener,arg)
            }
            3->{
                TRTCCloudManager.a(callerObj as TRTCCloudManager,parameter as String,arg)
            }
            4->{
                val result = (parameter as ResultHolder).value
                val registry: ResultRegistry = callerObj as ResultRegistryImpl
                // arg is the request code, and the key is looked up from it. With no live
                // callback, the result is parked in parsedPendingResults under that key. Otherwise
                // it is delivered only if the key was still in launchedKeys, and removing it makes
                // the delivery happen at most once. An unknown request code is ignored.
                val key = registry.requestCodeToKey[arg] as String?
                if (key != null) {
                    val entry = registry.keyToCallback[key] as CallbackEntry?
                    if (entry?.callback == null) {
                        registry.pendingResults.remove(key)
                        registry.parsedPendingResults[key] = result
                    } else {
                        val callback = entry.callback
                        if (registry.launchedKeys.remove(key)) {
                            callback.onResult(result)
                        }
                    }
                }
            }
            5->{
                // Wraps the SendIntentException in an intent and dispatches it as a result with
                // code 0, which is Activity.RESULT_CANCELED.
                val intent = Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra(
                    "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", parameter as IntentSender.SendIntentException)
                (callerObj as ResultRegistryImpl).dispatchResult(arg, 0, intent)
            }
            6->{
                (callerObj as FutureReceiver).receive(arg,parameter as ListenableFuture<*>)
            }
            // Types 7 to 12 send the same onMessageProgressUpdate event with arg as the progress.
            // Types 7 and 8 take the local id as a String, while 9 to 12 use the EMMessage's
            // msgId.
            7->{
              (callerObj as MessageListener).wrapper.channel.invokeMethod("onMessageProgressUpdate",
                  hashMapOf("progress" to arg,"localId" to (parameter as String)))
            }
            8->{
               (callerObj as SendProgressCallback).wrapper.channel.invokeMethod("onMessageProgressUpdate",
                  hashMapOf("progress" to arg,"localId" to (parameter as String)))
            }
         9->{
             (callerObj as ResendProgressCallback).wrapper.channel.invokeMethod("onMessageProgressUpdate",
                 hashMapOf("progress" to arg,"localId" to (parameter as EMMessage).msgId))
          }
          10->{
              (callerObj as AttachmentProgressCallback).wrapper.channel.invokeMethod("onMessageProgressUpdate",
                  hashMapOf("progress" to arg,"localId" to (parameter as EMMessage).msgId))
           }
          11->{
              (callerObj as ThumbnailProgressCallback).wrapper.channel.invokeMethod("onMessageProgressUpdate",
                  hashMapOf("progress" to arg,"localId" to (parameter as EMMessage).msgId))
           }
          12->{
              (callerObj as FileProgressCallback).wrapper.channel.invokeMethod("onMessageProgressUpdate",
                  hashMapOf("progress" to arg,"localId" to (parameter as EMMessage).msgId))
           }
            // Types 13 and 14 report an error through result.success, not result.error. For
            // example, arg 3 with "timeout" yields {error: {code: 3, description: "timeout"}}.
            13->{
                val data: HashMap<String, Any> = HashMap<String, Any>()
                val error = HashMap<String, Any>()
                error["code"] = arg
                error["description"] = parameter as String
                data["error"] = error
                EMLog.e("callback", "onError")
                (callerObj as ChannelResultCallback).result.success(data)
            }
            14->{
                val data: HashMap<String, Any> = HashMap<String, Any>()
                val error = HashMap<String, Any>()
                error["code"] = arg
                error["description"] = parameter as String
                data["error"] = error
                // Unlike type 13, this logs the description itself instead of a fixed message.
                EMLog.e("callback", parameter)
                (callerObj as ChannelErrorCallback).result.success(data)
            }
            15->{
                (callerObj as ScrollSignalCallback).onGreatestScrollPercentageIncreased(arg,parameter as Bundle)
            }
            else -> ((callerObj as ValueHolder).consumer as SerializableConsumer).accept(parameter as Serializable,arg)
        }
    }
}
