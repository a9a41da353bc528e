package com.quanevan.tyty.inst.ui.common.header;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.SingleTitleBar;

import itemlist.ItemListView;
import itemlist.ListItem;

/**
 * contentLayout is set only by createMenu, so createMenu must run before applyContentView.
 */
public class HeaderTopMenuActivity_H extends ViewBaseActivity {
    private SingleTitleBar menuModel;
    private ItemListView menuManager;
    protected ViewGroup contentLayout;

    private void initMenuManager() {
        contentLayout = setupFrameContainer();
        menuManager = new ItemListView((FrameLayout) contentLayout);
    }

    public ViewGroup createMenu(String menuText) {
        menuModel = new SingleTitleBar(menuText);
        applyHeaderWithCallback(menuModel);
        initMenuManager();
        return contentLayout;
    }

    public SingleTitleBar getMenuModel() {
        return menuModel;
    }
    
    public void applyContentView(ListItem listItem) {
        listItem.attachTo(contentLayout);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
