package re;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.service.social.model.evaluatecenter.ReportInfo;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.evaluatecenter.ReportPage;

import java.util.Calendar;
import java.util.Date;

/**
 * The student's basic information: the name, and the gender, birthday (yyyy-MM-dd), height and
 * weight where the template asks for them. A birthday sets the age that decides which modules
 * apply.
 */
public class StudentInfoPage extends ReportPage {

    private final ReportController reportController;
    private EditText gender, birthday, height, weight;

    public StudentInfoPage(Activity activity, String title, ReportController reportController) {
        super(activity, title);
        this.reportController = reportController;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ReportInfo report = reportController.getReport();
        View view = inflater.inflate(R.layout.view_evaluate_student_info, container, false);
        ((TextView) view.findViewById(R.id.tv_evaluate_student_name)).setText(report.studentName);
        gender = field(view, R.id.et_evaluate_gender, R.id.ll_evaluate_gender, report.hasGender, report.gender);
        birthday = field(view, R.id.et_evaluate_birthday, R.id.ll_evaluate_birthday, report.hasBirthday, report.birthday);
        height = field(view, R.id.et_evaluate_height, R.id.ll_evaluate_height, report.hasHeight, report.height);
        weight = field(view, R.id.et_evaluate_weight, R.id.ll_evaluate_weight, report.hasWeight, report.weight);
        return view;
    }

    private static EditText field(View view, int editId, int rowId, boolean shown, String value) {
        view.findViewById(rowId).setVisibility(shown ? View.VISIBLE : View.GONE);
        EditText edit = view.findViewById(editId);
        edit.setText(value);
        return edit;
    }

    @Override
    public boolean canGoNext() {
        ReportInfo report = reportController.getReport();
        if (report.hasGender) report.gender = gender.getText().toString().trim();
        if (report.hasBirthday) report.birthday = birthday.getText().toString().trim();
        if (report.hasHeight) report.height = height.getText().toString().trim();
        if (report.hasWeight) report.weight = weight.getText().toString().trim();
        Date born = !report.hasBirthday || TextUtils.isEmpty(report.birthday) ? null : DateUtils.dateFormat.parseDate(report.birthday);
        if (born != null) {
            Calendar birth = Calendar.getInstance();
            birth.setTime(born);
            Calendar today = Calendar.getInstance();
            int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                    || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                    && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
            report.age = age;
        }
        return true;
    }
}
