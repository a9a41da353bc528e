/*
 * Wraps a SubviewStock as a card subview: it builds a full-size FrameLayout inside the given
 * parent, hands it to the stock as its container, and forwards lifecycle, tab and stack calls to
 * the stock. Subviews pushed before onCreateView are only recorded, and binding the container then
 * shows the last one pushed.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;

/**
 * 带 stock 的卡片 host
 */
public class StockSubviewHost extends UISubviewBase implements iSubviewStock {

    private SubviewStock mStock;

    public SubviewStock getStock() { return mStock; }

    public StockSubviewHost(BaseActivity activity) {
        super(activity);
        mStock = new SubviewStock();
    }

    /**
     * 其它初始化操作
     */
    @Override
    public void initView() {}

    /**
     * 生成stock的容器，当子类的生命周期 onCreate 时需要回调
     */
    @Override
    public View onCreateView(ViewGroup ctx) {
        FrameLayout subviewContainer = new FrameLayout(mHostActivity);
        // The frame fills its parent in both directions and also becomes this subview's own view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        subviewContainer.setLayoutParams(params);
        ctx.addView(subviewContainer);
        mStock.initViewContainer(subviewContainer);
        mView = subviewContainer;
        return subviewContainer;
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        mStock.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mStock.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mStock.onResume();
    }

    @Override
    public void onShowTab(boolean show) {
        super.onShowTab(show);
        // Only showing the tab changes the stack: showBottom destroys every entry above the first,
        // so returning to this tab lands on its root page, while hiding leaves the stack
        // untouched.
        if (show) {
            mStock.showBottom();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mStock.onStop();
    }

    @Override
    public void popTop() {
        mStock.popTop();
    }

    @Override
    public void push(UISubviewBase subview) {
        mStock.push(subview);
    }

    @Override
    public void showBottom() {
        mStock.showBottom();
    }

    @Override
    public int size() { return mStock.size(); }
}
