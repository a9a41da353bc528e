package app.dispatch3

import android.content.ClipData
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcel
import android.os.StatFs
import android.text.TextUtils
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import app.appcompat.ToolbarMenuListener
import app.arch.MapFunction
import app.base.Toggle
import app.camera.CameraProvider
import app.camera.core.CameraX
import app.camera.core.InitState
import app.camera.tasks.CameraXTask
import app.camera.tasks.ProviderAction
import app.codec.FutureAdapter
import app.codec.HandlerFactory
import app.codec.Logger2
import app.codec.Threads
import app.concurrent.AsyncCallable
import app.concurrent.ImmediateSuccessfulFuture
import app.contentinfo.ContentInfoWrapper
import app.coroutines.Launcher
import app.dispatch2.AdjustEmptyHeightTask
import app.errors.CodedException
import app.events.SQLiteEventStore
import app.events.sync.CriticalSection
import app.flow.StateFlowImpl
import app.flow.StateFlows
import app.flow.internal.NullSurrogate
import app.flow.symbol.Symbol
import app.futures.AsyncFunction
import app.futures.FutureCallback
import app.futures.Futures
import app.futures.ImmediateFuture
import app.futures.ListFuture
import app.futures.adapter.Completer
import app.futures.adapter.Resolver
import app.gms.binder.BaseProxy
import app.gms.binder.ParcelCodec
import app.gms.call.RemoteCall
import app.gms.call.RequestOptions
import app.gms.client.ServiceClient
import app.gms.client.ServiceProxy
import app.gms.model.ParcelableRequest
import app.media.MuxerSink
import app.menu.MenuBuilder
import app.menu.MenuCallback
import app.quirks.DeviceQuirks
import app.request.Request
import app.room.ValidationResult
import app.room.schema.Column
import app.room.schema.ForeignKey
import app.room.schema.Index
import app.room.schema.TableInfo
import app.sqlite.Database
import app.state.FinalState
import app.state.InitialState
import app.state.RankedState
import app.state.ReplaceableState
import app.state.State
import app.tasks.TaskCompletion
import app.text.MapJoiner
import app.textview.TextViewHelper
import app.tts.SynthesizeListener
import app.tts.SynthesizerSession
import app.util.Preconditions
import app.video.encoder.EncoderImpl
import app.video.encoder.InputBufferImpl
import app.video.output.OutputOptions
import app.video.session.EncoderSession
import app.viewcompat.ContentBuilder
import app.viewcompat.ContentInfoApi
import app.viewcompat.ContentInfoCompat
import app.viewcompat.OnApplyWindowInsetsListener
import app.viewcompat.ViewCompat
import app.viewcompat.WindowInsetsCompat
import app.widget.ForwardingFutureCallback
import app.widget.MenuItemClickListener
import com.aliyun.vod.qupaiokhttp.h_2
import com.aliyun.vod.qupaiokhttp.l_2
import com.google.android.gms.common.internal.a_2
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.common.util.concurrent.ListenableFuture
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.msc.util.log.DebugLog
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.ControllerTask
import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

/**
 * Each instance wraps one target, and each method casts it to the type that method needs. Calling
 * a method that belongs to a different kind of target throws ClassCastException.
 */
class TypedDispatcher : CriticalSection, ContentBuilder, AsyncFunction, Resolver, Toggle, SynthesizeListener,
    Callback, OnApplyWindowInsetsListener, RemoteCall, FutureCallback, AsyncCallable, MenuCallback,
    MenuItemClickListener, MuxerSink {

    /**
     * Selects the behaviour of onSuccess, onFailure and toString. The constructors fix it and it
     * never changes.
     */
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(request: Request?, options: RequestOptions?) {
        kind = 17
        this.target = request
    }

    companion object {

        @JvmStatic
        fun createAllTables(db: Database) {
            // Dependency references WorkSpec before WorkSpec exists. SQLite allows this because
            // foreign keys are only checked when rows are written. IF NOT EXISTS makes a repeat
            // call harmless.
            db.execSql("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)")
            db.execSql("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)")
            db.execSql("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)")
            db.execSql("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)")
            db.execSql("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
            db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // INSERT OR REPLACE keeps a single identity row at id 42. validateMigration checks the
            // table shapes created above, so the two must change together.
            db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
        }

        @JvmStatic
        fun obtainCollectionItemInfo(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, selected: Boolean): TypedDispatcher {
            // Heading is always false; only the selected flag is passed through.
            return TypedDispatcher(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected), 5)
        }

        /**
         * Tables are checked in a fixed order, and the first mismatch returns failure with the
         * expected and found shapes. Success is returned only after Preference, the last table,
         * matches.
         */
        @JvmStatic
        fun validateMigration(db: Database): ValidationResult {
            val dependencyColumns = HashMap<String, Column>(2)
            dependencyColumns.put("work_spec_id", Column(1, "work_spec_id", "TEXT", null, true, 1))
            dependencyColumns.put("prerequisite_id", Column(2, "prerequisite_id", "TEXT", null, true, 1))
            val dependencyForeignKeys = HashSet<ForeignKey>(2)
            dependencyForeignKeys.add(ForeignKey("WorkSpec", "CASCADE", Arrays.asList("work_spec_id"), "CASCADE", Arrays.asList("id")))
            dependencyForeignKeys.add(ForeignKey("WorkSpec", "CASCADE", Arrays.asList("prerequisite_id"), "CASCADE", Arrays.asList("id")))
            val dependencyIndices = HashSet<Index>(2)
            dependencyIndices.add(Index("index_Dependency_work_spec_id", Arrays.asList("work_spec_id"), false))
            dependencyIndices.add(Index("index_Dependency_prerequisite_id", Arrays.asList("prerequisite_id"), false))
            val expectedDependency = TableInfo("Dependency", dependencyColumns, dependencyForeignKeys, dependencyIndices)
            val foundDependency = TableInfo.read(db, "Dependency")
            if (!expectedDependency.equals(foundDependency)) {
                return ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + expectedDependency + "\n Found:\n" + foundDependency)
            }
            val workSpecColumns = HashMap<String, Column>(25)
            // The first argument matches the column's place in the primary key from
            // createAllTables: 1 for a sole key and 1 and 2 for a composite key, with 0 for every
            // other column.
            workSpecColumns.put("id", Column(1, "id", "TEXT", null, true, 1))
            workSpecColumns.put("state", Column(0, "state", "INTEGER", null, true, 1))
            workSpecColumns.put("worker_class_name", Column(0, "worker_class_name", "TEXT", null, true, 1))
            workSpecColumns.put("input_merger_class_name", Column(0, "input_merger_class_name", "TEXT", null, false, 1))
            workSpecColumns.put("input", Column(0, "input", "BLOB", null, true, 1))
            workSpecColumns.put("output", Column(0, "output", "BLOB", null, true, 1))
            workSpecColumns.put("initial_delay", Column(0, "initial_delay", "INTEGER", null, true, 1))
            workSpecColumns.put("interval_duration", Column(0, "interval_duration", "INTEGER", null, true, 1))
            workSpecColumns.put("flex_duration", Column(0, "flex_duration", "INTEGER", null, true, 1))
            workSpecColumns.put("run_attempt_count", Column(0, "run_attempt_count", "INTEGER", null, true, 1))
            workSpecColumns.put("backoff_policy", Column(0, "backoff_policy", "INTEGER", null, true, 1))
            workSpecColumns.put("backoff_delay_duration", Column(0, "backoff_delay_duration", "INTEGER", null, true, 1))
            workSpecColumns.put("period_start_time", Column(0, "period_start_time", "INTEGER", null, true, 1))
            workSpecColumns.put("minimum_retention_duration", Column(0, "minimum_retention_duration", "INTEGER", null, true, 1))
            workSpecColumns.put("schedule_requested_at", Column(0, "schedule_requested_at", "INTEGER", null, true, 1))
            workSpecColumns.put("run_in_foreground", Column(0, "run_in_foreground", "INTEGER", null, true, 1))
            workSpecColumns.put("out_of_quota_policy", Column(0, "out_of_quota_policy", "INTEGER", null, true, 1))
            workSpecColumns.put("required_network_type", Column(0, "required_network_type", "INTEGER", null, false, 1))
            workSpecColumns.put("requires_charging", Column(0, "requires_charging", "INTEGER", null, true, 1))
            workSpecColumns.put("requires_device_idle", Column(0, "requires_device_idle", "INTEGER", null, true, 1))
            workSpecColumns.put("requires_battery_not_low", Column(0, "requires_battery_not_low", "INTEGER", null, true, 1))
            workSpecColumns.put("requires_storage_not_low", Column(0, "requires_storage_not_low", "INTEGER", null, true, 1))
            workSpecColumns.put("trigger_content_update_delay", Column(0, "trigger_content_update_delay", "INTEGER", null, true, 1))
            workSpecColumns.put("trigger_max_content_delay", Column(0, "trigger_max_content_delay", "INTEGER", null, true, 1))
            workSpecColumns.put("content_uri_triggers", Column(0, "content_uri_triggers", "BLOB", null, false, 1))
            val workSpecForeignKeys = HashSet<ForeignKey>(0)
            val workSpecIndices = HashSet<Index>(2)
            workSpecIndices.add(Index("index_WorkSpec_schedule_requested_at", Arrays.asList("schedule_requested_at"), false))
            workSpecIndices.add(Index("index_WorkSpec_period_start_time", Arrays.asList("period_start_time"), false))
            val expectedWorkSpec = TableInfo("WorkSpec", workSpecColumns, workSpecForeignKeys, workSpecIndices)
            val foundWorkSpec = TableInfo.read(db, "WorkSpec")
            if (!expectedWorkSpec.equals(foundWorkSpec)) {
                return ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + expectedWorkSpec + "\n Found:\n" + foundWorkSpec)
            }
            val workTagColumns = HashMap<String, Column>(2)
            workTagColumns.put("tag", Column(1, "tag", "TEXT", null, true, 1))
            workTagColumns.put("work_spec_id", Column(2, "work_spec_id", "TEXT", null, true, 1))
            val workTagForeignKeys = HashSet<ForeignKey>(1)
            workTagForeignKeys.add(ForeignKey("WorkSpec", "CASCADE", Arrays.asList("work_spec_id"), "CASCADE", Arrays.asList("id")))
            val workTagIndices = HashSet<Index>(1)
            workTagIndices.add(Index("index_WorkTag_work_spec_id", Arrays.asList("work_spec_id"), false))
            val expectedWorkTag = TableInfo("WorkTag", workTagColumns, workTagForeignKeys, workTagIndices)
            val foundWorkTag = TableInfo.read(db, "WorkTag")
            if (!expectedWorkTag.equals(foundWorkTag)) {
                return ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + expectedWorkTag + "\n Found:\n" + foundWorkTag)
            }
            val systemIdInfoColumns = HashMap<String, Column>(2)
            systemIdInfoColumns.put("work_spec_id", Column(1, "work_spec_id", "TEXT", null, true, 1))
            systemIdInfoColumns.put("system_id", Column(0, "system_id", "INTEGER", null, true, 1))
            val systemIdInfoForeignKeys = HashSet<ForeignKey>(1)
            systemIdInfoForeignKeys.add(ForeignKey("WorkSpec", "CASCADE", Arrays.asList("work_spec_id"), "CASCADE", Arrays.asList("id")))
            val expectedSystemIdInfo = TableInfo("SystemIdInfo", systemIdInfoColumns, systemIdInfoForeignKeys, HashSet<Index>(0))
            val foundSystemIdInfo = TableInfo.read(db, "SystemIdInfo")
            if (!expectedSystemIdInfo.equals(foundSystemIdInfo)) {
                return ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + expectedSystemIdInfo + "\n Found:\n" + foundSystemIdInfo)
            }
            val workNameColumns = HashMap<String, Column>(2)
            workNameColumns.put("name", Column(1, "name", "TEXT", null, true, 1))
            workNameColumns.put("work_spec_id", Column(2, "work_spec_id", "TEXT", null, true, 1))
            val workNameForeignKeys = HashSet<ForeignKey>(1)
            workNameForeignKeys.add(ForeignKey("WorkSpec", "CASCADE", Arrays.asList("work_spec_id"), "CASCADE", Arrays.asList("id")))
            val workNameIndices = HashSet<Index>(1)
            workNameIndices.add(Index("index_WorkName_work_spec_id", Arrays.asList("work_spec_id"), false))
            val expectedWorkName = TableInfo("WorkName", workNameColumns, workNameForeignKeys, workNameIndices)
            val foundWorkName = TableInfo.read(db, "WorkName")
            if (!expectedWorkName.equals(foundWorkName)) {
                return ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + expectedWorkName + "\n Found:\n" + foundWorkName)
            }
            val workProgressColumns = HashMap<String, Column>(2)
            workProgressColumns.put("work_spec_id", Column(1, "work_spec_id", "TEXT", null, true, 1))
            workProgressColumns.put("progress", Column(0, "progress", "BLOB", null, true, 1))
            val workProgressForeignKeys = HashSet<ForeignKey>(1)
            workProgressForeignKeys.add(ForeignKey("WorkSpec", "CASCADE", Arrays.asList("work_spec_id"), "CASCADE", Arrays.asList("id")))
            val expectedWorkProgress = TableInfo("WorkProgress", workProgressColumns, workProgressForeignKeys, HashSet<Index>(0))
            val foundWorkProgress = TableInfo.read(db, "WorkProgress")
            if (!expectedWorkProgress.equals(foundWorkProgress)) {
                return ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + expectedWorkProgress + "\n Found:\n" + foundWorkProgress)
            }
            val preferenceColumns = HashMap<String, Column>(2)
            preferenceColumns.put("key", Column(1, "key", "TEXT", null, true, 1))
            preferenceColumns.put("long_value", Column(0, "long_value", "INTEGER", null, false, 1))
            val expectedPreference = TableInfo("Preference", preferenceColumns, HashSet<ForeignKey>(0), HashSet<Index>(0))
            val foundPreference = TableInfo.read(db, "Preference")
            if (expectedPreference.equals(foundPreference)) {
                return ValidationResult(true, null)
            }
            return ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + expectedPreference + "\n Found:\n" + foundPreference)
        }
    }

    /**
     * Always disabled, whatever the target.
     */
    override fun isEnabled(): Boolean {
        return false
    }

    override fun accept(o: Any?, o2: Any?) {
        val client: a_2 = o as ServiceClient
        val completion = o2 as TaskCompletion
        val proxy: BaseProxy = client.n() as ServiceProxy
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.descriptor)
        val marker = ParcelCodec.marker
        val request = target as ParcelableRequest?
        if (request == null) {
            // A 0 marks a missing request. A 1 marks a present one and is followed by its
            // parcelled fields, so the receiver reads this int before reading any fields.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            request.writeToParcel(parcel, 0)
        }
        try {
            // Code 1 with flag 1 is a one-way transaction, so no reply parcel is passed and
            // nothing is read back. If transact throws, completion is never given a result.
            proxy.remote.transact(1, parcel, null, 1)
        } finally {
            // The parcel is recycled whether or not the transaction throws.
            parcel.recycle()
        }
        completion.setResult(null)
    }

    override fun apply(input: Any?): ListenableFuture<*> {
        return Futures.immediateFuture((target as MapFunction).apply(input))
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoApi.setLinkUri(target as ContentInfo.Builder, uri)
    }

    override fun build(): ContentInfoCompat {
        return ContentInfoCompat(ContentInfoWrapper((target as ContentInfo.Builder).build()))
    }

    override fun onMenuItemSelected(menu: MenuBuilder?, menuItem: MenuItem?): Boolean {
        val listener = (target as ActionMenuView).A
        if (listener != null) {
            val toolbar = (listener as TypedDispatcher).target as Toolbar
            val handled: Boolean
            // The toolbar's own menu handling gets the first chance. Otherwise the item goes to
            // the window callback through the toolbar's listener, and with no listener the item is
            // unhandled.
            if (toolbar.G.onMenuItemSelected(menuItem)) {
                handled = true
            } else {
                val itemListener = toolbar.I
                handled = if (itemListener != null) (itemListener as ToolbarMenuListener).actionBar.windowCallback.delegate.onMenuItemSelected(0, menuItem) else false
            }
            if (handled) {
                return true
            }
        }
        return false
    }

    @Throws(Exception::class)
    override fun call(): ListenableFuture<*> {
        val result = (target as Callable<*>).call()
        // A null result maps to the shared NULL future rather than a new instance.
        if (result == null) {
            return ImmediateSuccessfulFuture.NULL
        }
        return ImmediateSuccessfulFuture(result)
    }

    override fun onMenuModeChange(menu: MenuBuilder?) {
        val callback = (target as ActionMenuView).v
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    override fun execute(): Any? {
        val store = target as SQLiteEventStore
        // Rows strictly older than the cutoff are deleted. At a time of 100,000 ms with a clean-up
        // age of 30,000 ms, rows with timestamp_ms below 70,000 go and a row at exactly 70,000
        // stays.
        val cutoff = store.clock.getTime() - store.config.eventCleanUpAge
        val database = store.getDb()
        database.beginTransaction()
        val deleted = try {
            val count = database.delete("events", "timestamp_ms < ?", arrayOf(cutoff.toString()))
            database.setTransactionSuccessful()
            count
        } finally {
            // endTransaction in finally rolls the delete back if it threw before
            // setTransactionSuccessful.
            database.endTransaction()
        }
        return deleted
    }

    override fun onBufferProgress(vecAudioBytes: ArrayList<*>?, nVolume: Int, nBegPos: Int, nLen: Int, spellinfo: String?) {
        val data = Bundle()
        data.putInt("percent", nVolume)
        data.putInt("begpos", nBegPos)
        data.putInt("endpos", nLen)
        data.putString("spellinfo", spellinfo)
        val session = target as SynthesizerSession
        if (session.listener != null) {
            // The progress message is sent only when a listener is set. The audio is buffered
            // either way.
            val message = Message.obtain(session.handler, 2, data)
            message.sendToTarget()
        }
        try {
            session.audioBuffer.write(vecAudioBytes, nVolume, nBegPos, nLen)
            session.updateProgress()
        } catch (e: IOException) {
            DebugLog.LogE(e)
            session.error = SpeechError(20010)
            val message2 = Message.obtain(session.handler, 6, session.error)
            message2.sendToTarget()
            session.cancel(false)
        }
    }

    override fun writeSampleData(trackIndex: Int, byteBuffer: ByteBuffer?, bufferInfo: MediaCodec.BufferInfo) {
        (target as MediaMuxer).writeSampleData(trackIndex, byteBuffer, bufferInfo)
    }

    override fun onApplyWindowInsets(view: View?, insets: WindowInsetsCompat?): WindowInsetsCompat {
        val collapsingToolbarLayout = target as CollapsingToolbarLayout
        val weakHashMap = ViewCompat.animatorMap
        // Insets are kept only when the layout fits system windows, and a layout pass is requested
        // only when the stored value changes.
        val newInsets = if (collapsingToolbarLayout.fitsSystemWindows) insets else null
        if (!Objects.equals(collapsingToolbarLayout.y, newInsets)) {
            collapsingToolbarLayout.y = newInsets
            collapsingToolbarLayout.requestLayout()
        }
        // The system window insets are consumed, so views below this one do not receive them
        // again. A null insets argument throws here.
        return insets!!.impl.consumeSystemWindowInsets()
    }

    override fun addTrack(mediaFormat: MediaFormat): Int {
        return (target as MediaMuxer).addTrack(mediaFormat)
    }

    override fun readSample(trackIndex: Int, byteBuffer: ByteBuffer?, bufferInfo: MediaCodec.BufferInfo?): ByteArray {
        // Only the default implementation is used; a normal return from it is treated as an error.
        super.readSample(trackIndex, byteBuffer, bufferInfo)
        throw NullPointerException()
    }

    @Throws(IOException::class)
    fun appendEntries(sb: StringBuilder, iterator: Iterator<*>) {
        // An empty iterator appends nothing. The separator is read only from the second entry on,
        // so {a=1, b=2} with ", " gives "a=1, b=2".
        if (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            val key = entry.key
            val joiner = target as MapJoiner?
            sb.append(MapJoiner.stringOf(key))
            sb.append("=")
            sb.append(MapJoiner.stringOf(entry.value))
            while (iterator.hasNext()) {
                sb.append(joiner!!.separator)
                val nextEntry = iterator.next() as Map.Entry<*, *>
                sb.append(MapJoiner.stringOf(nextEntry.key))
                sb.append("=")
                sb.append(MapJoiner.stringOf(nextEntry.value))
            }
        }
    }

    fun getAvailableBytes(): Long {
        val outputOptions = target as OutputOptions?
        try {
            if (outputOptions == null) {
                // AssertionError is an Error, not a RuntimeException, so the catch below does not
                // swallow it and it reaches the caller.
                throw AssertionError("Unknown OutputOptions: $outputOptions")
            }
            val parentFile: File = outputOptions.fileOptions.file.parentFile!!
            val path = parentFile.path
            return StatFs(path).availableBytes
        } catch (e: RuntimeException) {
            Logger2.log("OutputStorageImpl", "Fail to access the available bytes.", e)
            return Long.MAX_VALUE
        }
    }

    override fun attachCompleter(completer: Completer?): Any? {
        val listFuture = target as ListFuture
        // A completer may be attached only once; a second call fails the state check. The returned
        // string only labels the future.
        Preconditions.checkState("The result can only set once!", listFuture.completer == null)
        listFuture.completer = completer
        return "ListFuture[" + this + "]"
    }

    fun getState(): State {
        return (target as StateFlowImpl).value as State
    }

    override fun onCompleted(error: SpeechError?) {
        val session = target as SynthesizerSession
        session.error = error
        // Only a successful finish marks the session completed and pauses the next session in the
        // chain. The pause runs under the chain's lock so its session cannot be swapped meanwhile.
        if (error == null) {
            session.completed = true
            val audioFormat = if (SynthesizerSession.sessionOf(session) != null) SynthesizerSession.paramSourceOf(session).getParam().getString("audio_format", null) else null
            session.audioBuffer.setAudioFormat(audioFormat)
            val chain = session.nextSession
            if (chain != null) {
                synchronized(chain) {
                    val current = chain.session
                    if (current != null) {
                        current.pause()
                    }
                }
                DebugLog.LogD("onCompleted NextSession pause")
            }
        }
        val data = Bundle()
        data.putString("session_id", SynthesizerSession.sessionIdSourceOf(session).getSessionID())
        // Message 7 with the session id is always sent. Message 6 with the error follows only when
        // a listener exists and synthesis failed.
        val message = Message.obtain(session.handler, 7, data)
        message.sendToTarget()
        if (session.listener != null && error != null) {
            val message2 = Message.obtain(session.handler, 6, error)
            message2.sendToTarget()
            val player = session.player
            if (player != null) {
                player.stop()
            }
        }
    }

    override fun onFailure(call: Call, iOException: IOException) {
        // The callback is held weakly. Once it has been collected, the failure is dropped and
        // nothing is reported.
        val callback = (target as WeakReference<*>).get() as h_2?
        if (callback != null) {
            val responseInfo = l_2()
            // Both a socket timeout and an InterruptedIOException with the exact message "timeout"
            // set the timeout flag. Other I/O failures report with the flag left unset.
            if (iOException is SocketTimeoutException) {
                responseInfo.b = true
            } else if (iOException is InterruptedIOException && TextUtils.equals(iOException.message, "timeout")) {
                responseInfo.b = true
            }
            callback.a(responseInfo, null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val callback = (target as WeakReference<*>).get() as h_2?
        if (callback != null) {
            callback.a(l_2(), response)
        }
    }

    override fun onSuccess(obj: Any?) {
        // Kinds 20 and 21 ignore success. Every other kind treats the result as an input buffer
        // and closes the stream with it.
        when (kind) {
            20 -> return
            21 -> return
            else -> {
                val inputBuffer = obj as InputBufferImpl
                val encoder = target as EncoderImpl
                inputBuffer.setPresentationTimeUs(encoder.timeProvider.uptimeUs())
                // The timestamp is set first. A buffer that was already submitted or cancelled
                // then throws here instead of being marked end-of-stream.
                if (inputBuffer.terminated.get()) {
                    throw IllegalStateException("The buffer is submitted or canceled.")
                }
                inputBuffer.endOfStream = true
                inputBuffer.submit()
                // nonCancellationPropagating keeps a cancel of the forwarded future from
                // cancelling the buffer's own termination future.
                Futures.addCallback(Futures.nonCancellationPropagating(inputBuffer.terminationFuture), ForwardingFutureCallback(this), encoder.executor)
                return
            }
        }
    }

    fun getCorrectedJpegSize(bytes: ByteArray): Int {
        // Trimming runs only when the quirk is present and either the brand and upper-cased model
        // match the quirk's list, e() holds, or the image is over 10,000,000 bytes. Every other
        // case returns the length unchanged.
        if ((target as LargeJpegImageQuirk?) != null && ("Samsung".equals(Build.BRAND, ignoreCase = true)
                    && LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) || LargeJpegImageQuirk.e()
                    || bytes.size > 10000000)) {
            // Walks the JPEG segments until the start-of-scan segment, then looks for the end-of-image marker.
            var offset = 2
            var end = -1
            search@ while (true) {
                if (offset + 4 <= bytes.size) {
                    val marker = bytes[offset]
                    if (marker.toInt() == -1) {
                        var scan = offset + 2
                        // Segment length is big-endian in the two bytes after the marker and
                        // counts those two bytes but not the marker itself. At offset 2 with FF E0
                        // 00 10, the length is 16 and the next segment starts at 2 + 16 + 2 = 20.
                        val segmentLength = ((bytes[scan].toInt() and 0xff) shl 8) or (bytes[offset + 3].toInt() and 0xff)
                        // -1 and -38 are the bytes 0xFF 0xDA, the JPEG start-of-scan marker.
                        // Entropy-coded data follows it and has no segment lengths, so from here
                        // the bytes are scanned one at a time.
                        if (marker.toInt() == -1 && bytes[offset + 1].toInt() == -38) {
                            while (true) {
                                end = scan + 2
                                // Running off the array before an end-of-image marker is found
                                // gives -1, and the caller then keeps the full array length.
                                if (end > bytes.size) {
                                    end = -1
                                    break@search
                                }
                                // -1 and -39 are 0xFF 0xD9, the end-of-image marker. end already
                                // points past it: for a marker at index 1000, end is 1002, so the
                                // returned size keeps the marker.
                                if (bytes[scan].toInt() == -1 && bytes[scan + 1].toInt() == -39) {
                                    break@search
                                }
                                scan++
                            }
                        }
                        offset += segmentLength + 2
                        continue
                    }
                }
                // Fewer than four bytes left, or a byte that is not 0xFF where a marker should be,
                // ends the walk with no end found.
                end = -1
                break
            }
            if (end != -1) {
                return end
            }
            return bytes.size
        }
        return bytes.size
    }

    override fun release() {
        (target as MediaMuxer).release()
    }

    fun setState(newState: State) {
        var flow: StateFlowImpl
        var value: Any?
        var next: Any?
        do {
            flow = target as StateFlowImpl
            value = flow.value
            val current = value as State
            next = current
            // Replacement rules: a ReplaceableState or InitialState.DEFAULT is always replaced. A
            // RankedState is replaced only by a strictly higher rank, so rank 2 over rank 2 keeps
            // the current value. A FinalState is never replaced, and any other state throws.
            if (next !is ReplaceableState && next != InitialState.DEFAULT) {
                if (next !is RankedState) {
                    if (next !is FinalState) {
                        throw CodedException(15)
                    }
                } else {
                    val rank = current.rank
                    if (newState.rank > rank) {
                        next = newState
                    }
                }
            } else {
                next = newState
            }
            // The flow stores nulls as NullSurrogate.NULL, so both sides of the compare-and-set
            // use the surrogate to match what is stored.
            val nullSymbol: Symbol = NullSurrogate.NULL
            if (value == null) {
                value = nullSymbol
            }
            if (next == null) {
                next = nullSymbol
            }
        } while (!flow.updateState(value, next))
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoApi.setExtras(target as ContentInfo.Builder, bundle)
    }

    override fun setFlags(flags: Int) {
        ContentInfoApi.setFlags(target as ContentInfo.Builder, flags)
    }

    override fun start() {
        (target as MediaMuxer).start()
    }

    override fun stop() {
        (target as MediaMuxer).stop()
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 24 shows the wrapped callable's text instead of this object's default.
            24 -> (target as Callable<*>).toString()
            else -> super.toString()
        }
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    @Throws(IOException::class)
    constructor(path: String, format: Int) {
        kind = 28
        target = MediaMuxer(path, format)
    }

    constructor(outputOptions: OutputOptions) {
        kind = 22
        target = outputOptions
    }

    /**
     * Kind 11 looks up the quirk, and the lookup may give null, so getCorrectedJpegSize then
     * returns the full length. Kind 13 leaves target null. Kind 16 starts a flow at
     * InitialState.DEFAULT, and any other kind gets an async handler on the main looper.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> target = DeviceQuirks.quirks.get(LargeJpegImageQuirk::class.java) as LargeJpegImageQuirk?
            13 -> {
            }
            16 -> target = StateFlows.mutableStateFlow(InitialState.DEFAULT)
            else -> target = HandlerFactory.createAsync(Looper.getMainLooper())
        }
    }

    override fun onFailure(th: Throwable) {
        when (kind) {
            20 -> {
                val provider = target as CameraProvider
                val task = ControllerTask(provider, 23)
                // The controller task must run on the main thread. Off the main thread it is
                // posted there, and this thread blocks for up to 30 seconds until it finishes.
                if (Threads.isMainThread()) {
                    task.run()
                } else {
                    val countDownLatch = CountDownLatch(1)
                    Preconditions.checkState("Unable to post to main thread",
                        Handler(Looper.getMainLooper()).post(AdjustEmptyHeightTask(task, countDownLatch, 9)))
                    try {
                        // A timeout throws IllegalStateException, and an interrupt is rethrown as
                        // CodedException. Either way the shutdown below is skipped.
                        if (!countDownLatch.await(30000L, TimeUnit.MILLISECONDS)) {
                            throw IllegalStateException("Timeout to wait main thread execution")
                        }
                    } catch (e: InterruptedException) {
                        throw CodedException(e, 5)
                    }
                }
                val cameraX = provider.cameraX as CameraX?
                val shutdownFuture: ListenableFuture<*>?
                if (cameraX != null) {
                    val registry = cameraX.registry
                    Launcher.launch(registry.scope, ProviderAction(provider, 12))
                    val current = provider.cameraX as CameraX
                    shutdownFuture = synchronized(current.lock) {
                        // Pending retries posted with this token are dropped first, so none run
                        // after the state changes.
                        current.handler.removeCallbacksAndMessages("retry_token")
                        val ordinal = current.initState.ordinal
                        // Ordinal 0 shuts down at once with a null future. Ordinal 1 cannot be
                        // shut down and throws. Ordinals 2 and 3 cancel pending work and start a
                        // new shutdown future. Any other ordinal returns the shutdown future
                        // already stored.
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                throw IllegalStateException("CameraX could not be shutdown when it is initializing.")
                            }
                            if (ordinal == 2 || ordinal == 3) {
                                current.initState = InitState.SHUTDOWN
                                CameraX.cancelPendingWork(current.pendingWork)
                                current.shutdownFuture = FutureAdapter.getFuture(CameraXTask(current, 2))
                            }
                            current.shutdownFuture
                        } else {
                            current.initState = InitState.SHUTDOWN
                            ImmediateFuture.NULL_FUTURE
                        }
                    }
                } else {
                    shutdownFuture = ImmediateFuture.NULL_FUTURE
                }
                val checkedFuture = shutdownFuture!!
                // The provider's futures and camera collections are reset under its lock, so
                // readers holding the lock never see a shutdown future with stale cameras.
                synchronized(provider.lock) {
                    provider.initFuture = null
                    provider.shutdownFuture = checkedFuture
                    (provider.cameraMap as HashMap<*, *>).clear()
                    (provider.cameraSet as HashSet<*>).clear()
                }
                provider.attach(null, null)
                return
            }
            21 -> {
                Logger2.log("VideoEncoderSession", "VideoEncoder configuration failed.", th)
                (target as EncoderSession).terminate()
                return
            }
            else -> {
                (target as EncoderImpl).handleEncodeError(0, "Unable to acquire InputBuffer.", th)
                return
            }
        }
    }

    constructor(json: JSONObject?, items: ArrayList<*>?, extras: ArrayList<*>?) {
        kind = 12
        this.target = json
    }

    constructor(view: TextView?) {
        kind = 23
        target = TextViewHelper(view)
    }

    constructor(data: ClipData?, source: Int) {
        kind = 2
        target = ContentInfoApi.createBuilder(data, source)
    }
}
