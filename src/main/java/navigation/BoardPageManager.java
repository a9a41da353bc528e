package navigation;

import android.content.Intent;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;

/**
 * The course app's first pages after the splash: home for a signed-in user, else sign-in (skinned
 * or plain like the screen asking), both as the app's router names them.
 */
public class BoardPageManager {

    public static void openHomePage(BaseActivity activity) {
        activity.startActivity(new Intent(activity, AppContext.activityRouter.getHomeActivityClass()));
    }

    public static void openLoginPage(BaseActivity activity) {
        activity.startActivity(new Intent(activity, AppContext.activityRouter.getActivityClass(activity.isSkinEnabled())));
    }
}
