package presenters;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.department.Department;
import com.quanevan.service.user.model.SInstApplicant;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.manage.validily.AddToQPInst;

import resources.ResourceUtils2;
import toast.ToastUtils;

/**
 * The form behind AddUserInfoActivity_V: a person who applied to join the institution, added as a
 * new user of the department given, with the name typed in the form (the application's name to
 * begin with). The account is made by the add-user helper the caller left for the screen; the
 * screen closes with the applicant once the user is made.
 */
public class ApplicantPresenter {

    private final BaseActivity activity;
    private TextView inputView;
    private TextView phoneView;
    private final AddToQPInst addInst;
    private final SInstApplicant applicant;
    private final Department department;

    public ApplicantPresenter(BaseActivity activity, TextView inputView, AddToQPInst addInst, SInstApplicant applicant, Department department) {
        this.activity = activity;
        this.inputView = inputView;
        this.addInst = addInst;
        this.applicant = applicant;
        this.department = department;
    }

    /** Puts the form into the screen's container; its name field is the input. */
    public void setContainerParams(FrameLayout container) {
        LayoutInflater.from(activity).inflate(R.layout.layout_applicant_form_port, container, true);
        inputView = container.findViewById(R.id.applicant_name_et);
        phoneView = container.findViewById(R.id.applicant_phone_tv);
        if (applicant != null) {
            inputView.setText(applicant.name);
            phoneView.setText(applicant.phone);
        }
    }

    /** Makes the user in the department; an empty name is not sent. */
    public void submit() {
        String name = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.qpinst_applicant_name_empty));
            return;
        }
        SparseArray<Department> departments = new SparseArray<>();
        if (department != null) {
            departments.append(Integer.parseInt(department.id), department);
        }
        addInst.setDepartmentList(departments);
        addInst.setApplicantData(applicant);
        addInst.startAddNewuser2(applicant.phone, applicant.phone, name, addInst.getUserRole(), addInst.getValidityType(),
                addInst.getEndDate(), applicant.birthday, 0, applicant.email, this::onUserAdded);
    }

    private void onUserAdded(SUser user) {
        if (user == null) {
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("kInstApplicant", applicant));
        activity.finish();
    }
}
