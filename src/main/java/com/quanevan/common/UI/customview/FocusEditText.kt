/*
 * An edit text that stays a non-focusable, end-ellipsized single line until touched. A touch-down
 * while unfocused switches it to editable mode so the press can give it focus. If focus hasn't
 * arrived 50 ms after the finger lifts, or whenever focus is lost, it drops back to the ellipsized
 * read-only mode. The focused flag mirrors onFocusChanged and gates the touch-driven and helper
 * switches.
 */
package com.quanevan.common.UI.customview

import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

class FocusEditText : AppCompatEditText {
    private var focused = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Reverts to the ellipsized read-only mode, but leaves a field that currently has focus as it
     * is.
     */
    fun resetEllipsizeIfUnfocused() {
        if (!focused) {
            setEditEllipsize(false)
        }
    }

    override fun onFocusChanged(
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        this.focused = focused
        if (!focused) {
            setEditEllipsize(false)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // While focused, touches go straight to the default editing behavior.
        if (!focused) {
            when (event?.action) {
                MotionEvent.ACTION_UP -> {
                    // Checks again after 50 ms, so that a focus change triggered by this tap can
                    // arrive first.
                    postDelayed({
                        if (!focused) {
                            setEditEllipsize(false)
                        }
                    }, 50)
                }
                MotionEvent.ACTION_DOWN -> {
                    setEditEllipsize(true)
                }
                else -> {
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * true makes the field focusable for text input with no ellipsis. false makes it
     * unfocusable, clears the key listener and truncates the end.
     */
    fun setEditEllipsize(editable: Boolean) {
        if (editable) {
            setFocusable(true)
            setFocusableInTouchMode(true)
            setActivated(true)
            setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
            setSingleLine(true)
            setEllipsize(null)
        } else {
            setFocusable(false)
            setFocusableInTouchMode(false)
            setActivated(false)
            setSingleLine(true)
            setKeyListener(null)
            setEllipsize(TextUtils.TruncateAt.END)
        }
    }
}
