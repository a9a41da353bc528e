package pointread;

import com.quanevan.service.media.model.SPointReadItem;

/**
 * Told when a point of a page is tapped in choose mode; answers whether the point is now chosen.
 */
public interface ChoosePointListener {

    boolean onChoosePoint(SPointReadItem readItem);
}
