package dialogs;

import android.app.AlertDialog;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.ChineseWord;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.LearnWord.LwordListenActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks to start the dictation of the picked words; the words go to the dictation lesson by
 * lesson, in the order the picker keeps them.
 */
public class WordSelectDialog {

    private final BaseActivity activity;
    private final List<ChineseWord> words = new ArrayList<>();

    public WordSelectDialog(BaseActivity activity, Map<String, List<ChineseWord>> selectedWords) {
        this.activity = activity;
        for (List<ChineseWord> lesson : selectedWords.values()) {
            words.addAll(lesson);
        }
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.button_to_dictation)
                .setMessage(activity.getString(R.string.message_start_dictation_books3, words.size()))
                .setNegativeButton(R.string.button_q_xiao, null)
                .setPositiveButton(R.string.button_start_dictation_books3, (dialog, which) -> LwordListenActivity.start(activity, words))
                .show();
    }
}
