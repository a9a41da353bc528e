package answer;

import android.app.Activity;

import com.quanevan.tyty.inst.R;

import evaluation.AnswerListener;
import util.ToastUtils;

/**
 * Hears each scored word of a reading screen: a reading the engine could not use is told to the
 * user, who then reads the word again.
 */
public class FavContentList {

    private final Activity activity;

    public FavContentList(Activity activity) {
        this.activity = activity;
    }

    public void onAnswer(AnswerListener answer) {
        if (answer != null && !answer.isResultValid()) {
            ToastUtils.toastShort(activity, R.string.description_read_again);
        }
    }
}
