package ak;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SWarningFilter;
import com.quanevan.service.social.model.SWarningInfo;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

/** The warning list's course-card tab: the students with few periods left on their course cards. */
public class CardPeriodList extends WarningList {

    public CardPeriodList(BaseActivity activity, String periodWarnValue, ColorFiltButton lockBtn, ColorFiltButton filterBtn,
                          ColorFiltButton batchCancelBtn, View batchBtn) {
        super(activity, "CourseCards", String.format(ResourceUtils2.getString(R.string.description_card_warning_enq_s), periodWarnValue),
                lockBtn, filterBtn, batchCancelBtn, batchBtn);
    }

    @Override
    protected String rowText(SWarningInfo info) {
        return String.format(ResourceUtils2.getString(R.string.description_card_warning_row_enq_3s), info.getShowName(), info.courseTitle,
                info.availableClassPeriod);
    }

    public void toggleCardBatchMode() {
        toggleBatchMode();
    }

    public void applyCardFilter(SWarningFilter chosen) {
        applyFilter(chosen);
    }

    public SWarningFilter getCardFilter() {
        return filter;
    }
}
