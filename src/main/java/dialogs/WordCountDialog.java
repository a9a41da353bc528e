package dialogs;

import android.app.AlertDialog;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.ChineseWord;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.LearnWord.ChineseWordAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The words picked for the dictation, six a row, each with a remove mark, and a button that
 * clears them all. Each change is sent back to the picker as event 87 with the lessons and the
 * words left in each.
 */
public class WordCountDialog {

    private final BaseActivity activity;
    private final Map<String, List<ChineseWord>> lessonWords = new TreeMap<>();
    private final List<ChineseWord> words = new ArrayList<>();

    /** The selection is copied: the picker's own map changes only through event 87. */
    public WordCountDialog(BaseActivity activity, Map<String, List<ChineseWord>> selectedWords) {
        this.activity = activity;
        for (Map.Entry<String, List<ChineseWord>> entry : selectedWords.entrySet()) {
            lessonWords.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            words.addAll(entry.getValue());
        }
    }

    public void show() {
        RecyclerView wordList = new RecyclerView(activity);
        wordList.setLayoutManager(new GridLayoutManager(activity, 6));
        final ChineseWordAdapter adapter = new ChineseWordAdapter(words, true, new ChineseWordAdapter.SelectionCallback() {
            @Override
            public void onSelectionChanged(List<ChineseWord> selectedWords) {
                for (List<ChineseWord> lesson : lessonWords.values()) {
                    lesson.retainAll(words);
                }
                AppContext.global.eventBus.post(87, lessonWords);
            }
        });
        wordList.setAdapter(adapter);

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.title_selected_words_books3)
                .setView(wordList)
                .setNegativeButton(R.string.button_clear_words_books3, null)
                .setPositiveButton(R.string.button_q_ding, null)
                .create();
        dialog.show();
        // Clearing keeps the dialog open on its empty list.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> adapter.clearAll());
    }
}
