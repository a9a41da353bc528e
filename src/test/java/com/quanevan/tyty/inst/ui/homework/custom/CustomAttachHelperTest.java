package com.quanevan.tyty.inst.ui.homework.custom;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomAttachHelperTest {

    @Test
    public void aPictureFitsItsAreaKeepingItsProportions() {
        ViewGroup.LayoutParams wide = new ViewGroup.LayoutParams(-1, -1);
        CustomAttachHelper.fitLayoutParams(wide, 100, 100, 200, 100);
        assertEquals(100, wide.width);
        assertEquals(50, wide.height);

        ViewGroup.LayoutParams tall = new ViewGroup.LayoutParams(-1, -1);
        CustomAttachHelper.computeLayout(tall, 300, 200, 100, 400);
        assertEquals(50, tall.width);
        assertEquals(200, tall.height);
    }

    @Test
    public void aLocalFileIsItsOwnDownload() {
        List<String> paths = new ArrayList<>();
        CustomAttachHelper.download("/sdcard/a.jpg", (success, path) -> paths.add(success + " " + path));
        assertEquals(List.of("true /sdcard/a.jpg"), paths);
    }
}
