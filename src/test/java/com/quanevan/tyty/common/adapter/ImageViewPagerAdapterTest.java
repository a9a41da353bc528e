package com.quanevan.tyty.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quanevan.service.common.model.SFloatRect;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.tyty.common.customView.ScaleLayout.AutoScaleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import picture.CoverImage;

@RunWith(RobolectricTestRunner.class)
public class ImageViewPagerAdapterTest {

    @Test
    public void inChooseModeATapOnAPointAsksTheListenerAndMarksIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPagePointRead page = page("1", "2");
        ImageViewPagerAdapter adapter = adapter(activity, page);
        List<SPointReadItem> asked = new ArrayList<>();
        adapter.setChoosePointListener(item -> {
            asked.add(item);
            return true;
        });

        AutoScaleLayout overlay = overlayOf(adapter.instantiateItem(new FrameLayout(activity), 0));
        List<ImageView> points = points(overlay);
        assertEquals(2, points.size());

        points.get(0).performClick();
        points.get(1).performClick();
        assertEquals(2, asked.size());
        assertTrue(asked.containsAll(page.getItems()));
    }

    @Test
    public void thePageListenerTellsWhichPointsAreChecked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageViewPagerAdapter adapter = adapter(activity, page("1", "2", "3"));
        adapter.setChoosePointListener(item -> false);
        List<String> asked = new ArrayList<>();
        adapter.setPageListener((pageIndex, num) -> {
            asked.add(pageIndex + ":" + num);
            return num == 2;
        });

        Object item = adapter.instantiateItem(new FrameLayout(activity), 0);
        overlayOf(item);
        assertEquals(List.of("0:0", "0:1", "0:2"), asked);
    }

    @Test
    public void aPageWithoutPointReadDataHasNoPoints() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<CoverImage> pictures = new ArrayList<>();
        pictures.add(new CoverImage(null));
        ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(activity, (p, i) -> false, pictures, new ArrayList<>());

        AutoScaleLayout overlay = overlayOf(adapter.instantiateItem(new FrameLayout(activity), 0));
        assertTrue(points(overlay).isEmpty());
        assertNull(adapter.instantiateItem(new FrameLayout(activity), 1));
    }

    private static ImageViewPagerAdapter adapter(Activity activity, SPagePointRead page) {
        ArrayList<CoverImage> pictures = new ArrayList<>();
        pictures.add(new CoverImage(null));
        ArrayList<SPagePointRead> pages = new ArrayList<>();
        pages.add(page);
        return new ImageViewPagerAdapter(activity, (p, i) -> false, pictures, pages);
    }

    private static SPagePointRead page(String... indexes) {
        List<SPointReadItem> items = new ArrayList<>();
        for (String index : indexes) {
            SPointReadItem item = new SPointReadItem();
            item.index = index;
            item.rect = new SFloatRect();
            item.rect.width = 0.1f;
            item.rect.height = 0.1f;
            items.add(item);
        }
        return new SPagePointRead("0", items);
    }

    private static AutoScaleLayout overlayOf(Object page) {
        return (AutoScaleLayout) ((RelativeLayout) page).getChildAt(1);
    }

    /** The point markers: the overlay's image views that show a marker and answer taps. */
    private static List<ImageView> points(AutoScaleLayout overlay) {
        List<ImageView> points = new ArrayList<>();
        for (int i = 0; i < overlay.getChildCount(); i++) {
            View child = overlay.getChildAt(i);
            if (child instanceof ImageView && ((ImageView) child).getDrawable() != null && child.hasOnClickListeners()) {
                points.add((ImageView) child);
            }
        }
        return points;
    }
}
