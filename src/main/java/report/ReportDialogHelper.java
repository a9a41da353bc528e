package report;

public class ReportDialogHelper extends share.ReportDialogHelper {
}
