/*
 * Shows one page of a subject list in a RecyclerView, where pageIndex and pageSize pick the slice
 * of subjects on screen. getItemCount returns the size of the current page, and onBindViewHolder
 * maps each visible position back to an index in the full list. The item layout depends on page
 * size, with a compact variant when more than three items share a page. SubjectViewHolder looks up
 * all of a row's views once, when it is created.
 */
package com.quanevan.tyty.inst.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.user.model.SSubject;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {

    /**
     * Full list across all pages; getItemCount reads its size, so it must be set before the
     * adapter is queried.
     */
    private List<SSubject> subjects;
    /**
     * Zero-based page number; page n covers indices n*pageSize through (n+1)*pageSize-1.
     */
    private int pageIndex = 0;
    private int pageSize;

    @Override
    public int getItemCount() {
        // A full page is returned whenever more items remain than this page can hold; otherwise
        // only the remainder. Example: with 10 subjects and pageSize 4, pages 0 and 1 return 4 (10
        // > 4 and 10 > 8), and page 2 returns 10 - 8 = 2. With exactly 8 subjects, page 1 takes
        // the second branch and gets 8 - 4 = 4.
        return subjects.size() > (pageIndex + 1) * pageSize ? pageSize : subjects.size() - pageIndex * pageSize;
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, int position) {
        // Turns the position within the page into a full-list index; with pageSize 4 on page 2,
        // position 1 maps to 9.
        int index = position + pageIndex * pageSize;
        SSubject subject = subjects.get(index);
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen from pageSize at the moment the holder is created.
        View view = LayoutInflater.from(parent.getContext()).inflate(isMinLayout()
                ? R.layout.subject_item_layout_min : R.layout.subject_item_layout, parent, false);
        return new SubjectViewHolder(view);
    }

    public boolean isMinLayout() {
        // Pages of four or more items use the compact layout.
        return pageSize > 3;
    }

    static class SubjectViewHolder extends RecyclerView.ViewHolder {

        ImageView subjectIv;
        TextView subjectTv, employeeCountTv, employeeDescription, memberCountTv
                , memberDescription, classCountTv, classDescription, newMemberCountTv, newMemberDescription
                , newClassCountTv, newClassDescription, toSubjectTv, allSubjectTv;

        ImageView allSubjectImg;

        AutoRelativeLayout allSubjectContainer, subjectParent;

        /**
         * Views are found once here and kept in fields, so binding needs no further lookups.
         */
        SubjectViewHolder(View itemView) {
            super(itemView);
            subjectIv = itemView.findViewById(R.id.subject_iv);
            subjectTv = itemView.findViewById(R.id.subject_tv);
            employeeCountTv = itemView.findViewById(R.id.employee_count_tv);
            employeeDescription = itemView.findViewById(R.id.employee_description);
            memberCountTv = itemView.findViewById(R.id.member_count_tv);
            memberDescription = itemView.findViewById(R.id.member_description);
            classCountTv = itemView.findViewById(R.id.class_count_tv);
            classDescription = itemView.findViewById(R.id.class_description);
            newMemberCountTv = itemView.findViewById(R.id.new_member_count_tv);
            newMemberDescription = itemView.findViewById(R.id.new_member_description);
            newClassCountTv = itemView.findViewById(R.id.new_class_count_tv);
            newClassDescription = itemView.findViewById(R.id.new_class_description);
            toSubjectTv = itemView.findViewById(R.id.to_subject_tv);
            allSubjectContainer = itemView.findViewById(R.id.all_subject_container);
            subjectParent = itemView.findViewById(R.id.subject_parent);
            allSubjectTv = itemView.findViewById(R.id.all_subject_tv);
            allSubjectImg = itemView.findViewById(R.id.all_subject_img);

        }

    }
}
