package com.quanevan.tyty.qpinst.activity.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home's load-more footer: once everything is loaded it shows the end line and keeps it through later states. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class MRefreshFooterTest {

    @Test
    public void theEndTextStaysUntilMoreDataIsPossibleAgain() {
        AppContext.init(RuntimeEnvironment.getApplication());
        MRefreshFooter footer = new MRefreshFooter(RuntimeEnvironment.getApplication());
        TextView title = footer.findViewById(R.id.srl_classics_title);
        assertEquals("Pull up to load more", title.getText().toString());

        footer.setNoMoreData(true);
        footer.onStateChanged(null, RefreshState.None, RefreshState.Loading);
        assertEquals("You have reached the end", title.getText().toString());
        assertEquals(View.VISIBLE, footer.findViewById(R.id.line_view_group).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.srl_classics_arrow).getVisibility());

        footer.setNoMoreData(false);
        footer.onStateChanged(null, RefreshState.None, RefreshState.Loading);
        assertEquals("Loading…", title.getText().toString());
        assertEquals(View.GONE, footer.findViewById(R.id.line_view_group).getVisibility());
    }
}
