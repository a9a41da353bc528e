package cc;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.eDictationOrder;
import com.quanevan.tyty.inst.R;

/**
 * The dictation settings: how many times each word is read, the pause between readings (whole
 * seconds) and the word order, kept in the app settings when confirmed. During a running session
 * (playing) the order is left out: the words were already put in order when it started.
 */
public class SettingsDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final BaseActivity activity;
    private final boolean playing;
    private final OnConfirmListener listener;
    private int readCount;
    private int intervalSeconds;

    public SettingsDialog(BaseActivity activity) {
        this(activity, false, null);
    }

    public SettingsDialog(BaseActivity activity, boolean playing, OnConfirmListener listener) {
        this.activity = activity;
        this.playing = playing;
        this.listener = listener;
    }

    public void show() {
        readCount = Math.max(AppContext.KidsSetting2.currentReadAloudCount, 1);
        intervalSeconds = Math.max(AppContext.KidsSetting2.currentReadWordInterval / 1000, 1);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView countText = new TextView(activity);
        TextView intervalText = new TextView(activity);
        content.addView(stepper(countText, () -> readCount = Math.max(readCount - 1, 1), () -> readCount++, true));
        content.addView(stepper(intervalText, () -> intervalSeconds = Math.max(intervalSeconds - 1, 1), () -> intervalSeconds++, false));
        CheckBox randomBox = new CheckBox(activity);
        randomBox.setText(R.string.label_dictation_random_order);
        randomBox.setChecked(AppContext.KidsSetting2.currentOrder == eDictationOrder.random);
        if (!playing) {
            content.addView(randomBox);
        }
        updateTexts(countText, intervalText);

        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_dictation_settings)
                .setView(content)
                .setNegativeButton(R.string.button_q_xiao, null)
                .setPositiveButton(R.string.button_q_ding, (dialog, which) -> {
                    AppContext.KidsSetting2.currentReadAloudCount = readCount;
                    AppContext.KidsSetting2.currentReadWordInterval = intervalSeconds * 1000;
                    if (!playing) {
                        AppContext.KidsSetting2.currentOrder = randomBox.isChecked() ? eDictationOrder.random : eDictationOrder.sequence;
                    }
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .show();
    }

    private LinearLayout stepper(TextView label, Runnable minus, Runnable plus, boolean count) {
        LinearLayout row = new LinearLayout(activity);
        Button minusButton = new Button(activity);
        minusButton.setText("-");
        Button plusButton = new Button(activity);
        plusButton.setText("+");
        row.addView(minusButton);
        row.addView(label);
        row.addView(plusButton);
        TextView[] texts = {label};
        minusButton.setOnClickListener(v -> {
            minus.run();
            setText(texts[0], count);
        });
        plusButton.setOnClickListener(v -> {
            plus.run();
            setText(texts[0], count);
        });
        return row;
    }

    private void updateTexts(TextView countText, TextView intervalText) {
        setText(countText, true);
        setText(intervalText, false);
    }

    private void setText(TextView text, boolean count) {
        text.setText(count ? activity.getString(R.string.label_dictation_read_count, readCount)
                : activity.getString(R.string.label_dictation_interval, intervalSeconds));
    }
}
