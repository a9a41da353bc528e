/*
 * Provides a toggle view whose image flips between selected and unselected drawables on each
 * click. It reports the new state to an optional SwitchListener.
 */
package com.quanevan.tyty.inst.ui.course.deal.way

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.inst.R
import extensions.setImageRes

class CourseSwitchView : FrameLayout {

    private val switchButton: ImageView
    // 40 scaled to the current screen
    val radius = AppContext.app.screenAdapter.scaler.scale(40)
    /**
     * Read by init to pick the first image, so the view starts in the selected look.
     */
    var statusOn = true

    interface SwitchListener {

        fun onStatusChanged(isOn: Boolean)
    }

    /**
     * Left null, clicks still toggle the image but notify no one.
     */
    var listener: SwitchListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Runs after the property initializers above, so statusOn is already true here, whichever
     * constructor is used.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.course_switch_view, this)
        switchButton = findViewById<ImageView>(R.id.switch_button)!!
        switchButton.setImageRes(
            if (statusOn)
                R.drawable.ls_lecture_delete_selected
            else
                R.drawable.ls_lecture_delete_unselected
        )
        // Clicks anywhere on the frame toggle the state, for example true becomes false and shows
        // the unselected drawable.
        setOnClickListener {
            statusOn = !statusOn
            switchButton.setImageRes(
                if (statusOn)
                    R.drawable.ls_lecture_delete_selected
                else
                    R.drawable.ls_lecture_delete_unselected
            )
            // The listener runs after the image update and receives the new state.
            listener?.onStatusChanged(statusOn)
        }
    }

}
