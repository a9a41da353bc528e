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
 * Shows the caller's own list in a ViewPager, one page per item, made and filled by an ItemBinder.
 * The list is kept, not copied: the caller adds to it and calls notifyDataSetChanged.
 */
public class PagerHelper<T> extends PagerAdapter {

    private final LayoutInflater inflater;
    private final ItemBinder<T> binder;
    private final ViewPager viewPager;
    private List<T> items = new ArrayList<>();

    public PagerHelper(Context context, ItemBinder<T> binder, ViewPager viewPager) {
        this.inflater = LayoutInflater.from(context);
        this.binder = binder;
        this.viewPager = viewPager;
    }

    public void setItems(List<T> items) {
        this.items = items != null ? items : new ArrayList<>();
        if (viewPager.getAdapter() != this) {
            viewPager.setAdapter(this);
        } else {
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        return items;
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
