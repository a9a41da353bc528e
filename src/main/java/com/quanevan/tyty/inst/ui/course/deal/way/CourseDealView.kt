/*
 * Provides a RecyclerView subclass that adds no behaviour of its own.
 */
package com.quanevan.tyty.inst.ui.course.deal.way

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class CourseDealView : RecyclerView {

    /**
     * Both shorter constructors chain to the three-argument one, filling in null attributes and
     * style 0.
     */
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

}
