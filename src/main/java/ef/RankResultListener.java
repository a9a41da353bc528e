package ef;

import com.quanevan.service.social.model.UserRankingResponse;

/**
 * Told of each page of a ranking that loaded.
 */
public interface RankResultListener {
    void onRankResponse(UserRankingResponse response);
}
