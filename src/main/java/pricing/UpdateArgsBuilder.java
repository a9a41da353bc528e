package pricing;

import com.quanevan.service.social.model.UpdateInstCourseCardArgu;
import com.quanevan.service.social.model.course.BindCourseBean;
import com.quanevan.service.social.model.course.CourseCardPriceBean;
import com.quanevan.service.social.model.course.CourseTimeCard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The request that saves an edited course card: the card's own fields, its prices split into
 * inserted (no id yet), updated and deleted ones, and its courses into newly bound and unbound.
 */
public class UpdateArgsBuilder {

    public static UpdateInstCourseCardArgu build(CourseTimeCard card, List<CourseCardPriceBean> prices, List<BindCourseBean> courses) {
        UpdateInstCourseCardArgu argu = new UpdateInstCourseCardArgu();
        argu.setCourseCardId(card.getCourseCardId());
        argu.setEnable(Boolean.TRUE.equals(card.getEnable()));
        argu.setTitle(card.getTitle());
        argu.setRemark(card.getRemark());
        argu.setUserRange(card.getUserRange());
        argu.setFixPriced(Boolean.TRUE.equals(card.getFixPriced()));

        List<CourseCardPriceBean> inserted = new ArrayList<>();
        List<CourseCardPriceBean> updated = new ArrayList<>();
        Set<String> keptPrices = new HashSet<>();
        if (prices != null) {
            for (CourseCardPriceBean price : prices) {
                if (price.getId() == null) {
                    inserted.add(price);
                } else {
                    updated.add(price);
                    keptPrices.add(price.getId());
                }
            }
        }
        List<CourseTimeCard.CoursePricesId> deleted = new ArrayList<>();
        if (card.getPrices() != null) {
            for (CourseCardPriceBean old : card.getPrices()) {
                if (old.getId() != null && !keptPrices.contains(old.getId())) {
                    deleted.add(new CourseTimeCard.CoursePricesId(old.getId()));
                }
            }
        }
        argu.setInsertCoursePrices(inserted);
        argu.setUpdateCoursePrices(updated);
        argu.setDeleteCoursePrices(deleted);

        Set<String> before = ids(card.getBindCourses());
        Set<String> after = ids(courses);
        List<String> bind = new ArrayList<>();
        for (String id : after) if (!before.contains(id)) bind.add(id);
        List<String> unbind = new ArrayList<>();
        for (String id : before) if (!after.contains(id)) unbind.add(id);
        argu.setBindCourseIds(bind);
        argu.setUnbindCourseIds(unbind);
        return argu;
    }

    private static Set<String> ids(List<BindCourseBean> courses) {
        Set<String> ids = new HashSet<>();
        if (courses != null) {
            for (BindCourseBean course : courses) ids.add(course.getId());
        }
        return ids;
    }
}
