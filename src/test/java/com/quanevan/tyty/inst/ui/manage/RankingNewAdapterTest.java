package com.quanevan.tyty.inst.ui.manage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.STaskStats;
import com.quanevan.service.social.model.SUserStats;
import com.quanevan.service.social.model.eRankType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The task ranking shows each user's share of tasks done, rounded down (3 of 7 is 42%), and 0%
 * for a user given no tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingNewAdapterTest {

    @Test
    public void taskRankingShowsTheDoneShareRoundedDown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RankingNewAdapter adapter = new RankingNewAdapter(eRankType.task,
                new ArrayList<>(Arrays.asList(stats("Ann", 4, 3, 7), stats("Bob", 5, 0, 0))));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        FrameLayout root = new FrameLayout(activity);
        root.addView(list);
        activity.setContentView(root);
        list.setAdapter(adapter);

        assertEquals("42%", number(adapter, list, 0));
        assertEquals("0%", number(adapter, list, 1));
    }

    private static SUserStats stats(String name, int index, int done, int total) {
        SUserStats stats = new SUserStats();
        stats.user = new SUser();
        stats.user.nickname = name;
        stats.index = index;
        stats.task = new STaskStats();
        stats.task.done = done;
        stats.task.total = total;
        return stats;
    }

    private static String number(RankingNewAdapter adapter, RecyclerView list, int position) {
        BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_number)).getText().toString();
    }
}
