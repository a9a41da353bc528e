/*
 * Shows the trace management screen. Users with a manage or teacher role get a GroupSelectListener
 * list and header buttons for a quick-choice sheet, filter, search and reset, while everyone else
 * gets a TraceManageView. The header buttons only forward to the list, which holds the query state
 * in searchParams and quickChosenList. The activity registers as the list's state listener, so
 * each change swaps the search icon for the reset button and back. onCreate builds the content
 * before the header, so traceController exists before any header button can be tapped.
 */
package com.quanevan.tyty.inst.ui.intention.trace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.user.model.QuickChosen;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import clicktrack.ClickTracker;

import resources.ResourceUtils2;

import y9.FontUtils;

import titlebar.TitleBar;

public class TraceManageActivity extends HeaderTopMenuActivity implements GroupSelectListener.OnStateChanged {

    private SheetMenuControllerView menuButton;
    private ColorFiltImageView searchButton;
    private ColorFiltButton filterButton;


    /**
     * Owns the list and its query state. It stays null when hasPermission() is false, and then
     * initHeaderButtons creates no buttons, so menuButton, searchButton and filterButton are null
     * as well.
     */
    private GroupSelectListener traceController;

    private TraceManageView fallbackView;

    /**
     * True for either the manage or the teacher role of the current session. Both init methods
     * branch on it, so content and header buttons appear together or not at all.
     */
    private boolean hasPermission() {
        return AppContext.AppSession.hasManageRole() || AppContext.AppSession.hasTeacherRole();
    }


    private void initContent() {
        if (hasPermission()) {
            createTextMenu(ResourceUtils2.getString(R.string.description_title_gjgl));
            traceController = new GroupSelectListener(getActivity2(), false, true);
            traceController.setOnStateChangedListener(this);
            applyContentView(traceController);
        } else {
            fallbackView = new TraceManageView(activity);
            fallbackView.attachTo(inflateFrameContainer());
        }
    }

    private void initHeaderButtons() {
        if (hasPermission()) {
            TitleBar menu = getMenuModel();
            menuButton = menu.addSheetMenu(false);
            menuButton.setText(R.string.button_q_bu);
            menuButton.setOnClickListener(this::onMenuClick);

            menu.addButton(R.string.button_shai_xuan).setOnClickListener(this::onFilterClick);

            searchButton = menu.addImageButton(R.drawable.ls_new_style_search_btn);
            searchButton.setOnClickListener(this::onSearchClick);

            // Starts hidden. updateButtonVisibility shows it only while the list is in search
            // mode, and tapping it calls resetTrace, which cancels the search.
            filterButton = menu.addButton(R.string.button_q_xiao);
            filterButton.setVisibility(View.GONE);
            filterButton.setOnClickListener(this::onResetClick);
        }
    }

    /**
     * Exactly one of the two buttons is visible: in search mode the search icon is hidden and the
     * reset button shown, otherwise the reverse. It is reached from onStateChanged and relies on
     * the permitted branch having created both buttons and the list.
     */
    private void updateButtonVisibility() {
        searchButton.setVisibility(traceController.isSearchMode() ? View.GONE : View.VISIBLE);
        filterButton.setVisibility(traceController.isSearchMode() ? View.VISIBLE : View.GONE);
    }

    private void onMenuClick(View v) {
        ClickTracker.onClick(v);
        showQuickMenu();
    }

    private void onQuickMenuDismiss() {
        menuButton.setArrowUp(false);
    }

    private void showQuickMenu() {
        // Without a list, or before its quick choices are loaded, a tap on the menu does nothing
        // and the arrow stays down.
        if (traceController == null || traceController.quickChosenList == null) {
            return;
        }

        SheetMenuBuilder quickMenu = new SheetMenuBuilder();
        for (int i = 0; i < traceController.quickChosenList.size(); i++) {
            QuickChosen quickChosen = traceController.quickChosenList.get(i);

            // The label gets a count suffix only when count is non-empty. A title "Mine" with
            // count "12" becomes "Mine(12)", and with an empty count it stays "Mine".
            String extra;
            if (TextUtils.isEmpty(quickChosen.count)) {
                extra = "";
            } else {
                extra = "(" + quickChosen.count + ")";
            }
            String finalExtra = extra;
            quickMenu.addItem(quickChosen.title + extra, v -> {
                onQuickChosen(quickChosen, finalExtra, v);
            });
        }

        quickMenu.setOnDismissListener(this::onQuickMenuDismiss);
        quickMenu.setStyle(LSSheetMenu.Style.itemStyle);
        quickMenu.setWidth(300);
        quickMenu.setAutoDismiss(true);
        quickMenu.bind(getActivity2(), menuButton);
        quickMenu.show(traceController.getAnchorView(), 460);

        // The arrow is raised once the sheet is shown. onQuickMenuDismiss lowers it again when the
        // sheet closes.
        menuButton.setArrowUp(true);
    }

    /**
     * Writes the choice's type into the list's searchParams before refresh(), so the reload uses
     * the new quick search. It then puts the same label shown in the sheet, title plus suffix, on
     * the header button.
     */
    private void onQuickChosen(QuickChosen quickChosen, String extra, View v) {
        ClickTracker.onClick(v);
        String buttonText = quickChosen.title+extra;

        traceController.searchParams.quickSearch = quickChosen.type.toString();

        traceController.refresh();

        menuButton.setText(buttonText);
        menuButton.setArrowUp(false);
    }

    private void onFilterClick(View v) {
        ClickTracker.onClick(v);
        showFilter();
    }

    private void onSearchClick(View v) {
        ClickTracker.onClick(v);
        showSearch();
    }

    public void resetTrace() {
        traceController.cancelSearch();
    }

    private void onResetClick(View v) {
        ClickTracker.onClick(v);
        resetTrace();
    }

    private void showFilter() {
        traceController.openFilter();
    }

    private void showSearch() {
        traceController.openSearch();
    }

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, TraceManageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent();
        initHeaderButtons();
        FontUtils.applyFont(this);
    }

    @Override
    public void onStateChanged() {
        updateButtonVisibility();
    }
}
