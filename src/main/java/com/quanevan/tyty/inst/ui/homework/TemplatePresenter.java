package com.quanevan.tyty.inst.ui.homework;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.WorkcellsResponse;
import com.quanevan.service.social.model.eQueryProjectType;
import com.quanevan.service.social.model.ePubTempTypeEnum;
import com.quanevan.service.social.model.task.gson_PubWorkCellSearchArgu;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import subview.ListItem;
import xp.ResourceUtils2;

/**
 * The activity templates of the template screen, a page at a time by title: those of one
 * collector when a collector is loaded, else those of the public library (group mode loads these
 * when it is shown). The grade, grade stage, course type and duration filters and the keyword the
 * search button asks for narrow the list; each change loads it again from the top.
 */
public class TemplatePresenter extends ListItem {

    private static final int PAGE_SIZE = 20;

    private final BaseActivity activity;
    private final ColorFiltButton searchButton;
    private final boolean isGroup;
    /** Nothing in the tree says what a template row does in preview mode; kept for it. */
    private final boolean isPreview;
    private String collectorId;
    private gson_PubWorkCellSearchArgu.PubWorkCellSearchArgu searchArgu = new gson_PubWorkCellSearchArgu.PubWorkCellSearchArgu();
    private final List<SWorkcell> workcells = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private boolean loading;
    private boolean hasMore;
    private int queryId;

    public TemplatePresenter(BaseActivity activity, ColorFiltButton searchButton, boolean isGroup, boolean isPreview) {
        super(activity);
        this.activity = activity;
        this.searchButton = searchButton;
        this.isGroup = isGroup;
        this.isPreview = isPreview;
        searchButton.setOnClickListener(this::onSearchClick);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ListView listView = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                if (totalCount > 0 && firstVisible + visibleCount >= totalCount && hasMore && !loading) {
                    query(workcells.size());
                }
            }
        });
        if (isGroup) {
            query(0);
        } else {
            showWorkcells();
        }
        return listView;
    }

    /** Loads the templates of the collector that match the search argument. */
    public void load(String collectorId, gson_PubWorkCellSearchArgu.PubWorkCellSearchArgu searchArgu) {
        this.collectorId = collectorId;
        if (searchArgu != null) {
            this.searchArgu = searchArgu;
        }
        query(0);
    }

    public void updateGrade(String grade) {
        searchArgu.grade = emptyToNull(grade);
        query(0);
    }

    public void updateGradeStage(String gradeStage) {
        searchArgu.ageStep = emptyToNull(gradeStage);
        query(0);
    }

    public void updateCourseType(String courseType) {
        searchArgu.courseType = emptyToNull(courseType);
        query(0);
    }

    public void updateDuration(String duration) {
        searchArgu.duration = emptyToNull(duration);
        query(0);
    }

    private void onSearchClick(View v) {
        new InputDialog(activity, ResourceUtils2.getString(R.string.button_s_suo), searchArgu.title, "", text -> {
            searchArgu.title = emptyToNull(text);
            query(0);
        }).show();
    }

    private void query(int start) {
        loading = true;
        int id = ++queryId;
        searchArgu.startPos = start;
        searchArgu.endPos = start + PAGE_SIZE - 1;
        searchArgu.projectType = eQueryProjectType.all;
        searchArgu.tempType = ePubTempTypeEnum.pubEditor;
        if (TextUtils.isEmpty(collectorId)) {
            ServiceApi.workcellCollectorService.queryPubWorkCellV2(searchArgu, (response, e) -> {
                if (id == queryId) {
                    onLoaded(start, response, e);
                }
            });
        } else {
            searchArgu.workcellCollectorId = collectorId;
            ServiceApi.workcellCollectorService.queryResource(searchArgu, (response, e) -> {
                if (id == queryId) {
                    onLoaded(start, response, e);
                }
            });
        }
    }

    private void onLoaded(int start, WorkcellsResponse response, Exception e) {
        loading = false;
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        if (start == 0) {
            workcells.clear();
        }
        List<SWorkcell> page = response.workcells != null ? response.workcells : new ArrayList<>();
        workcells.addAll(page);
        hasMore = page.size() >= PAGE_SIZE;
        showWorkcells();
    }

    private void showWorkcells() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (SWorkcell workcell : workcells) {
            adapter.add(workcell.title);
        }
        adapter.notifyDataSetChanged();
    }

    private static String emptyToNull(String text) {
        return TextUtils.isEmpty(text) ? null : text;
    }
}
