/*
 * Dispatches on a fixed numeric kind to one of eighteen branches (0 to 17) or a fallback, each
 * casting the stored target and the single argument to the types it expects. Branches that produce
 * nothing fall through to a final Unit. The others return a Boolean, a graph, a string or whatever
 * the wrapped function yields. A kind paired with the wrong target type fails with
 * ClassCastException at its first cast. The kind is set at construction, so one instance always
 * performs the same action.
 */
package app.camera

import android.hardware.camera2.CaptureResult
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.codec.ErrorReply
import app.codec.ValueReply
import audio.AudioPlugin
import buffer.BufferedQueue
import core.Binding
import app.dispatch2.Step
import events.EventQueue
import impl.ProcessingPipeline
import integration.ActiveCamera
import integration.ActiveCameraEvent
import integration.BindingKey
import integration.CameraEventSource
import integration.FrameMetadata
import integration.PendingSignal
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CompletableDeferred
import pipe.GraphConfig
import pipe.GraphId
import player.AudioPlayer
import java.util.concurrent.CancellationException

/**
 * One function object shared by many callbacks; [kind] picks what is done with [target].
 */
class CallbackAdapter(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kind 0 clears the controller's active job reference.
            0 -> {
                (target as SessionController).activeJob = null
            }
            1 -> {
                val factory = target as GraphFactory
                val config = p1 as GraphConfig
                val registry = factory.registry
                // The closed check and graph creation share the registry lock, so no graph is
                // created once the registry is closed; a closed registry makes check throw
                // IllegalStateException.
                return synchronized(registry.lock) {
                    check(!registry.closed)
                    // Ids come from a shared atomic counter, e.g. a counter at 4 yields
                    // "CameraGraph-5".
                    val graphId = GraphId("CameraGraph-${GraphId.counter.incrementAndGet()}")
                    registry.createGraph(config, graphId)
                }
            }
            2 -> {
                target as List<Step>

                // Steps are released in list order; an exception from one step stops the rest from
                // being released.
                for (step in target) {
                    step.release()
                }
            }
            // Completing a deferred that is already complete has no effect.
            3 -> {
                (target as CompletableDeferred<Unit>).complete(Unit)
            }
            4 -> {
                val signal = target as PendingSignal
                signal.job.complete()
            }
            5 -> {
                val source = target as CameraEventSource
                val activeCamera = p1 as ActiveCamera
                // trySend never suspends and its result is ignored, so the event is dropped when
                // the channel rejects it.
                source.queue.channel.trySend(ActiveCameraEvent(activeCamera))
            }
            // Kinds 6 and 7 append the argument at the tail, keeping arrival order.
            6 -> {
                target as BufferedQueue

                target.items.addLast(p1)
            }
            7 -> {
                target as EventQueue
                target.buffer.addLast(p1)
            }
            8 -> {
                val metadata = p1 as FrameMetadata

                // Returns false at the first key whose frame value is not in its allowed list;
                // with target {K: [1, 2]}, a frame where K is 2 matches and one where K is 3 does
                // not. An empty map matches every frame, and a key with an empty list matches
                // none.
                for (entry in (target as Map<CaptureResult.Key<*>, List<Any?>>).entries) {
                    val key = entry.key
                    val values: Iterable<Any?> = entry.value
                    val actual = metadata.get(key)
                    if (!values.contains(actual)) {
                        return false
                    }
                }
                return true
            }
            // Kind 9 runs a zero-argument function and returns its result unchanged.
            9 -> return (target as () -> Any?).invoke()
            10 -> {
                // Splits an indexed element into index and value for a two-argument predicate,
                // e.g. IndexedValue(2, x) calls target(2, x).
                val indexed = p1 as IndexedValue<*>
                val index = indexed.index
                val value = indexed.value

                return (target as (Int, Any?) -> Boolean).invoke(
                    index,
                    value,
                )
            }
            11 -> {
                target as AudioPlugin
                val streamType = p1 as Int

                val activity = target.activity
                // With no activity attached, the stream type is not applied.
                if (activity != null) {
                    activity.setVolumeControlStream(streamType)
                }
            }
            12 -> {
                val binding = p1 as Binding
                // True only for a binding whose key equals the target key.
                return (binding.key == target as BindingKey)
            }
            13 -> {
                val player = target as AudioPlayer
                // True pauses the current source if one exists; false resumes the player.
                if (p1 as Boolean) {
                    player.source?.pause()
                } else {
                    player.resume()
                }
            }
            14 -> {
                // A failed Result replies with a wrapped error; a successful one replies with a
                // wrapped null, dropping its value.
                val error = (p1 as Result<Any?>).exceptionOrNull()
                val reply = target as BasicMessageChannel.Reply<Any?>
                if (error != null) {
                    reply.reply(ErrorReply.wrap(error))
                } else {
                    reply.reply(ValueReply.wrap(null))
                }
            }
            15 -> return (target as ProcessingPipeline).output
            16 -> {
                // Kind 16 forwards the string, null included, as the method call's success result.
                val message = p1 as String?
                (target as MethodChannel.Result).success(message)
            }
            // An element that is the collection itself prints as a placeholder, so a
            // self-containing collection does not recurse endlessly.
            17 -> return if (p1 === target) "(this Collection)" else p1.toString()
            else -> {
                // Every kind above 17 lands here: a cancellation exception cancels the future, any
                // other error fails it, and a null error sets a null value.
                val error = p1 as Throwable?
                val completer = target as CallbackToFutureAdapter.Completer<Any?>
                if (error != null) {
                    if (error is CancellationException) {
                        completer.setCancelled()
                    } else {
                        completer.setException(error)
                    }
                } else {
                    completer.set(null)
                }
            }
        }
        // Branches without their own return yield Unit.
        return Unit
    }
}
