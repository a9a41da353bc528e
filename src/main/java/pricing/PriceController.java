package pricing;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.CoursePrice;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.tyty.inst.ui.course.courselist.model.ChargeListParam;

import java.util.List;

/**
 * What the charge-mode screen edits the prices of, and where confirmed prices go: saved for a
 * course, or handed back to the screen that asked.
 */
public interface PriceController {

    /** The course whose prices are edited; null when the prices belong to no course yet. */
    SCourseArgu getCourse();

    ChargeListParam getChargeList();

    void confirmPrices(List<CoursePrice> prices, BaseActivity baseActivity);
}
