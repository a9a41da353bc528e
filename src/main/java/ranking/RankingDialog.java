package ranking;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;

import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.tools.NumberUtils;

/**
 * Asks for the new rank of a template in its list: the rank shown counts from 1 (its index + 1);
 * the listener gets the new position counted from 0, with the template. A rank that is not a
 * number of 1 or more is ignored.
 */
public class RankingDialog {

    public interface OnRankChangedListener {
        void onRankChanged(int position, SWorkcell workcell);
    }

    private final InputDialog dialog;
    private OnRankChangedListener listener;

    public RankingDialog(Activity activity, SWorkcell workcell) {
        dialog = new InputDialog(activity, workcell.title, String.valueOf(workcell.index + 1), "", text -> {
            if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text.trim())) {
                return;
            }
            int rank = NumberUtils.toInt(text);
            if (rank >= 1 && listener != null) {
                listener.onRankChanged(rank - 1, workcell);
            }
        });
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setOnRankChangedListener(OnRankChangedListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
