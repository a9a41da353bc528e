package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SourceHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.eCourseOpenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A live lecture content built from its thumbnails has no lesson: its pictures become pages
 * without point-read data.
 */
@RunWith(RobolectricTestRunner.class)
public class WPSProcedureDataTest {

    @Test
    public void picturesOfALiveContentBecomePages() {
        SourceHelper source = new SourceHelper();
        source.setContentId("c1");
        source.setContentType(eContentType.LectureLiveContent);
        source.setOpenType(eCourseOpenType.photosAndRadio);

        WPSProcedureData data = new WPSProcedureData(null, source, Arrays.asList("https://a/1.png", "https://a/2.png"), null);

        assertEquals(2, data.getPageCount());
        assertEquals(2, data.getmPageDatas().size());
        assertFalse(data.getmPageDatas().get(1).hasPointRead());
    }

    @Test
    public void anExamContentWithoutLessonHasNoExamUrl() {
        SourceHelper source = new SourceHelper();
        source.setContentType(eContentType.LectureLiveContent);
        source.setOpenType(eCourseOpenType.exam);

        WPSProcedureData data = new WPSProcedureData(null, source, null, null);

        assertEquals(1, data.getPageCount());
        assertNull(data.getPageExamUrl());
    }
}
