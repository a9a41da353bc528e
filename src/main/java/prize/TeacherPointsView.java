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

/**
 * A teacher's points: earned, spent and left; with withRewards also the stars, flowers and likes
 * received.
 */
public class TeacherPointsView extends TextListPage {
    private final String userId;
    private final boolean withRewards;

    public TeacherPointsView(Activity activity, String userId, boolean withRewards) {
        super(activity);
        this.userId = userId;
        this.withRewards = withRewards;
    }

    @Override
    protected void load() {
        ServiceApi.socialService.getAchievement(userId, this::onLoaded);
    }

    private void onLoaded(GetAchievementResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        List<String> rows = new ArrayList<>();
        rows.add(String.format(ResourceUtils2.getString(R.string.userinfo_points_earned), response.earnedPoints));
        rows.add(String.format(ResourceUtils2.getString(R.string.userinfo_points_spent), response.consumedPoints));
        rows.add(String.format(ResourceUtils2.getString(R.string.userinfo_points_total), response.totalPoints));
        if (withRewards) {
            rows.add(String.format(ResourceUtils2.getString(R.string.userinfo_stars), response.star));
            rows.add(String.format(ResourceUtils2.getString(R.string.userinfo_flowers), response.flower));
            rows.add(String.format(ResourceUtils2.getString(R.string.userinfo_likes), response.thumb));
        }
        showRows(rows);
    }
}
