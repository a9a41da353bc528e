/*
 * Pairs tab button views with subviews and switches between them in one shared container: every
 * added button gets this manager as its click listener, and a click shows the matching subview and
 * hides the others. Subviews are built in the container only when first shown. setSelected runs
 * the same path from code, and the lifecycle methods forward to each non-null subview in add
 * order.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Tab 处理
 * 1.初始化 ViewGroup 容器
 * 2.添加 TabButton 及切换、生命周期方法
 */
public class TabMenuManager implements View.OnClickListener {
    private ViewGroup mSubviewContainer;

    /**
     * One button and subview pair; tag stays null when added through the two-argument addSubview.
     */
    public static class TabItem {
        View btn;
        UISubviewBase subview;
        String tag;

        private TabItem() {}
    }

    private ArrayList<TabItem> mTabItems;
    private onItemShowListener mOnItemShowListener;
    public interface onItemShowListener{
        void onShow(int position, UISubviewBase subviewBase, String tag);
    }

    @Deprecated
    public interface itemShowListener {
        void showSubview(UISubviewBase subviewBase);
    }

    /**
     *
     * @param containerView 承载 Tab 视图的容器，用于 add 新视图
     */
    public TabMenuManager(ViewGroup containerView) {
        mTabItems = new ArrayList<>();
        mSubviewContainer = containerView;
    }

    public void addSubview(View tabBtn, UISubviewBase subview) {
        TabItem item = new TabItem();
        item.subview = subview;
        item.btn = tabBtn;
        // Replaces any click listener already set on the button.
        tabBtn.setOnClickListener(this);
        mTabItems.add(item);
    }

    public void addSubview(View tabBtn, UISubviewBase subview, String tag) {
        TabItem item = new TabItem();
        item.subview = subview;
        item.btn = tabBtn;
        tabBtn.setOnClickListener(this);
        item.tag = tag;
        mTabItems.add(item);
    }

    /**
     * Tabs are kept in add order; this throws IndexOutOfBoundsException when no tab has been
     * added.
     */
    public UISubviewBase getFirstSubview() {
        return mTabItems.get(0).subview;
    }

    public String getFirstSubviewTag() {
        return mTabItems.get(0).tag;
    }

    @Override
    public void onClick(View v) {
        // Items with a null subview are skipped, yet a click on their button still hides every
        // other tab's subview, since no other button matches.
        for (TabItem item : mTabItems) {
            if (item.subview != null) {
                if (item.btn.equals(v)) {
                    if (!item.subview.isValid()) {
                        item.subview.createInContainer(mSubviewContainer);
                    }
                    item.subview.setVisibility(View.VISIBLE);
                    item.subview.onShowTab(true);
                    if (mOnItemShowListener != null) {
                        // indexOf gives the position in add order; the third tab added reports 2.
                        mOnItemShowListener.onShow(mTabItems.indexOf(item), item.subview, item.tag);
                    }
                } else {
                    item.subview.setVisibility(View.GONE);
                    item.subview.onShowTab(false);
                }
            }
        }
    }

    /**
     * 将所有子view销毁
     */
    public void onDestroy() {
        for (TabItem item : mTabItems) {
            if (item.subview != null) {
                item.subview.onDestoryView();
            }
        }
        // Cleared after destroying, so later clicks on the old buttons find no items and do
        // nothing, though the buttons still hold this manager as listener.
        mTabItems.clear();
    }

    public void onPause() {
        for (TabItem item: mTabItems) {
            if (item.subview != null) {
                item.subview.onPause();
            }
        }
    }

    public void onResume() {
        for (TabItem item : mTabItems) {
            if (item.subview != null) {
                item.subview.onResume();
            }
        }
    }

    public void onStop() {
        for (TabItem item : mTabItems) {
            if (item.subview != null) {
                item.subview.onStop();
            }
        }
    }

    public void setOnItemShowListener(onItemShowListener onItemShowListener) {
        this.mOnItemShowListener = onItemShowListener;
    }

    public void setSelected(int index) {
        // Out-of-range indexes are ignored without throwing.
        if (index >= 0 && index < mTabItems.size()) {
            this.onClick(mTabItems.get(index).btn);
        }
    }
}
