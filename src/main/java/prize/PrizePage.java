package prize;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.GetAchievementResponse;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;
import resource.ResourceUtils2;
import userdata.UserProvider;

/** The user's points and rewards: points earned, spent and left, then stars, flowers and likes. */
public class PrizePage extends TextListPage {
    private final String userId;
    private final UserProvider userProvider;

    public PrizePage(Activity activity, String userId, UserProvider userProvider) {
        super(activity);
        this.userId = userId;
        this.userProvider = userProvider;
    }

    @Override
    protected void load() {
        ServiceApi.socialService.getAchievement(userId, this::onLoaded);
    }

    private void onLoaded(GetAchievementResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        if (userProvider.getShownUser() != null) {
            showHeader(userProvider.getShownUser().nickname);
        }
        List<String> rows = new ArrayList<>();
        rows.add(String.format(ResourceUtils2.getString(R.string.userinfo_points_earned), response.earnedPoints));
        rows.add(String.format(ResourceUtils2.getString(R.string.userinfo_points_spent), response.consumedPoints));
        rows.add(String.format(ResourceUtils2.getString(R.string.userinfo_points_total), response.totalPoints));
        rows.add(String.format(ResourceUtils2.getString(R.string.userinfo_stars), response.star));
        rows.add(String.format(ResourceUtils2.getString(R.string.userinfo_flowers), response.flower));
        rows.add(String.format(ResourceUtils2.getString(R.string.userinfo_likes), response.thumb));
        showRows(rows);
    }
}
