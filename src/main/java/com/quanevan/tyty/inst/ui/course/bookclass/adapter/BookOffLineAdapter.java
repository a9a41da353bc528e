/*
 * Lists the courses picked for a booking, one row per SCourseArgu with a colored type tag and its
 * title, under a footer for adding and clearing. The owner calls addOfflineFooter first, which
 * keeps the footer's add label, add icon and clear label in fields. updateOfflineAddState then
 * reads those views and the current data size to switch the footer between its enabled and
 * disabled looks.
 */
package com.quanevan.tyty.inst.ui.course.bookclass.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.inst.R;
import com.ruffian.library.widget.RTextView;

import java.util.List;

import resources.ResourceUtils2;

public class BookOffLineAdapter extends BaseQuickAdapter<SCourseArgu, BaseViewHolder> {
    /**
     * Set only by addOfflineFooter and public so the owner can reach the footer's add and clear
     * labels.
     */
    public TextView addTextView, clearTextView;
    private ImageView addTimeButton;
    /**
     * Colors are resolved once when the adapter is built, and offline tags share the theme color
     * with the enabled add label.
     */
    private final int offlineTagColor = ResourceUtils2.getColor(R.color.ls_color_theme);
    private final int oneToOneTagColor = ResourceUtils2.getColor(R.color.ls_color_yellow_new);
    private final int disabledAddColor = ResourceUtils2.getColor(R.color.ls_color_light);
    private final int enabledAddColor = ResourceUtils2.getColor(R.color.ls_color_theme);

    public BookOffLineAdapter(List<SCourseArgu> data) {
        super(R.layout.item_book_schedule_course, data);
    }
    /**
     * Must run before updateOfflineAddState, whose views stay null until then. Returns the index
     * that addFooterView gives back.
     */
    public int addOfflineFooter(View footer, String name) {
        addTextView = footer.findViewById(R.id.tv_add);
        addTextView.setText(name);
        addTimeButton = footer.findViewById(R.id.add_time_btn);
        clearTextView = footer.findViewById(R.id.tv_clear);
        return super.addFooterView(footer);
    }
    // Greys out the add footer once the item count reaches the limit
    public void updateOfflineAddState(int maxCount) {
        // With maxCount 3, three items grey the label and show the cannot-add icon, while two
        // items restore the theme color.
        if (getData().size() >= maxCount) {
            addTextView.setTextColor(disabledAddColor);
            ResourceUtils2.setImage(addTimeButton, R.drawable.ls_cannot_add_course_price);
        } else {
            addTextView.setTextColor(enabledAddColor);
            ResourceUtils2.setImage(addTimeButton, R.drawable.icon_lesson_count_add);
        }
        // The clear label is hidden only while the list is empty.
        clearTextView.setVisibility(getData().isEmpty() ? View.GONE : View.VISIBLE);
    }
    @Override
    protected void convert(BaseViewHolder helper, SCourseArgu item) {
        RTextView tvCourseType = (RTextView) helper.getView(R.id.tv_course_tag);
        tvCourseType.setText(item.lectureType.getTypeName());
        // Text and border take the same color. Lecture types other than these two get no color set
        // here.
        if (item.lectureType == eLectureType.offline) {
            tvCourseType.setTextColor(offlineTagColor);
            tvCourseType.getHelper().setBorderColorNormal(offlineTagColor);
        } else if(item.lectureType == eLectureType.one_to_one_live) {
            tvCourseType.setTextColor(oneToOneTagColor);
            tvCourseType.getHelper().setBorderColorNormal(oneToOneTagColor);
        }
        helper.setText(R.id.tv_course_title, item.title);
        // Taps on delete go to the adapter's item-child click listener rather than being handled
        // here.
        helper.addOnClickListener(R.id.tv_time_item_del);
    }
}
