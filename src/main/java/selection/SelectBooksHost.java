package selection;

import android.app.Activity;

import com.quanevan.service.social.model.Paper;

import fj.PaperSelectionSource;
import u4.ContentSwitcher;

/**
 * The select list page for books (papers), which opens their folders as nested pages.
 */
public class SelectBooksHost extends SelectListHost<Paper> {

    public SelectBooksHost(Activity activity, PaperSelectionSource<Paper> source, String folderId, ContentSwitcher panel, boolean needClose) {
        super(activity, source, folderId, panel, needClose);
    }
}
