/*
 * Lays out a mixed list of textbook-area rows and marks the row whose id matches `selectedId`.
 * Each entity's item type chooses one of five layouts. `convert` binds four of them: titles,
 * expandable groups, single modules and category items. Clicks go only through
 * `OnTextbookSelectListener`. Group rows report a toggle together with their adapter position, and
 * selectable rows report a `TextBookAreaModel` for the choice.
 */
package com.quanevan.tyty.inst.ui.select.textbookArea.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quanevan.service.social.model.LSCategory
import com.quanevan.service.social.model.TextBookAreaModel
import com.quanevan.tyty.inst.R
import tracking.ClickTracker
import resources.ResourceUtils

/**
 * A null `selectedId` means no row shows the selected mark.
 */
class SelectTextbookAdapter(
    data: List<MultiItemEntity>,
    private var selectedId: String?,
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * A `TYPE_Lint` row gets its layout here, but `convert` has no branch for it, so it shows only
     * its static layout.
     */
    init {
        addItemType(TextBookAreaModel.TYPE_TITLE, R.layout.item_text_book_area_title)
        addItemType(TextBookAreaModel.TYPE_GROUP, R.layout.item_text_book_area_group)
        addItemType(TextBookAreaModel.TYPE_SINGLE, R.layout.item_text_book_area_single)
        addItemType(TextBookAreaModel.TYPE_ITEM, R.layout.item_text_book_area_item)
        addItemType(TextBookAreaModel.TYPE_Lint, R.layout.item_text_book_area_line)
    }

    private var listener: OnTextbookSelectListener? = null

    fun setListener(listener: OnTextbookSelectListener?) {
        this.listener = listener
    }

    /**
     * Only stores the id and redraws nothing, so the new mark appears on rows only when they are
     * bound again.
     */
    fun updateSelectedId(selectedId: String?) {
        this.selectedId = selectedId
    }

    /**
     * A null holder matches no branch, so nothing is bound.
     */
    override fun convert(holder: BaseViewHolder?, item: MultiItemEntity) {
        when (holder?.itemViewType) {
            TextBookAreaModel.TYPE_TITLE -> {
                // An item whose type is `TYPE_TITLE`, `TYPE_GROUP` or `TYPE_SINGLE` must be a
                // `TextBookAreaModel`, or these casts throw.
                val title = item as TextBookAreaModel
                holder.getView<TextView>(R.id.cftvRemarkGroupTitle).text = title.moduleName
            }

            TextBookAreaModel.TYPE_GROUP -> {
                val group = item as TextBookAreaModel
                holder.getView<ImageView>(R.id.iv_icon).apply {
                    this.setColorFilter(ResourceUtils.getColor(R.color.ls_color_black))
                    // The arrow is turned 180 degrees while the group is expanded and 0 while it
                    // is collapsed.
                    this.rotation = if (group.isExpanded) 180f else 0f
                }
                holder.getView<TextView>(R.id.cftvRemarkGroupTitle).text = group.moduleName
                // The click listener is replaced on every bind. `layoutPosition` is read when the
                // bind happens and passed to the listener.
                holder.itemView.setOnClickListener {
                    ClickTracker.onClick(it)
                    listener?.onGroupToggled(group, holder.layoutPosition)
                }
            }

            TextBookAreaModel.TYPE_SINGLE -> {
                val baseModel = item as TextBookAreaModel
                // The null check keeps a null `selectedId` from ever matching. For example,
                // selectedId "A" and moduleId "A" show the selected drawable, and any other id
                // shows the normal one.
                val isSelected = selectedId != null && selectedId == baseModel.moduleId
                holder.getView<TextView>(R.id.cftvRemark).text = baseModel.moduleName
                holder.getView<ImageView>(R.id.ivRemarkSelect).apply {
                    ResourceUtils.setImage(this, if (isSelected) {
                        R.drawable.ls_need_agree_pravicy_selected
                    }else{
                        R.drawable.ls_need_agree_pravicy_normal
                    })
                }
                holder.itemView.setOnClickListener {
                    ClickTracker.onClick(it)
                    listener?.onTextbookSelected(baseModel)
                }
            }

            TextBookAreaModel.TYPE_ITEM -> {
                // Rows of `TYPE_ITEM` hold an `LSCategory` rather than a `TextBookAreaModel`.
                val category = item as LSCategory
                val isSelected = selectedId != null && selectedId == category.id
                holder.getView<TextView>(R.id.cftvRemark).text = category.title
                holder.getView<ImageView>(R.id.ivRemarkSelect).apply {
                    // A category with a null id hides its mark, and its click below reports
                    // nothing.
                    this.visibility = if (category.id == null) {
                        View.GONE
                    }else{
                        View.VISIBLE
                    }
                    ResourceUtils.setImage(this, if (isSelected) {
                        R.drawable.ls_need_agree_pravicy_selected
                    }else{
                        R.drawable.ls_need_agree_pravicy_normal
                    })
                }
                holder.itemView.setOnClickListener {
                    ClickTracker.onClick(it)
                    category.id?.let {
                        // The category is wrapped in a new `TYPE_ITEM` model with its id and title
                        // copied. This lets the listener receive the same type for every
                        // selection.
                        listener?.onTextbookSelected(TextBookAreaModel(TextBookAreaModel.TYPE_ITEM).apply {
                            moduleId = category.id
                            moduleName = category.title
                        })
                    }
                }
            }
        }
    }

    // 定义监听器接口
    interface OnTextbookSelectListener {
        /**
         * `position` is the group row's layout position at bind time.
         */
        fun onGroupToggled(group: TextBookAreaModel, position: Int)
        fun onTextbookSelected(baseModel:TextBookAreaModel)
    }

}
