package com.quanevan.tyty.inst.ui.opw.ui.producttionshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import production.LectureUserItem;

/**
 * The production show's student list: each row shows the teacher's note on the student before
 * the nickname and the user name, and only the selected row carries the selection background.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductionShowUserAdapterTest {

    @Test
    public void rowsShowTheDisplayNameAndTheSelectionMovesWithSetSelectedPosition() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ProductionShowUserAdapter adapter = new ProductionShowUserAdapter();
        List<LectureUserItem> users = new ArrayList<>();
        users.add(user("u1", "Tom's note", "Tommy", "tom01"));
        users.add(user("u2", null, "", "amy02"));
        adapter.setNewData(users);
        list.setAdapter(adapter);
        layOut(list);

        BaseViewHolder first = row(list, 0);
        BaseViewHolder second = row(list, 1);
        assertEquals("Tom's note", ((TextView) first.getView(R.id.item_user_name)).getText().toString());
        assertEquals("amy02", ((TextView) second.getView(R.id.item_user_name)).getText().toString());
        assertNotNull(first.getView(R.id.cl_userinfo).getBackground());
        assertNull(second.getView(R.id.cl_userinfo).getBackground());

        adapter.setSelectedPosition(1);
        layOut(list);
        assertNull(row(list, 0).getView(R.id.cl_userinfo).getBackground());
        assertNotNull(row(list, 1).getView(R.id.cl_userinfo).getBackground());
    }

    private static LectureUserItem user(String id, String note, String nickname, String username) {
        LectureUserItem user = new LectureUserItem();
        user.init(id, note, nickname, username, null);
        return user;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
    }

    private static BaseViewHolder row(RecyclerView list, int position) {
        return (BaseViewHolder) list.findViewHolderForAdapterPosition(position);
    }
}
