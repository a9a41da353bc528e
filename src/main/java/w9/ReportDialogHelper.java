package w9;

public class ReportDialogHelper extends share.ReportDialogHelper {
}
