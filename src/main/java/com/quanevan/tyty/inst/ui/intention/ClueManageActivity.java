/*
 * Drives the clue management screen. A ClueListPresenter shows the lists, and this activity owns
 * each tab's action buttons (add, filter, batch, search, cancel and a quick-pick sheet menu),
 * keeping their visibility in step with the selected tab and the presenter's batch and search
 * states. When the presenter has all tabs, the buttons go into the header menu model and tabs are
 * indexed 0 to 3. Otherwise the buttons are added to the presenter's "my" and "public" tabs, and
 * only indices 0 and 1 are used. Presenter tab changes, button taps and the bus events registered
 * in onCreate all end in the set...Visible methods, which re-read isSearching and isBatchMode on
 * every call.
 */
package com.quanevan.tyty.inst.ui.intention;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.ePreSetType;
import com.quanevan.service.user.model.QuickChosen;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import java.util.ArrayList;
import java.util.List;

import clicktrack.ClickTracker;

import resutil.ResourceUtils2;

import utils.FontUtils;

public class ClueManageActivity extends HeaderTopMenuActivity {

    /**
     * Created in initController before any section is built. Every visibility setter and tap
     * handler reads its batch and search state, so it must exist before them.
     */
    private ClueListPresenter clueListPresenter;

    /**
     * Buttons for all-tabs index 0, placed in the header menu model. They stay null in two-tab
     * mode, so setPublicSectionVisible only works when hasAllTabs is true.
     */
    private SheetMenuControllerView publicMenuView;
    private ColorFiltButton publicAddBtn;
    private ColorFiltButton publicFilterBtn;
    private ColorFiltImageView publicBatchImg;
    private ColorFiltImageView publicSearchImg;
    private ColorFiltButton publicCancelBtn;

    /**
     * Buttons for the my tab. In all-tabs mode they are header menu buttons (index 1); otherwise
     * they sit on the presenter's "my" tab (index 0).
     */
    private SheetMenuControllerView myMenuView;
    private ColorFiltButton myAddBtn;
    private ColorFiltButton myFilterBtn;
    private ColorFiltImageView mySearchImg;
    private ColorFiltButton myCancelBtn;

    /**
     * Driven by setPublicMenuVisible. In all-tabs mode these are header buttons for index 2; in
     * two-tab mode they sit on the presenter's "public" tab (index 1).
     */
    private ColorFiltButton recycleFilterBtn;
    private ColorFiltImageView recycleBatchImg;
    private ColorFiltImageView recycleSearchImg;
    private ColorFiltButton recycleCancelBtn;

    /**
     * Header buttons for all-tabs index 3, driven by setRecycleSectionVisible. They stay null in
     * two-tab mode.
     */
    private ColorFiltButton recycleFilterBtnMain;
    private ColorFiltImageView recycleBatchBtn;
    private ColorFiltImageView recycleSearchBtn;
    private ColorFiltButton recycleCancelBtnMain;

    /**
     * Two-tab mode reads only the first two flags: flag 0 shows the my section and flag 1 the
     * public menu set.
     */
    private void applyTwoTabsVisibility(boolean[] trigger) {
        setMySectionVisible(trigger[0]);
        setPublicMenuVisible(trigger[1]);
    }

    public static void start(BaseActivity baseActivity) {
        Intent intent = new Intent(baseActivity, ClueManageActivity.class);
        baseActivity.startActivity(intent);
    }

    /**
     * Turns the selected index into one flag per section, so only the selected section is shown
     * and the rest are hidden. For example, index 2 gives [false, false, true, false]. An index
     * outside 0 to 3 leaves every flag false and hides all sections.
     */
    private void onTabSelected(int index) {
        boolean[] trigger = new boolean[4];
        for (int i = 0; i < trigger.length; i++) {
            trigger[i] = index == i;
        }
        // The same flags map to four sections in all-tabs mode and to two in two-tab mode, where
        // flags 2 and 3 are ignored.
        if (clueListPresenter.hasAllTabs()) {
            applyAllTabsVisibility(trigger);
        } else {
            applyTwoTabsVisibility(trigger);
        }
    }

    /**
     * Here the local named batchVisible holds the search state and recycleVisible holds the
     * batch-mode state. In batch mode the regular buttons give way to cancel. For example, show
     * true, batch mode on and not searching hides menu, add, filter, batch and search, and shows
     * cancel.
     */
    private void setPublicSectionVisible(boolean show) {
        boolean batchVisible = clueListPresenter.isSearching();
        boolean recycleVisible = clueListPresenter.isBatchMode();

        boolean buttonsShown = show;
        if (show && recycleVisible) {
            buttonsShown = false;
        }
        int visible = buttonsShown ? View.VISIBLE : View.GONE;
        publicMenuView.setVisibility(visible);
        publicAddBtn.setVisibility(visible);
        publicFilterBtn.setVisibility(visible);
        publicBatchImg.setVisibility(visible);

        // While searching, the search image is hidden and cancel below is shown instead.
        publicSearchImg.setVisibility((buttonsShown && !batchVisible) ? View.VISIBLE : View.GONE);
        // Cancel depends on show itself rather than buttonsShown, so it stays visible in batch
        // mode while the other buttons are hidden.
        publicCancelBtn.setVisibility((show && (batchVisible || recycleVisible)) ? View.VISIBLE : View.GONE);
    }

    /**
     * The my section has no batch button, so only the search state matters: while searching,
     * search is swapped for cancel.
     */
    private void setMySectionVisible(boolean show) {
        boolean batchVisible = clueListPresenter.isSearching();

        int visible = show ? View.VISIBLE : View.GONE;
        myMenuView.setVisibility(visible);
        myAddBtn.setVisibility(visible);
        myFilterBtn.setVisibility(visible);

        mySearchImg.setVisibility((show && !batchVisible) ? View.VISIBLE : View.GONE);
        myCancelBtn.setVisibility((show && batchVisible) ? View.VISIBLE : View.GONE);
    }

    /**
     * Must run before anything reads clueListPresenter. It keeps the keyboard hidden, creates the
     * presenter, places it according to the mode, and only then builds the button sections.
     */
    private void initController() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Tab switches inside the presenter come back here and redraw the button sets.
        clueListPresenter = new ClueListPresenter(activity, new ClueListPresenter.FilterListener() {
            @Override
            public void onTabChanged(int k) {
                onTabSelected(k);
            }
        });
        // All-tabs mode puts the presenter into the header menu and selects the first entry;
        // two-tab mode places it straight into the frame container. initSections runs last because
        // it queries hasAllTabs and adds buttons to the presenter or the menu model.
        if (clueListPresenter.hasAllTabs()) {
            setMenuTitle(ResourceUtils2.getString(R.string.title_cules_manage));
            addMenuItem(clueListPresenter);
            selectMenuIndex(0);
        } else {
            clueListPresenter.attachTo(inflateFrameContainer());
        }
        initSections();
    }

    /**
     * Both quick-pick menus share this wiring. isAllTab is true only for the public section's
     * menu, and it picks which quick-chosen list and selected index the presenter returns.
     */
    private void bindQuickChosenMenu(boolean isAllTab, SheetMenuControllerView menuView) {
        menuView.setText(R.string.button_q_bu);
        menuView.setOnClickListener(v -> onQuickChosenMenuTapped(isAllTab, menuView, v));
    }

    /**
     * Two-tab variant of the my section: the buttons go on the presenter's "my" tab instead of the
     * header.
     */
    private void initMySection() {
        myMenuView = clueListPresenter.getTabMenuView("my");

        myAddBtn = clueListPresenter.addTabTextButton("my", R.string.button_t_jia);
        myAddBtn.setOnClickListener(v -> onMyAddTapped(v));

        myFilterBtn = clueListPresenter.addTabTextButton("my", R.string.button_shai_xuan);
        myFilterBtn.setOnClickListener(v -> onMyFilterTapped(v));

        mySearchImg = clueListPresenter.addTabImageButton("my", R.drawable.ls_new_style_search_btn);
        mySearchImg.setOnClickListener(v -> onMySearchTapped(v));

        myCancelBtn = clueListPresenter.addTabTextButton("my", R.string.button_q_xiao);
        // Cancel starts hidden, and the visibility setters show it once search or batch mode is
        // on.
        myCancelBtn.setVisibility(View.GONE);
        myCancelBtn.setOnClickListener(v -> onMyCancelTapped(v));

        bindQuickChosenMenu(false, myMenuView);
    }

    /**
     * All-tabs index 0 section, built in the header menu model; its sheet menu uses the all-tab
     * quick-chosen list.
     */
    private void initPublicSection() {
        publicMenuView = getMenuModel().addSheetMenu(false);

        publicAddBtn = getMenuModel().addButton(R.string.button_t_jia);
        publicAddBtn.setOnClickListener(v -> onPublicAddTapped(v));

        publicFilterBtn = getMenuModel().addButton(R.string.button_shai_xuan);
        publicFilterBtn.setOnClickListener(v -> onPublicFilterTapped(v));

        publicBatchImg = getMenuModel().addImageButton(R.drawable.ls_new_style_batch_btn);
        publicBatchImg.setOnClickListener(v -> onPublicBatchTapped(v));

        publicSearchImg = getMenuModel().addImageButton(R.drawable.ls_new_style_search_btn);
        publicSearchImg.setOnClickListener(v -> onPublicSearchTapped(v));

        publicCancelBtn = getMenuModel().addButton(R.string.button_q_xiao);
        publicCancelBtn.setVisibility(View.GONE);
        publicCancelBtn.setOnClickListener(v -> onPublicCancelTapped(v));

        bindQuickChosenMenu(true, publicMenuView);
    }

    /**
     * All-tabs index 3 section. Unlike the others, it has no add button or quick-pick menu.
     */
    private void initRecycleSection() {
        recycleFilterBtnMain = getMenuModel().addButton(R.string.button_shai_xuan);
        recycleFilterBtnMain.setOnClickListener(v -> onRecycleFilterTapped(v));

        recycleBatchBtn = getMenuModel().addImageButton(R.drawable.ls_new_style_batch_btn);
        recycleBatchBtn.setOnClickListener(v -> onRecycleMainBatchTapped(v));

        recycleSearchBtn = getMenuModel().addImageButton(R.drawable.ls_new_style_search_btn);
        recycleSearchBtn.setOnClickListener(v -> onRecycleSearchTapped(v));

        recycleCancelBtnMain = getMenuModel().addButton(R.string.button_q_xiao);
        recycleCancelBtnMain.setVisibility(View.GONE);
        recycleCancelBtnMain.setOnClickListener(v -> onRecycleMainCancelTapped(v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LSLogUtils.point(ePreSetType.cluesManage.toString());
        initController();
        // Listeners are keyed by event number, and each handler below receives the key and a
        // payload.
        putListener(186, this::onFilterEvent);
        FontUtils.applyFont(this);
        IntentionManager.getInstance().load(getActivity2());
        putListener(185, this::onDataChanged);
        putListener(187, this::onQuickChosenEvent);
    }

    /**
     * Expects a String naming the section to show; other payload types and unknown names are
     * ignored. Only the named section is set visible and none are hidden here. The "all" and
     * "recycler" cases reach fields that are built only in all-tabs mode.
     */
    private void onFilterEvent(int key, Object v) {
        if (!(v instanceof String)) {
            return;
        }
        String type = v.toString();
        switch (type) {
            case "my":
                setMySectionVisible(true);
                break;
            case "all":
                setPublicSectionVisible(true);
                break;
            case "public":
                setPublicMenuVisible(true);
                break;
            case "recycler":
                setRecycleSectionVisible(true);
                break;
        }
    }

    /**
     * Every data-change event forces a clearing refresh.
     */
    private void onDataChanged(int key, Object value) {
        refreshData(true);
    }

    /**
     * Does nothing unless clear is true and the presenter's public list exists and is selected. In
     * that case it redraws the public menu set, refreshes counts and the list, and loads data only
     * when public clues are enabled.
     */
    public void refreshData(boolean clear) {
        if (clear) {
            if (clueListPresenter.publicListView != null && clueListPresenter.publicListView.isSelected()) {
                setPublicMenuVisible(clueListPresenter.publicListView.isSelected());
                clueListPresenter.refreshCounts();
                clueListPresenter.publicListView.refresh();
                if (IntentionManager.isPublicEnabled()) {
                    clueListPresenter.publicListView.loadData();
                }
            }
        }
    }

    /**
     * Drives the recycle buttons, which belong to index 2 in all-tabs mode and to the presenter's
     * public tab in two-tab mode. The whole set stays hidden while
     * IntentionManager.isPublicEnabled() is false, even when show is true.
     */
    public void setPublicMenuVisible(boolean show) {
        // Cancel is hidden first and then recomputed at the end from show and the presenter
        // states.
        recycleCancelBtn.setVisibility(View.GONE);
        boolean batchVisible = clueListPresenter.isSearching();
        boolean recycleVisible = clueListPresenter.isBatchMode();

        if (show && !IntentionManager.isPublicEnabled()) {
            show = false;
        }
        boolean buttonsShown = show;
        // Batch mode hides the regular buttons and leaves cancel, as in setPublicSectionVisible.
        if (show && recycleVisible) {
            buttonsShown = false;
        }
        int visible = buttonsShown ? View.VISIBLE : View.GONE;
        recycleFilterBtn.setVisibility(visible);

        // the batch button is only offered to accounts with one of these roles
        if (AppContext.user.isAdmin() || AppContext.user.isManager() || AppContext.user.isSuperAdmin()) {
            recycleBatchImg.setVisibility(visible);
        } else {
            recycleBatchImg.setVisibility(View.GONE);
        }

        recycleSearchImg.setVisibility((buttonsShown && !batchVisible) ? View.VISIBLE : View.GONE);
        // Uses show after the public-enabled check, so cancel is also hidden while public clues
        // are disabled.
        recycleCancelBtn.setVisibility((show && (batchVisible || recycleVisible)) ? View.VISIBLE : View.GONE);
    }

    /**
     * Same rules as setPublicSectionVisible for the index 3 header buttons. Here the batch button
     * follows the other regular buttons without any role check.
     */
    public void setRecycleSectionVisible(boolean show) {
        boolean batchVisible = clueListPresenter.isSearching();
        boolean recycleVisible = clueListPresenter.isBatchMode();

        boolean buttonsShown = show;
        if (show && recycleVisible) {
            buttonsShown = false;
        }

        int visible = buttonsShown ? View.VISIBLE : View.GONE;
        recycleFilterBtnMain.setVisibility(visible);
        recycleBatchBtn.setVisibility(visible);

        recycleSearchBtn.setVisibility((buttonsShown && !batchVisible) ? View.VISIBLE : View.GONE);
        recycleCancelBtnMain.setVisibility((show && (batchVisible || recycleVisible)) ? View.VISIBLE : View.GONE);
    }

    /**
     * All-tabs variant of the my section, with the same buttons and handlers as initMySection,
     * placed in the header menu model.
     */
    private void initMyTeacherSection() {
        myMenuView = getMenuModel().addSheetMenu(false);

        myAddBtn = getMenuModel().addButton(R.string.button_t_jia);
        myAddBtn.setOnClickListener(v -> onMyAddTapped(v));

        myFilterBtn = getMenuModel().addButton(R.string.button_shai_xuan);
        myFilterBtn.setOnClickListener(v -> onMyFilterTapped(v));

        mySearchImg = getMenuModel().addImageButton(R.drawable.ls_new_style_search_btn);
        mySearchImg.setOnClickListener(v -> onMySearchTapped(v));

        myCancelBtn = getMenuModel().addButton(R.string.button_q_xiao);
        myCancelBtn.setVisibility(View.GONE);
        myCancelBtn.setOnClickListener(v -> onMyCancelTapped(v));

        bindQuickChosenMenu(false, myMenuView);
    }


    /**
     * All-tabs variant that builds, in the header menu model, the buttons setPublicMenuVisible
     * drives. Its cancel returns to index 2.
     */
    public void initRecycleTeacherSection() {
        recycleFilterBtn = getMenuModel().addButton(R.string.button_shai_xuan);
        recycleFilterBtn.setOnClickListener(v -> onRecycleFilterTapped(v));

        recycleBatchImg = getMenuModel().addImageButton(R.drawable.ls_new_style_batch_btn);
        recycleBatchImg.setOnClickListener(v -> onRecycleBatchTapped(v));

        recycleSearchImg = getMenuModel().addImageButton(R.drawable.ls_new_style_search_btn);
        recycleSearchImg.setOnClickListener(v -> onRecycleSearchTapped(v));

        recycleCancelBtn = getMenuModel().addButton(R.string.button_q_xiao);
        recycleCancelBtn.setVisibility(View.GONE);
        recycleCancelBtn.setOnClickListener(v -> onRecycleCancelTapped(v));
    }

    /**
     * Two-tab variant that fills the same fields on the presenter's "public" tab, with the same
     * handlers as initRecycleTeacherSection.
     */
    public void initPublicTeacherSection() {
        recycleFilterBtn = clueListPresenter.addTabTextButton("public", R.string.button_shai_xuan);
        recycleFilterBtn.setOnClickListener(v -> onRecycleFilterTapped(v));

        recycleBatchImg = clueListPresenter.addTabImageButton("public", R.drawable.ls_new_style_batch_btn);
        recycleBatchImg.setOnClickListener(v -> onRecycleBatchTapped(v));

        recycleSearchImg = clueListPresenter.addTabImageButton("public", R.drawable.ls_new_style_search_btn);
        recycleSearchImg.setOnClickListener(v -> onRecycleSearchTapped(v));

        recycleCancelBtn = clueListPresenter.addTabTextButton("public", R.string.button_q_xiao);
        recycleCancelBtn.setVisibility(View.GONE);
        recycleCancelBtn.setOnClickListener(v -> onRecycleCancelTapped(v));
    }

    /**
     * All-tabs mode adds the public, my, recycle-teacher and recycle sections to the shared menu
     * model in that order, then hides three of them. The public section's buttons keep their
     * initial state until a tab change redraws them. Two-tab mode builds only the my and
     * public-tab buttons and hides the public-tab set.
     */
    private void initSections() {
        if (clueListPresenter.hasAllTabs()) {
            initPublicSection();
            initMyTeacherSection();
            initRecycleTeacherSection();
            initRecycleSection();

            setMySectionVisible(false);
            setPublicMenuVisible(false);
            setRecycleSectionVisible(false);
        } else {
            initMySection();
            initPublicTeacherSection();
            setPublicMenuVisible(false);
        }
    }

    /**
     * Builds a fresh sheet menu on each tap from the presenter's list for that tab, and a null
     * list gives an empty menu. Each item is labelled with its title plus the count in parentheses
     * when the count is not empty, so title A with count 12 reads A(12).
     */
    private void onQuickChosenMenuTapped(boolean isAllTab, SheetMenuControllerView anchor, View clicked) {
        ClickTracker.onClick(clicked);
        List<QuickChosen> quickChosenList;
        if (clueListPresenter.getQuickChosenList(isAllTab) != null) {
            quickChosenList = clueListPresenter.getQuickChosenList(isAllTab);
        } else {
            quickChosenList = new ArrayList<>();
        }
        SheetMenuBuilder builder = new SheetMenuBuilder();
        for (int i = 0; i < quickChosenList.size(); i++) {
            QuickChosen ch = quickChosenList.get(i);
            String count = TextUtils.isEmpty(ch.count) ? "" : "(" + ch.count + ")";
            // A fixed copy of i for the lambda, which passes the item's position to
            // selectQuickChosen.
            int index = i;
            builder.addItem(ch.title + count, v -> onQuickChosenClick(isAllTab, ch, index, v));
        }
        // The anchor's arrow points up while the menu is open and turns back down when the menu is
        // dismissed.
        builder.setOnDismissListener(() -> closeSheetMenu(anchor));
        builder.setStyle(LSSheetMenu.Style.itemStyle);
        builder.setWidth(250);
        builder.setCancelable(true);
        builder.create(getActivity2(), anchor);
        // Opens with the presenter's current pick for this tab preselected.
        builder.show(clueListPresenter.getQuickChosenIndex(isAllTab), 460);
        anchor.setArrowUp(true);
    }

    private static void closeSheetMenu(SheetMenuControllerView anchor) {
        anchor.setArrowUp(false);
    }

    private void onPublicAddTapped(View anchor) {
        ClickTracker.onClick(anchor);
        clueListPresenter.addClue();
    }

    private void onPublicFilterTapped(View anchor) {
        ClickTracker.onClick(anchor);
        clueListPresenter.showFilter();
    }

    /**
     * Toggles batch mode and then redraws the section, so the regular buttons swap for cancel or
     * back again.
     */
    private void onPublicBatchTapped(View anchor) {
        ClickTracker.onClick(anchor);
        clueListPresenter.toggleBatchMode();
        setPublicSectionVisible(true);
    }

    /**
     * Search taps only toggle the presenter's search state; this handler does not redraw any
     * buttons.
     */
    private void onPublicSearchTapped(View anchor) {
        ClickTracker.onClick(anchor);
        clueListPresenter.toggleSearch();
    }

    /**
     * Cancel leaves batch or search mode and redraws index 0; onTabAction and selectTab map the
     * number to a section.
     */
    private void onPublicCancelTapped(View anchor) {
        ClickTracker.onClick(anchor);
        onTabAction(0);
    }

    private void onRecycleFilterTapped(View anchor) {
        ClickTracker.onClick(anchor);
        clueListPresenter.showFilter();
    }

    private void onRecycleBatchTapped(View anchor) {
        ClickTracker.onClick(anchor);
        clueListPresenter.toggleBatchMode();
        setPublicMenuVisible(true);
    }

    private void onRecycleSearchTapped(View anchor) {
        ClickTracker.onClick(anchor);
        clueListPresenter.toggleSearch();
    }

    /**
     * Index 2 redraws the set driven by setPublicMenuVisible, in either mode.
     */
    private void onRecycleCancelTapped(View anchor) {
        ClickTracker.onClick(anchor);
        onTabAction(2);
    }

    private void onRecycleMainBatchTapped(View anchor) {
        ClickTracker.onClick(anchor);
        clueListPresenter.toggleBatchMode();
        setRecycleSectionVisible(true);
    }

    private void onRecycleMainCancelTapped(View anchor) {
        ClickTracker.onClick(anchor);
        onTabAction(3);
    }

    private void onMyAddTapped(View anchor) {
        ClickTracker.onClick(anchor);
        clueListPresenter.addClue();
    }

    private void onMyFilterTapped(View anchor) {
        ClickTracker.onClick(anchor);
        clueListPresenter.showFilter();
    }

    private void onMySearchTapped(View anchor) {
        ClickTracker.onClick(anchor);
        clueListPresenter.toggleSearch();
    }

    private void onMyCancelTapped(View anchor) {
        ClickTracker.onClick(anchor);
        onTabAction(1);
    }

    /**
     * lsMy carries the isAllTab flag the menu was opened with.
     */
    private void onQuickChosenClick(boolean lsMy, QuickChosen quickChosen, int index, View anchor) {
        ClickTracker.onClick(anchor);
        clueListPresenter.selectQuickChosen(lsMy, quickChosen, index);
    }

    /**
     * Expects a list of QuickChosen; a non-list or an empty list is ignored. The cast is
     * unchecked, so elements of another type fail only when updateChosenTitle reads them, which
     * happens inside this try.
     */
    private void onQuickChosenEvent(int key, Object v) {
        if (!(v instanceof List)) return;
        try {
            List<QuickChosen> list = (List<QuickChosen>) v;
            if (list.isEmpty()) return;
            updateChosenTitle(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the count on whichever quick-pick menu is showing, public first and then my; if
     * neither is visible nothing changes. The label text up to the first "(" is matched against
     * each title, so A(12) becomes A, and a list entry A with count 15 turns the label into A(15).
     * No match leaves the label as it is.
     */
    private void updateChosenTitle(List<QuickChosen> list) {
        SheetMenuControllerView target = null;
        if (publicMenuView != null && publicMenuView.getVisibility() == View.VISIBLE) {
            target = publicMenuView;
        } else if (myMenuView != null && myMenuView.getVisibility() == View.VISIBLE) {
            target = myMenuView;
        }
        if (null == target) {
            return;
        }
        String currentChosen = target.getText();
        if (currentChosen.contains("(")) {
            currentChosen = currentChosen.substring(0, currentChosen.indexOf("("));
        }
        for (QuickChosen select : list) {
            if (currentChosen.equals(select.title)) {
                String parentTips = select.title + (TextUtils.isEmpty(select.count) ? "" : "(" + select.count + ")");
                target.setText(parentTips);
                break;
            }
        }
    }

    /**
     * Leaves batch mode if it is on, otherwise search, then redraws section i. Batch mode wins
     * when both are on, and if neither is on nothing is redrawn.
     */
    private void onTabAction(int i) {
        if (clueListPresenter.isBatchMode()) {
            clueListPresenter.toggleBatchMode();
            selectTab(i);
        } else if (clueListPresenter.isSearching()) {
            clueListPresenter.toggleSearch();
            selectTab(i);
        }
    }

    /**
     * 1 is the my section, 2 the setPublicMenuVisible set, 3 the recycle section, and any other
     * value the public section. These are all-tabs indices, and only 1 and 2 point at sections
     * that exist in two-tab mode.
     */
    private void selectTab(int i) {
        switch (i) {
            case 1:
                setMySectionVisible(true);
                break;
            case 2:
                setPublicMenuVisible(true);
                break;
            case 3:
                setRecycleSectionVisible(true);
                break;
            default:
                setPublicSectionVisible(true);
                break;
        }
    }

    /**
     * All-tabs order: flag 0 is the public section, 1 my, 2 the public menu set and 3 recycle.
     */
    private void applyAllTabsVisibility(boolean[] trigger) {
        setPublicSectionVisible(trigger[0]);
        setMySectionVisible(trigger[1]);
        setPublicMenuVisible(trigger[2]);
        setRecycleSectionVisible(trigger[3]);
    }
}
