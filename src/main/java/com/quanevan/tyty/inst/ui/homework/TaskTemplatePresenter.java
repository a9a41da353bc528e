package com.quanevan.tyty.inst.ui.homework;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.WorkcellsResponse;
import com.quanevan.service.social.model.eSearchScope;
import com.quanevan.service.social.model.eWorkcellSource;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import subview.ListItem;
import upload.ResultCallback2;
import xp.ResourceUtils2;

/**
 * The templates of one collection (plan or serial, of one source), a page at a time by title,
 * narrowed by a keyword while searching. Tapping a template selects it and opens it in the
 * template editor; the list is read again when the editor closes with a change.
 */
public class TaskTemplatePresenter extends ListItem {

    private static final int PAGE_SIZE = 20;

    private final BaseActivity activity;
    private final List<SWorkcell> workcells = new ArrayList<>();
    private String collectionId;
    private eWorkcellType workcellType;
    private eWorkcellSource workcellSource;
    private ColorFiltButton searchButton;
    private GroupHolder groupHolder;
    private String searchKey;
    private ArrayAdapter<String> adapter;
    private boolean loading;
    private boolean hasMore;
    private int queryToken;
    private ResultCallback2<Boolean> searchCallback;

    /** The template last tapped; the manage screen moves or deletes it. */
    public String selectedTemplateId;

    public TaskTemplatePresenter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setup(String collectionId, eWorkcellType workcellType, eWorkcellSource workcellSource, ColorFiltButton searchButton,
                      GroupHolder groupHolder) {
        this.collectionId = collectionId;
        this.workcellType = workcellType;
        this.workcellSource = workcellSource;
        this.searchButton = searchButton;
        this.groupHolder = groupHolder;
    }

    public void attach(FrameLayout container) {
        attachTo(container);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ListView listView = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view, position, id) -> openTemplate(workcells.get(position)));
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
        query(0);
        return listView;
    }

    public boolean hasTemplates() {
        return !workcells.isEmpty();
    }

    /** Reads the list again from the top. */
    public void refresh() {
        query(0);
    }

    /**
     * Searching asks for a keyword; a second tap leaves the search. The callback hears, after
     * the list is read, whether no template is shown.
     */
    public void toggleSearch(ResultCallback2<Boolean> callback) {
        searchCallback = callback;
        if (!TextUtils.isEmpty(searchKey)) {
            searchKey = null;
            searchButton.setText(ResourceUtils2.getString(R.string.button_s_suo));
            query(0);
            return;
        }
        new InputDialog(activity, ResourceUtils2.getString(R.string.button_s_suo), "", "", text -> {
            searchKey = TextUtils.isEmpty(text) ? null : text;
            if (searchKey != null) {
                searchButton.setText(ResourceUtils2.getString(R.string.button_q_xiao));
            }
            query(0);
        }).show();
    }

    private void openTemplate(SWorkcell workcell) {
        selectedTemplateId = workcell.workcellId;
        EditTaskModelActivity_H.start(activity, workcell, false, groupHolder != null ? groupHolder.getGroupInfo() : null,
                groupHolder != null && groupHolder.isClockInInlet(), (resultCode, data) -> {
                    if (resultCode == android.app.Activity.RESULT_OK) {
                        refresh();
                    }
                });
    }

    private void query(int start) {
        loading = true;
        final int token = ++queryToken;
        if (workcellType == eWorkcellType.serial) {
            ServiceApi.workcellService.getSerialWorkcells(searchKey, eSearchScope.all, collectionId, workcellSource, start, PAGE_SIZE,
                    (response, e) -> {
                        if (token == queryToken) {
                            onLoaded(start, response, e);
                        }
                    });
        } else {
            ServiceApi.workcellService.getPlanWorkcells(searchKey, eSearchScope.all, collectionId, workcellSource, start, PAGE_SIZE,
                    (response, e) -> {
                        if (token == queryToken) {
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
        if (adapter != null) {
            adapter.clear();
            for (SWorkcell workcell : workcells) {
                adapter.add(workcell.title);
            }
            adapter.notifyDataSetChanged();
        }
        if (searchCallback != null) {
            searchCallback.onResult(workcells.isEmpty());
        }
    }
}
