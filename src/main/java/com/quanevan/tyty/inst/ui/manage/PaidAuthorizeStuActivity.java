/*
 * Lists the students who were granted paid courses for one book type. checkAndOpen queries the
 * service first and opens this page only when at least one such user exists; otherwise it shows
 * the description page or a toast. onCreate builds the title bar with close, description and
 * search controls, then adds a single StuSearchList in non-search mode as the only menu item and
 * selects it. The search icon opens PaidAuthorizeStuSearchActivity with the same book type.
 */
package com.quanevan.tyty.inst.ui.manage;

import a5.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.media.model.AuthorizedPaidUserResponse;
import com.quanevan.service.message.model.eDotType;
import com.quanevan.service.social.model.eQueryJoinType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.FontUtils;

/**
 * 这是付费绑定的机构们拥有的学生被授权了课程的列表
 */
public class PaidAuthorizeStuActivity extends HeaderTopMenuActivity {

    /**
     * Comes from the "paidBookType" extra and is passed to both the list and the search page.
     */
    private String bookType;
    private StuSearchList adapter;
    private View searchBar;
    private TextView describeText;
    private ColorFiltImageView searchButton;

    private void onSearchIconClick(View v) {
        ClickTracker.onClick(v);
        PaidAuthorizeStuSearchActivity.start(getActivity2(), bookType);
    }

    private void onCloseClick(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    private void onDescribeClick(View v) {
        ClickTracker.onClick(v);
        PaidDescribeActivity.start(getActivity2());
    }

    private void initSearchBar() {
        // Adds a text item to the top menu. Its label gets a dot bound to the join_inst type, and
        // the dots are refreshed so that it shows the current state.
        searchBar = getMenuModel().addTextItem(ResourceUtils2.getString(R.string.button_s_ming));
        TextView label = searchBar.findViewById(R.id.big_item_rdt);
        label.setElevation(0);
        AppContext.AppFlags.dots.typeDots.bind(eDotType.join_inst, label);
        AppContext.AppFlags.dots.typeDots.refresh();

        ColorFiltButton button =searchBar.findViewById(R.id.longer_btn);
        button.setMinWidth(FontUtils.getFontSize(getActivity2(),R.dimen.constructure_top_h_thin));
        // Hidden whenever the session says search should be hidden.
        searchBar.setVisibility((AppContext.AppSession.shouldHideSearch() ? View.GONE : View.VISIBLE));
        button.setOnClickListener((v) -> onButtonClick(v));
    }

    /**
     * Only records the click.
     */
    private static void onButtonClick(View v) {
        ClickTracker.onClick(v);
    }

    private void initSearchButton() {
        searchButton = getMenuModel().addImageButton(R.drawable.ls_new_style_search_btn);
        // A click only records itself and calls the empty noop.
        searchButton.setOnClickListener((v) -> this.onSearchClick(v));
    }

    private void initViews() {
        initSearchBar();
        initSearchButton();
    }

    private void noop() {
        // 空的监听器，这是专门设置给ColorFiltImageView的
    }

    private void onSearchClick(View v) {
        ClickTracker.onClick(v);
        noop();
    }


    public static final void checkAndOpen(final BaseActivity activity, final String bookType) {
        // Progress is shown before the request and dismissed after every response, whether or not
        // the check passes.
        activity.showProgressOnUi();
        ServiceApi.mediaApi.queryPaidUsers(bookType, "",0,1, eQueryJoinType.all, new ResponseCallback<AuthorizedPaidUserResponse>() {
            @Override
            public void onResponse(AuthorizedPaidUserResponse response, Exception e) {
                if(ResponseChecker2.check(activity,response,e, ResourceUtils2.getString(R.string.descrip_q_qiu))){
                    // Only total is read. Example: a total of 3 opens this page, while a total of
                    // 0 opens the description page when members can be added and shows a toast
                    // when they cannot. If the check fails, nothing opens.
                    if(response.total > 0){
                        Intent intent = new Intent(activity, PaidAuthorizeStuActivity.class);
                        intent.putExtra("paidBookType", bookType);
                        activity.startActivity(intent);
                    }else{
                        if (AppContext.AppSession.canAddMember()) {
                            PaidDescribeActivity.start(activity);
                        } else {
                            ToastUtils.show(activity, ResourceUtils2.getString(R.string.nodata_message_header_no_member_yet));
                        }
                    }
                }
                activity.dismissLoading();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans rather than resizes when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        final PaidAuthorizeStuActivity activity = this;
        createSelectableMenu(ResourceUtils2.getString(R.string.description_sqxygl));
        View titleView = getMenuModel().inflate(getActivity2(),
                R.layout.paid_authorize_stu_cover_title_layout);
        titleView.findViewById(R.id.close_funpark).setOnClickListener((v) -> activity.onCloseClick(v));
        bookType = getIntent().getStringExtra("paidBookType");
        describeText = titleView.findViewById(R.id.tv_s_ming);
        // This is the only place it is made visible; without member-adding rights it keeps the
        // layout's own visibility. The click listener is set either way.
        if (AppContext.AppSession.canAddMember()) {
            describeText.setVisibility(View.VISIBLE);
        }
        describeText.setOnClickListener((v) -> activity.onDescribeClick(v));
        titleView.findViewById(R.id.iv_search).setOnClickListener((v) -> activity.onSearchIconClick(v));
        getMenuModel().setShowMenu(true);
        // Built with false and a null field, so the list reads no search input. It is added as a
        // menu item, and selectMenuIndex(0) selects it once the menu views exist.
        adapter = new StuSearchList(this, false, null, bookType);
        addMenuItem(adapter);
        initViews();
        selectMenuIndex(0);
    }


}
