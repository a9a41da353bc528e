package gc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.service.social.model.SUserStats;
import com.quanevan.service.social.model.eRankType;
import com.quanevan.tyty.inst.R;

import pk.RankCellHolder;

/**
 * The old-style rank row: every row is in the list, and the place shown is the one the server
 * gave the row.
 */
public class UserRankCellHolder extends RankCellHolder {

    protected UserRankCellHolder(View view) {
        super(view);
    }

    public static View create(LayoutInflater inflater, ViewGroup parent) {
        return new UserRankCellHolder(inflater.inflate(R.layout.item_ranking_new, parent, false)).rankContainer;
    }

    public void bind(SUserStats stats, int index, eRankType rankType, boolean useBetterScore, int rank) {
        bindRow(stats, rank, rankType, useBetterScore);
    }
}
