/*
 * Main home screen that picks a student or staff page presenter at startup and forwards lifecycle,
 * refresh, paging, back and achievement events to it. Module taps are routed by action type, then
 * by source type, to the course controller, the music panel or the growth diary, then reported to
 * the presenter and to analytics. Badge dots come from the shared registry in
 * AppContext.global.dots and are bound to the TextViews the presenter keeps per module type. The
 * message center badge also gets counts from an unread-count service call. A result for request
 * code 136 sets needReload, which the next onStart or onResume consumes by refreshing modules and
 * data once.
 */
package com.quanevan.tyty.inst.activity.main;

import android.view.View;
import android.widget.TextView;

import com.quanevan.common.app.CommonContext;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.apppages.model.eSourceType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.message.model.UnReadMsgResponse;
import com.quanevan.service.message.model.eDotType;
import com.quanevan.service.social.model.GetAchievementResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.doodle.KLTDragScaleViewGroup;
import com.quanevan.tyty.common.ui.webview.main.ActionParameter;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MusicPlayer.MusicPlayerPresenter;
import com.quanevan.tyty.inst.ui.manage.GrowthDiaryActivity;

import java.util.HashMap;

import state.AppState;
import listener.SubassemblyClickListener;
import res.ResourceUtils2;
import utils.BeanUtils;

public class MainPersonalizeActivity extends MainNoveltyActivity implements SubassemblyClickListener{

    /**
     * Created once in initViews as the student or staff variant. It is null before that, which is
     * why most callbacks check it.
     */
    private MainPagePresenter presenter;

    /**
     * Set by onActivityResultReload. It is cleared by whichever of onStart or onResume first runs
     * with a presenter, so each result triggers exactly one refresh.
     */
    private boolean needReload;
    @Override
    protected void initViews() {
        super.setMainPresenter(this);
        // Registers the activity-center and moment dot types in the shared registry before any
        // module view is bound to them.
        AppContext.global.dots.typeDots.register( eDotType.activity_center);
        AppContext.global.dots.typeDots.register( eDotType.inst_moment);
        // Both variants take the same collaborators in a different order. This activity is passed
        // four times because it fills several listener roles.
        if (AppContext.user.isStudent()){
            presenter = new MainPagePresenterStudent(getActivity2(),courseController, this, this,this, this);
        }else {
            presenter = new MainPagePresenterStaff(getActivity2(), this,this, courseController,this, this);
        }
        presenter.init();
        // A result for request code 136 only sets a flag. The reload itself runs in onStart or
        // onResume, once the activity is visible again.
        putListener(136,this::onActivityResultReload);
    }

    @Override
    protected int getLayoutResId() {
        // Uses the same isStudent test as initViews, so the layout matches the presenter variant
        // as long as the role does not change between the two calls.
        if (AppContext.user.isStudent())
            return R.layout.activity_main_personalize;
        else
            return R.layout.activity_main_t_or_m_personalize;
    }

    @Override
    public void onTitleClick(TextView titleTextView) {
        registerDots();
        if (presenter != null){
            HashMap<eMainItemActionType, TextView> itemDotMap=presenter.getItemDotMap();
            if (itemDotMap!=null&&itemDotMap.size()>0){
                for (eMainItemActionType eMainItemActionType:itemDotMap.keySet()){
                    bindItemDot(eMainItemActionType,itemDotMap.get(eMainItemActionType));
                }
            }
        }
    }

    @Override
    public void applyItemDot(eMainItemActionType moduleActionType) {

        if (presenter != null) {
            bindItemDot(moduleActionType,presenter.getItemDotMap().get(moduleActionType));
        }
    }

    @Override
    public void onShareClick() {

        if (presenter != null && presenter.getMusicPlayerView() != null &&presenter.getMusicPlayerView().getVisibility() != View.VISIBLE) {
            presenter.expandMusicPanel();
            initMusicPlayer(presenter, new MusicPlayerPresenter.PlayerCallback() {
                @Override
                public void onPrepared() {
                    // Once playback is prepared, the floating mini player is shown and wired.
                    // Delete stops and releases playback, and a tap reopens the full panel.
                    if (presenter != null && presenter.floatingPlayer != null) {
                        presenter.floatingPlayer.setVisibility(View.VISIBLE);
                        presenter.floatingPlayer.showPlaying();
                        presenter.floatingPlayer.setOnClickDelListener(new KLTDragScaleViewGroup.OnClickDelListener() {
                            @Override
                            public void onDelete() {
                                // Hides the floating player through onStopped before the player is
                                // released.
                                onStopped();
                                releaseMusicPlayer();
                            }

                            @Override
                            public void onClick() {
                                presenter.expandMusicPanel();
                                presenter.getMusicPlayerView().setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }

                @Override
                public void onStopped() {
                    if (presenter != null && presenter.floatingPlayer != null) {
                        presenter.floatingPlayer.setVisibility(View.GONE);
                        presenter.floatingPlayer.hidePlaying();
                    }
                }

                @Override
                public void onPlayRequested() {
                    // Starting playback collapses the full panel. The floating player shown in
                    // onPrepared then stands in for it.
                    presenter.collapseMusicPanel();
                    hideMusicPlayer(presenter);
                }

                @Override
                public void onItemChanged(String musicName) {
                    if (presenter != null && presenter.floatingPlayer != null) {
                        presenter.floatingPlayer.setMusicName(musicName);
                    }
                }

                @Override
                public boolean isPlaybackEnabled() {
                    // Playback is allowed only while the floating player is gone, that is, before
                    // onPrepared shows it or after onStopped hides it.
                    return presenter.floatingPlayer.getVisibility() == View.GONE;
                }
            });
        } else if (presenter != null) {
            hideMusicPlayer(presenter);
        }
    }

    @Override
    public void onSubassemblyClick(SubassemblyBean itemsBean) {

        // When offline, this returns before navigation, onModuleClicked and tracking all run.
        if (!AppContext.network.isOnline()) {
            // 提示当前为离线模式，请确认网络连接后重新启动
            showToastSafely(ResourceUtils2.getString(R.string.message_tst_current_offine_mode_confirm_network_restart));
            return;
        }

            // The four named action types are handled first, and any other goes by source type. A
            // source type that is neither system nor custom opens nothing but still reaches
            // onModuleClicked and tracking.
            if (itemsBean.getModuleActionType() == eMainItemActionType.course_report) {
                GrowthDiaryActivity.startWithTitle(getActivity2(), BeanUtils.getTitle(itemsBean));
            } else if (itemsBean.getModuleActionType() == eMainItemActionType.listenMusic) {
                onShareClick();
            } else if (itemsBean.getModuleActionType() == eMainItemActionType.learn_situaction) {
                courseController.openModule(eMainItemActionType.learn_situaction, new ActionParameter.Builder().setHasFriends(getHasFriends()).build());
            } else if (itemsBean.getModuleActionType() == eMainItemActionType.homework) {
                // The choice here uses AppState.isTeacher rather than the
                // AppContext.user.isStudent test used elsewhere: teachers get the list, everyone
                // else gets the homework screen.
                if (AppState.isTeacher())
                    courseController.openHomeworkList();
                else {
                    courseController.openHomework(this);
                }
            } else {
                eSourceType sourceType = itemsBean.sourceType;
                if (sourceType == eSourceType.system) {
                    courseController.openModule(itemsBean.getModuleActionType(), new ActionParameter.Builder().setTitle(BeanUtils.getTitle(itemsBean)).setHasFriends(getHasFriends()).setItemsBean(itemsBean).build());
                } else if (sourceType == eSourceType.custom) {
                    courseController.openCustomModule(BeanUtils.getTitle(itemsBean), itemsBean.moduleApplyType, itemsBean.moduleId, itemsBean.moduleLinkUrl, itemsBean.hasReadModule );
                }
            }


        if (presenter != null) {
            presenter.onModuleClicked();
        }

        // The null check keeps the switch from throwing. Only course_report, listenMusic and
        // homework are tracked by action name. A custom module with no action type is tracked by
        // its title, and all others go untracked.
        if(itemsBean.getModuleActionType() !=null){
            switch (itemsBean.getModuleActionType()) {
                case course_report:
                case listenMusic:
                case homework:
                    CommonContext.flags.analytics.trackMenuClick(this, itemsBean.getModuleActionType().toString());
                    break;
            }
        }
        else if(itemsBean.sourceType == eSourceType.custom){
            CommonContext.flags.analytics.trackMenuClick(this, BeanUtils.getTitle(itemsBean));
        }
    }

    @Override
    public void reloadHomeData() {
        // Does the same as onRefresh: both ask the presenter to reload.
        if ( presenter != null){
            presenter.reload();
        }
    }

    @Override
    public void onRefresh() {
        if (presenter != null){
            presenter.reload();
        }
    }

    @Override
    public void initData() {
        // Order matters: the page is set up first, extra modules load only for a logged-in user,
        // then the regular modules and finally the dots.
        dismissLoading();
        if ( presenter != null)
        {
            presenter.initPage();
            if(AppState.isLoggedIn()) {
                presenter.loadExtraModules();

            }


            presenter.loadModules();

            presenter.loadDots();
        }


    }
    /**
     * On success, each of the three counters is cleared, bound to the message center view when it
     * exists, and then given its new count. A failed response changes nothing, so the old counts
     * stay shown.
     */
    private static void updateUnreadCounts(TextView messageCenterDotTextView, UnReadMsgResponse response, Exception e) {
        if (ResponseChecker2.isSucceeded(response, e, "")) {
            int friendsCount = response.friendsCount;
            int workcellCount = response.workcellCount;
            int otherInfoCount = response.otherInfoCount;
            AppContext.global.dots.workcellDot.clear();
            AppContext.global.dots.friendsDot.clear();
            AppContext.global.dots.otherInfoDot.clear();
            if (messageCenterDotTextView != null) {
                AppContext.global.dots.workcellDot.bind(messageCenterDotTextView, true);
                AppContext.global.dots.friendsDot.bind(messageCenterDotTextView, true);
                AppContext.global.dots.otherInfoDot.bind(messageCenterDotTextView, true);
            }
            AppContext.global.dots.workcellDot.setCount(workcellCount);
            AppContext.global.dots.friendsDot.setCount(friendsCount);
            AppContext.global.dots.otherInfoDot.setCount(otherInfoCount);
        }
    }
    private void refreshMessageCenterDot() {
        // Skips the service call when the presenter has no message center view. The callback
        // captures that view so the counts land on it.
        TextView messageCenterDotTextView = presenter.getItemDotMap().get( eMainItemActionType.messageCenter);
        if (messageCenterDotTextView == null) return;
        ServiceApi.messageService.getUnreadCount((v, e)->updateUnreadCounts(messageCenterDotTextView, v, e));
    }
    private void bindItemDot(eMainItemActionType moduleActionType,TextView itemDotTextView) {

        // A null type or view is ignored. Types without a case below get no dot.
        if (moduleActionType == null || itemDotTextView == null){
            return;
        }
        switch (moduleActionType){
            case instMoment:
                AppContext.global.dots.typeDots.bindCount(eDotType.inst_moment, itemDotTextView);
                AppContext.global.dots.typeDots.refresh();
                break;
            case homework:

                // Students get the homework dot. Everyone else gets the check_task type dot, the
                // same one quick_review uses.
                if(AppContext.user.isStudent()) {
                    AppContext.global.dots.homeworkDot.bind(itemDotTextView);


                    AppContext.global.dots.homeworkDot.refresh();
                }
                else{
                    AppContext.global.dots.typeDots.bind( eDotType.check_task, itemDotTextView);
                }
                break;
            case messageCenter:
                // Seven notice types are bound with bind and five reservation types with
                // bindCount, all onto one view. Then refreshMessageCenterDot adds the unread
                // message counts.
                AppContext.global.dots.typeDots.bind( eDotType.class_notice, itemDotTextView);

                AppContext.global.dots.typeDots.bind( eDotType.inst_notice, itemDotTextView);
                AppContext.global.dots.typeDots.bind( eDotType.lecture_add, itemDotTextView);
                AppContext.global.dots.typeDots.bind( eDotType.lecture_start, itemDotTextView);
                AppContext.global.dots.typeDots.bind( eDotType.lecture_done, itemDotTextView);
                AppContext.global.dots.typeDots.bind( eDotType.join_inst, itemDotTextView);
                AppContext.global.dots.typeDots.bind( eDotType.leave_remind, itemDotTextView);


                AppContext.global.dots.typeDots.bindCount( eDotType.reserve_course, itemDotTextView);
                AppContext.global.dots.typeDots.bindCount( eDotType.cancel_reserve_course, itemDotTextView);
                AppContext.global.dots.typeDots.bindCount( eDotType.reserve_course_time_change, itemDotTextView);
                AppContext.global.dots.typeDots.bindCount( eDotType.reserve_course_teacher_change, itemDotTextView);
                AppContext.global.dots.typeDots.bindCount( eDotType.reserve_course_teacher_time_change, itemDotTextView);

                refreshMessageCenterDot();
                break;
            case course:
                AppContext.global.dots.courseDot.bind(itemDotTextView);
                break;
            case quick_review:
                AppContext.global.dots.typeDots.bind( eDotType.check_task, itemDotTextView);
                break;
            case prize:

                AppContext.global.dots.typeDots.bindCount( eDotType.points_redemption, itemDotTextView);

                break;

            case systemSetting:

                AppContext.global.dots.settingDot.bind(itemDotTextView, true);
                AppContext.global.dots.settingDot.refresh();

                break;
        }
    }

    @Override
    public void registerDots() {
        // Only the message center counts are refreshed here. The other dots are bound in
        // bindItemDot.
        refreshMessageCenterDot();
    }

    @Override
    protected void onSyncComplete() {
        AppContext.global.dots.typeDots.refresh();
    }

    @Override
    protected void onSyncFailed() {
        if (presenter != null)
            presenter.handleSyncFailed();
    }

    @Override
    protected void onSocialRefreshed() {
        if (presenter != null)
            presenter.refreshSocial();
    }

    @Override
    protected void updateAchievement(GetAchievementResponse resp) {
        if (presenter != null)
            presenter.setAchievement(resp.star, resp.flower, resp.thumb);
    }

    @Override
    public void setAchievementCounts(int star, int flower, int thumb) {
        if (presenter != null)
            presenter.setAchievement(star, flower, thumb);
    }

    @Override
    public TextView getBadgeTarget() {
        if (presenter != null) {
            return presenter.getItemDotMap().get( eMainItemActionType.messageCenter);
        }
        return null;
    }

    @Override
    protected void refreshMyProfile() {

        if (presenter != null)
            presenter.refreshProfile();
    }

    @Override
    public void onLoadMore() {
        if (presenter != null)
            presenter.loadMore();
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed after the base class has finished its own teardown.
        super.onDestroy();
        if (presenter != null)
            presenter.destroy();
    }

    @Override
    public void onScrollToEnd() {

        presenter.scrollToEnd();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (presenter != null) {
            // Android calls onStart before onResume, so onStart normally consumes the flag. This
            // check covers a presenter that was missing at that point.
            if (needReload) {
                presenter.refreshModules();
                presenter.refreshData();
                needReload = false;
            }
            presenter.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null && needReload) {
            presenter.refreshModules();
            presenter.refreshData();
            needReload = false;
        }
    }

    private void onActivityResultReload(int requestCode, Object o) {
        // The request code and returned object are ignored: any result for code 136 marks the page
        // for reload.
        needReload = true;
    }

    @Override
    protected void onBackPressedHook() {
        // The base class handles back first, then the presenter handles it.
        super.onBackPressedHook();
        if (presenter != null) {
            presenter.handleBack();
        }
    }
}
