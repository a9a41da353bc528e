/*
 * Describes one content row of a procedure list. onCreateViewHolder inflates
 * ProcedureSyroRoItemLayoutBinding into parent and wraps it, with the shared RecyclerSupport, in
 * an RtcCourseProcessContentVH. When binding, that view holder reads localUseProcedure and
 * isCheckEd back from this cell.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.popupwindow.cell

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quanevan.appplugin.lingshiappplugin.AppResources as R
import com.quanevan.appplugin.lingshiappplugin.databinding.ProcedureSyroRoItemLayoutBinding
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.adapter.ItemCell
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.adapter.RecyclerSupport
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.LocalUseProcedure

class RtcCourseProcessContentCell(
    val localUseProcedure: LocalUseProcedure,
    val isCheckEd: Boolean,
) : ItemCell {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        support: RecyclerSupport,
    ): RtcCourseProcessContentVH {
        // The binding is inflated through its static inflate(LayoutInflater, ViewGroup, boolean) method
        val inflateMethod = (ProcedureSyroRoItemLayoutBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType,
        ))
        val layoutBinding =
            inflateMethod.invoke(null, LayoutInflater.from(parent.context), parent, false) as ProcedureSyroRoItemLayoutBinding

        return RtcCourseProcessContentVH(layoutBinding, support)
    }

    override fun layoutResId(): Int {
        return R.layout.procedure_live_rtc_item_layout
    }

    override fun itemId(): String {
        return localUseProcedure.toString()
    }

    override fun itemContent(): String {
        // The check flag is appended here but not in itemId. So two cells for the same procedure
        // that differ only in isCheckEd share an id but give different content strings.
        return "$localUseProcedure$isCheckEd"
    }
}
