package wp;

import android.content.Context;
import android.text.TextUtils;

import com.quanevan.tyty.common.app.AppContext;

/**
 * Finds the app's string resources by their key names, such as a home-page area's multilingual
 * title key.
 */
public class AccountService {

    private static final AccountService instance = new AccountService();

    public static AccountService getInstance() {
        return instance;
    }

    /** The id of the string resource named key, or 0 when the key is empty or names none. */
    public int getStringId(String key) {
        Context context = AppContext.getContext();
        if (TextUtils.isEmpty(key) || context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(key, "string", context.getPackageName());
    }
}
