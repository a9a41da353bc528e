package home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SAssignment;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.UserLevel;
import com.quanevan.service.user.model.eMainMode;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.main.StudentCenterPresenter;

import java.util.List;

import mainview.MainCallback;
import mainview.ResourceUtils;

/**
 * The classic home page of the home screen: the user's header (name, level, stars and flowers),
 * today's assignments and classes, the entries the dots are bound to, and the music player's
 * container.
 */
public class HomeView implements MusicContainer {
    private final BaseActivity activity;
    private final StudentCenterPresenter courseController;
    private final MainCallback callback;
    private final ResourceUtils resources;

    private TextView nameView;
    private TextView levelView;
    private TextView starView;
    private TextView flowerView;
    private TextView thumbView;
    private TextView pointsView;
    private TextView badgeView;
    private TextView dotView;
    private TextView assignmentCountView;
    private TextView groupCountView;
    private TextView friendReadingView;
    private TextView manageView;
    private TextView checkTaskView;
    private TextView momentView;
    private TextView teachView;
    private TextView materialView;
    private ViewGroup musicContainer;
    private ImageView musicCover;

    private List<SAssignment> assignments;
    private List<SGroupInfo> groups;
    private boolean manageMode;

    public HomeView(BaseActivity activity, StudentCenterPresenter courseController, MainCallback callback,
                    ResourceUtils resources, Object host) {
        this.activity = activity;
        this.courseController = courseController;
        this.callback = callback;
        this.resources = resources;
    }

    public void init() {
        nameView = activity.findViewById(R.id.home_tv_name);
        levelView = activity.findViewById(R.id.home_tv_level);
        starView = activity.findViewById(R.id.home_tv_star);
        flowerView = activity.findViewById(R.id.home_tv_flower);
        thumbView = activity.findViewById(R.id.home_tv_thumb);
        pointsView = activity.findViewById(R.id.home_tv_points);
        badgeView = activity.findViewById(R.id.home_tv_badge);
        dotView = activity.findViewById(R.id.home_tv_dot);
        assignmentCountView = activity.findViewById(R.id.home_tv_assignments);
        groupCountView = activity.findViewById(R.id.home_tv_groups);
        friendReadingView = activity.findViewById(R.id.home_tv_friend_reading);
        manageView = activity.findViewById(R.id.home_tv_manage);
        checkTaskView = activity.findViewById(R.id.home_tv_check_task);
        momentView = activity.findViewById(R.id.home_tv_moment);
        teachView = activity.findViewById(R.id.home_tv_teach);
        materialView = activity.findViewById(R.id.home_tv_material);
        musicContainer = activity.findViewById(R.id.home_music_container);
        musicCover = activity.findViewById(R.id.home_iv_music_cover);

        if (musicCover != null) {
            musicCover.setOnClickListener(v -> callback.toggleMusicPlayer());
        }
        if (teachView != null) {
            teachView.setOnClickListener(v -> callback.onMainModeSelected(0));
        }
        if (manageView != null) {
            manageView.setOnClickListener(v -> callback.onMainModeSelected(1));
        }
        if (nameView != null) {
            nameView.setOnClickListener(v -> callback.onRefreshRequested());
        }
        onModeChanged();
        refreshUserInfo();
        callback.handleLaunchAction();
    }

    /** Reloads what the page shows when the user comes back to it. */
    public void reload() {
        refreshUserInfo();
        refreshTasks();
        callback.refreshDots();
    }

    public void refresh(boolean newIntent) {
        refreshViews();
    }

    public void refreshViews() {
        refreshUserInfo();
        refreshTasks();
        showGroups();
        showMode();
    }

    public void refreshContent() {
        refreshViews();
    }

    public void refreshData() {
        reload();
    }

    public void refreshSocial() {
        refreshTasks();
    }

    public void refreshHeader() {
        refreshUserInfo();
    }

    public void refreshProfile() {
        refreshUserInfo();
    }

    /** The header: the user's name and the achievement the profile holds. */
    public void refreshUserInfo() {
        MyProfile profile = AppContext.user.profile;
        if (profile == null) {
            return;
        }
        setText(nameView, profile.nickname);
        if (profile.userAchievement != null) {
            setAchievement(profile.userAchievement.star, profile.userAchievement.flower,
                    profile.userAchievement.thumb, profile.userAchievement.totalPoints);
        }
    }

    /** Today's assignments: how many are still to do. */
    public void refreshTasks() {
        setAssignmentCount(assignments != null ? assignments.size() : 0);
    }

    /**
     * Shows the counts; a negative thumb or points count leaves that field as it is.
     */
    public void setAchievement(int star, int flower, int thumb, int totalPoints) {
        setText(starView, String.valueOf(star));
        setText(flowerView, String.valueOf(flower));
        if (thumb >= 0) {
            setText(thumbView, String.valueOf(thumb));
        }
        if (totalPoints >= 0) {
            setText(pointsView, String.valueOf(totalPoints));
        }
    }

    public void setLevel(String level) {
        if (!TextUtils.isEmpty(level)) {
            setText(levelView, level);
        }
    }

    public void setUserLevel(UserLevel userLevel) {
        setLevel(!TextUtils.isEmpty(userLevel.levelName) ? userLevel.levelName : userLevel.level);
    }

    public void setAssignments(List<SAssignment> assignments) {
        this.assignments = assignments;
        refreshTasks();
    }

    public void setAssignmentCount(int count) {
        setText(assignmentCountView, String.valueOf(count));
    }

    public void setGroups(List<SGroupInfo> groups) {
        this.groups = groups;
        showGroups();
    }

    private void showGroups() {
        setText(groupCountView, String.valueOf(groups != null ? groups.size() : 0));
    }

    /** The home has a manage mode for the users who manage the school. */
    public boolean hasManageMode() {
        return AppContext.user.isManager();
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        showMode();
    }

    /** Teach unless the home has a manage mode and manage was the last mode saved. */
    public void onModeChanged() {
        manageMode = hasManageMode() && AppContext.kidsSetting != null && AppContext.kidsSetting.lastMainMode == eMainMode.manage;
        showMode();
    }

    private void showMode() {
        if (teachView != null) {
            teachView.setSelected(!manageMode);
        }
        if (manageView != null) {
            manageView.setVisibility(hasManageMode() ? View.VISIBLE : View.GONE);
            manageView.setSelected(manageMode);
        }
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public TextView getBadgeView() {
        return badgeView;
    }

    public TextView getDotView() {
        return dotView;
    }

    public TextView getPointsView() {
        return pointsView;
    }

    public TextView getFriendReadingView() {
        return friendReadingView;
    }

    public TextView getManageView() {
        return manageView;
    }

    public TextView getCheckTaskView() {
        return checkTaskView;
    }

    public TextView getMomentView() {
        return momentView;
    }

    public TextView getTeachView() {
        return teachView;
    }

    public TextView getMaterialView() {
        return materialView;
    }

    @Override
    public ViewGroup getContainer() {
        return musicContainer;
    }

    @Override
    public ImageView getHost() {
        return musicCover;
    }
}
