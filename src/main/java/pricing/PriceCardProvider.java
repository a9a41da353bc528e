package pricing;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.CourseCardPriceBean;
import com.quanevan.service.social.model.course.CourseTimeCard;

import java.util.List;

/**
 * The course card whose prices the card-price screen edits, its prices, and where saved prices go.
 */
public interface PriceCardProvider {

    CourseTimeCard getCard();

    List<CourseCardPriceBean> getPriceList();

    void savePrices(List<CourseCardPriceBean> prices, BaseActivity context);
}
