/*
 * Text field that, while unfocused, cannot take focus and shows one line cut with a trailing
 * ellipsis, and becomes editable when touched. onTouchEvent enables edit mode on ACTION_DOWN
 * before the superclass handles the touch. onFocusChanged records focus and reverts on focus loss.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.customview

import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

class FocusEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : AppCompatEditText(
    context, attrs
) {
    /**
     * Focus state kept by onFocusChanged and read by the touch handler and the delayed check to
     * decide whether to revert.
     */
    private var isHasFocus // 是否有焦点
            = false

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        isHasFocus = focused
        if (!focused) {
            setEditEllipsize(false)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!isHasFocus) {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> setEditEllipsize(true)
                // The 50 ms delay lets focus settle after the up event, and the field reverts only
                // if it is still unfocused then.
                MotionEvent.ACTION_UP -> postDelayed(
                    {
                        if (!isHasFocus) {
                            setEditEllipsize(false)
                        }
                    },
                    50L
                )
            }
        }
        return super.onTouchEvent(event)
    }

    fun setEditEllipsize(isEdit: Boolean) {
        if (isEdit) {
            // 设置可输入状态
            isFocusable = true
            isFocusableInTouchMode = true
            isActivated = true
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            isSingleLine = true
            ellipsize = null
        } else {
            // 设置不可输入状态
            isFocusable = false
            isFocusableInTouchMode = false
            isActivated = false
            isSingleLine = true
            keyListener = null
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    // 外部调用，用于更新 EditText 的 ellipsize
    fun updateEditEllipsize() {
        if (!isHasFocus) {
            setEditEllipsize(false)
        }
    }
}
