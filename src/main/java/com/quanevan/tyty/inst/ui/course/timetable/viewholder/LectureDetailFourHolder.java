/*
 * Renders a picker row: a title, an optional tag badge, a value field that cannot be typed into, a
 * picker icon and a delete icon. bindContent fills the views from the item and wires clicks to
 * three handlers. Each handler records the click with ClickTracker, then calls the listener's
 * onSelect or onDelete only when the item allows it. Tapping the value field or the icon is how
 * selection is started.
 */
package com.quanevan.tyty.inst.ui.course.timetable.viewholder;

import android.content.Context;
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
import com.quanevan.tyty.inst.R;

import tracking.ClickTracker;

import lecture.LectureDetailItem;
import lecture.LectureDetailListener;

import resources.ResourceUtils2;

/**
 * 样式4
 */
public class LectureDetailFourHolder extends LectureDetailBaseHolder {

    private TextView titleView, tagView;
    private LinearLayout valueLayout;
    private EditText valueEdit;
    private ImageView editSelectIcon, deleteIcon;

    public LectureDetailFourHolder(@NonNull View itemView, BaseActivity activity, LectureDetailListener listener) {
        super(itemView, activity, listener);

        titleView = itemView.findViewById(R.id.tv_title_key);
        tagView = itemView.findViewById(R.id.tv_tag_key);
        valueLayout = itemView.findViewById(R.id.ll_value);
        valueEdit = itemView.findViewById(R.id.et_value);
        editSelectIcon = itemView.findViewById(R.id.iv_edit_select);
        deleteIcon = itemView.findViewById(R.id.tv_time_item_del);
    }

    /**
     * Passes the whole value layout to onSelect as the anchor rather than the tapped EditText,
     * unlike onSelectClick.
     */
    private void onValueClick(final LectureDetailItem item, View view) {
        ClickTracker.onClick(view);
        if(item.isSelectable()){
            getListener().onSelect(valueLayout, item.getType());
        }
    }

    /**
     * Passes the tapped icon itself to onSelect as the anchor view.
     */
    private void onSelectClick(final LectureDetailItem item, View view) {
        ClickTracker.onClick(view);
        if(item.isSelectable()){
            getListener().onSelect(view, item.getType());
        }
    }

    /**
     * Delete is forwarded by item type alone; bindContent hides the icon for non-deletable items,
     * and this check repeats that rule.
     */
    private void onDeleteClick(final LectureDetailItem item, View v) {
        ClickTracker.onClick(v);

        if(item.isDeletable()){
            getListener().onDelete(item.getType());
        }
    }

    @Override
    protected void bindContent(final LectureDetailItem item) {
        //Item背景
        valueLayout.setBackground(ResourceUtils2.getDrawable(R.drawable.edit_box_bg2));
        //Tag
        titleView.setText(item.getTitle());
        tagView.setText(item.getTagText());
        // An empty or null tag text hides the badge.
        tagView.setVisibility(TextUtils.isEmpty(item.getTagText()) ? View.GONE : View.VISIBLE);
        //判断讲课类型
        if(item.getType() == 1 && !TextUtils.isEmpty(item.getTagText())){
            String type = item.getTagText();
            if(type.equals(eLectureType.live.getTypeName())          //直播
                    ||type.equals(eLectureType.public_course.getTypeName())     //公开课
                    ||type.equals(eLectureType.one_to_one_live.getTypeName())   //1对1直播
                    ||type.equals(eLectureType.one_to_many_live.getTypeName())) { //一对多直播
                tagView.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_yellow));
                tagView.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_live_course_tag));
            } else {
                tagView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
                tagView.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_offline_course_tag));
            }
        }
        //编辑框
        valueEdit.setText(item.getValue());
        valueEdit.setHint(item.getHint());
        // Both focus flags are off, so the field never takes keyboard input and a tap goes to the
        // click listener instead.
        valueEdit.setFocusable(false);
        valueEdit.setFocusableInTouchMode(false);
        valueEdit.setOnClickListener(v -> onValueClick(item, v));
        editSelectIcon.setVisibility(item.isSelectable() ? View.VISIBLE : View.GONE);
        editSelectIcon.setOnClickListener(v -> onSelectClick(item, v));

        deleteIcon.setVisibility(item.isDeletable() ? View.VISIBLE : View.GONE);
        deleteIcon.setOnClickListener(v -> onDeleteClick(item, v));
    }

    public static View inflate(Context context, ViewGroup viewGroup, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(R.layout.lecture_detail_item_style4, viewGroup, attachToRoot);
    }
}
