package moment;

import android.app.Activity;
import android.text.TextUtils;

import com.quanevan.service.community.model.Moment;

import share.ReportDialogHelper;

/**
 * The share sheet of one moment: the moment goes out by its id, with its title and its
 * description (or its text when it has none).
 */
public class MomentDialog {
    private final Activity activity;
    private final Moment moment;

    /** The two flags are the caller's; the sheet offers sharing alone either way. */
    public MomentDialog(Activity activity, Moment moment, boolean editable, boolean deletable) {
        this.activity = activity;
        this.moment = moment;
    }

    public void show() {
        String text = moment.hasDescription() ? moment.description : moment.content;
        ReportDialogHelper.share(activity, moment.id, moment.title, TextUtils.isEmpty(text) ? "" : text);
    }
}
