package views;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.social.model.course.SLecture;

import java.util.List;

/**
 * The screen of today's schedule: the day's lectures, a blank header entry first, and how many
 * lectures the day has.
 */
public interface TodayView extends BaseView {

    void showLectures(List<SLecture> lectures, int courseCount);
}
