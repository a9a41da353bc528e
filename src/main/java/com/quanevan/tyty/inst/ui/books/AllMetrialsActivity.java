/*
 * Shows a materials list, either for all materials or for one folder, and drives a
 * MaterialListController through show types such as delete, sort, collect and share. The launch
 * helpers pass a folder id, folder name, single-category flag or title as extras. onCreate reads
 * these to pick the title and to add either a management sheet menu or separate collect and share
 * toggles. Each control changes the controller's show type and shows or hides confirm and select,
 * and confirm asks the controller to confirm the selection. The controller is also bound to the
 * menu view and the ButtonStateHelper, and it is released in onDestroy.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eShowType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ButtonStateHelper;
import com.quanevan.tyty.inst.ui.books.add.Add2AllActivity;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;
import n1.ClickTracker;

import p7.AppState;

import xp.ResourceUtils2;

/**
 * 教材列表
 */
public class AllMetrialsActivity extends ViewBaseActivity {

    SheetMenuControllerView menuView;
    ColorFiltButton selectButton;
    ColorFiltButton shareButton;
    ColorFiltButton confirmButton;
    ColorFiltButton collectButton;

    /**
     * Read from the launch extras in onCreate. Which ones are present depends on the starter used.
     */
    private String folderName, folderId, title;

    /**
     * Created on both branches of onCreate and cleared in onDestroy. Click handlers call it
     * without a null check.
     */
    MaterialListController controller;

    /**
     * Tracks whichever title-bar control was added (menu, collect or share) and is handed to the
     * controller.
     */
    private ButtonStateHelper buttonHelper;

    /**
     * Opens one folder with the new-task flag set. isSingleCategory_key is not put, so onCreate
     * reads it as false.
     */
    public static void startWithFolder(BaseActivity activity, String folderId, String folderName) {
        Intent intent = new Intent(activity, AllMetrialsActivity.class);
        intent.putExtra("folderid_key", folderId);
        intent.putExtra("foldername_key", folderName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Same as startWithFolder, plus the single-category flag.
     */
    public static void startSingleCategory(BaseActivity activity, boolean isSingleCategory, String folderId, String folderName) {
        Intent intent = new Intent(activity, AllMetrialsActivity.class);
        intent.putExtra("folderid_key", folderId);
        intent.putExtra("foldername_key", folderName);
        intent.putExtra("isSingleCategory_key", isSingleCategory);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Delete appears only when AppState.canDeleteMaterials() is true and collect only when
     * hasFavContent is set. Add, sort, share and cancel are always listed.
     */
    private void initMenu() {
        SheetMenuBuilder.Builder builder = new SheetMenuBuilder.Builder();
        builder.addItem(ResourceUtils2.getString(R.string.button_t_jia), view -> onAddClick(view));
        if (AppState.canDeleteMaterials()) {
            builder.addItem(ResourceUtils2.getString(R.string.button_s_chu), true, view -> onDeleteClick(view));
        }
        builder.addItem(ResourceUtils2.getString(R.string.button_p_xu), true, view -> onSortClick(view));
        if (AppContext.permissions.hasFavContent) {
            builder.addItem(ResourceUtils2.getString(R.string.button_s_cang), true, view -> onCollectClick(view));
        }
        builder.addItem(ResourceUtils2.getString(R.string.button_f_xiang), true, view -> onShareClick(view))
                .addCancelItem(view -> onFinishClick(view))
                .setMargin(AppContext.flags.dimens.getSizeScaler().scaleSize(5))
                .setTitle(ResourceUtils2.getString(R.string.button_g_li))
                .attachTo(getActivity2(), menuView)
                .show();
    }

    private void onAddClick(View view) {
        ClickTracker.onClick(view);
        openAddPage();
    }

    /**
     * Each menu mode toggles: picking the active mode again returns to eNormal. Leaving delete or
     * share mode hides confirm and shows select again.
     */
    private void onDeleteClick(View view) {
        ClickTracker.onClick(view);
        // Visibility is set from the mode before the switch. For example, from eSort, confirm
        // becomes visible and select hidden, and then the mode becomes eDelete.
        setViewVisible(confirmButton, controller.getShowType() != eShowType.eDelete);
        setViewVisible(selectButton, controller.getShowType() == eShowType.eDelete);
        controller.setShowType(controller.getShowType() == eShowType.eDelete ? eShowType.eNormal : eShowType.eDelete);
    }

    /**
     * Sort and collect never use confirm or select, so both are hidden in either direction,
     * including when toggling back to normal.
     */
    private void onSortClick(View view) {
        ClickTracker.onClick(view);
        setViewVisible(confirmButton, false);
        setViewVisible(selectButton, false);
        controller.setShowType(controller.getShowType() == eShowType.eSort ? eShowType.eNormal : eShowType.eSort);
    }

    private void onCollectClick(View view) {
        ClickTracker.onClick(view);
        setViewVisible(confirmButton, false);
        setViewVisible(selectButton, false);
        controller.setShowType(controller.getShowType() == eShowType.eCollect ? eShowType.eNormal : eShowType.eCollect);
    }

    private void onShareClick(View view) {
        ClickTracker.onClick(view);
        setViewVisible(confirmButton, controller.getShowType() != eShowType.eShare);
        setViewVisible(selectButton, controller.getShowType() == eShowType.eShare);
        controller.setShowType(controller.getShowType() == eShowType.eShare ? eShowType.eNormal : eShowType.eShare);
    }

    /**
     * Cancel item: hides confirm, shows select again and leaves resetting the mode to
     * controller.finishSelection().
     */
    private void onFinishClick(View view) {
        ClickTracker.onClick(view);
        setViewVisible(confirmButton, false);
        setViewVisible(selectButton, true);
        controller.finishSelection();
    }

    /**
     * Opens the all-materials list under a custom title, with no folder extras and no new-task
     * flag.
     */
    public static void startWithTitle(BaseActivity activity, String title) {
        Intent intent = new Intent(activity, AllMetrialsActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Opens the add page and resets the list: confirm is hidden, the mode is set to eNormal
     * quietly, and then setShowType(null) runs, in that order. Select's visibility is not changed
     * here.
     */
    public void openAddPage() {
        Intent intent = new Intent(getActivity2(), Add2AllActivity.class);
        startActivity(intent);

        setViewVisible(confirmButton, false);
        controller.setShowTypeQuietly(eShowType.eNormal);
        controller.setShowType(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        folderName = getIntent().getStringExtra("foldername_key");
        folderId = getIntent().getStringExtra("folderid_key");
        title = getIntent().getStringExtra("title");

        // Folder extras take priority. If either folder name or folder id is present, folderName
        // becomes the title; otherwise the passed title is used, or a default string when there is
        // none.
        String titleText = (TextUtils.isEmpty(folderName) && TextUtils.isEmpty(folderId)) ? (TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.title_qbnrjglykj) : title) : folderName;
        TitleBar titleBar = new TitleBar2(titleText);
        setTitleBar(titleBar);

        buttonHelper = new ButtonStateHelper();

        selectButton = titleBar.addButton(R.string.button_s_suo);

        // Confirm exists on every path but starts hidden; the mode handlers show it.
        confirmButton = titleBar.addButton(R.string.button_q_ding);
        setViewVisible(confirmButton, false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                controller.confirmSelection();
            }
        });

        // 选中类目进入
        if (!TextUtils.isEmpty(folderName) && !TextUtils.isEmpty(folderId)) {
            // Both folder name and id are needed for this branch. With only one of them, the else
            // branch builds the all-materials menu while the title is still folderName.
            boolean isSingleCategory = getIntent().getBooleanExtra("isSingleCategory_key", false);

            // Single-category folders get the sheet menu when AppState.canUseMenu() is true.
            // Otherwise they get a collect toggle plus, for editors, a share toggle.
            if (isSingleCategory) {
                if (AppState.canUseMenu()) {
                    menuView = titleBar.addSpinner(false, R.dimen.spinner_6_length_w);
                    menuView.setHasInitRotation(false);
                    initMenu();
                    buttonHelper.track(menuView);
                } else {
                    collectButton = titleBar.addButton(R.string.button_s_cang);
                    collectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickTracker.onClick(view);
                            setViewVisible(confirmButton, false);

                            // The collect toggle relabels itself to cancel while collect mode is
                            // on. Leaving goes through finishSelection rather than setting
                            // eNormal, and confirm stays hidden in both directions.
                            boolean isCollect = controller.getShowType() == eShowType.eCollect;
                            ResourceUtils2.setText(collectButton, isCollect ? R.string.button_s_cang : R.string.button_q_xiao);
                            if (isCollect) {
                                controller.finishSelection();
                            }else{
                                controller.setShowType(eShowType.eCollect);
                            }
                        }
                    });
                    buttonHelper.track(collectButton);

                    if (AppContext.session.canEdit()) {
                        shareButton = titleBar.addButton(R.string.button_f_xiang);
                        shareButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ClickTracker.onClick(view);

                                // Entering share shows confirm and hides select; leaving reverses
                                // both and relabels the button back to share.
                                boolean isShare = controller.getShowType() == eShowType.eShare;
                                setViewVisible(confirmButton, !isShare);
                                setViewVisible(selectButton, isShare);

                                ResourceUtils2.setText(shareButton, isShare ? R.string.button_f_xiang : R.string.button_q_xiao);
                                if (isShare) {
                                    controller.finishSelection();
                                }else{
                                    controller.setShowType(eShowType.eShare);
                                }
                            }
                        });
                        buttonHelper.track(shareButton);
                    }
                }

            } else {
                // Other folders get only the share toggle. No menu is created, so menuView is
                // still null when it is bound below.
                shareButton = titleBar.addButton(R.string.button_f_xiang);
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClick(view);

                        boolean isShare = controller.getShowType() == eShowType.eShare;
                        setViewVisible(confirmButton, !isShare);
                        setViewVisible(selectButton, isShare);

                        ResourceUtils2.setText(shareButton, isShare ? R.string.button_f_xiang : R.string.button_q_xiao);
                        if (isShare) {
                            controller.finishSelection();
                        }else{
                            controller.setShowType(eShowType.eShare);
                        }
                    }
                });
                buttonHelper.track(shareButton);
            }

            // The folder-scoped controller gets the folder id and the single-category flag.
            controller = new MaterialListController(this, selectButton, folderId);
            controller.setSingleCategory(isSingleCategory);
        } else {
            menuView = titleBar.addSpinner(false, R.dimen.spinner_6_length_w);
            menuView.setHasInitRotation(false);
            menuView.setText(ResourceUtils2.getString(R.string.button_g_li));
            initMenu();
            // Without both folder extras, the controller is not scoped to a folder.
            controller = new MaterialListController(this, selectButton);
            buttonHelper.track(menuView);
        }

        // Bound on both branches, even on the folder paths where menuView was never created.
        controller.bindMenuView(menuView, ResourceUtils2.getString(R.string.button_g_li));
        controller.bindButtonHelper(buttonHelper);

        controller.setContainer(inflateFrameContainer());
    }

    @Override
    protected void onDestroy() {
        // Releases the controller before the base teardown and drops the reference.
        if(controller != null){
            controller.release();
            controller = null;
        }
        super.onDestroy();
    }

    @Override
    public void setViewVisible(View view, boolean is_visible) {
        if (view != null) {
            view.setVisibility(is_visible ? View.VISIBLE : View.GONE);
        }
    }
}
