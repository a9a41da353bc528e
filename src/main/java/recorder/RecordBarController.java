package recorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.tools.LayoutConfig;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

/**
 * The button row of a record bar: original audio, the user's recording, record, speak and the
 * translation toggle, each an icon with a label under it. It shows or folds the row and sets which
 * buttons answer taps; the screen's state comes from its LayoutConfig.
 */
public class RecordBarController {

    public final ImageView originalPlayButton;
    public final View originalPlayView;
    public final ImageView recordPlayButton;
    public final View recordPlayView;
    public final ImageView recordButton;
    public final View recordView;
    public final View speakButton;
    public final ImageView translateButton;
    public final View translateView;
    private final View buttonRow;
    private final LayoutConfig config;
    private boolean locked;

    public RecordBarController(View root, LayoutConfig config) {
        this.config = config;
        buttonRow = root.findViewById(R.id.record_bar_buttons);
        originalPlayButton = root.findViewById(R.id.record_bar_original_btn);
        originalPlayView = root.findViewById(R.id.record_bar_original_text);
        recordPlayButton = root.findViewById(R.id.record_bar_play_record_btn);
        recordPlayView = root.findViewById(R.id.record_bar_play_record_text);
        recordButton = root.findViewById(R.id.record_bar_record_btn);
        recordView = root.findViewById(R.id.record_bar_record_text);
        speakButton = root.findViewById(R.id.record_bar_speak_btn);
        translateButton = root.findViewById(R.id.record_bar_trans_btn);
        translateView = root.findViewById(R.id.record_bar_trans_text);
        updateTranslateIcon();
    }

    /** Whether the button row is shown (not folded). */
    public boolean isShowing() {
        return buttonRow.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows or folds the button row; the translation toggle shows with it only where the lesson
     * has a translation text.
     */
    public void showButtons(boolean show, String translationText) {
        buttonRow.setVisibility(show ? View.VISIBLE : View.GONE);
        showTranslation(show, translationText);
    }

    /** Shows the whole bar: the row as it stands, or unfolded when show is set. */
    public void showBar(boolean show, String translationText) {
        if (show) {
            showButtons(true, translationText);
        }
    }

    public void showTranslation(boolean show, String translationText) {
        int visibility = show && !TextUtils.isEmpty(translationText) && config.supportsTranslation() ? View.VISIBLE : View.GONE;
        translateButton.setVisibility(visibility);
        translateView.setVisibility(visibility);
    }

    /** The toggle's icon follows the user's show-translation setting. */
    public void updateTranslateIcon() {
        translateButton.setImageResource(AppConfig.userData.userConfig != null && AppConfig.userData.userConfig.isShowTransText
                ? R.drawable.ls_btn_lessontext_translate_on : R.drawable.ls_btn_lessontext_translate_off);
    }

    public void setOriginalClickable(boolean clickable) {
        setClickable(clickable, originalPlayButton, originalPlayView);
    }

    public void setRecordPlayClickable(boolean clickable) {
        setClickable(clickable, recordPlayButton, recordPlayView);
    }

    /** The record button: taps start or stop a recording. */
    public void setRecordingClickable(boolean clickable) {
        setClickable(clickable, recordButton, recordView);
    }

    /** The speak button, which records the item while its original plays. */
    public void setRecordClickable(boolean clickable) {
        setClickable(clickable, speakButton);
    }

    /** A locked row answers no taps until it is unlocked. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        for (View view : new View[]{originalPlayButton, originalPlayView, recordPlayButton, recordPlayView, recordButton,
                recordView, speakButton, translateButton, translateView}) {
            view.setEnabled(!locked);
        }
    }

    private void setClickable(boolean clickable, View... views) {
        for (View view : views) {
            view.setClickable(clickable && !locked);
            view.setAlpha(clickable ? 1f : 0.4f);
        }
    }
}
