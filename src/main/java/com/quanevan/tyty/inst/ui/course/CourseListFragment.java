package com.quanevan.tyty.inst.ui.course;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.courselist.CourseDetailActivity;
import com.quanevan.tyty.inst.ui.course.courselist.CreateAndUpdateCourseActivity;

import java.util.ArrayList;
import java.util.List;

import subview.ListItem;

/**
 * The course tab of the course manager: a page of the institution's courses of one lecture type,
 * narrowed by a search box while searching. A course opens its detail; the filter picks the type.
 */
public class CourseListFragment extends ListItem {
    private static final int PAGE_SIZE = 20;

    private final BaseActivity baseActivity;
    private eLectureType lectureType;
    private CourseTypeListener courseTypeListener;
    private final List<SCourseArgu> courses = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText searchEdit;
    private TextView emptyView;
    private boolean searching;
    private boolean loading;
    private boolean hasMore = true;
    private int requestSeq;
    private final FilterHelper filterHelper = new FilterHelper();

    public CourseListFragment(BaseActivity activity, eLectureType lectureType) {
        super(activity);
        this.baseActivity = activity;
        this.lectureType = lectureType;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.page_course_manager_list, container, false);
        searchEdit = root.findViewById(R.id.course_manager_search);
        ListView listView = root.findViewById(R.id.course_manager_list);
        emptyView = root.findViewById(R.id.course_manager_empty);
        emptyView.setText(R.string.course_manager_no_course);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) ->
                CourseDetailActivity.start(baseActivity, courses.get(position), success -> reload(false, lectureType)));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasMore && !loading) {
                    reload(true, lectureType);
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                reload(false, lectureType);
            }
        });
        reload(false, lectureType);
        return root;
    }

    public void setCourseTypeListener(CourseTypeListener listener) {
        this.courseTypeListener = listener;
    }

    public eLectureType getLectureType() {
        return lectureType;
    }

    public boolean isSearching() {
        return searching;
    }

    /** Loads the next page (append) or the first page again, of the given lecture type. */
    public void reload(boolean append, eLectureType type) {
        if (adapter == null) {
            lectureType = type;
            return;
        }
        if (!append) {
            courses.clear();
            titles.clear();
            adapter.notifyDataSetChanged();
            hasMore = true;
        }
        lectureType = type;
        loading = true;
        String search = searching ? searchEdit.getText().toString() : "";
        final int seq = ++requestSeq;
        ServiceApi.courseService.getCourses(type, courses.size(), PAGE_SIZE, search, false, (response, e) -> {
            if (seq != requestSeq) {
                return;
            }
            loading = false;
            if (response == null || !response.isSucess() || type != lectureType) {
                return;
            }
            List<SCourseArgu> page = response.courses == null ? new ArrayList<>() : response.courses;
            hasMore = page.size() >= PAGE_SIZE;
            for (SCourseArgu course : page) {
                courses.add(course);
                titles.add(course.title);
            }
            refreshView();
        });
    }

    public void refreshView() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens the course form; the manager reloads the list from the course the form returns. */
    public void createCourse() {
        CreateAndUpdateCourseActivity.launchForType(baseActivity, lectureType, true, null);
    }

    /** Opens the search box, or closes it and lists the whole type again. */
    public void toggleSearch(ColorFiltButton button) {
        searching = !searching;
        searchEdit.setVisibility(searching ? View.VISIBLE : View.GONE);
        if (!searching) {
            searchEdit.setText("");
        }
        if (courseTypeListener != null) {
            courseTypeListener.onLectureTypeChanged(lectureType, searching);
        }
    }

    /** Lists the lecture types under the button; a pick lists that type's courses. */
    public void showFilter(ColorFiltButton button) {
        eLectureType[] types = eLectureType.values();
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            names[i] = types[i].getTypeName();
        }
        filterHelper.show(activity, button, names, types, lectureType, (selection, type) -> {
            reload(false, type);
            if (courseTypeListener != null) {
                courseTypeListener.onLectureTypeChanged(type, searching);
            }
        });
    }
}
