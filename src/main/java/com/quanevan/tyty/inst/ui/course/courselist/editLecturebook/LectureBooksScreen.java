package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

/**
 * The screen of the lecture-book editor: a line naming the lecture shown with buttons to the
 * previous and next lecture, an optional top row of buttons, a count line and the lecture's book
 * list. Each handler fills it from its own parameter; one whose parameter is missing from the
 * intent closes the editor.
 */
abstract class LectureBooksScreen implements EditLectureBooksActivity.ActivityHandler {
    protected final EditLectureBooksActivity activity;
    protected iParameter parameter;
    protected int lectureIndex;
    protected LinearLayout topView;
    protected TextView countView;
    protected RecyclerView recyclerView;
    private TextView pageView;
    private Button prevButton, nextButton;

    LectureBooksScreen(EditLectureBooksActivity activity) {
        this.activity = activity;
    }

    /** The handler's parameter from the intent; null when the intent holds none. */
    protected abstract iParameter readParameter();

    /** Sets the list up once the screen is built. */
    protected abstract void setupList();

    /** Shows the books of the lecture at the index. */
    protected abstract void showLecture(int index);

    @Override
    public void onCreate() {
        parameter = readParameter();
        if (parameter == null) {
            activity.finish();
            return;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        topView = new LinearLayout(activity);
        topView.setOrientation(LinearLayout.HORIZONTAL);
        topView.setVisibility(View.GONE);
        root.addView(topView);

        LinearLayout pager = new LinearLayout(activity);
        pager.setOrientation(LinearLayout.HORIZONTAL);
        prevButton = new Button(activity);
        prevButton.setText(ResourceUtils2.getString(R.string.lecturebooks_prev));
        prevButton.setOnClickListener(v -> selectLecture(lectureIndex - 1));
        pageView = new TextView(activity);
        nextButton = new Button(activity);
        nextButton.setText(ResourceUtils2.getString(R.string.lecturebooks_next));
        nextButton.setOnClickListener(v -> selectLecture(lectureIndex + 1));
        pager.addView(prevButton);
        pager.addView(pageView);
        pager.addView(nextButton);
        root.addView(pager);

        countView = new TextView(activity);
        root.addView(countView);
        recyclerView = new RecyclerView(activity);
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);

        setupList();
        int count = parameter.getItemCount();
        selectLecture(count > 0 ? Math.min(Math.max(parameter.getDefPosition(), 0), count - 1) : 0);
    }

    /** Moves to the lecture at the index; an index outside the lectures does nothing. */
    void selectLecture(int index) {
        int count = parameter.getItemCount();
        if (index < 0 || index >= count) {
            return;
        }
        lectureIndex = index;
        pageView.setText(String.format(ResourceUtils2.getString(R.string.lecturebooks_page), index + 1, count));
        prevButton.setEnabled(index > 0);
        nextButton.setEnabled(index < count - 1);
        showLecture(index);
    }

    /** Shows how many lectures hold books. */
    protected void showCount(int contentCount, int lectureCount) {
        countView.setText(String.format(ResourceUtils2.getString(R.string.lecturebooks_count), contentCount, lectureCount));
    }

    protected Button addTopButton(int textRes, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(ResourceUtils2.getString(textRes));
        button.setOnClickListener(listener);
        topView.addView(button);
        topView.setVisibility(View.VISIBLE);
        return button;
    }

    @Override
    public void handleBackPress() {
        activity.finish();
    }
}
