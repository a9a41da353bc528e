package com.quanevan.tyty.inst.ui.homework.custom.imageMode;

import static org.junit.Assert.assertEquals;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.service.social.model.SPageItem;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The image-mode page view: binding it to another page shows that page in the one layout it has. */
@RunWith(RobolectricTestRunner.class)
public class PictureModeViewTest {

    @Test
    public void bindingASecondPageKeepsOneLayout() {
        AppContext.init(RuntimeEnvironment.getApplication());
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PictureModeView view = new PictureModeView(activity);
        view.setActivity(activity);

        view.bindPage(0, page("first"), null, null);
        view.bindPage(0, page("second"), null, null);

        assertEquals(1, view.getChildCount());
    }

    private static SContentPage page(String text) {
        SPageItem item = new SPageItem();
        item.fileType = eFileType.PageText;
        item.content = text;
        SContentPage page = new SContentPage();
        page.items = new ArrayList<>();
        page.items.add(item);
        return page;
    }
}
