package hk;


import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.common.app.eIndustryType;
import com.quanevan.service.user.model.SCampus;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.qpinst.activity.SwitchCampusActivityPort;

import java.util.ArrayList;
import java.util.List;

import itemlist.BaseBoardFragment;

/**
 * One page of the portrait campus picker: the subjects of the user's campuses of one industry
 * type (education or enterprise training), a row each under its campus name. Tapping a row
 * switches to that subject.
 */
public class CampusPage extends BaseBoardFragment<BaseView, BasePresenter<BaseView>> {
    private final SwitchCampusActivityPort host;
    private final eIndustryType industryType;

    /** The tab is the page's own tab when the picker shows both industry types, else null. */
    public CampusPage(SwitchCampusActivityPort host, eIndustryType industryType, TabLayout.Tab tab) {
        super(host, R.layout.page_campus_list);
        this.host = host;
        this.industryType = industryType;
    }

    @Override
    protected void initViews() {
        RecyclerView list = findViewById(R.id.campus_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<SSubject, BaseViewHolder> adapter = new BaseQuickAdapter<SSubject, BaseViewHolder>(R.layout.item_campus_subject, subjects()) {
            @Override
            protected void convert(BaseViewHolder helper, SSubject subject) {
                helper.setText(R.id.campus_title_tv, subject.instName);
                helper.setText(R.id.subject_title_tv, subject.courseName != null ? subject.courseName : subject.title);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> host.switchToSubject((SSubject) a.getItem(position)));
        list.setAdapter(adapter);
    }

    private List<SSubject> subjects() {
        List<SCampus> campuses = industryType == eIndustryType.EnterpriseTraining
                ? AppConfig.account.profile.getSchoolsAndCoursesQP()
                : AppConfig.account.profile.getSchoolsAndCoursesEducation();
        List<SSubject> subjects = new ArrayList<>();
        if (campuses != null) {
            for (SCampus campus : campuses) {
                if (campus.courses == null) {
                    continue;
                }
                for (SSubject subject : campus.courses) {
                    if (subject.instName == null) {
                        subject.instName = campus.title;
                    }
                    subjects.add(subject);
                }
            }
        }
        return subjects;
    }
}
