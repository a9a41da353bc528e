/*
 * Routes many unrelated callbacks through one class: each instance serves only the interfaces that
 * fit its mType and the object held in mTarget. The constructors choose that pair. The type-only
 * constructor creates a default target for each type, and the others take the target from their
 * arguments or build it. Every callback casts mTarget to the class it needs, so a handler used
 * through an interface that does not match its target fails with ClassCastException. The speech
 * callbacks forward to a SpeechUnderstanderListener target and drop events when it is null.
 * getInstance keeps one process-wide handler whose target is a SharedPreferences file, and
 * removeKey edits that file.
 */
package app.speech

import accessibility.ViewFilter
import android.animation.Animator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import atomic.AtomicBox
import base.LazyValues
import app.codec.ValueBoxes
import camera.DeferredCall
import camera.QuirkLookup
import collection.SizedBuffer
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.internal.CollapsingTextHelper
import com.google.android.material.internal.ViewUtils
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.resources.CancelableFontCallback
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechUnderstanderListener
import com.iflytek.cloud.UnderstanderResult
import com.iflytek.cloud.msc.util.FileUtil
import com.iflytek.cloud.msc.util.log.DebugLog
import fab.SizeSpec
import future.FutureResultCallback
import host.EventHost
import lifecycle.ConcurrentSequencer
import lifecycle.CreationState
import lifecycle.TrackedRequest
import pager.PagerAccessibility
import permission.PermissionCallback
import registry.RequestRegistry
import resource.ResourceHandle
import store.EntryStore
import task.PendingTask
import tasks.CancelListener
import tasks.FailureListener
import tasks.SuccessListener
import java.util.Objects
import java.util.concurrent.CountDownLatch

/**
 * 类名： SpeechHandler
 *
 * 描述：按类型（mType）分派的多用途回调类，mTarget 保存该类型对应的目标对象
 */
class SpeechHandler : SuccessListener, FailureListener, CancelListener, PermissionCallback,
    ViewUtils.OnApplyWindowInsetsListener, OnApplyWindowInsetsListener, ViewFilter, FutureResultCallback,
    RecognizerListener, SizeSpec, CancelableFontCallback.ApplyFont, MenuBuilder.Callback {

    /**
     * Selects the branch taken by onSuccess and onFailure(Throwable), and in the type-only
     * constructor it selects the default target.
     */
    @JvmField
    val mType: Int

    /**
     * The single object every callback casts and works on; it is public and mutable, so whoever
     * sets it decides which callbacks this instance can serve.
     */
    @JvmField
    var mTarget: Any? = null

    /**
     * Type 3 gets a CountDownLatch(1), so the first onSuccess, onFailure(Exception) or onCanceled
     * releases all waiters. Any type not listed, such as 0, gets SizedBuffer(3).
     */
    constructor(type: Int) {
        mType = type
        when (type) {
            3 -> mTarget = CountDownLatch(1)
            5 -> mTarget = QuirkLookup.get(SmallDisplaySizeQuirk::class.java)
            6 -> mTarget = QuirkLookup.get(ExtraCroppingQuirk::class.java)
            15 -> mTarget = EntryStore()
            // Hands this object to DeferredCall while the constructor is still running; the
            // wrapper is built lazily through LazyValues.create.
            17 -> mTarget = LazyValues.create(DeferredCall(this, 8))
            28 -> mTarget = ArrayList<Any?>(9)
            else -> mTarget = SizedBuffer(3)
        }
    }

    /**
     * Leaves mTarget null and ignores flag; getInstance uses this form and then assigns the
     * preferences object itself.
     */
    constructor(type: Int, flag: Boolean) {
        mType = type
    }

    constructor(target: Any?, type: Int) {
        mType = type
        mTarget = target
    }

    /**
     * Type 26 holds the group's overlay rather than the group itself.
     */
    constructor(group: ViewGroup) {
        mType = 26
        mTarget = group.overlay
    }

    /**
     * Type 12 starts from a box holding CreationState.PENDING; the sequencer argument is not
     * stored.
     */
    constructor(concurrentSequencer: ConcurrentSequencer) {
        mType = 12
        mTarget = ValueBoxes.of(CreationState.PENDING)
    }

    companion object {

        /**
         * Volatile, so a thread that sees a non-null value after the unlocked check also sees the
         * fully set mTarget.
         */
        @Volatile
        @JvmField
        var instance: SpeechHandler? = null

        /**
         * With a null context the current instance is returned as is, which may be null. The
         * nested null check means only one handler is created even when several threads race here.
         * FileUtil.getUserPath and SpeechEnvironment.init run for each caller that entered the
         * lock, but no longer run once instance is set.
         */
        @JvmStatic
        fun getInstance(context: Context?): SpeechHandler? {
            if (instance == null && context != null) {
                synchronized(SpeechHandler::class.java) {
                    if (instance == null) {
                        val handler = SpeechHandler(0, false)
                        handler.mTarget = null
                        // A private preferences file named "com.iflytek.msc"; removeKey deletes
                        // entries from it.
                        handler.mTarget = context.getSharedPreferences("com.iflytek.msc", Context.MODE_PRIVATE)
                        instance = handler
                    }
                    FileUtil.getUserPath(context)
                    SpeechEnvironment.init(context)
                }
            }
            return instance
        }
    }

    private fun ignoreError(error: Throwable) {
    }

    override fun onPermissionsRequest(needPermissions: ArrayList<String>) {
    }

    override fun onPermissionsResult(
        deniedPermissions: ArrayList<String>,
        grantedPermissions: ArrayList<String>,
        needPermissions: ArrayList<String>
    ) {
    }

    /**
     * Always returns false, so the selection is never reported as handled here; the cast still
     * requires a NavigationBarView target.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val navigationBarView = mTarget as NavigationBarView
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
    }

    /**
     * The bottom inset is stored whenever its flag is set, but only a change to the left or right
     * inset leads to repositioning. For example, leftInset 0 with a new system left inset of 24
     * marks a change, while a changed bottom inset alone returns early.
     */
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
        initialPadding: ViewUtils.RelativePadding
    ): WindowInsetsCompat {
        val bottomAppBar = mTarget as BottomAppBar
        if (bottomAppBar.paddingBottomSystemWindowInsets) {
            bottomAppBar.bottomInset = insets.systemWindowInsetBottom
        }
        var leftInsetsChanged = false
        if (bottomAppBar.paddingLeftSystemWindowInsets) {
            leftInsetsChanged = bottomAppBar.leftInset != insets.systemWindowInsetLeft
            bottomAppBar.leftInset = insets.systemWindowInsetLeft
        }
        var rightInsetsChanged = false
        if (bottomAppBar.paddingRightSystemWindowInsets) {
            rightInsetsChanged = bottomAppBar.rightInset != insets.systemWindowInsetRight
            bottomAppBar.rightInset = insets.systemWindowInsetRight
        }
        if (!leftInsetsChanged && !rightInsetsChanged) {
            return insets
        }
        // 左右内边距变化时，先取消动画再重新定位
        val modeAnimator: Animator? = bottomAppBar.modeAnimator
        modeAnimator?.cancel()
        val menuAnimator: Animator? = bottomAppBar.menuAnimator
        menuAnimator?.cancel()
        bottomAppBar.setCutoutStateAndTranslateFab()
        bottomAppBar.setActionMenuViewPosition()
        return insets
    }

    /**
     * Moves the target pager back one page: if the ViewPager2 passed in shows item 3, the pager
     * held by PagerAccessibility is set to item 2. When user input is disabled nothing moves, yet
     * true is still returned.
     */
    override fun perform(view: View): Boolean {
        val item = (view as ViewPager2).currentItem - 1
        val viewPager = (mTarget as PagerAccessibility).viewPager as ViewPager2
        if (viewPager.isUserInputEnabled) {
            viewPager.setCurrentItem(item)
        }
        return true
    }

    /**
     * The collapsed size is used for both width and height, giving a square; start and end padding
     * are both the collapsed padding.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val button = mTarget as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(button.collapsedSize, button.collapsedSize)
    }

    override fun getHeight(): Int {
        return (mTarget as ExtendedFloatingActionButton).collapsedSize
    }

    override fun getPaddingEnd(): Int {
        return (mTarget as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun getPaddingStart(): Int {
        return (mTarget as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun getWidth(): Int {
        return (mTarget as ExtendedFloatingActionButton).collapsedSize
    }

    /**
     * Does nothing when the insets equal the last ones stored. Otherwise the status bar background
     * is drawn only when the top inset is above 0, and willNotDraw is set only if there is also no
     * background. Behaviors of children that fit system windows receive the insets in child order,
     * each getting the result of the one before, and dispatch stops once one consumes them. The
     * original insets are always returned, not the dispatched ones.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val coordinatorLayout = mTarget as CoordinatorLayout
        if (!Objects.equals(coordinatorLayout.mLastInsets, insets)) {
            coordinatorLayout.mLastInsets = insets
            val drawStatusBarBackground = insets.systemWindowInsetTop > 0
            coordinatorLayout.mDrawStatusBarBackground = drawStatusBarBackground
            coordinatorLayout.setWillNotDraw(!drawStatusBarBackground && coordinatorLayout.background == null)
            if (!insets.isConsumed) {
                val childCount = coordinatorLayout.childCount
                var dispatched = insets
                for (i in 0 until childCount) {
                    val child = coordinatorLayout.getChildAt(i)
                    if (child.fitsSystemWindows) {
                        @Suppress("UNCHECKED_CAST")
                        val behavior = (child.layoutParams as CoordinatorLayout.LayoutParams).behavior
                            as CoordinatorLayout.Behavior<View>?
                        if (behavior != null) {
                            dispatched = behavior.onApplyWindowInsets(coordinatorLayout, child, dispatched)
                            if (dispatched.isConsumed) {
                                break
                            }
                        }
                    }
                }
            }
            coordinatorLayout.requestLayout()
        }
        return insets
    }

    /**
     * Cancels any pending collapsed-font load so it cannot overwrite this font later; the layout
     * is recalculated only when the typeface is a different object.
     */
    override fun apply(font: Typeface) {
        val textHelper = mTarget as CollapsingTextHelper
        val fontCallback = textHelper.collapsedFontCallback
        fontCallback?.cancel()
        if (textHelper.collapsedTypeface !== font) {
            textHelper.collapsedTypeface = font
            textHelper.recalculate(false)
        }
    }

    /**
     * Sends an "update" event with no payload through the host's dispatcher.
     */
    override fun refresh() {
        (mTarget as EventHost).dispatcher.dispatch(null, "update", null, null, 0)
    }

    /**
     * commit writes synchronously; any exception is logged and swallowed, so a failed removal is
     * not reported to the caller.
     */
    fun removeKey(key: String?) {
        try {
            (mTarget as SharedPreferences).edit().remove(key).commit()
        } catch (e: Exception) {
            DebugLog.LogE("remove data from preference has exception:" + e.message)
        }
    }

    /**
     * Needs the type-28 list target; a null contribution throws before anything is added.
     */
    fun addContribution(contribution: Any?) {
        val contributions = mTarget as ArrayList<Any?>
        if (contribution == null) {
            throw NullPointerException("Set contributions cannot be null")
        }
        contributions.add(contribution)
    }

    suspend fun startCreating() {
        // 该调用路径总是以空指针异常结束
        throw NullPointerException()
    }

    /**
     * Retained requests stay registered. The removal locks the requests list itself, so it runs
     * one at a time with any other code that synchronizes on the same list.
     */
    fun removeRequest(request: TrackedRequest) {
        if (!request.retained) {
            val registry = mTarget as RequestRegistry
            synchronized(registry.requests as ArrayList<Any?>) {
                (registry.requests as ArrayList<Any?>).remove(request)
            }
        }
    }

    override fun onBeginOfSpeech() {
        val listener = mTarget as SpeechUnderstanderListener?
        listener?.onBeginOfSpeech()
    }

    override fun onCanceled() {
        (mTarget as CountDownLatch).countDown()
    }

    override fun onEndOfSpeech() {
        val listener = mTarget as SpeechUnderstanderListener?
        listener?.onEndOfSpeech()
    }

    /**
     * Both a null listener and a null error are dropped.
     */
    override fun onError(error: SpeechError?) {
        val listener = mTarget as SpeechUnderstanderListener?
        if (listener != null && error != null) {
            listener.onError(error)
        }
    }

    override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
        val listener = mTarget as SpeechUnderstanderListener?
        listener?.onEvent(eventType, arg1, arg2, obj)
    }

    override fun onFailure(e: Exception) {
        (mTarget as CountDownLatch).countDown()
    }

    /**
     * Wraps the raw result string in an UnderstanderResult; isLast is not passed on, and a null
     * results value with a listener set throws NullPointerException.
     */
    override fun onResult(results: RecognizerResult?, isLast: Boolean) {
        val listener = mTarget as SpeechUnderstanderListener?
        if (listener != null) {
            listener.onResult(UnderstanderResult(results!!.resultString))
        }
    }

    /**
     * Type 3 releases the latch, type 20 ignores success, and any other type needs a PendingTask
     * target and runs it.
     */
    override fun onSuccess(result: Any?) {
        when (mType) {
            3 -> (mTarget as CountDownLatch).countDown()
            20 -> {
            }
            else -> (mTarget as PendingTask).run()
        }
    }

    override fun onVolumeChanged(volume: Int, data: ByteArray?) {
        val listener = mTarget as SpeechUnderstanderListener?
        listener?.onVolumeChanged(volume, data)
    }

    /**
     * Swaps in CREATED atomically and inspects the previous state: if it was CREATING, a
     * NullPointerException is thrown, and for any other previous state the call returns normally.
     */
    fun markCreated() {
        val box = mTarget as AtomicBox
        if (AtomicBox.UPDATER.getAndSet(box, CreationState.CREATED) == CreationState.CREATING) {
            throw NullPointerException()
        }
    }

    /**
     * Only type 20 reacts to a failure, by closing its ResourceHandle; every other type ignores
     * it.
     */
    override fun onFailure(t: Throwable) {
        when (mType) {
            20 -> (mTarget as ResourceHandle).close()
            else -> {
            }
        }
    }
}
