package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.apppages.model.ePictureContentType;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.PluggableUnitBean;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Settle;
import contract.ContentView;

/** The work editor's presenter: pages with a frame are shown while the frame lists are still being fetched. */
@RunWith(RobolectricTestRunner.class)
public class ContentPresenterPortTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private ContentView view;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls("http://" + backend.getAddress() + "/");
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
    }

    @Test
    public void aFramedPageIsShownBeforeTheFrameListsArrive() {
        AppContext.globalData.pictureFrames = null;
        AppContext.globalData.pictureBgs = null;
        SContentPage page = new SContentPage();
        page.items = new ArrayList<>();
        page.pluggableUnit = new ArrayList<>();
        page.pluggableUnit.add(new PluggableUnitBean("wood", ePictureContentType.PictureFrame));
        page.pluggableUnit.add(new PluggableUnitBean("sky", ePictureContentType.Background));
        SAgcContent content = new SAgcContent();
        content.pages = new ArrayList<>();
        content.pages.add(page);
        List<Object> shown = new ArrayList<>();
        view = (ContentView) Proxy.newProxyInstance(ContentView.class.getClassLoader(), new Class<?>[]{ContentView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("setPageItems")) shown.add(args[0]);
                    return null;
                });
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ContentPresenterPort presenter = ContentPresenterPort.create(false, content, eContentType.Agc, activity);
        presenter.attachView(view);

        presenter.loadPictureFrameData();

        assertEquals(2, shown.size());
    }
}
