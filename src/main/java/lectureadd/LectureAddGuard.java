package lectureadd;

import android.app.Activity;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.inst.R;

import a5.ToastUtils;

/**
 * Checks whether new lectures may be added. A live lecture needs the institution's live teaching
 * feature (MyInstitution.canLive); a lecture that is not live is always allowed.
 */
public class LectureAddGuard {

    public interface Callback {
        void onChecked(boolean confirmed);
    }

    private static final LectureAddGuard instance = new LectureAddGuard();

    public static LectureAddGuard getInstance() {
        return instance;
    }

    /**
     * The two flags after the activity are passed by the caller but nothing in the tree says what
     * they carry; they are not read.
     */
    public void check(Activity activity, boolean flag1, boolean flag2, boolean isForLive, Callback callback) {
        if (isForLive) {
            MyInstitution institution = AppContext.session.institution;
            if (institution == null || !institution.canLive) {
                ToastUtils.show(activity, R.string.message_live_lecture_not_enabled);
                callback.onChecked(false);
                return;
            }
        }
        callback.onChecked(true);
    }
}
