package com.quanevan.appplugin.lingshiappplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.mob.MobSDK;
import com.quanevan.appplugin.lingshiappplugin.app_pay.AppPayUtils;
import com.quanevan.appplugin.lingshiappplugin.common.FolderHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.theme.LsFlutterThemePathCache;
import com.quanevan.start.ShadowServiceBinding;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.UDAVersion;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.UDN;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Each test plays the Dart side: a method call on one of the plugin's channels, sent through a
 * FlutterEngine that attaches the plugin as the generated registrant does, and the reply checked.
 */
@RunWith(RobolectricTestRunner.class)
public class LingshiapppluginPluginTest {

    FlutterEngine engine;
    Activity activity;
    private final List<Object> replies = new ArrayList<>();

    @Before
    public void setUp() {
        engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine.getActivityControlSurface().attachToActivity(activity);
    }

    /** Sends the call, runs the main looper, and returns the reply, or null if none came. */
    private Object call(String channel, String method, Object arguments) {
        int before = replies.size();
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), channel).invokeMethod(method, arguments,
                new MethodChannel.Result() {
                    @Override
                    public void success(Object value) {
                        replies.add(value);
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        replies.add("error " + code);
                    }

                    @Override
                    public void notImplemented() {
                        replies.add("notImplemented");
                    }
                });
        ShadowLooper.idleMainLooper();
        return replies.size() > before ? replies.get(before) : null;
    }

    private static Map<String, Object> json(String jsonStr) {
        return Collections.singletonMap("jsonStr", jsonStr);
    }

    @Test
    public void appPluginAnswersVersionAndFolders() {
        assertEquals("Android " + android.os.Build.VERSION.RELEASE,
                call("com.quanevan.plugin.appplugin", "getPlatformVersion", null));
        String temp = new File(RuntimeEnvironment.getApplication().getCacheDir(), "flutter_temp").getPath();
        assertEquals(0, call("com.quanevan.plugin.appplugin", "setTempDataFolder", Arrays.asList(temp)));
        assertTrue(FolderHelper.tempFolder.startsWith(temp));
        assertEquals(-2, call("com.quanevan.plugin.appplugin", "setTempDataFolder", Arrays.asList(temp, temp)));
        assertEquals(false, call("com.quanevan.plugin.appplugin", "copyFlutterAssetToFile", Collections.emptyMap()));
    }

    /** A folder that is not text is refused with -2 instead of leaving the Dart call unanswered. */
    @Test
    public void appPluginRefusesAFolderThatIsNotText() {
        assertEquals(-2, call("com.quanevan.plugin.appplugin", "setTempDataFolder", Arrays.asList(5)));
    }

    /** Without the microphone permission nothing records; malformed arguments are refused. */
    @Test
    public void recorderRefusesWithoutMicrophonePermission() {
        String channel = "com.quanevan.plugin.recorder";
        assertEquals(2, call(channel, "isRecording", null));
        assertEquals(-2, call(channel, "startRecord", Arrays.asList("only one argument")));
        assertEquals(-1, call(channel, "startRecord", Arrays.asList(null, "step", 0, false)));
    }

    /** No share client is installed here: the platforms report not installed, the clipboard works. */
    @Test
    public void shareReportsNoClientAndCopiesLinks() {
        String channel = "com.quanevan.plugin.share";
        assertEquals(3, call(channel, "submitPolicyGrantResult", null));
        assertEquals(Boolean.TRUE, MobSDK.isPolicyGranted());
        assertEquals(5, call(channel, "isClientValid", "Wechat"));
        assertEquals(5, call(channel, "shareAction", "{\"platformName\":\"Wechat\",\"title\":\"t\",\"url\":\"https://a.example/x\"}"));
        assertEquals(0, call(channel, "shareAction", "{\"platformName\":\"LinkToClipBoard\",\"url\":\"https://a.example/x\"}"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://a.example/x", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, call(channel, "shareAction", "{\"url\":\"https://a.example/x\"}"));
    }

    /** A platform the share channel does not know gets the error answer instead of no answer. */
    @Test
    public void shareToAnUnknownPlatformAnswersError() {
        assertEquals(1, call("com.quanevan.plugin.share", "shareAction", "{\"platformName\":\"Weibo\",\"url\":\"https://a.example/x\"}"));
    }

    /** Channels whose methods the native side does not offer answer not implemented. */
    @Test
    public void channelsWithoutNativeMethodsAnswerNotImplemented() {
        assertEquals("notImplemented", call("com.quanevan.plugin.faac", "encode", null));
        assertEquals("notImplemented", call("com.quanevan.plugin.tts", "speak", null));
        assertEquals("notImplemented", call("com.quanevan.plugin.screencapture", "capture", null));
    }

    @Test
    public void nativeChannelRunsCommandsByName() {
        String channel = "com.quanevan.flutter.native";
        assertEquals("", call(channel, "FPMSyncOpenccDictPath", json("{\"openccDataPath\":\"\"}")));
        assertNull(call(channel, "FlutterNativeActionModel", json("{}")));
        assertEquals("notImplemented", call(channel, "NoSuchCommand", json("{}")));
    }

    /** A video that cannot be read ends the compression with "" and a final progress of 1.0. */
    @Test
    public void compressVideoOfMissingFileAnswersEmpty() throws InterruptedException {
        List<Object> events = new ArrayList<>();
        engine.getDartExecutor().getDartMessenger().setMessageHandler("com.quanevan.flutter.native.observable/event/progress",
                (message, reply) -> events.add(message == null ? null
                        : io.flutter.plugin.common.StandardMethodCodec.INSTANCE.decodeEnvelope(message)));
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.flutter.native.observable/event/progress")
                .invokeMethod("listen", null);
        String channel = "com.quanevan.flutter.native.observable";
        assertEquals("", call(channel, "FPMCompressVideo", json("{}")));
        String missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.mp4").getPath();
        call(channel, "FPMCompressVideo", json("{\"inputPath\":\"" + missing + "\"}"));
        for (int i = 0; i < 50 && replies.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100); // the transformer reports from its own threads
        }
        assertEquals("", replies.get(1));
        assertEquals(1.0, events.get(events.size() - 1));
    }

    /** Refusing the screen capture permission answers the start call with kNotPermission. */
    @Test
    public void screenRecordWithoutPermissionIsRefused() {
        String channel = "com.quanevan.plugin.screenrecorder";
        assertEquals(2, call(channel, "isRecording", null));
        assertNull(call(channel, "startScreenRecord", null));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(request != null);
        engine.getActivityControlSurface().onActivityResult(1213, Activity.RESULT_CANCELED, null);
        assertEquals(-7, replies.get(replies.size() - 1));
    }

    @Test
    public void miniProgramNeedsArguments() {
        assertEquals("error 2", call("com.quanevan.plugin.miniProgram", "openMiniProgram", null));
    }

    /** Pay never reports a payment: a WeChat order stays unanswered, bad arguments are refused. */
    @Test
    public void payReportsNoPayment() {
        String channel = "com.quanevan.plugin.appPay";
        assertEquals(10, call(channel, "initPaySdk", 1));
        assertEquals(0, call(channel, "initPaySdk", "{}"));
        assertNull(call(channel, "openWxPay", "{\"appId\":\"wx1\",\"prepayId\":\"p\"}"));
        assertTrue(AppPayUtils.appPayResultCallBackMap.containsKey("wxPay"));
        assertNull(call(channel, "openAliPay", "alipays://platformapi/startapp?x=1"));
        assertEquals(10, call(channel, "openAliPay", 1));
    }

    /** The native library "apic" is its stand-in (stubs/native/apic): both calls answer its code, not OkResultCode. */
    @Test
    public void apicAndPivcAnswerTheNativeLibrarysCode() {
        assertEquals(-1, call("com.quanevan.plugin.apic", "getApicInfo", null));
        assertEquals(-1, call("com.quanevan.plugin.pivc", "updatePivc", null));
    }

    /** No UPnP device answers here: the search starts, and casting gives up with -4 after 10 tries. */
    @Test
    public void castScreenFindsNoDevice() {
        String channel = "com.quanevan.plugin.castscreen";
        assertEquals(0, call(channel, "searchCastDevices", null));
        Map<String, Object> args = new java.util.HashMap<>();
        args.put("videoUrl", "http://a.example/v.mp4");
        args.put("deviceId", "uuid:none");
        assertNull(call(channel, "startCastScreen", args));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(-4, replies.get(replies.size() - 1));
    }

    /**
     * The cast search binds the UPnP service that the manifest declares and listens to its
     * registry: a media renderer that answers the search reaches Dart as the device list.
     */
    @Test
    @Config(shadows = ShadowServiceBinding.class)
    public void castSearchListsTheRenderersOfTheBoundServicesRegistry() {
        List<Object> events = new ArrayList<>();
        String devices = "com.quanevan.plugin.castscreen/event/devices";
        engine.getDartExecutor().getDartMessenger().setMessageHandler(devices,
                (message, reply) -> events.add(io.flutter.plugin.common.StandardMethodCodec.INSTANCE.decodeEnvelope(message)));
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), devices).invokeMethod("listen", null);
        String channel = "com.quanevan.plugin.castscreen";
        assertEquals(0, call(channel, "searchCastDevices", null));

        Global.upnpService.getRegistry().addDevice(new RemoteDevice(new DeviceIdentity(new UDN("tv-1")), new UDAVersion(),
                new DeviceType("schemas-upnp-org", "MediaRenderer", 1), new DeviceDetails("Living Room TV")));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("[{\"deviceId\":\"tv-1\",\"deviceName\":\"Living Room TV\"}]"), events);
        assertEquals(0, call(channel, "stopCastScreen", null));
        assertNull(Global.upnpService);
    }

    /** When the screen is made again, a new search still lists the renderers that answer it. */
    @Test
    @Config(shadows = ShadowServiceBinding.class)
    public void castSearchAfterTheScreenIsMadeAgainListsTheRenderers() {
        String channel = "com.quanevan.plugin.castscreen";
        assertEquals(0, call(channel, "searchCastDevices", null));
        activity.finish();
        engine.getActivityControlSurface().attachToActivity(Robolectric.buildActivity(Activity.class).setup().get());

        List<Object> events = new ArrayList<>();
        String devices = "com.quanevan.plugin.castscreen/event/devices";
        engine.getDartExecutor().getDartMessenger().setMessageHandler(devices,
                (message, reply) -> events.add(io.flutter.plugin.common.StandardMethodCodec.INSTANCE.decodeEnvelope(message)));
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), devices).invokeMethod("listen", null);
        assertEquals(0, call(channel, "searchCastDevices", null));
        Global.upnpService.getRegistry().addDevice(new RemoteDevice(new DeviceIdentity(new UDN("tv-1")), new UDAVersion(),
                new DeviceType("schemas-upnp-org", "MediaRenderer", 1), new DeviceDetails("Living Room TV")));
        ShadowLooper.idleMainLooper();

        assertTrue(events.toString(), events.contains("[{\"deviceId\":\"tv-1\",\"deviceName\":\"Living Room TV\"}]"));
        assertEquals(0, call(channel, "stopCastScreen", null));
    }

    /**
     * The drawing board page: a stroke drawn with the default brush and saved with the finish
     * button comes back as the paths of the saved images, the stroke on the white board. The
     * brush colour is the theme's, which the Dart side syncs as a folder of colour files.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawBoardPageAnswersTheSavedDrawing() throws Exception {
        assertEquals(0, call("com.quanevan.plugin.appplugin", "initGlobalWithPermission", null));
        File theme = new File(RuntimeEnvironment.getApplication().getCacheDir(), "theme");
        new File(theme, "values").mkdirs();
        Files.write(new File(theme, "values/colors.json").toPath(),
                "{\"colors\":{\"ls_color_black\":\"#333333\"}}".getBytes(StandardCharsets.UTF_8));
        LsFlutterThemePathCache.getInstance().updateFromPaths(RuntimeEnvironment.getApplication(), theme.getPath(), null, null);
        assertNull(call("com.quanevan.flutter.native", "ShowNativeWindowV2",
                json("{\"routeKey\":\"/native/DrawBoardPage\",\"arguJson\":\"{}\"}")));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity board = Robolectric.buildActivity(Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page)
                .setup().get();
        ShadowLooper.idleMainLooper();
        View doodle = ((ViewGroup) board.findViewById(AppResources.id.doodle_container)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        doodle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 100, 0));
        for (int x = 60; x <= 200; x += 20) {
            doodle.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        doodle.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 200, 100, 0));
        board.findViewById(AppResources.id.btn_finish).performClick();
        for (int i = 0; i < 500 && replies.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        Map<?, ?> result = new Gson().fromJson((String) replies.get(1), Map.class);
        Bitmap mix = BitmapFactory.decodeFile((String) result.get("mixImagePath"));
        assertEquals(board.getColor(AppResources.color.ls_color_black), mix.getPixel(120, 100));
        assertEquals(0xFFFFFFFF, mix.getPixel(120, 140));
        assertTrue(new File((String) result.get("drawImagePath")).exists());
        assertTrue(board.isFinishing());
    }
}
