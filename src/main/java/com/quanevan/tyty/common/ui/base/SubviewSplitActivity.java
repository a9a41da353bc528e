/*
 * Adds a tab bar and a single client page to the split layout: each button or view registered with
 * the tab bar is tied to a ListItem shown in the client area. The tab bar is built over
 * clientLayout in onCreate, after the base class has found that view, and is null before onCreate
 * and after onDestroy. The client page is owned here like the base class's left page:
 * setClientPage destroys the page it replaces, and pause, resume, stop and destroy reach the tab
 * bar first and then the page.
 */
package com.quanevan.tyty.common.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import buttons.ButtonGroup;
import subview.ItemListView;
import subview.ListItem;
import layout.LayoutSelector;
import resource.ResourceUtils2;
import font.FontUtils;

public class SubviewSplitActivity<V extends BaseView, P extends BasePresenter<V>> extends SplitActivityBase<V, P> {

    protected ItemListView tabBar;

    /**
     * Page last set through setClientPage; pages attached by showInClientIfDetached are not
     * tracked here.
     */
    protected ListItem subPage;

    public SubviewSplitActivity() {
    }

    public SubviewSplitActivity(int layoutRes) {
        super(layoutRes);
    }

    @Deprecated
    public void showViewWithTab(View button, int iconRes, int labelRes, ListItem subPage) {
        button.setVisibility(View.VISIBLE);
        this.tabBar.addTab(button, iconRes, labelRes, subPage);
    }

    @Deprecated
    public void setTextWithTab(TextView textBtn, String text, ListItem subPage) {
        textBtn.setText(text);
        FontUtils.applyFont(textBtn);
        showViewWithTab(textBtn, R.drawable.btn_default,
                LayoutSelector.select(R.drawable.left_btn_select_bg, R.drawable.ls_first_level_tab_cursor_bg), subPage);
    }

    @Deprecated
    public void showView(View button, ListItem subPage) {
        button.setVisibility(View.VISIBLE);
        this.tabBar.addPlainTab(button, subPage);
    }

    /**
     * Unlike showView and the showButton methods, this leaves the view's visibility untouched.
     */
    public void attachViewToTab(View view, ListItem subPage) {
        this.tabBar.bindView(view, subPage, false);
    }

    /**
     * Each showButton variant makes the group's text view visible, then hands it and its extra
     * view to the tab bar; subPage and clickListener may be null.
     */
    public void showButton(ButtonGroup buttonGroup, int iconNormal, int iconSelected,
                           int textNormal, int textSelected, @Nullable ListItem subPage, @Nullable View.OnClickListener clickListener) {
        buttonGroup.textView.setVisibility(View.VISIBLE);
        this.tabBar.addButton(buttonGroup.textView, buttonGroup.extraView, iconNormal, iconSelected,
                textNormal, textSelected, subPage, clickListener);
    }

    public void showButtonWithIcon(ButtonGroup buttonGroup, int iconNormal, int iconSelected,
                                   @Nullable ListItem subPage, @Nullable View.OnClickListener clickListener) {
        buttonGroup.textView.setVisibility(View.VISIBLE);
        this.tabBar.addTextButton(buttonGroup.textView, buttonGroup.extraView, iconNormal, iconSelected, subPage, clickListener);
    }

    public void showButtonWithLabel(ButtonGroup buttonGroup, int textNormal, int textSelected,
                                    @Nullable ListItem subPage, String label, @Nullable View.OnClickListener clickListener) {
        buttonGroup.textView.setVisibility(View.VISIBLE);
        this.tabBar.addLabeledButton(buttonGroup.textView, buttonGroup.extraView, textNormal, textSelected, subPage, label, clickListener);
    }

    public void setButtonTextAndShow(ButtonGroup buttonGroup, String text,
                                     int iconNormal, int iconSelected, int textNormal, int textSelected,
                                     @NonNull ListItem subPage) {
        buttonGroup.textView.setText(text);
        FontUtils.applyFont(buttonGroup.textView);
        showButton(buttonGroup, iconNormal, iconSelected, textNormal, textSelected, subPage, null);
    }

    /**
     * Resolves the string resource, then follows setDefaultTextButton.
     */
    public void setDefaultTextButtonRes(ButtonGroup buttonGroup, @StringRes int text, @NonNull ListItem subPage) {
        setDefaultTextButton(buttonGroup, ResourceUtils2.getString(text), subPage);
    }

    /**
     * Both backgrounds come from LayoutSelector and no click listener is attached; text and font
     * are set before the tab bar receives the view.
     */
    public void setDefaultTextButton(ButtonGroup buttonGroup, String text, @NonNull ListItem subPage) {
        int iconBackground = LayoutSelector.select(R.drawable.btn_default, R.drawable.btn_white_corner_35);
        int textBackground = LayoutSelector.select(R.drawable.left_btn_select_bg, 0);
        buttonGroup.textView.setText(text);
        FontUtils.applyFont(buttonGroup.textView);
        showButtonWithIcon(buttonGroup, iconBackground, textBackground, subPage, null);
    }

    /**
     * Same steps as setDefaultTextButton, except the icon background is fixed, a listener is
     * required and the page may be null.
     */
    public void setTextButtonWithListener(ButtonGroup buttonGroup, String text, @Nullable ListItem subPage, @NonNull View.OnClickListener clickListener) {
        int iconBackground = R.drawable.btn_default;
        int textBackground = LayoutSelector.select(R.drawable.left_btn_select_bg, R.drawable.ls_first_level_tab_cursor_bg);
        buttonGroup.textView.setText(text);
        FontUtils.applyFont(buttonGroup.textView);
        showButtonWithIcon(buttonGroup, iconBackground, textBackground, subPage, clickListener);
    }

    /**
     * Backgrounds are chosen as in setDefaultTextButton, but registration goes through
     * showButtonWithLabel so the label reaches the tab bar too.
     */
    public void setTextButtonWithLabel(ButtonGroup buttonGroup, String text, @NonNull ListItem subPage, String label) {
        int iconBackground = LayoutSelector.select(R.drawable.btn_default, R.drawable.btn_white_corner_35);
        int textBackground = LayoutSelector.select(R.drawable.left_btn_select_bg, 0);
        buttonGroup.textView.setText(text);
        FontUtils.applyFont(buttonGroup.textView);
        showButtonWithLabel(buttonGroup, iconBackground, textBackground, subPage, label, null);
    }

    public void setTextButtonWithLabelRes(ButtonGroup buttonGroup, @StringRes int text, @NonNull ListItem subPage, String label) {
        setTextButtonWithLabel(buttonGroup, ResourceUtils2.getString(text), subPage, label);
    }

    /**
     * The dialog drawables go into the text arguments of showButton, and unlike the other setters
     * no font is applied.
     */
    public void setDialogTextButton(ButtonGroup buttonGroup, String text, @NonNull ListItem subPage) {
        int iconBackground = -3;
        int textBackground = -3;
        int iconText = R.drawable.left_btn_dialog_normal_bg;
        int textForeground = R.drawable.left_btn_dialog_selected_bg;
        buttonGroup.textView.setText(text);
        showButton(buttonGroup, iconBackground, textBackground, iconText, textForeground, subPage, null);
    }

    public void selectTabByName(String tabName) {
        int index = tabBar.indexOf(tabName);
        // A name indexOf does not find gives a negative index, so the first tab is selected
        // instead.
        if (index < 0) {
            // default
            index = 0;
        }
        tabBar.select(index);
    }

    public void selectTab(int index) {
        tabBar.select(index);
    }

    /**
     * Attaches without clearing clientLayout or recording subPage, so this class neither forwards
     * lifecycle calls to the page nor destroys it.
     */
    public void showInClientIfDetached(ListItem subPage) {
        if (!subPage.isAttached()) {
            subPage.attachTo(clientLayout);
        }
    }

    protected ItemListView getTabBar() {
        return tabBar;
    }

    protected void setClientPage(ListItem source) {
        // The old page is destroyed only when a different one replaces it, so passing the current
        // page again re-attaches it intact; source must be non-null.
        if (subPage != null && subPage != source) {
            subPage.destroy();
        }
        subPage = source;
        clientLayout.removeAllViews();
        source.attachTo(clientLayout);
    }

    /**
     * subPage is left set, so that page still gets lifecycle calls after its views are removed.
     */
    protected void inflateClientLayout(@LayoutRes int layout) {
        clientLayout.removeAllViews();
        getLayoutInflater().inflate(layout, clientLayout, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate so clientLayout is already found; tabs can be registered only
        // once this has run.
        this.tabBar = new ItemListView(this.clientLayout);

        if (AppContext.isTabletMode()) {
            this.tabBar.setPadding(32, 0, 32, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first and destroys the left page, then the tab bar and client page
        // are destroyed and cleared.
        super.onDestroy();
        if (this.tabBar != null) {
            this.tabBar.destroy();
            this.tabBar = null;
        }

        if (this.subPage != null) {
            this.subPage.destroy();
            this.subPage = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.tabBar != null) {
            this.tabBar.pause();
        }
        if (this.subPage != null) {
            this.subPage.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.tabBar != null) {
            this.tabBar.resume();
        }
        if (this.subPage != null) {
            this.subPage.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (this.tabBar != null) {
            this.tabBar.stop();
        }

        if (this.subPage != null) {
            this.subPage.stop();
        }
    }
}
