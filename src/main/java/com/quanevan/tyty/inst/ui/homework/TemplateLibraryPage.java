package com.quanevan.tyty.inst.ui.homework;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.WorkcellsResponse;
import com.quanevan.service.social.model.ePubWorkcellTypeEnum;
import com.quanevan.service.social.model.eSearchScope;
import com.quanevan.service.social.model.eWorkcellSource;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import u4.BaseBoardFragment;
import upload.ResultCallback2;
import xp.ResourceUtils2;

/**
 * One tab of the template library: the plan or serial templates (and template collections) of one
 * source, by title. Its search asks for a title and lists what matches until it is cancelled. With
 * no template type nothing is listed, as on the template manage screen.
 */
public abstract class TemplateLibraryPage extends BaseBoardFragment<BaseView, BasePresenter<BaseView>> {

    private static final int PAGE_SIZE = 100;

    private final eWorkcellType workcellType;
    private final eWorkcellSource source;
    protected final SGroupInfo groupInfo;
    protected final boolean clockInInlet;
    private final List<SWorkcell> workcells = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ColorFiltButton searchButton;
    private String searchKey;
    private Runnable dataChangedListener;

    protected TemplateLibraryPage(BaseActivity activity, eWorkcellType workcellType, eWorkcellSource source,
                                  SGroupInfo groupInfo, boolean clockInInlet) {
        super(activity, 0);
        this.workcellType = workcellType;
        this.source = source;
        this.groupInfo = groupInfo;
        this.clockInInlet = clockInInlet;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.container = container;
        ListView listView = new ListView(baseActivity);
        adapter = new ArrayAdapter<>(baseActivity, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        rootView = listView;
        contentView = rootView;
        onCreateView();
        return rootView;
    }

    @Override
    protected void initViews() {
        refresh();
    }

    public eWorkcellType getWorkcellType() {
        return workcellType;
    }

    /** The library lists its top level, not the inside of a collection. */
    public String getCollectionId() {
        return null;
    }

    public void bindSearchButton(ColorFiltButton searchButton) {
        this.searchButton = searchButton;
    }

    public boolean isSearching() {
        return !TextUtils.isEmpty(searchKey);
    }

    /**
     * While searching, cancels the search and lists everything again; otherwise asks for a title
     * and lists the matches. The button reads cancel while a search is shown; the callback is told
     * whether one is.
     */
    public void toggleSearch(ColorFiltButton button, ResultCallback2<Boolean> callback) {
        if (isSearching()) {
            searchKey = null;
            ResourceUtils2.setText(button, R.string.button_s_suo);
            refresh();
            callback.onResult(false);
            return;
        }
        new InputDialog(baseActivity, ResourceUtils2.getString(R.string.button_s_suo), "", "", text -> {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            searchKey = text;
            ResourceUtils2.setText(button, R.string.button_q_xiao);
            refresh();
            callback.onResult(true);
        }).show();
    }

    public boolean hasTemplates() {
        for (SWorkcell workcell : workcells) {
            if (workcell.pubWorkcellType != ePubWorkcellTypeEnum.workcellCollection) {
                return true;
            }
        }
        return false;
    }

    public boolean hasCollections() {
        for (SWorkcell workcell : workcells) {
            if (workcell.pubWorkcellType == ePubWorkcellTypeEnum.workcellCollection) {
                return true;
            }
        }
        return false;
    }

    public void setOnDataChangedListener(Runnable listener) {
        this.dataChangedListener = listener;
    }

    public void refresh() {
        if (workcellType == eWorkcellType.plan) {
            ServiceApi.workcellService.getPlanWorkcells(searchKey, eSearchScope.all, null, source, 0, PAGE_SIZE, this::onLoaded);
        } else if (workcellType == eWorkcellType.serial) {
            ServiceApi.workcellService.getSerialWorkcells(searchKey, eSearchScope.all, null, source, 0, PAGE_SIZE, this::onLoaded);
        }
    }

    private void onLoaded(WorkcellsResponse response, Exception e) {
        if (!ResponseChecker2.check(baseActivity, response, e)) {
            return;
        }
        workcells.clear();
        if (response.workcells != null) {
            workcells.addAll(response.workcells);
        }
        if (adapter != null) {
            adapter.clear();
            for (SWorkcell workcell : workcells) {
                adapter.add(workcell.title);
            }
            adapter.notifyDataSetChanged();
        }
        if (dataChangedListener != null) {
            dataChangedListener.run();
        }
    }
}
