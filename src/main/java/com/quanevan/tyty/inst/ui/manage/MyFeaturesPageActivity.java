/*
 * Builds one tabbed screen whose tabs and header controls depend on the "type" extra: exercise and
 * paper lists, word practice lists, three friend rankings, or a friend page with member, group and
 * chat tabs. onCreate picks the branch, registers each subview with addMenuItem in the same order
 * as the titles given to createSelectableMenu, and wires the tab menu to onTabItemClick. For
 * rankings, timeScope, customDateRange and currentRank are shared between the time-scope sheet
 * menu, the date range dialog and tab switches, so whichever rank list is shown is reloaded with
 * the scope last picked. For the friend page, the add, delete and create buttons are shown or
 * hidden per tab.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.eCrowdScope;
import com.quanevan.service.social.model.eRankType;
import com.quanevan.service.social.model.eTimeScope;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.tyty.inst.ui.group.list.GroupMemberListPresenter;
import com.quanevan.tyty.inst.ui.group.list.GroupListPage;
import com.quanevan.tyty.inst.ui.group.rank.RankPresenter;
import com.quanevan.tyty.inst.ui.select.group.SelectGroupShowDetail;

import upload.AssignedSharesCallback;
import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import sh.ExerciseListSubview;
import usercenter.ExerciseSubview;

import ue.FriendManageSubview;
import ue.RankListSubview;

import friends.FriendsListSubview;
import friends.FriendsSubview;

import ee.DateRangeDialog;

import xp.ResourceUtils2;

public class MyFeaturesPageActivity extends HeaderTopMenuActivity {

    /**
     * Opens the screen with only the type extra, so the friend page falls back to its default
     * first tab title and fromMyFeatures reads as false.
     */
    public static void launch(Context context, String type) {
        Intent intent = new Intent(context, MyFeaturesPageActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The title extra is read only by the MY_FRIEND branch, where a non-empty value replaces the
     * first tab's title; fromMyFeatures is passed on to the member list subview.
     */
    public static void launchWithTitle(Context context, String type, String title, boolean isFromMyFeatures) {
        Intent intent = new Intent(context, MyFeaturesPageActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("fromMyFeatures", isFromMyFeatures);
        context.startActivity(intent);
    }
    private ExerciseSubview practiceAdapter;
    private ExerciseListSubview paperAdapter;
    private ExerciseListSubview wordAdapter;
    private ColorFiltButton addButton;
    private ColorFiltButton removeButton;
    private ColorFiltButton groupButton;
    private SheetMenuControllerView timeMenu;
    private String[] tabTitles;

    /**
     * One list per rank type, all built for the friends crowd with the same "0" argument; only the
     * RANKING branch creates them, so they stay null for other types.
     */
    private RankListSubview flowerRankAdapter;
    private RankListSubview starRankAdapter;
    private RankListSubview thumbRankAdapter;
    /**
     * Starts at month, which matches the button_b_yue text the time menu is given in initTimeMenu;
     * it is kept across tab switches and reapplied by refreshRanking.
     */
    private eTimeScope timeScope = eTimeScope.month;
    /**
     * This order is the order shown in the time sheet menu; each label must also be matched in
     * onTimeScopeSelected, except that button_zdy is handled through the date range dialog in
     * showTimeScopeMenu.
     */
    final String[] timeScopeLabels = new String[]{ResourceUtils2.getString(R.string.button_z_bang), ResourceUtils2.getString(R.string.button_b_yue), ResourceUtils2.getString(R.string.button_s_yue),
            ResourceUtils2.getString(R.string.button_b_zhou), ResourceUtils2.getString(R.string.button_s_zhou), ResourceUtils2.getString(R.string.button_zdy)};
    /**
     * The rank list that time-scope changes are applied to; it must track the selected tab, so it
     * starts as the star list to match tab 0 and is reset by refreshRanking on every tab click.
     */
    private RankListSubview currentRank;
    private TextView friendRankDateDesc;
    private View friendRankBottomView;
    /**
     * Holds the begin and end dates last chosen in the date range dialog, so switching tabs while
     * in custom scope reapplies the same range to the newly shown rank list; both entries are null
     * until a range is chosen.
     */
    private String[] customDateRange = new String[2];
    private FriendManageSubview memberPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String featureType = getIntent().getStringExtra("type");
        String customTitle = getIntent().getStringExtra("title");  // 自定义标题
        boolean fromMyFeatures = getIntent().getBooleanExtra("fromMyFeatures", false);  // 是否从"我的功能"进入

        // TextUtils.equals tolerates a null type, so a launch without the extra matches no branch
        // and the screen gets no tabs or subviews, though the tab listener setup and first-tab
        // selection below still run.
        if (TextUtils.equals(featureType, "myExercise")) {

            // Two titles, two subviews: addMenuItem order must match the title order, so the paper
            // list is tab 0 and the practice subview tab 1.
            createSelectableMenu(ResourceUtils2.getString(R.string.title_my_paper), ResourceUtils2.getString(R.string.title_to_my_exercises));
            paperAdapter = new ExerciseListSubview(getActivity2(), eContentType.ExaminationPaper);
            practiceAdapter = new ExerciseSubview(getActivity2(), false);

            this.addMenuItem(paperAdapter);
            this.addMenuItem(practiceAdapter);
        } else if (TextUtils.equals(featureType, "myWords")) {
            createSelectableMenu(ResourceUtils2.getString(R.string.title_my_word));
            wordAdapter = new ExerciseListSubview(getActivity2(), eContentType.WordPractice);
            this.addMenuItem(wordAdapter);
        } else if (TextUtils.equals(featureType, "userCGJL")) {
            createSelectableMenu(ResourceUtils2.getString(R.string.button_cgjl));
            wordAdapter = new ExerciseListSubview(getActivity2(), eContentType.WordPractice);
            this.addMenuItem(wordAdapter);

        } else if (TextUtils.equals(featureType, "RANKING")) {

            // Titles are given as xxb, hhb, jzb and the lists are added star, flower, thumb;
            // refreshRanking relies on this add order, mapping index 0, 1, 2 to star, flower,
            // thumb.
            createSelectableMenu(ResourceUtils2.getString(R.string.title_xxb), ResourceUtils2.getString(R.string.title_hhb), ResourceUtils2.getString(R.string.title_jzb));
            flowerRankAdapter = new RankListSubview(getActivity2(), RankPresenter.eFrom.eFriends, "0", eCrowdScope.friends, eRankType.flower);
            starRankAdapter = new RankListSubview(getActivity2(), RankPresenter.eFrom.eFriends, "0", eCrowdScope.friends, eRankType.star);
            thumbRankAdapter = new RankListSubview(getActivity2(), RankPresenter.eFrom.eFriends, "0", eCrowdScope.friends, eRankType.thumb);

            this.addMenuItem(starRankAdapter);
            this.addMenuItem(flowerRankAdapter);
            this.addMenuItem(thumbRankAdapter);

            currentRank = starRankAdapter;

            // Only the ranking page gets the time menu, so timeMenu stays null for every other
            // type.
            initTimeMenu();

            // The bottom bar shows the chosen custom date range; its views are looked up once here
            // and stay null for other types, which is why showCustomDateRange checks them.
            View bottomView = this.inflateBottomStub(R.layout.bottom_ranking_detail);
            friendRankBottomView = bottomView.findViewById(R.id.school_friend_rank_bottom);
            friendRankDateDesc = (TextView) bottomView.findViewById(R.id.friend_rank_date_desc);
        } else if (TextUtils.equals(featureType, "MY_FRIEND")) {
            // The group tab needs both friends on the institution and a manager session, so it can
            // never appear without the member tab also being present.
            boolean showFriendTab = AppContext.session.institution.hasFriend &&
                                   AppContext.session.isManager();
            boolean showLiuTab = FriendsSubview.isGroupChatEnabled();

            // Titles are collected conditionally so tabTitles lines up index for index with the
            // subviews added below in the same order: member page, group page, chat list. With
            // hasFriend true, no manager session and group chat enabled, the titles are the first
            // title and button_j_liu, so index 1 is the chat tab.
            List<String> strings = new ArrayList<>();
            if (AppContext.session.institution.hasFriend) {
                // 如果传入了自定义标题，使用自定义标题；否则使用默认标题
                String firstTabTitle = TextUtils.isEmpty(customTitle) ?
                    ResourceUtils2.getString(R.string.title_wdpy) : customTitle;
                strings.add(firstTabTitle);
            }
            if (showFriendTab) {
                strings.add(ResourceUtils2.getString(R.string.button_q_zu));
            }
            if (showLiuTab) {
                strings.add(ResourceUtils2.getString(R.string.button_j_liu));
            }

            // Kept in a field because updateButtonsVisibility identifies the group and chat tabs
            // by comparing these titles, since their positions shift with the flags above.
            tabTitles = new String[strings.size()];
            for (int i = 0; i < strings.size(); i++) {
                tabTitles[i] = strings.get(i);
            }

            createSelectableMenu(tabTitles);

            if (AppContext.session.institution.hasFriend) {
                // 传递 fromMyFeatures 参数给 presenter
                memberPresenter = new FriendManageSubview(getActivity2(), fromMyFeatures);
                // Add and delete belong to the member tab; they are created only when a menu model
                // exists, so addButton and removeButton can stay null and every later use checks
                // for that.
                if (getMenuModel() != null) {
                    addButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_t_jia), R.dimen.spinner_2_length_w);
                    addButton.setOnClickListener((v) -> onAddClick(v));
                    removeButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_s_chu), R.dimen.spinner_2_length_w);
                    removeButton.setOnClickListener((v) -> onRemoveClick(v));
                }
                this.addMenuItem(memberPresenter);
            }

            if (showFriendTab) {
                groupButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_c_jian), R.dimen.spinner_2_length_w);
                // Hidden at creation because tab 0 is selected first and that selection does not
                // go through onTabItemClick; it is shown only when the group tab is clicked. The
                // same button is handed to GroupListPage.
                groupButton.setVisibility(View.GONE);

                // In institution mode the manager flag decides management rights; otherwise the
                // teacher flag does.
                boolean myMgr = AppContext.session.isInstMode() ? AppContext.session.isManager() : AppContext.session.isTeacher();
                GroupListPage groupPage = new GroupListPage(getActivity2(), true, groupButton);
                GroupMemberListPresenter p = new GroupMemberListPresenter(getActivity2(), myMgr);
                p.setSelectListener(new SelectGroupShowDetail(getActivity2()));
                groupPage.setMemberPresenter(p);
                this.addMenuItem(groupPage);
            }
            if (showLiuTab) {
                 this.addMenuItem(new FriendsListSubview(getActivity2(), true));
            }
        }


        // Every tab click goes through onTabItemClick, which also refreshes the ranking and header
        // buttons; those steps do nothing unless the captured featureType is RANKING or MY_FRIEND
        // respectively.
        if(getMenuModel() != null) {
            if(getMenuModel().getTabMenu() != null) {
                getMenuModel().getTabMenu().setOnItemClickListener((view, position) -> {
                    onTabItemClick(featureType, view, position);
                });
            }
        }

        // 默认选择第一个tab
        selectMenuIndex(0);
    }


    private void initTimeMenu() {
        if (getMenuModel() != null) {
            // Added as a sheet menu button with a 20 dp first offset and a white transparent
            // background; its text starts as button_b_yue to match the month default of timeScope.
            timeMenu = getMenuModel().addSheetMenuButton(false, AppContext.flags.screenMetrics.getScale().dp(20), 0, 0, 0, R.drawable.bg_button_common_white_transparent);
            timeMenu.setText(ResourceUtils2.getString(R.string.button_b_yue));
            timeMenu.setArrowUp(false);
            timeMenu.setOnClickListener(v -> onTimeMenuClick(v));
        }
    }

    private void onTimeMenuClick(View view) {
        ClickTracker.onClick(view);
        // The arrow points up while the sheet is open; the dismiss listener set in
        // showTimeScopeMenu turns it back down.
        timeMenu.setArrowUp(true);
        showTimeScopeMenu();
    }

    private void onAddClick(View btnAdd) {
        ClickTracker.onClick(btnAdd);

        if (memberPresenter != null)
            memberPresenter.addFriend();
    }

    private void onRemoveClick(View btnRemove) {
        ClickTracker.onClick(btnRemove);
        // memberPresenter is null when the institution has no friends, in which case the buttons
        // are not created either.
        if (memberPresenter != null) {
            // Edit mode is toggled first, so the label reflects the new state: button_q_xiao while
            // editing, button_s_chu otherwise.
            memberPresenter.toggleEditMode();
            ResourceUtils2.setText(removeButton, memberPresenter.editMode ? R.string.button_q_xiao : R.string.button_s_chu);
        }
    }

    /**
     * Selects the tab first, then lets the ranking and button helpers react to the new index; each
     * helper ignores types it does not handle.
     */
    private void onTabItemClick(String type, View itemView, int index) {
        selectMenuIndex(index);
        refreshRanking(type, index);
        updateButtonsVisibility(type, index);
    }

    private void updateButtonsVisibility(String type, int index) {
        if (TextUtils.equals(type, "MY_FRIEND")) {
            // With a single tab nothing is changed, so the member tab keeps the buttons it was
            // created with.
            if (tabTitles != null && tabTitles.length > 1) {
                String currentTabTitle = tabTitles[index];

                // Tab 0 is the member tab whenever hasFriend is true, since its title is added
                // first; it shows add and delete and hides create.
                if (index == 0) {
                    if (addButton != null) {
                        addButton.setVisibility(View.VISIBLE);
                    }
                    if (removeButton != null) {
                        removeButton.setVisibility(View.VISIBLE);
                    }
                    if (groupButton != null) {
                        groupButton.setVisibility(View.GONE);
                    }
                }

                // Later tabs are recognised by title rather than index because the group tab may
                // be absent, putting the chat tab at index 1 or 2. A tab other than index 0 that
                // matches neither title leaves visibility unchanged.
                if (TextUtils.equals(currentTabTitle, ResourceUtils2.getString(R.string.button_q_zu))) {
                    if (addButton != null) {
                        addButton.setVisibility(View.GONE);
                    }
                    if (removeButton != null) {
                        removeButton.setVisibility(View.GONE);
                    }
                    if (groupButton != null) {
                        groupButton.setVisibility(View.VISIBLE);
                    }
                }

                if(TextUtils.equals(currentTabTitle, ResourceUtils2.getString(R.string.button_j_liu))) {
                    if (addButton != null) {
                        addButton.setVisibility(View.GONE);
                    }
                    if (removeButton != null) {
                        removeButton.setVisibility(View.GONE);
                    }
                    if (groupButton != null) {
                        groupButton.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    private void refreshRanking(String type, int index) {
        if (TextUtils.equals(type, "RANKING")) {
            // Cleared first so an index outside 0 to 2 leaves no rank list selected and the scope
            // code below is skipped.
            currentRank = null;
            if (index == 0) {
                currentRank = starRankAdapter;
            } else if (index == 1) {
                currentRank = flowerRankAdapter;
            } else if (index == 2) {
                currentRank = thumbRankAdapter;
            }

            if (currentRank != null) {
                currentRank.setTimeScope(timeScope);
                // The stored range is reapplied only in custom scope; other scopes are passed to
                // the rank list on their own.
                if (timeScope == eTimeScope.custom) {
                    currentRank.setCustomDateRange(customDateRange[0], customDateRange[1]);
                }
                currentRank.reload();
            }
        }
    }

    /**
     * Maps a sheet label back to its scope by comparing with the same resource strings used in
     * timeScopeLabels; an unknown label leaves timeScope as it was but still reloads and relabels
     * the menu.
     */
    private void onTimeScopeSelected(String label) {
        if (TextUtils.equals(ResourceUtils2.getString(R.string.button_z_bang), label)) {
            timeScope = eTimeScope.all;
        } else if (TextUtils.equals(ResourceUtils2.getString(R.string.button_b_yue), label)) {
            timeScope = eTimeScope.month;
        } else if (TextUtils.equals(ResourceUtils2.getString(R.string.button_s_yue), label)) {
            timeScope = eTimeScope.lastMonth;
        } else if (TextUtils.equals(ResourceUtils2.getString(R.string.button_b_zhou), label)) {
            timeScope = eTimeScope.week;
        } else if (TextUtils.equals(ResourceUtils2.getString(R.string.button_s_zhou), label)) {
            timeScope = eTimeScope.lastWeek;
        } else if (TextUtils.equals(ResourceUtils2.getString(R.string.button_zdy), label)) {
            timeScope = eTimeScope.custom;
        }

        if (currentRank != null) {
            currentRank.setTimeScope(timeScope);
            currentRank.reload();
        }

        timeMenu.setText(label);
    }

    /**
     * Either date empty hides the bottom bar; this is how choosing a non-custom scope clears it,
     * by passing two empty strings.
     */
    private void showCustomDateRange(String beginDate, String endDate) {
        try {
            if (TextUtils.isEmpty(beginDate) || TextUtils.isEmpty(endDate)) {
                if (friendRankBottomView != null) {
                    setViewVisible(friendRankBottomView, false);
                }
            } else {
                if (friendRankBottomView != null) {
                    setViewVisible(friendRankBottomView, true);
                }

                if (friendRankDateDesc != null) {
                    setViewVisible(friendRankDateDesc, true);
                    // Both dates are reformatted to the yyyy/MM/dd pattern and placed into a
                    // two-argument format string; any exception here is printed and dropped, which
                    // can leave the bar visible with its previous text.
                    String datebefore = DateUtils.DateDiffCalculator.format(beginDate, "yyyy/MM/dd");
                    String dateafter = DateUtils.DateDiffCalculator.format(endDate, "yyyy/MM/dd");

                    friendRankDateDesc.setText(String.format(ResourceUtils2.getString(R.string.description_zhi_enq_2s), datebefore, dateafter));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showTimeScopeMenu() {
        SheetMenuBuilder.Builder builder = new SheetMenuBuilder.Builder();
        for (final String label : timeScopeLabels) {
            builder.addItem(label, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // Clicking the custom label does not change the scope; only when the dialog
                    // returns a range are the scope, menu text, rank list and stored range
                    // updated, so closing the dialog without a result keeps the previous scope.
                    if (TextUtils.equals(label, ResourceUtils2.getString(R.string.button_zdy))) {
                        DateRangeDialog dateRangeDialog = new DateRangeDialog(getActivity2());
                        dateRangeDialog.setOnRangeSelected(new AssignedSharesCallback<String, String>() {
                            @Override
                            public void onResult(String beginDate, String endDate) {
                                timeScope = eTimeScope.custom;
                                timeMenu.setText(label);
                                currentRank.setTimeScope(timeScope);
                                currentRank.setCustomDateRange(beginDate, endDate);
                                currentRank.reload();
                                // Stored so refreshRanking can reapply this range when the user
                                // switches to another rank tab.
                                customDateRange[0] = beginDate;
                                customDateRange[1] = endDate;

                                showCustomDateRange(beginDate, endDate);
                            }
                        });
                        dateRangeDialog.show();
                    } else {
                        onTimeScopeSelected(label);
                        showCustomDateRange("", "");
                    }
                }
            });
        }
        // Resets the arrow turned up in onTimeMenuClick, however the sheet is closed.
        builder.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                timeMenu.setArrowUp(false);
            }
        });
        builder.setStyle(LSSheetMenu.Style.itemStyle);
        // Items are 180 wide and the sheet is anchored to the time menu button.
        builder.setItemWidth(180);
        builder.show(getActivity2(), timeMenu);
        builder.setDirection(-1);
    }
}
