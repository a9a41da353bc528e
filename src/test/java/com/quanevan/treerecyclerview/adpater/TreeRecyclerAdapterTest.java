package com.quanevan.treerecyclerview.adpater;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.treerecyclerview.base.ViewHolder;

import h7.ExpandableNode;
import h7.TreeNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TreeRecyclerAdapterTest {

    static class Leaf extends TreeNode<String> {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder) {
        }
    }

    static class Group extends ExpandableNode<Integer> {
        @Override
        protected List<Leaf> initChildList(Integer count) {
            List<Leaf> children = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                children.add(new Leaf());
            }
            return children;
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder) {
        }
    }

    private static RecyclerView show(TreeRecyclerAdapter adapter, int... groupSizes) {
        List<TreeNode> groups = new ArrayList<>();
        for (int size : groupSizes) {
            Group group = new Group();
            group.setData(size);
            groups.add(group);
        }
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        adapter.getHelper().setItems(groups);
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /** SHOW_EXPAND starts collapsed and a click on a group shows and hides its rows; SHOW_ALL shows every row and ignores clicks. */
    @Test
    public void groupsExpandOnClickUnlessAllAreShown() {
        TreeRecyclerAdapter expanding = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);
        RecyclerView list = show(expanding, 2, 3);
        assertEquals(2, expanding.getItemCount());
        list.getChildAt(1).performClick();
        assertEquals(5, expanding.getItemCount());
        layout(list);
        list.getChildAt(1).performClick();
        assertEquals(2, expanding.getItemCount());

        TreeRecyclerAdapter all = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_ALL);
        RecyclerView allList = show(all, 2, 3);
        assertEquals(7, all.getItemCount());
        allList.getChildAt(0).performClick();
        assertEquals(7, all.getItemCount());
    }
}
