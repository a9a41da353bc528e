/*
 * Shows today's trace list. Users with a manage or teacher role get a ResultChecker list and a
 * header sheet-menu button whose quick choices set the list's quick search and reload it. Other
 * users get a TodayTraceView and no menu button. The button's label mirrors the last choice, and
 * its arrow points up only while the sheet is open.
 */
package com.quanevan.tyty.inst.ui.intention.trace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.user.model.QuickChosen;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import java.util.ArrayList;
import java.util.List;

import clicktrack.ClickTracker;

import resources.ResourceUtils2;

import y9.FontUtils;

import traceviews.TodayTraceView;

public class TraceTodayActivity extends HeaderTopMenuActivity {

    /**
     * Created only in the permitted branch of initContent and null otherwise.
     */
    private SheetMenuControllerView menuButton;

    /**
     * Holds quickChosenList and searchParams, which showQuickMenu reads and applyQuickChosen
     * writes. It is null without permission.
     */
    private ResultChecker traceController;

    private TodayTraceView fallbackView;

    private boolean hasPermission() {
        return AppContext.AppSession.hasManageRole() || AppContext.AppSession.hasTeacherRole();
    }

    private void initContent() {
        if (hasPermission()) {
            createTextMenu(ResourceUtils2.getString(R.string.button_dgj));
            traceController = new ResultChecker(getActivity2(), false, true);
            applyContentView(traceController);

            menuButton = getMenuModel().addSheetMenu(false);
            menuButton.setText(R.string.description_today_trace);
            menuButton.setOnClickListener(this::onMenuClick);
        } else {
            fallbackView = new TodayTraceView(activity);
            fallbackView.attachTo(inflateFrameContainer());
        }
    }

    private void onMenuClick(View v) {
        ClickTracker.onClick(v);
        showQuickMenu();
    }

    private void onQuickMenuDismiss() {
        menuButton.setArrowUp(false);
    }

    private void showQuickMenu() {
        List<QuickChosen> quickChosenList = traceController.quickChosenList;
        // A missing choice list is treated as empty, so the sheet still opens, just with no items.
        // The trace management screen, by contrast, skips the menu in that case.
        if (quickChosenList == null) {
            quickChosenList = new ArrayList<>();
        }

        SheetMenuBuilder quickMenu = new SheetMenuBuilder();
        for (int i = 0; i < quickChosenList.size(); i++) {
            QuickChosen quickChosen = quickChosenList.get(i);

            String extra;
            if (TextUtils.isEmpty(quickChosen.count)) {
                extra = "";
            } else {
                extra = "(" + quickChosen.count + ")";
            }
            // Carries the same suffix into the item callback, so the header button ends up with
            // exactly the label shown in the sheet, e.g. "Mine(5)".
            String finalExtra = extra;
            quickMenu.addItem(quickChosen.title + extra, v -> {
                onQuickChosen(quickChosen, finalExtra, v);
            });
        }

        quickMenu.setOnDismissListener(this::onQuickMenuDismiss);
        quickMenu.setStyle(LSSheetMenu.Style.itemStyle);
        quickMenu.setWidth(250);
        quickMenu.setAutoDismiss(true);
        quickMenu.bind(getActivity2(), menuButton);
        quickMenu.show(traceController.getAnchorView(), 460);

        menuButton.setArrowUp(true);
    }

    private void onQuickChosen(QuickChosen quickChosen, String extra, View v) {
        ClickTracker.onClick(v);
        applyQuickChosen(quickChosen, extra);
    }

    /**
     * Sets the quick search from the choice's type before refresh(), so the reload is filtered by
     * it. It then relabels the header button and lowers its arrow while the auto-dismissing sheet
     * closes.
     */
    private void applyQuickChosen(QuickChosen quickChosen, String extra) {
        String buttonText = quickChosen.title+extra;

        traceController.searchParams.quickSearch = quickChosen.type.toString();

        traceController.refresh();

        menuButton.setText(buttonText);
        menuButton.setArrowUp(false);
    }

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, TraceTodayActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent();
        FontUtils.applyFont(this);
    }

}
