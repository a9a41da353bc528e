/*
 * Shows a dialog that lets the user pick one of a product's first two prices and hands the choice
 * back to the caller. The caller passes in the product with setProduct and the callback with
 * setSelectPointListener before the dialog is shown. Once the activity is created, bindProductInfo
 * fills in the option labels and the image, then bindClickListeners wires up the buttons.
 * selectedPrice starts as the first price, changes when the user taps an option, and is passed to
 * the callback when the user confirms.
 */
package com.quanevan.tyty.inst.ui.prize.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.quanevan.service.mall.model.Product
import com.quanevan.service.mall.model.ProductPrice
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.databinding.DialogChangeSnapNewBinding

import kotlinx.android.synthetic.main.dialog_change_snap_new.*

import tracking.ClickTracker

import resources.ResourceUtils2 as ResourceUtils

class ChangeSnapNewDialog : DialogFragment(){
    /**
     * Set in onCreateView and cleared in onDestroy, so the !! reads assume the view has been
     * created.
     */
    private var binding: DialogChangeSnapNewBinding? = null
    private var product: Product? = null
    private var selectedPrice: ProductPrice? = null
    /**
     * Because this is lateinit, tapping sure before setSelectPointListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onSelectPoint: (ProductPrice?) -> Unit

    // Each listener ignores clicks that follow the previous accepted one within a second.
    private fun bindClickListeners() {
        // Each listener's timestamp is a captured local that starts at 0, so the first tap always
        // passes. For taps at 0 ms, 600 ms and 1200 ms after it, the 600 ms tap is dropped and the
        // 1200 ms tap is accepted.
        var lastClickChooseOne = 0L
        binding!!.chooseOne.setOnClickListener {
            ClickTracker.onClick(it)
            val now = System.currentTimeMillis()
            if (now - lastClickChooseOne > 1000) {
                lastClickChooseOne = now
                chooseOneSign.visibility = View.VISIBLE
                chooseTwoSign.visibility = View.GONE
                // Option one maps to index 0; the sign views show which option is currently
                // selected.
                selectedPrice = product?.productPrices?.get(0)
            }
        }
        var lastClickChooseTwo = 0L
        binding!!.chooseTwo.setOnClickListener {
            ClickTracker.onClick(it)
            val now = System.currentTimeMillis()
            if (now - lastClickChooseTwo > 1000) {
                lastClickChooseTwo = now
                chooseOneSign.visibility = View.GONE
                chooseTwoSign.visibility = View.VISIBLE
                // Index 1 is only reachable when the product has more than one price, because
                // bindProductInfo hides this button otherwise.
                selectedPrice = product?.productPrices?.get(1)
            }
        }
        var lastClickCancel = 0L
        binding!!.cancel.setOnClickListener {
            ClickTracker.onClick(it)
            val now = System.currentTimeMillis()
            if (now - lastClickCancel > 1000) {
                lastClickCancel = now
                dismiss()
            }
        }
        var lastClickSure = 0L
        binding!!.sure.setOnClickListener {
            ClickTracker.onClick(it)
            val now = System.currentTimeMillis()
            if (now - lastClickSure > 1000) {
                lastClickSure = now
                // The callback can receive null when the product was never set or had no prices.
                onSelectPoint.invoke(selectedPrice)
                dismiss()
            }
        }
    }

    private fun bindProductInfo() {
        // When there is no product, every option is hidden and selectedPrice stays null.
        if (product == null) {
            hidePriceViews()
        }
        product?.let { item ->
            if (item.productPrices != null && item.productPrices.isNotEmpty()) {
                val costOne = item.productPrices[0]
                // The format placeholders are filled with point and then duration, so point 50 and
                // duration 7 give the arguments "50" and "7".
                chooseOne.text = ResourceUtils.getString(R.string.button_point_day_enq_s).format(
                    costOne.point.toString(),
                    costOne.duration.toString()
                )
                // The first price is preselected, so confirming without tapping an option still
                // returns it.
                selectedPrice = item.productPrices[0]
                if (item.productPrices.size > 1) {
                    val costTwo = item.productPrices[1]
                    chooseTwo.text = ResourceUtils.getString(R.string.button_point_day_enq_s).format(
                        costTwo.point.toString(),
                        costTwo.duration.toString()
                    )
                } else {
                    // With a single price, only option one and its state remain visible.
                    chooseTwo.visibility = View.GONE
                    chooseTwoSign.visibility = View.GONE
                }
            } else {
                hidePriceViews()
            }
            binding!!.image.sourceIv.background =
                ResourceUtils.getDrawable(R.drawable.shape_corner_grey_round)
            AppContext.imageLoader.displayImage(item.productImgUrl, binding!!.image.disguiseIv)
        }
    }

    private fun hidePriceViews() {
        chooseOne.visibility = View.GONE
        chooseTwo.visibility = View.GONE
        chooseOneSign.visibility = View.GONE
        chooseTwoSign.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogChangeSnapNewBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A transparent window lets only the layout's own shapes show around the content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This runs after onCreateView, so the synthetic views and the binding already exist; the
        // product must have been set before this point.
        bindProductInfo()
        bindClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    fun setSelectPointListener(mSelectPoint: (ProductPrice?) -> Unit) {
        this.onSelectPoint = mSelectPoint
    }

    /**
     * Only the reference is stored. Calling this after the dialog is shown does not update the
     * views.
     */
    fun setProduct(productPrices: Product) {
        this.product = productPrices
    }
}
