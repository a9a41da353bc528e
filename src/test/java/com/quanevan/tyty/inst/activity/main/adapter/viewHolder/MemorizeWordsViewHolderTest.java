package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.user.model.ReciteWordStudyPlan;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The home page's word card: it shows the word book of the study plan the app holds at bind time,
 * and the module icon alone when there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class MemorizeWordsViewHolderTest {

    private static ReciteWordStudyPlan plan(String bookTitle) {
        return new Gson().fromJson("{\"wordBook\":{\"title\":\"" + bookTitle + "\"}}", ReciteWordStudyPlan.class);
    }

    private MemorizeWordsViewHolder bindWith(ReciteWordStudyPlan givenPlan) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MemorizeWordsViewHolder holder = new MemorizeWordsViewHolder(new FrameLayout(activity), activity, new HashMap<>(), givenPlan);
        holder.bind(new SubassemblyBean(eMainItemActionType.memorizeWords));
        return holder;
    }

    @After
    public void tearDown() {
        AppContext.flags.studyPlan = null;
    }

    @Test
    public void showsTheBookOfTheCurrentPlan() {
        AppContext.flags.studyPlan = plan("Book A");
        TextView title = bindWith(null).itemView.findViewById(R.id.tv_books_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Book A", title.getText().toString());
    }

    @Test
    public void withoutACurrentPlanTheBookIsHidden() {
        MemorizeWordsViewHolder holder = bindWith(plan("Old book"));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_books_title).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.riv_books).getVisibility());
    }
}
