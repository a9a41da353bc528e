/*
 * A BaseQuickAdapter base that builds each row from a ViewBinding class given by the subclass.
 * createBaseViewHolder calls createViewHolder, which reflectively calls the binding's static
 * inflate, runs AutoUtils.auto on the root and wraps the binding in a DefaultVBViewHolder. The
 * two-argument convert then passes the holder's binding to the subclass's three-argument convert.
 * The base gets layout id 0, since rows come from the binding.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils

abstract class DefaultVBAdapter<DATA, VB : ViewBinding> : BaseQuickAdapter<DATA, DefaultVBViewHolder<VB>>(0) {
    // 子类返回具体的ViewBinding类，用于反射调用其inflate方法
    abstract fun getVB(): Class<VB>

    open fun createViewHolder(parent : ViewGroup): DefaultVBViewHolder<VB> {
        // 反射调用ViewBinding的静态inflate方法
        val method = getVB().getMethod(
            "inflate", LayoutInflater::class.java,
            ViewGroup::class.java, Boolean::class.java
        )
        // The null receiver suits a static method. false leaves the root detached, because
        // RecyclerView attaches item views itself.
        val viewBinding = method.invoke(
            null,
            LayoutInflater.from(parent.context), parent,
           false
        ) as VB

        viewBinding.root!!.let {
            AutoUtils.auto(it)
            return DefaultVBViewHolder(viewBinding)
        }
    }

    //建立holder缓存对象后，复用给convert，convert用传递的VB对holder内部进行渲染/绘制/设置
    abstract fun convert(h: DefaultVBViewHolder<VB>, vb: VB, item: DATA)

    public override fun convert(holder: DefaultVBViewHolder<VB>, item: DATA) {
        convert(holder,holder.vb,item)
    }

    public override  fun createBaseViewHolder(parent: ViewGroup, viewType: Int): DefaultVBViewHolder<VB> {
        return createViewHolder(parent)
    }
}
