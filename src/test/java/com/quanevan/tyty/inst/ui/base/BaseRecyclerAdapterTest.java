package com.quanevan.tyty.inst.ui.base;

import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A subclass's view holder is built on its item view and hands clicks to its adapter. */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    static class Adapter extends BaseRecyclerAdapter<String, Adapter.Holder> {
        BaseRecyclerAdapter clickedAdapter;

        class Holder extends BaseViewHolder {
            Holder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(new View(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
        }

        @Override
        public void onItemClick(View view, BaseRecyclerAdapter adapter, int position) {
            clickedAdapter = adapter;
        }
    }

    @Test
    public void aHolderIsBuiltOnItsViewAndPassesClicksToItsAdapter() {
        Adapter adapter = new Adapter();
        View view = new View(RuntimeEnvironment.getApplication());
        Adapter.Holder holder = adapter.new Holder(view);

        assertSame(view, holder.itemView);
        holder.onClick(view);
        assertSame(adapter, adapter.clickedAdapter);
    }
}
