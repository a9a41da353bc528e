package flow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.SLectureBook;

import java.util.ArrayList;
import java.util.List;

/**
 * The classroom's content list: the books of the lecture, loaded once when made and shown over
 * the classroom on request.
 */
public class ClassroomLoader {

    public interface Callback {
        void onLoaded(boolean error);
    }

    private final ListView listView;
    private final ArrayAdapter<String> adapter;
    private final List<String> titles = new ArrayList<>();

    public ClassroomLoader(Context context, String lectureId, Callback callback) {
        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        ServiceApi.courseService.getLectureBooks(lectureId, (response, e) -> {
            boolean error = e != null || response == null;
            if (!error && response.lectureBookArr != null) {
                for (SLectureBook book : response.lectureBookArr) {
                    if (book.papers != null) {
                        titles.add(book.papers.title);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            if (callback != null) {
                callback.onLoaded(error);
            }
        });
    }

    /**
     * Puts the list on top of the container (moving it from where it was shown before).
     */
    public void show(FrameLayout container) {
        if (listView.getParent() != container) {
            if (listView.getParent() instanceof ViewGroup) {
                ((ViewGroup) listView.getParent()).removeView(listView);
            }
            container.addView(listView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        listView.bringToFront();
        listView.setVisibility(android.view.View.VISIBLE);
    }
}
