/*
 * Fills one list row for an order item that has been transferred out, in one of two layouts. The
 * order layout shows unit price, bought and gift amounts, the profit or loss, and the totals. The
 * student layout shows only the title, the amounts and the paid price. The constructor looks up
 * every view once. Each transform-out bind then sets which container is visible and writes the
 * texts for that layout. The two tag methods are separate calls that style the goods-type badge
 * for each layout.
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

import resources.ResourceUtils2;

public class TransformOutViewHolder extends ViewHolderBase {
    // 转出课程名称
    private TextView transformOutTitle;
    // 单价
    private TextView unitPrice;
    // 购买课时
    private TextView buyNum;

    // 总计
    private TextView totalPrice;

    // 赠送课时
    private TextView giftNum;

    // 分佣金额
    private TextView commission;

    // 收入类型
    private TextView profitType;

    // 转出合计
    private TextView transformOutPrice;

    /**
     * Root of the order layout. It and studentContainer are both set on every transform-out bind,
     * so exactly one of them is visible afterwards.
     */
    private final AutoConstraintLayout orderContainer;
    private final AutoLinearLayout studentContainer;


    private final TextView studentTitle;

    private final TextView studentBuyNum;

    private final TextView studentGiftNum;


    private final TextView studentPrice;

    /**
     * Public, and styled by bindBoughtTag, which sets only the text, text colour and background
     * and never the visibility.
     */
    public RTextView boughtTag;


    public RTextView studentBoughtTag;

    /**
     * Shows the item's source order number, or "-" when it is null. Only bindTransformOut fills
     * it.
     */
    private TextView originalOrderNo;

    /**
     * Looks up every view once by id, so the bind methods only change text, colour and visibility.
     * The fixed item layout and layoutId are both handed to the base constructor.
     */
    public TransformOutViewHolder(ViewGroup parent, int layoutId) {
        super(R.layout.item_transform_out_layout, parent, layoutId);

        this.transformOutTitle = (TextView) findView(R.id.tv_transform_out);

        this.boughtTag = (RTextView) findView(R.id.item_bought_tag);

        this.originalOrderNo = findView(R.id.tv_original_order_no);
        this.unitPrice = (TextView) findView(R.id.tv_unit_price);

        this.buyNum = (TextView) findView(R.id.tv_transform_out_buy_num);

        this.totalPrice = (TextView) findView(R.id.tv_total_price);

        this.giftNum = (TextView) findView(R.id.tv_transform_out_gift_num);

        this.commission = (TextView) findView(R.id.tv_commission);

        this.profitType = (TextView) findView(R.id.tv_profit_type);

        this.transformOutPrice = (TextView) findView(R.id.tv_transform_out_price);


        this.orderContainer = findView(R.id.al_order_container);
        this.studentContainer = findView(R.id.acl_transform_out_student);
        this.studentTitle = findView(R.id.tv_transform_out_student);
        this.studentBuyNum = findView(R.id.tv_transform_out_buy_num_student);
        this.studentGiftNum = findView(R.id.tv_transform_out_gift_num_student);
        this.studentPrice = findView(R.id.tv_transform_out_price_student);

        this.studentBoughtTag = findView(R.id.item_student_bought_tag);

    }

    /**
     * A course item gets the first label, a theme background colour and white text. Every other
     * source type, null included because the == test is then false, gets the time-card label, a
     * drawable background and theme-coloured text. The two branches set different background
     * properties: a colour in one and a drawable in the other.
     */
    public void bindBoughtTag(OrderItemBean item) {
        if (item.goodsSourceType == eGoodsSourceType.course) {
            this.boughtTag.setText(ResourceUtils2.getString(R.string.description_k_cheng));
            this.boughtTag.getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80));
            this.boughtTag.getHelper().setTextColorNormal(ResourceUtils2.getColor(R.color.ls_color_white));
        } else {
            this.boughtTag.setText(ResourceUtils2.getString(R.string.description_p_o_class_hour_card));
            this.boughtTag.getHelper().setBackgroundDrawableNormal(ResourceUtils2.getDrawable(R.drawable.tag_order_course_time_card_bg));
            this.boughtTag.getHelper().setTextColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80));
        }
    }


    /**
     * Same styling as bindBoughtTag, but for the badge in the student layout. The two methods must
     * change together for both layouts to match.
     */
    public void bindStudentBoughtTag(OrderItemBean item) {
        if (item.goodsSourceType == eGoodsSourceType.course) {
            this.studentBoughtTag.setText(ResourceUtils2.getString(R.string.description_k_cheng));
            this.studentBoughtTag.getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80));
            this.studentBoughtTag.getHelper().setTextColorNormal(ResourceUtils2.getColor(R.color.ls_color_white));
        } else {
            this.studentBoughtTag.setText(ResourceUtils2.getString(R.string.description_p_o_class_hour_card));
            this.studentBoughtTag.getHelper().setBackgroundDrawableNormal(ResourceUtils2.getDrawable(R.drawable.tag_order_course_time_card_bg));
            this.studentBoughtTag.getHelper().setTextColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80));
        }
    }

    //转出
    public void bindTransformOut(OrderItemBean item) {
        // Both visibilities are set each time, so the result does not depend on which bind ran
        // last on this holder.
        studentContainer.setVisibility(View.GONE);
        orderContainer.setVisibility(View.VISIBLE);
        this.transformOutTitle.setText(item.goodsTitle);
        String orderNo = item.sourceOrderNo;
        // Only null maps to "-". An empty number is shown as empty text.
        if (null != orderNo) originalOrderNo.setText(orderNo);
        else originalOrderNo.setText("-");

        // 购买课程
        switch (item.goodsUnitType) {
            // Each unit type picks a pair of format strings, one for the price and one for the
            // count. Both numbers go through PriceFormatter.formatNumber before String.format
            // substitutes them. A null unit type makes the switch throw NullPointerException. A
            // value matched by no case leaves unitPrice and buyNum with whatever text they held
            // before.
            case ordinary:
                this.unitPrice
                        .setText(String.format(ResourceUtils2.getString(R.string.description_course_y_ks), PriceFormatter.INSTANCE.formatNumber(item.goodsPrice)));
                this.buyNum.setText(String.format(ResourceUtils2.getString(R.string.description_course_warn_left), PriceFormatter.INSTANCE.formatNumber(item.goodsNum)));
                break;
            case month:
                this.unitPrice
                        .setText(String.format(ResourceUtils2.getString(R.string.description_course_y_month), PriceFormatter.INSTANCE.formatNumber(item.goodsPrice)));
                this.buyNum.setText(String.format(ResourceUtils2.getString(R.string.description_tips_month), PriceFormatter.INSTANCE.formatNumber(item.goodsNum)));
                break;
            case day:
                this.unitPrice.setText(String.format(ResourceUtils2.getString(R.string.description_course_y_day), PriceFormatter.INSTANCE.formatNumber(item.goodsPrice)));
                this.buyNum.setText(String.format(ResourceUtils2.getString(R.string.description_remain_day_enq_s), PriceFormatter.INSTANCE.formatNumber(item.goodsNum)));
                break;
        }


        // 赠送
        switch (item.goodsGiftUnitType) {
            // The gift amount is keyed by its own unit type, separate from the purchase unit type.
            // It reuses the same count strings as the purchase, so a month purchase can show a day
            // gift.
            case ordinary:
                this.giftNum.setText(String.format(ResourceUtils2.getString(R.string.description_course_warn_left), PriceFormatter.INSTANCE.formatNumber(item.goodsGiftNum)));
                break;
            case month:
                this.giftNum.setText(String.format(ResourceUtils2.getString(R.string.description_tips_month), PriceFormatter.INSTANCE.formatNumber(item.goodsGiftNum)));
                break;
            case day:
                this.giftNum.setText(String.format(ResourceUtils2.getString(R.string.description_remain_day_enq_s), PriceFormatter.INSTANCE.formatNumber(item.goodsGiftNum)));
                break;
        }
        // The sign is read from the string, not parsed as a number. For example, "-12.50" shows
        // the loss label and "12.50" in red, with no currency sign. "12.50" shows the other label
        // and "¥12.50" in the other colour. A null profitPrice throws NullPointerException here.
        if (item.profitPrice.startsWith("-")) {
            getProfitType().setText(ResourceUtils2.getString(R.string.description_order_loss_expense));
            getCommission().setText(item.profitPrice.substring(1));
            getCommission().setTextColor(ResourceUtils2.getColor(R.color.colorTintRed));
        } else {
            getProfitType().setText(ResourceUtils2.getString(R.string.description_course_sxf_sub));
            getCommission().setText("¥" + item.profitPrice);
            getCommission().setTextColor(ResourceUtils2.getColor(R.color.win_shaddow_color));
        }
        // The pay and total prices are shown as the raw strings from the item, with no currency
        // prefix or number formatting, unlike the commission.
        getTransformOutPrice().setText(item.payPrice);

        getTotalPrice().setText(item.totalPrice);
    }

    /**
     * Student variant: it swaps the containers the other way and fills only the title, the bought
     * and gift counts and the paid price. The unit-price, order-number, commission and total views
     * are left untouched.
     */
    public void bindStudentTransformOut(OrderItemBean item) {
        studentContainer.setVisibility(View.VISIBLE);
        orderContainer.setVisibility(View.GONE);
        studentTitle.setText(item.goodsTitle);
        // 购买课程
        switch (item.goodsUnitType) {
            case ordinary:
                studentBuyNum.setText(String.format(ResourceUtils2.getString(R.string.description_course_warn_left), PriceFormatter.INSTANCE.formatNumber(item.goodsNum)));
                break;
            case month:
                studentBuyNum.setText(String.format(ResourceUtils2.getString(R.string.description_tips_month), PriceFormatter.INSTANCE.formatNumber(item.goodsNum)));
                break;
            case day:
                studentBuyNum.setText(String.format(ResourceUtils2.getString(R.string.description_remain_day_enq_s), PriceFormatter.INSTANCE.formatNumber(item.goodsNum)));
                break;
        }


        // 赠送
        switch (item.goodsGiftUnitType) {
            case ordinary:
                studentGiftNum.setText(String.format(ResourceUtils2.getString(R.string.description_course_warn_left), PriceFormatter.INSTANCE.formatNumber(item.goodsGiftNum)));
                break;
            case month:
                studentGiftNum.setText(String.format(ResourceUtils2.getString(R.string.description_tips_month), PriceFormatter.INSTANCE.formatNumber(item.goodsGiftNum)));
                break;
            case day:
                studentGiftNum.setText(String.format(ResourceUtils2.getString(R.string.description_remain_day_enq_s), PriceFormatter.INSTANCE.formatNumber(item.goodsGiftNum)));
                break;
        }
        // Raw string, unformatted, as in the order layout.
        studentPrice.setText(item.payPrice);
    }

    /**
     * bindTransformOut reaches its profit and price views through these getters. They are public,
     * so outside code can get the same views.
     */
    public TextView getCommission() {
        return commission;
    }

    public TextView getProfitType() {
        return profitType;
    }

    public TextView getTotalPrice() {
        return totalPrice;
    }

    public TextView getTransformOutPrice() {
        return transformOutPrice;
    }

}
