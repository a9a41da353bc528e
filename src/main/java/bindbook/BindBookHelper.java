package bindbook;

import android.app.Activity;

import com.quanevan.service.social.model.BindBookResponse;
import com.quanevan.tyty.inst.R;

import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

/**
 * Tells the user which book is now bound for sync learning. OK answers true to the listener (and,
 * when asked, closes the screen that bound it); backing out of the dialog answers false.
 */
public class BindBookHelper {

    public interface BindSuccessListener {
        void onBindResult(boolean isResult);
    }

    public void show(Activity activity, BindBookResponse book, boolean closeScreen, BindSuccessListener listener) {
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setMessage(activity.getString(R.string.message_sync_book_bound, book.title));
        dialog.setSingleButton(ResourceUtils2.getString(R.string.button_q_ding_confirm), v -> {
            if (listener != null) {
                listener.onBindResult(true);
            }
            if (closeScreen) {
                activity.finish();
            }
        });
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onBindResult(false);
            }
        });
        dialog.show();
    }
}
