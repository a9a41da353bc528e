package ef;

import com.quanevan.service.social.model.SUserStats;
import com.quanevan.service.social.model.eRankType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import upload.FinishCallback;

/**
 * The ranking rows loaded so far, per rank type, and the user's own row.
 */
public class RankCache {

    private final Map<eRankType, List<SUserStats>> rows = new EnumMap<>(eRankType.class);
    private SUserStats me;

    public void clear() {
        rows.clear();
        me = null;
    }

    /** Adds a loaded page to the rows of the rank type and keeps the user's row. */
    public void update(eRankType rankType, List<SUserStats> page, SUserStats me, FinishCallback callback) {
        List<SUserStats> list = rows.get(rankType);
        if (list == null) {
            list = new ArrayList<>();
            rows.put(rankType, list);
        }
        list.addAll(page);
        if (me != null) {
            this.me = me;
        }
        callback.onFinish(true);
    }
}
