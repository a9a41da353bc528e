package saver;

import android.text.TextUtils;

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
 * Saves an edited course with the changes to its prices.
 */
public class CourseSaver {

    /**
     * Prices without an id are added and the others updated; the course's earlier prices that are
     * no longer listed, or are marked deleted, are removed. The callback gets whether the save
     * passed.
     */
    public static void save(SCourseArgu course, List<CoursePrice> prices, FinishCallback callback) {
        List<CoursePrice> inserts = new ArrayList<>();
        List<CoursePrice> updates = new ArrayList<>();
        List<SCourseArgu.CoursePricesId> deletes = new ArrayList<>();
        Set<String> kept = new HashSet<>();
        if (prices != null) {
            for (CoursePrice price : prices) {
                if (TextUtils.isEmpty(price.getId())) {
                    inserts.add(price);
                } else if (!price.isDeleted()) {
                    updates.add(price);
                    kept.add(price.getId());
                }
            }
        }
        if (course.coursePrices != null) {
            for (CoursePrice old : course.coursePrices) {
                if (!TextUtils.isEmpty(old.getId()) && !kept.contains(old.getId()))
                    deletes.add(new SCourseArgu.CoursePricesId(old.getId()));
            }
        }
        course.insertCoursePrices = inserts;
        course.updateCoursePrices = updates;
        course.deleteCoursePrices = deletes;
        ServiceApi.courseService.updateCourse(course, (response, e) -> callback.onFinish(ResponseChecker2.check(response, e, "")));
    }
}
