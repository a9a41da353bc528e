/*
 * Fills one order-item row whose layout holds two alternative sections: a purchase section filled
 * by bindBuyItem and a purchased section filled by bindBoughtItem. Each bind method shows its own
 * container and hides the other one, so a reused holder never shows both. Both methods read an
 * OrderItemBean and style a source-type tag. Both turn the SKU price, the bought count and the
 * gift count into text through PriceFormatter.formatter, using format strings picked by unit type
 * (ordinary, month or day). Only the purchase section shows the total price, the discount and the
 * first-buy or renewal labels.
 */
package com.quanevan.tyty.inst.ui.opw.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.service.order.model.OrderItemBean;
import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.ruffian.library.widget.RTextView;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.NumberFormat;

import util.ResourceUtils;

public class BuyContentViewHolder extends ViewHolderBase {
    private TextView orderItemBought;
    public RTextView boughtTag;
    private TextView orderBought;
    private TextView orderPriceStandard;
    private TextView orderBuyNum;
    private TextView orderTotalPrice;
    private TextView orderGiftNum;
    private TextView orderDiscount;
    private TextView orderSubtotal;

    private AutoConstraintLayout orderContainer;

    private AutoLinearLayout studentOrderContent;
    private TextView studentBoughtTitle;
    private TextView studentBought;
    private TextView studentPriceStandardTitle;
    private TextView studentPriceStandard;
    private TextView studentBuyNumTitle;
    private TextView studentBuyNum;
    private TextView studentSubtotalTitle;
    private TextView studentSubtotal;
    private TextView studentGiftNumTitle;
    private TextView studentGiftNum;
    private TextView buyCourseTypeSub, buyCourseType;
    public RTextView studentBoughtTag;

    /**
     * Passes item_buy_content_layout to ViewHolderBase and caches every view by id once, so the
     * bind methods can run again on a recycled holder without further lookups.
     */
    public BuyContentViewHolder(ViewGroup parent, int viewId) {
        super(R.layout.item_buy_content_layout, parent, viewId);
        orderItemBought = findView(R.id.tv_order_item_bought);
        boughtTag = findView(R.id.item_bought_tag);
        orderBought = findView(R.id.tv_order_bought);
        orderPriceStandard = findView(R.id.tv_order_price_standard);
        orderBuyNum = findView(R.id.tv_order_buy_num);
        orderTotalPrice = findView(R.id.tv_order_total_price);
        orderGiftNum = findView(R.id.tv_order_gift_num);
        orderDiscount = findView(R.id.tv_order_discount);
        orderSubtotal = findView(R.id.tv_order_subtotal);

        orderContainer = findView(R.id.al_order_container);
        studentOrderContent = findView(R.id.all_student_order_content);
        studentBoughtTitle = findView(R.id.tv_student_bought_title);
        studentBought = findView(R.id.tv_student_bought);
        studentPriceStandardTitle = findView(R.id.tv_student_price_standard_title);
        studentPriceStandard = findView(R.id.tv_student_price_standard);
        studentBuyNumTitle = findView(R.id.tv_student_buy_num_title);
        studentBuyNum = findView(R.id.tv_student_buy_num);
        studentSubtotalTitle = findView(R.id.tv_student_subtotal_title);
        studentSubtotal = findView(R.id.tv_student_subtotal);
        studentGiftNumTitle = findView(R.id.tv_student_gift_num_title);
        studentGiftNum = findView(R.id.tv_student_gift_num);
        buyCourseTypeSub = findView(R.id.tv_buy_course_type_sub);
        buyCourseType = findView(R.id.tv_buy_course_type);
        studentBoughtTag = findView(R.id.tv_student_bought_tag);
    }

    /**
     * Styles the purchase-section tag from goodsSourceType. A course gets the course label, a
     * theme-colored background and white text. Any other value, null included, gets the
     * class-hour-card label, the tag drawable as background and theme-colored text.
     */
    public void bindBoughtTag(OrderItemBean item) {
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
     * Same styling rule as bindBoughtTag, applied to the tag in the purchased section.
     */
    public void bindStudentBoughtTag(OrderItemBean item) {
        if (item.goodsSourceType == eGoodsSourceType.course) {
            studentBoughtTag.setText(ResourceUtils.getString(R.string.description_k_cheng));
            studentBoughtTag.getHelper().setBackgroundColorNormal(ResourceUtils.getColor(R.color.ls_color_theme_80));
            studentBoughtTag.getHelper().setTextColorNormal(ResourceUtils.getColor(R.color.ls_color_white));
        } else {
            studentBoughtTag.setText(ResourceUtils.getString(R.string.description_p_o_class_hour_card));
            studentBoughtTag.getHelper().setBackgroundDrawableNormal(ResourceUtils.getDrawable(R.drawable.tag_order_course_time_card_bg));
            studentBoughtTag.getHelper().setTextColorNormal(ResourceUtils.getColor(R.color.ls_color_theme_80));
        }
    }

    /**
     * buy item
     */
    public void bindBuyItem(OrderItemBean item) {
        // The visibility of both sections is set on every bind, because the same holder may have
        // been bound by bindBoughtItem before.
        orderContainer.setVisibility(View.VISIBLE);
        studentOrderContent.setVisibility(View.GONE);

        orderItemBought.setText(ResourceUtils.getString(R.string.description_buy_item_sub));
        bindBoughtTag(item);

        orderBought.setText(item.goodsTitle);
        // Without a SKU the price standard is "-". With one, the text depends on the SKU's unit
        // type, which must be non-null because switching on a null enum throws
        // NullPointerException. A unit type that matches none of the three cases leaves the
        // previous text in place.
        if (item.goodsSku != null) {
            switch (item.goodsSku.goodsUnitType) {
                case ordinary:
                    // A SKU total price whose formatted text is exactly "0" is shown as "-"
                    // instead of a zero price.
                    if ("0".equals(PriceFormatter.formatter.format(item.goodsSku.goodsTotalPrice))) {
                        orderPriceStandard.setText("-");
                    } else {
                        // The three arguments are the price description, the formatted total price
                        // and the formatted SKU count. A count that formats to "1" is passed as an
                        // empty string, so a count of 3 puts "3" into the text while a count of 1
                        // leaves that slot blank.
                        orderPriceStandard.setText(String.format(ResourceUtils.getString(com.quanevan.service.R.string.description_brackets_yuan_per_ordinary),
                                item.goodsSku.goodsPriceDesc,
                                PriceFormatter.formatter.format(item.goodsSku.goodsTotalPrice),
                                ("1".equalsIgnoreCase(PriceFormatter.formatter.format(item.goodsSku.goodsNum)) ? "" : PriceFormatter.formatter.format(item.goodsSku.goodsNum))));
                    }
                    // When item.goodsUnitType is ordinary, month or day, the switch on it below
                    // rewrites this buy-count text.
                    orderBuyNum.setText(String.format(ResourceUtils.getString(R.string.description_course_warn_left), PriceFormatter.formatter.format(item.goodsNum)));
                    break;
                case month:
                    if ("0".equals(PriceFormatter.formatter.format(item.goodsSku.goodsTotalPrice))) {
                        orderPriceStandard.setText("-");
                    } else {
                        orderPriceStandard.setText(String.format(ResourceUtils.getString(com.quanevan.service.R.string.description_brackets_yuan_per_month),
                                item.goodsSku.goodsPriceDesc,
                                PriceFormatter.formatter.format(item.goodsSku.goodsTotalPrice),
                                ("1".equalsIgnoreCase(PriceFormatter.formatter.format(item.goodsSku.goodsNum)) ? "" : PriceFormatter.formatter.format(item.goodsSku.goodsNum))));
                    }
                    // The month case uses the month format strings, and the day case below uses
                    // the day ones, for both the price and the count.
                    orderBuyNum.setText(String.format(ResourceUtils.getString(R.string.description_tips_month), PriceFormatter.formatter.format(item.goodsNum)));
                    break;
                case day:
                    if ("0".equals(PriceFormatter.formatter.format(item.goodsSku.goodsTotalPrice))) {
                        orderPriceStandard.setText("-");
                    } else {
                        orderPriceStandard.setText(String.format(ResourceUtils.getString(com.quanevan.service.R.string.description_brackets_yuan_per_day),
                                item.goodsSku.goodsPriceDesc,
                                PriceFormatter.formatter.format(item.goodsSku.goodsTotalPrice),
                                ("1".equalsIgnoreCase(PriceFormatter.formatter.format(item.goodsSku.goodsNum)) ? "" : PriceFormatter.formatter.format(item.goodsSku.goodsNum))));
                    }
                    orderBuyNum.setText(String.format(ResourceUtils.getString(R.string.description_remain_day_enq_s), PriceFormatter.formatter.format(item.goodsNum)));
                    break;
            }
        } else {
            orderPriceStandard.setText("-");
        }
        // The buy count follows the item's own unit type, which is a separate field from the
        // SKU's, and this text replaces whatever the SKU switch set. item.goodsUnitType must be
        // non-null for this switch.
        switch (item.goodsUnitType) {
            case ordinary:
                orderBuyNum.setText(String.format(ResourceUtils.getString(R.string.description_course_warn_left), PriceFormatter.formatter.format(item.goodsNum)));
                break;
            case month:
                orderBuyNum.setText(String.format(ResourceUtils.getString(R.string.description_tips_month), PriceFormatter.formatter.format(item.goodsNum)));
                break;
            case day:
                orderBuyNum.setText(String.format(ResourceUtils.getString(R.string.description_remain_day_enq_s), PriceFormatter.formatter.format(item.goodsNum)));
                break;
        }
        // The gift count uses its own unit type, so a purchase counted in months can show gifts
        // counted in days. The same three format strings are reused with goodsGiftNum.
        switch (item.goodsGiftUnitType) {
            case ordinary:
                orderGiftNum.setText(String.format(ResourceUtils.getString(R.string.description_course_warn_left), PriceFormatter.formatter.format(item.goodsGiftNum)));
                break;
            case month:
                orderGiftNum.setText(String.format(ResourceUtils.getString(R.string.description_tips_month), PriceFormatter.formatter.format(item.goodsGiftNum)));
                break;
            case day:
                orderGiftNum.setText(String.format(ResourceUtils.getString(R.string.description_remain_day_enq_s), PriceFormatter.formatter.format(item.goodsGiftNum)));
                break;
        }
        // totalPrice is shown as stored, without passing through PriceFormatter.
        orderTotalPrice.setText(item.totalPrice); //总金额
        // A discountType of "minus", in any letter case, is a fixed amount off. Any other type,
        // null included, is read as a rate.
        if ("minus".equalsIgnoreCase(item.discountType)) {
            // A missing amount or the exact text "0.00" counts as no discount. Other spellings of
            // zero are shown as a discount.
            if (item.discountNum == null || "0.00".equalsIgnoreCase(item.discountNum)) {
                orderDiscount.setText("-");
            } else {
                // The stored amount follows the fixed-reduction prefix unchanged, so "12.50" shows
                // as 直减¥12.50.
                orderDiscount.setText("直减¥" + item.discountNum);
            }
        } else {
            // For a rate, both null and the exact text "0.00" show "-".
            if (item.discountNum != null) {
                if ("0.00".equalsIgnoreCase(item.discountNum)) {
                    orderDiscount.setText("-");
                } else {
                    // The rate is parsed as a double, so discountNum must be numeric or
                    // Double.valueOf throws NumberFormatException. It is multiplied by 100 and
                    // printed with at most two fraction digits in the default locale, so "0.85"
                    // shows as 折扣85%.
                    NumberFormat nt = NumberFormat.getNumberInstance();
                    nt.setMaximumFractionDigits(2);
                    orderDiscount.setText("折扣" + nt.format(Double.valueOf(item.discountNum) * 100) + "%");
                }
            } else {
                orderDiscount.setText("-");
            }
        }
        orderSubtotal.setText(item.payPrice); // 应付

        // Both labels are made visible first, so that a previous bind that hid them does not carry
        // over. Only firstBuy and renewal keep them shown, each with its own button text.
        buyCourseTypeSub.setVisibility(View.VISIBLE);
        buyCourseType.setVisibility(View.VISIBLE);
        if (item.orderInfoType != null) {
            switch (item.orderInfoType) {
                case firstBuy:
                    buyCourseType.setText(ResourceUtils.getString(R.string.button_course_xg));
                    break;
                case renewal:
                    buyCourseType.setText(ResourceUtils.getString(R.string.button_course_xf));
                    break;
                // Any other order-info type hides both labels, the same as a null type.
                default:
                    buyCourseTypeSub.setVisibility(View.GONE);
                    buyCourseType.setVisibility(View.GONE);
                    break;
            }
        } else {
            buyCourseTypeSub.setVisibility(View.GONE);
            buyCourseType.setVisibility(View.GONE);
        }
    }

    /**
     * bought item
     */
    public void bindBoughtItem(OrderItemBean item) {
        // Shows only the purchased section and hides the purchase container, so a holder reused
        // from bindBuyItem does not show both.
        orderContainer.setVisibility(View.GONE);
        studentOrderContent.setVisibility(View.VISIBLE);
        // The bought-item format string gets an empty string as its argument, so nothing is
        // inserted into the title.
        studentBoughtTitle.setText(String.format(ResourceUtils.getString(R.string.description_item_bought), ""));

        bindStudentBoughtTag(item);

        studentBought.setText(item.goodsTitle);
        // Unlike bindBuyItem, a zero SKU total is not replaced by "-" here. The price text is
        // otherwise built the same way, and a SKU count that formats to "1" is passed as an empty
        // string.
        if (item.goodsSku != null) {
            switch (item.goodsSku.goodsUnitType) {
                case ordinary:
                    studentPriceStandard.setText(String.format(ResourceUtils.getString(com.quanevan.service.R.string.description_brackets_yuan_per_ordinary),
                            item.goodsSku.goodsPriceDesc,
                            PriceFormatter.formatter.format(item.goodsSku.goodsTotalPrice),
                            ("1".equalsIgnoreCase(PriceFormatter.formatter.format(item.goodsSku.goodsNum)) ? "" : PriceFormatter.formatter.format(item.goodsSku.goodsNum))));
                    break;
                case month:
                    studentPriceStandard.setText(String.format(ResourceUtils.getString(com.quanevan.service.R.string.description_brackets_yuan_per_month),
                            item.goodsSku.goodsPriceDesc,
                            PriceFormatter.formatter.format(item.goodsSku.goodsTotalPrice),
                            ("1".equalsIgnoreCase(PriceFormatter.formatter.format(item.goodsSku.goodsNum)) ? "" : PriceFormatter.formatter.format(item.goodsSku.goodsNum))));
                    break;
                case day:
                    studentPriceStandard.setText(String.format(ResourceUtils.getString(com.quanevan.service.R.string.description_brackets_yuan_per_day),
                            item.goodsSku.goodsPriceDesc,
                            PriceFormatter.formatter.format(item.goodsSku.goodsTotalPrice),
                            ("1".equalsIgnoreCase(PriceFormatter.formatter.format(item.goodsSku.goodsNum)) ? "" : PriceFormatter.formatter.format(item.goodsSku.goodsNum))));
                    break;
            }
        } else {
            studentPriceStandard.setText("-");
        }
        // The buy and gift counts pick format strings by unit type the same way bindBuyItem does.
        // Both switches need non-null unit types, and an unmatched type leaves the old text.
        switch (item.goodsUnitType) {
            case ordinary:
                studentBuyNum.setText(String.format(ResourceUtils.getString(R.string.description_course_warn_left), PriceFormatter.formatter.format(item.goodsNum)));
                break;
            case month:
                studentBuyNum.setText(String.format(ResourceUtils.getString(R.string.description_tips_month), PriceFormatter.formatter.format(item.goodsNum)));
                break;
            case day:
                studentBuyNum.setText(String.format(ResourceUtils.getString(R.string.description_remain_day_enq_s), PriceFormatter.formatter.format(item.goodsNum)));
                break;
        }
        switch (item.goodsGiftUnitType) {
            case ordinary:
                studentGiftNum.setText(String.format(ResourceUtils.getString(R.string.description_course_warn_left), PriceFormatter.formatter.format(item.goodsGiftNum)));
                break;
            case month:
                studentGiftNum.setText(String.format(ResourceUtils.getString(R.string.description_tips_month), PriceFormatter.formatter.format(item.goodsGiftNum)));
                break;
            case day:
                studentGiftNum.setText(String.format(ResourceUtils.getString(R.string.description_remain_day_enq_s), PriceFormatter.formatter.format(item.goodsGiftNum)));
                break;
        }
        studentSubtotal.setText(item.payPrice); //实付金额
    }
}
