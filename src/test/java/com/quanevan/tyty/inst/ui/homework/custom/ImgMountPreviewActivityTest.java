package com.quanevan.tyty.inst.ui.homework.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.quanevan.service.apppages.model.PictureBgResponse;
import com.quanevan.service.apppages.model.PictureFrameResponse;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachesActivity.AttachItem;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachesActivity.AttachList;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.PictureFrameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import frame.PictureFrameInfo;

/**
 * The mount preview pages through the attaches from the start position; Decorate opens the frame
 * screen on the shown photo with the app's frames and backgrounds, and a framed result comes back
 * as the whole updated list.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgMountPreviewActivityTest {

    @After
    public void tearDown() {
        AppContext.flags.pictureFrames = null;
        AppContext.flags.pictureBgs = null;
    }

    private static AttachItem photo(String url) {
        AttachItem item = new AttachItem();
        item.url = url;
        item.fileType = eFileType.PagePhoto;
        return item;
    }

    @Test
    public void decorateFramesTheShownPhotoAndReturnsTheList() {
        AppContext.setSubjectType(eSubjectType.art);
        List<PictureFrameResponse.PictureFrameBean> frames = new ArrayList<>(Collections.singletonList(new PictureFrameResponse.PictureFrameBean()));
        List<PictureBgResponse.PictureBgBean> bgs = new ArrayList<>(Collections.singletonList(new PictureBgResponse.PictureBgBean()));
        AppContext.flags.pictureFrames = frames;
        AppContext.flags.pictureBgs = bgs;
        AttachList list = new AttachList();
        list.addItem(photo("https://img.test/a.jpg"));
        list.addItem(photo("https://img.test/b.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgMountPreviewActivity.class).putExtra(".startPosition", 1);
        IntentUtils.putExtraObject(intent, list);

        ActivityController<ImgMountPreviewActivity> controller = Robolectric.buildActivity(ImgMountPreviewActivity.class, intent).setup();
        ImgMountPreviewActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.vp_img_mount_preview);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        ArrayList<View> buttons = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(buttons, activity.getString(R.string.button_zhuang_biao), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        Intent frameIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PictureFrameActivity.class.getName(), frameIntent.getComponent().getClassName());
        assertEquals("https://img.test/b.jpg", frameIntent.getStringExtra("picture"));
        assertEquals(frames, frameIntent.getSerializableExtra("mutableFrameList"));
        assertEquals(bgs, frameIntent.getSerializableExtra("mutableBgList"));

        Intent result = new Intent();
        IntentHelper.putData(result, new PictureFrameInfo(null, null, null, "/framed/b.png", new ArrayList<>(), 90f));
        shadowOf(activity).receiveResult(frameIntent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        AttachList back = (AttachList) IntentUtils.getExtraObject(shadowOf(activity).getResultIntent(), AttachList.class);
        AttachItem framed = back.items.get(1);
        assertEquals("/framed/b.png", framed.url);
        assertEquals("https://img.test/b.jpg", framed.title);
        assertEquals(90f, framed.duration, 0f);
        assertEquals("https://img.test/a.jpg", back.items.get(0).url);
    }
}
