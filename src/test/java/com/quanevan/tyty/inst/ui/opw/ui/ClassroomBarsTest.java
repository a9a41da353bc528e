package com.quanevan.tyty.inst.ui.opw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.quanevan.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.tyty.inst.R;
import com.tencent.teduboard.TEduBoardController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lesson.ContentItem;
import lesson.ProcessItem;

/**
 * The classroom's bottom bar and catalog: replay is asked for once until the reload ends, the
 * exit label tells main content (Quit) from a side view, and the catalog opens a ppt page by page.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomBarsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void replayIsAskedOnceUntilTheReloadEnds() {
        BottomMenu menu = new BottomMenu(activity, new FrameLayout(activity), false, true);
        List<Boolean> reloads = new ArrayList<>();
        menu.setListener(new Listener() {
            @Override
            public void onRefreshClicked(boolean reload) {
                reloads.add(reload);
            }
        });
        View replay = ((android.view.ViewGroup) menu.getMenuRoot()).getChildAt(4);

        replay.performClick();
        replay.performClick();
        menu.setReloading(false);
        replay.performClick();

        assertEquals(Arrays.asList(true, true), reloads);
    }

    @Test
    public void exitLabelIsQuitOnlyOverMainContent() {
        BottomMenu menu = new BottomMenu(activity, new FrameLayout(activity), false, true);
        String quit = activity.getString(R.string.button_t_chu);

        assertEquals(quit, menu.getExitText());
        menu.showBackButton();
        assertNotEquals(quit, menu.getExitText());
    }

    @Test
    public void catalogOpensAPptPageByPage() {
        TEduBoardController.TEduBoardTranscodeFileResult ppt = new TEduBoardController.TEduBoardTranscodeFileResult();
        ppt.title = "Song";
        ppt.pages = 3;
        List<ContentItem> contents = Arrays.asList(new ContentItem(eCourseOpenType.video, null),
                new ContentItem(eCourseOpenType.ppt, ppt));
        BottomMenu menu = new BottomMenu(activity, new FrameLayout(activity), false, true);
        CatalogPopup catalog = new CatalogPopup(activity, null, contents, menu);
        List<ProcessItem> opened = new ArrayList<>();
        catalog.setCallback(new CatalogCallback() {
            @Override
            public void onItemClick(ProcessItem item) {
                opened.add(item);
            }
        });
        android.widget.ListView list = (android.widget.ListView) ((android.view.ViewGroup) catalog.getContentView()).getChildAt(0);

        assertEquals(4, list.getAdapter().getCount());
        catalog.updateSelection(1, 1);
        assertEquals(2, list.getCheckedItemPosition());
        list.performItemClick(null, 3, 3);
        assertEquals(1, opened.get(0).getIndex());
        assertEquals("3", opened.get(0).getPage());
    }

    private static class Listener implements BottomMenu.Listener {
        public void onRefreshClicked(boolean reload) {
        }

        public void onPlayClicked(boolean play) {
        }

        public void onPickLessonClicked() {
        }

        public void onContentListClicked(boolean show) {
        }

        public void onExitClicked() {
        }

        public void onCatalogClicked() {
        }
    }

    private static class CatalogCallback implements CatalogPopup.Callback {
        public int onNext() {
            return 0;
        }

        public int onPrevious() {
            return 0;
        }

        public void onItemClick(ProcessItem item) {
        }

        public void onToggle() {
        }

        public void onRefreshPage() {
        }

        public void onExit() {
        }
    }
}
