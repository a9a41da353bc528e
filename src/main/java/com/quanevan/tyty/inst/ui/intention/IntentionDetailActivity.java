/*
 * Shows an intention user's details as a split screen, where buttons on the left select subview
 * pages. The user arrives either serialized in the Intent or as an id, in which case it is fetched
 * from the social service before the pages are built. setupSubviews adds the info and follow-up
 * pages, adds a follow-log page only for formalized users, and adds a button that opens
 * FormalizationActivity. After a successful formalization the pages are marked for refresh, an
 * event is posted and the screen closes.
 */
package com.quanevan.tyty.inst.ui.intention;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.social.model.IntendUserInfoResponse;
import com.quanevan.service.social.model.SIntendUser;
import com.quanevan.service.social.model.SIntentionStudent;
import com.quanevan.service.user.model.eTraceState;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;

import pages.IntentionPage;

import refresh.Refreshable;

import resutil.ResourceUtils2;

import utils.StringUtils;

import buttons.CategoryItemView;

public class IntentionDetailActivity extends SubviewSplitActivity implements Refreshable {

    private IntentionPage xyxxPage, followInfoPage, followLogPage;
    private int defaultSubviewType = 0;

    /**
     * The subview type is stored under the key "0" (String.valueOf(0)), which onCreate reads as
     * the default subview; startWithSubview uses a different key.
     */
    public static void start(Activity activity, int subviewType, String intentionId) {
        Intent intent = new Intent(activity, IntentionDetailActivity.class);
        intent.putExtra("intention_user_id", intentionId);
        intent.putExtra(String.valueOf(0), subviewType);
        activity.startActivity(intent);
    }

    /**
     * The student is passed whole, so onCreate builds the pages without a network call.
     */
    public static void startWithStudent(Activity activity, SIntentionStudent student) {
        Intent intent = new Intent(activity, IntentionDetailActivity.class);
        intent.putExtra("intention_user_info", student);
        activity.startActivity(intent);
    }

    public static void startWithUserId(Activity activity, String userId) {
        Intent intent = new Intent(activity, IntentionDetailActivity.class);
        intent.putExtra("intention_user_id", userId);
        activity.startActivity(intent);
    }

    public static void startWithSubview(Activity activity, String userId, int subviewType) {
        Intent intent = new Intent(activity, IntentionDetailActivity.class);
        intent.putExtra("intention_user_id", userId);
        intent.putExtra("intention_subview_type", subviewType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateLeftButtonListAdaptive();

        ScrollContainer subsContainer = (ScrollContainer) findViewTyped(R.id.scrollview);

        // Defaults to 0 when the extra is absent.
        defaultSubviewType = getIntent().getIntExtra(String.valueOf(0), 0);

        // A serialized student takes precedence over an id; with neither extra, no subviews are
        // built.
        if (getIntent().getSerializableExtra("intention_user_info") != null) {
            setupSubviews(((SIntentionStudent) getIntent().getSerializableExtra("intention_user_info")).toIntendUser(), subsContainer);
        } else if (!StringUtils.isEmpty(getIntent().getStringExtra("intention_user_id"))) {
            loadUserInfo(getIntent().getStringExtra("intention_user_id"), subsContainer);
        }
    }

    /**
     * Loading is dismissed whatever the answer; subviews are built only when the response passes
     * the check and carries data.
     */
    private void loadUserInfo(String userId, ScrollContainer subsContainer) {
        showProgressOnUi();
        ServiceApi.socialService.getIntendUserInfo(userId, (IntendUserInfoResponse rsp, Exception exception) -> {
            dismissLoading();
            if (ResponseChecker2.checkResponse(getActivity2(), rsp, exception, ResourceUtils2.getString(R.string.button_yxxy), false)) {
                // A passing response without data leaves the screen with no subviews.
                if (rsp.data != null) {
                    setupSubviews(rsp.data, subsContainer);
                }
            }
        });
    }

    private void setupSubviews(SIntendUser user, ScrollContainer subsContainer) {
        //意向详情
        xyxxPage = new IntentionPage(this, 0, user);
        setDefaultTextButtonRes((CategoryItemView) subsContainer.createItemView(this), R.string.button_xyxx, xyxxPage);

        followInfoPage = new IntentionPage(this, 1, user);
        //意向少年-跟进详情
        setDefaultTextButtonRes((CategoryItemView) subsContainer.createItemView(this), R.string.button_follow_info, followInfoPage);

        // The follow-log page exists only for formalized users, so followLogPage can stay null.
        boolean isSleep = eTraceState.FORMALIZED.mState.equals(user.traceType);
        if (isSleep) {
            //意向少年-跟进记录
            followLogPage = new IntentionPage(this, 2, user);
            setDefaultTextButtonRes((CategoryItemView) subsContainer.createItemView(this), R.string.button_follow_log, followLogPage);
        }
        // The formalize (or, once formalized, add-courses) action opens the formalization form.
        setTextButtonWithListener(subsContainer.createItemView(this), ResourceUtils2.getString(FormalizationActivity.isFormalized(user)
                ? R.string.message_append_course : R.string.description_z_zheng), null, v -> openFormalization());

        //跳到指定页
        int subviewIndex = getIntent().getIntExtra("intention_subview_type", -1);
        // Picks the larger of the two extras. startWithSubview with 2 gives max(2, 0) = 2, start
        // with 1 gives max(-1, 1) = 1, and no extras give 0.
        int selectedSubviewType = Math.max(subviewIndex, defaultSubviewType);
        selectTab(selectedSubviewType);
    }

    @Override
    public void refresh() {

    }

    /**
     * xyxxPage is assigned in setupSubviews, so this works only after the pages are built; the
     * formalize button that leads here is created in that same method.
     */
    protected SIntendUser getCurrentUser() {
        return xyxxPage.getUser();
    }

    public void openFormalization() {
        if (getCurrentUser() == null) return;
        FormalizationActivity.start(getActivity2(), xyxxPage.getUser(), result -> {
            // Only result 1 marks the pages for refresh, posts event 94 with TRUE and closes this
            // screen. Other results leave it open and unchanged.
            if (result == 1) {
                xyxxPage.setNeedsRefresh(true);
                followInfoPage.setNeedsRefresh(true);
                if (followLogPage != null) followLogPage.setNeedsRefresh(true);
                AppContext.global.dispatcher.post(94, Boolean.TRUE);
                finish();
            }
        });
    }

}
