/*
 * Adapter for a list of subject items that shows each course name with a check icon. The icon
 * reflects the item's check flag, and its visibility is tied to an edit mode that setEditMode
 * switches for the whole list at once.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.user.model.StudentSubjectResponse;
import com.quanevan.tyty.inst.R;

import java.util.List;

import resources.ResourceUtils2;

public class SubjectDeleteAdapter extends BaseQuickAdapter<StudentSubjectResponse.UserVos, BaseViewHolder> {

    private boolean editMode;
    public SubjectDeleteAdapter(@Nullable List<StudentSubjectResponse.UserVos> data) {
        super(R.layout.item_delete_subject, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentSubjectResponse.UserVos item) {
        helper.setText(R.id.tv_subject, item.courseName);
        ImageView imgIcon = helper.getView(R.id.img_icon);
        // Blue selected icon when the item is checked, the unselected icon otherwise.
        ResourceUtils2.setImage(imgIcon, item.check ? R.drawable.ls_icon_blue_selected : R.drawable.login_ico_selected_n);

        // editMode is passed as the flag of setGone, so the icon's visibility changes with edit
        // mode.
        helper.setGone(R.id.img_icon, editMode);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Redraws every row, since the mode affects all of them.
        notifyDataSetChanged();
    }
}
