/*
 * Shows the institution's member list as a single-tab screen with header controls for adding,
 * inviting, batch selection and search. onCreate prepares the custom title layout holding the tips
 * view, then initList builds the MemberSearchList, makes it the content and adds the header
 * controls the session flags allow. The batch and cancel buttons both refresh the select-all state
 * from the list into the custom title, and a search round trip reloads the list and clears its
 * filter.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.ePreSetType;
import com.quanevan.service.message.model.eDotType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.subjectmodel.SubjectModelConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.FontUtils;

public class NewStuManageActivity extends HeaderTopMenuActivity {

    /**
     * After initList, memberList and currentList point at the same list; the instanceof checks use
     * currentList.
     */
    private MemberSearchList memberList;
    private StuListProvider currentList;
    private TextView tipsView;
    private ColorFiltButton addButton;
    private ColorFiltImageView searchButton;
    private View batchButton;
    private View joinView;

    private void initAddButton() {
        addButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_t_jia), R.dimen.spinner_2_length_w);
        addButton.setVisibility((AppContext.session.isSpecialAccount() ? View.GONE : View.VISIBLE));
        addButton.setOnClickListener((v) -> onAddClick(v));
    }

    private void initJoinView() {
        joinView = getMenuModel().addTextItem(ResourceUtils2.getString(R.string.description_yq));

        // The join_inst dot count is bound to this text view and refreshed right away so the badge
        // is current when the screen opens.
        TextView rightDotText = joinView.findViewById(R.id.big_item_rdt);
        rightDotText.setElevation(0);
        AppContext.flags.dots.typeDots.bind(eDotType.join_inst, rightDotText);
        AppContext.flags.dots.typeDots.refresh();

        ColorFiltButton longerBtn = joinView.findViewById(R.id.longer_btn);
        longerBtn.setMinWidth(FontUtils.getFontSize(getActivity2(), R.dimen.constructure_top_h_thin));
        joinView.setVisibility((AppContext.session.isSpecialAccount() ? View.GONE : View.VISIBLE));
        longerBtn.setOnClickListener((v) -> onJoinClick(v));
    }

    private void initBatchButton() {
        batchButton = getMenuModel().addImageButton(R.drawable.ls_new_style_batch_btn);
        batchButton.setOnClickListener((v) -> onBatchClick(v));
    }

    private void setupViews(int tabIndex) {
        // The invite view needs a non-trial, active session, a non-special subject and account,
        // and at least one registration mode open.
        if (!AppContext.session.isTrial() && !SubjectModelConfig.isSpecialSubject() && !AppContext.session.isSpecialAccount() && !!AppContext.session.isActive() && (AppContext.registrationOpen || AppContext.codeRegistrationOpen)) {
            initJoinView();
        }

        // Add and batch buttons are skipped for trial and special accounts, leaving those fields
        // null; search is always added.
        if (!AppContext.session.isTrial() && !AppContext.session.isSpecialAccount()) {
            initAddButton();
            initBatchButton();
        }

        initSearchButton();

        updateVisibility(tabIndex);
    }

    private void initSearchButton() {
        searchButton = getMenuModel().addImageButton(R.drawable.ls_new_style_search_btn);
        searchButton.setOnClickListener((v) -> onSearchClick(v));
    }

    private void updateSelectAllState() {
        if (currentList instanceof MemberSearchList) {
            // checkTips is given the tips view from the custom title, and its result decides
            // whether the custom title is shown.
            boolean selectAll = memberList.checkTips(tipsView);
            getMenuModel().showCustomTitle(selectAll);
        }
    }

    private void initList() {
        // Loads members of the session's institution group; setupViews runs after applyContentView
        // so the header controls are added once the list is in place.
        memberList = new MemberSearchList(activity, AppContext.session.institution.groupId, eManageType.member, false, null);
        applyContentView(memberList);
        currentList = memberList;
        setupViews(0);
        selectMenuItem(0);
    }

    private void onAddClick(View view) {
        ClickTracker.onClick(view);

        AddStudentToInstActivity.Companion.launch(getActivity2());
    }

    private void onJoinClick(View view) {
        ClickTracker.onClick(view);

        AddMembersActivity.start(getActivity2());
    }

    private void onBatchClick(View view) {
        ClickTracker.onClick(view);

        updateSelectAllState();
    }

    private void onSearchClick(View view) {
        ClickTracker.onClick(view);

        openSearch();
    }

    private void onCancelClick(View view) {
        ClickTracker.onClick(view);

        updateSelectAllState();
    }

    private void onSearchResult(int resultCode, Intent data) {
        // Runs whatever the result code is: the list is reloaded and its filter cleared.
        if (memberList != null) {
            memberList.reloadData();
            memberList.clearFilter();
        }
    }

    private void openSearch() {
        if (currentList instanceof MemberSearchList) {
            NewStuManageSearchActivity.start(getActivity2(), 0, (resultCode, data) -> onSearchResult(resultCode, data));
        }
    }

    /**
     * Null-safe because controls skipped by setupViews stay null.
     */
    private void setViewVisible4(View view, boolean on) {
        if (view != null) {
            view.setVisibility(on ? View.VISIBLE : View.GONE);
        }
    }

    private void updateVisibility(int tabIndex) {
        // Only tab 0 shows the controls; setupViews is called only from initList, with 0, so every
        // created control ends up visible.
        boolean isFirstTab = (tabIndex == 0);

        setViewVisible4(addButton, isFirstTab);
        setViewVisible4(joinView, isFirstTab);
        setViewVisible4(batchButton, isFirstTab);
        setViewVisible4(searchButton, isFirstTab);
    }

    public static void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, NewStuManageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pan mode keeps the window from resizing when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        LSLogUtils.point(ePreSetType.studentCount.toString());

        createSelectableMenu(ResourceUtils2.getString(R.string.title_xygl));
        // The tips view must be found before any batch or cancel click reaches
        // updateSelectAllState; the confirm text is hidden and only cancel gets a listener.
        View coverLayout = getMenuModel().inflateCustomTitle(getActivity2(), R.layout.new_stu_manage_cover_title_layout);
        tipsView = coverLayout.findViewById(R.id.tv_tips);
        TextView surTv = coverLayout.findViewById(R.id.tv_sure);
        surTv.setVisibility(View.GONE);
        coverLayout.findViewById(R.id.tv_cancel).setOnClickListener((v) -> onCancelClick(v));

        initList();
    }
}
