/*
 * Shows a shareable report for one lesson. start packs the lesson's cover, index, id, series and
 * lesson names into a Serializable Parameter, and onCreate reads it back to fill the views. The
 * user's name and avatar come from the session profile, a QR image is picked from session
 * settings, and the word count is fetched from the word service by lesson id. Sharing turns the
 * share container into an image path and hands it to the share dialog.
 */
package com.quanevan.tyty.inst.ui.Oxford;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.WordsResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.tools.PosterUtils;
import com.quanevan.tyty.common.tools.HistoryPlayList;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.Serializable;

import n1.ClickTracker;

import w8.LoadCallback;

import w9.ReportDialogHelper;
import share.ShareInfo;

import xp.ResourceUtils2;

public class OxfordReportActivity extends BaseActivity {

    /**
     * Intent extra key under which start writes the Parameter and onCreate reads it.
     */
    private static String PARAMETER_KEY = "k_parameter";

    private AutoRelativeLayout shareContainer;
    private TextView wordCountText;

    private Parameter parameter;
    private ImageView instLogo;
    private TextView instNameText;
    private ImageView qrCodeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oxford_report);

        // Must be present, because initViews reads its fields straight away; start is the way
        // shown to supply it.
        parameter = (Parameter) getIntent().getSerializableExtra(PARAMETER_KEY);

        initViews();
        loadWordCount();
    }


    private void initViews() {
        ((ColorFiltImageView) findViewTyped(R.id.iv_report_back)).setOnClickListener(this::onBackClick);
        shareContainer = findViewTyped(R.id.report_share_container);

        ImageView coverImage = findViewTyped(R.id.report_lesson_cover);
        TextView lessonIndexText = findViewTyped(R.id.report_lesson_index_tv);
        wordCountText = findViewTyped(R.id.report_word_count_tv);
        TextView seriesNameText = findViewTyped(R.id.report_series_name);
        ImageView avatarImage = findViewTyped(R.id.report_use_avatars_imv);
        TextView userNameText = findViewTyped(R.id.report_user_name);
        TextView lessonNameText = findViewTyped(R.id.report_study_lesson_name);
        // The result of the cover load is not used.
        AppContext.imageLoader.loadImage(parameter.lessonCoverUrl, coverImage, new LoadCallback() {
            @Override
            public void onFinish(boolean success) {

            }
        });

        lessonIndexText.setText(parameter.lessonIndex);
        seriesNameText.setText(parameter.seriesName);
        // The lesson name is formatted into the description_bcxxkc string resource.
        lessonNameText.setText(String.format(ResourceUtils2.getString(R.string.description_bcxxkc), parameter.studyLessonName));
        // Name and avatar come from the session profile, not from the Parameter.
        userNameText.setText(AppContext.session.profile.getShowName());
        AppContext.imageLoader.loadAvatar(AppContext.session.profile.photourl, avatarImage);

        ((ColorFiltButton) findViewTyped(R.id.report_share_button)).setOnClickListener(this::onShareClick);

        instLogo = findViewTyped(R.id.inst_logo);
        instNameText = findViewTyped(R.id.inst_name);
        qrCodeImage = findViewTyped(R.id.content_detail_qcode);

        loadPoster();
    }

    private void loadPoster() {
        // PosterUtils fills the logo and title views, and the QR image loaded below completes the
        // poster area.
        PosterUtils.getInstance().setLogoAndTitle(instLogo, instNameText);
        String url = getQrCodeUrl();
        AppContext.imageLoader.loadImage(url, qrCodeImage, new LoadCallback() {
            @Override
            public void onFinish(boolean success) {

            }
        });
    }

    /**
     * Picks the first non-empty value among the personal URL and wcProgAddQrCodeUrl; for example,
     * an empty personal URL with a set wcProgAddQrCodeUrl returns the latter. adQrCodeUrl is the
     * last fallback and is returned even if empty.
     */
    private String getQrCodeUrl() {
        if (!TextUtils.isEmpty(AppContext.session.profile.personalSmallProgramUrl)) {
            return AppContext.session.profile.personalSmallProgramUrl;
        }
        if (!TextUtils.isEmpty(AppContext.session.config.wcProgAddQrCodeUrl)) {
            return AppContext.session.config.wcProgAddQrCodeUrl;
        }
        return AppContext.session.config.adQrCodeUrl;
    }

    private void loadWordCount() {
        // The DEFAULT_LESSON_ID sentinel skips the request and shows a count of 0.
        if (Parameter.DEFAULT_LESSON_ID.equals(parameter.lessonId)) {
            wordCountText.setText(String.valueOf(0));
            return;
        }
        showProgressOnUi();
        ServiceApi.wordService.getWords(parameter.lessonId, new ResponseCallback<WordsResponse>() {
            @Override
            public void onResponse(WordsResponse wordsResponse, Exception ex) {
                // Loading is dismissed on every response, success or failure, before the check.
                dismissLoading();
                if (ResponseChecker2.check(wordsResponse, ex, "")) {
                    int count = 0;
                    // A passing response with no word list still shows 0 instead of throwing.
                    if (wordsResponse != null && wordsResponse.words != null) {
                        count = wordsResponse.words.size();
                    }
                    // On a failed check the count view keeps whatever text the layout gave it.
                    wordCountText.setText(String.valueOf(count));
                }
            }
        });
    }

    private void onBackClick(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    private void onShareClick(View v) {
        ClickTracker.onClick(v);
        shareReport();
    }

    private void shareReport() {
        // captureView returns a path for the share container, which ShareInfo wraps for the share
        // dialog.
        String path = HistoryPlayList.captureView(shareContainer);
        ShareInfo content = new ShareInfo(path);
        ReportDialogHelper.showShareDialog(getActivity2(), content);
    }

    public static void start(BaseActivity activity, Parameter parameter) {
        Intent intent = new Intent(activity, OxfordReportActivity.class);
        intent.putExtra(PARAMETER_KEY, parameter);
        activity.startActivity(intent);
    }

    /**
     * Serializable, so the whole object can travel as a single intent extra.
     */
    public static class Parameter implements Serializable {
        /**
         * Sentinel lesson id that loadWordCount checks to skip the word request.
         */
        public static final String DEFAULT_LESSON_ID = "-1";

        public String lessonCoverUrl;
        public String lessonIndex;
        public String lessonId;
        public String seriesName;
        public String studyLessonName;
        public String enterType;

        private String lectureId;
        private String LectureTitle;

        /**
         * Leaves enterType, lectureId and LectureTitle null; they are set only through the
         * setters.
         */
        public Parameter(String lessonCoverUrl, String lessonIndex, String lessonId, String seriesName, String studyLessonName) {
            this.lessonCoverUrl = lessonCoverUrl;
            this.lessonIndex = lessonIndex;
            this.lessonId = lessonId;
            this.seriesName = seriesName;
            this.studyLessonName = studyLessonName;
        }

        public String getEnterType() {
            return enterType;
        }

        public String getLectureId() {
            return lectureId;
        }

        public String getLectureTitle() {
            return LectureTitle;
        }

        public void setEnterType(String enterType) {
            this.enterType = enterType;
        }

        public void setLectureId(String lectureId) {
            this.lectureId = lectureId;
        }

        public void setLectureTitle(String lectureTitle) {
            LectureTitle = lectureTitle;
        }
    }
}
