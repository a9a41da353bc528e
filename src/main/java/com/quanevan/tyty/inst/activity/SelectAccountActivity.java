/*
 * Lists saved accounts so the user can switch to one, add another or remove one. A
 * RecyclerViewBinder gets rows from loadData. loadData copies the account manager's list, puts the
 * current user at the front if it is missing, and in normal mode appends an empty bean that
 * bindItem shows as the add-account row. The edit button toggles showType between normal and
 * delete mode, which shows a delete button on each row and drops the add row on reload. Switching
 * goes through a TitleBarHelper: no-password accounts pass their stored response to it, and others
 * log in with the saved name and password once a pre-login check passes.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.UserBean;
import com.quanevan.service.social.model.eShowType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.LSDividerItemDecoration;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import d7.FirstRunChecker;

import java.util.ArrayList;
import java.util.List;

import layout.LayoutSelector;

import tracking.ClickTracker;

import dialog.ConfirmDialog2;
import res.ResourceUtils2;

import a5.ClickGuard;

public class SelectAccountActivity extends HeaderTopMenuActivity implements ListDataSource<UserBean>, AdapterDataSource<UserBean, AccountViewHolder> {


    /**
     * Reloaded after each mode toggle and after deleting another account. This activity is its
     * requester, so each reload gets its rows from loadData again.
     */
    protected RecyclerViewBinder userListBinder;

    /**
     * Created and given switch_account_action in onCreate, before initViews, so it exists before
     * any row can be tapped.
     */
    private TitleBarHelper accountPresenter;

    /**
     * eNormal shows the add row and hides delete buttons; eDelete shows delete buttons and leaves
     * the add row out.
     */
    protected eShowType showType = eShowType.eNormal;

    /**
     * Opens login in add-account mode: the skinned login screen, or the portrait one on a phone.
     */
    private void startAddAccount(){
        boolean supportsSkin = !FirstRunChecker.isPortrait(SelectAccountActivity.this);
        Intent intent = new Intent(SelectAccountActivity.this, AppConfig.activityRouter.getActivityClass(supportsSkin));
        intent.putExtra("login_action_key","add_account_action"); // 添加账户
        startActivity(intent);
    }

    /**
     * Used for accounts other than the current one. Confirming deletes by name and reloads the
     * list, so the user stays on this screen.
     */
    private void showDeleteAccountDialog(final UserBean user){
        final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setMessage(String.format(ResourceUtils2.getString(R.string.description_del_user_accout),user.name));
        dialog.setNegativeButton(R.string.button_q_xiao);
        dialog.setPositiveButton(R.string.button_q_ding, new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                AppConfig.accountManager.delUser(user.name);
                userListBinder.reload();
            }
        });
        dialog.show();
    }


    private void toggleEditMode(ColorFiltButton editButton, View v) {
        ClickTracker.onClick(v);
        // Example: from eNormal the mode becomes eDelete and the button reads cancel. The reload
        // then drops the add row and shows the delete buttons.
        showType = showType == eShowType.eNormal ? eShowType.eDelete : eShowType.eNormal;
        editButton.setText(ResourceUtils2.getString(showType == eShowType.eNormal ? R.string.button_b_ji_bian : R.string.button_q_xiao));
        userListBinder.reload();
    }

    private void onAddAccountClick(View v) {
        ClickTracker.onClick(v);
        startAddAccount();
    }

    private void onAccountClick(final UserBean user,View v) {
        ClickTracker.onClick(v);
        // Fast repeat taps are ignored after tracking. Audio playback stops before any action.
        if (!ClickGuard.isFastClick(v)) {

            AppConfig.audioPlayer.stop();
            if (showType == eShowType.eNormal){
                // In normal mode, tapping the current account just closes this screen; any other
                // account starts a switch.
                if (user.isCurrentAccount(AppConfig.AppSession.currentUser.username)) {
                    getActivity2().finish();
                }else {
                    switchAccount(user);
                }

            }else {
                if(user.equals(AppConfig.AppSession.currentUser.username)){
                    //当前账户
                    showDeleteCurrentAccountDialog(user);
                }else {
                    showDeleteAccountDialog(user);
                }
            }
        }
    }
    private void onDeleteAccountClick(final UserBean user, View v) {
        ClickTracker.onClick(v);
        if(user.equals(AppConfig.AppSession.currentUser.username)){
            //当前账户
            showDeleteCurrentAccountDialog(user);
        }else {
            showDeleteAccountDialog(user);
        }
    }

    /**
     * Same dialog as showDeleteAccountDialog, but confirming restarts login instead of reloading
     * the list.
     */
    private void showDeleteCurrentAccountDialog(final UserBean user){
        final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setMessage(String.format(ResourceUtils2.getString(R.string.description_del_user_accout),user.name));
        dialog.setNegativeButton(R.string.button_q_xiao);
        dialog.setPositiveButton(R.string.button_q_ding, new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                AppConfig.accountManager.delUser(user.name);
                IntentUtils.restartLogin(getActivity2());
            }
        });
        dialog.show();
    }

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, SelectAccountActivity.class);
        activity.startActivity(intent);
    }

    private void switchAccount(final UserBean user){
        /**
         * 不需要密码登录，请求登录
         */
        if (user.isNoPassWordLogin()){
            IntentUtils.setAutoLogin(getActivity2().getApplicationContext(),false);
            accountPresenter.handleLoginResponse(user.response, true, null);
        }else {
            TitleBarHelper.register();
            accountPresenter.checkBeforeLogin(verified -> onPasswordVerified(user, verified));
        }
    }


    @Override
    protected void clearResources() {
        // Matches the TitleBarHelper.register call made in onCreate.
        TitleBarHelper.unregister();
        super.clearResources();
    }


    /**
     * Needs the root layout inflated first, since it looks up user_list_view. onCreate calls it
     * last.
     */
    protected void initViews() {



        createTextMenu(ResourceUtils2.getString(R.string.title_qhzh));

        final ColorFiltButton editButton = getMenuModel().addButton(R.string.button_b_ji_bian);
        editButton.setOnClickListener(v -> toggleEditMode(editButton, v));

        // binder
        RecyclerView userListView = findViewTyped(R.id.user_list_view);
        userListBinder = new RecyclerViewBinder<>(this, userListView, new LSDividerItemDecoration(0, 0, 0), 1, 1);
        // This activity supplies the rows through loadData and the holders through
        // createItemHolder and bindItem.
        userListBinder.setRequester(this, this, -1);
        // The first load runs in normal mode, so the add row is included.
        userListBinder.reload();
    }


    @Override
    public void bindItem(final AccountViewHolder holder, int index, final UserBean user) {

        if (user.isEmpty()) {
            holder.addContainer.setVisibility(View.VISIBLE);
            holder.infoContainer.setVisibility(View.GONE);
        } else {
            holder.addContainer.setVisibility(View.GONE);
            holder.infoContainer.setVisibility(View.VISIBLE);
            holder.userName.setText(user.name);
            AppConfig.imageLoader.displayUser(user.photoUrl, holder.userHead,user.showName);
            if(user.isCurrentAccount(AppConfig.AppSession.currentUser.username)){
                holder.currentBottom.setVisibility(View.VISIBLE);
            }else {
                holder.currentBottom.setVisibility(View.GONE);
            }
        }
        // Follows showType for every row, including the add row.
        holder.delButton.setVisibility(showType == eShowType.eNormal ? View.GONE : View.VISIBLE);

        holder.addContainer.setOnClickListener(view -> onAddAccountClick(view));
        holder.infoContainer.setOnClickListener(view -> onAccountClick(user,view));
        holder.delButton.setOnClickListener(view -> onDeleteAccountClick(user,view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Picks the landscape or portrait layout. It must come before initViews, which looks up
        // views in it.
        inflateRootLayout(LayoutSelector.select(R.layout.activity_select_account, R.layout.activity_select_account_port));
        accountPresenter = new TitleBarHelper(getActivity2());
        accountPresenter.init("","switch_account_action");
        TitleBarHelper.register();

        initViews();
    }

    @Override
    public AccountViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new AccountViewHolder(parent, viewType);
    }

    @Override
    public void loadData(int index, int count, DataCallback<UserBean> callback) {
        // A new list, so the insert and append below leave the manager's list as it is.
        List<UserBean> userBeen = new ArrayList<>();
        userBeen.addAll(AppConfig.accountManager.getUserList());
        boolean isContains = false;
        for (UserBean userBean : userBeen) {
            if (userBean.isCurrentAccount(AppConfig.AppSession.currentUser.username)){
                isContains = true;
                break;
            }
        }
        if (!isContains){
            UserBean user = AppConfig.accountManager.getCurrentUser();
            if (user != null){
                userBeen.add(0,user);
            }else {
                LSLogUtils.dAli("添加当前账号，当前user信息为空");
            }
        }
        if (showType == eShowType.eNormal) {
            userBeen.add(new UserBean().getEmptyBean());
        }
        callback.onLoaded(userBeen, null);
    }
    private void onPasswordVerified(final UserBean user, boolean verified) {
        // A failed check does nothing, and the user stays on this list.
        if (verified) {
            accountPresenter.loginAccount(user.name,user.password);
        }
    }
}
