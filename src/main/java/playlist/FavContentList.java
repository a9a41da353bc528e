package playlist;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.MediasResponse;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.eMyMediaQueryType;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;

/**
 * The favourites page of the user centre: the media the user added to favourites, by title.
 */
public class FavContentList extends TextListPage {
    private static final int PAGE_SIZE = 50;

    public FavContentList(Activity activity) {
        super(activity);
    }

    @Override
    protected void load() {
        ServiceApi.mediaService.queryMedias(null, eMyMediaQueryType.favorites, 0, PAGE_SIZE, null, this::onLoaded);
    }

    private void onLoaded(MediasResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        List<String> rows = new ArrayList<>();
        if (response.medias != null) {
            for (SMedia media : response.medias) {
                rows.add(media.title);
            }
        }
        showRows(rows);
    }
}
