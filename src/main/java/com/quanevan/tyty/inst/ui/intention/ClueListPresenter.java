package com.quanevan.tyty.inst.ui.intention;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.RecycleRestoreDelete;
import com.quanevan.service.social.model.SIntentionStudent;
import com.quanevan.service.user.model.DelectIntentionStudents;
import com.quanevan.service.user.model.QuickChosen;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import resutil.ResourceUtils2;
import subview.ListItem;

/**
 * The clue lists of the clue screen, one per tab. Staff who manage clues (administrators and
 * managers) get four tabs: all clues, their own, the public pool and the recycle bin, with the
 * screen's buttons in the title bar. Others get two, their own and the public pool, each with its
 * own button row. Each list loads page by page as it scrolls; search, the intention-level filter
 * and the quick choices narrow the current list. In batch mode the rows take check boxes and a bar
 * offers the tab's action: delete (to the recycle bin), claim from the pool, or restore or delete
 * for good from the bin.
 */
public class ClueListPresenter extends ListItem {

    /** Told the index of the tab shown. */
    public interface FilterListener {
        void onTabChanged(int index);
    }

    static final int PAGE_SIZE = 20;

    private final FilterListener listener;
    private final boolean allTabs;
    private final Map<String, ClueListView> lists = new LinkedHashMap<>();
    private final Map<String, LinearLayout> tabBars = new LinkedHashMap<>();
    private final Map<String, SheetMenuControllerView> tabMenus = new LinkedHashMap<>();
    private final List<TextView> tabTitles = new ArrayList<>();
    /** The public pool's list. */
    public ClueListView publicListView;
    private ClueListView current;
    private LinearLayout batchBar;
    private boolean batchMode;

    public ClueListPresenter(BaseActivity activity, FilterListener listener) {
        super(activity);
        this.listener = listener;
        allTabs = AppContext.session.isAdmin() || AppContext.session.isManager();
        if (allTabs) {
            addList("all", R.string.clue_tab_all);
        }
        addList("my", R.string.clue_tab_my);
        publicListView = addList("public", R.string.clue_tab_public);
        if (allTabs) {
            addList("recycler", R.string.clue_tab_recycler);
        }
        current = lists.values().iterator().next();
        activity.putListener(94, (key, value) -> reloadAll());
    }

    private ClueListView addList(String tabKey, int titleRes) {
        ClueListView list = new ClueListView(tabKey, titleRes);
        lists.put(tabKey, list);
        return list;
    }

    /** Whether the four tabs of the clue managers are shown (the buttons then sit in the title bar). */
    public boolean hasAllTabs() {
        return allTabs;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(activity);
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int index = 0;
        for (ClueListView list : lists.values()) {
            TextView title = new TextView(activity);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 24, 0, 24);
            title.setText(list.titleRes);
            int tabIndex = index++;
            title.setOnClickListener(v -> selectTab(tabIndex));
            tabs.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tabTitles.add(title);
            if (!allTabs) {
                root.addView(tabBar(list.tabKey), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        FrameLayout frame = new FrameLayout(activity);
        for (ClueListView list : lists.values()) {
            frame.addView(list.createView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        batchBar = new LinearLayout(activity);
        batchBar.setGravity(Gravity.END);
        batchBar.setVisibility(View.GONE);
        root.addView(batchBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showTab(0);
        return root;
    }

    /** The button row of a tab (two-tab mode), right-aligned under the tabs. */
    private LinearLayout tabBar(String tabKey) {
        LinearLayout bar = tabBars.get(tabKey);
        if (bar == null) {
            bar = new LinearLayout(activity);
            bar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            bar.setVisibility(View.GONE);
            tabBars.put(tabKey, bar);
        }
        return bar;
    }

    /** The quick-choice menu control of a tab's button row. */
    public SheetMenuControllerView getTabMenuView(String tabKey) {
        SheetMenuControllerView menu = tabMenus.get(tabKey);
        if (menu == null) {
            menu = new SheetMenuControllerView(activity);
            tabBar(tabKey).addView(menu, buttonParams());
            tabMenus.put(tabKey, menu);
        }
        return menu;
    }

    public ColorFiltButton addTabTextButton(String tabKey, int textRes) {
        ColorFiltButton button = new ColorFiltButton(activity);
        button.setText(textRes);
        tabBar(tabKey).addView(button, buttonParams());
        return button;
    }

    public ColorFiltImageView addTabImageButton(String tabKey, int iconRes) {
        ColorFiltImageView button = new ColorFiltImageView(activity);
        button.setImageDrawable(ResourceUtils2.getDrawable(iconRes));
        tabBar(tabKey).addView(button, buttonParams());
        return button;
    }

    private static LinearLayout.LayoutParams buttonParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = 16;
        return lp;
    }

    /** Shows the tab: its list (loaded the first time), its button row, and tells the screen. */
    public void selectTab(int index) {
        if (batchMode) {
            toggleBatchMode();
        }
        showTab(index);
        listener.onTabChanged(index);
    }

    private void showTab(int index) {
        int i = 0;
        for (ClueListView list : lists.values()) {
            boolean shown = i == index;
            list.frame.setVisibility(shown ? View.VISIBLE : View.GONE);
            LinearLayout bar = tabBars.get(list.tabKey);
            if (bar != null) {
                bar.setVisibility(shown ? View.VISIBLE : View.GONE);
            }
            TextView title = tabTitles.get(i);
            title.setTypeface(null, shown ? Typeface.BOLD : Typeface.NORMAL);
            title.setTextColor(ResourceUtils2.getColor(shown ? com.quanevan.tyty.common.R.color.ls_color_theme : android.R.color.darker_gray));
            if (shown) {
                current = list;
            }
            i++;
        }
        if (!current.loadedOnce && (current != publicListView || IntentionManager.isPublicEnabled())) {
            current.loadData();
        }
    }

    public boolean isSearching() {
        return current.keyword != null;
    }

    public boolean isBatchMode() {
        return batchMode;
    }

    /** Turns batch mode on or off for the current list; leaving it clears the choice. */
    public void toggleBatchMode() {
        batchMode = !batchMode;
        for (SIntentionStudent student : current.clues) {
            student.isSelected = false;
        }
        current.adapter.notifyDataSetChanged();
        if (batchBar != null) {
            batchBar.removeAllViews();
            if (batchMode) {
                addBatchActions();
            }
            batchBar.setVisibility(batchMode ? View.VISIBLE : View.GONE);
        }
    }

    private void addBatchActions() {
        switch (current.tabKey) {
            case "public":
                addBatchButton(R.string.clue_batch_claim, ids -> ServiceApi.socialService.claimClues(ids, this::onBatchDone));
                break;
            case "recycler":
                addBatchButton(R.string.clue_batch_restore, ids -> ServiceApi.socialService.recycleRestoreDelete(restoreDelete("restore", ids), this::onBatchDone));
                addBatchButton(R.string.clue_batch_delete_forever, ids -> ServiceApi.socialService.recycleRestoreDelete(restoreDelete("delete", ids), this::onBatchDone));
                break;
            default:
                addBatchButton(R.string.clue_batch_delete, ids -> ServiceApi.socialService.deleteIntentionStudents(new DelectIntentionStudents(ids, null), this::onBatchDone));
                break;
        }
    }

    private interface BatchAction {
        void run(int[] ids);
    }

    private void addBatchButton(int textRes, BatchAction action) {
        ColorFiltButton button = new ColorFiltButton(activity);
        button.setText(textRes);
        button.setOnClickListener(v -> {
            List<Integer> chosen = new ArrayList<>();
            for (SIntentionStudent student : current.clues) {
                if (student.isSelected) {
                    chosen.add(student.id);
                }
            }
            if (chosen.isEmpty()) {
                return;
            }
            int[] ids = new int[chosen.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = chosen.get(i);
            }
            action.run(ids);
        });
        batchBar.addView(button, buttonParams());
    }

    private static RecycleRestoreDelete restoreDelete(String execType, int[] ids) {
        RecycleRestoreDelete argu = new RecycleRestoreDelete();
        argu.execType = execType;
        argu.idList = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            argu.idList[i] = String.valueOf(ids[i]);
        }
        return argu;
    }

    /** A batch action done: batch mode ends, and every list loads again (the clues moved between them). */
    private void onBatchDone(BaseResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        toggleBatchMode();
        AppContext.flags.eventBus.post(186, current.tabKey);
        reloadAll();
    }

    private void reloadAll() {
        for (ClueListView list : lists.values()) {
            if (list.loadedOnce || list == current) {
                list.refresh();
                if (list != publicListView || IntentionManager.isPublicEnabled()) {
                    list.loadData();
                }
            }
        }
    }

    /** Starts a name search on the current list, or ends the one running. */
    public void toggleSearch() {
        if (isSearching()) {
            current.keyword = null;
            current.reload();
            AppContext.flags.eventBus.post(186, current.tabKey);
            return;
        }
        EditText input = new EditText(activity);
        input.setHint(R.string.clue_search_hint);
        ClueListView list = current;
        new AlertDialog.Builder(activity)
                .setView(input)
                .setNegativeButton(R.string.button_q_xiao, null)
                .setPositiveButton(R.string.button_q_ding, (dialog, which) -> {
                    String keyword = input.getText().toString().trim();
                    if (!keyword.isEmpty()) {
                        list.keyword = keyword;
                        list.reload();
                        AppContext.flags.eventBus.post(186, list.tabKey);
                    }
                })
                .show();
    }

    /** Filters the current list on the clue's intention level: all, high ("3"), middle ("2") or low ("1"). */
    public void showFilter() {
        String[] levels = {null, "3", "2", "1"};
        String[] names = {ResourceUtils2.getString(R.string.button_q_bu), ResourceUtils2.getString(R.string.button_high),
                ResourceUtils2.getString(R.string.button_middle), ResourceUtils2.getString(R.string.button_lower)};
        ClueListView list = current;
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> {
                    list.intentionLevel = levels[which];
                    list.reload();
                })
                .show();
    }

    /** Opens the form for a new clue. */
    public void addClue() {
        activity.startActivity(new Intent().setClassName(activity, "com.quanevan.tyty.inst.ui.intention.AddIntentionStudentsActivity"));
    }

    /** The quick choices of the all list (isAllTab) or of the user's own. */
    public List<QuickChosen> getQuickChosenList(boolean isAllTab) {
        return quickList(isAllTab).quickChosenList;
    }

    public int getQuickChosenIndex(boolean isAllTab) {
        return quickList(isAllTab).quickChosenIndex;
    }

    public void selectQuickChosen(boolean isAllTab, QuickChosen quickChosen, int index) {
        ClueListView list = quickList(isAllTab);
        list.quickChosenIndex = index;
        list.quickSearch = quickChosen.type == null ? null : quickChosen.type.name();
        list.reload();
    }

    private ClueListView quickList(boolean isAllTab) {
        ClueListView list = isAllTab ? lists.get("all") : null;
        return list != null ? list : lists.get("my");
    }

    /** Shows each loaded list's total on its tab. */
    public void refreshCounts() {
        int i = 0;
        for (ClueListView list : lists.values()) {
            String title = ResourceUtils2.getString(list.titleRes);
            tabTitles.get(i++).setText(list.loadedOnce ? title + "(" + list.total + ")" : title);
        }
    }

    /** One tab's list of clues, page by page. */
    public class ClueListView {
        final String tabKey;
        final int titleRes;
        final List<SIntentionStudent> clues = new ArrayList<>();
        List<QuickChosen> quickChosenList;
        int quickChosenIndex;
        String quickSearch;
        String keyword;
        String intentionLevel;
        int total;
        boolean loadedOnce;
        private FrameLayout frame;
        private ListView listView;
        private TextView emptyView;
        private BaseAdapter adapter;
        private boolean loading;
        private boolean hasMore = true;
        /** Counts loads, so the answer of a page asked before a refresh is dropped. */
        private int generation;

        ClueListView(String tabKey, int titleRes) {
            this.tabKey = tabKey;
            this.titleRes = titleRes;
        }

        View createView() {
            frame = new FrameLayout(activity);
            listView = new ListView(activity);
            emptyView = new TextView(activity);
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setText(R.string.clue_empty);
            frame.addView(listView);
            frame.addView(emptyView);
            listView.setEmptyView(emptyView);
            adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return clues.size();
                }

                @Override
                public Object getItem(int position) {
                    return clues.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return bindRow(clues.get(position), convertView);
                }
            };
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                SIntentionStudent student = clues.get(position);
                if (batchMode) {
                    student.isSelected = !student.isSelected;
                    adapter.notifyDataSetChanged();
                } else {
                    IntentionDetailActivity.startWithStudent(activity, student);
                }
            });
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int count) {
                    if (loadedOnce && count > 0 && first + visible >= count) {
                        loadData();
                    }
                }
            });
            return frame;
        }

        private View bindRow(SIntentionStudent student, View convertView) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(activity);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(24, 16, 24, 16);
                CheckBox check = new CheckBox(activity);
                check.setClickable(false);
                check.setFocusable(false);
                row.addView(check);
                LinearLayout texts = new LinearLayout(activity);
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.addView(new TextView(activity));
                texts.addView(new TextView(activity));
                row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            CheckBox check = (CheckBox) row.getChildAt(0);
            check.setVisibility(batchMode ? View.VISIBLE : View.GONE);
            check.setChecked(student.isSelected);
            LinearLayout texts = (LinearLayout) row.getChildAt(1);
            ((TextView) texts.getChildAt(0)).setText(join(student.studentName, student.intentionLevelDesc, student.tracerName));
            ((TextView) texts.getChildAt(1)).setText(join(student.phone, student.getIntentionSubjectStr(), student.tmCreate));
            return row;
        }

        /** Whether this list's tab is the one shown. */
        public boolean isSelected() {
            return current == this;
        }

        /** Empties the list; the next load starts from the first page. */
        public void refresh() {
            generation++;
            clues.clear();
            hasMore = true;
            loading = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        void reload() {
            refresh();
            loadData();
        }

        /** Loads the next page. */
        public void loadData() {
            if (loading || !hasMore) {
                return;
            }
            loading = true;
            final int asked = generation;
            int start = clues.size();
            ServiceApi.socialService.getIntendUserList(tabKey, quickSearch, keyword, intentionLevel, start, start + PAGE_SIZE - 1, (response, e) -> {
                if (asked != generation) {
                    return;
                }
                loading = false;
                if (!ResponseChecker2.isSuccess(activity, response, e) || response.data == null) {
                    hasMore = !loadedOnce;
                    return;
                }
                loadedOnce = true;
                total = response.data.total;
                if (response.data.quickChosenList != null) {
                    quickChosenList = response.data.quickChosenList;
                    AppContext.flags.eventBus.post(187, quickChosenList);
                }
                List<SIntentionStudent> page = response.data.list;
                if (page != null) {
                    clues.addAll(page);
                }
                hasMore = page != null && page.size() >= PAGE_SIZE;
                adapter.notifyDataSetChanged();
                refreshCounts();
            });
        }
    }

    private static String join(String... parts) {
        List<String> shown = new ArrayList<>();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                shown.add(part);
            }
        }
        return TextUtils.join("  ", shown);
    }
}
