/*
 * Renders organization entries in two row types, users and departments, each with its own layout.
 * For each row it binds the matching cell and registers a clickable child view, so the adapter's
 * child-click listener can react to it.
 */
package com.quanevan.tyty.qpinst.ui.organizationSchema.dialog;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.qpinst.ui.organizationSchema.model.eOrganizationSchemaType;

import java.util.List;

import schema.OrganizationSchemaItem;

import cells.DepartmentCell;

import com.quanevan.tyty.inst.ui.adapter.cell.UserCell;

public class SelectOrganizationAdapter extends BaseMultiItemQuickAdapter<OrganizationSchemaItem, BaseViewHolder> {

    public SelectOrganizationAdapter(Context context, List<OrganizationSchemaItem> list) {
        super(list);
        // Stores the given context in the adapter's inherited context field.
        mContext = context;
        // Each type number must match what OrganizationSchemaItem reports, or the row gets no
        // layout.
        addItemType(eOrganizationSchemaType.User.getItemType(), R.layout.list_cell_user_other);
        addItemType(eOrganizationSchemaType.Department.getItemType(), R.layout.list_cell_department);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganizationSchemaItem item) {
        // Anything that is not a department is treated as a user row, so userItem must be set for
        // it.
        if (!item.isDepartment()) {
            UserCell cell = UserCell.from(helper);
            cell.bind(helper.getAdapterPosition(), item.userItem.user, false);
            cell.bindUserInfo(item.userItem.user);
            helper.addOnClickListener(cell.actionView.getId());
        } else {
            DepartmentCell cell = DepartmentCell.from(helper);
            cell.bind(helper.getAdapterPosition(), item.department, false);
            // INVISIBLE, not GONE, keeps the row layout the same while hiding the select control
            // for departments that cannot be unselected.
            cell.selectView.setVisibility((!item.department.canCancelSelect) ? View.INVISIBLE : View.VISIBLE);
            helper.addOnClickListener(cell.selectView.getId());
        }
    }
}
