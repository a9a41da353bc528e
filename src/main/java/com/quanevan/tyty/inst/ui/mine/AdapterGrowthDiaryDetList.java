/*
 * Feeds a RecyclerView from a list of lecture remark contents, one row per entry. Each row is
 * inflated from item_growth_diary_det. ViewHolderGrowthDiaryDet.bind then receives the entry
 * together with the activity and the one title shared by all rows.
 */
package com.quanevan.tyty.inst.ui.mine;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.LectureRemarkContent;
import com.quanevan.tyty.inst.R;

import java.util.List;

public class AdapterGrowthDiaryDetList extends RecyclerView.Adapter<ViewHolderGrowthDiaryDet> {

    private BaseActivity activity;
    private List<LectureRemarkContent> lectures;
    private String title;

    public AdapterGrowthDiaryDetList(BaseActivity activity, List<LectureRemarkContent> lectures, String title){
        this.activity = activity;
        this.lectures = lectures;
        this.title = title;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked to read from it.
        return lectures == null ? 0 : lectures.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderGrowthDiaryDet holder, int position) {
        holder.bind(lectures.get(position), activity, title);
    }

    @NonNull
    @Override
    public ViewHolderGrowthDiaryDet onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the item's root in the XML are
        // not applied.
        return new ViewHolderGrowthDiaryDet(LayoutInflater.from(activity).inflate(R.layout.item_growth_diary_det, null));
    }
}
