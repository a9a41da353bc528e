/*
 * Shows the applicant form by handing ApplicantPresenter the AddToQPInst shared through CacheStore
 * under "user_key", the department extra and the applicant extra. The presenter draws into a frame
 * container, and the bottom confirm button passes submission to it.
 */
package com.quanevan.tyty.qpinst.ui.organizationSchema;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanevan.service.social.model.department.Department;
import com.quanevan.service.user.model.SInstApplicant;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.CacheStore;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;
import com.quanevan.tyty.inst.ui.manage.validily.AddToQPInst;

import titlebar.TitleBar2;

import presenters.ApplicantPresenter;

import resources.ResourceUtils2;

import display.DensityUtils;

import bottombar.BottomLayoutBuilder;

import tracking.ClickTracker;

public class AddUserInfoActivity_V extends ViewBaseActivityPort {
    private ApplicantPresenter presenter27;
    private ColorFiltButton    confirmButton;

    TextView     inputView;
    private AddToQPInst        addInst;

    private Department         department;

    private SInstApplicant applicant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AddToQPInst must be placed in CacheStore before this screen starts; otherwise the
        // cast gives null.
        addInst = (AddToQPInst) CacheStore.getInstance().get("user_key");
        setTitleBar(new TitleBar2(ResourceUtils2.getString(R.string.button_tjyh), true, true));
        department = IntentUtils.getExtra(getIntent(), Department.class);
        applicant = (SInstApplicant) getIntent().getSerializableExtra("kInstApplicant");
        setupPresenter();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setupPresenter() {
        presenter27 = new ApplicantPresenter(getActivity2(), inputView, addInst, applicant, department);
        // The presenter's content goes into a frame container whose first margin argument is 32
        // dp.
        presenter27.setContainerParams(inflateFrameContainerWithMargins(DensityUtils.dpToPx(32), 0, 0, 0));

        BottomLayoutBuilder builder = new BottomLayoutBuilder();
        applyBottomLayout(builder);
        confirmButton = builder.addButton(ResourceUtils2.getString(R.string.button_w_cheng));
        confirmButton.setOnClickListener(view -> onConfirmClick(view));

    }

    /**
     * Records the click, then leaves validation and submission to the presenter.
     */
    private void onConfirmClick(View view) {
        ClickTracker.onClick(view);
        presenter27.submit();
    }
}
