package com.quanevan.tyty.inst.ui.homework;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SShareAssignment;
import com.quanevan.service.social.model.eWorkcellDoneStatus;
import com.quanevan.service.social.model.eQueryScope;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.PunchCardruleDialog;
import com.quanevan.tyty.inst.ui.group.homework.CheckHomeworkNewActivity;
import com.quanevan.tyty.inst.ui.group.homework.DataItem;

import java.util.ArrayList;
import java.util.List;

import itemlist.BaseBoardFragment;
import resource.ResourceUtils2;
import views.HomeworkView;

/**
 * One tab of the homework check screen: the assigned homework of one type (plan or serial), the
 * user's own or their classes' by the scope chosen in the tab's menu, narrowed by a title search.
 * A remembered scope is saved per user for the type. A row opens the homework's check screen, as
 * the other lists of assigned homework do (InstHomeworkPresenter.showAssignment).
 */
public class WorkcellPresenter extends BaseBoardFragment<HomeworkView, InstHomeworkPresenter> implements HomeworkView {
    private static final int PAGE = 100;

    private final eWorkcellType type;
    private eQueryScope scope;
    private final List<SShareAssignment> shares = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String keyword;

    public WorkcellPresenter(BaseActivity activity, eWorkcellType type, eQueryScope scope) {
        super(activity, 0);
        this.type = type;
        this.scope = scope != null ? scope : eQueryScope.onlyMyself;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.container = container;
        ListView listView = new ListView(baseActivity);
        adapter = new ArrayAdapter<>(baseActivity, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> presenter.showAssignment(getActivity2(), shares.get(position)));
        rootView = listView;
        contentView = rootView;
        onCreateView();
        return rootView;
    }

    @Override
    protected InstHomeworkPresenter createPresenter() {
        return new InstHomeworkPresenter(type, scope);
    }

    @Override
    protected void initViews() {
        refresh();
    }

    /** Loads the homework again with the current scope and search. */
    public void refresh() {
        ServiceApi.shareApi.fetchAssignedShares(AppContext.session.userInfo.userId, 0, PAGE, keyword, null, type, scope,
                eWorkcellDoneStatus.all, (response, e) -> {
            if (!ResponseChecker2.check(getActivity2(), response, e)) {
                return;
            }
            shares.clear();
            if (response.shares != null) {
                shares.addAll(response.shares);
            }
            if (adapter != null) {
                adapter.clear();
                for (SShareAssignment share : shares) {
                    adapter.add(share.date != null ? share.title + "  " + share.date : share.title);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The tab's scope menu: it reads the scope, and a scope picked in it lists that scope's
     * homework (saved for the user when remember is set).
     */
    public void bindMenu(SheetMenuControllerView menu, eQueryScope scope, boolean remember) {
        menu.setText(label(scope));
        menu.setOnClickListener(v -> {
            SheetMenuBuilder.Builder builder = new SheetMenuBuilder.Builder();
            for (eQueryScope option : new eQueryScope[]{eQueryScope.sameClass, eQueryScope.onlyMyself}) {
                builder.addItem(label(option), true, item -> {
                    this.scope = option;
                    menu.setText(label(option));
                    if (remember) {
                        AppConfig.KidsSetting2.saveStringWithUserId(eWorkcellType.plan == type ? "savedPlanQueryScopeTag" : "savedSerialQueryScopeTag", option.name());
                    }
                    refresh();
                });
            }
            builder.attachTo(getActivity2(), menu).show();
        });
    }

    private static String label(eQueryScope scope) {
        return ResourceUtils2.getString(scope == eQueryScope.sameClass ? R.string.description_sameclass : R.string.description_onlymyself);
    }

    /**
     * While a search is shown, drops it and lists everything again; otherwise asks for a title and
     * lists the matching homework. The button is selected while a search is shown.
     */
    public void applyFilter(ColorFiltButton button) {
        if (!TextUtils.isEmpty(keyword)) {
            keyword = null;
            button.setSelected(false);
            refresh();
            return;
        }
        new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_s_suo), "", "", text -> {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            keyword = text;
            button.setSelected(true);
            refresh();
        }).show();
    }

    @Override
    public void openCheckHomework(DataItem dataItem) {
        CheckHomeworkNewActivity.start(getActivity2(), dataItem);
    }

    @Override
    public void reload() {
        refresh();
    }

    @Override
    public void showPunchCardRule(PunchCardruleDialog.RuleInfo ruleInfo, PunchCardruleDialog.Type type) {
    }

    @Override
    public void openTaskDetail(SShareAssignment share) {
    }

    @Override
    public void onTaskInfoText(String text) {
    }

    @Override
    public void onAssignmentUpdated(SShareAssignment share) {
    }

    @Override
    public void onAssignmentRemoved(int position) {
    }

    @Override
    public void onAssignmentChanged(SShareAssignment share) {
    }
}
