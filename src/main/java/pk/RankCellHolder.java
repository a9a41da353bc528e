package pk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SUserStats;
import com.quanevan.service.social.model.eCrowdScope;
import com.quanevan.service.social.model.eRankType;
import com.quanevan.service.social.model.eTimeScope;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.user.ShowUserInfoAction;

/**
 * One row of the rank list: place, avatar, name and the count the list is ranked by. The view's
 * tag is the holder.
 */
public class RankCellHolder {

    public final View rankContainer;
    public final View clickArea;
    protected final TextView rankView;
    protected final ImageView avatarView;
    protected final TextView nameView;
    protected final TextView scoreView;

    protected RankCellHolder(View view) {
        rankContainer = view;
        clickArea = view.findViewById(R.id.all_parent);
        rankView = view.findViewById(R.id.tv_ranking);
        avatarView = view.findViewById(R.id.iv_head_portrait);
        nameView = view.findViewById(R.id.tv_user_name);
        scoreView = view.findViewById(R.id.tv_number);
        view.setTag(this);
    }

    public static View create(LayoutInflater inflater, ViewGroup parent) {
        return new RankCellHolder(inflater.inflate(R.layout.item_ranking_new, parent, false)).rankContainer;
    }

    /**
     * index counts from the first row below the three shown above the list, so it is place 4.
     * The count is shown only with useBetterScore.
     */
    public void bind(SUserStats stats, int index, eRankType rankType, boolean useBetterScore) {
        bindRow(stats, index + 4, rankType, useBetterScore);
    }

    protected void bindRow(SUserStats stats, int place, eRankType rankType, boolean useBetterScore) {
        rankContainer.setVisibility(View.VISIBLE);
        rankView.setText(String.valueOf(place));
        nameView.setText(stats.user != null ? stats.user.nickname : "");
        AppContext.imageLoader.loadAvatar(stats.user != null ? stats.user.photourl : null, avatarView);
        scoreView.setVisibility(useBetterScore ? View.VISIBLE : View.GONE);
        scoreView.setText(String.valueOf(scoreOf(stats, rankType)));
    }

    static int scoreOf(SUserStats stats, eRankType rankType) {
        if (rankType == eRankType.flower) return stats.flower;
        if (rankType == eRankType.thumb) return stats.thumb;
        return stats.star;
    }

    /**
     * Opens the user's page at the task statistics. The scope arguments name the list the row
     * came from.
     */
    public void openDetail(BaseActivity activity, String userId, eCrowdScope crowdScope, eRankType rankType, eTimeScope timeScope,
                           String groupId, String startDate, String customStartDate, String customEndDate) {
        ShowUserInfoAction.openTask(activity, userId, null).start();
    }
}
