package helper;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.service.media.model.Word;
import com.quanevan.service.social.model.eWordListType;
import com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.fragment.UserWordsListBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The words picked in a word list's batch mode. The unknown-words list is the one the user fills
 * himself (isCustomList); the batch actions on it undo the collect instead of adding to it.
 */
public class SelectionManager {

    /** Told when the picked words change, to update the batch bar. */
    public interface SelectionListener {
        void onSelectionChanged(List<Word> selectedWords);
    }

    public final boolean isCustomList;
    public final List<Word> selectedWords = new ArrayList<>();

    private final UserWordsListBaseFragment fragment;
    private SelectionListener listener;

    public SelectionManager(View rootView, UserWordsListBaseFragment fragment) {
        this.fragment = fragment;
        this.isCustomList = eWordListType.isUnknownWords(fragment.getListType());
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
        notifyChanged();
    }

    /** Picks or unpicks the word row at position; header rows are not picked. */
    public void toggleSelection(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (!(item instanceof Word) || ((Word) item).type != 0) {
            return;
        }
        Word word = (Word) item;
        word.check = !word.check;
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
        refresh();
    }

    /** Reads the picks from the list again; outside batch mode nothing stays picked. */
    public void refresh() {
        selectedWords.clear();
        if (fragment.adapter != null) {
            if (!fragment.adapter.isEditMode()) {
                boolean changed = false;
                for (Word word : fragment.adapter.getData()) {
                    if (word.check) {
                        word.check = false;
                        changed = true;
                    }
                }
                if (changed) {
                    fragment.adapter.notifyDataSetChanged();
                }
            }
            selectedWords.addAll(fragment.adapter.getCheckedWords());
        }
        notifyChanged();
    }

    /** The spellings of the picked words, as the word services take them. */
    public List<String> getSelectedSpellings() {
        List<String> spellings = new ArrayList<>();
        for (Word word : selectedWords) {
            spellings.add(word.word);
        }
        return spellings;
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onSelectionChanged(selectedWords);
        }
    }
}
