/*
 * Binds SMdse items to draggable list cells for one shelf status, which is fixed at construction.
 * convert fills in the image, title, points and stock text, the index badge and the action
 * buttons. The button clicks are registered as child clicks and left to the adapter's item-child
 * click listener. Which actions appear depends on the session role and on shelfType.
 */
package com.quanevan.tyty.inst.ui.prize;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.SMdse;
import com.quanevan.service.social.model.eMdseStatusType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.VerticalImageButton;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoConstraintLayout;

import java.util.List;

import xp.ResourceUtils2;

import y9.SpanUtils;

public class TeacherPrizeAdapter extends BaseItemDraggableAdapter<SMdse, BaseViewHolder> {
    /**
     * Decides, for every row, the label and icon of the shelf button and whether delete is shown.
     */
    private eMdseStatusType shelfType;

    public TeacherPrizeAdapter(List<SMdse> prizes, eMdseStatusType shelfType) {
        super(R.layout.cell_prize_teacher, prizes);
        this.shelfType = shelfType;
    }

    @Override
    protected void convert(BaseViewHolder helper, SMdse item) {

        AutoConstraintLayout background = helper.getView(R.id.cell_prize_container);
        ImageView icon = helper.getView(R.id.prize_imgv);
        TextView title = helper.getView(R.id.prize_title_tv);
        TextView price = helper.getView(R.id.prize_points_tv);
        TextView quantity = helper.getView(R.id.prize_quantity_tv);
        VerticalImageButton shelfBtn = helper.getView(R.id.prize_handle_btn);
        TextView sort = helper.getView(R.id.prize_index_view);
        VerticalImageButton editBtn = helper.getView(R.id.prize_edit_btn);
        VerticalImageButton deleteBtn = helper.getView(R.id.prize_delete_btn);
        Group btnGroup = helper.getView(R.id.delete_group);
        // These four ids are reported through the library's item-child click listener; convert
        // itself handles no clicks.
        helper.addOnClickListener(R.id.prize_handle_btn);
        helper.addOnClickListener(R.id.prize_index_view);
        helper.addOnClickListener(R.id.prize_edit_btn);
        helper.addOnClickListener(R.id.prize_delete_btn);



        // A row whose id is "-100" skips data binding. It hides the container and makes the shelf
        // button and index invisible, which keeps their space. Because cells are recycled, the
        // else branch must set all three back to VISIBLE. item.id must be non-null.
        if (item.id.equals("-100")) {
            background.setVisibility(View.GONE);
            shelfBtn.setVisibility(View.INVISIBLE);
            sort.setVisibility(View.INVISIBLE);
        } else {
            AppContext.imageLoader.display(item.snapshotUrl, icon, R.drawable.ls_points_prize_icon);
            title.setText(item.title);
            // Without a sku, the price shows "--". With one, say 30 points, the text is the label
            // followed by "30", with "30" highlighted in yellow.
            if (item.sku != null) {
                String normal = ResourceUtils2.getString(R.string.description_point_and_colon) + item.sku.points;
                String highlight = String.valueOf(item.sku.points);
                price.setText(SpanUtils.highlight(normal, highlight, ResourceUtils2.getColor(R.color.ls_new_color_yellow)));
            } else {
                price.setText("--");
            }
            // A stock of -1 is shown as 999999. A null invt or 0 shows the button_wkc text in red,
            // and any other count is shown with the count highlighted. Each branch sets the text
            // color, because a recycled cell keeps the previous one.
            if (item.invt != null && item.invt.quantity != 0) {
                if (item.invt.quantity == -1) {
                    quantity.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
                    String normal1 = ResourceUtils2.getString(R.string.description_inventory_and_colon) + "999999";
                    String highlight1 = "999999";
                    quantity.setText(SpanUtils.highlight(normal1, highlight1, ResourceUtils2.getColor(R.color.ls_color_theme)));
                } else {
                    quantity.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
                    String normal2 = ResourceUtils2.getString(R.string.description_inventory_and_colon) + item.invt.quantity;
                    String highlight2 = String.valueOf(item.invt.quantity);
                    quantity.setText(SpanUtils.highlight(normal2, highlight2, ResourceUtils2.getColor(R.color.ls_color_theme)));
                }
            } else {
                quantity.setText(ResourceUtils2.getString(R.string.button_wkc));
                quantity.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_red));
            }
            background.setVisibility(View.VISIBLE);
            shelfBtn.setVisibility(View.VISIBLE);
            sort.setVisibility(View.VISIBLE);
        }
        // Shown one-based, so index 0 displays "1"; the badge is set for "-100" rows too.
        sort.setText(Integer.toString(item.index + 1));
        // Teachers and managers get the action group. A shelve adapter hides delete and offers
        // button_x_jia; any other status shows delete and button_s_jia. Students get neither. For
        // any other role, the group keeps whatever state the recycled cell had.
        if (AppContext.session.isTeacher() || AppContext.session.isManager()) {
            btnGroup.setVisibility(View.VISIBLE);
            editBtn.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_assist));
            deleteBtn.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_assist));
            shelfBtn.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_assist));
            if (shelfType == eMdseStatusType.shelve) {
                deleteBtn.setVisibility(View.GONE);
                shelfBtn.setStyle(ResourceUtils2.getString(R.string.button_x_jia), R.drawable.ls_undershelf_icon);
            } else {
                deleteBtn.setVisibility(View.VISIBLE);
                shelfBtn.setStyle(ResourceUtils2.getString(R.string.button_s_jia), R.drawable.ls_shelf_icon);
            }
        } else if (AppContext.session.isStudent()) {
            btnGroup.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
        }
    }

}
