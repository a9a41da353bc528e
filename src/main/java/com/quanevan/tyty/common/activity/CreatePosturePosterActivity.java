/*
 * Builds a shareable poster for one piece of content and one user from a PosterUtils.Paramter.
 * onCreate gets the parameter back from PosterUtils and closes at once if there is none. Otherwise
 * it binds views, applies the institution styling and QR code, and only then starts the network
 * loads. Up to three requests run in parallel: the content (Agc or CustomAnswer types only), the
 * user's achievement counts and the study clock record. Each callback fills only its own views, so
 * they may arrive in any order. Sharing captures posterContainer as an image, and only for a
 * logged-in user.
 */
package com.quanevan.tyty.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.AcResponse;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.GetAchievementResponse;
import com.quanevan.service.social.model.StudyClockRecordResponse;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.common.tools.PosterUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.LoginChecker;

public class CreatePosturePosterActivity extends BaseActivity {

    private AutoLinearLayout posterContainer;
    private AutoLinearLayout instPosterLayout;
    private AutoLinearLayout headerBgLayout;

    private AutoRelativeLayout backBtn;
    private ImageView shareBtn;

    private ImageView contentPicSnapshot;
    private ImageView contentVideoSnapshot;
    private AutoLinearLayout contentVideoSnapshotContainer;
    private TextView contentTitle;
    private TextView contentAuthor;
    private TextView userDesc;
    private TextView progressDesc;
    private TextView starNum;
    private TextView flowerNum;
    private TextView medalNum;
    private TextView flowerText;
    private TextView starText;
    private TextView medalText;
    private CircleImageView authorHeader;
    private ImageView instLogo;
    private TextView instName;
    private ImageView contentDetailQcode;

    /**
     * Set once in onCreate; the QR code and every load read qcodeUrl, contentType, contentId or
     * userId from it, so nothing after the null check may run without it.
     */
    private PosterUtils.Paramter paramter;

    /**
     * The parameter is put under "kParamter", but onCreate does not read that extra itself; it
     * asks PosterUtils.getParamter for the value. The callback goes to the activity's launcher
     * helper.
     */
    public static void start(BaseActivity activity, PosterUtils.Paramter paramter, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, CreatePosturePosterActivity.class);
        intent.putExtra("kParamter", paramter);
        activity.getResultHelper().launch(intent, callback);
    }

    /**
     * Must run after setContentView, because each lookup is by id in the current layout; the
     * listener and fill steps that follow dereference these fields.
     */
    public void findViews() {
        posterContainer = findViewTyped(R.id.poster_container);
        instPosterLayout = findViewTyped(R.id.aLLInstPoster);
        headerBgLayout = findViewTyped(R.id.allHeaderBg);

        backBtn = findViewTyped(R.id.back_btn);
        shareBtn = findViewTyped(R.id.share_btn);
        contentPicSnapshot = findViewTyped(R.id.content_pic_snapshot);
        contentVideoSnapshot = findViewTyped(R.id.content_video_snapshot);
        contentVideoSnapshotContainer = findViewTyped(R.id.content_video_snapshot_container);
        contentTitle = findViewTyped(R.id.content_title);
        contentAuthor = findViewTyped(R.id.content_author);
        userDesc = findViewTyped(R.id.user_desc);
        progressDesc = findViewTyped(R.id.progress_desc);
        starNum = findViewTyped(R.id.star_num);
        flowerNum = findViewTyped(R.id.flower_num);
        medalNum = findViewTyped(R.id.medal_num);
        flowerText = findViewTyped(R.id.flower_text);
        starText = findViewTyped(R.id.star_text);
        medalText = findViewTyped(R.id.medal_text);
        authorHeader = findViewTyped(R.id.author_header);
        instLogo = findViewTyped(R.id.inst_logo);
        instName = findViewTyped(R.id.inst_name);
        contentDetailQcode = findViewTyped(R.id.content_detail_qcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_posture_poster);

        // A null parameter ends the screen before any view is looked up, so the rest of onCreate
        // can assume paramter is set.
        paramter = PosterUtils.getInstance().getParamter(getActivity());
        if (paramter == null) {
            finish();
            return;
        }

        // Views must be found before listeners and styling touch them, and the loads come last
        // because their callbacks write into the same fields.
        findViews();
        bindClickListeners();
        fillPosterViews();

        loadPosterData();
    }

    private void bindClickListeners() {
        // 返回
        backBtn.setOnClickListener(v -> onBackClick(v));

        // 分享
        shareBtn.setOnClickListener(v -> onShareClick(v));
    }

    private void fillPosterViews() {
        // logo 和 name
        PosterUtils.getInstance().setLogoAndTitle(instLogo, instName);

        // 背景色
        PosterUtils.getInstance().setPosterBackground(posterContainer, instPosterLayout, headerBgLayout);

        // 统计图标和文字颜色
        PosterUtils.getInstance().setThemeColor(starNum, flowerNum, medalNum);
        // Counts use the theme color and their caption labels the lighter one.
        PosterUtils.getInstance().setLightThemeColor(flowerText, starText, medalText);

        // 二维码
        PosterUtils.getInstance().updateQrCode(contentDetailQcode, paramter.qcodeUrl);
    }

    private void loadPosterData() {
        // Only Agc and CustomAnswer content is fetched; for any other contentType the snapshot,
        // title and author views keep their layout defaults, while the achievement and study clock
        // loads still run.
        if (paramter.contentType == eContentType.Agc) {
            PosterUtils.getInstance().loadAgc(paramter.contentType, paramter.contentId, new ResponseCallback<AgcResponse>() {
                @Override
                public void onResponse(AgcResponse resp, Exception e) {
                    // Loading is dismissed before the check, so the indicator goes away on failure
                    // as well as on success.
                    dismissLoading();

                    if (ResponseChecker2.checkResponse(getActivity(), resp, e, ResourceUtils2.getString(R.string.message_tst_get_content))) {
                        // fillAgcPoster is reached only when ResponseChecker2 accepts the
                        // response, so resp.content is never read from a failed call.
                        PosterUtils.getInstance().fillAgcPoster(resp.content, contentPicSnapshot, contentVideoSnapshotContainer,
                                contentVideoSnapshot, contentTitle, contentAuthor, authorHeader, userDesc);
                    }
                }
            });
        } else if (paramter.contentType == eContentType.CustomAnswer) {
            PosterUtils.getInstance().loadAc(paramter.contentId, new ResponseCallback<AcResponse>() {
                @Override
                public void onResponse(AcResponse resp, Exception e) {
                    if (ResponseChecker2.checkResponse(getActivity(), resp, e, ResourceUtils2.getString(R.string.description_hqzy))) {
                        // The custom answer goes to the same fill method as Agc content, so both
                        // types share one set of poster views.
                        PosterUtils.getInstance().fillAgcPoster(resp.answer, contentPicSnapshot, contentVideoSnapshotContainer,
                                contentVideoSnapshot, contentTitle, contentAuthor, authorHeader, userDesc);
                    }
                }
            });
        }

        PosterUtils.getInstance().loadAchievement(paramter.userId, new ResponseCallback<GetAchievementResponse>() {
            @Override
            public void onResponse(GetAchievementResponse resp, Exception e) {
                // Achievement failures are silent: unlike the other loads no message is shown, and
                // the three counts stay as laid out.
                if (resp == null || e != null) {
                    return;
                }

                // resp.thumb feeds medalNum, the third view, matching the order of the star and
                // flower values.
                PosterUtils.getInstance().setNumbers(starNum, flowerNum, medalNum, resp.star, resp.flower, resp.thumb);
            }
        });

        PosterUtils.getInstance().loadStudyClock(paramter.userId, new ResponseCallback<StudyClockRecordResponse>() {
            @Override
            public void onResponse(StudyClockRecordResponse resp, Exception e) {
                // The shared session progress dialog is closed here whatever the outcome, before
                // the response is checked.
                AppConfig.Session.progressDialog.dismiss();

                // setCumulativePractice runs only when the check passes; otherwise progressDesc
                // keeps its layout text.
                if (ResponseChecker2.checkResponseWithOptions(getActivity(), resp, e, ResourceUtils2.getString(R.string.message_tst_get_study_clock_record), false, true)) {
                    PosterUtils.getInstance().setCumulativePractice(progressDesc, resp);
                }
            }
        });
    }

    private void onBackClick(View v) {
        // Each click is passed to ClickTracker before it is handled.
        ClickTracker.onClick(v);
        finish();
    }

    private void onShareClick(View v) {
        ClickTracker.onClick(v);
        // Without a login the tap is still recorded, but no poster is shared.
        if (LoginChecker.isLoggedIn()) {
            // 分享海报，海报截屏
            PosterUtils.getInstance().shareLayoutAsImage(getActivity(), posterContainer);
        }
    }
}
