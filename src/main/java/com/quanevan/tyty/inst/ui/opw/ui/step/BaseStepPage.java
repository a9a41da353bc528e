package com.quanevan.tyty.inst.ui.opw.ui.step;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lesson.ContentItem;
import li.PageListener;
import page.PageView;
import pen.PageContext;

/**
 * A classroom page that shows one content item: builds its view once, binds the item to it, and
 * follows the pager (start, destroy) and the screen (pause, stop, bars, pointer).
 */
public abstract class BaseStepPage implements PageView {

    public enum eStepPageType {
        VideoPage,
        AudioPage
    }

    protected final PageListener pageListener;
    protected View rootView;
    protected int pageIndex = -1;
    protected ContentItem contentItem;
    protected PageContext pageContext;
    protected boolean eyesOpen = true;
    protected boolean pointerOn;

    protected BaseStepPage(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public abstract eStepPageType getPageType();

    public abstract View createView(LayoutInflater inflater, ViewGroup parent);

    /**
     * Binds the item shown at index (its pager position) to the view.
     */
    public void bindView(View view, int index, ContentItem item, PageContext pc) {
        this.rootView = view;
        this.pageIndex = index;
        this.contentItem = item;
        this.pageContext = pc;
    }

    public View getRootView() {
        return rootView;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public ContentItem getContentItem() {
        return contentItem;
    }

    /**
     * Binds the item again, as after a refresh.
     */
    public void reload() {
        if (rootView != null) {
            bindView(rootView, pageIndex, contentItem, pageContext);
        }
    }

    /**
     * The page at index came to the front.
     */
    public void onPageStart(int index) {
    }

    /**
     * The pager dropped the page's view.
     */
    public void onPageDestroy(int index, View view) {
        if (view == rootView) {
            rootView = null;
        }
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void setEyesOpen(boolean open) {
        this.eyesOpen = open;
    }

    public void setPointer(boolean on, boolean animate) {
        this.pointerOn = on;
    }
}
