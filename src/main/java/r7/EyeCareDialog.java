package r7;

import android.content.Context;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import dialog.ConfirmDialog2;

/**
 * Picks the eye care mode: off, or a rest reminder after 15, 30 or 45 minutes (modes 0 to 3).
 * Confirming saves the mode in the app settings, restarts its timing and tells the listener.
 */
public class EyeCareDialog extends ConfirmDialog2 {

    public interface OnModeChangedListener {
        void onModeChanged(int mode);
    }

    private OnModeChangedListener modeListener;

    public EyeCareDialog(Context context) {
        super(context);
        setTitle(R.string.description_hyms);
        setOptions(context.getString(R.string.description_wxz), context.getString(R.string.description_swfz),
                context.getString(R.string.description_ssfz), context.getString(R.string.description_sswfz));
        setSelectedIndex(AppContext.kidsSetting.eyeCareMode);
        setNegativeButton(context.getString(R.string.button_q_xiao), null);
        setPositiveButton(context.getString(R.string.button_q_ding), v -> saveMode());
    }

    public void setOnModeChanged(OnModeChangedListener listener) {
        this.modeListener = listener;
    }

    private void saveMode() {
        int mode = getSelectedIndex();
        if (mode < 0) {
            return;
        }
        AppContext.kidsSetting.eyeCareMode = mode;
        AppContext.kidsSetting.eyeCareModeTime = System.currentTimeMillis();
        AppContext.kidsSetting.save();
        if (modeListener != null) {
            modeListener.onModeChanged(mode);
        }
    }
}
