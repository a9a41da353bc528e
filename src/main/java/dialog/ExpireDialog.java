package dialog;

import android.content.Context;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

/**
 * The signed-in account's expiry notice, shown from the home page's "expires soon" line: the
 * profile's validity message (its end date, and whom to ask once it has passed) and a button that
 * closes it.
 */
public class ExpireDialog extends ConfirmDialog2 {

    public ExpireDialog(Context context) {
        super(context);
        setMessage(AppContext.session.profile.getValidityMessage(true));
        setPositiveButton(R.string.button_zdl, null);
    }
}
