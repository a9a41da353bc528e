/*
 * Grid cell for a shared record showing cover, title, flower count, author line, an optional type
 * badge and an action icon. createView inflates grid_cell_record_show_big by default and tags the
 * view with a new cell. updateCellView and the updateView overloads all end in the three-argument
 * updateView, which fills every view from the SShare. The profile-picture switch in
 * Global.user.adInst decides both the placeholder and whether the owner's photo or the snapshot is
 * the cover. With several bound users the author line becomes clickable, and showContentBindUsers,
 * reached through onAuthorClick, toasts all their names.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes.InputFieldClickListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ContentBindUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.ShapeUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ShowUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.CellCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCellCreator;

public class RecordShowGridCell extends PhotoWithActionCell {

    public TextView flower;
    public TextView author;
    public TextView title;
    public TextView reviewed;

    /**
     * Reads hasProfilePic at construction, so the placeholder matches the cover source chosen in
     * updateView: the head drawable when owner photos are shown, the book drawable otherwise.
     */
    public RecordShowGridCell() {
        super(Global.user.adInst.hasProfilePic() ? AppResources.drawable.ls_head : AppResources.drawable.ls_book_default);
    }

    public static View createView(LayoutInflater inflater, ViewGroup parent) {
        return createView(inflater, parent, AppResources.layout.grid_cell_record_show_big);
    }

    @Override
    public View createCellView(LayoutInflater inflater, ViewGroup parent) {
        return createView(inflater, parent);
    }

    @Override
    public void updateCellView(int pos, Object data, boolean bSelected) {
        // Adapter binding shows no action icon and no badge; non-SShare data is ignored.
        if (data instanceof SShare) {
            updateView((SShare) data, false, false);
        }
    }

    /**
     * pos is not used by this or the next overloads; they only forward.
     */
    public void updateView(SShare record, int pos, boolean bAction) {
        updateView(record, bAction, false);
    }

    public void updateView(SShare record, int pos, boolean bAction, boolean isReviewed) {
        updateView(record, bAction, isReviewed);
    }

    /**
     * setAction runs first and picks the icon, but the following updateView sets action visibility
     * from bAction alone, so with bAction false the icon is hidden even for a non-none type.
     */
    public void updateView(SShare record, int pos, boolean bAction, PhotoWithActionCell.eActionType actionType) {
        setAction(actionType);
        updateView(record, pos, bAction);
    }

    public void updateView(SShare record, boolean bAction, boolean isReviewed) {
        if (Global.user.adInst.hasProfilePic()) {
            // With no owner, updatePhoto receives null instead of a URL; unlike
            // MyRecordsCell.updateUserView, no head drawable is set here.
            if (record.user != null) {
                updatePhoto(record.user.photourl);
            } else {
                updatePhoto((String) null);
            }
        } else {
            updatePhoto(record.snapshotUrl);
        }
        title.setText(record.title);
        flower.setText(String.valueOf(record.flower).trim());
        // The cell is reused across records through the view tag, so a click listener left by an
        // earlier multi-user record is cleared before the author text is chosen.
        author.setOnClickListener(null);
        // More than one bound user shows a placeholder and lists the names on click. Exactly one
        // shows that user's name. With none, the owner's name is used, and if that is also missing
        // the text is cleared.
        if (record.contentBindUsers != null && !record.contentBindUsers.isEmpty()) {
            if (record.contentBindUsers.size() > 1) {
                author.setText(SkinResourcesUtils.getString(AppResources.string.szjy_content_lhcz));
                // The listener receives this cell and the record, so the names can be listed on
                // click.
                author.setOnClickListener(new InputFieldClickListener(this, record, 4));
            } else {
                author.setText(ShowUtils.getShowName(record.contentBindUsers.get(0).toSUser()));
            }
        } else if (record.user != null && ShowUtils.getShowName(record.user) != null) {
            author.setText(ShowUtils.getShowName(record.user));
        } else {
            author.setText("");
        }
        // A badge shows only when isReviewed is set and the type is EduStory, Agc or CustomAnswer,
        // Dubbing, or AgcShow. Each branch gives its own label string and one color for the text
        // and both shape colors, where the second shape color is the same hex with a leading 1A
        // alpha byte. Any other type, or isReviewed false, hides the badge.
        if (isReviewed) {
            reviewed.setVisibility(View.VISIBLE);
            if (record.contentType == eContentType.EduStory) {
                reviewed.setBackground(ShapeUtils.createShape(
                        Global.var.scale.size().scaleX(1),
                        Global.var.scale.size().scaleX(10),
                        Color.WHITE,
                        "#4A3BFC", "#1A4A3BFC"));
                reviewed.setText(SkinResourcesUtils.getString(AppResources.string.description_l_yin));
                reviewed.setTextColor(Color.parseColor("#4A3BFC"));
            } else if (record.contentType == eContentType.Agc || record.contentType == eContentType.CustomAnswer) {
                reviewed.setBackground(ShapeUtils.createShape(
                        Global.var.scale.size().scaleX(1),
                        Global.var.scale.size().scaleX(10),
                        Color.WHITE,
                        "#FF8D25", "#1AFF8D25"));
                reviewed.setText(SkinResourcesUtils.getString(AppResources.string.description_c_zuo_chuang_share));
                reviewed.setTextColor(Color.parseColor("#FF8D25"));
            } else if (record.contentType == eContentType.Dubbing) {
                reviewed.setBackground(ShapeUtils.createShape(
                        Global.var.scale.size().scaleX(1),
                        Global.var.scale.size().scaleX(10),
                        Color.WHITE,
                        "#5C2BE5", "#1A5C2BE5"));
                reviewed.setText(SkinResourcesUtils.getString(AppResources.string.description_dub));
                reviewed.setTextColor(Color.parseColor("#5C2BE5"));
            } else if (record.contentType == eContentType.AgcShow) {
                reviewed.setBackground(ShapeUtils.createShape(
                        Global.var.scale.size().scaleX(1),
                        Global.var.scale.size().scaleX(10),
                        Color.WHITE,
                        "#3B7DFC", "#1A3B7DFC"));
                reviewed.setText(SkinResourcesUtils.getString(AppResources.string.button_jiang_jie));
                reviewed.setTextColor(Color.parseColor("#3B7DFC"));
            } else {
                reviewed.setVisibility(View.GONE);
            }
        } else {
            reviewed.setVisibility(View.GONE);
        }
        // bAction alone decides action visibility on every update.
        if (bAction) {
            this.action.setVisibility(View.VISIBLE);
        } else {
            this.action.setVisibility(View.GONE);
        }
    }


    public static View createView(LayoutInflater inflater, ViewGroup parent, int layout) {
        View v = inflater.inflate(layout, parent, false);
        RecordShowGridCell cell = new RecordShowGridCell();

        cell.photo = (ImageView) v.findViewById(AppResources.id.grid_cell_photo);
        cell.action = (ColorFiltImageView) v.findViewById(AppResources.id.grid_cell_action);
        cell.flower = (TextView) v.findViewById(AppResources.id.record_flower_tv);
        cell.author = (TextView) v.findViewById(AppResources.id.grid_cell_author);
        cell.title = (TextView) v.findViewById(AppResources.id.grid_cell_title);
        cell.reviewed = (TextView) v.findViewById(AppResources.id.tv_reviewed);
        // Author joins flower and title in the UI typeface here, unlike MyRecordsCell.
        UIUtils.setUIFonTypeface(inflater.getContext(),
                cell.flower, cell.author, cell.title);
        v.setTag(cell);
        return v;
    }

    /**
     * One shared creator instance for the class, built from the class object and returned by
     * creator().
     */
    private static iCellCreator<RecordShowGridCell> msCreator = new CellCreator<>(RecordShowGridCell.class);

    public static iCellCreator<RecordShowGridCell> creator() {
        return msCreator;
    }

    /**
     * Static bridge to the private showContentBindUsers for code holding a cell and its record;
     * view is passed on, but the toast uses the author view's context.
     */
    public static void onAuthorClick(RecordShowGridCell cell, SShare mShareItem, View view) {
        cell.showContentBindUsers(mShareItem, view);
    }

    private void showContentBindUsers(SShare record, View view) {
        // Names are joined with the 、 mark, added only once the builder is non-empty: users A, B,
        // C give A、B、C. With no bound users nothing is shown.
        if (record.contentBindUsers != null && !record.contentBindUsers.isEmpty()) {
            StringBuilder text = new StringBuilder();
            for (ContentBindUser contentBindUser : record.contentBindUsers) {
                if (!TextUtils.isEmpty(text.toString())) {
                    text.append("、");
                }
                text.append(ShowUtils.getShowName(contentBindUser.toSUser()));
            }
            ToastUtils.showToast(author.getContext(), text.toString(), Toast.LENGTH_LONG);
        }
    }
}
