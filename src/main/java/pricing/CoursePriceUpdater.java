package pricing;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.CoursePrice;
import com.quanevan.service.social.model.course.SCourseArgu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import upload.FinishCallback;

/**
 * Saves a course's edited prices: prices with an id are updated, new ones inserted, and the
 * course's prices missing from the edited list deleted.
 */
public class CoursePriceUpdater {

    public static void update(SCourseArgu course, List<CoursePrice> prices, FinishCallback callback) {
        SCourseArgu argu = new SCourseArgu();
        argu.id = course.id;
        argu.setFixPriced(course.isFixPriced());
        argu.insertCoursePrices = new ArrayList<>();
        argu.updateCoursePrices = new ArrayList<>();
        argu.deleteCoursePrices = new ArrayList<>();
        Set<String> kept = new HashSet<>();
        if (prices != null) {
            for (CoursePrice price : prices) {
                if (price.getId() == null) {
                    argu.insertCoursePrices.add(price);
                } else {
                    argu.updateCoursePrices.add(price);
                    kept.add(price.getId());
                }
            }
        }
        if (course.coursePrices != null) {
            for (CoursePrice old : course.coursePrices) {
                if (old.getId() != null && !kept.contains(old.getId())) {
                    argu.deleteCoursePrices.add(new SCourseArgu.CoursePricesId(old.getId()));
                }
            }
        }
        ServiceApi.courseService.updateCourse(argu, (response, e) -> callback.onFinish(ResponseChecker2.check(response, e, null)));
    }
}
