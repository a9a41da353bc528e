/*
 * Binds a procedure content row and forwards clicks on it. The init block installs one debounced
 * listener per view holder, which passes adapterPosition to the support's optional simpleCallback.
 * bind then styles the row from an RtcCourseProcessContentCell: a checked highlight, the index
 * text, a snapshot image and a position-procedureIndex label.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.popupwindow.cell

import android.graphics.Color
import androidx.viewbinding.ViewBinding
import com.quanevan.appplugin.lingshiappplugin.AppResources as R
import com.quanevan.appplugin.lingshiappplugin.databinding.ProcedureSyroRoItemLayoutBinding
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.adapter.ItemCell
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.adapter.RecyclerSupport
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.adapter.RecyclerVH
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global

class RtcCourseProcessContentVH(
    private val viewBinding: ViewBinding,
    support: RecyclerSupport,
) : RecyclerVH(viewBinding, support) {

    init {
        // Clicks within 1000 ms of the last accepted one are ignored
        var lastClickMs: Long = 0
        itemView.setOnClickListener {
            val curMs = System.currentTimeMillis()
            // Starting at 0 lets the first click pass. With clicks at 5000, 5800 and 6100 ms, 5800
            // is dropped (800 ≤ 1000) and 6100 is accepted (1100 > 1000 after 5000).
            if (curMs - lastClickMs > 1000) {
                lastClickMs = curMs
                support.simpleCallback?.invoke(adapterPosition)
            }
        }
    }

    override fun bind(itemCell: ItemCell, payloads: List<Any>) {
        // On either type mismatch bind returns without touching the views, which keep whatever an
        // earlier bind set.
        if (viewBinding !is ProcedureSyroRoItemLayoutBinding) return
        if (itemCell !is RtcCourseProcessContentCell) return

        viewBinding.apply {
            if (itemCell.isCheckEd) {
                flRoot.setBackgroundColor(Color.parseColor("#1A1A73FF"))
                cgImage.setBorderColor(Color.parseColor("#1A73FF"))
            } else {
                flRoot.setBackgroundColor(Color.parseColor("#00000000"))
                cgImage.setBorderColor(Color.parseColor("#00000000"))
            }
            tvNum.text = itemCell.localUseProcedure.tagIndex
            // A null or empty URL shows the default drawable directly. Otherwise the loader gets
            // the URL along with that same default drawable.
            if (itemCell.localUseProcedure.snapshotUrl.isNullOrEmpty()) {
                ivImage.setImageDrawable(
                    SkinResourcesUtils.getDrawable(R.drawable.ls_book_default)
                )
            } else {
                Global.imageLoader.loadImage(
                    itemCell.localUseProcedure.snapshotUrl,
                    ivImage,
                    R.drawable.ls_book_default
                )
            }

            tvTest.text = "${itemCell.localUseProcedure.position}-${itemCell.localUseProcedure.procedureIndex}"
        }
    }
}
