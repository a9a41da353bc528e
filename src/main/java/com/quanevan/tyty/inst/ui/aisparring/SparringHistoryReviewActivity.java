/*
 * Replays one recorded sparring dialogue, handing the list and audio to a SparringReviewController
 * placed in a weighted frame container. The extras choose between a plain review, which carries a
 * record id and score, and a task review, which also carries a user id and two flags and uses the
 * controller's longer constructor. When KHasCheck is set, verifyRecord also asks the chat service
 * for the record's content. A back press stops playback before the screen closes.
 */
package com.quanevan.tyty.inst.ui.aisparring;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import skin.BgResource;

import resources.ResourceUtils2;

public class SparringHistoryReviewActivity extends ViewBaseActivity {
    private SparringReviewController reviewController;
    private boolean isTask;
    private boolean hasCheck;

    /**
     * Plain entry. KIsTask, KHasCheck and KUserId are left out, so onCreate reads false, false and
     * null.
     */
    public static void start(BaseActivity activity, String recordId, int score) {
        Intent intent = new Intent(activity, SparringHistoryReviewActivity.class);
        intent.putExtra("KRecordId", recordId);
        intent.putExtra("KScore", score);
        activity.startActivity(intent);
    }

    public static void startTask(BaseActivity activity, String recordId, String userId, int score, boolean hasCheck) {
        Intent intent = new Intent(activity, SparringHistoryReviewActivity.class);
        intent.putExtra("KRecordId", recordId);
        intent.putExtra("KScore", score);
        intent.putExtra("KIsTask", true);
        intent.putExtra("KHasCheck", hasCheck);
        intent.putExtra("KUserId", userId);
        activity.startActivity(intent);
    }

    /**
     * reviewController is always assigned in onCreate, so it is non-null here, and playback stops
     * before the default back handling closes the screen.
     */
    @Override
    public void onBackPressed() {
        reviewController.stopPlayback();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView backgroundImageView = findViewTyped(R.id.base_skin_background_image);

        setSkinLocked(true);
        ResourceUtils2.setBackground(backgroundImageView, BgResource.defaultImage);

        String recordId = getIntent().getStringExtra("KRecordId");
        String userId = getIntent().getStringExtra("KUserId");
        // A missing score defaults to 0.
        int score = getIntent().getIntExtra("KScore", 0);
        isTask = getIntent().getBooleanExtra("KIsTask", false);
        hasCheck = getIntent().getBooleanExtra("KHasCheck", false);
        // Only task reviews pass the user id and task flag to the controller; inside this branch
        // isTask is always true.
        if (isTask) {
            reviewController = new SparringReviewController(getActivity2(), recordId, userId, isTask, score);
        } else {
            reviewController = new SparringReviewController(getActivity2(), recordId, score);
        }
        // Verification is asynchronous and does not hold up building the view. Event 119 is sent
        // only when the content request succeeds; a failure leaves it unchanged.
        if (hasCheck) {
            verifyRecord(recordId);
        }

        // Attached after the verification request has been sent, so building the view does not
        // wait for it.
        reviewController.attachToContainer(inflateWeightedFrameContainer());
    }

    /**
     * Requests the record's content as ChatProduction. The response body is ignored; only the
     * ResponseChecker2 success result matters.
     */
    public void verifyRecord(String recordId) {
        ServiceApi.chatService.getContent(recordId, eContentType.ChatProduction, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse success, Exception exception) {
                if (ResponseChecker2.isSuccess(resultHelper.getActivity(), success, exception, "")) {
                    AppConfig.AppFlags.messenger.sendSignal(119);
                }
            }
        });
    }
}
