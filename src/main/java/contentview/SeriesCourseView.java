package contentview;

import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.service.social.model.offlineCourse.SeriesResponse;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.media.SelectCourseLessonActivity;

import java.util.ArrayList;
import java.util.List;

import cell.PaperCell;
import selection.MediaSelectListener;
import selection.ShareSelectListener;

/**
 * The series-course tab: the institution's series as the tab's menu (or the one series given),
 * the chosen series' courses in the grid. A course opens its lesson picker with the creator of the
 * picker's listeners.
 */
public class SeriesCourseView extends MenuGridView<CourseResponse.Course> {

    private final iActivityListenerCreator creator;

    /** As the picker dialog builds it; the dialog's animation flag changes nothing in the list. */
    public SeriesCourseView(BaseActivity activity, String seriesId, String seriesTitle, boolean fromSelect, MediaSelectListener mediaListener,
                            ShareSelectListener shareListener, iActivityListenerCreator creator, boolean animateEnabled) {
        this(activity, seriesId, seriesTitle, fromSelect, mediaListener, shareListener, creator);
    }

    public SeriesCourseView(BaseActivity activity, String seriesId, String seriesTitle, boolean fromSelect, MediaSelectListener mediaListener,
                            ShareSelectListener shareListener, iActivityListenerCreator creator) {
        super(activity, shareListener, seriesTitle);
        this.creator = creator;
        if (!TextUtils.isEmpty(seriesId)) {
            List<LSCategory> one = new ArrayList<>();
            one.add(category(seriesId, seriesTitle));
            setMenu(one);
            return;
        }
        ServiceApi.courseService.getSeriesList(0, 0, (response, e) -> {
            if (response == null || e != null || response.getSeriesList() == null) {
                return;
            }
            List<LSCategory> series = new ArrayList<>();
            for (SeriesResponse.Series item : response.getSeriesList()) {
                series.add(category(item.getSeriesId(), item.getSeriesTitle()));
            }
            setMenu(series);
        });
    }

    @Override
    public void loadData(int start, int count, DataCallback<CourseResponse.Course> callback) {
        if (current == null) {
            callback.onLoaded(null, null);
            return;
        }
        ServiceApi.courseService.getSeriesCourses(current.id, start, start + count - 1,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.getCourseList()));
    }

    @Override
    protected boolean onItemClicked(CourseResponse.Course course) {
        SelectCourseLessonActivity.start(getActivity2(), course.getCourseId(), creator, (resultCode, data) -> {
        });
        return true;
    }

    @Override
    public void bindCell(int position, View cellView, CourseResponse.Course course) {
        PaperCell cell = (PaperCell) cellView.getTag();
        cell.setIcon(R.drawable.ls_book_default);
        cell.setCover(course.getSnapshotUrl());
        cell.setType(null, null, false);
        cell.titleView.setText(course.getCourseTitle());
    }
}
