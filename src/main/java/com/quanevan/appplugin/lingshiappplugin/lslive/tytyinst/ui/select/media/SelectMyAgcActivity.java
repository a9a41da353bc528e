/*
 * Screen for picking items from one courseware group, opened through either start overload. Each
 * overload packs the group id, the title, a listener creator and, in one case, an eAgcType into
 * the Intent. onCreate reads these extras, builds a header whose search and confirm buttons
 * delegate to a SelectMyAgcSubview, and turns the creator into an iSelectCoursewareListener. It
 * then creates the subview in the content container with that listener and its batchSubmit flag.
 * Without a group id, the screen finishes before any subview exists.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eAgcType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.ViewBaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.ActivityHeaderTextBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectCoursewareListener;

public class SelectMyAgcActivity extends ViewBaseActivity {
    /**
     * Intent extra keys shared by the start overloads and onCreate.
     */
    public final static String kCoursewareGroupTitle = "kCoursewareGroupTitle";
    public final static String kAgcType = "kAgcType";

    public final static String kCoursewareGroupId = "kCoursewareGroupId";
    private String mCoursewareGroupId;
    private String mCoursewareGrouptitle;

    public static final String kActivityListenerCreator = "kSelectMyAgcActivityListenerCreator";
    public static final int kResultCode = 1001;
    /**
     * Created at the end of onCreate and left null when the screen finishes early, which is why
     * both button handlers check it.
     */
    private SelectMyAgcSubview mSelectAgcSubView;
    private eAgcType mAgcType;

    /**
     * Built from the creator extra; onCreate calls its batchSubmit, so a creator has to be
     * supplied whenever a group id is.
     */
    iSelectCoursewareListener mSelectCoursewareListener = null;//from kSelectMyAgcActivityListenerCreator

    /**
     * This overload puts no kAgcType extra, so onCreate reads mAgcType as null.
     */
    public static void start(ActivityForResult activityForResult, String coursewareGroupId, String coursewareGroupTitle, iActivityListenerCreator creator, ActivityForResult.ResultListener resultListener) {
        Intent intent = new Intent(activityForResult.getActivity(), SelectMyAgcActivity.class);
        intent.putExtra(kCoursewareGroupId, coursewareGroupId);
        intent.putExtra(kCoursewareGroupTitle, coursewareGroupTitle);
        intent.putExtra(kActivityListenerCreator, creator);
        activityForResult.startActivityForResult(intent, resultListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCoursewareGrouptitle = getIntent().getStringExtra(kCoursewareGroupTitle);
        mAgcType = (eAgcType) getIntent().getSerializableExtra(kAgcType);
        final ActivityHeaderTextBar headerBar = new ActivityHeaderTextBar(SkinResourcesUtils.getString(R.string.description_select_courseware_collection));
        this.setHeaderView(headerBar);
        // The header is built with the resource title and then retitled with the group title read
        // from the Intent.
        headerBar.resetTitle(mCoursewareGrouptitle);
        final ColorFiltButton searchBtn = headerBar.addLongerBtn(SkinResourcesUtils.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectAgcSubView != null) {
                    mSelectAgcSubView.searchAction(searchBtn);
                }
            }
        });

        final ColorFiltButton commitBtn = headerBar.addLongerBtn(SkinResourcesUtils.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectAgcSubView != null) {
                    mSelectAgcSubView.selectDone();
                }
            }
        });
        // The confirm button starts disabled.
        commitBtn.setCanClickable(false);
        // Unchecked cast: the creator from the extra is assumed to build an
        // iSelectCoursewareListener.
        iActivityListenerCreator<iSelectCoursewareListener> creator = (iActivityListenerCreator) getIntent().getSerializableExtra(kActivityListenerCreator);
        if (creator != null) {
            mSelectCoursewareListener = creator.create(getActivityForResult());
        }
        mCoursewareGroupId = getIntent().getStringExtra(kCoursewareGroupId);
        // A missing or empty group id closes the screen before the subview is created.
        if (TextUtils.isEmpty(mCoursewareGroupId)) {
            finish();
            return;
        }
        mSelectAgcSubView = new SelectMyAgcSubview(getActivity(), mCoursewareGroupId, mSelectCoursewareListener.batchSubmit(), mAgcType, mSelectCoursewareListener);
        mSelectAgcSubView.createInContainer(initContainer());
    }

    /**
     * Same as the other start overload, plus the agc type that onCreate reads back as mAgcType.
     */
    public static void start(ActivityForResult activityForResult, String coursewareGroupId, eAgcType agcType, String coursewareGroupTitle, iActivityListenerCreator creator, ActivityForResult.ResultListener resultListener) {
        Intent intent = new Intent(activityForResult.getActivity(), SelectMyAgcActivity.class);
        intent.putExtra(kCoursewareGroupId, coursewareGroupId);
        intent.putExtra(kCoursewareGroupTitle, coursewareGroupTitle);
        intent.putExtra(kActivityListenerCreator, creator);
        intent.putExtra(kAgcType, agcType);
        activityForResult.startActivityForResult(intent, resultListener);
    }
}
