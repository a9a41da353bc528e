package com.quanevan.tyty.inst.ui.warn;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SIntendTracers;
import com.quanevan.service.social.model.SWarningFilter;
import com.quanevan.service.social.model.course.CourseTimeCard;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;

/**
 * The warning list's filter popup: the course (or, on the course-card tab, the course card), the
 * teacher, the class and the follow-up person to narrow the list to, each "All" at first. Apply
 * hands a copy of the choices to the tab's listener; reset clears them and applies.
 */
public class BoardPageManager {

    /** Takes the choices of the popup. */
    public interface GestureListener {
        void onFilter(SWarningFilter filter);
    }

    private final Activity activity;
    private final boolean isCourse;
    private final GestureListener listener;
    private final PopupWindow popup;
    private final View content;
    private final SWarningFilter chosen = new SWarningFilter();
    private final List<String[]> contents = new ArrayList<>(), teachers = new ArrayList<>(), classes = new ArrayList<>(),
            tracers = new ArrayList<>();

    public BoardPageManager(Activity activity, View anchor, int mode, boolean isCourse, GestureListener listener) {
        this.activity = activity;
        this.isCourse = isCourse;
        this.listener = listener;
        content = LayoutInflater.from(activity).inflate(R.layout.popup_warning_filter, null);
        ((TextView) content.findViewById(R.id.warning_filter_content_label)).setText(isCourse
                ? R.string.description_warning_filter_course : R.string.description_warning_filter_card);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        content.findViewById(R.id.warning_filter_reset).setOnClickListener(v -> {
            chosen.resetFilter();
            apply();
        });
        content.findViewById(R.id.warning_filter_apply).setOnClickListener(v -> {
            String[] picked = pick(R.id.warning_filter_content, contents);
            if (isCourse) {
                chosen.courseId = picked[0];
                chosen.courseName = picked[1];
            } else {
                chosen.courseCardId = picked[0];
                chosen.courseCardName = picked[1];
            }
            picked = pick(R.id.warning_filter_teacher, teachers);
            chosen.teacherId = picked[0];
            chosen.teacherName = picked[1];
            picked = pick(R.id.warning_filter_class, classes);
            chosen.classId = picked[0];
            chosen.className = picked[1];
            picked = pick(R.id.warning_filter_tracer, tracers);
            chosen.tracerId = picked[0];
            chosen.tracerName = picked[1];
            apply();
        });
    }

    /** The choices offered, and the tab's filter as it stands (its choices are shown picked). */
    public void setData(List<SCourseArgu> courses, List<CourseTimeCard> cards, List<SUser> users, List<SGroupInfo> groups,
                        List<SIntendTracers.SIntendTracer> intendTracers, SWarningFilter filter) {
        filter.copyData2TempFilter(chosen);
        if (isCourse) {
            for (SCourseArgu course : courses) contents.add(new String[]{course.id, course.title});
        } else {
            for (CourseTimeCard card : cards) contents.add(new String[]{card.getCourseCardId(), card.getTitle()});
        }
        for (SUser user : users) teachers.add(new String[]{user.userId, user.nickname != null ? user.nickname : user.username});
        for (SGroupInfo group : groups) classes.add(new String[]{group.id, group.title});
        for (SIntendTracers.SIntendTracer tracer : intendTracers) tracers.add(new String[]{tracer.tracerId, tracer.tracerName});
        fill(R.id.warning_filter_content, contents, isCourse ? chosen.courseId : chosen.courseCardId);
        fill(R.id.warning_filter_teacher, teachers, chosen.teacherId);
        fill(R.id.warning_filter_class, classes, chosen.classId);
        fill(R.id.warning_filter_tracer, tracers, chosen.tracerId);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popup.showAtLocation(parent, gravity, x, y);
    }

    private void fill(int spinnerId, List<String[]> items, String selectedId) {
        List<String> names = new ArrayList<>();
        names.add(ResourceUtils2.getString(R.string.description_warning_any));
        int selected = 0;
        for (int i = 0; i < items.size(); i++) {
            names.add(items.get(i)[1]);
            if (selectedId != null && selectedId.equals(items.get(i)[0])) selected = i + 1;
        }
        Spinner spinner = content.findViewById(spinnerId);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, names));
        spinner.setSelection(selected);
    }

    /** The id and name picked in the spinner; nulls for "All". */
    private String[] pick(int spinnerId, List<String[]> items) {
        int position = ((Spinner) content.findViewById(spinnerId)).getSelectedItemPosition();
        return position > 0 ? items.get(position - 1) : new String[]{null, null};
    }

    private void apply() {
        popup.dismiss();
        listener.onFilter(chosen);
    }
}
