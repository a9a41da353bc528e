package requester;

import android.app.Activity;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.eMyMediaQueryType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.provider.table.BookRow;

import java.util.ArrayList;
import java.util.List;

import provider.KeywordProvider;
import refresh.RefreshHeader;

/**
 * Loads the user's books of one query (made, favourites ...) page by page, filtered by the
 * keyword of the moment, into items. The listener hears each page's end; an attached header
 * (the no-data header) shows while the list is empty.
 */
public class BookRequester {

    /** Told when a page has loaded (or failed) and whether more pages may follow. */
    public interface LoadListener {
        void onLoadFinished(boolean success, boolean hasMore);
    }

    /** The loaded books, in list order; the adapter shares the list. */
    public static class Items {
        private final List<BookHolder> list = new ArrayList<>();

        public List<BookHolder> getList() {
            return list;
        }

        public int size() {
            return list.size();
        }

        public BookHolder get(int index) {
            return list.get(index);
        }

        public void removeAt(int index) {
            if (index >= 0 && index < list.size()) {
                list.remove(index);
            }
        }
    }

    private static final int PAGE_SIZE = 20;

    public final Items items = new Items();

    private final Activity activity;
    private final LoadListener listener;
    private final eBookType bookType;
    private final eMyMediaQueryType queryType;
    private final KeywordProvider keywordProvider;
    private RefreshHeader header;
    private boolean loading;
    private boolean hasMore = true;
    /** Counts resets, so a page asked for before a reset is dropped when it arrives. */
    private int generation;

    public BookRequester(Activity activity, LoadListener listener, eBookType bookType, eMyMediaQueryType queryType,
                         KeywordProvider keywordProvider) {
        this.activity = activity;
        this.listener = listener;
        this.bookType = bookType;
        this.queryType = queryType;
        this.keywordProvider = keywordProvider;
    }

    public void attachHeader(RefreshHeader header) {
        this.header = header;
    }

    /** Forgets the pages loaded, so the next load starts at the first page. */
    public void reset() {
        generation++;
        loading = false;
        hasMore = true;
        items.list.clear();
    }

    /** Loads the next page, unless one is loading or the last page has come. */
    public void load() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        int start = items.size();
        int asked = generation;
        String keyword = keywordProvider != null ? keywordProvider.getKeyword() : null;
        ServiceApi.mediaService.queryMedias(bookType, queryType, start, PAGE_SIZE, keyword, (response, e) -> {
            if (asked != generation) {
                return;
            }
            loading = false;
            boolean success = e == null && response != null && response.code == 0;
            if (success) {
                List<SMedia> medias = response.medias;
                if (medias != null) {
                    for (SMedia media : medias) {
                        BookRow row = new BookRow();
                        row.fromSMedia(media);
                        items.list.add(new BookHolder(row, media.mediaId));
                    }
                }
                hasMore = medias != null && medias.size() >= PAGE_SIZE;
            }
            if (header != null) {
                header.setEmpty(items.size() == 0);
            }
            if (listener != null) {
                listener.onLoadFinished(success, hasMore);
            }
        });
    }
}
