package schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLiveLectureType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.courseDetail.CourseDetailV3Activity;
import com.quanevan.tyty.inst.ui.course.timetable.adapter.SchoolScheduleTableAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import event.EventRegistration;

/**
 * The school's timetable of one day: the day's lectures of every teacher and class, a day before
 * or after at a tap. Each lecture, and its action button, opens the lecture's detail, where it is
 * entered, previewed, remarked or replayed. fromType is the caller's mark, kept as it was given.
 * A lecture deleted or rescheduled there (the detail's message 158) reloads the day.
 */
public class SchedulePresenter implements SchoolScheduleTableAdapter.LectureActionListener {
    private final BaseActivity activity;
    private final int fromType;
    private final List<SLecture> lectures = new ArrayList<>();
    private final Calendar day = Calendar.getInstance(AppContext.instance.timeZone);
    private SchoolScheduleTableAdapter adapter;
    private TextView dateText;
    private TextView emptyText;
    private EventRegistration scheduleChanged;

    public SchedulePresenter(BaseActivity activity, int fromType) {
        this.activity = activity;
        this.fromType = fromType;
        day.setTimeInMillis(AppContext.session.clock.now());
    }

    public void attach(ViewGroup container) {
        View root = LayoutInflater.from(activity).inflate(R.layout.layout_school_schedule_table, container, false);
        container.addView(root);
        dateText = root.findViewById(R.id.tv_schedule_date);
        emptyText = root.findViewById(R.id.tv_schedule_empty);
        RecyclerView list = root.findViewById(R.id.rv_schedule);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SchoolScheduleTableAdapter(activity, lectures, this);
        list.setAdapter(adapter);
        root.findViewById(R.id.btn_schedule_prev).setOnClickListener(v -> moveDay(-1));
        root.findViewById(R.id.btn_schedule_next).setOnClickListener(v -> moveDay(1));
        scheduleChanged = AppContext.instance.eventCenter.register(158, (event, data) -> load());
        load();
    }

    private void moveDay(int days) {
        day.add(Calendar.DAY_OF_MONTH, days);
        load();
    }

    private void load() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(AppContext.instance.timeZone);
        String date = format.format(day.getTime());
        dateText.setText(date);
        ServiceApi.courseService.getLectures(eArrangeCourseSourseType.all, null, eLiveLectureType.all, null, date, date, (response, e) -> {
            if (!date.equals(dateText.getText().toString())) {
                return;
            }
            adapter.cancelTimers();
            lectures.clear();
            if (response != null && response.isSucess() && response.lectures != null) {
                lectures.addAll(response.lectures);
            }
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(lectures.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    public void destroy() {
        if (scheduleChanged != null) {
            scheduleChanged.unregister();
        }
        if (adapter != null) {
            adapter.cancelTimers();
        }
    }

    private void openDetail(SLecture lecture) {
        CourseDetailV3Activity.Companion.start(activity, lecture.id);
    }

    @Override
    public void onLectureSelected(SLecture lecture) {
        openDetail(lecture);
    }

    @Override
    public void onLectureReplay(SLecture lecture) {
        openDetail(lecture);
    }

    @Override
    public void onLectureDetail(SLecture lecture) {
        openDetail(lecture);
    }

    @Override
    public void onPlayClick(SLecture lecture, View view) {
        openDetail(lecture);
    }

    @Override
    public void onLectureEnter(SLecture lecture) {
        openDetail(lecture);
    }

    @Override
    public void onLectureCancel(SLecture lecture) {
        openDetail(lecture);
    }

    @Override
    public void onLectureButtonClick(SLecture lecture, View view) {
        openDetail(lecture);
    }
}
