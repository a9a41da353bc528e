package cd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PracticePresenterTest {

    static class Page extends PracticePresenter {
        int built, shown, events;

        Page(BaseActivity activity) {
            super(activity);
        }

        @Override
        protected void initView() {
            super.initView();
            built++;
            createContentView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
            registerEvent(27, (id, data) -> events++);
        }

        @Override
        public void onShow() {
            shown++;
        }
    }

    @Test
    public void pageIsBuiltOnAttachShownWithItsTabAndStopsListeningWhenDestroyed() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout pane = new FrameLayout(activity);
        Page page = new Page(activity);

        page.attachTo(pane);
        page.attachTo(pane);
        assertEquals(1, page.built);
        ViewGroup content = page.getView().findViewById(R.id.right_parent);
        assertTrue(content.getChildAt(0) instanceof PullToRefreshGridView);

        page.onShowTab(true);
        page.onShowTab(false);
        assertEquals(1, page.shown);

        AppContext.components.eventBus.post(27, null);
        page.destroy();
        AppContext.components.eventBus.post(27, null);
        assertEquals(1, page.events);
    }
}
