package selectsection;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.eMyMediaQueryType;

import refresh.Refreshable;
import selection.MediaSelectListener;
import selection.ShareSelectListener;

/**
 * The favorites tab of the book picker: the user's media of the query type (favorites), picked
 * as in any media list.
 */
public class FavoritesSection extends MediaListSection {

    public FavoritesSection(BaseActivity activity, eMyMediaQueryType queryType, boolean ableSearch, int type,
                            MediaSelectListener mediaListener, ShareSelectListener shareListener) {
        super(activity, queryType, ableSearch, type, mediaListener, shareListener, null, false, (Refreshable) null);
    }

    public FavoritesSection(BaseActivity activity, eMyMediaQueryType queryType, boolean ableSearch, int type,
                            MediaSelectListener mediaListener, ShareSelectListener shareListener, boolean animateEnabled) {
        this(activity, queryType, ableSearch, type, mediaListener, shareListener);
    }
}
