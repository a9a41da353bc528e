/*
 * A view holder that adds nothing to RecyclerVH, so its bind does nothing.
 */
package com.quanevan.common.UI.adapter

import androidx.viewbinding.ViewBinding

class CommonEmptyCellVH(private val binding2: ViewBinding, support: AdapterSupport) :
    RecyclerVH(binding2, support)
