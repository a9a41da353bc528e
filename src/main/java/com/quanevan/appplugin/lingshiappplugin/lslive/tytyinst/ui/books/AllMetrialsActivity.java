/*
 * Shows a materials list either for one folder, when both a folder id and a folder name arrive in
 * the intent, or for all materials, and drives a BookSubview_H placed in the activity's container.
 * onCreate builds the header from a search button, a hidden confirm button, and either a sheet
 * menu or collect/share toggle buttons, chosen by folder kind and permission checks. Menu and
 * button clicks move the subview between normal, delete, sort, collect and share display modes
 * through reloadData, or leave a mode through revert. They show the confirm button only while a
 * mode needs a selection confirmed. onDestroy releases the subview.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.FunctionPermissionConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSSheetMenuHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SheetMenuControllerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.ManagerButtonUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.add.Add2AllActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.ViewBaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.ActivityHeaderBaseBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.ActivityHeaderTextBar;

public class AllMetrialsActivity extends ViewBaseActivity {

    private static final String FOLDERID_KEY = "folderid_key";
    private static final String FOLDERNAME_KEY = "foldername_key";
    /**
     * Read only when both folder extras are present; getBooleanExtra defaults to false, so the
     * two-argument launcher opens an ordinary folder.
     */
    private static final String SINGLECATEGORY_KEY = "isSingleCategory_key"; // 是否为课程分类模式
    private String mFolderId;
    private String mFilderName;


    /**
     * Stays null for a single-category folder without course action permission, so later users of
     * it must accept null.
     */
    SheetMenuControllerView mSpinner;
    private ManagerButtonUtils mManagerButtonUtils;


    /**
     * Launches with FLAG_ACTIVITY_NEW_TASK and no single-category extra, so the folder gets the
     * plain share-button header.
     */
    public static void StartFromFolder(BaseActivity activity, String folderID, String folderName) {
        Intent intent = new Intent(activity, AllMetrialsActivity.class);
        intent.putExtra(FOLDERID_KEY, folderID);
        intent.putExtra(FOLDERNAME_KEY, folderName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void StartFromFolder(BaseActivity activity, boolean isSingleCategory, String folderID, String folderName) {
        Intent intent = new Intent(activity, AllMetrialsActivity.class);
        intent.putExtra(FOLDERID_KEY, folderID);
        intent.putExtra(FOLDERNAME_KEY, folderName);
        intent.putExtra(SINGLECATEGORY_KEY, isSingleCategory);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * These static forwarders let code that holds only the activity instance reach the private
     * handlers below.
     */
    public static void onShareMenuClick(AllMetrialsActivity activity, View view) {
        activity.handleShareMenu(view);
    }

    public static void onSortMenuClick(AllMetrialsActivity activity, View view) {
        activity.handleSortMenu(view);
    }

    public static void onCollectMenuClick(AllMetrialsActivity activity, View view) {
        activity.handleCollectMenu(view);
    }

    /**
     * Builds the bottom sheet and binds it to mSpinner, so mSpinner must be created first. Each
     * entry gets an AllMaterialsClickListener with a fixed index from 0 to 5. Entries 1 and 3 are
     * added only when their permission or config flag is set, so the indices never shift even when
     * rows are missing. Index 5 is the cancel action.
     */
    private void initSpinner() {
        LSSheetMenuHelper.Builder builder = new LSSheetMenuHelper.Builder();

        // 新建
        builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.message_tst_add), new AllMaterialsClickListener(this, 0));

        // 删除
        if (FunctionPermissionConfig.hasOpenCourseDeletePermission()) {
            builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.message_tst_delete), true, new AllMaterialsClickListener(this, 1));
        }

        builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.menu_text_p_xu), true, new AllMaterialsClickListener(this, 2));

        //收藏
        if (Global.subjectConfig.hasFavContent) {
            builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.message_tst_collect), true, new AllMaterialsClickListener(this, 3));
        }

        //分享，取消
        builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_f_xiang), true, new AllMaterialsClickListener(this, 4))
                .setCancelable(new AllMaterialsClickListener(this, 5))
                .setMargin(Global.var.scale.margin().scaleY(5))
                .setTitle(SkinResourcesUtils.getString(AppResources.string.button_manage))
                .bind(getActivity(), mSpinner)
                .initShowBottom();
    }

    /**
     * 点击取消按钮
     */
    public static void onCancelMenuClick(AllMetrialsActivity activity, View view) {
        activity.handleCancelMenu(view);
    }

    /**
     * 点击删除按钮
     */
    public static void onDeleteMenuClick(AllMetrialsActivity activity, View view) {
        activity.handleDeleteMenu(view);
    }

    public static void onAddMenuClick(AllMetrialsActivity activity, View view) {
        activity.handleAddMenu(view);
    }

    /**
     * The view argument is unused; adding goes through addBook.
     */
    private void handleAddMenu(View view) {
        addBook();
    }

    private void handleDeleteMenu(View view) {
        // Visibility is decided from the mode before switching. Entering delete shows confirm and
        // hides search; leaving delete does the reverse.
        setViewVisible(mSureBtn, mBookSubview.getCurrentShowType() != eShowType.eDelete);
        setViewVisible(mSearchBtn, mBookSubview.getCurrentShowType() == eShowType.eDelete);
        eShowType showType = mBookSubview.getCurrentShowType() == eShowType.eDelete ? eShowType.eNormal : eShowType.eDelete;
        mBookSubview.reloadData(showType);

    }

    /**
     * Sort toggles between sort and normal and hides both confirm and search in either direction.
     */
    private void handleSortMenu(View view) {
        setViewVisible(mSureBtn, false);
        setViewVisible(mSearchBtn, false);
        eShowType showType = mBookSubview.getCurrentShowType();
        if (showType == eShowType.eSort) {
            showType = eShowType.eNormal;
        } else {
            showType = eShowType.eSort;
        }
        mBookSubview.reloadData(showType);
    }

    /**
     * Collect toggles like sort and also hides confirm and search in both directions.
     */
    private void handleCollectMenu(View view) {
        setViewVisible(mSureBtn, false);
        setViewVisible(mSearchBtn, false);
        eShowType showType = mBookSubview.getCurrentShowType();
        if (showType == eShowType.eCollect) {
            showType = eShowType.eNormal;
        } else {
            showType = eShowType.eCollect;
        }
        mBookSubview.reloadData(showType);
    }

    /**
     * Share follows the delete pattern: confirm is visible only while entering share mode.
     */
    private void handleShareMenu(View view) {
        setViewVisible(mSureBtn, mBookSubview.getCurrentShowType() != eShowType.eShare);
        setViewVisible(mSearchBtn, mBookSubview.getCurrentShowType() == eShowType.eShare);
        eShowType showType = mBookSubview.getCurrentShowType();
        if (showType == eShowType.eShare) {
            showType = eShowType.eNormal;
        } else {
            showType = eShowType.eShare;
        }
        mBookSubview.reloadData(showType);
    }

    /**
     * Leaves whatever mode is active and restores the header to search shown, confirm hidden.
     */
    private void handleCancelMenu(View view) {
        setViewVisible(mSureBtn, false);
        setViewVisible(mSearchBtn, true);
        mBookSubview.revert();
    }

    /**
     * Opens the all-materials view without folder extras; an empty title falls back to the default
     * title string in onCreate.
     */
    public static void start(BaseActivity activity, String title) {

        Intent intent = new Intent(activity, AllMetrialsActivity.class);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    ColorFiltButton mSureBtn;
    ColorFiltButton mShareBtn;
    ColorFiltButton collectBtn;
    ColorFiltButton mSearchBtn;
    private static final String TITLE = "title";
    BookSubview_H mBookSubview;
    private String mTitle;

    /**
     * Starts Add2AllActivity without waiting for a result. It then sets the normal mode through
     * setShowType and calls reloadData with null instead of a mode.
     */
    public void addBook() {
        Intent intent = new Intent(getActivity(), Add2AllActivity.class);
        startActivity(intent);

        setViewVisible(mSureBtn, false);
        mBookSubview.setShowType(eShowType.eNormal);
        mBookSubview.reloadData(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each extra may be absent, in which case getStringExtra gives null.
        mFilderName = getIntent().getStringExtra(FOLDERNAME_KEY);
        mFolderId = getIntent().getStringExtra(FOLDERID_KEY);
        mTitle = getIntent().getStringExtra(TITLE);


        ActivityHeaderBaseBar header;
        // Only when name and id are both empty is the title or default title used; otherwise the
        // header shows the folder name.
        if (TextUtils.isEmpty(mFilderName) && TextUtils.isEmpty(mFolderId)) {
            header = new ActivityHeaderTextBar(TextUtils.isEmpty(mTitle)
                    ? SkinResourcesUtils.getString(AppResources.string.title_qbnrjglykj) : mTitle);
        } else {
            header = new ActivityHeaderTextBar(mFilderName);
        }
        setHeaderView(header);
        mManagerButtonUtils = new ManagerButtonUtils();


        // Search is added before confirm, which fixes their order in the header. mSearchBtn is
        // later handed to BookSubview_H.
        mSearchBtn = header.addLongerBtn(AppResources.string.button_s_suo);
        mSureBtn = header.addLongerBtn(AppResources.string.button_q_ding);
        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBookSubview.clickSure();
            }
        });
        // Confirm starts hidden and is shown only by share or delete entry.
        setViewVisible(mSureBtn, false);
        // The folder branch needs both values. With only one present, the all-materials branch
        // below runs, even though the header above used the folder name.
        if (!TextUtils.isEmpty(mFilderName) && !TextUtils.isEmpty(mFolderId)) {
            boolean isSingleCategory = getIntent().getBooleanExtra(SINGLECATEGORY_KEY, false);

            if (isSingleCategory) {
                // 课程分类文件夹
                if (FunctionPermissionConfig.hasOpenCourseActionPermission()) {
                    mSpinner = header.addSpinnerRectView(false, AppResources.dimen.spinner_6_length_w);
                    mSpinner.setHasInitRotation(false);
                    initSpinner();
                    mManagerButtonUtils.setViews(mSpinner);
                } else {
                    collectBtn = header.addLongerBtn(AppResources.string.message_tst_collect);
                    collectBtn.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {

                            // Confirm is hidden before selected is computed, so collect never
                            // shows it. selected is true when collect mode is already on. Pressing
                            // then reverts and restores the collect label. Otherwise collect mode
                            // starts and the label switches to the cancel text.
                            boolean selected = false;
                            setViewVisible(mSureBtn, selected);
                            if (eShowType.eCollect == mBookSubview.getCurrentShowType()) {
                                selected = true;
                            }
                            SkinResourcesUtils.setText(collectBtn, selected ? AppResources.string.message_tst_collect : AppResources.string.button_q_xiao);
                            if (selected) {
                                mBookSubview.revert();
                            } else {
                                mBookSubview.reloadData(eShowType.eCollect);
                            }
                        }
                    });

                    mManagerButtonUtils.setViews(collectBtn);

                    // The share button in this layout is offered only when amITeaAndHeadTeacher is
                    // true.
                    if (Global.user.amITeaAndHeadTeacher()) {
                        mShareBtn = header.addLongerBtn(AppResources.string.button_f_xiang);
                        mShareBtn.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                // selected means share mode is already active. Pressing then
                                // reverts, shows search and hides confirm. Otherwise share mode
                                // starts with confirm shown and search hidden.
                                boolean selected = eShowType.eShare == mBookSubview.getCurrentShowType();
                                setViewVisible(mSureBtn, !selected);
                                setViewVisible(mSearchBtn, selected);
                                SkinResourcesUtils.setText(mShareBtn, selected ? AppResources.string.button_f_xiang : AppResources.string.button_q_xiao);

                                if (selected) {
                                    mBookSubview.revert();
                                } else {
                                    mBookSubview.reloadData(eShowType.eShare);
                                }
                            }
                        });

                        mManagerButtonUtils.setViews(mShareBtn);
                    }

                }
            } else {
                // 普通文件夹
                mShareBtn = header.addLongerBtn(AppResources.string.button_f_xiang);
                // Same share toggle as the single-category button, but ordinary folders offer it
                // without the role check.
                mShareBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean selected = eShowType.eShare == mBookSubview.getCurrentShowType();
                        setViewVisible(mSureBtn, !selected);
                        setViewVisible(mSearchBtn, selected);
                        SkinResourcesUtils.setText(mShareBtn,selected? AppResources.string.button_f_xiang:AppResources.string.button_q_xiao);

                        if (selected) {
                            mBookSubview.revert();
                        } else {
                            mBookSubview.reloadData(eShowType.eShare);
                        }
                    }
                });

                mManagerButtonUtils.setViews(mShareBtn);
            }

            // The folder id constructor scopes the subview to that folder. Single-category mode is
            // set right after construction, before createInContainer runs.
            mBookSubview = new BookSubview_H(this, mSearchBtn, mFolderId);
            mBookSubview.setSingleCategory(isSingleCategory);
        } else {
            // Unlike the folder branch, this spinner gets the manage label as its visible text.
            mSpinner = header.addSpinnerRectView(false, AppResources.dimen.spinner_6_length_w);
            mSpinner.setHasInitRotation(false);
            mSpinner.setText(SkinResourcesUtils.getString(AppResources.string.button_manage));
            initSpinner();
            mBookSubview = new BookSubview_H(this, mSearchBtn);
            mManagerButtonUtils.setViews(mSpinner);
        }

        // Runs for every branch. mSpinner may be null here, as may mShareBtn and collectBtn,
        // depending on the branch taken.
        mBookSubview.setSpinner(mSpinner, SkinResourcesUtils.getString(AppResources.string.button_manage));
        mBookSubview.setmManagerButtonUtils(mManagerButtonUtils);
        // Called last, so the spinner and ManagerButtonUtils are set before the subview builds its
        // views.
        mBookSubview.createInContainer(initContainer());
    }

    @Override
    public void onDestroy() {
        // Nulling the field after onDestoryView keeps a repeated call from releasing the subview
        // twice.
        if (mBookSubview != null) {
            mBookSubview.onDestoryView();
            mBookSubview = null;
        }
        super.onDestroy();
    }

    @Override
    public void setViewVisible(View view, boolean isVisible) {
        if (view != null) {
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }
}
