package pages;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SIntendUser;
import com.quanevan.service.user.model.FormalizeUserArgu;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;

import subview.ListItem;

/**
 * Makes a prospective student a formal student: the account name to create, the name, phone and
 * remark taken over from the prospective record (and editable), with the student's courses and
 * where the student came from. While the request runs the page is locked (the screen keeps Back);
 * on success the screen closes with result 1.
 */
public class FormalizationPresenter extends ListItem {

    public static final int RESULT_FORMALIZED = 1;

    private final BaseActivity baseActivity;
    private final SIntendUser user;
    public boolean locked;
    private EditText userNameEdit;
    private EditText nickNameEdit;
    private EditText phoneEdit;
    private EditText remarkEdit;

    public FormalizationPresenter(BaseActivity activity, SIntendUser user) {
        super(activity);
        this.baseActivity = activity;
        this.user = user;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        userNameEdit = addField(root, R.string.label_formalize_user_name, user.appAccount, InputType.TYPE_CLASS_TEXT);
        nickNameEdit = addField(root, R.string.label_intention_name, user.studentName, InputType.TYPE_CLASS_TEXT);
        phoneEdit = addField(root, R.string.label_intention_phone, user.phone, InputType.TYPE_CLASS_PHONE);
        remarkEdit = addField(root, R.string.label_intention_remark, user.remark, InputType.TYPE_CLASS_TEXT);
        Button submit = new Button(activity);
        submit.setText(R.string.description_z_zheng);
        submit.setOnClickListener(v -> submit());
        root.addView(submit);
        return root;
    }

    private EditText addField(LinearLayout root, int label, String value, int inputType) {
        TextView labelView = new TextView(activity);
        labelView.setText(label);
        root.addView(labelView);
        EditText edit = new EditText(activity);
        edit.setInputType(inputType);
        edit.setText(value == null ? "" : value);
        root.addView(edit);
        return edit;
    }

    private void submit() {
        if (locked) {
            return;
        }
        FormalizeUserArgu argu = new FormalizeUserArgu();
        argu.intendedStudentId = user.id;
        argu.userName = userNameEdit.getText().toString().trim();
        argu.nickName = nickNameEdit.getText().toString().trim();
        argu.phone = phoneEdit.getText().toString().trim();
        argu.remark = remarkEdit.getText().toString().trim();
        argu.gender = String.valueOf(user.gender);
        argu.ishomeschoolAccount = String.valueOf(user.ishomeschoolAccount);
        argu.introducerId = user.introducerId;
        argu.introducerName = user.introducerName;
        argu.enrollmentSourceId = user.enrollmentSourceId;
        argu.enrollmentSourceDesc = user.enrollmentSourceDesc;
        argu.subjectList = new ArrayList<>();
        if (user.courses != null) {
            for (SSubject course : user.courses) {
                argu.subjectList.add(new FormalizeUserArgu.SubjectItem(course.instId, course.courseName, course.courseType, 0));
            }
        }
        locked = true;
        ServiceApi.socialService.formalizeUser(argu, (response, e) -> {
            locked = false;
            if (ResponseChecker2.check(baseActivity, response, e)) {
                baseActivity.setResult(RESULT_FORMALIZED);
                baseActivity.finish();
            }
        });
    }
}
