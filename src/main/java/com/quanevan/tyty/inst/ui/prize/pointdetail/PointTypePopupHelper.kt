package com.quanevan.tyty.inst.ui.prize.pointdetail

import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.social.model.course.ePointType
import com.quanevan.tyty.inst.R
import dialog.ConfirmDialog2
import resources.ResourceUtils2

/**
 * The points detail's type filter: a popup under the type header offers the points earned and the
 * points used; the pick becomes the current type. It also shows a record's remark in full.
 */
class PointTypePopupHelper(private val activity: BaseActivity) {

    private var type = ePointType.plus

    fun currentType(): ePointType = type

    fun show(anchor: View, onTypeSelected: (ePointType) -> Unit, onDismiss: () -> Unit) {
        val types = arrayOf(ePointType.plus, ePointType.minus)
        val names = arrayOf(
            ResourceUtils2.getString(R.string.message_tst_get),
            ResourceUtils2.getString(R.string.business_school_description_xhsl)
        )
        val popup = ListPopupWindow(activity)
        popup.anchorView = anchor
        popup.isModal = true
        popup.setAdapter(ArrayAdapter(activity, android.R.layout.simple_list_item_1, names))
        popup.setOnItemClickListener { _, _, position, _ ->
            type = types[position]
            popup.dismiss()
            onTypeSelected(type)
        }
        popup.setOnDismissListener { onDismiss() }
        popup.show()
    }

    fun showRemark(remark: String) {
        ConfirmDialog2.showMessage(activity, ResourceUtils2.getString(R.string.title_t_shi), remark,
            ResourceUtils2.getString(R.string.button_zdl), null)
    }
}
