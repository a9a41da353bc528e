/*
 * Lists the classes a user belongs to inside AssignClassDialog. Each row shows the class avatar,
 * title, teacher, student count and an optional remove button. A remove click is passed to the
 * presenter, which calls back through GroupItem once the group is gone. Only then does the adapter
 * drop the row and either dismiss the dialog or ask it to refresh its class count, so setPresenter
 * must be called before removal can work.
 */
package com.quanevan.tyty.inst.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.user.model.GroupsInfo;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.dialog.AssignClassDialog;

import assign.AssignClassListener;
import assign.GroupItem;

import java.util.List;

import tracking.ClickTracker;
import guard.ClickGuard;
import resources.ResourceUtils2;
import utils.FontUtils;
import utils.UserNameUtils;

public class AssignClassAdapter extends BaseQuickAdapter<GroupsInfo.GroupsDTO, BaseViewHolder> {

    private AssignClassDialog dialog;
    private AssignClassListener presenter;
    private SUser user;
    /**
     * When false, no row shows the remove button, so no removal can start from this adapter.
     */
    private boolean deletable;

    public AssignClassAdapter(AssignClassDialog dialog, SUser user, @Nullable List<GroupsInfo.GroupsDTO> data, boolean deletable) {
        super(R.layout.assign_class_item_layout, data);
        this.user = user;
        this.dialog = dialog;
        this.deletable = deletable;
    }

    public void setPresenter(AssignClassListener presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupsInfo.GroupsDTO item) {

        ViewGroup container = helper.getView(R.id.root);
        // The white rounded background with a 28dp radius is drawn in code rather than taken from
        // the layout.
        FontUtils.setRoundBackground(container, ResourceUtils2.getColor(R.color.ls_color_white), AppContext.flags.dimens.get().dp(28));

        RoundImageView iv = helper.getView(R.id.iv_icon);
        AppContext.imageLoader.loadAvatar(item.photoUrl, iv, R.drawable.ls_group_avatar);

        TextView className = (TextView) helper.getView(R.id.tv_class_name);
        className.setText(item.title);
        TextView teacherName = (TextView) helper.getView(R.id.tv_teacher_name);
        // A class with no manager shows "-" instead of a teacher name.
        if (item.manager != null) {
            teacherName.setText(UserNameUtils.getDisplayName(item.manager));
        } else {
            teacherName.setText("-");
        }
        TextView count = (TextView) helper.getView(R.id.tv_count);
        // The count text is the student number followed by a string resource, e.g. 30 followed by
        // that suffix.
        count.setText(item.studentCount + ResourceUtils2.getString(R.string.description_ren));
        TextView btnDelete = (TextView) helper.getView(R.id.tv_delete);
        btnDelete.setText(ResourceUtils2.getString(R.string.button_ycbj));
        if (deletable) {
            btnDelete.setVisibility(View.VISIBLE);
            FontUtils.setRoundBackground(btnDelete, Color.parseColor("#E0ECFF"), AppContext.flags.dimens.get().dp(12));
            // The listener is replaced on each bind, so it always refers to the item currently
            // bound to this holder.
            btnDelete.setOnClickListener(v -> onDeleteClick(item, helper, v));
        } else {
            btnDelete.setVisibility(View.GONE);
        }
    }

    private void onDeleteClick(GroupsInfo.GroupsDTO groupsDTO, BaseViewHolder helper, View view) {
        // The click is tracked before the fast-click check, so repeated taps that are ignored are
        // still recorded.
        ClickTracker.onClick(view);
        if (ClickGuard.isFastClick(view)) {
            return;
        }
        // The adapter position is taken at click time and captured for the callback. The row
        // removed later is whatever sits at that index when the presenter reports success.
        deleteGroup(groupsDTO, helper.getAdapterPosition());
    }

    private void deleteGroup(GroupsInfo.GroupsDTO groupsDTO, int position) {
        // Without a presenter the click does nothing.
        if (presenter != null) {
            presenter.onGroupRemoveRequested(user, groupsDTO, new GroupItem() {
                @Override
                public void onRemoved(SUser user, GroupsInfo.GroupsDTO group) {
                    AssignClassAdapter.this.remove(position);
                    // Removing the last class closes the dialog; otherwise the dialog updates its
                    // displayed class number.
                    if (dialog != null && getData().size() == 0) {
                        dialog.dismiss();
                    } else if (dialog != null && getData().size() > 0) {
                        dialog.refreshClassNumber();
                    }
                }
            });
        }
    }
}
