/*
 * Shows homework in two tabs, plan and serial, each backed by its own WorkcellPresenter and sheet
 * menu; only the active tab's menu is visible. When launched without a selectedTableTag extra, it
 * keeps per-user state: the opening tab and each list's query scope come from saved settings, and
 * tab changes are saved back. The filter button and tab clicks act on currentList, which follows
 * the visible tab, and onDestroy releases both presenters and the menu.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.service.social.model.eQueryScope;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import tracking.ClickTracker;

import login.LoginChecker;

import resource.ResourceUtils2;

public class CheckHomeworkActivity extends HeaderTopMenuActivity {
    @Override
    public void onBackClick() {
        // Reports an event before the normal back handling.
        AppConfig.flags.reporter.report(137, null);
        super.onBackClick();
    }

    private ColorFiltButton filterButton;
    private WorkcellPresenter planList;
    private WorkcellPresenter serialList;
    private WorkcellPresenter currentList;
    public SheetMenuControllerView planMenu;
    public SheetMenuControllerView serialMenu;
    /**
     * True when the intent carried no tab. It controls both reading and saving of the tab and
     * scope settings.
     */
    private boolean rememberTab;

    public static void launch(Context context) {
        Intent intent = new Intent(context, CheckHomeworkActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only "taskSerial" selects the serial tab and any other value opens plan; passing a tab also
     * turns off remembering.
     */
    public static void launchWithTab(Context context, String tab) {
        Intent intent = new Intent(context, CheckHomeworkActivity.class);
        intent.putExtra("selectedTableTag", tab);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login the screen closes before any content is built, so onDestroy must cope
        // with null presenters.
        if (!LoginChecker.check(this)) {
            finish();
            return;
        }


        initContent();

        getMenuModel().setBackIcon(R.drawable.ls_new_style_back_btn);
    }

    @Override
    public void onDestroy() {
        // These null checks cover the early finish in onCreate.
        if (serialList != null) {
            serialList.release();
            serialList = null;
        }
        if (planList != null) {
            planList.release();
            planList = null;
        }
        releaseMenu();

        super.onDestroy();
    }


    /**
     * Defaults to onlyMyself. With rememberTab it reads the per-user key for the type and parses
     * it by enum name, keeping the default when nothing is saved.
     */
    private eQueryScope getSavedQueryScope(boolean rememberTab, eWorkcellType type) {
        eQueryScope scope = eQueryScope.onlyMyself;
        if (rememberTab) {
            String keyTag = eWorkcellType.plan == type ? "savedPlanQueryScopeTag" : "savedSerialQueryScopeTag";
            String saved = AppConfig.KidsSetting2.getStringWithUserId(keyTag);
            if (!TextUtils.isEmpty(saved)) {
                scope = eQueryScope.valueOf(saved);
            }
        }
        return scope;
    }


    private void initContent() {

        String titles[] = {
                ResourceUtils2.getString(R.string.title_stzy),
                ResourceUtils2.getString(R.string.description_dklx),
        };

        createSelectableMenu(titles);

        // The completion button opens ExamineHomeworkActivity_H.
        getMenuModel().addButton(ResourceUtils2.getString(R.string.button_xywcd),
                        243,
                        R.drawable.ls_task_xywcd_btn_bg,
                        R.drawable.ls_btn_task_member_completion)
                .setOnClickListener(v -> onCompletionClicked(v));

        String tableTag = getIntent().getStringExtra("selectedTableTag");
        rememberTab = tableTag == null;

        eWorkcellType type = eWorkcellType.plan;
        eQueryScope scope1 = getSavedQueryScope(rememberTab, type);

        eQueryScope scope2 = getSavedQueryScope(rememberTab, eWorkcellType.serial);

        // The saved tab name is used when remembering, otherwise the intent tag; the result is
        // plan unless one of them says serial.
        if (rememberTab) {
            String savedTab = AppConfig.KidsSetting2.getStringWithUserId("selectedTableTag");
            if (!TextUtils.isEmpty(savedTab)) {
                type = eWorkcellType.valueOf(savedTab);
            }
        } else {
            if ("taskSerial".equals(tableTag)) {
                type = eWorkcellType.serial;
            }
        }

        // Presenters are added in plan, then serial order, matching the tab indices 0 and 1 that
        // selectMenuItem and onTabSelected use.
        planList = new WorkcellPresenter(activity, eWorkcellType.plan, scope1);
        addMenuItem(planList);
        serialList = new WorkcellPresenter(activity, eWorkcellType.serial, scope2);
        addMenuItem(serialList);

        // Both sheet menus are built the same way; serial starts hidden, and the two are swapped
        // below if serial is chosen.
        planMenu = getMenuModel().addSheetMenu(false, AppConfig.flags.menuConfig.get().toPixels(10), 0, 0, 0);
        serialMenu = getMenuModel().addSheetMenu(false, AppConfig.flags.menuConfig.get().toPixels(10), 0, 0, 0);
        serialMenu.setVisibility(View.GONE);

        int selectedIdx = 0;
        currentList = planList;
        if (eWorkcellType.serial == type) {
            currentList = serialList;
            selectedIdx = 1;
            planMenu.setVisibility(View.GONE);
            serialMenu.setVisibility(View.VISIBLE);
        }
        selectMenuItem(selectedIdx);
        // Each menu is bound with the scope its list was built with.
        planList.bindMenu(planMenu, scope1, rememberTab);
        serialList.bindMenu(serialMenu, scope2, rememberTab);

        filterButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_5_length_w);
        filterButton.setOnClickListener(v -> onFilterClicked(v));

        getMenuModel().getTabMenu().setOnItemClickListener((view, i) -> onTabSelected(view, i));
    }

    private void onCompletionClicked(View v) {
		ClickTracker.onClick(v);
        AppConfig.statistics.track();
        ExamineHomeworkActivity_H.launch(getActivity2());
    }

    private void onFilterClicked(View v) {
		ClickTracker.onClick(v);
        currentList.applyFilter(filterButton);
    }

    private void onTabSelected(View view, int i) {
        // While the filter button is selected, the list being left gets applyFilter once more
        // before currentList changes.
        if (filterButton.isSelected()) {
            currentList.applyFilter(filterButton);
        }
        if (i == 0) {
            currentList = planList;
            planMenu.setVisibility(View.VISIBLE);
            serialMenu.setVisibility(View.GONE);
        } else {
            currentList = serialList;
            planMenu.setVisibility(View.GONE);
            serialMenu.setVisibility(View.VISIBLE);
        }
        selectMenuIndex(i);

        // Saves the enum name, which initContent reads back with valueOf.
        if (rememberTab) {
            eWorkcellType type = i == 0 ? eWorkcellType.plan : eWorkcellType.serial;
            String typeTag = type.name();
            AppConfig.KidsSetting2.saveStringWithUserId("selectedTableTag", typeTag);
        }
    }
}
