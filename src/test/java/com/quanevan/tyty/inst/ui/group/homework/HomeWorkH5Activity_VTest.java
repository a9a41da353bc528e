package com.quanevan.tyty.inst.ui.group.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.SElmAnswer;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.media.model.eTaskStatus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.task.AnswerTask;
import com.quanevan.tyty.common.model.task.TaskElement;
import com.quanevan.tyty.inst.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** The homework page opens from its read-only start and loads the homework address built from the start-up's page service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class HomeWorkH5Activity_VTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @After
    public void tearDown() {
        if (backend != null) backend.stop();
    }

    @Test
    public void aDoneTaskOpensItsHomeworkPageKeyedByItsResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.TaskTypeH5Url = server + "taskh5";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.serverIdUser = "s1";

        SElement element = new SElement();
        element.taskTitle = "Read aloud";
        element.taskStatus = eTaskStatus.done;
        element.task = new SElmTask();
        element.task.taskId = "t1";
        element.task.contentId = "c1";
        element.answer = new SElmAnswer();
        element.answer.contentId = "r1";
        element.answer.answerId = "a1";
        AnswerTask task = new AnswerTask(new TaskElement(element, "as1"), false);

        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        HomeWorkH5Activity_V.launchReadOnly(host, task, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        HomeWorkH5Activity_V activity = Robolectric.buildActivity(HomeWorkH5Activity_V.class, intent).setup().get();

        assertEquals("Read aloud", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.priview_webview)).getView();
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server + "taskh5/HomeWork?serverId=s1&domain=" + backend.getAddress())
                && url.contains("&resultId=r1&taskStatus=done&cacheKey=r1&review=1"));
    }
}
