/*
 * Pager adapter over a list of DubItemHolder that delegates all view work to the ItemBinder given
 * at construction: createView asks it to inflate a page using the container's context, and
 * bindItem passes it the position, page view and holder.
 */
package com.quanevan.tyty.inst.ui.books.dub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import pager.ItemBinder;

import com.quanevan.tyty.common.customView.graceViewPage.GracePagerAdapter;
import vc.DubItemHolder;

import java.util.List;

public class VideoDubbingViewPageAdapter extends GracePagerAdapter<DubItemHolder> {


    private ItemBinder<DubItemHolder> binder;

    public VideoDubbingViewPageAdapter(List<DubItemHolder> list, ItemBinder<DubItemHolder> binder) {
        super(list);
        this.binder = binder;
    }

    @Override
    protected void bindItem(@NonNull View contentView, DubItemHolder itemHolder, int position, boolean isSelect) {
        binder.bindView(position, contentView, itemHolder);
    }

    @NonNull
    @Override
    protected View createView(@NonNull ViewGroup container, DubItemHolder itemHolder, int position) {
        return binder.createView(LayoutInflater.from(container.getContext()), container);
    }
}
