/*
 * Holds the views of a drop-course info row. The constructor caches them from
 * item_drop_course_info_layout, and bindCourseTag styles the source-type tag. Every other view is
 * handed out through getters, and the caller sets its text and visibility. No order data other
 * than the tag is bound here.
 */
package com.quanevan.tyty.inst.ui.opw.items;

import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import com.quanevan.service.order.model.OrderItemBean;
import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.ruffian.library.widget.RTextView;
import com.zhy.autolayout.AutoLinearLayout;

import util.ResourceUtils;

public class DropCourseInfoViewHolder extends ViewHolderBase {

    private TextView transformOut;
    public RTextView boughtTag;
    private TextView originalOrderNo;
    private TextView unitPrice;
    private TextView transformOutBuyNum;
    private TextView transformOutGiftNum;
    private TextView commission;
    private TextView lossExpense;
    private TextView dropPrice;
    private AutoLinearLayout orderN2Layout;
    private AutoLinearLayout dropPriceContainer;
    // 手续费调整的间位
    private final Space commissionAdjustSpace;



    /**
     * Passes item_drop_course_info_layout to ViewHolderBase and looks up each view once.
     * commissionAdjustSpace is final, so it has to be assigned here.
     */
    public DropCourseInfoViewHolder(ViewGroup parent, int viewId) {
        super(R.layout.item_drop_course_info_layout, parent, viewId);

        transformOut = findView(R.id.tv_transform_out);
        boughtTag = findView(R.id.item_bought_tag);
        originalOrderNo = findView(R.id.tv_original_order_no);
        unitPrice = findView(R.id.tv_unit_price);
        transformOutBuyNum = findView(R.id.tv_transform_out_buy_num);
        transformOutGiftNum = findView(R.id.tv_transform_out_gift_num);
        commission = findView(R.id.tv_commission);
        lossExpense = findView(R.id.tv_loss_expense);
        dropPrice = findView(R.id.tv_drop_price);
        orderN2Layout = findView(R.id.ll_order_n2);
        dropPriceContainer = findView(R.id.all_drop_price_container);
        commissionAdjustSpace = findView(R.id.space_commission_adjust);
    }

    /**
     * Same rule as the tag binders of BuyContentViewHolder. A course source type gets the course
     * label, a theme-colored background and white text. Any other value, null included, gets the
     * class-hour-card label, the tag drawable and theme-colored text.
     */
    public void bindCourseTag(OrderItemBean item) {
        if (item.goodsSourceType == eGoodsSourceType.course) {
            boughtTag.setText(ResourceUtils.getString(R.string.description_k_cheng));
            boughtTag.getHelper().setBackgroundColorNormal(ResourceUtils.getColor(R.color.ls_color_theme_80));
            boughtTag.getHelper().setTextColorNormal(ResourceUtils.getColor(R.color.ls_color_white));
        } else {
            boughtTag.setText(ResourceUtils.getString(R.string.description_p_o_class_hour_card));
            boughtTag.getHelper().setBackgroundDrawableNormal(ResourceUtils.getDrawable(R.drawable.tag_order_course_time_card_bg));
            boughtTag.getHelper().setTextColorNormal(ResourceUtils.getColor(R.color.ls_color_theme_80));
        }
    }

    /**
     * The getters return the cached view instances themselves, so any change a caller makes
     * through them shows in this row directly, with no further lookup.
     */
    public AutoLinearLayout getDropPriceContainer() {
        return dropPriceContainer;
    }

    public AutoLinearLayout getOrderN2Layout() {
        return orderN2Layout;
    }

    public Space getCommissionAdjustSpace() {
        return commissionAdjustSpace;
    }

    public TextView getCommission() {
        return commission;
    }

    public TextView getDropPrice() {
        return dropPrice;
    }

    public TextView getLossExpense() {
        return lossExpense;
    }

    public TextView getOriginalOrderNo() {
        return originalOrderNo;
    }

    public TextView getTransformOut() {
        return transformOut;
    }

    public TextView getTransformOutBuyNum() {
        return transformOutBuyNum;
    }

    public TextView getTransformOutGiftNum() {
        return transformOutGiftNum;
    }

    public TextView getUnitPrice() {
        return unitPrice;
    }
}
