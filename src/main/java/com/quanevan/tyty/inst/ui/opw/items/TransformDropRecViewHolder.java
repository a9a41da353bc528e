/*
 * Holds the nine text views of one record row, inflated from its layout, for list code to fill
 * through the getters. It sets no text itself.
 */
package com.quanevan.tyty.inst.ui.opw.items;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class TransformDropRecViewHolder extends ViewHolderBase {

    /**
     * Field initializers run after the super constructor, which inflates the layout, so findView
     * can resolve each id here.
     */
    private TextView payTimeView = this.findView(R.id.tv_pay_time);
    private TextView operatorView = this.findView(R.id.tv_operator);
    private TextView recordTimeView = this.findView(R.id.tv_record_time);
    private TextView projectView = this.findView(R.id.tv_order_project);
    private TextView payTypeView = this.findView(R.id.tv_pay_type);
    private TextView payPriceView = this.findView(R.id.tv_pay_price);
    private TextView transferPriceView = this.findView(R.id.tv_order_transfer_price);
    private TextView receiptsTimeView = this.findView(R.id.tv_receipts_time);
    private TextView titlePayTypeView = this.findView(R.id.tv_title_pay_type);

    public TransformDropRecViewHolder(ViewGroup parent, int viewType) {
        super(R.layout.item_transform_drop_rec_layout, parent, viewType);
    }

    /**
     * Each getter returns the view looked up at construction, so callers set the text directly on
     * that view.
     */
    public TextView getOperator() {
        return operatorView;
    }

    public TextView getProject() {
        return projectView;
    }

    public TextView getPayPrice() {
        return payPriceView;
    }

    public TextView getPayTime() {
        return payTimeView;
    }

    public TextView getPayType() {
        return payTypeView;
    }

    public TextView getReceiptsTime() {
        return receiptsTimeView;
    }

    public TextView getRecordTime() {
        return recordTimeView;
    }

    public TextView getTitlePayType() {
        return titlePayTypeView;
    }

    public TextView getTransferPrice() {
        return transferPriceView;
    }
}
