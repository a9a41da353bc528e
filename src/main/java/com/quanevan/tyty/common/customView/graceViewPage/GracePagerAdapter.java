/*
 * Pager adapter that keeps one holder per live page, pairing the item, its view and its last known
 * index, and uses that holder as ViewPager's page key. instantiateItem creates and binds a view
 * and records the holder, and destroyItem removes both. During notifyDataSetChanged,
 * getItemPosition looks each item up in the list again, updates the stored index and rebinds the
 * existing view instead of recreating it. The notifying flag and getPositionForView let
 * GracePageTransformer work out page positions while that pass runs.
 */
package com.quanevan.tyty.common.customView.graceViewPage;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class GracePagerAdapter<Item> extends PagerAdapter {
    private List<Item> items;
    /**
     * Holders of the pages currently instantiated; entries are added in instantiateItem and
     * dropped in destroyItem.
     */
    private List<PageHolder> holders = new ArrayList<>();
    /**
     * True only while the synchronous super.notifyDataSetChanged call is running.
     */
    private boolean notifying;

    private static class PageHolder<Item> {
        private Item item;
        private View view;
        private int position;

        PageHolder(Item item, View view, int position) {
            this.item = item;
            this.view = view;
            this.position = position;
        }

        static Object getItem(PageHolder holder) {
            return holder.item;
        }

        static View getView(PageHolder holder) {
            return holder.view;
        }

        static int getPosition(PageHolder holder) {
            return holder.position;
        }

        static void setPosition(PageHolder holder, int position) {
            holder.position = position;
        }
    }

    public GracePagerAdapter(@NonNull List<Item> items) {
        this.items = items;
    }

    @NonNull
    protected abstract View createView(@NonNull ViewGroup container, Item item, int position);

    protected abstract void bindItem(@NonNull View view, Item item, int position, boolean modifyPosition);

    public boolean isNotifying() {
        return notifying;
    }

    /**
     * Linear scan by view identity; returns -1 when the view has no live holder.
     */
    public int getPositionForView(View view) {
        for (PageHolder holder : holders) {
            if (PageHolder.getView(holder) == view) {
                return PageHolder.getPosition(holder);
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return PageHolder.getView((PageHolder) object) == view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        PageHolder holder = (PageHolder) object;
        container.removeView(PageHolder.getView(holder));
        holders.remove(holder);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        PageHolder holder = (PageHolder) object;
        Object item = PageHolder.getItem(holder);
        // indexOf uses equals, so an item no longer in the list maps to POSITION_NONE and the
        // pager destroys its page.
        int position = items.indexOf(item);
        if (position == -1) {
            position = POSITION_NONE;
        }
        int oldPosition = PageHolder.getPosition(holder);
        // A surviving item keeps its view: the index is updated and the view is rebound with
        // modifyPosition false. The new index is returned so the pager can move the page if it
        // shifted.
        if (position >= 0) {
            if (oldPosition != position) {
                PageHolder.setPosition(holder, position);
            }
            View view = PageHolder.getView(holder);
            Item currentItem = (Item) item;
            bindItem(view, currentItem, position, false);
        }
        return position;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Item item = items.get(position);
        View view = createView(container, item, position);
        // First bind passes modifyPosition true, unlike the rebind in getItemPosition.
        bindItem(view, item, position, true);
        container.addView(view);
        PageHolder holder = new PageHolder(item, view, position);
        holders.add(holder);
        return holder;
    }

    @CallSuper
    @Override
    public void notifyDataSetChanged() {
        notifying = true;
        super.notifyDataSetChanged();
        notifying = false;
    }
}
