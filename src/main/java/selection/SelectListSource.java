package selection;

import fj.PaperSelectionSource;

/** The selection screen's list source under the name SelectAddToCategory uses. */
public interface SelectListSource<T> extends PaperSelectionSource<T> {
}
