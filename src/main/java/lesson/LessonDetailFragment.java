package lesson;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.SLectureArgu;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.timetable.adapter.LectureDetailAdapterV2;

import java.util.ArrayList;
import java.util.List;

import lecture.LectureDetailItem;
import lecture.LectureDetailListener;
import resources.ResourceUtils2;
import subview.ListItem;

/**
 * The lesson detail page: the lectures of lectureIdList from defPosition on (each loaded by id),
 * or the given lecture when there is no id list, each as a title row and a description row. The
 * rows are editable when canEdit; save() sends the changed lectures.
 */
public class LessonDetailFragment extends ListItem implements LectureDetailListener {

    private static final int TYPE_TITLE = 100;
    private static final int TYPE_DESCRIPTION = 102;

    private final BaseActivity activity2;
    private final int defPosition;
    private final List<String> lectureIdList;
    private final boolean canEdit;
    private final SCourseArgu courseArgu;

    private final List<SLecture> lectures = new ArrayList<>();
    private final List<LectureDetailItem> items = new ArrayList<>();
    private LectureDetailAdapterV2 adapter;
    private boolean released;

    public LessonDetailFragment(BaseActivity activity, int defPosition, List<String> lectureIdList, SLecture lecture, boolean canEdit, SCourseArgu courseArgu) {
        super(activity);
        this.activity2 = activity;
        this.defPosition = defPosition;
        this.lectureIdList = lectureIdList;
        this.canEdit = canEdit;
        this.courseArgu = courseArgu;
        if (lectureIdList == null || lectureIdList.isEmpty()) {
            if (lecture != null) {
                addLecture(lecture);
            }
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        RecyclerView recyclerView = new RecyclerView(activity2);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity2));
        adapter = new LectureDetailAdapterV2(activity2, this, items);
        recyclerView.setAdapter(adapter);
        if (lectureIdList != null && !lectureIdList.isEmpty()) {
            loadLecture(Math.max(defPosition, 0));
        }
        return recyclerView;
    }

    /** Loads the lectures one after the other so that they show in the list's order. */
    private void loadLecture(final int index) {
        if (released || index >= lectureIdList.size()) {
            return;
        }
        ServiceApi.courseService.getLecture(lectureIdList.get(index), (response, e) -> {
            if (released) {
                return;
            }
            if (ResponseChecker.check(activity2, response, e, ResourceUtils2.getString(R.string.message_tst_get_course_lesson_detail))) {
                addLecture(response.lecture);
                adapter.setLectures(items);
            }
            loadLecture(index + 1);
        });
    }

    private void addLecture(SLecture lecture) {
        lectures.add(lecture);
        String title = TextUtils.isEmpty(lecture.title) && courseArgu != null ? courseArgu.title : lecture.title;
        items.add(row(1, TYPE_TITLE, R.string.lesson_detail_row_title, title));
        items.add(row(3, TYPE_DESCRIPTION, R.string.lesson_detail_row_description, lecture.description));
    }

    private LectureDetailItem row(int viewType, int type, int titleRes, String value) {
        LectureDetailItem item = new LectureDetailItem(viewType, type);
        item.setTitle(ResourceUtils2.getString(titleRes));
        item.setHint(ResourceUtils2.getString(titleRes));
        item.setValue(value);
        item.setEditable(canEdit);
        return item;
    }

    /**
     * Sends each lecture whose title or description was changed; the screen closes with RESULT_OK
     * once all of them are saved.
     */
    public void save() {
        if (!canEdit) {
            return;
        }
        List<SLectureArgu> changed = new ArrayList<>();
        for (int i = 0; i < lectures.size(); i++) {
            SLecture lecture = lectures.get(i);
            String title = items.get(i * 2).getValue();
            String description = items.get(i * 2 + 1).getValue();
            String shownTitle = TextUtils.isEmpty(lecture.title) && courseArgu != null ? courseArgu.title : lecture.title;
            if (!TextUtils.equals(title, shownTitle) || !TextUtils.equals(description, lecture.description)) {
                SLectureArgu argu = new SLectureArgu();
                argu.id = lecture.id;
                argu.title = TextUtils.equals(title, shownTitle) ? lecture.title : title;
                argu.description = description;
                argu.needRecord = lecture.needRecord;
                changed.add(argu);
            }
        }
        if (changed.isEmpty()) {
            activity2.setResult(Activity.RESULT_OK);
            activity2.finish();
            return;
        }
        activity2.showProgress();
        saveNext(changed, 0);
    }

    private void saveNext(final List<SLectureArgu> changed, final int index) {
        if (released) {
            return;
        }
        if (index >= changed.size()) {
            activity2.dismissLoading();
            activity2.setResult(Activity.RESULT_OK);
            activity2.finish();
            return;
        }
        ServiceApi.courseService.updateLecture(changed.get(index), (response, e) -> {
            if (released) {
                return;
            }
            if (ResponseChecker.check(activity2, response, e, ResourceUtils2.getString(R.string.message_tst_save_failed), index == changed.size() - 1)) {
                saveNext(changed, index + 1);
            } else {
                activity2.dismissLoading();
            }
        });
    }

    /** Closes the keyboard left open by an edited row. */
    public void onBack() {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity2.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /** Late replies of loads and saves are dropped after this. */
    @Override
    public void release() {
        released = true;
        super.release();
    }

    // The rows here are typed into, none is selectable, two-option, helped or deletable.
    @Override
    public void onSelect(View view, int type) {
    }

    @Override
    public void onCheckChanged(int type, boolean checked) {
    }

    @Override
    public void onHelpClick(int type) {
    }

    @Override
    public void onDelete(int type) {
    }
}
