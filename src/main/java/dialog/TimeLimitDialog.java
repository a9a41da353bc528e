package dialog;

import android.content.Context;

import com.quanevan.tyty.inst.R;

/**
 * Picks the music player's timed stop: off, or after 15, 30 or 45 minutes. Confirming tells the
 * listener whether the limit is off and its minutes.
 */
public class TimeLimitDialog extends ConfirmDialog2 {

    private static final int[] MINUTES = {0, 15, 30, 45};

    public interface OnLimitSetListener {
        void onLimitSet(boolean isDisabled, int minutes);
    }

    public TimeLimitDialog(Context context, OnLimitSetListener listener) {
        super(context);
        setTitle(R.string.instbooks_time_limit);
        setOptions(context.getString(R.string.description_wxz), context.getString(R.string.description_swfz),
                context.getString(R.string.description_ssfz), context.getString(R.string.description_sswfz));
        setSelectedIndex(0);
        setNegativeButton(context.getString(R.string.button_q_xiao), null);
        setPositiveButton(context.getString(R.string.button_q_ding), v -> {
            int index = getSelectedIndex();
            if (index >= 0) {
                listener.onLimitSet(index == 0, MINUTES[index]);
            }
        });
    }
}
