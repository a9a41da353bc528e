/*
 * One Runnable class serves four jobs, and each job reads task, messages, timestamp and extra
 * through its own casts. Kinds 0 and 1 hand a Message to a Dispatcher, kind 2 records
 * ScreenshotState as JSON, and any other kind posts a group mute-list event. If kind does not
 * match the argument types, a ClassCastException is thrown when run is called.
 */
package app.camera

import android.view.WindowManager
import app.dispatch.Dispatcher
import app.dispatch.Message
import app.dispatch.Options
import ParamUtils.TextJoiner
import app.group.ChannelResultReporter
import app.group.GroupEventTask
import app.group.GroupHandler
import app.response.Reply
import app.ui.tasks.ScreenshotState
import org.json.JSONObject

// kind selects which of the combined tasks this runnable performs
class TaskRunnable(
    val task: Any,
    val messages: Any,
    val timestamp: Long,
    val extra: Any,
    val kind: Int
) : Runnable {
    /**
     * Stores the group id in messages, the users in extra and deleteAfter in timestamp. The else
     * branch sends these as groupId, mutes and muteExpire.
     */
    constructor(handler: GroupHandler, joinedText: String, users: List<String>, deleteAfter: Long) : this(handler, joinedText, extra = users, timestamp = deleteAfter, kind = 3)
    override fun run() {
        when (kind) {
            0 -> {
                val msg = messages as Message
                val opts = extra as Options
                (task as Dispatcher).send(msg, timestamp, opts)
            }
            1 -> {
                val msg = messages as Message
                val reply = extra as Reply
                (task as Dispatcher).sendReply(msg, timestamp, reply)
            }
            2 -> {
                // Serializes the screen capture state and marks it changed only when the JSON differs
                val state = task as ScreenshotState
                val activity = state.activity
                val win = activity?.getWindow()
                // With no activity or window, flags is 0, so the result is false.
                val screenshotOn = ((win?.getAttributes()?.flags ?: 0) and WindowManager.LayoutParams.FLAG_SECURE) != 0
                val data =
                    mapOf(Pair("is_screenshot_on", screenshotOn),
                        Pair("screenshot_path", messages as String),
                        Pair("was_screenshot_taken", (messages as String).length > 0),
                        Pair("is_screen_recording", state.recording),
                        Pair("timestamp", timestamp),
                        Pair("source_app", extra as String))
                val json = JSONObject(data).toString()
                // Nothing here resets changed, so it stays true until other code clears it.
                if (state.lastJson != json) {
                    state.changed = true
                    state.lastJson = json
                }
            }
            else -> {
                val m = TextJoiner.mapOf("type", "onGroupMuteListAdded")
                m.put("groupId", messages as String)
                m.put("mutes", extra as List<String?>?)
                m.put("muteExpire", timestamp)
                ChannelResultReporter.post(task = GroupEventTask(handler = task as GroupHandler, payload = m, attempt = 3))
            }
        }
    }
}
