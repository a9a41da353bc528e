package com.quanevan.tyty.inst.ui.course.bookclass;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.bookclass.ReservationBeanBase;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.bookclass.adapter.BCStudentListAdapter;

import java.util.List;

import y9.DateFormatUtils;

import resource.ResourceUtils2;

/**
 * The teachers a student can book, with their bookable times; the filter narrows them to the
 * teachers a keyword names (an empty keyword lists all again). A teacher opens the times to book.
 */
public class StudentListAdapter extends ReservationListPresenter {

    private final BaseActivity activity2;

    public StudentListAdapter(BaseActivity activity) {
        super(activity);
        this.activity2 = activity;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<ReservationBeanBase> reservations) {
        return new BCStudentListAdapter(activity2, reservations, this::onSelect);
    }

    /** The student books the teacher's times of a day, starting with today's. */
    @Override
    public void onSelect(ReservationBeanBase entity) {
        if (entity.getTeacher() != null) {
            BCDetailActivity.launch(activity2, entity.getTeacher().getID(), DateFormatUtils.format("yyyy-MM-dd", System.currentTimeMillis()));
        }
    }

    public void showFilterDialog() {
        new InputDialog(activity2, ResourceUtils2.getString(R.string.button_shai_xuan), "",
                ResourceUtils2.getString(R.string.description_qsryhmhsjhjxss), this::onFilter).show();
    }

    private void onFilter(String key) {
        if (TextUtils.isEmpty(key)) {
            clearSearch();
        } else {
            search(key);
        }
    }
}
