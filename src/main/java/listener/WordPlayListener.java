package listener;

import android.widget.ImageView;

import com.quanevan.service.media.model.Word;

/**
 * Told when a word row's play button is tapped, with the button (to show the playing state) and
 * the word whose audio is to play.
 */
public interface WordPlayListener {
    void onPlayWord(ImageView playButton, Word word);
}
