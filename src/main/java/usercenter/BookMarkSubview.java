package usercenter;

import android.app.Activity;
import android.view.View;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.SimpleLessonResponse;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;

/**
 * The reading bookmarks page of the user centre: the lessons the user left a bookmark in, by title.
 * An editable page takes a delete button and a clear button: delete switches the delete mode on and
 * off, and in it a tapped bookmark is removed and clear (shown only then) removes them all.
 */
public class BookMarkSubview extends TextListPage {
    private static final int PAGE_SIZE = 50;

    private final boolean editable;
    private final List<SSimpleLesson> lessons = new ArrayList<>();
    private boolean deleting;
    private View clearButton;

    public BookMarkSubview(Activity activity) {
        this(activity, false);
    }

    public BookMarkSubview(Activity activity, boolean editable) {
        super(activity);
        this.editable = editable;
    }

    /** An editable page whose one title button (the clear icon) removes all the bookmarks. */
    public BookMarkSubview(Activity activity, View clearButton, boolean editable) {
        this(activity, editable);
        this.clearButton = clearButton;
        clearButton.setOnClickListener(v -> {
            if (editable) {
                delete(null);
            }
        });
    }

    /** Opened from My Features (a screen without the left list) it lists the same. */
    public void setFromMyFeatures() {
    }

    /** The delete button switches the delete mode; the clear button, shown in it, removes all. */
    public void setButtons(View deleteButton, View clearButton) {
        this.clearButton = clearButton;
        deleteButton.setOnClickListener(v -> {
            deleting = editable && !deleting;
            clearButton.setVisibility(deleting ? View.VISIBLE : View.GONE);
        });
        clearButton.setOnClickListener(v -> delete(null));
    }

    @Override
    protected void onRowClick(int position) {
        if (deleting && position < lessons.size()) {
            delete(lessons.get(position).lessonId);
        }
    }

    private void delete(String lessonId) {
        ServiceApi.mediaService.deleteBookMarks(lessonId, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e)) {
                reload();
            }
        });
    }

    @Override
    protected void load() {
        ServiceApi.mediaService.getBookMarks(0, PAGE_SIZE, this::onLoaded);
    }

    private void onLoaded(SimpleLessonResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        lessons.clear();
        List<String> rows = new ArrayList<>();
        if (response.simpleLessons != null) {
            for (SSimpleLesson lesson : response.simpleLessons) {
                lessons.add(lesson);
                rows.add(lesson.title);
            }
        }
        showRows(rows);
        if (lessons.isEmpty() && clearButton != null) {
            deleting = false;
            clearButton.setVisibility(View.GONE);
        }
    }
}
