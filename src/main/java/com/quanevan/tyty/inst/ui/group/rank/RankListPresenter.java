package com.quanevan.tyty.inst.ui.group.rank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ba.ListController;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SUserStats;
import com.quanevan.service.social.model.UserRankingResponse;
import com.quanevan.service.social.model.eCrowdScope;
import com.quanevan.service.social.model.eRankType;
import com.quanevan.service.social.model.eTimeScope;
import com.quanevan.tyty.inst.R;

import subview.ListItem;

/**
 * The star ranking of a class: the first three above the list, the others in it, paged; the
 * buttons on top switch between this week, this month and all time.
 */
public class RankListPresenter extends ListItem {

    static final int PAGE = 20;

    private final BaseActivity activity2;
    private final RankPresenter.eFrom from;
    private final SGroupInfo groupInfo;
    private RankPresenter presenter;
    private ListController<SUserStats, ListView> listController;
    private TextView podium;

    public RankListPresenter(BaseActivity activity, RankPresenter.eFrom from, SGroupInfo groupInfo, ActivityLauncher resultHelper) {
        this(activity, from, groupInfo);
    }

    public RankListPresenter(BaseActivity activity, RankPresenter.eFrom from, SGroupInfo groupInfo) {
        super(activity);
        this.activity2 = activity;
        this.from = from;
        this.groupInfo = groupInfo;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // A light panel, so the scope buttons, the podium and the rows read on the dark ranking screens too.
        root.setBackgroundResource(R.color.ls_color_white);
        LinearLayout scopes = new LinearLayout(container.getContext());
        int[] labels = {R.string.button_rank_week, R.string.button_rank_month, R.string.button_rank_all};
        eTimeScope[] timeScopes = {eTimeScope.week, eTimeScope.month, eTimeScope.all};
        for (int i = 0; i < labels.length; i++) {
            TextView button = new TextView(container.getContext());
            button.setText(labels[i]);
            button.setPadding(24, 16, 24, 16);
            eTimeScope timeScope = timeScopes[i];
            button.setOnClickListener(v -> {
                podium.setText("");
                presenter.changeScope(eRankType.star, timeScope);
            });
            scopes.addView(button);
        }
        root.addView(scopes);
        podium = new TextView(container.getContext());
        root.addView(podium);
        ListView listView = new ListView(container.getContext());
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        eCrowdScope crowdScope = from == RankPresenter.eFrom.eClass ? eCrowdScope.group
                : from == RankPresenter.eFrom.eFriends ? eCrowdScope.friends : eCrowdScope.all;
        presenter = new RankPresenter(activity2, groupInfo != null ? groupInfo.id : null, crowdScope, eTimeScope.week,
                eRankType.star, from, true, this::showPodium);
        listController = new ListController<>(activity2, presenter, listView, PAGE);
        presenter.setListController(listController);
        listController.refresh();
        return root;
    }

    /** The first page names the first three, whom the list does not show. */
    private void showPodium(UserRankingResponse response) {
        if (listController.getCount() > 0 || response.userStats == null) return;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < Math.min(3, response.userStats.size()); i++) {
            SUserStats stats = response.userStats.get(i);
            if (i > 0) text.append('\n');
            text.append(i + 1).append(". ").append(stats.user != null ? stats.user.nickname : "").append("  ").append(stats.star);
        }
        podium.setText(text);
    }

    public void release() {
        if (listController != null) listController.release();
        destroy();
    }
}
