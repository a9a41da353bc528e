package media;

import android.content.Context;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.social.model.eUserShareRankType;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;

/**
 * One user's shared media of one kind (shows, products ...), newest first, page by page. A page
 * that fails tells the user the message given.
 */
public class PriceFormatter implements ListDataSource<SShare> {

    private final Context context;
    private final eQueryMeidaType mediaType;
    private final String userId;
    private final String errorMessage;

    public PriceFormatter(Context context, eQueryMeidaType mediaType, String userId, String errorMessage) {
        this.context = context;
        this.mediaType = mediaType;
        this.userId = userId;
        this.errorMessage = errorMessage;
    }

    @Override
    public void loadData(int start, int count, DataCallback<SShare> callback) {
        ServiceApi.shareService.fetchUserShares(userId, eUserShareRankType.latest, mediaType, start, count, (SharesResponse response, Exception e) -> {
            if (ResponseChecker2.isSuccess(context, response, e, errorMessage)) {
                callback.onLoaded(response.shares, null);
            } else {
                callback.onLoaded(null, new ResponseException(response, e));
            }
        });
    }
}
