package coursecard;

import com.quanevan.service.order.model.ePeriodType;
import com.quanevan.service.social.model.course.CoursePrice;

/**
 * One course price row of the charge list: the price, its period type, and its place in its
 * period group (position among count rows), which picks the row's border.
 */
public class ChargeItem {
    public ePeriodType periodType;
    public CoursePrice price;
    /** The period group's number in the list: 1 per lecture, 2 monthly, 3 daily. */
    public int group;
    public int position;
    public int count;

    public ChargeItem(ePeriodType periodType, CoursePrice price, int group) {
        this.periodType = periodType;
        this.price = price;
        this.group = group;
    }

    public void setIndex(int index) {
        this.position = index;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
