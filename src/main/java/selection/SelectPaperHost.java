package selection;

import android.app.Activity;

import fj.PaperSelectionSource;
import u4.ContentSwitcher;

/**
 * The select list page at the top of a panel: no folder of its own.
 */
public class SelectPaperHost<T> extends SelectListHost<T> {

    public SelectPaperHost(Activity activity, PaperSelectionSource<T> source, ContentSwitcher panel, boolean needClose) {
        super(activity, source, null, panel, needClose);
    }
}
