/*
 * Describes a section title row of the procedure list. onCreateViewHolder inflates
 * ProcedureTitleLayoutBinding into parent and wraps it in an RtcCourseProcessTitleVH, which reads
 * localUseProcedure back from this cell to show its stepTitle.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.popupwindow.cell

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanevan.appplugin.lingshiappplugin.AppResources as R
import com.quanevan.appplugin.lingshiappplugin.databinding.ProcedureTitleLayoutBinding
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.adapter.ItemCell
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.adapter.RecyclerSupport
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.LocalUseProcedure

class RtcCourseProcessTitleCell(val localUseProcedure: LocalUseProcedure) : ItemCell {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        support: RecyclerSupport,
    ): RtcCourseProcessTitleVH {
        // The binding is inflated through its static inflate(LayoutInflater, ViewGroup, boolean) method
        val inflateMethod = (ProcedureTitleLayoutBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType,
        ))
        val layoutBinding =
            inflateMethod.invoke(null, LayoutInflater.from(parent.context), parent, false) as ProcedureTitleLayoutBinding

        return RtcCourseProcessTitleVH(layoutBinding, support)
    }

    override fun layoutResId(): Int {
        return R.layout.procedure_title_layout
    }

    override fun itemId(): String {
        // Only itemType feeds the id, so all title cells whose procedures share an itemType get
        // the same id. itemContent still differs through the full toString.
        return localUseProcedure.itemType.toString()
    }

    override fun itemContent(): String {
        return localUseProcedure.toString()
    }

}
