package pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of items in a ViewPager, one page each, the pages made and filled by an ItemBinder.
 * Setting the items puts the adapter on the pager.
 */
public class ItemPagerAdapter<T> extends PagerAdapter {

    private final LayoutInflater inflater;
    private final ItemBinder<T> binder;
    private final ViewPager viewPager;
    private final List<T> items = new ArrayList<>();

    public ItemPagerAdapter(Context context, ItemBinder<T> binder, ViewPager viewPager) {
        this.inflater = LayoutInflater.from(context);
        this.binder = binder;
        this.viewPager = viewPager;
    }

    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        if (viewPager.getAdapter() != this) {
            viewPager.setAdapter(this);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = binder.createView(inflater, container);
        binder.bindView(position, view, items.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        binder.releaseView(position, view);
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
