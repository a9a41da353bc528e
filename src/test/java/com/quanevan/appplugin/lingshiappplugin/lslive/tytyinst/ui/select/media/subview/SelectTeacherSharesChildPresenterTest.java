package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import static org.junit.Assert.assertTrue;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The show type a new picker presenter starts in.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectTeacherSharesChildPresenterTest {

    @Test
    public void batchSelectSourceOfEveryMediaTypeStartsInShareShowType() {
        SelectTeacherSharesChildPresenter presenter =
                new SelectTeacherSharesChildPresenter(eQueryMeidaType.all, "eFromLetureBooks", null);

        assertTrue(presenter.isNeedBatchSelect());
        assertTrue(presenter.isShareShowType());
    }
}
