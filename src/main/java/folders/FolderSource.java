package folders;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;

import share.ShareHelper;

/**
 * What a folder list holds and how it opens an item: books or lessons (media); an item opens in
 * its player.
 */
public abstract class FolderSource {

    protected final BaseActivity activity;

    protected FolderSource(BaseActivity activity) {
        this.activity = activity;
    }

    /** The kind of item the folder's list asks for. */
    public abstract eSearchType getSearchType();

    public void open(Paper paper) {
        ShareHelper.openStory(activity, new ShareHelper.ShareInfo(paper.toShare()), eLoadStoryType.noRecord, loaded -> {
        });
    }
}
