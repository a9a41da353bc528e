package share;

public class ReportDialogHelper {
    protected ReportDialogHelper() {
    }
}
