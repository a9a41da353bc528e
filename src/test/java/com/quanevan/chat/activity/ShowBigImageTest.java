package com.quanevan.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quanevan.common.UI.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat picture viewer is started with the chat message under the key it reads. (The viewer
 * itself can't open here: a chat message and its picture body live in the chat SDK's native
 * code, and the viewer reads the message before anything else.)
 */
@RunWith(RobolectricTestRunner.class)
public class ShowBigImageTest {

    @Test
    public void theMessageTravelsUnderTheKeyTheViewerReads() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShowBigImage.startActivity(host, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowBigImage.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra("msg"));
    }
}
