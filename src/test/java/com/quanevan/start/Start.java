package com.quanevan.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.MatchServer;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start command (tools/start.sh): runs the program under Robolectric. With no arguments the
 * Application from the manifest starts, then the launcher activity, then each activity that the
 * shown one starts; each screen is printed (activity class and its visible texts); the start-up
 * replies come from src/test/resources/start-data and the privacy consent is agreed to
 * (DEFAULT_ARGS). The steps (--activity, --click, --type, --flutter, --listen) run in the order given:
 * <pre>
 *   --activity CLASS      open this activity (repeatable): without --data the first opens directly instead
 *                         of the launcher; with --data the program's start runs first (launcher chain,
 *                         start-up call, the consent agreed to unless the steps begin with a --click)
 *                         and each opens on top of the screen shown, in the same process
 *   --extra KEY=VALUE     a string extra for the --activity before it (or the first, if none is before it)
 *   --click ID|TEXT       click the view with this id name, else the one showing this text (in the popup
 *                         shown, else the dialog, else the screen); a disabled one is not clicked; ID#N is
 *                         the Nth shown view with that id (a cell of a list)
 *   --type ID=TEXT        type the text into the field with this id name
 *   --flutter CHANNEL METHOD JSON_ARGS|@FILE
 *                         send this method call as the Dart side would (repeatable), all on one engine:
 *                         the Flutter host's shown during the start, else a new engine with the app's
 *                         plugins; each reply is printed when it comes, with what the plugins send on
 *                         that channel; the arguments are the JSON given or a file's, in which ${BACKEND}
 *                         stands for the backend stand-in's address
 *   --listen CHANNEL      open this event channel's stream as the Dart side does; print its events
 *   --screenshot FILE     save a PNG of the last screen
 *   --qualifiers Q        device qualifiers (default: w1024dp-h600dp-land)
 *   --steps N             follow at most N started activities after each step (default 8)
 *   --wait SECONDS        main-looper time to let pass on each screen (default 3)
 *   --data DIR            start the backend stand-in (stubs/backend) on this data folder and the real
 *                         dialogue's match stand-in before the Application, the backend's TLS listener after it
 *                         (in the data files ${BACKEND_TLS}, ${MATCH_HOST} and ${MATCH_PORT} name them);
 *                         print the requests the backend got at the end
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The device binds a service that the manifest declares as Android does (ShadowServiceBinding);
// the chat SDK's native client loads only on a device, so the chat client is offline (OfflineChatClient);
// the IM SDK's core is native as well, so a stand-in answers for it and the IM server (ShadowImManager).
@Config(shadows = {ShadowServiceBinding.class, OfflineChatClient.class, ShadowImManager.class})
public class Start {
    /** The steps in the order given: {"activity", CLASS, KEY, VALUE ...}, {"click", TARGET}, {"type", ID, TEXT}, {"flutter", CHANNEL, METHOD, JSON}, {"listen", CHANNEL}. */
    private final List<List<String>> steps = new ArrayList<>();
    private boolean withData;
    /** The data folder: --data's, else the start data (the device's pictures are its pictures/). */
    private String dataDir = "src/test/resources/start-data";
    private String screenshot;
    private String qualifiers = "w1024dp-h600dp-land";
    private int maxSteps = 8;
    private int waitSeconds = 3;
    private Activity current;
    /** The screens below the one shown, nearest first (each started the one above it). */
    private final ArrayDeque<Activity> starters = new ArrayDeque<>();
    /** The engine that the Flutter calls go to: the Flutter host's shown, else one made for the first call. */
    private FlutterEngine engine;
    private final List<String> dartChannels = new ArrayList<>();
    private final List<String> unanswered = new ArrayList<>();
    /** The permission requests the device has answered (a request is answered once). */
    private final List<ShadowActivity.PermissionsRequest> answeredPermissions = new ArrayList<>();
    private static BackendServer backend;
    private static MatchServer match;

    /**
     * A run without arguments: the backend stand-in answers the start-up call from the replies in
     * src/test/resources/start-data, and the user agrees to the privacy consent that a first run shows.
     */
    private static final String[] DEFAULT_ARGS = {"--data", "src/test/resources/start-data", "--click", "Agree"};

    /** Runs before the Application is created, so the backend is up before the program starts. */
    @BeforeClass
    public static void startBackend() throws Exception {
        List<String> args = args();
        int data = args.indexOf("--data");
        if (data >= 0) {
            backend = BackendServer.start(new File(args.get(data + 1)));
            match = MatchServer.start(new File(args.get(data + 1)));
            backend.setPlaceholder("MATCH_HOST", match.getHost());
            backend.setPlaceholder("MATCH_PORT", String.valueOf(match.getPort()));
        }
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
        if (match != null) {
            match.stop();
        }
    }

    @Test
    public void run() throws Exception {
        parse(args());
        RuntimeEnvironment.setQualifiers(qualifiers);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application: " + app.getClass().getName());
        // The theme folders that the Dart side's set-up names (FPMSyncDataUserRegularUpdate's commonDir and
        // textDir), named here as it names them, so a run without that set-up reads the start data's theme.
        com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.theme.LsFlutterThemePathCache.getInstance()
                .updateFromPaths(app, "src/test/resources/start-data/theme/common", null, "src/test/resources/start-data/theme/text");
        // The device: its storage is mounted and its picture store holds the data folder's pictures.
        PictureStore.install(new File(dataDir, "pictures"));
        // The device draws a frame at each display refresh as time passes, not one after another at
        // once: a view that asks for every frame (the task preview's scrolling title) would keep the
        // main looper busy for ever.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        if (backend != null) {
            // The program's start-up server setting (the saved service base address) now names the stand-in.
            Class.forName("com.quanevan.service.common.global.GlobalConfig").getMethod("resetUrls", String.class).invoke(null, "http://" + backend.getAddress() + "/");
            // Started here, where the process's security providers are the device's (Robolectric
            // puts Conscrypt first before each test, after @BeforeClass).
            backend.startTls();
        }
        int firstActivity = firstActivityStep();
        if (firstActivity < 0 || withData) {
            // The program's own start: the launcher activity and each one it starts.
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launcher == null) {
                System.out.println("No launcher activity in the manifest");
            } else {
                show(launcher);
                follow();
            }
            if (withData && (steps.isEmpty() || !steps.get(0).get(0).equals("click"))) {
                // The consent that a first start asks for is given (as DEFAULT_ARGS gives it),
                // unless the steps begin with a click of their own.
                steps.add(0, java.util.Arrays.asList("click", "Agree"));
            }
        }
        for (List<String> step : steps) {
            switch (step.get(0)) {
                case "activity": open(step); break;
                case "click": click(step.get(1)); break;
                case "type": type(step.get(1), step.get(2)); break;
                case "flutter": flutter(step.get(1), step.get(2), step.get(3)); break;
                case "listen": listen(step.get(1)); break;
                default: throw new IllegalStateException(step.get(0));
            }
            follow();
        }
        settle();
        for (String call : unanswered) {
            System.out.println("-- no reply to flutter " + call);
        }
        if (screenshot != null && current != null) {
            screenshot(new File(screenshot));
        }
        if (backend != null) {
            List<BackendServer.Request> requests = backend.getRequests();
            System.out.println("== Backend " + backend.getAddress() + ": " + requests.size() + " requests");
            for (BackendServer.Request request : requests) {
                System.out.println("  " + request);
            }
        }
    }

    private int firstActivityStep() {
        for (int i = 0; i < steps.size(); i++) {
            if (steps.get(i).get(0).equals("activity")) {
                return i;
            }
        }
        return -1;
    }

    private static List<String> args() {
        List<String> list = new ArrayList<>();
        String encoded = System.getProperty("start.args", "");
        if (!encoded.isEmpty()) {
            for (String arg : new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8).split("\0")) {
                list.add(arg);
            }
        } else {
            list.addAll(java.util.Arrays.asList(DEFAULT_ARGS));
        }
        return list;
    }

    private void parse(List<String> args) {
        List<String> lastActivity = null;
        List<String> pendingExtras = new ArrayList<>();
        for (int i = 0; i < args.size(); i++) {
            String option = args.get(i);
            switch (option) {
                case "--activity":
                    lastActivity = new ArrayList<>(java.util.Arrays.asList("activity", args.get(++i)));
                    lastActivity.addAll(pendingExtras);
                    pendingExtras.clear();
                    steps.add(lastActivity);
                    break;
                case "--extra": {
                    String pair = args.get(++i);
                    int eq = pair.indexOf('=');
                    List<String> to = lastActivity != null ? lastActivity : pendingExtras;
                    to.add(pair.substring(0, eq));
                    to.add(pair.substring(eq + 1));
                    break;
                }
                case "--click": steps.add(java.util.Arrays.asList("click", args.get(++i))); break;
                case "--type": {
                    String pair = args.get(++i);
                    int eq = pair.indexOf('=');
                    steps.add(java.util.Arrays.asList("type", pair.substring(0, eq), pair.substring(eq + 1)));
                    break;
                }
                case "--screenshot": screenshot = args.get(++i); break;
                case "--qualifiers": qualifiers = args.get(++i); break;
                case "--steps": maxSteps = Integer.parseInt(args.get(++i)); break;
                case "--wait": waitSeconds = Integer.parseInt(args.get(++i)); break;
                case "--data": withData = true; dataDir = args.get(++i); break;
                case "--flutter": steps.add(java.util.Arrays.asList("flutter", args.get(++i), args.get(++i), args.get(++i))); break;
                case "--listen": steps.add(java.util.Arrays.asList("listen", args.get(++i))); break;
                default: throw new IllegalArgumentException("unknown option " + option);
            }
        }
    }

    /**
     * Opens the activity that the step names, with its string extras: directly when nothing is
     * shown yet, else started from the screen shown, as its caller would start it.
     */
    private void open(List<String> step) throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), step.get(1));
        for (int i = 2; i + 1 < step.size(); i += 2) {
            intent.putExtra(step.get(i), step.get(i + 1));
        }
        if (current == null) {
            show(intent);
        } else {
            System.out.println("-- open " + step.get(1));
            current.startActivity(intent);
        }
    }

    /** Types the text into the field with this id name on the screen shown (or its dialog). */
    private void type(String idName, String text) throws Exception {
        View view = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            view = findId(dialog.getWindow().getDecorView(), idName);
        }
        if (view == null && current != null) {
            view = findId(current.getWindow().getDecorView(), idName);
        }
        if (!(view instanceof TextView)) {
            System.out.println("-- no field to type into: " + idName);
            return;
        }
        System.out.println("-- type " + idName + ": " + text);
        view.requestFocus();
        ((TextView) view).setText(text);
        settle();
    }

    /** Starts the activity that the intent names and prints its screen. */
    private void show(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            System.out.println("-- started an implicit intent, not followed: " + intent);
            return;
        }
        Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // A screen that is closing as this one starts hands its own caller on as this one's caller.
        if (current != null && !current.isFinishing()) {
            starters.push(current);
        }
        current = controller.setup().get();
        if (engine == null && current instanceof FlutterActivity) {
            engine = ((FlutterActivity) current).getFlutterEngine();
        }
        settle();
        print();
    }

    /** Follows each activity that the shown ones start, up to the step limit. */
    private void follow() throws Exception {
        allowPermissions();
        for (int i = 0; i < maxSteps; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                return;
            }
            show(next);
            allowPermissions();
        }
    }

    /**
     * The device's answer to a runtime permission request of the screen shown: the user taps Allow,
     * so the permissions are granted and the activity gets its onRequestPermissionsResult.
     */
    private void allowPermissions() throws Exception {
        if (current == null) {
            return;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
        if (request == null || answeredPermissions.contains(request)) {
            return;
        }
        answeredPermissions.add(request);
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (dialog != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.getAction())) {
            // The system's permission dialog, which the user answers here.
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        String[] permissions = request.requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        System.out.println("-- allow " + String.join(", ", permissions));
        current.onRequestPermissionsResult(request.requestCode, permissions, results);
        settle();
        print();
    }

    /** Lets the main looper run (delayed posts included) and background work hand back its results. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitSeconds * 100L));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void print() {
        System.out.println("== Screen: " + current.getClass().getName()
                + (current.isFinishing() ? " (finishing)" : ""));
        printTexts(current.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("  -- dialog " + dialog.getClass().getName());
            printTexts(dialog.getWindow().getDecorView(), "    ");
        }
        View popup = popupView();
        if (popup != null) {
            System.out.println("  -- popup " + popup.getClass().getName());
            printTexts(popup, "    ");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("  -- toast: " + toast);
        } else if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            System.out.println("  -- toast");
            printTexts(ShadowToast.getLatestToast().getView(), "    ");
        }
    }

    private void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            if ((shown == null || shown.length() == 0) && view instanceof EditText && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (shown != null && shown.length() > 0) {
                System.out.println(indent + "[" + idName(view) + "] " + shown);
            }
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            System.out.println(indent + "[" + idName(view) + "] list of " + adapter.getItemCount() + " items ("
                    + adapter.getClass().getName() + ")");
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            android.widget.Adapter adapter = ((AdapterView<?>) view).getAdapter();
            System.out.println(indent + "[" + idName(view) + "] list of " + adapter.getCount() + " items ("
                    + adapter.getClass().getName() + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static String idName(View view) {
        // An id set in code (no package byte, such as 4) names no resource: looked up, it only logs "Invalid ID".
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) {
            return view.getClass().getSimpleName();
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }

    /** The content of the popup window shown last, while it shows (a menu over the screen), else null. */
    private static View popupView() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    private void click(String target) throws Exception {
        if (current == null) {
            System.out.println("-- no screen to click on: " + target);
            return;
        }
        View root = current.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View popup = popupView();
        View view = popup != null ? find(popup, target) : null;
        if (view == null && dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            view = find(dialog.getWindow().getDecorView(), target);
        }
        if (view == null) {
            view = find(root, target);
        }
        if (view == null) {
            System.out.println("-- nothing to click: " + target);
            return;
        }
        AdapterView<?> list = null;
        while (!view.isClickable() && !view.hasOnClickListeners() && shadowOf(view).getOnTouchListener() == null
                && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                // a row of a list: the list's item click, as a tap on the row gives
                list = (AdapterView<?>) view.getParent();
                break;
            }
            view = (View) view.getParent();
        }
        if (!(list != null ? list : view).isEnabled()) {
            // A tap on a disabled view does nothing on a device.
            System.out.println("-- click " + target + ": disabled, nothing happens");
            return;
        }
        System.out.println("-- click " + target);
        if (list != null) {
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else if (shadowOf(view).getOnTouchListener() != null) {
            // a control that acts on touch: a press and a release at its centre, as a finger's tap gives
            long down = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
                view.dispatchTouchEvent(event);
                event.recycle();
            }
        } else {
            view.performClick();
        }
        settle();
        print();
        while (current.isFinishing() && !starters.isEmpty()) {
            returnResult();
        }
        if (current.isFinishing()) {
            // The first screen of the run has no caller to hand its result to.
            System.out.println("-- closed with result " + shadowOf(current).getResultCode());
        }
    }

    /**
     * A screen that closed on the click hands its result back to the one that started it for a
     * result (which may close in turn as it takes it, and hand its own on); the steps go on on the
     * screen below it either way.
     */
    private void returnResult() throws Exception {
        ShadowActivity closed = shadowOf(current);
        Activity starter = starters.pop();
        try {
            shadowOf(starter).receiveResult(current.getIntent(), closed.getResultCode(), closed.getResultIntent());
            System.out.println("-- result " + closed.getResultCode() + " to " + starter.getClass().getName());
        } catch (RuntimeException notStartedForResult) {
            System.out.println("-- back to " + starter.getClass().getName());
        }
        current = starter;
        settle();
        print();
    }

    private View find(View root, String target) {
        View byId = findId(root, target);
        return byId != null ? byId : findText(root, target);
    }

    private View findId(View root, String idName) {
        if (idName.matches("\\w+#\\d+")) {
            // ID#N: the Nth shown view with that id (the cells of a list share their ids)
            int hash = idName.indexOf('#');
            int id = root.getResources().getIdentifier(idName.substring(0, hash), "id", RuntimeEnvironment.getApplication().getPackageName());
            List<View> shown = new ArrayList<>();
            collectShown(root, id, shown);
            int n = Integer.parseInt(idName.substring(hash + 1));
            return id != 0 && n >= 1 && n <= shown.size() ? shown.get(n - 1) : null;
        }
        int id = root.getResources().getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id != 0) {
            View byId = root.findViewById(id);
            if (byId != null && byId.isShown()) {
                return byId;
            }
        }
        return null;
    }

    private static void collectShown(View view, int id, List<View> shown) {
        if (view.getId() == id && view.isShown()) {
            shown.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShown(((ViewGroup) view).getChildAt(i), id, shown);
            }
        }
    }

    private View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText()) || view instanceof EditText
                && ((TextView) view).length() == 0 && text.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sends the method call on the channel as the Dart side, on the engine of the Flutter host
     * (the one shown during the start, else one made for the first call and kept for the next),
     * waits up to the --wait time for the reply and goes on. A reply is printed when it comes, also
     * one that comes after later steps (a page's result when it closes); what the plugins send to
     * Dart on the channel meanwhile is printed too.
     */
    private void flutter(String channel, String method, String json) throws Exception {
        BinaryMessenger dart = dartMessenger();
        System.out.println("-- flutter " + channel + " " + method + " " + json);
        listenToPlugins(channel, "to Dart");
        String call = channel + " " + method;
        unanswered.add(call);
        boolean[] answered = {false};
        new MethodChannel(dart, channel).invokeMethod(method, fromJson(new JSONTokener(arguments(json)).nextValue()),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer("success " + result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        answer("error " + errorCode + ": " + errorMessage + (errorDetails != null ? " " + errorDetails : ""));
                    }

                    @Override
                    public void notImplemented() {
                        answer("notImplemented");
                    }

                    private void answer(String outcome) {
                        answered[0] = true;
                        unanswered.remove(call);
                        System.out.println("  reply to " + method + ": " + outcome);
                    }
                });
        for (int i = 0; i < waitSeconds * 10 && !answered[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        if (!answered[0]) {
            System.out.println("  (no reply to " + method + " within " + waitSeconds + " s; it is printed when it comes)");
        }
    }

    /**
     * The call's arguments: the JSON given, or the content of the file that @FILE names; in either,
     * ${BACKEND} stands for the backend stand-in's address, as in its data files.
     */
    private static String arguments(String json) throws Exception {
        String text = json.startsWith("@") ? new String(java.nio.file.Files.readAllBytes(new File(json.substring(1)).toPath()),
                StandardCharsets.UTF_8) : json;
        return backend != null ? text.replace("${BACKEND}", backend.getAddress()) : text;
    }

    /** Opens the event channel's stream as the Dart side does (its "listen" call) and prints each event. */
    private void listen(String channel) throws Exception {
        BinaryMessenger dart = dartMessenger();
        System.out.println("-- listen " + channel);
        listenToPlugins(channel, "event on " + channel);
        new MethodChannel(dart, channel).invokeMethod("listen", null);
        settle();
    }

    private BinaryMessenger dartMessenger() {
        if (engine == null) {
            engine = new FlutterEngine(RuntimeEnvironment.getApplication());
            System.out.println("-- a new FlutterEngine with the app's plugins");
        }
        return engine.getDartExecutor().getDartMessenger();
    }

    /** Prints what the plugins send to Dart on the channel. */
    private void listenToPlugins(String channel, String label) {
        if (dartChannels.contains(channel)) {
            return;
        }
        dartChannels.add(channel);
        engine.getDartExecutor().getDartMessenger().setMessageHandler(channel, (message, reply) -> {
            System.out.println("  " + label + ": " + decode(message));
            reply.reply(null);
        });
    }

    /** A message to Dart: a method call, or else an event (success or error envelope, null = end of stream). */
    private static String decode(ByteBuffer message) {
        if (message == null) {
            return "end of stream";
        }
        try {
            io.flutter.plugin.common.MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(message.duplicate());
            return "call " + call.method + " " + call.arguments;
        } catch (RuntimeException notACall) {
            try {
                return "event " + StandardMethodCodec.INSTANCE.decodeEnvelope(message.duplicate());
            } catch (RuntimeException error) {
                return "event " + error;
            }
        }
    }

    /** org.json values as the codec's maps, lists and plain values. */
    private static Object fromJson(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    private void screenshot(File file) throws Exception {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-- screenshot " + file.getAbsolutePath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
