package subviews;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.model.bookview.BVBook;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.BVUnit;
import com.quanevan.tyty.common.model.bookview.task.BookTask;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.qpinst.ui.newBookDetail.BookViewContentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The book's catalog: its units with their lessons under them (BookViewContentAdapter). Each
 * lesson learns its unit and lesson index here. The lesson the screen was opened on (or, without
 * one, the first lesson) has its unit open and is marked as playing.
 */
public class BookCatalogSubview extends BookDetailSubview {
    protected final BVBook book;
    protected final String mediaId;
    protected final String lessonId;
    protected final BookTask task;
    protected final BookViewContentAdapter.OnBookActionListener listener;
    private RecyclerView listView;
    private BookViewContentAdapter adapter;

    public BookCatalogSubview(BaseActivity activity, BVBook book, String mediaId, String lessonId, BookViewContentAdapter.OnBookActionListener listener) {
        this(activity, book, mediaId, lessonId, null, listener);
    }

    protected BookCatalogSubview(BaseActivity activity, BVBook book, String mediaId, String lessonId, BookTask task, BookViewContentAdapter.OnBookActionListener listener) {
        super(activity, R.layout.subview_book_catalog_port);
        this.book = book;
        this.mediaId = mediaId;
        this.lessonId = lessonId;
        this.task = task;
        this.listener = listener;
    }

    @Override
    protected void initViews() {
        listView = (RecyclerView) findView(R.id.catalog_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        List<MultiItemEntity> data = new ArrayList<>();
        List<BVUnit> units = book.getUnits();
        for (int i = 0; i < units.size(); i++) {
            BVUnit unit = units.get(i);
            unit.setExpanded(false);
            for (int j = 0; j < unit.getLessonCount(); j++) {
                unit.getLesson(j).setCategoryBookIndex(i);
                unit.getLesson(j).setStoryBookIndex(j);
            }
            data.add(unit);
        }
        adapter = task == null ? new BookViewContentAdapter(data, book.getBookType(), listener)
                : new BookViewContentAdapter(data, book.getBookType(), task, listener);
        listView.setAdapter(adapter);
        int[] start = findLesson(lessonId);
        if (start != null) {
            selectLesson(start[0], start[1]);
        }
        refreshTaskProgress();
    }

    /** The unit and lesson index of the lesson, else of the first lesson; null for an empty book. */
    private int[] findLesson(String id) {
        List<BVUnit> units = book.getUnits();
        for (int i = 0; i < units.size(); i++) {
            for (int j = 0; j < units.get(i).getLessonCount(); j++) {
                if (TextUtils.isEmpty(id) || id.equals(units.get(i).getLesson(j).getLessonId())) {
                    return new int[]{i, j};
                }
            }
        }
        return TextUtils.isEmpty(id) ? null : findLesson(null);
    }

    @Override
    public void reset() {
        if (adapter != null) {
            adapter.setPlayingLessonId("");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the lesson's unit, marks the lesson as playing and scrolls to it.
     */
    @Override
    public void selectLesson(int unitIndex, int lessonIndex) {
        if (adapter == null || unitIndex < 0 || unitIndex >= book.getUnits().size()) {
            return;
        }
        BVUnit unit = book.getUnits().get(unitIndex);
        if (lessonIndex < 0 || lessonIndex >= unit.getLessonCount()) {
            return;
        }
        int unitPosition = adapter.getData().indexOf(unit);
        if (!unit.isExpanded()) {
            adapter.expand(unitPosition);
        }
        BVStoryBook lesson = unit.getLesson(lessonIndex);
        adapter.setPlayingLessonId(lesson.getLessonId());
        adapter.notifyDataSetChanged();
        int position = adapter.getData().indexOf(lesson);
        listView.scrollToPosition(position);
        if (positionListener != null) {
            positionListener.onPosition(position);
        }
    }

    @Override
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * In a task, tells the listener how many of the book's lessons are done and how many are left.
     */
    @Override
    public void refreshTaskProgress() {
        if (task == null) {
            return;
        }
        int done = 0;
        int left = 0;
        for (BVUnit unit : book.getUnits()) {
            for (BVStoryBook lesson : unit.getLessons()) {
                if (lesson.isTaskDone()) {
                    done++;
                } else {
                    left++;
                }
            }
        }
        listener.onSegmentChanged(done, left);
        refresh();
    }
}
