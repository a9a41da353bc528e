package com.quanevan.tyty.inst.ui.prize.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.start.PictureStore;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.crop.CropActivity;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.ImageSelectorActivity;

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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * Adding a prize creates it, then sets its points price and its stock, and the screen closes with
 * RESULT_OK. A picture picked and cropped shows on the form.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPrizeActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        write("social/mdse.json", "{\"code\":0,\"data\":{\"id\":\"m1\",\"title\":\"Ball\"}}");
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        AppContext.session.profile = new MyProfile(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void addingAPrizeCreatesItThenSetsPriceAndStock() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPrizeActivity.class).putExtra("status", eEditPrizeStatus.add.name());
        EditPrizeActivity activity = Robolectric.buildActivity(EditPrizeActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_prize_title_et)).setText("Ball");
        ((EditText) activity.findViewById(R.id.edit_prize_points_et)).setText("30");
        ((EditText) activity.findViewById(R.id.edit_prize_stock_et)).setText("5");
        activity.findViewById(R.id.edit_prize_publish_btn).performClick();

        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, backend.getRequests().size());
        assertTrue(backend.getRequests().get(0).body, backend.getRequests().get(0).path.endsWith("social/mdse") && backend.getRequests().get(0).body.contains("Ball"));
        assertTrue(backend.getRequests().get(1).body, backend.getRequests().get(1).path.endsWith("mdse/m1/Sku") && backend.getRequests().get(1).body.contains("\"points\":30"));
        assertTrue(backend.getRequests().get(2).body, backend.getRequests().get(2).path.endsWith("mdse/m1/Invt") && backend.getRequests().get(2).body.contains("\"quantity\":5"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** Renaming a prize without picking a new picture sends the prize with the picture it has. */
    @Test
    public void renamingAPrizeKeepsItsPicture() throws Exception {
        write("social/mdse/m1.GET.json", "{\"code\":0,\"data\":{\"id\":\"m1\",\"title\":\"Ball\",\"desc\":\"Red\","
                + "\"snapshotUrl\":\"http://" + backend.getAddress() + "/pic/ball.png\",\"sku\":{\"points\":30},\"invt\":{\"quantity\":5}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPrizeActivity.class)
                .putExtra("status", eEditPrizeStatus.edit.name()).putExtra("mdse", "m1");
        EditPrizeActivity activity = Robolectric.buildActivity(EditPrizeActivity.class, intent).setup().get();
        EditText title = activity.findViewById(R.id.edit_prize_title_et);
        long end = System.currentTimeMillis() + 10000;
        while (!"Ball".equals(title.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        title.setText("Ball 2");
        activity.findViewById(R.id.edit_prize_publish_btn).performClick();

        BackendServer.Request update = null;
        end = System.currentTimeMillis() + 10000;
        while (update == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            for (BackendServer.Request request : backend.getRequests()) {
                if (request.path.endsWith("social/mdse/m1") && !request.method.equals("GET")) {
                    update = request;
                }
            }
        }
        activity.finish();
        assertTrue(String.valueOf(update), update != null && update.body.contains("Ball 2") && update.body.contains("pic/ball.png"));
    }

    /** The stock's reminder tells what -1 means: the number it marks out. */
    @Test
    public void theStockReminderTellsWhatMinusOneMeans() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPrizeActivity.class).putExtra("status", eEditPrizeStatus.add.name());
        EditPrizeActivity activity = Robolectric.buildActivity(EditPrizeActivity.class, intent).setup().get();
        String reminder = ((TextView) activity.findViewById(R.id.edit_prize_remider_tv)).getText().toString();
        assertTrue(reminder, reminder.contains("-1"));
        activity.finish();
    }

    /** A prize without a stock is turned back with the stock's lowest value, -1. */
    @Test
    public void aMissingStockIsTurnedBackWithItsLowestValue() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPrizeActivity.class).putExtra("status", eEditPrizeStatus.add.name());
        EditPrizeActivity activity = Robolectric.buildActivity(EditPrizeActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_prize_title_et)).setText("Ball");
        ((EditText) activity.findViewById(R.id.edit_prize_points_et)).setText("30");
        ((EditText) activity.findViewById(R.id.edit_prize_stock_et)).setText("");
        activity.findViewById(R.id.edit_prize_publish_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Toast shown = org.robolectric.shadows.ShadowToast.getLatestToast();
        String toast = shown == null ? null : shown.getView() != null ? texts(shown.getView()) : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast != null && toast.contains("-1"));
        activity.finish();
    }

    /** On a pad, the points stepper counts on from an emptied field as from 0. */
    @Test
    @Config(qualifiers = "w1024dp-h600dp-land")
    public void thePointsStepperCountsOnFromAnEmptiedField() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPrizeActivity.class).putExtra("status", eEditPrizeStatus.add.name());
        EditPrizeActivity activity = Robolectric.buildActivity(EditPrizeActivity.class, intent).setup().get();
        EditText points = activity.findViewById(R.id.edit_prize_points_et);
        points.setText("");
        activity.findViewById(R.id.add_prize_points_btn).performClick();
        assertEquals("1", points.getText().toString());
        activity.finish();
    }

    /** A picture picked in the picker and cropped comes back through the picker and shows on the form. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCroppedPictureShowsOnTheForm() throws Exception {
        File pictures = data.newFolder("pictures");
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "picture.png"))) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PictureStore.install(pictures);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPrizeActivity.class).putExtra("status", eEditPrizeStatus.add.name());
        EditPrizeActivity activity = Robolectric.buildActivity(EditPrizeActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.edit_prize_imgv);
        image.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        ViewGroup grid = ((PullToRefreshGridView) picker.findViewById(R.id.selector_gridview)).getRefreshableView();
        idleUntil(() -> grid.getChildCount() >= 2);
        // the camera cell, then the picture: a single pick goes on to the crop
        grid.getChildAt(1).findViewById(R.id.media_selector_selectview).performClick();
        Intent crop = shadowOf(picker).getNextStartedActivity();
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        cropper.findViewById(R.id.crop_done).performClick();
        idleUntil(cropper::isFinishing);
        shadowOf(picker).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idleUntil(picker::isFinishing);
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // the picked 64 x 64 picture in place of the 48 x 48 add-photo icon
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        activity.finish();
    }

    /** Runs the main looper for up to two seconds, until the condition holds. */
    private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String texts(android.view.View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return all.toString();
    }
}
