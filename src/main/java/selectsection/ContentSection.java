package selectsection;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.eMyMediaQueryType;

import hj.AgcSelectListener;
import selection.MediaSelectListener;

/**
 * The favorites tab of the book picker as students see it: their favorite media, picked by the
 * media listener of the picker.
 */
public class ContentSection extends FavoritesSection {

    public ContentSection(BaseActivity activity, MediaSelectListener mediaListener, AgcSelectListener agcListener) {
        super(activity, eMyMediaQueryType.favorites, true, 0, mediaListener, null);
    }
}
