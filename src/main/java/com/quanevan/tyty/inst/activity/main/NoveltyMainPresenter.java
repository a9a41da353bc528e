package com.quanevan.tyty.inst.activity.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.message.model.UnReadMsgResponse;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.apppages.model.eSourceType;
import com.quanevan.tyty.common.ui.webview.main.ActionParameter;
import contest.ContestHelper;
import listener.SubassemblyClickListener;
import utils.BeanUtils;
import home.HomeView;
import mainpage.BooksItemHolder;
import mainview.MainCallback;
import mainview.ResourceUtils;

/**
 * The novelty home page: the classic home's header and counters (HomeView) with a title bar, the
 * institution's home picture, its module areas as configured for the user's role, the unread
 * notices on the message badge and the school's works, a page at a time.
 */
public class NoveltyMainPresenter extends HomeView {

    static final int WORKS_PAGE = 20;

    private final BaseActivity activity;
    private final BooksItemHolder host;

    private TextView titleView;
    private View shareButton;
    private ImageView bannerView;
    private RecyclerView moduleList;
    private LinearLayout worksList;

    private CustomNoveltyConfigResponse config;
    private final HomeAreasAdapter areasAdapter;
    private int worksCount;
    private boolean worksEnded;

    public NoveltyMainPresenter(BaseActivity activity, StudentCenterPresenter courseController, MainCallback callback,
                                ResourceUtils resources, BooksItemHolder host) {
        super(activity, courseController, callback, resources, host);
        this.activity = activity;
        this.host = host;
        // A tapped module opens as on the personalised home: a custom module its content, any
        // other module through the course controller.
        this.areasAdapter = new HomeAreasAdapter(activity, new SubassemblyClickListener() {
            @Override
            public void onSubassemblyClick(SubassemblyBean bean) {
                if (bean.sourceType == eSourceType.custom) {
                    courseController.openCustomModule(BeanUtils.getTitle(bean), bean.moduleApplyType, bean.moduleId, bean.moduleLinkUrl, bean.hasReadModule);
                } else {
                    courseController.openModule(bean.getModuleActionType(), new ActionParameter.Builder().setTitle(BeanUtils.getTitle(bean)).setItemsBean(bean).build());
                }
            }

            @Override
            public void applyItemDot(eMainItemActionType actionType) {
            }
        });
    }

    public void bindViews() {
        titleView = activity.findViewById(R.id.novelty_tv_title);
        shareButton = activity.findViewById(R.id.novelty_btn_share);
        bannerView = activity.findViewById(R.id.novelty_iv_banner);
        moduleList = activity.findViewById(R.id.novelty_module_list);
        worksList = activity.findViewById(R.id.novelty_works_list);

        titleView.setOnClickListener(v -> host.onTitleClick(titleView));
        shareButton.setOnClickListener(v -> host.onShareClick());
        activity.findViewById(R.id.novelty_btn_more_works).setOnClickListener(v -> host.onLoadMore());
        moduleList.setLayoutManager(new LinearLayoutManager(activity));
        moduleList.setAdapter(areasAdapter);
        host.initData();
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    /** The prompt to subscribe to the institution's account, shown until the user has. */
    public void setSubscribeVisibility(int visibility) {
        activity.findViewById(R.id.novelty_tv_subscribe).setVisibility(visibility);
    }

    /** A back press first closes the music player when it is open. */
    public boolean handleBackPressed() {
        ViewGroup player = getContainer();
        if (player != null && player.getVisibility() == View.VISIBLE) {
            player.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /** The page runs no timers or players of its own: nothing to hold while it is hidden. */
    public void pause() {
    }

    public void setAchievement(int star, int flower, int thumb) {
        setAchievement(star, flower, thumb, -1);
    }

    public void loadTeacherData() {
        refreshProfile();
    }

    public void loadBanners() {
        loadConfig();
    }

    public void loadMenus() {
        loadConfig();
    }

    /** The home's activity area: its title shows only while the activity lists hold something. */
    public void loadActivities() {
        ContestHelper.getInstance().setIds(R.id.recycle_content, R.id.recycle_right, R.id.ll_contest_title)
                .apply(activity.findViewById(R.id.main_root));
    }

    /** The unread notices of the message centre, on the message badge. */
    public void loadNotices() {
        ServiceApi.messageService.getUnreadCount(this::onUnreadLoaded);
    }

    public void loadWorks() {
        worksCount = 0;
        worksEnded = false;
        worksList.removeAllViews();
        loadMore();
    }

    public void loadMore() {
        if (worksEnded) {
            return;
        }
        ServiceApi.shareService.fetchSchoolShares(null, worksCount, worksCount + WORKS_PAGE, this::onWorksLoaded);
    }

    public void scrollToEnd() {
        if (areasAdapter.getItemCount() > 0) {
            moduleList.scrollToPosition(areasAdapter.getItemCount() - 1);
        }
    }

    /** Shows the module area of the page the home's pager is on. */
    public void setPage(int page) {
        if (page >= 0 && page < areasAdapter.getItemCount()) {
            moduleList.scrollToPosition(page);
        }
    }

    /** After a failed load: the areas and the works again. */
    public void retry() {
        config = null;
        loadConfig();
        loadWorks();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        loadNotices();
    }

    private void loadConfig() {
        if (config != null) {
            showConfig();
            return;
        }
        String role = AppContext.session.profile.role != null ? AppContext.session.profile.role.toString() : null;
        ServiceApi.appPagesService.getNoveltyCustomConfig_V4(role, (response, e) -> {
            if (ResponseChecker2.isSucceeded(response, e, "") && response.template != null) {
                config = response;
                AppContext.flags.customConfig = response;
                showConfig();
            }
        });
    }

    private void showConfig() {
        String instName = config.template.getInstName();
        if (instName == null && AppContext.session.institution != null) {
            instName = AppContext.session.institution.title;
        }
        titleView.setText(instName);
        if (config.homeImageUrl != null) {
            AppContext.imageLoader.display(config.homeImageUrl, bannerView, R.drawable.res_placeholder);
        }
        areasAdapter.setAreas(config.template.areas);
    }

    private void onUnreadLoaded(UnReadMsgResponse response, Exception e) {
        TextView badge = getBadgeView();
        if (badge == null || !ResponseChecker2.isSucceeded(response, e, "")) {
            return;
        }
        int count = response.friendsCount + response.workcellCount + response.otherInfoCount;
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void onWorksLoaded(SharesResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e, activity.getString(R.string.novelty_works_failed))) {
            return;
        }
        int size = response.shares != null ? response.shares.size() : 0;
        for (int i = 0; i < size; i++) {
            SShare share = response.shares.get(i);
            TextView row = (TextView) activity.getLayoutInflater().inflate(R.layout.item_novelty_work, worksList, false);
            row.setText(share.title);
            worksList.addView(row);
        }
        worksCount += size;
        worksEnded = size < WORKS_PAGE;
        activity.findViewById(R.id.novelty_btn_more_works).setVisibility(worksEnded ? View.GONE : View.VISIBLE);
    }
}
