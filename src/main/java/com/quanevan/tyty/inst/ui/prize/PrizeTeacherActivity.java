/*
 * Builds a three-page tabbed screen on top of the header menu base class: a ButtonContainer at
 * index 0, a TipsPage at index 1 and a DubbingViewHolder at index 2, in the order they are added.
 * A row of header buttons is created once, and the menu listener toggles their visibility so each
 * page shows only its own actions. Button clicks are passed to the page objects (openAddPrize,
 * showTipView, reload) or open other screens. onCreate must pass the login check before initViews
 * runs, and onDestroy releases each page that was created.
 */
package com.quanevan.tyty.inst.ui.prize;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.message.model.eDotType;
import com.quanevan.service.social.model.eOrderStatus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.ActivityChecker;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.tyty.inst.ui.prize.view.HelpActivity;

import n1.ClickTracker;

import p7.AppState;

import ta.LoginChecker;

import subview.ItemListView;
import subview.ListItem;

import ui.OrderStatusDialog;

import wi.ButtonContainer;
import wi.DubbingViewHolder;
import wi.TipsPage;

import xp.ResourceUtils2;

public class PrizeTeacherActivity extends HeaderTopMenuActivity {

    /**
     * Header buttons created in initViews; at any time only the ones that belong to the selected
     * page are visible.
     */
    private ColorFiltButton recommendButton;
    private ColorFiltButton batchSendButton;
    private ColorFiltButton addRecordButton;
    private ColorFiltButton pointRuleButton;

    /**
     * Page objects owned by this activity; each is released and set to null in onDestroy.
     */
    private DubbingViewHolder rankPage;
    private ButtonContainer prizeListPage;
    private TipsPage prizeTipsPage;


    private void initViews() {
        // The three titles create the tab strip. The pages added below with addMenuItem fill it in
        // the same order, so tab indexes 0, 1 and 2 map to prizeListPage, prizeTipsPage and
        // rankPage.
        createSelectableMenu(ResourceUtils2.getString(R.string.button_prize_manage), ResourceUtils2.getString(R.string.button_djjl), ResourceUtils2.getString(R.string.description_point_rank));
        View cover = getMenuModel().inflateCustomTitle(getActivity2(), R.layout.new_stu_manage_cover_title_layout);
        TextView tvCancel = cover.findViewById(R.id.tv_cancel);
        TextView tvTips = cover.findViewById(R.id.tv_tips);
        // The cancel text in the custom title passes the tvTips view to prizeTipsPage.showTipView,
        // the same call that batchSendButton makes.
        tvCancel.setOnClickListener(v -> onCancelClick(tvTips, v));


        prizeListPage = new ButtonContainer(this);
        addMenuItem(prizeListPage);

        prizeTipsPage = new TipsPage(this);
        addMenuItem(prizeTipsPage);


        // Index 1 is the red-dot view of the second tab, which belongs to prizeTipsPage. Binding
        // it to the points_redemption dot type lets the app-wide dot state drive this badge.
        TextView tabPoints = (TextView) getMenuModel().getTabMenu().getRedDotView(1);
        tabPoints.setVisibility(View.VISIBLE);
        tabPoints.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));
        AppContext.flags.dots.typeDots.bind(eDotType.points_redemption, tabPoints);


        rankPage = new DubbingViewHolder(this);
        addMenuItem(rankPage);

        // Page 0 is selected before the menu listener is set further down, so the listener cannot
        // set its buttons; the explicit visibility calls below do that instead.
        selectMenuIndex(0);
        // A tap on a tab only switches the selected page through onTabSelected.
        getMenuModel().getTabMenu().setOnItemClickListener((v, position) -> onTabSelected(v, position));

        recommendButton = getMenuModel().addStyledButton(ResourceUtils2.getString(R.string.title_tjjp),
                0, R.drawable.bg_button_common, R.color.ls_color_white);
        recommendButton.setOnClickListener(this::onAddPrizeClick);

        // The recommend button is only shown when AppState.isManagerRole() is true, both here and
        // when the user returns to page 0.
        if (!AppState.isManagerRole()) {
            recommendButton.setVisibility(View.GONE);
        }

        addRecordButton = getMenuModel().addButton(R.string.description_add_record);
        addRecordButton.setOnClickListener(v -> onAddRecordClick(v));


        batchSendButton = getMenuModel().addStyledButton(ResourceUtils2.getString(R.string.button_batch_send),
                0, R.drawable.bg_button_common, R.color.ls_color_white);
        batchSendButton.setOnClickListener(v -> onBatchSendClick(tvTips, v));

        pointRuleButton = getMenuModel().addButton(R.string.button_point_rule);
        pointRuleButton.setOnClickListener(v -> onPointRuleClick(v));

        // Start state matches page 0: only recommendButton can be visible.
        addRecordButton.setVisibility(View.GONE);
        batchSendButton.setVisibility(View.GONE);
        pointRuleButton.setVisibility(View.GONE);

        // Picks the buttons from the type of the tapped item. For example, tapping the TipsPage
        // shows addRecordButton and batchSendButton and hides the other two. Any item that is
        // neither a ButtonContainer nor a TipsPage, such as rankPage, shows only pointRuleButton.
        setMenuListener(new ItemListView.ItemActionListener() {
            @Override
            public void onItemClick(View view, ListItem item) {
                if (item instanceof ButtonContainer) {
                    if (AppState.isManagerRole()) {
                        recommendButton.setVisibility(View.VISIBLE);
                    }
                    addRecordButton.setVisibility(View.GONE);
                    batchSendButton.setVisibility(View.GONE);
                    pointRuleButton.setVisibility(View.GONE);
                } else if (item instanceof TipsPage) {
                    recommendButton.setVisibility(View.GONE);
                    addRecordButton.setVisibility(View.VISIBLE);
                    batchSendButton.setVisibility(View.VISIBLE);
                    pointRuleButton.setVisibility(View.GONE);
                } else {
                    recommendButton.setVisibility(View.GONE);
                    addRecordButton.setVisibility(View.GONE);
                    batchSendButton.setVisibility(View.GONE);
                    pointRuleButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onItemLongClick(View view, ListItem item) {

            }
        });
    }

    private void onCancelClick(TextView tv, View v1) {
        ClickTracker.onClick(v1);
        prizeTipsPage.showTipView(tv);
    }

    private void onAddPrizeClick(View v) {
        ClickTracker.onClick(v);
        prizeListPage.openAddPrize();
    }

    /**
     * The dialog is built only while ActivityChecker.isValid accepts the activity. Its status
     * listener reloads prizeTipsPage after any status change.
     */
    private void onAddRecordClick(View v) {
        ClickTracker.onClick(v);
        if (!ActivityChecker.isValid(getActivity2())) {
            return;
        }
        OrderStatusDialog orderStatusDialog = new OrderStatusDialog(getActivity2());
        orderStatusDialog.statusListener = eOrderStatus -> {
            onOrderStatusChanged(eOrderStatus);
        };
        orderStatusDialog.show();
    }

    private void onBatchSendClick(TextView tv, View v) {
        ClickTracker.onClick(v);
        prizeTipsPage.showTipView(tv);
    }

    private void onPointRuleClick(View v) {
        ClickTracker.onClick(v);
        HelpActivity.start(getActivity2());
    }

    /**
     * Launches with a plain intent and no extras; the login check happens later, in onCreate.
     */
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, PrizeTeacherActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the login check fails, the activity finishes before initViews, so every page and
        // button field stays null. The null checks in onDestroy cover this case.
        if (!LoginChecker.check(this)) {
            finish();
            return;
        }

        initViews();

        contentLayout.setBackgroundResource(R.drawable.roundrect_10dp_top_white);
    }

    @Override
    protected void onDestroy() {
        // Each page is released and then set to null, so a page that was never created is skipped.
        if (prizeListPage != null) {
            prizeListPage.release();
            prizeListPage = null;
        }
        if (prizeTipsPage != null) {
            prizeTipsPage.release();
            prizeTipsPage = null;
        }
        if (rankPage != null) {
            rankPage.release();
            rankPage = null;
        }


        super.onDestroy();
    }

    /**
     * Passes the flag straight to the menu model, which enables or disables the header menu as a
     * whole.
     */
    public void setTitleBarEnabled(boolean isEnabled) {
        getMenuModel().setEnabled(isEnabled);
    }

    private void onTabSelected(View v, int position) {
        selectMenuIndex(position);
    }

    /**
     * The status value is not read; any change reloads prizeTipsPage.
     */
    private void onOrderStatusChanged(eOrderStatus eOrderStatus) {
        prizeTipsPage.reload();
    }

}
