package com.quanevan.tyty.inst.ui.opw.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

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

import procedure.ProcessItem;

/**
 * The lesson catalog: a section row shows its title; a procedure row shows its number and its
 * page range as "start-end".
 */
@RunWith(RobolectricTestRunner.class)
public class NewProcedureAdapterTest {

    @Test
    public void sectionAndProcedureRowsShowTheirTexts() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ProcessItem> items = new ArrayList<>();
        items.add(new ProcessItem("Warm-up"));
        items.add(new ProcessItem("1", "Song", "", 3, 7, true));
        NewProcedureAdapter adapter = new NewProcedureAdapter(items);
        FrameLayout parent = new FrameLayout(activity);

        BaseViewHolder section = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(section, 0);
        BaseViewHolder procedure = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(procedure, 1);

        assertEquals("Warm-up", ((TextView) section.getView(R.id.tv_title)).getText().toString());
        assertEquals("1", ((TextView) procedure.getView(R.id.tv_num)).getText().toString());
        assertEquals("3-7", ((TextView) procedure.getView(R.id.tv_test)).getText().toString());
    }
}
