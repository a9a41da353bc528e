/*
 * Supplies paged ranking rows to a list controller. loadData asks the social service for one page
 * of rankings, using either a preset time scope or the stored custom date range. The two response
 * handlers empty the rank cache when the page starts at index 0, merge the new stats into it,
 * notify the rank listener and pass the stats to the data callback. Cells are created and bound in
 * one of two layouts chosen by AppContext.isNewStyle(). Tapping a row's click area opens a detail
 * view with a remapped time scope. changeScope refreshes through the stored controller, so
 * setListController must have been called first.
 */
package com.quanevan.tyty.inst.ui.group.rank;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ba.ListController;
import ba.PagedCellProvider;

import aa.SelectableCell;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SUserStats;
import com.quanevan.service.social.model.UserRankingResponse;
import com.quanevan.service.social.model.eCrowdScope;
import com.quanevan.service.social.model.eRankType;
import com.quanevan.service.social.model.eTimeScope;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.user.ShowUserInfoAction;

import ef.RankCache;
import ef.RankResultListener;

import gc.UserRankCellHolder;

import n1.ClickTracker;

import pk.RankCellHolder;

import xp.ResourceUtils2;

import java.util.List;

public class RankPresenter implements PagedCellProvider<SUserStats> {

    /**
     * Only eFriends is checked in this class, where it turns off the better-score display.
     */
    public enum eFrom {
        eSchoolmates, eFriends, eClass
    }

    /**
     * These public query fields are read on every loadData call, and changeScope overwrites
     * timeScope and rankType.
     */
    public eCrowdScope crowdScope;
    public eTimeScope timeScope;
    public eRankType rankType;
    public String groupId;
    private boolean includeSelf;
    private BaseActivity activity;
    private RankResultListener rankListener;
    public eFrom from;
    /**
     * Both dates stay null until setCustomDateRange is called. They are sent only when timeScope
     * is custom, and they are always passed on to the detail view.
     */
    public String customStartDate, customEndDate;
    /**
     * Created once per presenter and emptied whenever a page starting at index 0 arrives.
     */
    private RankCache rankCache;
    /**
     * Null until setListController is called.
     */
    public ListController<SUserStats, ListView> listController;

    public RankPresenter(BaseActivity activity,
                         String groupId,
                         eCrowdScope crowdScope,
                         eTimeScope timeScope,
                         eRankType rankType,
                         eFrom from,
                         boolean includeSelf,
                         RankResultListener rankListener) {
        this.activity = activity;
        this.groupId = groupId;
        this.crowdScope = crowdScope;
        this.timeScope = timeScope;
        this.rankType = rankType;
        this.from = from;
        this.includeSelf = includeSelf;
        this.rankListener = rankListener;
        rankCache = new RankCache();
    }

    /**
     * No-op completion callback handed to rankCache.update, so its boolean result is discarded.
     */
    private static void ignoreResult(boolean ignored) {
    }

    /**
     * startIndex 0 means a first page or a refresh, so entries cached for a previous scope are
     * dropped before the new page is merged. The clear happens even when the response then fails
     * the check.
     */
    private void onRankLoaded(int startIndex, DataCallback<SUserStats> callback, UserRankingResponse response, Exception e) {
        if (startIndex == 0) {
            rankCache.clear();
        }
        handleRankResponse(response, e, callback);
    }

    /**
     * Same flow as onRankLoaded, but used for custom date range requests.
     */
    private void onCustomRankLoaded(int startIndex, DataCallback<SUserStats> callback, UserRankingResponse response, Exception e) {
        if (startIndex == 0) {
            rankCache.clear();
        }
        handleRankResponse(response, e, callback);
    }

    private void handleRankResponse(UserRankingResponse response, Exception e, DataCallback<SUserStats> callback) {
        // When the check fails, the callback gets null data and a ResponseException that wraps
        // both the response and the exception.
        if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_hqphblb))) {
            // The cache and the listener are updated before the callback, so both already hold
            // this page when the list receives it.
            refreshRankCache(response);
            rankListener.onRankResponse(response);
            callback.onLoaded(response.userStats, null);
        } else {
            callback.onLoaded(null, new ResponseException(response, e));
        }
    }

    /**
     * The cache is left untouched when the response carries no stats list. The caller's own entry
     * (response.me) is passed along with the page.
     */
    private void refreshRankCache(UserRankingResponse response) {
        List<SUserStats> userStats = response.userStats;
        if (userStats == null) {
            return;
        }
        rankCache.update(rankType, userStats, response.me, RankPresenter::ignoreResult);
    }

    private void bindRankCell(int index, View view, SUserStats userStats) {
        RankCellHolder holder = (RankCellHolder) view.getTag();
        if (index < 3) {  // 前三名不在此处显示
            holder.rankContainer.setVisibility(View.GONE);
            return;
        }

        // Better scores are shown only when ranking is enabled in AppConfig and the list does not
        // come from friends.
        boolean useBetterScore = AppConfig.isRankEnabled() && from != eFrom.eFriends;
        // The position passed in is shifted by three, so list index 3 binds as position 0 and
        // index 5 binds as position 2.
        holder.bind(userStats, index - 3, rankType, useBetterScore);
        // Setting the listener on every bind replaces the one from the view's previous row, so a
        // recycled view opens the right user.
        holder.clickArea.setOnClickListener((v) -> openStatsDetail(holder, userStats, v));
        ResourceUtils2.setBackground(holder.rankContainer, R.drawable.bg_btn_press);
    }

    private void openStatsDetail(RankCellHolder holder, SUserStats userStats, View view) {
        ClickTracker.onClick(view);
        // Preset scopes use today as their start date. lastMonth becomes month starting at last
        // month's start, and lastWeek becomes week starting seven days ago. For example, with
        // lastWeek the detail opens as week from today minus 7. A custom range becomes day with a
        // null start date, and the detail relies on the custom start and end dates instead.
        boolean customRange = this.timeScope == eTimeScope.custom;
        eTimeScope timeScope = this.timeScope;
        String startDate = null;
        if (!customRange) {
            startDate = DateUtils.dateFormat.getTodayString();
            if (timeScope == eTimeScope.lastMonth) {
                timeScope = eTimeScope.month;
                startDate = DateUtils.dateFormat.getLastMonthStart();
            } else if (timeScope == eTimeScope.lastWeek) {
                timeScope = eTimeScope.week;
                startDate = DateUtils.dateFormat.getDateOffset(-7);
            }
        } else {
            timeScope = eTimeScope.day;
        }
        holder.openDetail(activity, userStats.user.userId, crowdScope, rankType, timeScope, groupId, startDate, customStartDate, customEndDate);
    }

    /**
     * bindCell checks the same style flag, so the tag it casts always matches the holder type
     * created here.
     */
    @Override
    public View createCellView(ViewGroup parent) {
        if (AppContext.isNewStyle()) {
            return RankCellHolder.create(activity.getLayoutInflater(), parent);
        } else {
            return UserRankCellHolder.create(activity.getLayoutInflater(), parent);
        }
    }

    @Override
    public void bindCell(int index, View view, SUserStats userStats) {
        if (AppContext.isNewStyle()) {
            bindRankCell(index, view, userStats);
            return;
        }

        // Legacy layout. It binds with the unshifted index and also passes the stat's own index
        // field.
        UserRankCellHolder holder = (UserRankCellHolder) view.getTag();
        boolean useBetterScore = AppConfig.isRankEnabled() && from != eFrom.eFriends;
        holder.bind(userStats, index, rankType, useBetterScore, userStats.index);
        // Uses the same scope remapping as openStatsDetail.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                boolean customRange = RankPresenter.this.timeScope == eTimeScope.custom;
                eTimeScope timeScope = RankPresenter.this.timeScope;
                String startDate = null;
                if (!customRange) {
                    startDate = DateUtils.dateFormat.getTodayString();
                    if (timeScope == eTimeScope.lastMonth) {
                        timeScope = eTimeScope.month;
                        startDate = DateUtils.dateFormat.getLastMonthStart();
                    } else if (timeScope == eTimeScope.lastWeek) {
                        timeScope = eTimeScope.week;
                        startDate = DateUtils.dateFormat.getDateOffset(-7);
                    }
                } else {
                    timeScope = eTimeScope.day;
                }
                holder.openDetail(activity, userStats.user.userId, crowdScope, rankType, timeScope, groupId, startDate, customStartDate, customEndDate);
            }
        });
        ResourceUtils2.setBackground(holder.rankContainer, R.drawable.bg_btn_press);
    }


    @Override
    public void setCellVisible(View cellView, boolean visible) {
        // Only tags that implement SelectableCell react to visibility changes. Other tags are
        // ignored.
        Object tag = cellView.getTag();
        if (tag instanceof SelectableCell) {
            ((SelectableCell) tag).setVisible(visible);
        }
    }

    @Override
    public boolean onItemClick(int index, SUserStats item) {
        // In the new style this does nothing, because the click area listener set in bindRankCell
        // opens the detail instead.
        if (!AppContext.isNewStyle()) {
            // 点击显示
            ShowUserInfoAction.create(activity, item.user).setActionCodeAndOpen(1);
        }
        // Always returns false.
        return false;
    }


    @Override
    public void loadData(int startIndex, int pageSize, DataCallback<SUserStats> callback) {
        // Preset scopes are remapped the same way as the detail click: lastMonth becomes month
        // from last month's start, lastWeek becomes week from seven days ago, and any other scope
        // starts today.
        if (timeScope != eTimeScope.custom) {
            String startDate;
            eTimeScope timeScope = this.timeScope;
            startDate = DateUtils.dateFormat.getTodayString();
            if (timeScope == eTimeScope.lastMonth) {
                timeScope = eTimeScope.month;
                startDate = DateUtils.dateFormat.getLastMonthStart();
            } else if (timeScope == eTimeScope.lastWeek) {
                timeScope = eTimeScope.week;
                startDate = DateUtils.dateFormat.getDateOffset(-7);
            }
            ServiceApi.socialService.loadRank(groupId, crowdScope, rankType, timeScope, startDate, startIndex, pageSize, includeSelf,
                    (response, e) -> onRankLoaded(startIndex, callback, response, e));
        } else {
            // 用户自定义时间.
            ServiceApi.socialService.loadCustomRank(groupId, crowdScope, rankType, customStartDate, customEndDate, startIndex, pageSize, includeSelf,
                    (response, e) -> onCustomRankLoaded(startIndex, callback, response, e));
        }
    }


    @Override
    public Class<?> getCellClass() {
        // Returns the legacy holder class whichever style is active.
        return UserRankCellHolder.class;
    }

    /**
     * The refresh reloads from the first page, which also clears the rank cache. It throws if no
     * list controller has been set.
     */
    public void changeScope(eRankType currentRankType, eTimeScope timeScope) {
        this.timeScope = timeScope;
        this.rankType = currentRankType;
        listController.refresh();
    }

    /**
     * This only stores the dates and triggers no reload. A following changeScope with the custom
     * scope fetches them.
     */
    public void setCustomDateRange(String beginDate, String endDate) {
        this.customStartDate = beginDate;
        this.customEndDate = endDate;
    }

    public void setListController(ListController<SUserStats, ListView> listController) {
        this.listController = listController;
    }
}
