package com.quanevan.tyty.inst.ui.manage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.ConsumePeriodResponse;
import com.quanevan.service.social.model.course.SConsumePeriod;
import com.quanevan.service.social.model.course.SPeriodSearchParam;
import com.quanevan.service.social.model.course.eExceedPeriodStatus;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import a5.ToastUtils;
import resources.ResourceUtils2;
import subview.ListItem;

/**
 * A student's lesson records of one roll-call state (done or not started), as the search's
 * filters narrow them: a row each with the course, class, teacher, time, status and the hours
 * taken. In the old page mode a long press on a record over the bought hours marks it handled;
 * the screen is then told to refresh its lists and reports the change when it closes.
 */
public class LessonRecordFragment extends ListItem {

    /** One page of records is listed. */
    private static final int PAGE_SIZE = 100;

    public interface Listener {
        void onRefresh();

        void onBackRequested();
    }

    private final BaseActivity baseActivity;
    private final Listener listener;
    private final boolean oldPage;
    private SPeriodSearchParam searchParam;
    private final List<SConsumePeriod> records = new ArrayList<>();
    private RecordAdapter adapter;
    private TextView emptyView;
    private boolean changed;

    public LessonRecordFragment(BaseActivity activity, String userId, eLectureStatus status, SPeriodSearchParam periodSearchParam, Listener listener, boolean oldPage) {
        super(activity);
        this.baseActivity = activity;
        this.listener = listener;
        this.oldPage = oldPage;
        searchParam = new SPeriodSearchParam(userId, status);
        if (periodSearchParam != null) {
            searchParam.setCourseDate(periodSearchParam.getCourseDate());
            searchParam.setGroupId(periodSearchParam.getGroupId());
            searchParam.setGroupName(periodSearchParam.getGroupName());
            searchParam.setTeacherId(periodSearchParam.getTeacherId());
            searchParam.setTeacherName(periodSearchParam.getTeacherName());
            searchParam.setArrangeCourseId(periodSearchParam.getArrangeCourseId());
            searchParam.setArrangeCourseName(periodSearchParam.getArrangeCourseName());
            searchParam.setLectureStatus(periodSearchParam.getLectureStatus());
            searchParam.setExceedPeriodStatus(periodSearchParam.getExceedPeriodStatus());
            searchParam.setSearchCourseSourceType(periodSearchParam.getSearchCourseSourceType());
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_lesson_record_admin, container, false);
        ListView listView = root.findViewById(R.id.lv_lesson_record);
        emptyView = root.findViewById(R.id.tv_lesson_record_empty);
        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
        if (oldPage) {
            listView.setOnItemLongClickListener((parent, v, position, id) -> onRecordLongClick(records.get(position)));
        }
        load();
        return root;
    }

    private void load() {
        ServiceApi.socialService.getPeriodRecords(searchParam, 0, PAGE_SIZE, this::onLoaded);
    }

    private void onLoaded(ConsumePeriodResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        records.clear();
        if (response.consumePeriods != null) {
            records.addAll(response.consumePeriods);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private boolean onRecordLongClick(SConsumePeriod record) {
        if (!eExceedPeriodStatus.unHandle.equals(record.getExceedPeriodStatus())) {
            return false;
        }
        ServiceApi.socialService.handleExceedPeriod(searchParam.getUserId(), record.getLectureId(), (response, e) -> {
            if (ResponseChecker2.check(activity, response, e)) {
                changed = true;
                listener.onRefresh();
            }
        });
        return true;
    }

    /** Loads the list again with the filters it has. */
    public void refresh() {
        if (adapter != null) {
            load();
        }
    }

    /** Loads the list again with the filters the popup chose. */
    public void reload(SPeriodSearchParam param) {
        searchParam = param;
        refresh();
    }

    public SPeriodSearchParam getSearchParam() {
        return searchParam;
    }

    /** Whether a record was marked handled on this list. */
    public boolean isChanged() {
        return changed;
    }

    public void showLongPressTip() {
        ToastUtils.show(baseActivity, ResourceUtils2.getString(R.string.description_lesson_record_long_press_tip));
    }

    private class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public SConsumePeriod getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lesson_record_admin, parent, false);
            }
            SConsumePeriod record = getItem(position);
            ((TextView) row.findViewById(R.id.tv_record_course)).setText(record.getCourseTitle());
            ((TextView) row.findViewById(R.id.tv_record_class)).setText(ResourceUtils2.getString(R.string.description_class_sub) + record.getGroupName());
            ((TextView) row.findViewById(R.id.tv_record_teacher)).setText(ResourceUtils2.formatString(R.string.description_lesson_record_teacher, record.getTeacherName()));
            ((TextView) row.findViewById(R.id.tv_record_time)).setText(ResourceUtils2.formatString(R.string.description_lesson_record_time,
                    record.getStartDate(), record.getStartTime(), record.getEndTime()));
            String status = record.getLectureStatus() == null ? "" : record.getLectureStatusName();
            ((TextView) row.findViewById(R.id.tv_record_status)).setText(ResourceUtils2.formatString(R.string.description_lesson_record_status,
                    status, record.getConsumePeriod()));
            TextView exceedView = row.findViewById(R.id.tv_record_exceed);
            eExceedPeriodStatus exceed = record.getExceedPeriodStatus();
            if (eExceedPeriodStatus.unHandle.equals(exceed)) {
                exceedView.setVisibility(View.VISIBLE);
                exceedView.setText(ResourceUtils2.formatString(R.string.description_lesson_record_exceed, record.getExceedPeriod()));
            } else if (eExceedPeriodStatus.handle.equals(exceed)) {
                exceedView.setVisibility(View.VISIBLE);
                exceedView.setText(ResourceUtils2.getString(R.string.description_lesson_record_exceed_handled));
            } else {
                exceedView.setVisibility(View.GONE);
            }
            return row;
        }
    }
}
