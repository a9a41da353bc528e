/*
 * Shows a poster for a piece of content and its author, which the user can share as an image.
 * onCreate reads the poster parameters from PosterUtils and closes the screen if there are none;
 * otherwise it finds the views, wires the buttons, fills the fixed parts (logo, theme colours, QR
 * code) and then starts the asynchronous loads. Content is loaded only for Agc and CustomAnswer
 * types, while the author's achievements and study-clock record are always requested; each
 * callback fills only its own views, so they can arrive in any order. Sharing renders
 * posterContainer as an image, and only for a logged-in user.
 */
package com.quanevan.tyty.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.social.model.AcResponse;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.GetAchievementResponse;
import com.quanevan.service.social.model.StudyClockRecordResponse;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.common.tools.PosterUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.LoginChecker;

public class CreatePosterActivity extends BaseActivity {
    /**
     * Set in onCreate, which returns early when it is null, so later methods can read it without a
     * null check.
     */
    private PosterUtils.Paramter posterParams;

    private AutoLinearLayout posterContainer;
    private AutoRelativeLayout backButton;
    private ImageView shareButton;

    private ImageView picSnapshot;
    private ImageView videoSnapshot;
    private AutoLinearLayout videoSnapshotContainer;

    private TextView contentTitle;
    private TextView authorName;
    private TextView userDesc;
    private TextView progressDesc;

    private TextView starNum;
    private TextView flowerNum;
    private TextView medalNum;

    private CircleImageView authorHeader;

    private ImageView instLogo;
    private TextView instName;
    private ImageView qcodeView;

    /**
     * 生成的海报信息获取主方法，获取到海报中所有数据后，调用各自方法进行填充
     */
    private void loadPosterData() {

        // Only these two content types load content; for any other type the content views stay
        // unfilled while the achievement and study-clock requests still run.
        if (posterParams.contentType == eContentType.Agc) {
            PosterUtils.getInstance().loadAgc(posterParams.contentType, posterParams.contentId, new ResponseCallback<AgcResponse>() {
                @Override
                public void onResponse(AgcResponse response, Exception e) {
                    // The loading indicator is dismissed before the check, so it also goes away
                    // when the request fails.
                    dismissLoading();
                    if (!ResponseChecker2.checkResponse(getActivity2(), response, e, ResourceUtils2.getString(R.string.message_tst_get_content)))
                        return;
                    // Only runs after the check passes, so response is non-null here.
                    PosterUtils.getInstance().fillAgcPoster(response.content, picSnapshot, videoSnapshotContainer, videoSnapshot, contentTitle, authorName, authorHeader, userDesc);
                }
            });
        } else if (posterParams.contentType == eContentType.CustomAnswer) {
            PosterUtils.getInstance().loadAc(posterParams.contentId, new ResponseCallback<AcResponse>() {
                @Override
                public void onResponse(AcResponse response, Exception e) {
                    if (!ResponseChecker2.checkResponse(getActivity2(), response, e, ResourceUtils2.getString(R.string.description_hqzy))) {
                        return;
                    }
                    // An answer is shown with the same fill method as Agc content.
                    PosterUtils.getInstance().fillAgcPoster(response.answer, picSnapshot, videoSnapshotContainer, videoSnapshot, contentTitle, authorName, authorHeader, userDesc);
                }
            });
        }

        PosterUtils.getInstance().loadAchievement(posterParams.userId, new ResponseCallback<GetAchievementResponse>() {
            @Override
            public void onResponse(GetAchievementResponse response, Exception e) {
                // A failed achievement request is ignored without a message; the counters keep
                // their layout values.
                if (response == null || e != null) return;
                // response.thumb is the value shown in medalNum.
                PosterUtils.getInstance().setNumbers(starNum, flowerNum, medalNum, response.star, response.flower, response.thumb);
            }
        });

        PosterUtils.getInstance().loadStudyClock(posterParams.userId, new ResponseCallback<StudyClockRecordResponse>() {
            @Override
            public void onResponse(StudyClockRecordResponse response, Exception e) {
                // The session progress dialog is closed before the check, so it closes on failure
                // too.
                AppContext.Session.progressDialog.dismiss();
                if (!ResponseChecker2.checkResponseWithFlags(getActivity2(), response, e, ResourceUtils2.getString(R.string.message_tst_get_study_clock_record), false, true))
                    return;

                PosterUtils.getInstance().setCumulativePractice(progressDesc, response);
            }
        });

    }

    /**
     * 显示海报的时候，设置一些点击操作
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this::onBackClick);
        shareButton.setOnClickListener(this::onShareClick);
    }

    /**
     * These parts do not depend on any request, so they are filled at once from the parameters and
     * PosterUtils.
     */
    private void setupPosterView() {
        PosterUtils.getInstance().setLogoAndTitle(instLogo, instName);
        PosterUtils.getInstance().setThemeColor(starNum, flowerNum, medalNum);
        PosterUtils.getInstance().updateQrCode(qcodeView, posterParams.qcodeUrl);
    }

    /**
     * 返回点击方法
     */
    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        finish();
    }

    /**
     * 分享点击方法
     */
    private void onShareClick(View view) {
        ClickTracker.onClick(view);
        // A user who is not logged in gets no share action.
        if (!LoginChecker.isLoggedIn()) return;

        PosterUtils.getInstance().shareLayoutAsImage(getActivity2(), posterContainer);
    }

    public static void start(BaseActivity activity, PosterUtils.Paramter paramter, ActivityLauncher.ActivityResultCallback resultCallback) {
        Intent posterView = new Intent(activity, CreatePosterActivity.class);
        // Intent extras must be Serializable or Parcelable, so Paramter is one of these. The
        // result is delivered through resultCallback by the caller's result helper.
        posterView.putExtra("kParamter", paramter);
        activity.getResultHelper().startForResult(posterView, resultCallback);
    }

    /**
     * Must run after setContentView, because every lookup searches the inflated layout.
     */
    public void findViews() {
        posterContainer = findViewTyped(R.id.poster_container);
        backButton = findViewTyped(R.id.back_btn);
        shareButton = findViewTyped(R.id.share_btn);

        picSnapshot = findViewTyped(R.id.content_pic_snapshot);
        videoSnapshot = findViewTyped(R.id.content_video_snapshot);
        videoSnapshotContainer = findViewTyped(R.id.content_video_snapshot_container);

        contentTitle = findViewTyped(R.id.content_title);
        authorName = findViewTyped(R.id.content_author);
        userDesc = findViewTyped(R.id.user_desc);
        progressDesc = findViewTyped(R.id.progress_desc);

        starNum = findViewTyped(R.id.star_num);
        flowerNum = findViewTyped(R.id.flower_num);
        medalNum = findViewTyped(R.id.medal_num);

        authorHeader = findViewTyped(R.id.author_header);

        instLogo = findViewTyped(R.id.inst_logo);
        instName = findViewTyped(R.id.inst_name);
        qcodeView = findViewTyped(R.id.content_detail_qcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_poster);

        posterParams = PosterUtils.getInstance().getParamter(getActivity2());
        if (posterParams == null) {
            finish();
            return;
        }

        // Views are found first because the click, setup and load steps all use these fields;
        // loading runs last so that callbacks find every view already assigned.
        findViews();
        bindClickListeners();
        setupPosterView();

        loadPosterData();
    }
}
