package usercenter;

import android.app.Activity;

import com.quanevan.tyty.common.app.AppContext;

import works.WorksPage;

/**
 * The "my works" page of the user centre: the signed-in user's works, as the user info screen
 * lists a user's works. Opened from My Features (a screen without the left list) it lists the same.
 */
public class ProductSubview extends WorksPage {

    public ProductSubview(Activity activity) {
        super(activity, () -> AppContext.session.account.toSUser());
    }

    public ProductSubview(Activity activity, boolean fromMyFeatures) {
        this(activity);
    }
}
