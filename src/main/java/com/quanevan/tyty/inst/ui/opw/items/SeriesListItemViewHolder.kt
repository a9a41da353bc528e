/*
 * Binds one series to a card row. The photo goes through the shared image loader with a default
 * drawable, the title is set directly, and the card's corner radius is recomputed from the layout
 * scaler on each bind.
 */
package com.quanevan.tyty.inst.ui.opw.items

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.quanevan.service.social.model.offlineCourse.SeriesResponse
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder
import com.quanevan.tyty.common.ui.base.ViewHolderBase
import com.quanevan.tyty.inst.R

class SeriesListItemViewHolder(group: ViewGroup, viewType: Int) : ViewHolderBase(
    R.layout.item_series_layout, group, viewType) {
    private val icon = findView<ImageView>(R.id.iv_course_series_icon)
    private val titleView = findView<TextView>(R.id.iv_series_title)
    private val bottomView = findView<View>(R.id.b_view)
    private val cardView = findView<CardView>(R.id.cv_series)

    fun bind(data: SeriesResponse.Series, binder: RecyclerViewBinder<SeriesResponse.Series, SeriesListItemViewHolder>) {
        loadIcon(data.seriesPhotoUrl)
        titleView.text = data.seriesTitle
        // The scaled radius is converted to Float because CardView.radius takes a Float.
        val corner = AppContext.global.layoutScale.getRadius().scale(16, 12).toFloat()
        cardView.radius = corner
    }

    fun loadIcon(url: String?) {
        AppContext.imageLoader.displayImage(url, icon, R.drawable.btn_opw_entrance_default)
    }

}
