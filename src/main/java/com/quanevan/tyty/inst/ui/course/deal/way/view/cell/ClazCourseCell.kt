/*
 * Inflates claz_course_cell into this frame and shows the group's title in buy_join_clz. Child
 * views are looked up through an id-keyed cache, so an id is searched only until it is first
 * found.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.view.cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.service.social.model.course.SCourseArgu
import com.quanevan.tyty.inst.R

/**
 * 课程购买cell
 */
class ClazCourseCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) :
    FrameLayout(context, attrs, defStyle) {

    /**
     * Maps a view id to the child found for it; only findCachedView fills it, and only with
     * non-null results.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        LayoutInflater.from(context)
            .inflate(
                R.layout.claz_course_cell,
                this
            )
    }

    fun setNeedBuyCourse(groupInfo: SGroupInfo, courses: List<SCourseArgu>) {
        // The !! throws if the inflated layout has no buy_join_clz view.
        findCachedView<TextView>(R.id.buy_join_clz)!!.text = groupInfo.title
        for (need in courses) {

        }
    }


    /**
     * 查找子View并缓存结果
     * @param viewId 子View的ID
     * @return 对应的View对象，若未找到则返回null
     */
    @Suppress("UNCHECKED_CAST")
    private fun <V : View> findCachedView(viewId: Int): V? {

        return viewCache.getOrPut(viewId) {
            // 未找到时直接返回null，不写入缓存
            findViewById<V>(viewId) ?: return null
        } as V
    }
}
