/*
 * Fills one form row from a ScheduleCourseItem: a title, an optional tag styled by lecture kind
 * for type 1 items, a read-only value field, optional select and delete icons, and an optional
 * sub-button with a selected mark. Every bind resets the tag styling and registers listeners for
 * the current item, so a recycled holder does not keep the earlier item's tag colors or report
 * taps for it. Clicks go to item.getListener(), carrying the item's type or the codes 26 and 27.
 */
package com.quanevan.tyty.inst.ui.course.adapter.schedule.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import kd.ScheduleCourseItem;

import n1.ClickTracker;

import xp.ResourceUtils2;

public class ScheduleCourseV2OneHolder extends ScheduleCourseV2BaseHolder {

    private TextView titleText;
    private TextView tagText;
    /**
     * Tag colors and background as inflated, captured once so each bind can undo the type 1
     * restyling of an earlier item.
     */
    private final ColorStateList defaultTagColors;
    private final Drawable defaultTagBackground;
    private LinearLayout valueContainer;
    private EditText valueEdit;
    private ImageView editSelectIcon;
    private ImageView deleteIcon;

    private AutoLinearLayout subContainer;
    private TextView subButton;
    private ColorFiltImageView subButtonSelect;

    public ScheduleCourseV2OneHolder(@NonNull View itemView,BaseActivity activity) {
        super(itemView, activity);

        titleText = (TextView)itemView.findViewById(R.id.tv_title_key);
        tagText = (TextView)itemView.findViewById(R.id.tv_tag_key);
        defaultTagColors = tagText.getTextColors();
        defaultTagBackground = tagText.getBackground();
        valueContainer = (LinearLayout)itemView.findViewById(R.id.ll_value);
        valueEdit = (EditText)itemView.findViewById(R.id.et_value);
        editSelectIcon = (ImageView)itemView.findViewById(R.id.iv_edit_select);
        deleteIcon = (ImageView)itemView.findViewById(R.id.tv_time_item_del);

        subContainer = (AutoLinearLayout)itemView.findViewById(R.id.item_sub_container);
        subButton = (TextView)itemView.findViewById(R.id.btn_item_sub_button);
        subButtonSelect = (ColorFiltImageView)itemView.findViewById(R.id.item_sub_button_select);
    }

    @Override
    protected void bindContent(ScheduleCourseItem item) {

        valueContainer.setBackground(ResourceUtils2.getDrawable(R.drawable.edit_box_bg2));

        titleText.setText(item.getTitle());
        tagText.setText(item.getTag());

        // Hidden when the tag is null or empty; the defaults are restored first, so items other
        // than type 1 never keep live or offline colors.
        tagText.setVisibility(TextUtils.isEmpty(item.getTag()) ? View.GONE : View.VISIBLE);
        tagText.setTextColor(defaultTagColors);
        tagText.setBackground(defaultTagBackground);

        // Only type 1 items get kind-specific colors: a tag equal to any of the four eLectureType
        // names below gets the yellow live style, and any other non-empty tag gets the theme
        // offline style.
        if(item.getType() == 1){

            if(!TextUtils.isEmpty(item.getTag())){
                // This local shadows the tagText field, which is why the view is reached through
                // this.tagText below.
                String tagText = item.getTag();
                if(tagText.equals(eLectureType.live.getTypeName()) ||
                tagText.equals(eLectureType.public_course.getTypeName()) ||
                tagText.equals(eLectureType.one_to_one_live.getTypeName()) ||
                tagText.equals(eLectureType.one_to_many_live.getTypeName())){
                    // 是直播
                    this.tagText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_yellow_new));
                    this.tagText.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_live_course_tag));
                }else {
                    this.tagText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
                    this.tagText.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_offline_course_tag));
                }
            }
        }

        valueEdit.setText(item.getValue());
        valueEdit.setHint(item.getHint());
        // Not focusable, so a tap opens no keyboard and goes to the click listener instead.
        valueEdit.setFocusable(false);
        valueEdit.setFocusableInTouchMode(false);
        valueEdit.setOnClickListener(v -> {
            onValueClick(item, v);
        });

        editSelectIcon.setVisibility(item.isSelectable() ? View.VISIBLE : View.GONE);
        editSelectIcon.setOnClickListener(v -> {
            onEditSelectClick(item, v);
        });

        deleteIcon.setVisibility(item.isDeletable() ? View.VISIBLE : View.GONE);
        deleteIcon.setOnClickListener(v -> {
            onDeleteClick(item, v);
        });

        // The sub-button area is shown only when the item has sub-button text; otherwise it is
        // hidden, and a hidden view takes no taps.
        if(!TextUtils.isEmpty(item.getSubButtonText())){
            // 设置了子按钮
            subContainer.setVisibility(View.VISIBLE);

            subButton.setText(item.getSubButtonText());
            subButton.setOnClickListener(v -> {
                onSubButtonClick(item, v);
            });

            subButtonSelect.setVisibility(item.isSubButtonSelected() ? View.VISIBLE : View.GONE);
            subButtonSelect.setOnClickListener(v -> {
                onSubSelectClick(item, v);
            });

        }else {

            subContainer.setVisibility(View.GONE);

        }

    }

    /**
     * Ignored unless the item is selectable; passes valueContainer rather than the tapped field,
     * so the receiver gets the whole value box.
     */
    private void onValueClick(ScheduleCourseItem item, View view) {
        ClickTracker.onClick(view);
        if(item.isSelectable()){
            item.getListener().onItemClick(valueContainer, item.getType());
        }
    }

    /**
     * Same selectable check as a value tap, but passes the icon itself.
     */
    private static void onEditSelectClick(ScheduleCourseItem item, View view) {
        ClickTracker.onClick(view);
        if(item.isSelectable()){
            item.getListener().onItemClick(view, item.getType());
        }
    }

    /**
     * Reports a clear with only the item's type, and only for deletable items.
     */
    private static void onDeleteClick(ScheduleCourseItem item, View view) {
        ClickTracker.onClick(view);
        if(item.isDeletable()){
            item.getListener().onItemClear(item.getType());
        }
    }


    /**
     * Type 1 sends code 26 with the tapped view; type 3 sends code 27 with subButton as the view;
     * other types send nothing.
     */
    private void onSubButtonClick(ScheduleCourseItem item, View view){
        ClickTracker.onClick(view);
        if(item.getType() == 1){
            item.getListener().onItemClick(view, 26);
        }else if(item.getType() == 3){
            item.getListener().onItemClick(subButton, 27);
        }
    }

    /**
     * Same mapping as the sub-button, so tapping the selected mark acts like tapping the
     * sub-button; for type 3 it still passes subButton.
     */
    private void onSubSelectClick(ScheduleCourseItem item, View view){
        ClickTracker.onClick(view);
        if(item.getType() == 1){
            item.getListener().onItemClick(view, 26);
        }else if(item.getType() == 3){
            item.getListener().onItemClick(subButton, 27);
        }
    }

    /**
     * Inflates the schedule_course_item_v2_style1 row layout; the adapter passes attach as false.
     */
    public static View inflateView(Context context, ViewGroup parent, boolean attach) {
        return LayoutInflater.from(context).inflate(R.layout.schedule_course_item_v2_style1, parent, attach);
    }
}
