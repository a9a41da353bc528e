package ue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ba.ListController;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SUserStats;
import com.quanevan.service.social.model.UserRankingResponse;
import com.quanevan.service.social.model.eCrowdScope;
import com.quanevan.service.social.model.eRankType;
import com.quanevan.service.social.model.eTimeScope;
import com.quanevan.tyty.inst.ui.group.rank.RankPresenter;

import subview.ListItem;

/**
 * One ranking (stars, flowers or thumbs) of a crowd as a paged list. The time scope and the
 * custom range are kept here and handed to the rank presenter; reload loads the list again with
 * them.
 */
public class RankListSubview extends ListItem {
    private static final int PAGE = 20;

    private final BaseActivity activity2;
    private final RankPresenter presenter;
    private ListController<SUserStats, ListView> listController;

    public RankListSubview(BaseActivity activity, RankPresenter.eFrom from, String groupId, eCrowdScope crowdScope, eRankType rankType) {
        super(activity);
        this.activity2 = activity;
        presenter = new RankPresenter(activity, groupId, crowdScope, eTimeScope.month, rankType, from, true, this::onRankResponse);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ListView listView = new ListView(container.getContext());
        listController = new ListController<>(activity2, presenter, listView, PAGE);
        presenter.setListController(listController);
        listController.refresh();
        return listView;
    }

    /** The list shows every row it loads; a page's result needs nothing more here. */
    private void onRankResponse(UserRankingResponse response) {
    }

    public void setTimeScope(eTimeScope timeScope) {
        presenter.timeScope = timeScope;
    }

    public void setCustomDateRange(String beginDate, String endDate) {
        presenter.setCustomDateRange(beginDate, endDate);
    }

    /** Loads the list again from the top; before the page is built its first load does this. */
    public void reload() {
        if (listController != null) {
            listController.refresh();
        }
    }

    @Override
    public void release() {
        if (listController != null) listController.release();
        super.release();
    }
}
