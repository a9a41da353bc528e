package selectsection;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.eMyMediaQueryType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eUseType;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import cell.PaperCell;
import contentview.MenuGridView;
import refresh.Refreshable;
import resource.ResourceUtils2;
import selection.MediaSelectListener;
import selection.ShareSelectListener;
import u4.ContentSwitcher;

/**
 * A list tab of the book picker. It shows one of: the user's own media of a query type (made
 * content or favorites), the recently used contents of one use, or the papers of a given source.
 * A picked media goes to the media listener, a picked paper to the share listener.
 */
public class MediaListSection extends MenuGridView<Object> {

    /** Hears, after the first page of the recently used list, whether the list has anything. */
    public interface HasDataListener {
        void onHasData(boolean hasData);
    }

    /** The reload callback in the form a lambda can give. */
    public interface Reload extends Refreshable {
        @Override
        void refresh();
    }

    private final MediaSelectListener mediaListener;
    private final ContentSwitcher switcher;
    private final Refreshable refreshable;
    private final String title;
    private eMyMediaQueryType queryType;
    private eBookType bookType;
    private eUseType useType;
    private boolean fromTeachFlow;
    private HasDataListener hasDataListener;
    private ListDataSource<Paper> papers;

    /** The user's own media of the query type; for made content, type 2 lists dubbing videos, else books. */
    public MediaListSection(BaseActivity activity, eMyMediaQueryType queryType, boolean ableSearch, int type,
                            MediaSelectListener mediaListener, ShareSelectListener shareListener, ContentSwitcher switcher,
                            boolean onlySearchBook, Refreshable refreshable) {
        this(activity, titleOf(queryType), mediaListener, shareListener, switcher, refreshable);
        this.queryType = queryType;
        this.bookType = queryType == eMyMediaQueryType.ugc ? (type == 2 ? eBookType.dubbing_video : eBookType.book) : eBookType.all;
    }

    public MediaListSection(BaseActivity activity, eMyMediaQueryType queryType, boolean ableSearch, int type,
                            MediaSelectListener mediaListener, ShareSelectListener shareListener, ContentSwitcher switcher,
                            boolean onlySearchBook, Refreshable refreshable, boolean animateEnabled) {
        this(activity, queryType, ableSearch, type, mediaListener, shareListener, switcher, onlySearchBook, refreshable);
    }

    /** The recently used contents of the use; from the teaching flow, the teacher's list. */
    public MediaListSection(BaseActivity activity, eUseType useType, MediaSelectListener mediaListener,
                            ShareSelectListener shareListener, ContentSwitcher switcher, Refreshable refreshable,
                            boolean fromTeachFlow, HasDataListener hasDataListener, boolean animateEnabled) {
        this(activity, ResourceUtils2.getString(R.string.button_zjsy), mediaListener, shareListener, switcher, refreshable);
        this.useType = useType;
        this.fromTeachFlow = fromTeachFlow;
        this.hasDataListener = hasDataListener;
    }

    public MediaListSection(BaseActivity activity, eUseType useType, MediaSelectListener mediaListener,
                            ShareSelectListener shareListener, ContentSwitcher switcher, Refreshable refreshable) {
        this(activity, useType, mediaListener, shareListener, switcher, refreshable, false, null, false);
    }

    /** The papers of the source under the title. */
    public MediaListSection(BaseActivity activity, String title, ListDataSource<Paper> papers, MediaSelectListener mediaListener,
                            ShareSelectListener shareListener, ContentSwitcher switcher, Refreshable refreshable) {
        this(activity, title, mediaListener, shareListener, switcher, refreshable);
        this.papers = papers;
    }

    public MediaListSection(BaseActivity activity, String title, ListDataSource<Paper> papers, MediaSelectListener mediaListener,
                            ShareSelectListener shareListener, ContentSwitcher switcher, Refreshable refreshable, boolean animateEnabled) {
        this(activity, title, papers, mediaListener, shareListener, switcher, refreshable);
    }

    public MediaListSection(BaseActivity activity, eMyMediaQueryType queryType, boolean ableSearch, int type,
                            MediaSelectListener mediaListener, ShareSelectListener shareListener, ContentSwitcher switcher,
                            boolean onlySearchBook, Reload reload) {
        this(activity, queryType, ableSearch, type, mediaListener, shareListener, switcher, onlySearchBook, (Refreshable) reload);
    }

    public MediaListSection(BaseActivity activity, eMyMediaQueryType queryType, boolean ableSearch, int type,
                            MediaSelectListener mediaListener, ShareSelectListener shareListener, ContentSwitcher switcher,
                            boolean onlySearchBook, Reload reload, boolean animateEnabled) {
        this(activity, queryType, ableSearch, type, mediaListener, shareListener, switcher, onlySearchBook, (Refreshable) reload);
    }

    public MediaListSection(BaseActivity activity, eUseType useType, MediaSelectListener mediaListener,
                            ShareSelectListener shareListener, ContentSwitcher switcher, Reload reload,
                            boolean fromTeachFlow, HasDataListener hasDataListener, boolean animateEnabled) {
        this(activity, useType, mediaListener, shareListener, switcher, (Refreshable) reload, fromTeachFlow, hasDataListener, animateEnabled);
    }

    public MediaListSection(BaseActivity activity, eUseType useType, MediaSelectListener mediaListener,
                            ShareSelectListener shareListener, ContentSwitcher switcher, Reload reload) {
        this(activity, useType, mediaListener, shareListener, switcher, (Refreshable) reload);
    }

    public MediaListSection(BaseActivity activity, String title, ListDataSource<Paper> papers, MediaSelectListener mediaListener,
                            ShareSelectListener shareListener, ContentSwitcher switcher, Reload reload) {
        this(activity, title, papers, mediaListener, shareListener, switcher, (Refreshable) reload);
    }

    public MediaListSection(BaseActivity activity, String title, ListDataSource<Paper> papers, MediaSelectListener mediaListener,
                            ShareSelectListener shareListener, ContentSwitcher switcher, Reload reload, boolean animateEnabled) {
        this(activity, title, papers, mediaListener, shareListener, switcher, (Refreshable) reload);
    }

    private MediaListSection(BaseActivity activity, String title, MediaSelectListener mediaListener,
                             ShareSelectListener shareListener, ContentSwitcher switcher, Refreshable refreshable) {
        super(activity, shareListener, title);
        this.title = title;
        this.mediaListener = mediaListener;
        this.switcher = switcher;
        this.refreshable = refreshable;
    }

    private static String titleOf(eMyMediaQueryType queryType) {
        if (queryType == eMyMediaQueryType.ugc)
            return ResourceUtils2.getString(R.string.title_jczzxtlynr);
        if (queryType == eMyMediaQueryType.favorites)
            return ResourceUtils2.getString(R.string.button_scnr_shou);
        return null;
    }

    public String getTitle() {
        return title;
    }

    /** Loads the list again from its first page. */
    public void loadData() {
        if (pager != null)
            pager.refresh();
    }

    /** Opens the list again when its tab comes back: it loads afresh. */
    public void expand() {
        loadData();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadData(int start, int count, DataCallback<Object> callback) {
        if (papers != null) {
            papers.loadData(start, count, (items, error) -> callback.onLoaded(items == null ? null : new ArrayList<>(items), error));
        } else if (useType != null) {
            ServiceApi.socialService.getRecentUseContents(useType, fromTeachFlow, start, count, (response, e) -> {
                List<Paper> items = response == null ? null : fromTeachFlow ? response.teacherPaperLessons : response.papers;
                if (fromTeachFlow && hasDataListener != null && response != null && e == null)
                    hasDataListener.onHasData(items != null && !items.isEmpty() || start > 0);
                deliver(callback, response, e, items == null ? null : new ArrayList<Object>(items));
            });
        } else if (queryType != null) {
            ServiceApi.mediaService.queryMedias(bookType, queryType, start, count, null,
                    (response, e) -> deliver(callback, response, e, response == null || response.medias == null ? null : new ArrayList<Object>(response.medias)));
        } else {
            callback.onLoaded(new ArrayList<>(), null);
        }
    }

    @Override
    protected boolean onItemClicked(Object item) {
        if (item instanceof SMedia && mediaListener != null) {
            return mediaListener.onMediaSelected((SMedia) item, onPicked());
        }
        return super.onItemClicked(item);
    }

    @Override
    public void bindCell(int position, View cellView, Object item) {
        if (item instanceof SMedia) {
            SMedia media = (SMedia) item;
            PaperCell cell = (PaperCell) cellView.getTag();
            cell.setIcon(media.isFolder() ? R.drawable.img_cover_folder_phone : R.drawable.ls_book_default);
            cell.setCover(media.snapshotUrl);
            cell.setType(media.contentType, media.bookType, media.isFolder());
            cell.titleView.setText(media.title);
        } else {
            super.bindCell(position, cellView, item);
        }
    }
}
