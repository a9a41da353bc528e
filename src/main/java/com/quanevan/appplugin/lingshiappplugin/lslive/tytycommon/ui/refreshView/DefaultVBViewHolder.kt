package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseViewHolder

// 持有ViewBinding的ViewHolder，以binding的根视图作为itemView
 class DefaultVBViewHolder<VB :ViewBinding>(val vb:VB):BaseViewHolder(vb.root)
