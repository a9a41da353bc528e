/*
 * Portrait split activity that shows one fragment per tab in the client area of the base layout.
 * Each add method records the fragment in the fragments list and hands it, with the tab's button
 * views, to a FragmentSwitcher bound to the split_base_client_layout container. onCreate builds
 * the fragment manager and the switcher after the base class has set the content view, then clears
 * out fragments already held by the manager. removeTab undoes a registration. onDestroy drops both
 * references, so tabs can only be added or removed between onCreate and onDestroy.
 */
package com.quanevan.tyty.commonqp.ui.base;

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
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;
import java.util.List;

import buttons.ButtonGroup;

import tabhost.FragmentSwitcher;

import y9.FontUtils;

public class FragmentSplitActivityPort extends SplitActivityBasePort
{
    /**
     * Support fragment manager. It is set in onCreate, nulled in onDestroy, and shared by
     * removeTab and removeAllFragments.
     */
    protected FragmentManager fragmentManager;
    protected FragmentSwitcher splitClient;
    /**
     * Fragments in the order they were registered. addTabButton and addColoredTabButton accept
     * null, so entries may be null. Only removeTab and onDestroy remove entries.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Removes every fragment the manager currently holds, all in one transaction, skipping null
     * entries and entries that are not added. commit() only schedules the transaction, so the
     * removals happen asynchronously rather than before this method returns.
     */
    private void removeAllFragments()
    {
        List<Fragment> fragmentList = fragmentManager.getFragments();

        if (fragmentList != null && fragmentList.size() > 0)
        {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment f : fragmentList)
            {
                if (f != null && f.isAdded()) transaction.remove(f);
            }
            transaction.commit();
        }
    }

    public void addTextTabButton(ButtonGroup buttonGroup, String theTitle, @NonNull TabFragment fragment)
    {
        // In the new style the title is set first, then the two theme colors and the rounded white
        // drawable go to addTabButton, with no disabled drawable and no listener. Otherwise the
        // font is applied here and again inside addTextTab.
        if (AppContext.isNewStyle()){
            buttonGroup.textView.setText(theTitle);
            addTabButton(buttonGroup,getResources().getColor(R.color.ls_new_color_theme),getResources().getColor(R.color.ls_new_color_main),R.drawable.btn_white_corner_35,0,fragment,null);
        }else {
            FontUtils.applyFont(buttonGroup.textView);
            addTextTab(buttonGroup, theTitle, fragment);
        }
    }

    public void addFragmentButton(View button, @NonNull TabFragment fragment)
    {
        fragments.add(fragment);
        // Registers a plain tab: the given view with no extra view, the default button drawable, 0
        // for the disabled value and no click listener.
        splitClient.addTab(button, null, R.drawable.btn_default, 0, fragment, null);
    }

    public void addTabButton(ButtonGroup buttonGroup, int buttonDrawableId, int blipDrawableId, int selectedDrawable, int disableDrawable, @Nullable TabFragment fragment, @Nullable View.OnClickListener listener)
    {
        fragments.add(fragment);
        splitClient.addStyledTab(buttonGroup.textView, buttonGroup.extraView, buttonDrawableId, blipDrawableId, selectedDrawable, disableDrawable, fragment, listener);
    }

    public void addColoredTabButton(ButtonGroup buttonGroup, int blipDrawableId, int disabledColor, @Nullable TabFragment fragment, @Nullable View.OnClickListener listener)
    {
        fragments.add(fragment);
        splitClient.addTab(buttonGroup.textView, buttonGroup.extraView, blipDrawableId, disabledColor, fragment, listener);
    }

    public void addTextTab(ButtonGroup buttonGroup, String theTitle, @NonNull TabFragment fragment)
    {
        FontUtils.applyFont(buttonGroup.textView);
        buttonGroup.textView.setText(theTitle);
        addColoredTabButton(buttonGroup, R.drawable.btn_default, 0, fragment, null);
    }

    public void removeTab(TabFragment tab)
    {
        // Acts only on a fragment that is currently added. For any other fragment, including null,
        // the list and the switcher keep the tab.
        if (tab != null && tab.isAdded())
        {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(tab);
            transaction.commit();

            // The list and the switcher are updated right after the commit is scheduled, not after
            // the fragment has actually been removed.
            fragments.remove(tab);
            splitClient.removeTab(tab);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.v("FragmentSplitActivityPort", "onCreate");
        super.onCreate(savedInstanceState);

        fragmentManager = getSupportFragmentManager();
        // The container id points into the layout that super.onCreate inflated. Fragments the
        // framework restored during super.onCreate are then removed, so a recreated activity
        // starts with no tabs until the add methods run again.
        splitClient = new FragmentSwitcher(fragmentManager, R.id.split_base_client_layout);

        //移除前面创建的
        removeAllFragments();

        splitClient.setNewStyle(true);
    }

    @Override
    protected void onDestroy()
    {
        // The switcher style flag is reset before super.onDestroy. The fields are nulled
        // afterwards, so any add or remove call made after this throws a NullPointerException.
        splitClient.setNewStyle(false);
        super.onDestroy();
        fragmentManager = null;
        splitClient = null;
        fragments.clear();
        Log.v("FragmentSplitActivity", "onDestroy");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        Log.v("FragmentSplitActivity", "onSaveInstanceState");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Log.v("FragmentSplitActivity", "onstop");
    }

}
