/*
 * Builds shareable posters for the current subject. It picks theme colors and backgrounds from the
 * runtime type of AppContext.subjectConfig, and it fetches study, achievement and content data
 * through ServiceApi. It fills poster views, renders QR codes into bitmaps, and shares a laid-out
 * view as an image. The only state it holds is the lazily built singleton. Poster screens are
 * opened with a Paramter, which those screens read back through getParamter.
 */
package com.quanevan.tyty.common.tools;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.AcResponse;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.GetAchievementResponse;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.StudyClockRecordResponse;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.activity.CreatePosterActivity;
import com.quanevan.tyty.common.activity.CreatePosturePosterActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.subjectmodel.ArtSubjectModel;
import com.quanevan.tyty.common.app.subjectmodel.DanceSubjectModel;
import com.quanevan.tyty.common.app.subjectmodel.ModelSubjectModel;
import com.quanevan.tyty.common.app.subjectmodel.SubjectModelConfig;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;


import share.ImageShareInfo;
import share.ReportDialogHelper;
import share.ShareInfo;

import resource.ResourceUtils2;

import util.SpanUtils;

public class PosterUtils {
    /**
     * The field is volatile so that the double-checked locking in getInstance cannot hand another
     * thread a partly constructed object.
     */
    private static volatile PosterUtils instance;

    /**
     * It is Serializable so that it can travel as an Intent extra. getParamter reads it back under
     * the key "kParamter".
     */
    public static class Paramter implements Serializable {
        public String contentId;
        public eContentType contentType;
        public String qcodeUrl;
        public String userId;

        public Paramter(String userId, String contentId, eContentType contentType, String qcodeUrl) {
            this.contentId = contentId;
            this.contentType = contentType;
            this.qcodeUrl = qcodeUrl;
            this.userId = userId;
        }
    }

    /**
     * Returns null if the intent has no "kParamter" extra. The cast throws ClassCastException if
     * that key holds some other Serializable type.
     */
    public Paramter getParamter(BaseActivity activity) {
        return (Paramter) activity.getIntent().getSerializableExtra("kParamter");
    }

    private PosterUtils() {
    }

    /**
     * The unlocked check skips the monitor once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static PosterUtils getInstance() {
        if (instance == null) {
            synchronized (PosterUtils.class) {
                if (instance == null) {
                    instance = new PosterUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a color resource id, not a color value; it is the lighter partner of getThemeColor.
     * Art and every other config get the same resource, so only Dance and Model subjects have
     * their own shade.
     */
    public int getLightThemeColor() {
        SubjectModelConfig subjectModelConfig = AppContext.subjectConfig;
        if (subjectModelConfig instanceof DanceSubjectModel) {
            return R.color.ls_color_poster_pink_light;
        } else if (subjectModelConfig instanceof ModelSubjectModel) {
            return R.color.ls_color_poster_violet_light;
        } else if (subjectModelConfig instanceof ArtSubjectModel) {
            return R.color.ls_color_poster_progress_des;
        } else {
            return R.color.ls_color_poster_progress_des;
        }
    }

    /**
     * Asks for the current month by the device clock. Calendar.MONTH is zero-based, so January (0)
     * is sent as "1" and December (11) as "12". Year and month both go out as strings.
     */
    public void loadStudyClock(String userId, final ResponseCallback<StudyClockRecordResponse> callback) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        ServiceApi.socialApi.getStudyClockRecord(userId, String.valueOf(year), String.valueOf(month), callback);
    }

    /**
     * Returns a resource id that callers resolve through ResourceUtils2, either as a text color or
     * via getColor for highlighting.
     */
    public int getThemeColor() {
        SubjectModelConfig subjectModelConfig = AppContext.subjectConfig;
        if (subjectModelConfig instanceof DanceSubjectModel) {
            return R.color.ls_color_poster_pink;
        } else if (subjectModelConfig instanceof ModelSubjectModel) {
            return R.color.ls_color_poster_violet;
        } else if (subjectModelConfig instanceof ArtSubjectModel) {
            return R.color.ls_color_poster_progress_des;
        } else {
            return R.color.ls_color_poster_progress_des;
        }
    }

    /**
     * Posture-style subjects open CreatePosturePosterActivity and all others open
     * CreatePosterActivity. Both receive the same Paramter built from the arguments. The empty
     * result callbacks mean anything the poster screen returns is discarded.
     */
    public void openCreatePoster(BaseActivity activity, String userId, String contentId, eContentType contentType, String qcodeUrl) {
        if (AppContext.subjectConfig.isPostureStyle()) {
            CreatePosturePosterActivity.start(activity, new Paramter(userId, contentId, contentType, qcodeUrl), new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int i, Intent intent) {

                }
            });
        } else {
            CreatePosterActivity.start(activity, new Paramter(userId, contentId, contentType, qcodeUrl), new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int i, Intent intent) {

                }
            });
        }
    }

    /**
     * Like loadAc and loadAgc, this forwards straight to ServiceApi with no checks or caching and
     * hands the callback over unchanged.
     */
    public void loadAchievement(String userId, final ResponseCallback<GetAchievementResponse> callback) {
        ServiceApi.socialApi.getAchievement(userId, callback);
    }

    public void loadAc(String acId, final ResponseCallback<AcResponse> callback) {
        ServiceApi.contentApi.getAc(acId, callback);
    }

    public void loadAgc(eContentType contentType, String contentId, final ResponseCallback<AgcResponse> callback) {
        ServiceApi.contentApi.getAgc(contentType, contentId, callback);
    }

    /**
     * Always renders at 50 by 50 pixels. When createQrBitmap yields null (empty content or an
     * encoding error), that null is passed on to setImageBitmap.
     */
    public void updateQrCode(ImageView qrcodeView, String qrCodeCentent) {
        qrcodeView.setImageBitmap(createQrBitmap(qrCodeCentent, 50, 50));
    }

    private Bitmap createQrBitmap(String content, int wid, int hei) {

        try {
            // Null and the empty string both return before the encoder is called.
            if (content == null || "".equals(content)) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of 1 keeps a one-module quiet zone, which leaves more of the small 50 by 50
            // area for the code itself.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, wid, hei, hints);

            // This is a row-major buffer: pixel (x, y) sits at y * wid + x, so in a 50-wide image
            // (3, 2) is index 103.
            int[] pixels = new int[wid * hei];

            for (int y = 0; y < hei; y++) {
                for (int x = 0; x < wid; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules become opaque black and all others opaque white, so the
                        // bitmap carries no transparency.
                        pixels[y * wid + x] = 0xff000000;
                    } else {
                        pixels[y * wid + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(wid, hei, Bitmap.Config.ARGB_8888);

            // A stride of wid matches the buffer's row length, so each row of pixels maps onto one
            // bitmap row.
            bitmap.setPixels(pixels, 0, wid, 0, 0, wid, hei);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Fills a poster for one user work: background or video snapshot, bracketed title, author
     * line, round avatar, and a line naming author and subject. agc.user must be non-null, because
     * its name and photo are read unconditionally.
     */
    public void fillAgcPoster(SAgcContent agc, ImageView imgBackground,
                              AutoLinearLayout imgVideoBackgroundLayout, ImageView imgVideoBackground,
                              TextView txtTitle, TextView txtUserDescription,
                              CircleImageView imgCoverPhoto, TextView txtPicDescription) {
        // A non-null agcVideo switches to the video layout. snapshotUrl is loaded into whichever
        // image view is shown, and the other is hidden with GONE.
        if (agc.agcVideo != null) {
            imgBackground.setVisibility(View.GONE);
            imgVideoBackgroundLayout.setVisibility(View.VISIBLE);
            AppContext.imageLoader.loadImage(agc.snapshotUrl, imgVideoBackground);
        } else {
            imgBackground.setVisibility(View.VISIBLE);
            imgVideoBackgroundLayout.setVisibility(View.GONE);
            AppContext.imageLoader.loadImage(agc.snapshotUrl, imgBackground);
        }
        // Wraps the title in 《》, so "Swan" shows as "《Swan》" and a null title as "《null》".
        txtTitle.setText(String.format("《%s》", agc.title));
        txtUserDescription.setText(String.format(ResourceUtils2.getString(R.string.description_poster_author), agc.user.getShowName()));
        AppContext.imageLoader.loadCircleImage(agc.user.photourl, imgCoverPhoto);


        // description_zai is filled with two arguments in order: the author's show name, then the
        // current subject's title.
        String pic = String.format(ResourceUtils2.getString(R.string.description_zai), agc.user.getShowName(), AppContext.session.profile.getCurrentSubject().title);
        // In posture style the whole line takes the theme color. Otherwise the default color
        // stays, and only the author name and subject title are highlighted with the resolved
        // theme color.
        if (AppContext.subjectConfig.isPostureStyle()) {
            txtPicDescription.setText(pic);
            ResourceUtils2.setTextColor(txtPicDescription, getThemeColor());
        } else {
            txtPicDescription.setText(SpanUtils.highlight(pic, ResourceUtils2.getColor(getThemeColor()), agc.user.getShowName(), AppContext.session.profile.getCurrentSubject().title));
        }
    }

    /**
     * Prefers the user's photo. Falls back to the subject's school logo when the user has no photo.
     */
    public void setLogoAndTitle(ImageView imgLogo, TextView txtRecordShow) {
        String photoUrl = AppContext.session.profile.photourl;
        if (TextUtils.isEmpty(photoUrl)) {
            AppContext.imageLoader.loadImageWithOption(AppContext.session.profile.getCurrentSubject().instLogoUrl, imgLogo, false);
        } else {
            AppContext.imageLoader.loadImageWithOption(photoUrl, imgLogo, false);
        }
        // The current subject's title is shown whichever image was chosen above.
        txtRecordShow.setText(AppContext.session.profile.getCurrentSubject().title);
    }

    /**
     * Only Dance and Model configs change backgrounds; for any other config all three views keep
     * what they had. Each view may be null and is then skipped, so callers pass only the
     * containers their layout has.
     */
    public void setPosterBackground(AutoLinearLayout containerView,
                                    AutoLinearLayout containerInstView,
                                    AutoLinearLayout containerTitleView) {
        SubjectModelConfig config = AppContext.subjectConfig;
        if (config instanceof DanceSubjectModel) {
            if (containerView != null) {
                ResourceUtils2.setBackground(containerView, R.drawable.ls_poster_bg_pink);
            }
            if (containerInstView != null) {
                ResourceUtils2.setBackground(containerInstView, R.drawable.ls_poster_bg_inst_pink);
            }
            if (containerTitleView != null) {
                ResourceUtils2.setBackground(containerTitleView, R.drawable.ls_poster_bg_header_pink);
            }
        } else if (config instanceof ModelSubjectModel) {
            if (containerView != null) {
                ResourceUtils2.setBackground(containerView, R.drawable.ls_poster_bg_violet);
            }
            if (containerInstView != null) {
                ResourceUtils2.setBackground(containerInstView, R.drawable.ls_poster_bg_inst_violet);
            }
            if (containerTitleView != null) {
                ResourceUtils2.setBackground(containerTitleView, R.drawable.ls_poster_bg_header_violet);
            }
        }
    }

    /**
     * The string is formatted with learnDays, then totalAgcNum, and the same two numbers in string
     * form are highlighted in theme color. With 12 and 30, the spans target "12" and "30". The
     * response must be non-null.
     */
    public void setCumulativePractice(TextView txtCumulativePractice, StudyClockRecordResponse studyClockRecordResponse) {
        txtCumulativePractice.setText(SpanUtils.highlight(String.format(ResourceUtils2.getString(R.string.description_poster_cumulative_practice), studyClockRecordResponse.learnDays, studyClockRecordResponse.totalAgcNum)
                , ResourceUtils2.getColor(getThemeColor()), String.valueOf(studyClockRecordResponse.learnDays), String.valueOf(studyClockRecordResponse.totalAgcNum)));
    }

    public void setNumbers(TextView txtFirst, TextView txtSecond, TextView txtLast, int first, int second, int last) {
        txtFirst.setText(String.valueOf(first));
        txtSecond.setText(String.valueOf(second));
        txtLast.setText(String.valueOf(last));
    }

    /**
     * All three views get the same getThemeColor resource; setLightThemeColor below does the same
     * with the lighter shade.
     */
    public void setThemeColor(TextView txtFirst, TextView txtSecond, TextView txtLast) {
        ResourceUtils2.setTextColor(txtFirst, getThemeColor());
        ResourceUtils2.setTextColor(txtSecond, getThemeColor());
        ResourceUtils2.setTextColor(txtLast, getThemeColor());
    }

    public void setLightThemeColor(TextView txtFirst, TextView txtSecond, TextView txtLast) {
        ResourceUtils2.setTextColor(txtFirst, getLightThemeColor());
        ResourceUtils2.setTextColor(txtSecond, getLightThemeColor());
        ResourceUtils2.setTextColor(txtLast, getLightThemeColor());
    }

    /**
     * The layout is saved to an image synchronously on the calling thread, between showing and
     * dismissing the progress indicator. The resulting path is then shared with the save and
     * report entries turned off.
     */
    public void shareLayoutAsImage(BaseActivity activity, AutoLinearLayout shareContainer) {
        activity.showProgressOnUi();
        String imgPath = HistoryPlayList.saveLayoutAsImage(shareContainer);
        activity.dismissLoading();
        ShareInfo shareContent = new ImageShareInfo(imgPath);
        shareContent.setShowSave(false);
        shareContent.setShowReport(false);
        ReportDialogHelper.showShareDialog(activity, shareContent);
    }

}
