package dk;

import android.view.ViewGroup;

import adapter.AdapterDataSource;
import com.quanevan.service.media.model.Word;
import com.quanevan.tyty.inst.ui.word.adapter.UnitGateWordViewHolder;

/**
 * The word rows of a gate: the word, its phonetic text and its Chinese meaning.
 */
public class WordDataSource implements AdapterDataSource<Word, UnitGateWordViewHolder> {

    @Override
    public UnitGateWordViewHolder createItemHolder(ViewGroup parent, int layoutResId) {
        return new UnitGateWordViewHolder(parent, layoutResId);
    }

    @Override
    public void bindItem(UnitGateWordViewHolder holder, int position, Word word) {
        holder.wordText.setText(word.word);
        holder.phoneticText.setText(word.phonetic);
        holder.chineseText.setText(word.chinese);
    }
}
