package re;

import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.evaluatecenter.ReportInfo;
import com.quanevan.service.social.model.evaluatecenter.ReportInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The report the wizard's pages fill in: the pages read it and write their fields into it, and it
 * is saved as a whole. Pages that show its fields are told when it changes (another template).
 */
public class ReportController {

    private final boolean isEdit;
    private ReportInfo report;
    private final List<Runnable> refreshListeners = new ArrayList<>();

    public ReportController(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void bindReport(ReportInfo report) {
        this.report = report;
    }

    public ReportInfo getReport() {
        return report;
    }

    public void addRefreshListener(Runnable listener) {
        refreshListeners.add(listener);
    }

    /** Tells the pages that show the report's fields to show them again. */
    public void refresh() {
        for (Runnable listener : refreshListeners) listener.run();
    }

    public void save(ResponseCallback<ReportInfoResponse> callback) {
        ServiceApi.evaluateCenterService.saveReport(report, callback);
    }
}
