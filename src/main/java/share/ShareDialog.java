package share;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.media.model.ChineseWord;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.HistoryPlayList;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.LearnWord.ShareChineseWordAdapter;

import java.util.List;

/**
 * The dictation share card: the dictated words, the stars earned and the photo of the dictation.
 * Share saves the card as a picture and opens the share sheet with it.
 */
public class ShareDialog extends Dialog {

    private final Activity activity;
    private final List<ChineseWord> words;
    private final String pictureUrl;
    private final int stars;

    public ShareDialog(Activity activity, List<ChineseWord> words, String pictureUrl, int stars) {
        super(activity);
        this.activity = activity;
        this.words = words;
        this.pictureUrl = pictureUrl;
        this.stars = stars;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dictation_share_books2);

        ((TextView) findViewById(R.id.dictation_share_summary)).setText(getContext().getString(
                R.string.description_dictation_share_summary_books2, words.size(), stars));

        RecyclerView wordsView = findViewById(R.id.dictation_share_words);
        wordsView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        wordsView.setAdapter(new ShareChineseWordAdapter(words));

        if (!TextUtils.isEmpty(pictureUrl)) {
            ImageView pictureView = findViewById(R.id.dictation_share_picture);
            pictureView.setVisibility(View.VISIBLE);
            AppContext.imageLoader.display(pictureUrl, pictureView);
        }

        findViewById(R.id.dictation_share_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.dictation_share_confirm).setOnClickListener(v -> {
            String imagePath = HistoryPlayList.saveLayoutAsImage(findViewById(R.id.dictation_share_card));
            ShareInfo info = new ImageShareInfo(imagePath);
            info.setShowReport(false);
            dismiss();
            ReportDialogHelper.showShareDialog(activity, info);
        });
    }
}
