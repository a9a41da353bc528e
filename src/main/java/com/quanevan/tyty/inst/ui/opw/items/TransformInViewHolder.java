/*
 * Renders one order item into one of two alternative layouts that live side by side in a single
 * inflated row: bindOrderItem shows the main container and hides the student layout, and
 * bindStudentOrderItem does the reverse. Both build a standard-price line from the item's goodsSku
 * when present, or from the item's own price fields otherwise. They then set a purchased count and
 * a gift count worded by unit type, and a subtotal taken from the order-level transferInPrice.
 * bindTag and bindStudentTag style the two public tag views by goods source type and can be called
 * independently of the bind methods. The holder keeps no data between binds, so every shown view
 * must be set on each bind, or a reused holder keeps its earlier text.
 */
package com.quanevan.tyty.inst.ui.opw.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.service.order.model.OrderDetailResponse;
import com.quanevan.service.order.model.OrderItemBean;
import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.ruffian.library.widget.RTextView;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.NumberFormat;

import xp.ResourceUtils2;

/**
 * A view holder whose constructor looks up every child view once, so the bind methods only write
 * text and visibility.
 */
public class TransformInViewHolder extends ViewHolderBase {

    private TextView itemBoughtText;
    /**
     * Public, as is studentBoughtTag, so code outside the holder can reach the tag views directly;
     * both are styled by the bindTag methods below.
     */
    public RTextView itemBoughtTag;
    private TextView transferBoughtText;
    private TextView priceStandardText;
    private TextView buyNumText;
    private TextView totalPriceText;
    private TextView giftNumText;
    private TextView discountText;
    private TextView subtotalText;
    /**
     * Wraps the main item views; bindOrderItem makes it visible and bindStudentOrderItem hides it,
     * so only one of the two layouts shows at a time.
     */
    private final AutoConstraintLayout containerLayout;
    private TextView itemBoughtStudentTitle;
    private TextView itemBoughtStudentText;
    private TextView priceStandardStudentText;
    private TextView buyNumStudentText;
    private TextView subtotalStudentText;
    private TextView giftNumStudentText;
    /**
     * Wraps the student-side views; its visibility is always the opposite of containerLayout after
     * either bind method.
     */
    private AutoLinearLayout transformInStudentLayout;
    private TextView transformInTypeSubText;
    private TextView transformInTypeText;

    /**
     * Inflates item_transform_in_layout through ViewHolderBase and resolves both layouts' views
     * from that one inflated tree.
     */
    public TransformInViewHolder(ViewGroup parent, int viewType) {
        super(R.layout.item_transform_in_layout, parent, viewType);
        itemBoughtText = findView(R.id.tv_order_item_bought);
        itemBoughtTag = findView(R.id.item_bought_tag);
        transferBoughtText = findView(R.id.tv_order_transfer_bought);
        priceStandardText = findView(R.id.tv_order_price_standard);
        buyNumText = findView(R.id.tv_order_buy_num);
        totalPriceText = findView(R.id.tv_order_total_price);
        giftNumText = findView(R.id.tv_order_gift_num);
        discountText = findView(R.id.tv_order_discount);
        subtotalText = findView(R.id.tv_order_subtotal);

        containerLayout = findView(R.id.al_order_container);
        transformInStudentLayout = findView(R.id.acl_transform_in_student);
        itemBoughtStudentTitle = findView(R.id.tv_order_item_bought_student_title);
        itemBoughtStudentText = findView(R.id.tv_order_item_bought_student);
        priceStandardStudentText = findView(R.id.tv_order_price_standard_student);
        buyNumStudentText = findView(R.id.tv_order_buy_num_student);
        subtotalStudentText = findView(R.id.tv_order_subtotal_student);
        giftNumStudentText = findView(R.id.tv_order_gift_num_student);

        transformInTypeSubText = findView(R.id.tv_transfor_in_type_sub);
        transformInTypeText = findView(R.id.tv_transfor_in_type);
        // studentBoughtTag is declared below the constructor, but it has no initializer, so this
        // assignment is the value it keeps.
        studentBoughtTag = findView(R.id.tv_student_bought_tag);
    }

    /**
     * Styled only by bindStudentOrderItem's companion method bindStudentTag, not by
     * bindStudentOrderItem itself.
     */
    public RTextView studentBoughtTag;

    /**
     * A course source gets a solid theme-coloured background with white text, and every other
     * source type, including null, gets the card drawable background with theme-coloured text.
     */
    public void bindTag(OrderItemBean orderItemBean) {
        //设置标签
        if (orderItemBean.goodsSourceType == eGoodsSourceType.course) {
            itemBoughtTag.setText(ResourceUtils2.getString(R.string.description_k_cheng));
            itemBoughtTag.getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80));
            itemBoughtTag.getHelper().setTextColorNormal(ResourceUtils2.getColor(R.color.ls_color_white));
        } else {
            itemBoughtTag.setText(ResourceUtils2.getString(R.string.description_p_o_class_hour_card));
            itemBoughtTag.getHelper().setBackgroundDrawableNormal(ResourceUtils2.getDrawable(R.drawable.tag_order_course_time_card_bg));
            itemBoughtTag.getHelper().setTextColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80));
        }
    }

    /**
     * The same styling rule as bindTag, applied to the student-side tag instead of the main one.
     */
    public void bindStudentTag(OrderItemBean orderItemBean) {
        //设置标签
        if (orderItemBean.goodsSourceType == eGoodsSourceType.course) {
            studentBoughtTag.setText(ResourceUtils2.getString(R.string.description_k_cheng));
            studentBoughtTag.getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80));
            studentBoughtTag.getHelper().setTextColorNormal(ResourceUtils2.getColor(R.color.ls_color_white));
        } else {
            studentBoughtTag.setText(ResourceUtils2.getString(R.string.description_p_o_class_hour_card));
            studentBoughtTag.getHelper().setBackgroundDrawableNormal(ResourceUtils2.getDrawable(R.drawable.tag_order_course_time_card_bg));
            studentBoughtTag.getHelper().setTextColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80));
        }
    }

    /**
     * Fills the main layout in a fixed order: title, standard price, bought count, gift count,
     * total, discount, subtotal, and then the transfer-in type row.
     */
    public void bindOrderItem(OrderItemBean orderItemBean, OrderDetailResponse orderDeatilInfo) {
        containerLayout.setVisibility(View.VISIBLE);
        transformInStudentLayout.setVisibility(View.GONE);
        String tempTxt = ResourceUtils2.getString(R.string.description_p_o_change_into_project);
        itemBoughtText.setText(tempTxt);
        transferBoughtText.setText(orderItemBean.goodsTitle);
        // When a SKU is attached, its price and count drive the standard-price line, and this
        // branch also sets buyNumText from the SKU's unit type.
        if (orderItemBean.goodsSku != null) {
            switch (orderItemBean.goodsSku.goodsUnitType) {
                case month: {
                    // The price counts as zero only when PriceFormatter renders it as the exact
                    // string "0", and then a dash is shown instead of a price.
                    if ("0".equals(PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsTotalPrice))) {
                        priceStandardText.setText("-");
                    } else {
                        // The template gets three arguments in order: goodsPriceDesc, the
                        // formatted SKU total price, and the SKU count, which is blanked when it
                        // formats to "1". For example, a count formatting to "3" passes "3", and
                        // one formatting to "1" passes "".
                        priceStandardText.setText(String.format(ResourceUtils2.getString(com.quanevan.service.R.string.description_brackets_yuan_per_month),
                                orderItemBean.goodsPriceDesc, PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsTotalPrice), "1".equalsIgnoreCase(PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsNum)) ? "" : PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsNum)));
                    }
                    // This value is overwritten by the unit-type switch further down whenever the
                    // item's own goodsUnitType is month, day or ordinary.
                    buyNumText.setText(String.format(ResourceUtils2.getString(R.string.description_tips_month), PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)));
                    break;

                }
                case day: {
                    if ("0".equals(PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsTotalPrice))) {
                        priceStandardText.setText("-");
                    } else {
                        priceStandardText.setText(String.format(ResourceUtils2.getString(com.quanevan.service.R.string.description_brackets_yuan_per_day),
                                orderItemBean.goodsPriceDesc, PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsTotalPrice), "1".equalsIgnoreCase(PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsNum)) ? "" : PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsNum)));
                    }
                    buyNumText.setText(String.format(ResourceUtils2.getString(R.string.description_remain_day_enq_s), PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)));
                    break;
                }
                case ordinary: {
                    if ("0".equals(PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsTotalPrice))) {
                        priceStandardText.setText("-");
                    } else {
                        priceStandardText.setText(String.format(ResourceUtils2.getString(com.quanevan.service.R.string.description_brackets_yuan_per_ordinary),
                                orderItemBean.goodsPriceDesc, PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsTotalPrice), "1".equalsIgnoreCase(PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsNum)) ? "" : PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsNum)));
                    }
                    buyNumText.setText(String.format(ResourceUtils2.getString(R.string.description_course_warn_left), PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)));
                    break;
                }
            }
        } else {
            // Without a SKU, the zero check comes before the unit-type switch and uses the item's
            // own total price and count, and buyNumText is left entirely to the later switch.
            if ("0".equals(PriceFormatter.Companion.formatNumber(orderItemBean.goodsTotalPrice))) {
                priceStandardText.setText("-");
            } else {
                switch (orderItemBean.goodsUnitType) {
                    case month: {
                        priceStandardText.setText(String.format(ResourceUtils2.getString(com.quanevan.service.R.string.description_brackets_yuan_per_month),
                                orderItemBean.goodsPriceDesc, PriceFormatter.Companion.formatNumber(orderItemBean.goodsTotalPrice), "1".equalsIgnoreCase(PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)) ? "" : PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)));
                        break;

                    }
                    case day: {
                        priceStandardText.setText(String.format(ResourceUtils2.getString(com.quanevan.service.R.string.description_brackets_yuan_per_day),
                                orderItemBean.goodsPriceDesc, PriceFormatter.Companion.formatNumber(orderItemBean.goodsTotalPrice), "1".equalsIgnoreCase(PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)) ? "" : PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)));
                        break;
                    }
                    case ordinary: {
                        priceStandardText.setText(String.format(ResourceUtils2.getString(com.quanevan.service.R.string.description_brackets_yuan_per_ordinary),
                                orderItemBean.goodsPriceDesc, PriceFormatter.Companion.formatNumber(orderItemBean.goodsTotalPrice), "1".equalsIgnoreCase(PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)) ? "" : PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)));
                        break;
                    }
                }
            }
        }


        // Sets the bought count from the item's own unit type and goodsNum, replacing any value
        // set in the SKU branch. goodsUnitType must be non-null, because switching on a null enum
        // throws NullPointerException.
        switch (orderItemBean.goodsUnitType) {
            case month: {
                buyNumText.setText(String.format(ResourceUtils2.getString(R.string.description_tips_month), PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)));
                break;

            }
            case day: {
                buyNumText.setText(String.format(ResourceUtils2.getString(R.string.description_remain_day_enq_s), PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)));
                break;
            }
            case ordinary: {
                buyNumText.setText(String.format(ResourceUtils2.getString(R.string.description_course_warn_left), PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)));
                break;
            }
        }

        // The gift count has its own unit type, so a gift can be worded in days while the purchase
        // is in months. goodsGiftUnitType must also be non-null for this switch.
        switch (orderItemBean.goodsGiftUnitType) {
            case month: {
                giftNumText.setText(String.format(ResourceUtils2.getString(R.string.description_tips_month), PriceFormatter.Companion.formatNumber(orderItemBean.goodsGiftNum)));
                break;

            }
            case day: {
                giftNumText.setText(String.format(ResourceUtils2.getString(R.string.description_remain_day_enq_s), PriceFormatter.Companion.formatNumber(orderItemBean.goodsGiftNum)));
                break;
            }
            case ordinary: {
                giftNumText.setText(String.format(ResourceUtils2.getString(R.string.description_course_warn_left), PriceFormatter.Companion.formatNumber(orderItemBean.goodsGiftNum)));
                break;
            }
        }
        // totalPrice is displayed as the raw string from the item, with no PriceFormatter pass.
        totalPriceText.setText(orderItemBean.totalPrice);

        // A discountType of "minus", compared ignoring case, is a fixed amount shown as given. Any
        // other value, including null, is treated as a rate. In both branches the exact string
        // "0.00" counts as no discount and shows "-", and so does a missing fixed amount.
        if ("minus".equalsIgnoreCase(orderItemBean.discountType)) {
            // Only the fixed-amount branch guards against a null discountNum.
            if (orderItemBean.discountNum == null || "0.00".equalsIgnoreCase(orderItemBean.discountNum)) {
                discountText.setText("-");
            } else {
                // The fixed amount is shown as received, after a prefix label, with no number
                // formatting applied.
                discountText.setText("直减¥" + orderItemBean.discountNum);
            }
        } else {
            // The match is on the exact text, so "0" or "0.0" fall through to the rate branch,
            // where "0" gives 0*100 and displays as 0 percent.
            if ("0.00".equalsIgnoreCase(orderItemBean.discountNum)) {
                discountText.setText("-");
            } else {
                // The formatter follows the device's default locale, so the decimal and grouping
                // signs depend on that locale.
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumFractionDigits(2);
                // discountNum must parse as a number here, because Double.valueOf throws on null
                // or non-numeric text. A rate of "0.85" becomes 85.0, which formats to "85". A
                // rate of "0.125" becomes 12.5, which keeps its single fraction digit under the
                // two-digit limit.
                discountText.setText("折扣" + nf.format(Double.valueOf(orderItemBean.discountNum) * 100) + "%");
            }
        }
        // The subtotal comes from the order, not the item, so every item bound with the same order
        // shows the same value. order.orderInfo must be non-null.
        subtotalText.setText(orderDeatilInfo.order.orderInfo.transferInPrice);
        // Both type views are made visible first, because a reused holder may have had them hidden
        // by an earlier bind; the checks below hide them again where needed.
        transformInTypeSubText.setVisibility(View.VISIBLE);
        transformInTypeText.setVisibility(View.VISIBLE);
        // Only renewal and firstBuy get a label; any other value, or null, hides both the label
        // and its caption.
        if(orderItemBean.orderInfoType != null){
            switch (orderItemBean.orderInfoType){
                case renewal:{
                    transformInTypeText.setText(ResourceUtils2.getString(R.string.button_course_xf));
                    break;
                }
                case firstBuy:{
                    transformInTypeText.setText(ResourceUtils2.getString(R.string.button_course_xg));
                    break;
                }
                default:{
                    transformInTypeSubText.setVisibility(View.GONE);
                    transformInTypeText.setVisibility(View.GONE);
                    break;
                }
            }
        }else{
            transformInTypeSubText.setVisibility(View.GONE);
            transformInTypeText.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors bindOrderItem on the student-side views, but it has no total-price, discount or
     * transfer-in-type rows, and those main-layout views stay hidden along with their container.
     */
    public void bindStudentOrderItem(OrderItemBean orderItemBean, OrderDetailResponse orderDeatilInfo) {
        containerLayout.setVisibility(View.GONE);
        transformInStudentLayout.setVisibility(View.VISIBLE);
        String tempTxt = ResourceUtils2.getString(R.string.description_p_o_change_into_project);
        itemBoughtStudentTitle.setText(tempTxt);
        itemBoughtStudentText.setText(orderItemBean.goodsTitle);
        // The same SKU-first price rule as in bindOrderItem, written into priceStandardStudentText
        // and buyNumStudentText.
        if (orderItemBean.goodsSku != null) {
            switch (orderItemBean.goodsSku.goodsUnitType) {
                case month: {
                    if ("0".equals(PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsTotalPrice))) {
                        priceStandardStudentText.setText("-");
                    } else {
                        priceStandardStudentText.setText(String.format(ResourceUtils2.getString(com.quanevan.service.R.string.description_brackets_yuan_per_month),
                                orderItemBean.goodsPriceDesc, PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsTotalPrice), "1".equalsIgnoreCase(PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsNum)) ? "" : PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsNum)));
                    }
                    // This value is replaced by the unit-type switch below whenever goodsUnitType
                    // is one of its three cases.
                    buyNumStudentText.setText(String.format(ResourceUtils2.getString(R.string.description_tips_month), PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)));
                    break;

                }
                case day: {
                    if ("0".equals(PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsTotalPrice))) {
                        priceStandardStudentText.setText("-");
                    } else {
                        priceStandardStudentText.setText(String.format(ResourceUtils2.getString(com.quanevan.service.R.string.description_brackets_yuan_per_day),
                                orderItemBean.goodsPriceDesc, PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsTotalPrice), "1".equalsIgnoreCase(PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsNum)) ? "" : PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsNum)));
                    }
                    buyNumStudentText.setText(String.format(ResourceUtils2.getString(R.string.description_remain_day_enq_s), PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)));
                    break;
                }
                case ordinary: {
                    if ("0".equals(PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsTotalPrice))) {
                        priceStandardStudentText.setText("-");
                    } else {
                        priceStandardStudentText.setText(String.format(ResourceUtils2.getString(com.quanevan.service.R.string.description_brackets_yuan_per_ordinary),
                                orderItemBean.goodsPriceDesc, PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsTotalPrice), "1".equalsIgnoreCase(PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsNum)) ? "" : PriceFormatter.Companion.formatNumber(orderItemBean.goodsSku.goodsNum)));
                    }
                    buyNumStudentText.setText(String.format(ResourceUtils2.getString(R.string.description_course_warn_left), PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)));
                    break;
                }
            }
        } else {
            // Without a SKU, the zero check again runs before the unit-type switch, and the bought
            // count is left to the switch that follows.
            if ("0".equals(PriceFormatter.Companion.formatNumber(orderItemBean.goodsTotalPrice))) {
                priceStandardStudentText.setText("-");
            } else {
                switch (orderItemBean.goodsUnitType) {
                    case month: {
                        priceStandardStudentText.setText(String.format(ResourceUtils2.getString(com.quanevan.service.R.string.description_brackets_yuan_per_month),
                                orderItemBean.goodsPriceDesc, PriceFormatter.Companion.formatNumber(orderItemBean.goodsTotalPrice), "1".equalsIgnoreCase(PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)) ? "" : PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)));
                        break;

                    }
                    case day: {
                        priceStandardStudentText.setText(String.format(ResourceUtils2.getString(com.quanevan.service.R.string.description_brackets_yuan_per_day),
                                orderItemBean.goodsPriceDesc, PriceFormatter.Companion.formatNumber(orderItemBean.goodsTotalPrice), "1".equalsIgnoreCase(PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)) ? "" : PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)));
                        break;
                    }
                    case ordinary: {
                        priceStandardStudentText.setText(String.format(ResourceUtils2.getString(com.quanevan.service.R.string.description_brackets_yuan_per_ordinary),
                                orderItemBean.goodsPriceDesc, PriceFormatter.Companion.formatNumber(orderItemBean.goodsTotalPrice), "1".equalsIgnoreCase(PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)) ? "" : PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)));
                        break;
                    }
                }
            }
        }


        // The item's own unit type and goodsNum set the final bought count here; goodsUnitType
        // must be non-null.
        switch (orderItemBean.goodsUnitType) {
            case month: {
                buyNumStudentText.setText(String.format(ResourceUtils2.getString(R.string.description_tips_month), PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)));
                break;
            }
            case day: {
                buyNumStudentText.setText(String.format(ResourceUtils2.getString(R.string.description_remain_day_enq_s), PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)));
                break;
            }
            case ordinary: {
                buyNumStudentText.setText(String.format(ResourceUtils2.getString(R.string.description_course_warn_left), PriceFormatter.Companion.formatNumber(orderItemBean.goodsNum)));
                break;
            }
        }

        // The gift count is worded by goodsGiftUnitType, with the same templates as the bought
        // count.
        switch (orderItemBean.goodsGiftUnitType) {
            case month: {
                giftNumStudentText.setText(String.format(ResourceUtils2.getString(R.string.description_tips_month), PriceFormatter.Companion.formatNumber(orderItemBean.goodsGiftNum)));
                break;

            }
            case day: {
                giftNumStudentText.setText(String.format(ResourceUtils2.getString(R.string.description_remain_day_enq_s), PriceFormatter.Companion.formatNumber(orderItemBean.goodsGiftNum)));
                break;
            }
            case ordinary: {
                giftNumStudentText.setText(String.format(ResourceUtils2.getString(R.string.description_course_warn_left), PriceFormatter.Companion.formatNumber(orderItemBean.goodsGiftNum)));
                break;
            }
        }
        // This is the same order-level transferInPrice used by bindOrderItem, so it also requires
        // a non-null order.orderInfo.
        subtotalStudentText.setText(orderDeatilInfo.order.orderInfo.transferInPrice);
    }
}
