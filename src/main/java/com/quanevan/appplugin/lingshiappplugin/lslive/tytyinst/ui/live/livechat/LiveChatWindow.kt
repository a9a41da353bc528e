/*
 * A floating chat popup for a live session. Construction sizes the window from dimension resources
 * and inflates and binds the layout hidden. It then sets up the adapter and soft-input behaviour
 * and registers the listeners. Typed text is sent through LiveChatManager, and the input is
 * cleared only when the send succeeds. Incoming messages refresh the adapter, scroll to the newest
 * row and light the tip point on CommonView when a text message arrives while the popup is hidden.
 * Dragging the rl view moves the window within clamped bounds, and show or showLeft anchor it next
 * to a given view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow

import com.quanevan.appplugin.lingshiappplugin.AppResources
import com.quanevan.appplugin.lingshiappplugin.databinding.DialogLiveChatBinding
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.IIMMessage
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.ISendMesageCallback
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.im.chat.ChatItem
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.CommonView

@SuppressLint("InflateParams")
class LiveChatWindow(
    private val mActivity: BaseActivity,
    private val liveChatManager: LiveChatManager,
    private val mChatAdapter: ChatAdapter,
    private val mCommonView: CommonView,
) : PopupWindow() {
    /**
     * Screen width and height in pixels, filled by getScreenWidthAndHeight and used as the upper
     * clamp for the window position while dragging.
     */
    private var mMaxX = 0
    private var mMaxY = 0
    /**
     * Lower clamp for the dragged position, set to 12 by initRange.
     */
    private var mMinX = 0
    private var mMinY = 0
    /**
     * Assigned in initView, and every use goes through ?. so a null service just skips the
     * keyboard call.
     */
    private var manager: InputMethodManager? = null
    private lateinit var binding: DialogLiveChatBinding

    init {
        width = UIUtils.getDimensonX(
            mActivity,
            AppResources.dimen.living_chat_window_width
        )
        height = UIUtils.getDimensonY(
            mActivity,
            AppResources.dimen.living_chat_window_height
        )
        val contentView: View =
            LayoutInflater.from(mActivity).inflate(AppResources.layout.dialog_live_chat, null)
        setContentView(contentView)
        binding = DialogLiveChatBinding.bind(contentView)
        // The root is this contentView, so it stays invisible until initClick sets binding.root
        // visible.
        contentView.visibility = View.INVISIBLE
        isOutsideTouchable = false
        initView()
        initClick()
    }

    /**
     * Empty input returns without sending. On error the keyboard hides but the text is kept for a
     * retry; on success the field is cleared first.
     */
    private fun edittextClick() {
        val input = binding.liveImInputmsgEt.editableText.toString()
        if (input.isEmpty()) return
        liveChatManager.sendTextMsg(input, object : ISendMesageCallback {
            override fun onError(i: Int, s: String) {
                manager?.hideSoftInputFromWindow(
                    binding.liveImInputmsgEt.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }

            override fun onSuccess(msg: IIMMessage) {
                binding.liveImInputmsgEt.setText("")
                manager?.hideSoftInputFromWindow(
                    binding.liveImInputmsgEt.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        })
    }

    /**
     * The cast requires an Activity context; the stored size is the full display metrics, not the
     * space left after system bars.
     */
    private fun getScreenWidthAndHeight(context: Context) {
        val metric = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(metric)
        mMaxX = metric.widthPixels
        mMaxY = metric.heightPixels
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initClick() {
        // Only IME_ACTION_DONE sends, but returning true for every action keeps the IME from
        // handling any action itself.
        binding.liveImInputmsgEt.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> edittextClick()
            }
            true
        }
        binding.liveImInputmsgEt.setOnClickListener {
            binding.liveImInputmsgEt.requestFocus()
            manager?.showSoftInput(binding.liveImInputmsgEt, InputMethodManager.SHOW_FORCED)
        }
        binding.liveImSendmsgLayout.setOnClickListener { edittextClick() }
        // Only the last entry of the delivered list is inspected, and it decides whether the tip
        // point lights up.
        liveChatManager.registChatMessage { chatList ->
            notifyDateChanged(chatList.last as ChatItem)
        }
        binding.liveCloseBtn.setOnClickListener { this.dismiss() }
        binding.root.visibility = View.VISIBLE
        getScreenWidthAndHeight(mActivity)
        initRange()
        // DOWN records the touch point inside the view, and MOVE subtracts it from the raw screen
        // point so the grabbed spot stays under the finger. For example, pressing at x=40 and
        // moving to rawX=300 gives 260, while rawX=30 gives -10, which is clamped up to 12. update
        // with -1 sizes keeps the current size, and returning true consumes every event.
        binding.rl.setOnTouchListener(object : View.OnTouchListener {
            var orgX = 0
            var orgY = 0
            var offsetX = 0
            var offsetY = 0
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        orgX = event.x.toInt()
                        orgY = event.y.toInt()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        offsetX = event.rawX.toInt() - orgX
                        offsetY = event.rawY.toInt() - orgY
                        //不允许出边界 mMinX <= offsetX <= mMaxX
                        offsetX = offsetX.coerceAtLeast(mMinX).coerceAtMost(mMaxX)
                        offsetY = offsetY.coerceAtLeast(mMinY).coerceAtMost(mMaxY)
                        update(offsetX, offsetY, -1, -1, true)
                    }
                }
                return true
            }
        })
        // A MeasureSpec of 0 is UNSPECIFIED, so the content is measured at its natural size.
        binding.root.measure(0, 0)
    }

    private fun initRange() {
        mMinX = 12
        mMinY = 12
    }

    private fun initView() {
        binding.apply {
            shadowLayout.setLayoutBackground(LiveSkinResourceUtils.getColor(AppResources.color.bg_ls_push_white_board))
            liteChatLv.adapter = mChatAdapter
        }

        mChatAdapter.withNoItemBg()
        setBackgroundDrawable(null)
        // Pan mode together with INPUT_METHOD_NEEDED and focusability lets the keyboard open over
        // the popup and the edit text take input.
        softInputMode =
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        inputMethodMode = INPUT_METHOD_NEEDED
        isFocusable = true
        manager =
            binding.liveImInputmsgEt.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    }

    /**
     * The whole list is refreshed rather than one row, then the view scrolls to the newest item.
     */
    private fun notifyDateChanged(item: ChatItem) {
        mChatAdapter.notifyDataSetChanged()
        scrollToBottom()
        //窗口未显示时，文本消息亮起提示点
        if (!isShowing && item.cmdType == eCmdType.TEXT) {
            mCommonView.mChatTipPoint.visibility = View.VISIBLE
        }
    }

    private fun scrollToBottom() {
        binding.liteChatLv.smoothScrollToPosition(mChatAdapter.count - 1)
    }

    /**
     * Each call posts to a new main-looper Handler, and the scroll runs one second later whether
     * or not the popup is still showing.
     */
    fun scrollToBottomDelay() {
        Handler(Looper.getMainLooper()).postDelayed(
            { scrollToBottom() },
            1000
        )
    }


    //启用聊天
    fun setEnableChat(enable: Boolean) {
        // Both rows are hidden first, so exactly one is visible afterwards. The ban text depends
        // on whether the user is a member.
        binding.apply {
            liveNewSendLl.visibility = View.GONE
            liveNewSendBanLl.visibility = View.GONE
            if (enable) {
                liveNewSendLl.visibility = View.VISIBLE
            } else {
                liveNewSendBanLl.apply {
                    visibility = View.VISIBLE
                    if (Global.user.amIMember()) {
                        text =
                            SkinResourcesUtils.getString(AppResources.string.description_jyz_hint)
                    } else {
                        text =
                            SkinResourcesUtils.getString(AppResources.string.description_course_tour_hint)
                    }
                }
            }
        }

    }

    /**
     * The popup's right edge ends 6px past the anchor's right edge and its bottom sits at the
     * anchor's top. With the anchor at x=900, width 60, and popup width 400, x is 566 and the
     * right edge is 966.
     */
    fun show(v: View) {
        val position = IntArray(2)
        v.getLocationInWindow(position)
        showAtLocation(
            v, Gravity.NO_GRAVITY, position[0] - width + v.width + 6,
            position[1] - height
        )

    }

    /**
     * The popup's right edge sits 5px left of the anchor, and its top is a third of its height
     * above the anchor's top; a height of 300 puts it 100px higher.
     */
    fun showLeft(v: View) {
        val position = IntArray(2)
        v.getLocationInWindow(position)
        showAtLocation(
            v, Gravity.NO_GRAVITY, position[0] - width - 5,
            position[1] - height / 3
        )

    }
}
