/*
 * Home-screen activity that hands nearly all of its content to a NoveltyMainPresenter and acts as
 * that presenter's host. It passes itself three times into the presenter and registers itself as
 * both main and secondary presenter with the base activity. initViews must run first, since it
 * creates presenter3. After that, lifecycle, refresh, paging, achievement and music-player events
 * flow from the base class through these overrides into the presenter. Some forwards guard against
 * a missing presenter and some do not, so the unguarded ones assume initViews has already run.
 */
package com.quanevan.tyty.inst.activity.main;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import appstate.AppState;

import com.quanevan.service.social.model.GetAchievementResponse;
import com.quanevan.tyty.inst.R;

import mainpage.BooksItemHolder;
import mainpage.MainPresenter;

import resources.ResourceUtils2;

import a5.PermissionHelper;
import toolkit.ToastUtils;

public class MainNoveltyActivity extends MainActivity implements MainPresenter, BooksItemHolder {

    /**
     * Assigned only in initViews; null before that.
     */
    private NoveltyMainPresenter presenter3;

    @Override
    protected void initViews() {

        presenter3 = new NoveltyMainPresenter(getActivity2(), courseController, this, this, this);
        presenter3.init();
        presenter3.bindViews();

        setMainPresenter(this);
        setSecondaryPresenter(this);
    }

    @Override
    public void onRefresh() {
        // Calls super.reloadHomeData rather than this class's override, which would refresh the
        // presenter a second time.
        presenter3.refreshData();
        super.reloadHomeData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter gets the first chance to consume a back key press. Only when it declines does
        // the base activity handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && presenter3 != null && presenter3.handleBackPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter3 != null) {
            presenter3.pause();
        }
    }

    @Override
    protected void onSocialRefreshed() {
        super.onSocialRefreshed();
        if (presenter3 != null) {
            presenter3.refreshSocial();
        }
    }

    @Override
    public TextView getTitleView() {
        return presenter3.getTitleTextView();
    }

    @Override
    protected void loadAssignments() {
        super.loadAssignments();
    }

    @Override
    protected void updateAchievement(GetAchievementResponse resp) {
        // resp must be non-null; its star, flower and thumb counts reach the presenter in that
        // order.
        setAchievementCounts(resp.star, resp.flower, resp.thumb);
    }

    @Override
    public void setAchievementCounts(int star, int flower, int thumb) {
        this.presenter3.setAchievement(star, flower, thumb);
    }

    @Override
    public TextView getBadgeTarget() {
        return this.presenter3.getBadgeView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_novelty_main;
    }

    @Override
    public void onTitleClick(TextView tv_title) {
        registerDots();
    }

    @Override
    public void initData() {
        // Teacher data needs a signed-in user. The banner, menu, activity, notice and work loads
        // run either way, before the shared home data, the loading dismissal and the course
        // refresh.
        if (AppState.isLoggedIn()) {
            presenter3.loadTeacherData();
        }
        presenter3.loadBanners();
        presenter3.loadMenus();
        presenter3.loadActivities();
        presenter3.loadNotices();
        presenter3.loadWorks();

        initMainData();
        dismissLoading();

        courseController.refresh();
    }

    @Override
    public void reloadHomeData() {
        // Base data reloads first, then the presenter's own data; a missing presenter just skips
        // the second step.
        super.reloadHomeData();

        if (this.presenter3 != null) {
            this.presenter3.refreshData();
        }
    }

    @Override
    public void onLoadMore() {
        presenter3.loadMore();
    }

    @Override
    public void onScrollToEnd() {
        this.presenter3.scrollToEnd();
    }

    @Override
    public void onShareClick() {
        // A music panel that exists but is not visible means the player is closed, so this tap
        // opens it. Any other state closes the player.
        if (presenter3 != null && presenter3.getContainer() != null && presenter3.getContainer().getVisibility() != View.VISIBLE) {
            // Opening the panel requires the permission; without it a short toast is shown and the
            // panel stays closed.
            if (!PermissionHelper.INSTANCE.isGranted(this)) {
                ToastUtils.makeText(this, ResourceUtils2.getString(R.string.description_xyccqx), Toast.LENGTH_SHORT).show();
                return;
            }
            openMusicPlayer(presenter3);
        } else {
            hideMusicPlayer(presenter3);
        }
    }

    @Override
    public void onPageChanged(int page) {
        if (this.presenter3 != null) {
            this.presenter3.setPage(page);
        }
    }

    @Override
    public void onRetry() {
        if (this.presenter3 != null) {
            this.presenter3.retry();
        }
    }

    @Override
    public void refresh() {
        if (presenter3 != null) {
            // refresh and refreshViews both end in the presenter's refreshViews.
            presenter3.refreshViews();
        }
    }

    @Override
    public void refreshData() {
        if (presenter3 != null) {
            presenter3.refreshData();
        }
    }

    @Override
    public void refreshViews() {
        if (presenter3 != null) {
            presenter3.refreshViews();
        }
    }

    @Override
    public void onInitSocial() {
        if (presenter3 != null) {
            presenter3.refreshSocial();
        }
    }

    @Override
    public void setSubscribeVisibility(int visibility) {
        if (presenter3 != null) {
            presenter3.setSubscribeVisibility(visibility);
        }
    }

    @Override
    public TextView getBadgeView() {
        // Returns the same view as getBadgeTarget, so it also assumes presenter3 exists.
        return getBadgeTarget();
    }

    @Override
    public TextView getDotView() {
        // Returns null until initViews has created the presenter.
        return presenter3 != null ? presenter3.getDotView() : null;
    }
}
