package n5;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

import java.util.Locale;

/**
 * The small panels a video view shows while the user drags on it: the screen brightness (left
 * half), the volume (right half) and the position a horizontal drag seeks to. A drag downwards
 * lowers brightness and volume, a drag upwards raises them; both are percentages from 0 to 100.
 */
public class GestureHelper {

    private final Activity activity;

    private PopupWindow brightnessDialog;
    private PopupWindow volumeDialog;
    private PopupWindow progressDialog;

    private int initialBrightness;
    private float initialVolume;
    private long seekTarget = -1;

    public GestureHelper(Activity activity, boolean fullScreen) {
        this.activity = activity;
    }

    private PopupWindow createDialog() {
        TextView text = new TextView(activity);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFFFFFFFF);
        text.setBackgroundColor(0x99000000);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        return new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static void show(PopupWindow dialog, View parent) {
        if (!dialog.isShowing() && parent.getWindowToken() != null) {
            dialog.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    private static void setText(PopupWindow dialog, String text) {
        ((TextView) dialog.getContentView()).setText(text);
    }

    private static void dismiss(PopupWindow dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static int clampPercent(float value) {
        return (int) Math.max(0, Math.min(100, value));
    }

    // -- brightness --

    /**
     * Opens the brightness panel at the window's current brightness; when the window follows the
     * system setting, at the system brightness.
     */
    public void showBrightnessDialog(View parent) {
        if (brightnessDialog == null) {
            brightnessDialog = createDialog();
        }
        if (!brightnessDialog.isShowing()) {
            float current = activity.getWindow().getAttributes().screenBrightness;
            if (current < 0) {
                try {
                    current = android.provider.Settings.System.getInt(activity.getContentResolver(),
                            android.provider.Settings.System.SCREEN_BRIGHTNESS) / 255f;
                } catch (android.provider.Settings.SettingNotFoundException e) {
                    current = 0.5f;
                }
            }
            initialBrightness = clampPercent(current * 100);
            setText(brightnessDialog, activity.getString(R.string.gesture_brightness, initialBrightness));
        }
        show(brightnessDialog, parent);
    }

    /** The brightness after a drag of changePercent of the view's height (down is positive). */
    public int updateBrightness(int changePercent) {
        int brightness = clampPercent(initialBrightness - changePercent);
        if (brightnessDialog != null) {
            setText(brightnessDialog, activity.getString(R.string.gesture_brightness, brightness));
        }
        return brightness;
    }

    public void dismissBrightnessDialog() {
        dismiss(brightnessDialog);
    }

    // -- volume --

    /** Opens the volume panel at the current volume, in percent. */
    public void showVolumeDialog(View parent, float currentPercent) {
        if (volumeDialog == null) {
            volumeDialog = createDialog();
        }
        if (!volumeDialog.isShowing()) {
            initialVolume = clampPercent(currentPercent);
            setText(volumeDialog, activity.getString(R.string.gesture_volume, (int) initialVolume));
        }
        show(volumeDialog, parent);
    }

    /** The volume in percent after a drag of changePercent of the view's height (down is positive). */
    public float updateVolume(int changePercent) {
        int volume = clampPercent(initialVolume - changePercent);
        if (volumeDialog != null) {
            setText(volumeDialog, activity.getString(R.string.gesture_volume, volume));
        }
        return volume;
    }

    public void dismissVolumeDialog() {
        dismiss(volumeDialog);
    }

    // -- seeking --

    /** Opens the seek panel at the playing position (both in milliseconds). */
    public void showProgressDialog(View parent, int currentPosition, long duration) {
        if (progressDialog == null) {
            progressDialog = createDialog();
        }
        if (!progressDialog.isShowing()) {
            seekTarget = currentPosition;
            setText(progressDialog, formatTime(currentPosition) + " / " + formatTime(duration));
        }
        show(progressDialog, parent);
    }

    /**
     * The drag moved the position by delta from currentPosition; the target stays within the
     * video.
     */
    public void updateProgress(long duration, long currentPosition, long delta) {
        seekTarget = Math.max(0, Math.min(duration, currentPosition + delta));
        if (progressDialog != null) {
            setText(progressDialog, formatTime(seekTarget) + " / " + formatTime(duration));
        }
    }

    /**
     * Ends the drag: closes the seek panel and gives the position it reached, or -1 when no seek
     * drag was under way.
     */
    public int getSeekTarget() {
        int target = progressDialog != null && progressDialog.isShowing() ? (int) seekTarget : -1;
        dismiss(progressDialog);
        seekTarget = -1;
        return target;
    }

    private static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
