package com.quanevan.tyty.inst.ui.course;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.eClassColorType;
import com.quanevan.service.social.model.course.eClassLayoutType;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.social.model.course.eScheduleCourseType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.adapter.schedule.ScheduleCourseAdapterV2;
import com.quanevan.tyty.inst.ui.course.model.ScheduleCourseParam;

import java.util.ArrayList;
import java.util.List;

import itemlist.BaseBoardFragment;
import kd.ScheduleCourseItem;
import presenter.ScheduleCourseModel;
import res.ResourceUtils2;

/**
 * One tab of the schedule screen: the form rows of its model in a list. The weekly tab ends with
 * the start date and the weekly time groups, the calendar tab with the picked dates.
 */
public class ScheduleCourseTab extends BaseBoardFragment {
    private final ScheduleToCourseV2Activity.ScheduleDelegate delegate;
    private final eScheduleCourseType type;
    private ScheduleCourseAdapterV2 adapter;

    public ScheduleCourseTab(BaseActivity activity, ScheduleToCourseV2Activity.ScheduleDelegate delegate, eScheduleCourseType type) {
        super(activity, R.layout.schedule_course_tab);
        this.delegate = delegate;
        this.type = type;
        delegate.getPresenter().addTab(this);
    }

    @Override
    protected void initViews() {
        RecyclerView list = (RecyclerView) findView(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(baseActivity));
        adapter = new ScheduleCourseAdapterV2(baseActivity, buildItems());
        list.setAdapter(adapter);
    }

    /**
     * Redraws the rows from the model.
     */
    public void refresh() {
        if (adapter != null)
            adapter.replaceCourses(buildItems());
    }

    /**
     * Redraws after the course or the target changed.
     */
    public void update() {
        refresh();
    }

    private List<ScheduleCourseItem> buildItems() {
        ScheduleCourseModel model = delegate.getPresenter().getModel(type);
        ScheduleCourseParam param = model.getParam();
        boolean editing = param.isFromEditFollowCourse();
        boolean isPublic = param.mLectureType == eLectureType.public_course;
        List<ScheduleCourseItem> items = new ArrayList<>();

        ScheduleCourseItem course = item(1, 1, model, R.string.description_schedule_course)
                .setValue(param.mCourseName).setHint(ResourceUtils2.getString(R.string.message_select_course_first))
                .setSelectable(!editing);
        if (param.mLectureType != null)
            course.setTag(param.mLectureType.getTypeName());
        if (!editing)
            course.setSubButton(ResourceUtils2.getString(R.string.button_schedule_new_course), false);
        items.add(course);

        if (!editing) {
            ScheduleCourseItem target = item(1, 3, model, R.string.description_schedule_target)
                    .setValue(targetText(param)).setSelectable(true);
            if (isPublic && param.isFromClass())
                target.setSubButton(ResourceUtils2.getString(param.mIsSchedule2AllSchool ? R.string.description_all_school : R.string.button_b_ji_ban), true);
            items.add(target);
        }
        items.add(item(1, 4, model, R.string.description_zjls).setValue(userName(model.getTeacher())).setSelectable(true));
        items.add(item(1, 5, model, R.string.description_assistteacher).setValue(userName(model.getAssistant()))
                .setSelectable(true).setDeletable(model.getAssistant() != null));
        items.add(item(1, 15, model, R.string.description_schedule_classroom).setValue(model.getClassRoomName())
                .setSelectable(true).setDeletable(!TextUtils.isEmpty(model.getClassRoomId())));
        if (param.isSmartClassroom)
            items.add(item(1, 6, model, R.string.description_schedule_lessons).setValue(model.getLessonCount()).setSelectable(true));
        // The class period is fixed for all-school and free public lectures.
        items.add(item(6, 7, model, R.string.description_schedule_class_period).setValue(model.getClassPeriod())
                .setEditable(!(param.mIsSchedule2AllSchool || param.mIsPublic && param.hasGratis)));
        if (isPublic)
            items.add(item(2, 16, model, R.string.description_schedule_charge).setEditable(true).setHasHelp(true)
                    .setOptions(ResourceUtils2.getString(R.string.title_freecourse), ResourceUtils2.getString(R.string.title_chargecourse), param.hasGratis ? 0 : 1));
        if (param.mLectureType != null && param.mLectureType != eLectureType.offline) {
            items.add(item(2, 8, model, R.string.description_schedule_resolution).setEditable(true).setHasHelp(true)
                    .setOptions(ResourceUtils2.getString(R.string.button_schedule_sd), ResourceUtils2.getString(R.string.button_schedule_hd), model.isHd() ? 1 : 0));
            items.add(item(2, 9, model, R.string.description_schedule_record).setEditable(true)
                    .setOptions(ResourceUtils2.getString(R.string.button_schedule_yes), ResourceUtils2.getString(R.string.button_schedule_no), model.isNeedRecord() ? 0 : 1));
            items.add(item(1, 10, model, R.string.description_schedule_color).setValue(colorName(model.getClassColorType())).setSelectable(true));
            items.add(item(1, 11, model, R.string.description_schedule_layout).setValue(layoutName(model.getClassLayoutType())).setSelectable(true));
        }
        items.add(item(0, 0, model, 0));

        if (type == eScheduleCourseType.Regular) {
            items.add(item(1, 17, model, R.string.description_schedule_start_date).setValue(model.getDate()).setSelectable(!editing));
            items.add(item(2, 18, model, R.string.description_schedule_skip_holidays).setEditable(true)
                    .setOptions(ResourceUtils2.getString(R.string.button_schedule_yes), ResourceUtils2.getString(R.string.button_schedule_no), model.isSkipNonWorkDays() ? 0 : 1));
            items.add(item(4, 12, model, 0));
        } else {
            items.add(item(3, 13, model, R.string.description_schedule_dates));
        }
        items.add(item(8, 0, model, 0));
        return items;
    }

    private ScheduleCourseItem item(int viewType, int itemType, ScheduleCourseModel model, int titleRes) {
        ScheduleCourseItem item = new ScheduleCourseItem(viewType, itemType, model, delegate);
        if (titleRes != 0)
            item.setTitle(ResourceUtils2.getString(titleRes));
        return item;
    }

    /**
     * The student for one-to-one lectures, the whole school or the chosen groups for public ones,
     * otherwise the class.
     */
    private static String targetText(ScheduleCourseParam param) {
        if (param.mLectureType == eLectureType.one_to_one_live)
            return userName(param.userInfo);
        if (param.mLectureType == eLectureType.public_course) {
            if (param.mIsSchedule2AllSchool)
                return ResourceUtils2.getString(R.string.description_all_school);
            if (param.mGroupInfoLists != null && !param.mGroupInfoLists.isEmpty()) {
                List<String> names = new ArrayList<>();
                for (SGroupInfo group : param.mGroupInfoLists)
                    names.add(group.getTitle());
                return TextUtils.join(",", names);
            }
        }
        return param.groupInfo == null ? null : param.groupInfo.getTitle();
    }

    private static String userName(SUser user) {
        return user == null ? null : user.getShowName();
    }

    private static String colorName(eClassColorType colorType) {
        if (colorType == null)
            return null;
        return ResourceUtils2.getString(colorType == eClassColorType.cartoon ? R.string.description_schedule_color_cartoon : R.string.description_schedule_color_standard);
    }

    private static String layoutName(eClassLayoutType layoutType) {
        if (layoutType == null)
            return null;
        switch (layoutType) {
            case around:
                return ResourceUtils2.getString(R.string.description_schedule_layout_around);
            case list:
                return ResourceUtils2.getString(R.string.description_schedule_layout_list);
            case top:
                return ResourceUtils2.getString(R.string.description_schedule_layout_top);
            case video:
                return ResourceUtils2.getString(R.string.description_schedule_layout_video);
            default:
                return ResourceUtils2.getString(R.string.description_schedule_layout_speaker);
        }
    }
}
