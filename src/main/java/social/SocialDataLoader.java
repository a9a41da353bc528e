package social;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.GetAchievementResponse;
import com.quanevan.service.user.model.InitSocialResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;

import upload.FinishCallback;

/**
 * Loads the signed-in user's social data for the home screen: the profile, the start-up social
 * data (today's lectures and assignment), the achievement and the home page's custom config, and
 * tells the home what came of it.
 */
public class SocialDataLoader {

    public interface Callback {
        /** The profile load ended. */
        void onLoaded(boolean success);

        /** The loader started; the home may show what the session already holds. */
        void onReady();

        /** The user entered the home: true when the profile came back. */
        void onEntered(boolean success);

        /** The start-up social data came; changed when today's lectures differ from the ones held. */
        void onInitSocial(boolean changed, InitSocialResponse response);
    }

    public interface AchievementCallback {
        void onAchievement(GetAchievementResponse response);
    }

    private final BaseActivity activity;
    private final Callback callback;
    /** When the social data were last loaded (server clock), 0 before the first load. */
    public long lastLoadTime;

    public SocialDataLoader(BaseActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void start() {
        callback.onReady();
        reload(null);
    }

    /** Loads the profile, then the start-up social data; done hears whether the profile came. */
    public void reload(final FinishCallback done) {
        AppContext.user.fetchMyProfile((response, e) -> {
            boolean ok = e == null && response != null && response.isSucess();
            if (ok) {
                lastLoadTime = AppContext.app.clock.now();
            }
            callback.onLoaded(ok);
            callback.onEntered(ok);
            if (ok) {
                loadInitSocial((social, ex) -> {
                    if (ex == null && social != null && social.isSucess()) {
                        callback.onInitSocial(true, social);
                    }
                });
            }
            if (done != null) {
                done.onFinish(ok);
            }
        });
    }

    /** Loads the start-up social data and keeps a good answer in the session. */
    public void loadInitSocial(final ResponseCallback<InitSocialResponse> responseCallback) {
        ServiceApi.socialService.initSocial((response, e) -> {
            if (e == null && response != null && response.isSucess()) {
                AppContext.user.extra = response;
            }
            responseCallback.onResponse(response, e);
        });
    }

    /** Loads the user's achievement, keeps it in the profile and hands a good answer on. */
    public void loadAchievement(final AchievementCallback achievementCallback) {
        ServiceApi.socialService.getAchievement(AppContext.user.profile.userId, (response, e) -> {
            if (e == null && response != null && response.isSucess()) {
                AppContext.user.profile.userAchievement = response;
                achievementCallback.onAchievement(response);
            }
        });
    }

    public void updateMyProfile(final FinishCallback finish) {
        AppContext.user.fetchMyProfile((response, e) -> finish.onFinish(e == null && response != null && response.isSucess()));
    }

    public void updateCustomConfig(final FinishCallback finish) {
        IntentHelper.syncCustomConfig(activity, finish);
    }
}
