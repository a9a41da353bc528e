package com.quanevan.tyty.inst.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.app.eIndustryType;
import com.quanevan.service.user.model.SCampus;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import lb.BookUtils;
import lb.ButtonContainer;
import subview.ListItem;

/**
 * One page of the campus picker: the user's campuses of one industry type (education or
 * enterprise training) listed on the left, the subjects of the chosen campus on the right. The
 * campus given by its institution id is chosen first, else the first one. Choosing a campus shows
 * it in the picker's title and the search button when it has many subjects; tapping a subject
 * switches to it.
 */
public class HomeworkCustomHelper extends ListItem {

    private final SwitchCampusActivity host;
    private final List<SCampus> campuses = new ArrayList<>();
    private final List<SSubject> subjects = new ArrayList<>();
    private SCampus campus;
    private BaseQuickAdapter<SCampus, BaseViewHolder> campusAdapter;
    private BaseQuickAdapter<SSubject, BaseViewHolder> subjectAdapter;
    private RecyclerView subjectList;

    public HomeworkCustomHelper(SwitchCampusActivity host, eIndustryType industryType) {
        this(host, industryType, null);
    }

    public HomeworkCustomHelper(SwitchCampusActivity host, eIndustryType industryType, String campusId) {
        super(host);
        this.host = host;
        List<SCampus> list = industryType == eIndustryType.EnterpriseTraining
                ? AppConfig.appSession.userInfo.getSchoolsAndCoursesQP()
                : AppConfig.appSession.userInfo.getSchoolsAndCoursesEducation();
        if (list != null) {
            campuses.addAll(list);
        }
        for (SCampus item : campuses) {
            if (campusId != null && campusId.equals(item.instId)) {
                campus = item;
            }
        }
        if (campus == null && !campuses.isEmpty()) {
            campus = campuses.get(0);
        }
        if (campus != null && campus.courses != null) {
            subjects.addAll(campus.courses);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View page = inflater.inflate(R.layout.page_switch_campus, container, false);
        RecyclerView campusList = page.findViewById(R.id.rv_campus);
        campusList.setLayoutManager(new LinearLayoutManager(activity));
        campusAdapter = new BaseQuickAdapter<SCampus, BaseViewHolder>(R.layout.item_campus_subject, campuses) {
            @Override
            protected void convert(BaseViewHolder helper, SCampus item) {
                helper.setText(R.id.campus_title_tv, item.title);
                helper.setText(R.id.subject_title_tv, activity.getString(R.string.description_campus_subject_count, item.courses != null ? item.courses.size() : 0));
                helper.itemView.setBackgroundColor(item == campus ? 0xFFFFFFFF : 0xFFF2F2F2);
            }
        };
        campusAdapter.setOnItemClickListener((a, view, position) -> chooseCampus(campuses.get(position)));
        campusList.setAdapter(campusAdapter);

        subjectList = page.findViewById(R.id.rv_subject);
        subjectList.setLayoutManager(new LinearLayoutManager(activity));
        subjectAdapter = new BaseQuickAdapter<SSubject, BaseViewHolder>(R.layout.item_campus_subject, subjects) {
            @Override
            protected void convert(BaseViewHolder helper, SSubject item) {
                helper.setText(R.id.campus_title_tv, nameOf(item));
                helper.setText(R.id.subject_title_tv, campus != null ? campus.title : "");
            }
        };
        subjectAdapter.setOnItemClickListener((a, view, position) -> host.switchToSubject(subjects.get(position)));
        subjectList.setAdapter(subjectAdapter);
        return page;
    }

    @Override
    public void onShowTab(boolean shown) {
        if (shown && campus != null) {
            host.setCampusTitle(campus);
            host.setSearchVisibility(subjects.size());
        }
    }

    private void chooseCampus(SCampus chosen) {
        campus = chosen;
        subjects.clear();
        if (chosen.courses != null) {
            subjects.addAll(chosen.courses);
        }
        campusAdapter.notifyDataSetChanged();
        subjectAdapter.notifyDataSetChanged();
        onShowTab(true);
    }

    private static String nameOf(SSubject subject) {
        return subject.courseName != null ? subject.courseName : subject.title;
    }

    /** The shown campus's subjects as search entries, each standing for its position in the list. */
    public List<BookUtils> getSubjects() {
        List<BookUtils> items = new ArrayList<>();
        for (int i = 0; i < subjects.size(); i++) {
            items.add(new BookUtils(nameOf(subjects.get(i)), new ButtonContainer(String.valueOf(i))));
        }
        return items;
    }

    /** Shows the subject at that position of the list, and switches to it when asked. */
    public void selectSubject(int position, boolean switchNow) {
        if (position < 0 || position >= subjects.size()) {
            return;
        }
        if (subjectList != null) {
            subjectList.scrollToPosition(position);
        }
        if (switchNow) {
            host.switchToSubject(subjects.get(position));
        }
    }
}
