package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** A teacher opens a lecture's books: they load from the server, and a long press removes one there. */
@RunWith(RobolectricTestRunner.class)
public class EditLectureBooksActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/course/Lecture/7/Books.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"lectureBookArr\":[{\"lectureBookId\":\"b1\",\"ableStuView\":true,"
                + "\"papers\":{\"contentId\":\"c1\",\"title\":\"Seasons\",\"contentType\":\"Agc\"}}]}").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "t1";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        AppContext.session.instInfo = AppContext.session.institution = new MyInstitution(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsLectureBooksAndRemovesOne() throws Exception {
        ShowBooksParameter parameter = new ShowBooksParameter();
        parameter.lectureIds = new ArrayList<>();
        parameter.lectureIds.add("7");
        ActionParam actionParam = new ActionParam();
        actionParam.lectureId = "7";
        actionParam.hideTop = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditLectureBooksActivity.class);
        IntentUtils.putObject(intent, EditLectureBooksActivity.eShowType.eShowAll);
        IntentUtils.putObject(intent, actionParam);
        IntentUtils.putObject(intent, parameter);
        EditLectureBooksActivity activity = Robolectric.buildActivity(EditLectureBooksActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> hasText(root, "Seasons"));
        assertTrue("the lecture's book is listed", hasText(root, "Seasons"));

        View cell = root.findViewById(R.id.task_container_view);
        cell.performLongClick();
        waitFor(() -> deleteSent());
        assertTrue("the book is removed on the server", deleteSent());
    }

    @Test
    public void theAddCellShowsNoBookButtons() throws Exception {
        ShowBooksParameter parameter = new ShowBooksParameter();
        parameter.lectureIds = new ArrayList<>();
        parameter.lectureIds.add("7");
        ActionParam actionParam = new ActionParam();
        actionParam.lectureId = "7";
        actionParam.hideTop = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditLectureBooksActivity.class);
        IntentUtils.putObject(intent, EditLectureBooksActivity.eShowType.eShowAll);
        IntentUtils.putObject(intent, actionParam);
        IntentUtils.putObject(intent, parameter);
        org.robolectric.android.controller.ActivityController<EditLectureBooksActivity> controller =
                Robolectric.buildActivity(EditLectureBooksActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        waitFor(() -> hasText(root, "Seasons"));

        androidx.recyclerview.widget.RecyclerView list = findList(root);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> findAddCell(root) != null);
        View addCell = findAddCell(root);
        assertTrue("the add cell is listed: " + list.getAdapter().getItemCount() + " items, " + list.getChildCount() + " shown", addCell != null);
        assertFalse(addCell.findViewById(R.id.task_check_btn).isShown());
        assertFalse(addCell.findViewById(R.id.do_task_btn).isShown());
        controller.pause().stop().destroy();
    }

    /** On a tablet the books stand side by side: a book's title and Check button show inside the window. */
    @Test
    @Config(qualifiers = "w1024dp-h600dp-land")
    public void onATabletABooksTitleAndCheckButtonShow() throws Exception {
        ShowBooksParameter parameter = new ShowBooksParameter();
        parameter.lectureIds = new ArrayList<>();
        parameter.lectureIds.add("7");
        ActionParam actionParam = new ActionParam();
        actionParam.lectureId = "7";
        actionParam.hideTop = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditLectureBooksActivity.class);
        IntentUtils.putObject(intent, EditLectureBooksActivity.eShowType.eShowAll);
        IntentUtils.putObject(intent, actionParam);
        IntentUtils.putObject(intent, parameter);
        View root = Robolectric.buildActivity(EditLectureBooksActivity.class, intent).setup().get().getWindow().getDecorView();
        waitFor(() -> hasText(root, "Seasons"));
        for (int id : new int[] {R.id.task_title_view, R.id.task_check_btn}) {
            View view = root.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view.getHeight() > 0 && at[1] + view.getHeight() <= root.getHeight());
        }
    }

    private static androidx.recyclerview.widget.RecyclerView findList(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findAddCell(View view) {
        View add = view.findViewById(R.id.task_add_iv_container);
        if (view.getId() != R.id.task_add_iv_container && add != null && add.isShown() && add.getParent() == view) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findAddCell(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private boolean deleteSent() {
        for (BackendServer.Request request : backend.getRequests()) {
            if (request.path.endsWith("course/LectureBook/b1")) {
                return true;
            }
        }
        return false;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
