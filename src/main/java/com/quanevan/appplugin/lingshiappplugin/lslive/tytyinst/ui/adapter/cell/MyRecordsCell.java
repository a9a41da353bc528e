/*
 * Binds a shared record (SShare) into an inflated grid item. createView inflates a layout, builds
 * a cell, looks up its views into the public fields and stores the cell as the view's tag;
 * updateView or updateUserView then fill those views from a record. updateView always uses the
 * record snapshot as the cover, while updateUserView uses the owner's photo when
 * Global.user.adInst.hasProfilePic() is true. Whether the flower count shows is fixed once, at
 * creation, rather than per record.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ShowUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

public class MyRecordsCell extends PhotoWithActionCell {

    public TextView author;
    public TextView title;
    public TextView flower;
    public TextView reviewedTv;

    /**
     * bUser picks the placeholder cover: the head drawable for user-style cells, the default book
     * drawable otherwise.
     */
    public MyRecordsCell(boolean bUser) {
        super(bUser ? AppResources.drawable.ls_head : AppResources.drawable.ls_book_default);
    }

    public static View createView(LayoutInflater inflater, ViewGroup parent, boolean bUser) {
        return createView(inflater, parent, bUser, AppResources.layout.item_my_record_big);
    }

    @Override
    public View createCellView(LayoutInflater inflater, ViewGroup parent) {
        // The adapter path always builds a non-user cell, so the placeholder is the book drawable
        // and the layout is item_my_record_big.
        return createView(inflater, parent, false);
    }

    @Override
    public void updateCellView(int pos, Object data, boolean bSelected) {
        // Only SShare data is bound, through updateView with no action; any other object leaves
        // the views as they were.
        if (data instanceof SShare) {
            updateView((SShare) data, false);
        }
    }

    public void updateUserView(SShare record, boolean bAction) {
        // In profile-picture mode the owner's photo is the cover, and a missing owner sets the
        // head drawable directly; otherwise the snapshot is used. The author view is not touched
        // here.
        if (Global.user.adInst.hasProfilePic()) {
            SUser user = record.user;
            if (user != null) {
                updatePhoto(user.photourl);
            } else {
                SkinResourcesUtils.setImageResource(photo, AppResources.drawable.ls_head);
            }
        } else {
            updatePhoto(record.snapshotUrl);
        }
        title.setText(record.title);
        flower.setText(String.valueOf(record.flower).trim());
    }

    public void updateView(SShare record, boolean bAction) {
        updatePhoto(record.snapshotUrl);
        title.setText(record.title);
        flower.setText(String.valueOf(record.flower).trim());
        // author may be absent from the layout; when it is, or the record has no owner or display
        // name, the author text is left unchanged.
        if (author != null && record.user != null && ShowUtils.getShowName(record.user) != null) {
            author.setText(ShowUtils.getShowName(record.user));
        }
    }

    public void updateView(SShare record, int pos, boolean bAction) {
        updateView(record, bAction);
    }

    public static View createView(LayoutInflater inflater, ViewGroup parent, boolean bUser, int layoutId) {
        View v = inflater.inflate(layoutId, parent, false);
        MyRecordsCell cell = new MyRecordsCell(bUser);

        cell.photo = (ImageView) v.findViewById(AppResources.id.grid_cell_photo);
        // Teachers do not see the flower count
        int expertVisible = Global.user.amITeacher() ? View.GONE : View.VISIBLE;
        v.findViewById(AppResources.id.stu_record_flower_count).setVisibility(expertVisible);
        cell.flower = (TextView) v.findViewById(AppResources.id.record_flower_tv);
        cell.author = (TextView) v.findViewById(AppResources.id.grid_cell_author);
        cell.title = (TextView) v.findViewById(AppResources.id.grid_cell_title);
        cell.action = (ColorFiltImageView) v.findViewById(AppResources.id.grid_cell_action);
        cell.reviewedTv = (TextView) v.findViewById(AppResources.id.tv_reviewed);

        // Only flower and title get the UI typeface; author keeps the layout's font.
        UIUtils.setUIFonTypeface(inflater.getContext(), cell.flower, cell.title);
        // The tag lets callers get this cell back from the view later.
        v.setTag(cell);
        return v;
    }
}
