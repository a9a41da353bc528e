/*
 * Observes content changes in one of two modes, chosen by the constructor and kept in kind. In
 * mode 0, built with a SyncRunnable, it reacts to new external image entries. It reads the entry's
 * added time and display name and posts a CaptureTask to the main thread. In mode 1, built with a
 * CursorItemAdapter, it accepts its own notifications and requeries the adapter's cursor. The
 * field mixin holds whichever object was passed in, and each branch casts it back according to
 * kind.
 */
package app.ui.tasks

import app.camera.CaptureTask

import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log

import widget.CursorItemAdapter

class ScreenshotObserver : ContentObserver {
    /**
     * Holds a SyncRunnable when kind is 0 and a CursorItemAdapter when kind is 1. The casts in
     * onChange rely on this pairing.
     */
    private val mixin: Any
    private val kind: Int

    constructor(syncRunnable: SyncRunnable, handler: Handler) :
            super(handler) {
        kind = 0
        this.mixin = syncRunnable
    }

    override fun deliverSelfNotifications(): Boolean {
        return when (kind) {
            1 -> true // 允许接收自身通知
            else -> super.deliverSelfNotifications()
        }
    }

    /**
     * In mode 1, the two-argument onChange falls through to ContentObserver's default, which calls
     * this method, so every change reaches the requery. In mode 0 this only defers to the base
     * class.
     */
    override fun onChange(selfChange: Boolean) {
        when (kind) {
            1 -> {
                val view = mixin as CursorItemAdapter

                // ContentObserver 是对 Uri -> Contentprovider[ContentResolver] 的一层封装
                //自动更新cursor
                if (view.autoRequery && view.cursor != null && !view.cursor.isClosed()) view.dataValid = view.cursor.requery()
            }

            else -> super.onChange(selfChange)
        }
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        when (kind) {
            0 -> {
                super.onChange(selfChange, uri)

                if (uri == null) return

                // 检查是否是新截屏图片事件
                val view = mixin as SyncRunnable
                if (uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                    Log.d("ScreenshotProtection", "Screenshot detected")

                    // 提取时间戳
                    var screenshotTimestamp = System.currentTimeMillis()
                    var displayName: String = ""
                    try {
                        // 查询截屏详细信息
                        val projection = arrayOf(
                                MediaStore.Images.Media.DATE_ADDED,
                                MediaStore.Images.Media.DISPLAY_NAME
                        )
                        val cursor =
                                view.context.contentResolver.query(uri, projection, null, null, null)
                        if (cursor != null) {
                            cursor.use {
                                if (it.moveToFirst()) {
                                    val dateAddedIndex =
                                            it.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
                                    if (dateAddedIndex >= 0) {
                                        val dateAdded = it.getLong(dateAddedIndex)
                                        if (dateAdded > 0) {
                                            // DATE_ADDED is in seconds while the default is in
                                            // milliseconds, so 1,000 seconds becomes 1,000,000 ms.
                                            screenshotTimestamp = dateAdded * 1000
                                        }
                                    }
                                    val displayNameIndex =
                                            it.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                                    if (displayNameIndex >= 0) {
                                        // A null name is turned into an empty string.
                                        displayName = it.getString(displayNameIndex) ?: ""
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // 查询失败时使用默认值
                    }
                    // 延迟100毫秒后在主线程处理截屏信息
                    val screenshotPath = uri.path ?: ""
                    // The CaptureTask receives the SyncRunnable, the URI path, the timestamp, the
                    // name and the fixed value 2.
                    android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                        CaptureTask(view, screenshotPath, screenshotTimestamp, displayName, 2), 100)
                }
            }

            else -> super.onChange(selfChange, uri)
        }
    }

    /**
     * Handler() binds to the looper of the constructing thread, so this constructor must run on a
     * thread that has a Looper.
     */
    constructor(adapter: CursorItemAdapter) : super(Handler()) {
        kind = 1
        mixin = adapter
    }
}
