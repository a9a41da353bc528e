/*
 * Shows a role-selection screen with two tappable areas, one for school staff or teachers and one
 * for parents or students, and sends each tap to the next signup step. supportsSkin() chooses
 * between two layouts. Both layouts use the same container ids but different view classes, so the
 * click wiring is written once per branch. A teacher tap opens the web signup in teacher mode. A
 * student tap opens the router's activity in student-entry builds and the web signup in student
 * mode otherwise. After either branch, the back buttons and the three labels are bound through ids
 * that both layouts must provide.
 */
package com.quanevan.tyty.inst.ui.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.qpinst.ui.start.RegistSelectRolePortActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import upload.FinishCallback;
import n1.ClickTracker;

import xp.ResourceUtils2;

public class RegistSelectRoleActivity extends ViewBaseActivity {
    /**
     * Only one container pair is assigned per instance, depending on which layout branch ran; the
     * other pair stays null.
     */
    private LinearLayout masterContainer;
    private LinearLayout studentContainer;
    private AutoRelativeLayout masterContainerPort;
    private AutoRelativeLayout studentContainerPort;

    /**
     * isLandscape picks this class or the portrait counterpart; no extras are put on the intent.
     */
    public static void launch(BaseActivity activity, boolean isLandscape) {
        Intent intent = new Intent(activity, isLandscape ? RegistSelectRoleActivity.class : RegistSelectRolePortActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The branch follows supportsSkin(), and each branch's casts must match the view classes
        // in the layout it inflates: LinearLayout here, AutoRelativeLayout below.
        if (supportsSkin()) {
            setContentView(R.layout.activity_regist_select_role );

            masterContainer = (LinearLayout) findViewTyped(R.id.select_role_master_container);
            studentContainer = (LinearLayout) findViewTyped(R.id.select_role_student_container);

            // Read once and captured by the listeners, so a later change in AppConfig does not
            // alter what a tap does on this screen.
            final boolean isStudentApp = AppConfig.isStudentEntry();

            masterContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    // resultHelper acts as the launcher that receives the signup result; the empty
                    // callback means finishing signup leaves this screen unchanged.
                    SignupActivityOL.startTeacher(resultHelper, supportsSkin(), new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                        }
                    });
                }
            });


            studentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    // Student-entry builds skip web signup and start whatever activity class the
                    // router returns for the current skin mode.
                    if (isStudentApp) {
                        Intent intent = new Intent(getActivity(), AppConfig.activityRouter.getActivityClass(supportsSkin()));
                        startActivity(intent);
                    } else {
                        SignupActivityOL.startStudent(resultHelper, supportsSkin(), new FinishCallback() {
                            @Override
                            public void onFinish(boolean success) {
                            }
                        });
                    }
                }
            });
        } else {
            setContentView(R.layout.activity_regist_select_role_port );

            masterContainerPort = (AutoRelativeLayout) findViewTyped(R.id.select_role_master_container);
            studentContainerPort = (AutoRelativeLayout) findViewTyped(R.id.select_role_student_container);

            final boolean isStudentApp = AppConfig.isStudentEntry();

            masterContainerPort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    SignupActivityOL.startTeacher(resultHelper, supportsSkin(), new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                        }
                    });
                }
            });

            studentContainerPort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    if (isStudentApp) {
                        Intent intent = new Intent(getActivity(), AppConfig.activityRouter.getActivityClass(supportsSkin()));
                        startActivity(intent);
                    } else {
                        SignupActivityOL.startStudent(resultHelper, supportsSkin(), new FinishCallback() {
                            @Override
                            public void onFinish(boolean success) {
                            }
                        });
                    }
                }
            });
        }

        // Bound after the branch so it applies to whichever layout was inflated; both close ids
        // are looked up in that layout.
        bindBackButton(R.id.regist_select_role_close);
        bindBackButton(R.id.regist_select_role_close_parent);

        TextView master = (TextView) findViewTyped(R.id.regist_select_role_master);
        TextView partent_student = (TextView) findViewTyped(R.id.regist_select_role_parent_stu);
        TextView title = (TextView) findViewTyped(R.id.regist_select_role_title);

        // The three labels are filled from string resources after inflation, so both layouts must
        // contain these ids.
        ResourceUtils2.setText(master, R.string.button_i_am_a_schoolmaster_or_teacher );
        ResourceUtils2.setText(partent_student, R.string.button_i_am_a_parent_or_student );
        ResourceUtils2.setText(title, R.string.title_pls_select_your_role );
    }
}
