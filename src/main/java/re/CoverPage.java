package re;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.quanevan.service.social.model.evaluatecenter.ReportInfo;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.evaluatecenter.ReportPage;

/**
 * The report's cover: the template's cover picture and the cover title, which the teacher may
 * change. In edit mode it is the first page, so the wizard does not go back from it.
 */
public class CoverPage extends ReportPage {

    private final ReportController reportController;
    private ImageView coverImage;
    private EditText coverTitle;

    public CoverPage(Activity activity, String title, ReportController reportController) {
        super(activity, title);
        this.reportController = reportController;
        reportController.addRefreshListener(this::bindReport);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.view_evaluate_cover, container, false);
        coverImage = view.findViewById(R.id.iv_evaluate_cover);
        coverTitle = view.findViewById(R.id.et_evaluate_cover_title);
        bindReport();
        return view;
    }

    private void bindReport() {
        ReportInfo report = reportController.getReport();
        if (coverTitle == null || report == null) return;
        coverTitle.setText(report.tmpCoverTitle);
        AppContext.imageLoader.display(report.coverImg, coverImage);
    }

    @Override
    public boolean canGoNext() {
        reportController.getReport().tmpCoverTitle = coverTitle.getText().toString().trim();
        return true;
    }

    @Override
    public boolean canGoPrevious() {
        return !reportController.isEdit();
    }
}
