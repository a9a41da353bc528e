/*
 * Shows a template library with two tabs, the user's own templates and the institution's, each a
 * fragment registered as a header menu item. switchTab keeps currentTab and workcellSource in step
 * with the chosen tab, and the query helpers dispatch on currentTab's concrete type. Both tabs
 * share one search button and one sheet menu. The menu is hidden while the current tab searches,
 * and on the institution tab also for non-managers. Menu actions open TaskTemplateManageActivity
 * for the current tab, and any returned result refreshes that tab.
 */
package com.quanevan.tyty.inst.ui.homework;

import a5.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.ePreSetType;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eWorkcellSource;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.tools.DrawableUtil;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import p7.AppState;

import subview.ItemListView;
import u4.BaseBoardFragment;
import subview.ListItem;

import xp.ResourceUtils2;

import n1.ClickTracker;

/**
 * 活动库
 */
public class TaskTemplateLibraryActivity extends HeaderTopMenuActivity {
    private ColorFiltButton searchButton;
    private MineTemplateFragment mineTemplates;
    private InstTemplateFragment instTemplates;
    /**
     * Holds one of the two fragments; each query helper returns null or false if it is neither.
     */
    private BaseBoardFragment currentTab;

    private SheetMenuControllerView sheetMenu;
    private SheetMenuBuilder.Builder sheetMenuController;

    private eWorkcellType workcellType;
    private SGroupInfo groupInfo;
    /**
     * Taken from the clockInActivitiesInlet extra, default false, and passed to both fragments.
     */
    private boolean clockInInlet;

    /**
     * Set only in switchTab: mine for index 0, inst for any other index.
     */
    private eWorkcellSource workcellSource;

    private void initSheetMenu() {
        sheetMenu = (SheetMenuControllerView) findViewTyped(R.id.btn_manage);
        sheetMenuController = new SheetMenuBuilder.Builder();
        // The only call site, and it passes false, so the first build includes the sort item.
        buildSheetMenu(sheetMenuController, sheetMenu, false);
    }

    private void initSearch() {
        searchButton = (ColorFiltButton) findViewById(R.id.btn_search);
        // Both fragments get the same button, so whichever is current can change its label while
        // searching.
        mineTemplates.bindSearchButton(searchButton);
        instTemplates.bindSearchButton(searchButton);
        searchButton.setOnClickListener(this::onSearchClick);
    }

    // 切换tab时切换当前视图
    private void switchTab(int index) {
        currentTab = index == 0 ? mineTemplates : instTemplates;
        workcellSource = index == 0 ? eWorkcellSource.mine : eWorkcellSource.inst;
        if (index == 0) {
            // The label and menu visibility are recomputed from the new tab's own search state,
            // because the previous tab may have left the shared views in its search state.
            // Example: a non-manager searching on tab 0 switches to tab 1, where no search is
            // active; the label resets and the menu is hidden.
            ResourceUtils2.setText(searchButton, mineTemplates.isSearching() ? R.string.button_q_xiao : R.string.button_s_suo);
            sheetMenu.setVisibility(mineTemplates.isSearching() ? View.GONE : View.VISIBLE);
        } else {
            ResourceUtils2.setText(searchButton, instTemplates.isSearching() ? R.string.button_q_xiao : R.string.button_s_suo);
            sheetMenu.setVisibility(AppState.isManagerRole() && !instTemplates.isSearching() ? View.VISIBLE : View.GONE);
        }
    }

    private void onSearchClick(View v) {
        ClickTracker.onClick(v);
        // Each fragment toggles its own search and reports the new state; the two callbacks differ
        // only in the manager check on the institution tab.
        if (currentTab instanceof MineTemplateFragment) {
            ((MineTemplateFragment) currentTab).toggleSearch(searchButton, this::updateMineSearchState);
        } else if (currentTab instanceof InstTemplateFragment) {
            ((InstTemplateFragment) currentTab).toggleSearch(searchButton, this::updateInstSearchState);
        }
    }

    private String currentCollectionId() {
        if (currentTab instanceof MineTemplateFragment) {
            return ((MineTemplateFragment) currentTab).getCollectionId();
        }
        if (currentTab instanceof InstTemplateFragment) {
            return ((InstTemplateFragment) currentTab).getCollectionId();
        }
        return null;
    }

    private void refreshCurrent() {
        if (currentTab instanceof MineTemplateFragment) {
            ((MineTemplateFragment) currentTab).refresh();
        } else if (currentTab instanceof InstTemplateFragment) {
            ((InstTemplateFragment) currentTab).refresh();
        }
    }

    private eWorkcellType currentWorkcellType() {
        if (currentTab instanceof MineTemplateFragment) {
            return ((MineTemplateFragment) currentTab).getWorkcellType();
        }
        if (currentTab instanceof InstTemplateFragment) {
            return ((InstTemplateFragment) currentTab).getWorkcellType();
        }
        return null;
    }

    private boolean hasCollections() {
        if (currentTab instanceof MineTemplateFragment) {
            return ((MineTemplateFragment) currentTab).hasCollections();
        }
        if (currentTab instanceof InstTemplateFragment) {
            return ((InstTemplateFragment) currentTab).hasCollections();
        }
        return false;
    }

    private boolean hasTemplates() {
        if (currentTab instanceof MineTemplateFragment) {
            return ((MineTemplateFragment) currentTab).hasTemplates();
        }
        if (currentTab instanceof InstTemplateFragment) {
            return ((InstTemplateFragment) currentTab).hasTemplates();
        }
        return false;
    }

    /**
     * Unlike the collection screen's menu, this one has no create or add item and is colored
     * white; noTemplate drops only the sort item. Clearing items and listener first lets it run
     * again on the same builder.
     */
    private void buildSheetMenu(SheetMenuBuilder.Builder controller, SheetMenuControllerView sheetMenu, boolean noTemplate) {
        if (controller == null || sheetMenu == null) {
            return;
        }

        controller.clear();
        controller.setListener(null);
        controller.addItem(ResourceUtils2.getString(R.string.button_move), this::onMoveClick);
        if (!noTemplate) {
            controller.addItem(ResourceUtils2.getString(R.string.button_p_xu), this::onSortClick);
        }
        controller.addItem(ResourceUtils2.getString(R.string.button_s_chu), this::onDeleteClick)
                .setRadius(AppConfig.AppFlags.screen.get().scaleHeight(5))
                .setWidth(180)
                .setTitle(ResourceUtils2.getString(R.string.button_g_li))
                .setColor(Color.WHITE)
                .attach(getActivity2(), sheetMenu)
                .build();
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.header_base_title_container).setBackground(DrawableUtil.createRoundRect(44, R.color.ls_my_profile_text_color12));

        View layout_my_template = findViewById(R.id.layout_my_template);
        View layout_inst_template = findViewById(R.id.layout_inst_template);

        // Both fragments get the type, group info and clock-in flag read in onCreate; they must
        // exist before initSearch binds the search button to them.
        mineTemplates = new MineTemplateFragment(getActivity2(), workcellType, groupInfo, clockInInlet);
        addMenuView(
                layout_my_template,
                ResourceUtils2.getColor(R.color.ls_new_color_main),
                ResourceUtils2.getColor(R.color.ls_new_color_main),
                R.drawable.btn_default,
                R.drawable.btn_white_corner_35,
                mineTemplates);

        instTemplates = new InstTemplateFragment(getActivity2(), workcellType, groupInfo, clockInInlet);
        addMenuView(
                layout_inst_template,
                ResourceUtils2.getColor(R.color.ls_new_color_main),
                ResourceUtils2.getColor(R.color.ls_new_color_main),
                R.drawable.btn_default,
                R.drawable.btn_white_corner_35,
                instTemplates);

        // Tab clicks are matched by fragment type, not position, to pick the index passed to
        // switchTab.
        setMenuListener(new ItemListView.ItemActionListener() {
            @Override
            public void onItemClick(View v, ListItem item) {
                if (item instanceof MineTemplateFragment) {
                    switchTab(0);
                } else if (item instanceof InstTemplateFragment) {
                    switchTab(1);
                }
            }

            @Override
            public void onItemLongClick(View v, ListItem item) {
            }
        });

        // Starts on the mine tab. workcellSource is not set here and stays null until switchTab
        // runs.
        currentTab = mineTemplates;
        initSearch();
        initSheetMenu();
        selectMenuIndex(0);

        // Each fragment's data-change callback re-applies the visibility rule for that fragment's
        // tab.
        mineTemplates.setOnDataChangedListener(() -> updateMineSheetVisibility());
        instTemplates.setOnDataChangedListener(() -> updateInstSheetVisibility());

    }

    private void onMoveClick(View v) {
        ClickTracker.onClick(v);
        // Move needs templates and then at least one collection; each failure shows its own toast
        // and opens nothing.
        if (!hasTemplates()) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_no_data));
            return;
        }
        if (hasCollections()) {
            openManage(TaskTemplateManagePresenter.EActionType.MOVE, ResourceUtils2.getString(R.string.title_choose_template_please));
        } else {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_move_template_empty_collection_tip));
        }
    }

    private void onSortClick(View v) {
        ClickTracker.onClick(v);
        // Sort opens without checking for templates or collections.
        openManage(TaskTemplateManagePresenter.EActionType.SORT, ResourceUtils2.getString(R.string.title_long_press_move_or_input_index_to_sort));
    }

    private void onDeleteClick(View v) {
        ClickTracker.onClick(v);
        if (!hasTemplates()) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_no_data));
            return;
        }
        openManage(TaskTemplateManagePresenter.EActionType.DELETE, ResourceUtils2.getString(R.string.title_choose_template_please));
    }

    private void onBackClick(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TaskTemplateLibraryActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param startFromClockIn 是否来自签到 活动设置
     */
    public static void startForInlet(Context context, boolean startFromClockIn) {
        Intent intent = new Intent(context, TaskTemplateLibraryActivity.class);
        intent.putExtra("clockInActivitiesInlet", startFromClockIn);
        context.startActivity(intent);
    }

    public static void startForType(BaseActivity context, eWorkcellType workcellType, boolean startFromClockIn) {
        // Delegates with no group info and no result callback.
        startWithGroup(context, workcellType, null, startFromClockIn, null);
    }

    public static void startWithGroup(BaseActivity context, eWorkcellType workcellType, SGroupInfo groupInfo, boolean startFromClockIn, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(context, TaskTemplateLibraryActivity.class);
        // Stored as the enum name, which requires a non-null workcellType; onCreate converts it
        // back with valueOf, which throws for an unknown name.
        intent.putExtra("workcellType", workcellType.name());
        if (groupInfo != null) {
            IntentUtils.putObject(intent, groupInfo);
        }
        intent.putExtra("clockInActivitiesInlet", startFromClockIn);
        context.startActivityWithCallback(intent, callback);
    }

    @Override
    public void finish() {
        // Releases the mine fragment before the normal finish.
        releaseCurrent();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // start and startForInlet put no type, so the empty check leaves workcellType null for the
        // fragments.
        String workcellTypeStr = getIntent().getStringExtra("workcellType");
        if (!TextUtils.isEmpty(workcellTypeStr)) {
            workcellType = eWorkcellType.valueOf(workcellTypeStr);
        }
        groupInfo = IntentUtils.getObject(getIntent(), SGroupInfo.class);
        clockInInlet = getIntent().getBooleanExtra("clockInActivitiesInlet", false);
        LSLogUtils.point(ePreSetType.homework.toString());
        // 创建菜单布局
        createMenuFromResource(R.layout.header_template_library_layout);

        // 设置 内容区的背景圆角
        contentLayout.setBackgroundResource(R.drawable.roundrect_10dp_top_white);

        // 初始化视图
        initViews();
    }

    // 释放我的模板页的资源
    protected void releaseCurrent() {
        // Only the mine fragment is released here.
        mineTemplates.release();
    }

    private void updateMineSearchState(boolean searched) {
        sheetMenu.setVisibility(searched ? View.GONE : View.VISIBLE);
    }

    private void updateInstSearchState(boolean searched) {
        // Unlike the mine tab, the institution tab also needs the manager role before the menu
        // shows.
        sheetMenu.setVisibility(!searched && AppState.isManagerRole() ? View.VISIBLE : View.GONE);
    }

    private void updateMineSheetVisibility() {
        sheetMenu.setVisibility(mineTemplates.isSearching() ? View.GONE : View.VISIBLE);
    }

    private void updateInstSheetVisibility() {
        sheetMenu.setVisibility(AppState.isManagerRole() && !instTemplates.isSearching() ? View.VISIBLE : View.GONE);
    }

    /**
     * Refreshes the current tab for any result code; data is not read.
     */
    private void onManageResult(int resultCode, Intent data) {
        refreshCurrent();
    }

    /**
     * The workcell type and collection id come from the current tab at launch time, while the
     * source comes from the last switchTab call.
     */
    private void openManage(TaskTemplateManagePresenter.EActionType eActionType, String title) {
        TaskTemplateManageActivity.launch(
                getActivity2(),
                currentWorkcellType(),
                workcellSource,
                eActionType,
                null,
                title,
                currentCollectionId(),
                this::onManageResult);
    }

    public interface TemplateSelectListener {
        public void onSelected();
    }
}
