/*
 * Caches the six views of a drop-course record row from item_transform_drop_rec_layout and returns
 * them through getters, leaving all text to the caller. It has the same view ids and getters as
 * PayRecViewHolder, with a different layout.
 */
package com.quanevan.tyty.inst.ui.opw.items;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class DropCourseRecViewHolder extends ViewHolderBase {

    private TextView payTime;
    private TextView operator;
    private TextView recordTime;
    private TextView orderProject;
    private TextView payType;
    private TextView payPrice;

    /**
     * Each view is found once here, so the getters never look it up again.
     */
    public DropCourseRecViewHolder(ViewGroup parent, int viewId) {
        super(R.layout.item_transform_drop_rec_layout, parent, viewId);

        payTime = findView(R.id.tv_pay_time);
        operator = findView(R.id.tv_operator);
        recordTime = findView(R.id.tv_record_time);
        orderProject = findView(R.id.tv_order_project);
        payType = findView(R.id.tv_pay_type);
        payPrice = findView(R.id.tv_pay_price);
    }

    public TextView getOperator() {
        return operator;
    }

    public TextView getOrderProject() {
        return orderProject;
    }

    public TextView getPayPrice() {
        return payPrice;
    }

    public TextView getPayTime() {
        return payTime;
    }

    public TextView getPayType() {
        return payType;
    }

    public TextView getRecordTime() {
        return recordTime;
    }
}
