/*
 * Shows the templates of one collection and opens management screens for it. start packs the
 * collection id, title, published flag, type and source into intent extras along with a
 * GroupHolder, and onCreate reads them back. onCreate then builds the title bar with a search
 * button and, for unpublished collections, a sheet menu, and hands the content area to
 * TaskTemplatePresenter. Each menu item launches TaskTemplateManageActivity with an action type,
 * and a RESULT_OK from it refreshes the presenter. Toggling search rebuilds the menu through
 * refreshSheetMenu, reusing the view and builder kept by showSheetMenu.
 */
package com.quanevan.tyty.inst.ui.homework;

import a5.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.eWorkcellSource;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar2;
import p7.AppState;

import xp.ResourceUtils2;

import n1.ClickTracker;

/**
 * 模板合集页面
 */
public class TaskTemplateCollectionActivity extends ViewBaseActivity {

    /**
     * Stays null when showSheetMenu returns early or is skipped; buildSheetMenu then returns at
     * once on every later rebuild.
     */
    private SheetMenuControllerView sheetMenu;
    private TaskTemplatePresenter presenter20;

    private String collectionId;
    private String collectionTitle;
    /**
     * Read with a default of false, so it is never null after onCreate; true skips the sheet menu
     * entirely.
     */
    private Boolean hasPublishCollection;

    private eWorkcellType workcellType;
    private eWorkcellSource workcellSource;

    private SheetMenuBuilder.Builder sheetMenuController;
    private GroupHolder groupHolder;

    /**
     * 显示右上角管理菜单
     */
    private void showSheetMenu(TitleBar2 titleBar2, eWorkcellSource workcellSource) {
        // 机构来源的合集 需有权限才显示菜单
        if (workcellSource == eWorkcellSource.inst) {
            // Returning here leaves sheetMenu and sheetMenuController null, so later
            // refreshSheetMenu calls do nothing.
            if (!AppState.isManagerRole()) {
                return;
            }
        }

        sheetMenu = titleBar2.addSheetMenu(false, AppConfig.AppFlags.screen.get().scaleWidth(10), 0, 0, 0);
        sheetMenuController = new SheetMenuBuilder.Builder();
        buildSheetMenu(sheetMenuController, sheetMenu, false);
    }


    /**
     * Only MOVE and DELETE carry the presenter's selected template id; SORT and ADD, which has no
     * case, both end at null.
     */
    private String findSelectedTemplateId(TaskTemplateManagePresenter.EActionType eActionType) {
        switch (eActionType) {
            case SORT:
                break;
            case MOVE:
            case DELETE:
                if (presenter20 != null) {
                    return presenter20.selectedTemplateId;
                }
                break;
        }
        return null;
    }


    /**
     * Rebuilds the menu from an empty item list, so it can run again on the same builder. The
     * create item appears only for the mine source, and sort only when noTemplate is false.
     * Example: source inst with noTemplate true gives three items, for onAddClick, onMoveClick and
     * onDeleteClick.
     */
    private void buildSheetMenu(SheetMenuBuilder.Builder controller, SheetMenuControllerView sheetMenu, boolean noTemplate) {
        if (controller == null || sheetMenu == null) {
            return;
        }


        controller.clear();
        controller.setListener(null);

        if (eWorkcellSource.mine == this.workcellSource) {
            controller.addItem(ResourceUtils2.getString(R.string.button_create_template), this::onCreateTemplateClick);
        }

        controller.addItem(ResourceUtils2.getString(R.string.button_t_jia), this::onAddClick);
        controller.addItem(ResourceUtils2.getString(R.string.button_move), this::onMoveClick);
        if (!noTemplate) {
            controller.addItem(ResourceUtils2.getString(R.string.button_p_xu), this::onSortClick);
        }

        // The last item's chain also sets the menu's radius, width and title, attaches it to the
        // view and builds it.
        controller.addItem(ResourceUtils2.getString(R.string.button_s_chu), this::onDeleteClick).setRadius(AppConfig.AppFlags.screen.get().scaleHeight(5)).setWidth(180).setTitle(ResourceUtils2.getString(R.string.button_g_li)).attach(getActivity2(), sheetMenu).build();
    }

    private void onCreateTemplateClick(View v) {
        ClickTracker.onClick(v);
        // Passes the holder's group info and clock-in flag when a GroupHolder came with the
        // intent, otherwise null and false.
        EditTaskModelActivity_H.startWithType(getActivity2(), workcellType, groupHolder != null ? groupHolder.getGroupInfo() : null, collectionId, groupHolder != null && groupHolder.isClockInInlet(), null);
    }

    private void onAddClick(View v) {
        ClickTracker.onClick(v);
        openManage(TaskTemplateManagePresenter.EActionType.ADD);
    }

    private void onMoveClick(View v) {
        ClickTracker.onClick(v);
        // Move and delete need at least one template; with none, a no-data toast is shown and no
        // screen opens.
        if (!hasTemplates()) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_no_data));
            return;
        }
        openManage(TaskTemplateManagePresenter.EActionType.MOVE);
    }

    private void onSortClick(View v) {
        ClickTracker.onClick(v);
        openManage(TaskTemplateManagePresenter.EActionType.SORT);
    }


    private void onDeleteClick(View v) {
        ClickTracker.onClick(v);
        if (!hasTemplates()) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_no_data));
            return;
        }
        openManage(TaskTemplateManagePresenter.EActionType.DELETE);
    }

    private void onManageClick(View v) {
        ClickTracker.onClick(v);
        if (presenter20 != null) {
            // The presenter calls back with a boolean that refreshSheetMenu forwards as
            // noTemplate, dropping or restoring the sort item.
            presenter20.toggleSearch(this::refreshSheetMenu);
        }
    }

    private void onManageResult(TaskTemplateManagePresenter.EActionType eActionType, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored. MOVE, DELETE and ADD also mark this
        // activity's own result OK for its caller; SORT does not, though the presenter is still
        // refreshed.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (eActionType) {
            case SORT:
                break;
            case MOVE:
            case DELETE:
            case ADD:
                setResult(RESULT_OK);
                break;
        }
        presenter20.refresh();
    }

    /**
     * The enums travel as Serializable extras read back with Bundle.get, and the GroupHolder goes
     * through IntentUtils, read with the matching getObject.
     */
    public static void start(BaseActivity baseActivity, SWorkcell workCell, eWorkcellType workcellType, eWorkcellSource workcellSource, GroupHolder groupHolder, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(baseActivity, TaskTemplateCollectionActivity.class);
        intent.putExtra("collectionId", workCell.collectionId);
        intent.putExtra("collectionTitle", workCell.title);
        intent.putExtra("hasPublishCollection", workCell.hasPublishCollection);
        intent.putExtra("workcellType", workcellType);
        intent.putExtra("workcellSource", workcellSource);
        IntentUtils.putObject(intent, groupHolder);
        baseActivity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupHolder = IntentUtils.getObject(getIntent(), GroupHolder.class);

        collectionTitle = getIntent().getStringExtra("collectionTitle");

        hasPublishCollection = getIntent().getBooleanExtra("hasPublishCollection", false);
        final TitleBar2 titleBar2 = new TitleBar2(collectionTitle, true);
        setTitleBar(titleBar2);
        collectionId = getIntent().getStringExtra("collectionId");
        // With no extras, workcellType and workcellSource stay null and the create item is left
        // out of the menu.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            workcellType = (eWorkcellType) b.get("workcellType");
            workcellSource = (eWorkcellSource) b.get("workcellSource");
        }

        // Runs after workcellSource is set, because buildSheetMenu reads that field rather than
        // the argument.
        if (!hasPublishCollection)
            showSheetMenu(titleBar2, workcellSource);


        ColorFiltButton manage = titleBar2.addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_5_length_w);

        manage.setOnClickListener(this::onManageClick);


        presenter20 = new TaskTemplatePresenter(getActivity2());
        presenter20.setup(collectionId, workcellType, workcellSource, manage, groupHolder);
        FrameLayout contentLayout = inflateFrameContainer();
        contentLayout.setBackgroundResource(R.drawable.roundrect_10dp_top_white);
        presenter20.attach(contentLayout);
    }

    private boolean hasTemplates() {
        return presenter20 != null && presenter20.hasTemplates();
    }

    private void refreshSheetMenu(boolean noTemplate) {
        buildSheetMenu(sheetMenuController, sheetMenu, noTemplate);
    }

    private void openManage(TaskTemplateManagePresenter.EActionType eActionType) {
        // The lambda captures the action type so onManageResult knows which action finished.
        TaskTemplateManageActivity.launch(getActivity2(), workcellType, workcellSource, eActionType, collectionId, collectionTitle, findSelectedTemplateId(eActionType), (resultCode, data) -> onManageResult(eActionType, resultCode, data));
    }

}
