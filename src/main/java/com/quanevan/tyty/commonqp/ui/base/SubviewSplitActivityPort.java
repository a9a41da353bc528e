/*
 * Portrait split activity whose client area is managed by an ItemListView. Buttons and views are
 * bound to ListItem pages there, and the page shown is chosen by index. setContent can instead
 * replace the client area with a single ListItem. The list view and the current subview follow the
 * activity lifecycle: pause and resume run after the base class, while stop and destroy run before
 * it. The subview manager is created in onCreate, so the add, show and select methods work only
 * between onCreate and onDestroy.
 */
package com.quanevan.tyty.commonqp.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.tyty.common.R;

import buttons.ButtonGroup;

import subview.ItemListView;
import subview.ListItem;

import resutils.ResourceUtils2;

import y9.FontUtils;

public class SubviewSplitActivityPort<V extends BaseView, P extends BasePresenter<V>> extends
        SplitActivityBasePort<V, P> {
    /**
     * Page last passed to setContent. It is destroyed when it is replaced or when the activity is
     * destroyed.
     */
    ListItem currentSubview;
    ItemListView subviewManager;

    public void showSubview(View subview, ListItem subviewHelper) {
        subview.setVisibility(View.VISIBLE);
        // The view is made visible before it is bound to its page in the manager.
        subviewManager.bindView(subview, subviewHelper, false);
    }

    public void addSubviewButton(ButtonGroup buttonGroup, int buttonDrawableId, int blipDrawableId, @Nullable ListItem subviewHelper, @Nullable View.OnClickListener listener) {
        // The text view is forced visible before the button is registered with its page and
        // optional listener.
        buttonGroup.textView.setVisibility(View.VISIBLE);
        subviewManager.addTextButton(buttonGroup.textView, buttonGroup.extraView, buttonDrawableId, blipDrawableId, subviewHelper, listener);
    }

    public void addSubviewTextButton(ButtonGroup buttonGroup, String theTitle, @NonNull ListItem subviewHelper) {
        buttonGroup.textView.setText(theTitle);
        FontUtils.applyFont(buttonGroup.textView);
        // Uses the rounded white drawable with no blip drawable and no listener.
        addSubviewButton(buttonGroup, R.drawable.btn_white_corner_35, 0, subviewHelper, null);
    }

    public void addSubviewResButton(ButtonGroup buttonGroup, @StringRes int titleId, @NonNull ListItem subviewHelper){
        String theTitle = ResourceUtils2.getString(titleId);
        addSubviewTextButton(buttonGroup,theTitle,subviewHelper);
    }

    /**
     * Adds a page shown when the tab view is selected (a tab with no button art).
     */
    public void addSubview(View tab, ListItem page) {
        subviewManager.bindView(tab, page, false);
    }

    public void setCurrentIndex(int index) {
        subviewManager.select(index);
    }

    protected ItemListView getSubviewManager() {
        return subviewManager;
    }

    protected void setContent(ListItem subpage) {
        // The previous page is destroyed only when it differs from the new one, so passing the
        // current page again keeps it alive. subpage must not be null.
        if (currentSubview != null && currentSubview != subpage) {
            currentSubview.destroy();
        }
        currentSubview = subpage;
        clientLayout.removeAllViews();
        subpage.attachTo(clientLayout);
    }

    @Override
    protected boolean supportsSkin() {
        return false;
    }

    @Override
    protected boolean isPortrait() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created after super.onCreate, which has already located clientLayout. The horizontal
        // padding of 32 on each side is passed to the manager unscaled.
        subviewManager = new ItemListView(clientLayout);
        subviewManager.setPadding(32, 0, 32, 0);
    }

    @Override
    protected void onDestroy() {
        // The manager and the subview are released before super.onDestroy destroys the left page.
        if (subviewManager != null) {
            subviewManager.destroy();
            subviewManager = null;
        }
        if (currentSubview != null) {
            currentSubview.destroy();
            currentSubview = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (subviewManager != null) {
            subviewManager.pause();
        }
        if (currentSubview != null) {
            currentSubview.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (subviewManager != null) {
            subviewManager.resume();
        }
        if (currentSubview != null) {
            currentSubview.resume();
        }
    }

    @Override
    public void onStop() {
        // The manager and the subview are stopped before the base class stops the left page.
        if (subviewManager != null) {
            subviewManager.stop();
        }
        if (currentSubview != null) {
            currentSubview.stop();
        }
        super.onStop();
    }
}
