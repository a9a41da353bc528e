package xh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

/**
 * One word card of a word grid: the word, its picture and the button that plays it. The inflated
 * cell carries this holder as its tag.
 */
public class WordCellHolder {
    public TextView wordText;
    public ImageView photoImg;
    public View voiceBtn;

    public View inflateView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_ng_word_cell, parent, false);
        wordText = view.findViewById(R.id.word_text);
        photoImg = view.findViewById(R.id.photo_img);
        voiceBtn = view.findViewById(R.id.voice_btn);
        view.setTag(this);
        return view;
    }
}
