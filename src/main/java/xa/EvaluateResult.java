package xa;

import com.quanevan.service.media.model.evaluate.EvaluateRecord;
import com.quanevan.service.media.model.evaluate.PageEvaluateRecords;

import java.util.List;

/**
 * The evaluation of a recorded work as the server keeps it: its record, page by page.
 */
public class EvaluateResult {

    private final EvaluateRecord record;

    public EvaluateResult(EvaluateRecord record) {
        this.record = record;
    }

    public EvaluateRecord getRecord() {
        return record;
    }

    /** The evaluated page with this index; null when the page was not evaluated. */
    public PageEvaluateRecords getPage(int pageIndex) {
        List<PageEvaluateRecords> pages = record != null ? record.getPageEvaluateRecords() : null;
        if (pages != null) {
            String index = String.valueOf(pageIndex);
            for (PageEvaluateRecords page : pages) {
                if (index.equals(page.getPageIndex())) {
                    return page;
                }
            }
        }
        return null;
    }

    public boolean isPageEvaluated(int pageIndex) {
        return getPage(pageIndex) != null;
    }
}
