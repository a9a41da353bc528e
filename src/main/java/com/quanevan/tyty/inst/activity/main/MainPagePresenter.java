package com.quanevan.tyty.inst.activity.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.AchievementViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.CardCourseViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.CourseViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.MemorizeWordsViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.SeriesCourseViewHolder;
import com.quanevan.tyty.inst.customView.FloatingMusicPlayer;

import java.util.HashMap;
import java.util.List;

import home.MusicContainer;
import listener.SubassemblyClickListener;
import mainpage.BooksItemHolder;
import mainview.MainCallback;
import skin.OnItemEventListener;

/**
 * The personalised home page: the module areas the institution configured for the user's role
 * (AppPagesService.getNoveltyCustomConfig_V4), the item dots, the achievement counts and the music
 * player the page holds. The student and staff pages differ in their layout's rows.
 */
public class MainPagePresenter implements MusicContainer, AchievementViewHolder.TextViewBinder, OnItemEventListener {

    /**
     * The course, card-course, word and series-course rows are kept across the module adapters so
     * that a rebind reuses them once they are off their list; a row still in a list is not reused.
     */
    public static CourseViewHolder courseHolder;
    public static CardCourseViewHolder cardCourseHolder;
    public static MemorizeWordsViewHolder memorizeWordsHolder;
    public static SeriesCourseViewHolder seriesCourseHolder;

    protected final BaseActivity activity;
    protected final StudentCenterPresenter courseController;
    protected final MainCallback callback;
    protected final BooksItemHolder host;
    protected final HomeAreasAdapter adapter;

    public FloatingMusicPlayer floatingPlayer;
    private ViewGroup musicContainer;
    private ImageView musicCover;
    protected RecyclerView list;
    private TextView titleView;
    private TextView starView;
    private TextView flowerView;
    private TextView medalView;
    private CustomNoveltyConfigResponse config;

    public MainPagePresenter(BaseActivity activity, StudentCenterPresenter courseController, MainCallback callback,
                             BooksItemHolder host, SubassemblyClickListener listener) {
        this.activity = activity;
        this.courseController = courseController;
        this.callback = callback;
        this.host = host;
        this.adapter = new HomeAreasAdapter(activity, listener);
        this.adapter.setAchievementBinder(this);
    }

    public void init() {
        titleView = activity.findViewById(R.id.personalize_tv_title);
        list = activity.findViewById(R.id.personalize_list);
        musicContainer = activity.findViewById(R.id.home_music_container);
        musicCover = activity.findViewById(R.id.home_iv_music_cover);
        floatingPlayer = activity.findViewById(R.id.personalize_floating_player);

        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(getListAdapter());
        titleView.setOnClickListener(v -> host.onTitleClick(titleView));
        host.initData();
    }

    /** Before the modules: the title from the institution the user is in. */
    public void initPage() {
        if (AppContext.session.institution != null) {
            titleView.setText(AppContext.session.institution.title);
        }
    }

    /** The profile's own modules: the counters shown beside the modules. */
    public void loadExtraModules() {
        callback.refreshDots();
    }

    public void loadModules() {
        String role = AppContext.session.profile.role != null ? AppContext.session.profile.role.toString() : null;
        ServiceApi.appPagesService.getNoveltyCustomConfig_V4(role, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e, activity.getString(R.string.personalize_modules_failed))
                    && response.template != null) {
                config = response;
                AppContext.flags.customConfig = response;
                if (response.template.getInstName() != null) {
                    titleView.setText(response.template.getInstName());
                }
                showAreas(response.template.areas);
                loadDots();
            }
        });
    }

    /** What the page's list shows: the module areas' rows. */
    protected RecyclerView.Adapter<?> getListAdapter() {
        return adapter;
    }

    /** The module areas in the page's list. */
    protected void showAreas(List<AreasModel> areas) {
        adapter.setAreas(areas);
    }

    /** Binds the dot of each module item shown. */
    public void loadDots() {
        for (eMainItemActionType type : getItemDotMap().keySet()) {
            ((SubassemblyClickListener) host).applyItemDot(type);
        }
    }

    public HashMap<eMainItemActionType, TextView> getItemDotMap() {
        return adapter.getActionTextViews();
    }

    public void reload() {
        loadModules();
    }

    public void refreshModules() {
        getListAdapter().notifyDataSetChanged();
    }

    public void refreshData() {
        callback.refreshDots();
    }

    public void refreshSocial() {
        callback.refreshDots();
    }

    public void refreshProfile() {
        initPage();
        if (config != null && config.template.getInstName() != null) {
            titleView.setText(config.template.getInstName());
        }
    }

    public void handleSyncFailed() {
        loadModules();
    }

    public void loadMore() {
        loadModules();
    }

    public void scrollToEnd() {
        if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
    }

    /** A module opened: the page's dots may change with it. */
    public void onModuleClicked() {
        callback.refreshDots();
    }

    public void resume() {
        loadDots();
    }

    /** A back press closes the music player when it is open. */
    public void handleBack() {
        if (musicContainer.getVisibility() == View.VISIBLE) {
            collapseMusicPanel();
        }
    }

    public void destroy() {
        courseHolder = null;
        cardCourseHolder = null;
        memorizeWordsHolder = null;
        seriesCourseHolder = null;
    }

    public void setAchievement(int star, int flower, int thumb) {
        if (starView != null) {
            starView.setText(String.valueOf(star));
            flowerView.setText(String.valueOf(flower));
            medalView.setText(String.valueOf(thumb));
        }
    }

    @Override
    public void bind(TextView starView, TextView flowerView, TextView medalView) {
        this.starView = starView;
        this.flowerView = flowerView;
        this.medalView = medalView;
    }

    public View getMusicPlayerView() {
        return musicContainer;
    }

    public void expandMusicPanel() {
        musicContainer.setVisibility(View.VISIBLE);
    }

    public void collapseMusicPanel() {
        musicContainer.setVisibility(View.GONE);
    }

    @Override
    public ViewGroup getContainer() {
        return musicContainer;
    }

    @Override
    public ImageView getHost() {
        return musicCover;
    }

    /** The rows' texts, colours and pictures, applied as they ask. */
    @Override
    public void applyText(TextView view, int stringRes) {
        view.setText(stringRes);
    }

    @Override
    public void applyTextColor(TextView view, int colorRes) {
        view.setTextColor(activity.getResources().getColor(colorRes));
    }

    @Override
    public void applyBackground(View view, int drawableRes) {
        view.setBackgroundResource(drawableRes);
    }

    @Override
    public void setImage(ImageView view, int drawableRes) {
        view.setImageResource(drawableRes);
    }

    @Override
    public void loadImage(String url, ImageView view) {
        AppContext.imageLoader.display(url, view);
    }
}
