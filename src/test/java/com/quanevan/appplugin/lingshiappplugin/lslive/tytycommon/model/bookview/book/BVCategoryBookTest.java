package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.LocalRecordManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LessonCoverRow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BVCategoryBookTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    /** A unit built from two lesson covers expands to those two lessons. */
    @Test
    public void theUnitsLessonsAreItsSubItems() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        Global.initGlobalWithPermission(app);
        Global.user.localRecordManager = new LocalRecordManager("t1", app);
        ArrayList<LessonCover> covers = new ArrayList<>();
        for (String lessonId : new String[]{"11", "12"}) {
            LessonCoverRow row = new LessonCoverRow("s1");
            row.mediaId = "M1";
            row.lessonId = lessonId;
            covers.add(new LessonCover(row));
        }

        BVCategoryBook unit = new BVCategoryBook(ServiceParam.getInstance("s1"), "Unit1 Animals", covers);

        assertNotNull(unit.getSubItems());
        assertEquals(2, unit.getSubItems().size());
        assertEquals("12", unit.getSubItems().get(1).getLessonId());
    }
}
