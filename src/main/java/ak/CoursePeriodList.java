package ak;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SWarningFilter;
import com.quanevan.service.social.model.SWarningInfo;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

/** The warning list's course tab: the students with few periods or days left in their courses. */
public class CoursePeriodList extends WarningList {

    /** Whether a search narrows the list (the screen reads it under this name). */
    public boolean searchActive;

    public CoursePeriodList(BaseActivity activity, String periodWarnValue, String dayWarnValue, ColorFiltButton lockBtn,
                            ColorFiltButton filterBtn, ColorFiltButton batchCancelBtn, View batchBtn) {
        super(activity, "Courses", String.format(ResourceUtils2.getString(R.string.description_course_warning_enq_2s), periodWarnValue, dayWarnValue),
                lockBtn, filterBtn, batchCancelBtn, batchBtn);
    }

    @Override
    protected String rowText(SWarningInfo info) {
        return String.format(ResourceUtils2.getString(R.string.description_course_warning_row_enq_4s), info.getShowName(), info.courseTitle,
                info.availableClassPeriod, info.remainDays);
    }

    @Override
    public void search(String keyword) {
        searchActive = true;
        super.search(keyword);
    }

    @Override
    public void clearSearch() {
        searchActive = false;
        super.clearSearch();
    }

    public void toggleCourseBatchMode() {
        toggleBatchMode();
    }

    public void applyCourseFilter(SWarningFilter chosen) {
        applyFilter(chosen);
    }

    public SWarningFilter getCourseFilter() {
        return filter;
    }
}
