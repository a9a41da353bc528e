/*
 * Shows a group's class moments by handing a frame container to a MomentPresenter, and adds a
 * create-moment button when AppState allows that moment type. launch() stores the group id under
 * the "KGroupInfoID" extra, and onCreate() reads it back and passes it to the presenter.
 * onDestroy() later releases that presenter. The AppContext style flag decides the container's
 * margins and background, and whether the create button sits in a bottom toolbar or in the title
 * bar.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.community.model.eMomentType;
import com.quanevan.service.community.model.eTargetType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import toolbar.ToolbarHelper;

import titlebar.TitleBar;
import titlebar.TitleBar2;
import n1.ClickTracker;

import p7.AppState;

import ta.LoginChecker;

import moment.MomentPresenter;

import xp.ResourceUtils2;

public class ClassMomentActivity extends ViewBaseActivity {
    private MomentPresenter momentPresenter;

    private String groupInfoId;

    private View createMomentButton;

    private void onCreateMomentClick(View view) {
        ClickTracker.onClick(view);
        momentPresenter.createMoment();
    }

    /**
     * Starts this screen for one group; the extra key must match the one onCreate() reads,
     * otherwise getStringExtra() yields null and the presenter receives a null group id.
     */
    public static void launch(BaseActivity activity, String groupInfoId) {
        Intent intent = new Intent(activity, ClassMomentActivity.class);
        intent.putExtra("KGroupInfoID", groupInfoId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupInfoId = getIntent().getStringExtra("KGroupInfoID");
        if (!LoginChecker.check(this)) {
            finish();
        }

        TitleBar titleBar = new TitleBar2(ResourceUtils2.getString(R.string.title_class_moment), AppContext.isNewStyle());
        setTitleBar(titleBar);
        titleBar.setBackVisible(true);

        eMomentType momentType = eMomentType.class_moment;
        // The presenter is fixed to class moments targeting an institution class; the same
        // momentType is checked against AppState below, so both must change together.
        momentPresenter = new MomentPresenter(getActivity2(), groupInfoId, momentType, eTargetType.inst_class);

        FrameLayout frameLayout;
        if(AppContext.isNewStyle()){
            frameLayout = this.inflateFrameContainerNoMargin();
        }else{
            frameLayout = this.inflateFrameContainer();
        }

        if(AppContext.isNewStyle()){
            frameLayout.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_new_color_bg));
        }
        momentPresenter.setContainer(frameLayout);
        // Both style branches attach the same click handler, so only the button's placement
        // differs; without permission no button is created and createMomentButton stays null.
        if (AppState.canCreateMoment(momentType)) {
            if (AppContext.isNewStyle()) {
                ToolbarHelper bottomView = new ToolbarHelper();
                setBottomView(bottomView);
                createMomentButton = bottomView.addButton(ResourceUtils2.getString(R.string.button_create_moment));
                createMomentButton.setOnClickListener(v -> onCreateMomentClick(v));
            } else {
                createMomentButton = titleBar.addButton(R.string.button_create_moment);
                createMomentButton.setOnClickListener(v -> onCreateMomentClick(v));
            }
        }
    }



    @Override
    protected void onDestroy() {
        // momentPresenter is assigned only in onCreate(), so it is checked before release, and
        // release happens before the base class tears the activity down.
        if (momentPresenter != null) {
            momentPresenter.release();
        }
        super.onDestroy();
    }

    @Override
    protected void clearResources() {
        super.clearResources();
    }
}
