/*
 * Keeps an ordered list of subviews inside one container where the last entry is the visible one,
 * like a navigation stack. Before initViewContainer is called, push only records entries; once a
 * container is bound, an entry is built in it when it becomes the top. popTop and showBottom
 * destroy the entries they remove and reveal the new top, and the lifecycle methods forward to
 * every entry in list order.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 用“栈”的方式管理 view
 * 1、push(subview) - 推入一个 view,这里的 view 都是 UISubviewBase 实例
 * 2、showBottom - 展示第一个 view
 * 3、popTop - 移除最上层 view 并展示下层的 view
 */
public class SubviewStock implements iSubviewStock {
    private ViewGroup mSubviewContainer;
    private ArrayList<UISubviewBase> mSubviews;

    private void setLastVisibility(int visibility) {
        // 设置最后一个 view 的可见性，显示时按需创建
        if (mSubviews.size() > 0) {
            UISubviewBase subview = mSubviews.get(mSubviews.size() - 1);
            // Building on show means an entry pushed before the container existed gets its view
            // the first time it becomes the top.
            if (visibility == View.VISIBLE && !subview.isViewInited()) {
                subview.createInContainer(mSubviewContainer);
            }
            subview.setVisibility(visibility);
        }
    }

    public ArrayList<UISubviewBase> getSubviews() {
        return mSubviews;
    }

    public SubviewStock() {
        mSubviews = new ArrayList<>();
        mSubviewContainer = null;
    }

    /**
     * 绑定一个视图来承载 view 的容器
     */
    public void initViewContainer(ViewGroup containerView) {
        // 只能初始化一次
        if (mSubviewContainer == null) {
            // A later call with another container is ignored; the first binding reveals whatever
            // was pushed last.
            mSubviewContainer = containerView;
            setLastVisibility(View.VISIBLE);
        }
    }

    public boolean isCreatedView() {
        return (mSubviewContainer != null);
    }

    /**
     * 生命周期方法 DestroyView
     */
    public void onDestroy() {
        for (UISubviewBase subview : mSubviews) {
            subview.onDestoryView();
        }
        mSubviews.clear();
    }

    public void onPause() {
        for (UISubviewBase view : mSubviews) {
            view.onPause();
        }
    }

    public void onResume() {
        for (UISubviewBase view : mSubviews) {
            view.onResume();
        }
    }

    public void onStop() {
        for (UISubviewBase view : mSubviews) {
            view.onStop();
        }
    }

    @Override
    public void popTop() {
        // 将最后一个移除，且显示一个view
        if (mSubviews.size() > 0) {
            UISubviewBase subview = mSubviews.get(mSubviews.size() - 1);
            // Removed before revealing, so setLastVisibility picks the entry underneath; with [A,
            // B, C], C is hidden and destroyed and B becomes visible.
            mSubviews.remove(mSubviews.size() - 1);
            subview.setVisibility(View.GONE);
            subview.onDestoryView();
            setLastVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加子view，当调用此方法时，此子view会被自动显示
     */
    @Override
    public void push(UISubviewBase subview) {
        // Pushing an entry already in the list moves it to the top instead of duplicating it; with
        // [A, B], pushing A gives [B, A].
        if (mSubviews.contains(subview)) {
            mSubviews.remove(subview);
        }
        if (isCreatedView()) {
            setLastVisibility(View.GONE);
            if (!subview.isValid()) {
                subview.createInContainer(mSubviewContainer);
            }
            subview.setVisibility(View.VISIBLE);
        }
        mSubviews.add(subview);
    }

    @Override
    public void showBottom() {
        // i is never incremented: each removal shifts the next entry into index 1, so the loop
        // ends when only index 0 remains; [A, B, C] destroys B, then C, leaving [A].
        for (int i=1;i<mSubviews.size();) {
            UISubviewBase subview = mSubviews.get(i);
            subview.setVisibility(View.GONE);
            subview.onDestoryView();
            mSubviews.remove(i);
        }
        setLastVisibility(View.VISIBLE);
    }

    @Override
    public int size() { return mSubviews.size(); }
}
