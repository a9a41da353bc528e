/*
 * Shows a course outline: a header with cover, title, age range, lesson count and synopsis, above
 * an expandable tree of units and their lessons. The course data comes from the launching intent,
 * either inside a CourseParam or as separate extras. It is fetched from the course service only
 * when no response was passed in. onCreate reads the extras, wires the views and loads the list.
 * onCourseLoaded builds the colour palette and then, on the UI thread, binds the header and
 * rebuilds the unit tree, which a registered listener can later reload.
 */
package com.quanevan.tyty.inst.ui.opw.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import upload.ResultCallback2;
import clicktrack.ClickTracker;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.quanevan.treerecyclerview.adpater.TreeRecyclerType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.opw.beans.CourseParam;
import courseoutline.UnitItemGroup;
import h7.ExpandableNode;
import h7.TreeNode;
import logging.LogUtils;
import resources.ResourceUtils2;
import textstyle.FontUtils;
import textstyle.SpanUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/course/outline")
public class CourseOutlineActivity extends BaseActivity {

    /**
     * Static handle to the running instance. It is set in onCreate, cleared in clearResources, and
     * read through getCurrentActivity.
     */
    private static BaseActivity currentActivity;

    /**
     * A single adapter shows units with expand support. bindUnitTree replaces its items each time
     * the tree is rendered.
     */
    private final TreeRecyclerAdapter adapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);
    private String courseId;
    private String backgroundPhotoUrl;
    private SGroupInfo groupInfo;
    /**
     * Cached course response. While it is non-null, loadBookList hands it back without calling the
     * service.
     */
    private CourseBookListResponse bookListResponse;

    /**
     * Palette split from the response's comma-separated colour string. It stays null until
     * onCourseLoaded runs.
     */
    private String[] colors;

    /**
     * Packs everything into one CourseParam under the COURSE_PARAM key, which readIntentExtras
     * checks first.
     */
    public static void start(BaseActivity activity, CourseParam courseParam) {
        Intent intent = new Intent(activity, CourseOutlineActivity.class);
        intent.putExtra("COURSE_PARAM", courseParam);
        activity.startActivity(intent);
    }

    @Override
    protected void clearResources() {
        currentActivity = null;
        super.clearResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_outline);

        // Clearing this in clearResources keeps the static handle from outliving the screen.
        CourseOutlineActivity.currentActivity = activity;

        readIntentExtras(getIntent());

        initViews();

        registerWisdomListener();
    }

    private void registerWisdomListener() {
        // Reload the course outline once the wisdom activation succeeds
        putListener(132, (what, object) -> {
            LogUtils.log("wisdom", "CourseOutlineActivity NOTIFY_WISDOM_ACTIVE_SUCCESS");
            // Dropping the cache forces loadBookList to fetch fresh data instead of returning the
            // old response.
            bookListResponse = null;
            loadBookList(object2 -> {
                CourseBookListResponse response = (CourseBookListResponse) object2;
                bookListResponse = response;
                // The service callback may arrive off the main thread, so rendering is posted.
                // Only the unit tree is redrawn here; the header keeps its earlier values.
                runOnUiThread(() -> renderUnits(response));
            });
        });
    }

    private void readIntentExtras(Intent intent) {
        // A CourseParam takes priority. Without one, the four values come from individual extras,
        // and any of them may be null.
        CourseParam courseParam = (CourseParam) intent.getSerializableExtra("COURSE_PARAM");
        if (courseParam != null) {
            groupInfo = courseParam.getGroupInfo();
            courseId = courseParam.getCourseId();
            backgroundPhotoUrl = courseParam.getBackgroundPhotoUrl();
            bookListResponse = courseParam.getResponse();
        } else {
            groupInfo = (SGroupInfo) intent.getSerializableExtra("groupinfo");
            courseId = intent.getStringExtra("courseid");
            backgroundPhotoUrl = intent.getStringExtra("photoUrl");
            bookListResponse = (CourseBookListResponse) intent.getSerializableExtra("courseBookList");
        }
    }

    private void initViews() {
        View backView = findViewTyped(R.id.iv_course_outline_back);
        backView.setOnClickListener(this::onBackClick);

        ImageView cover = (ImageView) findViewTyped(R.id.iv_course_outline_cover);
        TextView title = (TextView) findViewTyped(R.id.tv_course_title);
        TextView rightAge = (TextView) findViewTyped(R.id.iv_right_age);
        TextView pageAmount = (TextView) findViewTyped(R.id.iv_book_page_total);
        TextView synopsis = (TextView) findViewTyped(R.id.iv_synopsis);

        RecyclerView recyclerView = (RecyclerView) findViewTyped(R.id.rv_course_outline);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The callback runs straight away when a response was passed in the intent. Otherwise it
        // runs once the service call succeeds.
        loadBookList((result) -> {
            onCourseLoaded(cover, title, rightAge, pageAmount, synopsis, result);
        });
    }

    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        finish();
    }

    /**
     * Runs on the UI thread. It fills the header views and then renders the unit tree from the
     * same response.
     */
    private void bindHeader(String backgroundPhotoUrl, ImageView cover, TextView courseName, String name, TextView rightAge, String rightAgeString, TextView pageAmount, SpannableString spannableString, TextView synopsis, String string, CourseBookListResponse result) {
        AppContext.imageLoader.loadImage(backgroundPhotoUrl, cover, R.drawable.default_transparent_bg);
        courseName.setText(name);
        rightAge.setText(rightAgeString);
        pageAmount.setText(spannableString);
        synopsis.setText(string);

        renderUnits(result);
    }

    private void renderUnits(CourseBookListResponse bookListResponse) {
        // colors is normally set by onCourseLoaded. The second entry, or the only one, is the unit
        // and lesson tint; without colors the default orange is used.
        int targetColor = Color.parseColor(this.colors == null ? "#FFA033" : this.colors[this.colors.length > 1 ? 1 : 0]);
        bindUnitTree(bookListResponse.getUnits(), targetColor, bookListResponse.getCourseId());
    }

    /**
     * Derives the palette and the styled lesson-count text, then hands all view work to the UI
     * thread. For example, the colour string "#112233,#445566" gives two entries, and renderUnits
     * tints with "#445566".
     */
    private void onCourseLoaded(ImageView cover, TextView courseName, TextView rightAge, TextView pageAmount, TextView synopsis, Object result) {
        CourseBookListResponse bookListResponse = (CourseBookListResponse) result;
        String name = bookListResponse.getCourseTitle();
        String rightAgeString = bookListResponse.getRightAge();
        String synopsisString = bookListResponse.getDesc();

        // An empty or missing colour string gives two copies of the default orange, so index 1 is
        // always present in that case.
        if (TextUtils.isEmpty(bookListResponse.getColor())) {
            colors = new String[2];
            colors[0] = "#FFA033";
            colors[1] = "#FFA033";
        } else {
            colors = bookListResponse.getColor().split(",");
        }

        int lectureNumber = bookListResponse.getLectureNumber();
        // The lesson count is inserted into the localized page-count template.
        String format = String.format(ResourceUtils2.getString(R.string.title_course_detail_page_count), lectureNumber);

        int color = getResources().getColor(R.color.ls_new_color_main);
        // The count text inside the formatted string is styled with the main colour and the font
        // size FontUtils gives for 28.
        SpannableString spannableString = SpanUtils.createStyledSpan(format, String.valueOf(lectureNumber), color, FontUtils.getFontSize(28), true);
        String snapshotUrl = bookListResponse.getSnapshotUrl();
        runOnUiThread(() -> bindHeader(snapshotUrl, cover, courseName, name, rightAge, rightAgeString, pageAmount, spannableString, synopsis, synopsisString, bookListResponse));
    }

    /**
     * The first argument to onResult is the CourseBookListResponse that callers cast back. On a
     * failed check in onBookListLoaded the callback is never invoked, so nothing is rendered.
     */
    private void loadBookList(ResultCallback2 callback) {
        if (bookListResponse == null) {
            // The two zero arguments are passed through unchanged to the service call.
            ServiceApi.courseService.getCourseBookList(courseId, 0, 0, (results, e) -> onBookListLoaded(callback, results, e));
        } else {
            callback.onResult(bookListResponse);
        }
    }

    /**
     * A null unit list returns early and leaves the current tree untouched. An empty list clears
     * the tree.
     */
    private void bindUnitTree(List<CourseBookListResponse.Units> units, int targetColor, int courseId) {
        if (units == null) {
            return;
        }
        List<TreeNode> items = new ArrayList<>();
        int unitAmount = units.size();
        // Running offset, so lesson numbers continue across units. Units with 3 and 2 lessons are
        // numbered 1–3 and 4–5.
        int lessonInit = 0;

        for (int i = 0; i < unitAmount; i++) {
            ExpandableNode<CourseBookListResponse.Units> item = new UnitItemGroup();
            CourseBookListResponse.Units item1 = units.get(i);
            // Only the first unit starts expanded.
            if (i == 0) {
                item.setExpand(true);
            }

            // Each unit and each of its lessons carries the same tint, which the item views read
            // from the data.
            item1.setTargetColor(targetColor);
            if (item1.getCourseLessons() != null) {
                item1.setCourseLessons(assignLessonIndexes(item1.getCourseLessons(), targetColor, lessonInit, String.valueOf(courseId)));
                // Units with a null lesson list add nothing to the offset.
                lessonInit += item1.getCourseLessons().size();
            }

            item.setData(item1);
            items.add(item);
        }

        adapter.getHelper().setItems(items);
    }

    /**
     * Mutates the given lessons in place and returns the same list. Indexes are one-based,
     * starting at lessonInit + 1.
     */
    private List<CourseBookListResponse.Units.CourseLesson> assignLessonIndexes(List<CourseBookListResponse.Units.CourseLesson> lessons, int targetColor, int lessonInit, String courseId) {
        int len = lessons.size();
        for (int i = 0; i < len; i++) {
            CourseBookListResponse.Units.CourseLesson item = lessons.get(i);
            item.setCourseId(courseId);
            item.setTargetColor(targetColor);
            item.setLessonIndex(lessonInit + i + 1);
        }
        return lessons;
    }

    private void onBookListLoaded(ResultCallback2 callback, CourseBookListResponse results, Exception e) {
        // ResponseChecker2 decides whether the result is usable. Failures stop here without
        // reaching the caller.
        if (ResponseChecker2.check(activity, results, e)) {
            callback.onResult(results);
        }
    }

    /**
     * Returns null before onCreate and after clearResources.
     */
    public static BaseActivity getCurrentActivity() {
        return currentActivity;
    }
}
