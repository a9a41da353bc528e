package com.quanevan.tyty.inst.ui.books.solving;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.book.LessonCover;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;
import com.quanevan.tyty.common.tools.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web player opens the book's link page with the user's token appended. */
@RunWith(RobolectricTestRunner.class)
public class WebPlayerActivityTest {

    @Test
    public void loadsTheLinkPageWithTheToken() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        LessonCoverRow row = new LessonCoverRow();
        row.mediaId = "m1";
        row.lessonId = "l1";
        row.hasLink = true;
        row.linkUrl = "file:///android_asset/play.html";
        BVPhotoshowParameter parameter = new BVPhotoshowParameter(new LessonCover(row), eContentType.values()[0], "s1",
                eLoadStoryType.values()[0], null, false);
        Intent intent = IntentHelper.putObject(new Intent(app, WebPlayerActivity.class), parameter);
        WebPlayerActivity activity = Robolectric.buildActivity(WebPlayerActivity.class, intent).setup().get();

        WebView web = findWeb(activity.getWindow().getDecorView());
        assertEquals("file:///android_asset/play.html?t=tok", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aLinkWithAQueryTakesTheTokenAsOneMoreParameter() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        LessonCoverRow row = new LessonCoverRow();
        row.mediaId = "m1";
        row.lessonId = "l1";
        row.hasLink = true;
        row.linkUrl = "file:///android_asset/play.html?id=7";
        BVPhotoshowParameter parameter = new BVPhotoshowParameter(new LessonCover(row), eContentType.values()[0], "s1",
                eLoadStoryType.values()[0], null, false);
        Intent intent = IntentHelper.putObject(new Intent(app, WebPlayerActivity.class), parameter);
        WebPlayerActivity activity = Robolectric.buildActivity(WebPlayerActivity.class, intent).setup().get();

        WebView web = findWeb(activity.getWindow().getDecorView());
        assertEquals("file:///android_asset/play.html?id=7&t=tok", shadowOf(web).getLastLoadedUrl());
    }

    private static WebView findWeb(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWeb(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
