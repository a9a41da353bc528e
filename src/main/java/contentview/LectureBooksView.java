package contentview;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.course.SLectureBook;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import resource.ResourceUtils2;
import selection.ShareSelectListener;

/**
 * The books of one lecture, in the lecture's order, to pick from. The lecture's whole list comes
 * in one page.
 */
public class LectureBooksView extends MenuGridView<Paper> {

    private final String lectureId;

    public LectureBooksView(BaseActivity activity, String lectureId, ShareSelectListener shareListener) {
        super(activity, shareListener, ResourceUtils2.getString(R.string.title_show_lecturebooks_skjc));
        this.lectureId = lectureId;
    }

    /** As the picker dialog builds it; the dialog's animation flag changes nothing in the list. */
    public LectureBooksView(BaseActivity activity, String lectureId, boolean animateEnabled, ShareSelectListener shareListener) {
        this(activity, lectureId, shareListener);
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        if (start > 0) {
            callback.onLoaded(new ArrayList<>(), null);
            return;
        }
        ServiceApi.courseService.getLectureBooks(lectureId, (response, e) -> {
            List<Paper> books = null;
            if (response != null && response.lectureBookArr != null) {
                books = new ArrayList<>();
                for (SLectureBook book : response.lectureBookArr) {
                    books.add(book.papers);
                }
            }
            deliver(callback, response, e, books);
        });
    }
}
