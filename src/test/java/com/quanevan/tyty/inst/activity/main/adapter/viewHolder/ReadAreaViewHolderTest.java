package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** The home page's reading-area card: a row rebound to an area without entries shows none. */
@RunWith(RobolectricTestRunner.class)
public class ReadAreaViewHolderTest {

    @Test
    public void aRowReboundToAnEmptyAreaShowsNoEntries() {
        AppContext.init(RuntimeEnvironment.getApplication());
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ReadAreaViewHolder holder = new ReadAreaViewHolder(activity, new FrameLayout(activity), null);
        AreasModel full = new AreasModel();
        full.subassemblys = new ArrayList<>(Collections.nCopies(9, new SubassemblyBean(eMainItemActionType.homework)));
        holder.bindArea(full);

        AreasModel empty = new AreasModel();
        empty.subassemblys = new ArrayList<>();
        holder.bindArea(empty);

        assertEquals(0, ((RecyclerView) holder.itemView.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.arl_more).getVisibility());
    }
}
