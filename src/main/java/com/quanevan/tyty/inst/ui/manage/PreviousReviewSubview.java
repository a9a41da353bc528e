package com.quanevan.tyty.inst.ui.manage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.SPeriodSearchParam;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.tyty.inst.R;

/**
 * The previous review page of the user centre: the user's lesson records of one state, as the
 * lesson record screens list them. A page set disabled lists them with its rows taking no taps.
 */
public class PreviousReviewSubview extends LessonRecordFragment {
    private boolean enabled = true;

    public PreviousReviewSubview(BaseActivity activity, String userId, eLectureStatus status, SPeriodSearchParam periodSearchParam, Listener listener, boolean oldPage) {
        super(activity, userId, status, periodSearchParam, listener, oldPage);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (view != null) {
            view.findViewById(R.id.lv_lesson_record).setEnabled(enabled);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = super.onCreateView(inflater, container);
        root.findViewById(R.id.lv_lesson_record).setEnabled(enabled);
        return root;
    }
}
