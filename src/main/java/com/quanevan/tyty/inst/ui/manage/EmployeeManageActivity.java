/*
 * Employee management screen built around an EmployeeListPanel for the institution's group. The
 * top menu is assembled from session roles. Invite needs a non-free, non-guest account outside
 * special subjects with a registration mode open; add and batch need a non-free, non-guest
 * account; purview needs an admin; search is always added. Batch and cancel both refresh the
 * selection tips, and the custom title shows only while the list reports an item. Back closes a
 * visible detail panel before leaving the screen.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.message.model.eDotType;
import com.quanevan.service.social.model.CheckPayBranchInstResponse;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.subjectmodel.SubjectModelConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.FontUtils;

/**
 *  机构客户端-机构管理-员工管理
 *
 */
public class EmployeeManageActivity extends HeaderTopMenuActivity {

    private EmployeeListPanel employeeList;
    // 邀请
    private View inviteEntry;
    // 取消
    private TextView cancelButton;
    private TextView purviewButton;
    private ColorFiltButton addButton;
    private ColorFiltImageView searchButton;
    // 选择按钮
    private View batchButton;
    // 选择tips
    private TextView tipsView;


    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, EmployeeManageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setupContent();
    }


    // 加邀请按钮
    private void addInviteEntry() {
        // The entry shows a red-dot badge bound to the join_inst dot type and refreshed at once;
        // its button gets a minimum width from a dimension resource and opens AddMembersActivity.
        inviteEntry = getMenuModel().addTextItem(ResourceUtils2.getString(R.string.description_yq));
        TextView redDotTextView = inviteEntry.findViewById(R.id.big_item_rdt);
        redDotTextView.setElevation(0);
        AppConfig.flags.dots.typeDots.bind(eDotType.join_inst, redDotTextView);
        AppConfig.flags.dots.typeDots.refresh();
        ColorFiltButton button = inviteEntry.findViewById(R.id.longer_btn);
        button.setMinWidth(FontUtils.getFontSize(getActivity2(), R.dimen.constructure_top_h_thin));
        // Hidden for guests as well, although setupContent already adds the entry only for
        // non-guests.
        inviteEntry.setVisibility(AppConfig.session.isGuest() ? View.GONE : View.VISIBLE);
        button.setOnClickListener(v -> onInviteClick(v));
    }

    private void addAddButton() {
        // 添加
        addButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_t_jia), R.dimen.spinner_2_length_w);
        // Hidden for guests as well, although setupContent already adds the button only for
        // non-guests.
        addButton.setVisibility(AppConfig.session.isGuest() ? View.GONE : View.VISIBLE);
        addButton.setOnClickListener(v -> onAddClick(v));
    }

    private void addBatchButton() {
        batchButton = getMenuModel().addImageButton(R.drawable.ls_new_style_batch_btn);
        batchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                updateSelectState();
            }
        });
    }

    private void addPurviewButton() {
        // Repeats the admin check made by setupContent. Special accounts get the default button
        // width; other accounts get a fixed width.
        if (AppConfig.session.isAdmin()) {
            if (AppConfig.session.isSpecialAccount()) {
                purviewButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.description_purview));
            } else {
                purviewButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.description_purview), R.dimen.spinner_6_length_w);
            }
            purviewButton.setOnClickListener(v -> onPurviewClick(v));
        }
    }

    private void addSearchButton() {
        searchButton = getMenuModel().addImageButton(R.drawable.ls_new_style_search_btn);
        searchButton.setOnClickListener(v -> onSearchClick(v));
    }

    /**
     * updateTips writes the tip text and returns whether the list has an item; the custom title is
     * shown only then.
     */
    private void updateSelectState() {
        boolean hasItem = employeeList.updateTips(tipsView);
        getMenuModel().showCustomTitle(hasItem);
    }

    private void setupContent() {
        // When the list reports a new keyword, it becomes the text of menu item 0 and the list
        // reloads.
        employeeList = new EmployeeListPanel(activity, AppConfig.session.institution.groupId, false, false,
                null, null, new TitleChangeListener() {
            @Override
            public void onTitleChange(String keyword) {
                updateMenuItem(0, keyword);
                employeeList.refreshList();
            }
        });

        createTextMenu(ResourceUtils2.getString(R.string.title_yggl));

        View menuView = getMenuModel().inflateCustomTitle(getActivity2(), R.layout.new_stu_manage_cover_title_layout);
        tipsView = menuView.findViewById(R.id.tv_tips);
        cancelButton = menuView.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(v -> onCancelClick(v));

        applyContentView(employeeList);

        // 邀请
        if (!AppConfig.session.isFreeAccount() && !SubjectModelConfig.isSpecialSubject()
                && !AppConfig.session.isGuest() && (AppConfig.registrationOpen || AppConfig.codeRegistrationOpen)) {
            addInviteEntry();
        }
        if (!AppConfig.session.isFreeAccount()) {
            if (!AppConfig.session.isGuest()) {
                addAddButton();
            }
        }

        if (AppConfig.session.isAdmin()) {
            addPurviewButton();
        }
        if (!AppConfig.session.isFreeAccount() && !AppConfig.session.isGuest()) {
            addBatchButton();
        }
        addSearchButton();

        // 后退按钮
        getMenuModel().backButton.setOnClickListener(v -> {
            onBackClick(v);
        });
    }


    private void onAddClick(View view) {
        ClickTracker.onClick(view);
        employeeList.openAddDialog();
    }

    private void onInviteClick(View view) {
        ClickTracker.onClick(view);
        AddMembersActivity.start(getActivity2());
    }

    private void onPurviewClick(View view) {
        ClickTracker.onClick(view);
        openPurview();
    }

    private void onSearchClick(View view) {
        ClickTracker.onClick(view);
        openSearch();
    }

    private void onCancelClick(View view) {
        ClickTracker.onClick(view);
        updateSelectState();
    }

    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        // Back first closes an open detail panel, but only while its view is visible; otherwise
        // the screen finishes.
        if (employeeList != null && employeeList.hasOpenPanel() && employeeList.getPanelView().getVisibility() == View.VISIBLE) {
            // 关闭详情
            employeeList.closePanel();
        } else {
            // 退出该页面
            finish();
        }
    }

    @Override
    protected void onThemeChanged() {
        super.onThemeChanged();
        // After a theme change, the purview and add buttons get their transparent white background
        // again.
        BitmapUtils2.setBackgroundResource(purviewButton, R.drawable.bg_button_common_white_transparent);
        BitmapUtils2.setBackgroundResource(addButton, R.drawable.bg_button_common_white_transparent);
    }

    private void openSearch() {
        // Passes the list's current search type and scope.
        EmployeeManageSearchActivity.start(getActivity2(), employeeList.searchType, employeeList.searchScope, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent resultIntent) {
                // Result code 100 carries an SUser under "user", which is added to the list when
                // present. Any other code hides the search and tells the list the search closed.
                if (resultCode == 100) {
                    SUser user = (SUser) resultIntent.getSerializableExtra("user");
                    if (user != null) {
                        employeeList.addUser(user);
                    }
                } else {
                    if (employeeList != null) {
                        employeeList.hideSearch();
                        employeeList.onSearchClosed();
                    }
                }
            }
        });
    }

    public void openPurview() {

        // Asks the server about the institution's pay-branch status and opens
        // RoleAuthorityActivity with the returned payBranchInst. If the response is null nothing
        // opens; the error argument is not checked.
        ServiceApi.centerService.checkPayBranchInst(AppConfig.session.institution.id, new ResponseCallback<CheckPayBranchInstResponse>() {
            @Override
            public void onResponse(CheckPayBranchInstResponse response, Exception e) {
                if (null != response) {
                    RoleAuthorityActivity.start(EmployeeManageActivity.this.activity, response.payBranchInst);
                }
            }
        });
    }
}
