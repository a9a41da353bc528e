/*
 * Binds `ComplaintType` items into a list by writing each item's name into the subject text view.
 */
package com.quanevan.tyty.inst.ui.user.cell;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.inst.R;

import lb.ComplaintType;

public class SubjectAddAdapter extends BaseQuickAdapter<ComplaintType, BaseViewHolder> {

    /**
     * The caller supplies the item layout, which must contain a `tv_subject` view.
     */
    public SubjectAddAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ComplaintType userBean) {
        baseViewHolder.setText(R.id.tv_subject, userBean.getName());
    }
}
