package com.quanevan.tyty.inst.ui.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eApplyType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The reading area's "more" page: it lists every module of the area handed to it, and picking one
 * opens that module's content under its own title.
 */
@RunWith(RobolectricTestRunner.class)
public class NewReadAreaActivityTest {

    @Test
    public void listsTheAreaAndOpensThePickedModule() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AreasModel area = new AreasModel();
        area.subassemblys = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            area.subassemblys.add(module("m" + i, "Reader " + i));
        }
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        NewReadAreaActivity.launch(host, area);
        Intent started = shadowOf(host).getNextStartedActivity();
        NewReadAreaActivity activity = Robolectric.buildActivity(NewReadAreaActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycleView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertEquals(9, adapter.getData().size());
        adapter.getOnItemClickListener().onItemClick(adapter, list, 4);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CustomContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Reader 4", next.getStringExtra("MODULE_NAME"));
        assertEquals("m4", next.getStringExtra("ITEM_ID"));
        assertEquals(eApplyType.book, next.getSerializableExtra("CUSTOM_TYPE"));
    }

    private static SubassemblyBean module(String id, String title) {
        SubassemblyBean bean = new SubassemblyBean(null);
        bean.moduleId = id;
        bean.moduleApplyType = eApplyType.book;
        SubassemblyBean.SubassemblyTitles name = new SubassemblyBean.SubassemblyTitles();
        name.title = title;
        bean.subassemblyTitle = Collections.singletonList(name);
        return bean;
    }
}
