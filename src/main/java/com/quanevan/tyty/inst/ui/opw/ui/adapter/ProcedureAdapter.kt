/*
 * Shows the lesson units as a list of numbered thumbnails and highlights one selected row.
 * Consecutive units that share a stepTitle form a group, and the item decoration reads these
 * groups through isGroupStart and getStepTitle. A click stores that row's position as the
 * selection and rebinds every row.
 */
package com.quanevan.tyty.inst.ui.opw.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import lesson.CourseLessonInfo

import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.inst.R

import tracking.ClickTracker

import resources.ResourceUtils2

class ProcedureAdapter(private var mData: List<CourseLessonInfo.CourseLessonUnit>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Position of the highlighted row. It starts at the first row and changes only on a click.
     */
    private var selectedPosition = 0


    /**
     * A row starts a group when its title differs from the row above. For titles A, A, B, A this
     * gives true, false, true, true: equal titles that are not adjacent start separate groups.
     */
    fun isGroupStart(position: Int): Boolean {
        if (position == 0) return true
        return getStepTitle(position) != getStepTitle(position - 1)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProcedureViewHolder) {
            holder.itemView.setOnClickListener {
                ClickTracker.onClick(it)
                // The position is read when the click happens rather than captured at bind time,
                // so it follows row moves. If the row is being removed it can be -1, and then no
                // row matches.
                selectedPosition = holder.adapterPosition
                // Rebinds every row, so the previously selected row also loses its highlight.
                notifyDataSetChanged()
            }

            // Numbers shown to the user start at 1.
            holder.indexView.text = "${position+1}"
            // Uses the first page's snapshot as the thumbnail, so every unit needs at least one
            // page.
            AppConfig.imageLoader.loadImage(mData[position].pages[0].resource.snapshotUrl, holder.imageView, R.drawable.ls_book_default)

            if (selectedPosition == position) {
                holder.rootLayout.background = ResourceUtils2.getDrawable(R.drawable.shape_dialog_tab_seleted_bg)

            } else {
                holder.rootLayout.background = ResourceUtils2.getDrawable(R.drawable.transparent_bg)

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val itemView = layoutInflater.inflate(R.layout.lesson_flow_view_holder, parent,false)
        return ProcedureViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun getStepTitle(position: Int): String{
        return mData[position].stepTitle
    }

    inner class ProcedureViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val indexView: TextView = itemView.findViewById<TextView>(R.id.lesson_flow_index)!!
        val imageView: ImageView = itemView.findViewById<ImageView>(R.id.lesson_flow_imgv)!!
        val rootLayout: ViewGroup = itemView.findViewById<ViewGroup>(R.id.lesson_flow_root_layout)!!
    }


}
