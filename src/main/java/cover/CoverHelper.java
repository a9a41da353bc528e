package cover;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;

import callback.UploadCallback;
import download.ProgressListener;
import resource.ResourceUtils2;
import toast.ToastUtils;
import tracker.ClickTracker;

/**
 * The home page cover editor of ChangeCoverActivity: shows the cover the institution's home page
 * uses for the user's role, and on a tap picks a cropped picture, uploads it and sets it as the
 * new cover.
 */
public class CoverHelper {
    private final BaseActivity activity;
    private ImageView coverImage;

    public CoverHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void attachTo(FrameLayout container) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView title = new TextView(activity);
        title.setText(ResourceUtils2.getString(R.string.description_homepage_cover_setting));
        content.addView(title);

        coverImage = new ImageView(activity);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        content.addView(coverImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                pickCover();
            }
        });

        container.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        CustomNoveltyConfigResponse config = AppContext.flags.customConfig;
        showCover(config != null ? config.homeImageUrl : null);
    }

    private void showCover(String url) {
        AppContext.imageLoader.display(url, coverImage, R.drawable.question_pic);
    }

    private void pickCover() {
        MediaSelector.getInstance().reset().pickCropPhoto(activity, this::uploadCover);
    }

    private void uploadCover(String path) {
        activity.showProgressOnUi();
        ServiceApi.uploader.upload(path, new ProgressListener() {
            @Override
            public void onProgress(String key, long progress, long total) {
            }
        }, new UploadCallback<String>() {
            @Override
            public void onResult(boolean success, String url) {
                if (success) {
                    saveCover(url);
                } else {
                    activity.dismissLoading();
                    ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_pic_upload_fail_try_later));
                }
            }
        });
    }

    private void saveCover(final String url) {
        String role = AppContext.session.profile.role != null ? AppContext.session.profile.role.toString() : null;
        ServiceApi.appPagesService.changeCover(role, url, (response, e) -> {
            activity.dismissLoading();
            if (e != null || response == null || !response.isSucess()) {
                ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_upload_fail));
                return;
            }
            if (AppContext.flags.customConfig != null) {
                AppContext.flags.customConfig.homeImageUrl = url;
            }
            showCover(url);
        });
    }
}
