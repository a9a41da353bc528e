/*
 * Runs on top of SplitActivityBase and hosts fragments in the split_base_client_layout container,
 * linking tab buttons to them through a FragmentSwitcher. onCreate has to run first: it creates
 * fragmentManager and switcher, then removes every fragment the manager already holds, such as
 * ones restored from saved state. The tab helpers pass the ButtonGroup's text and extra views,
 * plus colours or drawables and the TabFragment, to the switcher, and record the fragment in the
 * fragments list. AppConfig.isNewStyle chooses between styled tabs and drawable-based tabs, and
 * onDestroy releases the shared references.
 */
package com.quanevan.tyty.common.ui.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quanevan.common.UI.TabFragment;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;

import java.util.ArrayList;
import java.util.List;

import buttons.ButtonGroup;

import tabhost.FragmentSwitcher;

import font.FontUtils;

import layout.LayoutSelector;

@Deprecated
public class FragmentSplitActivity extends SplitActivityBase {
    protected FragmentManager fragmentManager;
    protected FragmentSwitcher switcher;
    ArrayList<Fragment> fragments = new ArrayList<>();


    /**
     * Adds and commits at once into the client container, so fragmentManager has to be set
     * already, which onCreate does.
     */
    protected void addFragment(Fragment fragment) {
        fragments.add(fragment);
        fragmentManager.beginTransaction()
                .add(R.id.split_base_client_layout, fragment)
                .commit();
    }

    public void setupTabButton(ButtonGroup buttonGroup, String text, @NonNull TabFragment tabFragment) {

        // The old style delegates to bindDefaultTabButton with default drawables. The new style
        // uses the theme and main colours with the rounded white background, no dot resource (0)
        // and no listener.
        if (!AppConfig.isNewStyle()) {
            FontUtils.applyFont(buttonGroup.textView);
            bindDefaultTabButton(buttonGroup, text, tabFragment);
        } else {
            buttonGroup.textView.setText(text);
            addStyledTabButton(buttonGroup,
                    getResources().getColor(R.color.ls_new_color_theme),
                    getResources().getColor(R.color.ls_new_color_main),
                    R.drawable.btn_white_corner_35,
                    0,
                    tabFragment,
                    null);
        }
    }

    public void addStyledTabButton(ButtonGroup buttonGroup, int bgColor, int txColor, int bgRes, int dotRes, @Nullable TabFragment tabFragment, @Nullable View.OnClickListener listener) {

        fragments.add(tabFragment);

        switcher.addStyledTab(buttonGroup.textView, buttonGroup.extraView, bgColor, txColor, bgRes, dotRes, tabFragment, listener);
    }

    public void addTabButton(ButtonGroup buttonGroup, int bgRes, int txRes, @Nullable TabFragment tabFragment, @Nullable View.OnClickListener listener) {
        fragments.add(tabFragment);

        switcher.addTab(buttonGroup.textView, buttonGroup.extraView, bgRes, txRes, tabFragment, listener);
    }

    public void bindDefaultTabButton(ButtonGroup buttonGroup, String text, @NonNull TabFragment tabFragment) {
        FontUtils.applyFont(buttonGroup.textView);
        buttonGroup.textView.setText(text);
        addTabButton(buttonGroup, R.drawable.btn_default, LayoutSelector.select(R.drawable.left_btn_select_bg, 0), tabFragment, null);
    }

    /**
     * Unlike bindDefaultTabButton, the fragment may be null here, and a click listener must be
     * supplied.
     */
    public void bindTabButtonWithListener(ButtonGroup buttonGroup, String text, @Nullable TabFragment tabFragment, @NonNull View.OnClickListener listener) {
        FontUtils.applyFont(buttonGroup.textView);
        buttonGroup.textView.setText(text);
        addTabButton(buttonGroup, R.drawable.btn_default, LayoutSelector.select(R.drawable.left_btn_select_bg, R.drawable.ls_first_level_tab_cursor_bg), tabFragment, listener);
    }

    public void removeAllFragments() {
        List<Fragment> fragments = fragmentManager.getFragments();

        // Guards against a null or empty result so that an empty transaction is never committed.
        if ((fragments != null) && (fragments.size() > 0)) {

            FragmentTransaction transaction = fragmentManager.beginTransaction();

            for (Fragment fragment : fragments) {

                // Only fragments that are currently added are removed, all in one commit.
                if ((fragment != null) && fragment.isAdded()) {

                    transaction.remove(fragment);
                }
            }

            transaction.commit();
        }
    }

    public void removeFragment(TabFragment tabFragment) {
        // Does nothing for a null fragment or one that is not added. Otherwise it removes the
        // fragment from the manager, the list and the switcher, in that order.
        if (tabFragment != null && tabFragment.isAdded()){
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(tabFragment);
            transaction.commit();
            fragments.remove(tabFragment);

            switcher.removeTab(tabFragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v("FragmentSplitActivity", "onCreate");
        super.onCreate(savedInstanceState);

        fragmentManager = getSupportFragmentManager();
        switcher = new FragmentSwitcher(fragmentManager, R.id.split_base_client_layout);

        removeAllFragments();

        // The switcher's new-style flag is set here and cleared in onDestroy before
        // super.onDestroy runs.
        if (AppConfig.isNewStyle()) switcher.setNewStyle(true);
    }

    @Override
    protected void onDestroy() {

        if (AppConfig.isNewStyle()) {
            switcher.setNewStyle(false);
        }

        super.onDestroy();

        // After this point fragmentManager and switcher are null, so the add, remove and switch
        // methods must not be called once the activity is destroyed.
        fragmentManager = null;
        switcher = null;
        fragments.clear();

        Log.v("FragmentSplitActivity", "onDestroy");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Log.v("FragmentSplitActivity", "onSaveInstanceState");

    }

    @Override
    public void onStop() {
        super.onStop();

        Log.v("FragmentSplitActivity", "onstop");
    }

    /**
     * Requires a live switcher, so this is valid only between onCreate and onDestroy.
     */
    public void setSwitchEnabled(boolean enabled){
        switcher.setSwitchEnabled(enabled);
    }

    public void setSwitchListener(View.OnClickListener onClickListener){
        switcher.setSwitchListener(onClickListener);
    }

}
