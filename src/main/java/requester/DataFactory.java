package requester;

import android.app.Activity;

import com.quanevan.service.media.model.eMyMediaQueryType;
import com.quanevan.service.social.model.eBookType;

import provider.KeywordProvider;

/**
 * Makes the loaders of the user's book lists. A signed-in teacher and any other user load the
 * same query of their own books; the tree holds no other rule for the guest loader.
 */
public class DataFactory {

    public BookRequester createRequester(Activity activity, BookRequester.LoadListener listener, eBookType bookType,
                                         eMyMediaQueryType queryType, KeywordProvider keywordProvider) {
        return new BookRequester(activity, listener, bookType, queryType, keywordProvider);
    }

    public BookRequester createGuestRequester(Activity activity, BookRequester.LoadListener listener, eBookType bookType,
                                              eMyMediaQueryType queryType, KeywordProvider keywordProvider) {
        return new BookRequester(activity, listener, bookType, queryType, keywordProvider);
    }
}
