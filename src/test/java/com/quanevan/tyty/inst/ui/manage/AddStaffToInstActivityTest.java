package com.quanevan.tyty.inst.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * Adding a staff member from the staff list: a new account is checked, gets the institution's
 * default name, is registered as a teacher, and the form opens again for the next one; opened from
 * a class, the new teacher joins that class.
 */
@RunWith(RobolectricTestRunner.class)
public class AddStaffToInstActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("user/user/teacher_01.json", "{\"code\":-3100,\"message\":\"not found\"}");
        write("user/user.POST.json", "{\"code\":0,\"user\":{\"userId\":\"t1\",\"nickname\":\"Ann\"}}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.UserServiceBaseUrl = server + "user";
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        CommonGlobal.sInst.initGlobal(app, new Handler(Looper.getMainLooper()));
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.institution = new MyInstitution(app);
        AppContext.session.institution.title = "Oak";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewTeacherIsRegisteredAndTheFormOpensAgain() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddStaffToInstActivity.Companion.startAdd(host);
        AddStaffToInstActivity activity = Robolectric.buildActivity(AddStaffToInstActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText account = activity.findViewById(R.id.ed_account_number);
        // the account field's box is light, so the dark typed text reads on it
        Bitmap drawn = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        account.getBackground().setBounds(0, 0, 40, 20);
        account.getBackground().draw(new Canvas(drawn));
        int box = drawn.getPixel(20, 10);
        double contrast = (luminance(box) + 0.05) / (luminance(account.getCurrentTextColor()) + 0.05);
        assertTrue("contrast " + contrast, contrast >= 4.5);
        account.setText("teacher_01");
        account.getOnFocusChangeListener().onFocusChange(account, false);
        EditText name = activity.findViewById(R.id.ed_user_nickname);
        idleUntil(() -> name.getText().length() > 0);
        assertEquals("Oakher_01", name.getText().toString());

        findText(activity.getWindow().getDecorView(), activity.getString(R.string.button_wcbtjxyg)).performClick();
        idleUntil(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AddStaffToInstActivity.class.getName(), next.getComponent().getClassName());
        BackendServer.Request register = null;
        for (BackendServer.Request request : backend.getRequests()) {
            if ("POST".equals(request.method) && request.path.startsWith("/user/user")) register = request;
        }
        assertNotNull(register);
        assertTrue(register.body, register.body.contains("teacher_01") && register.body.contains("groupTeacher"));
    }

    @Test
    public void aTeacherAddedFromAClassJoinsThatClass() throws Exception {
        SGroupInfo group = new SGroupInfo();
        group.id = "g7";
        group.title = "Class 7";
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AddStaffToInstActivity.Companion.startAddToGroup(host, group);
        AddStaffToInstActivity activity = Robolectric.buildActivity(AddStaffToInstActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("Class 7", ((TextView) activity.findViewById(R.id.tv_class)).getText().toString());
        EditText account = activity.findViewById(R.id.ed_account_number);
        account.setText("teacher_01");
        account.getOnFocusChangeListener().onFocusChange(account, false);
        EditText name = activity.findViewById(R.id.ed_user_nickname);
        idleUntil(() -> name.getText().length() > 0);

        findText(activity.getWindow().getDecorView(), activity.getString(R.string.button_w_cheng)).performClick();
        idleUntil(activity::isFinishing);

        BackendServer.Request join = null;
        for (BackendServer.Request request : backend.getRequests()) {
            if ("POST".equals(request.method) && request.path.endsWith("/group/Members")) join = request;
        }
        assertNotNull(join);
        assertTrue(join.body, join.body.contains("g7") && join.body.contains("t1"));
    }

    /** The relative luminance of an sRGB colour, as contrast ratios are reckoned. */
    private static double luminance(int color) {
        double l = 0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        int[] channels = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < 3; i++) {
            double c = channels[i] / 255.0;
            l += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
