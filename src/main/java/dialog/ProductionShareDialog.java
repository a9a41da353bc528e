package dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.MediaItem;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import production.LectureUserItem;
import production.ProductionItem;
import resources.ResourceUtils2;
import uploader.MediaUploader;

/**
 * Asks whether to hand in a student's works of a lecture; on yes the pictures (framed where a frame
 * was chosen) and the video are uploaded one after another and handed in together.
 */
public class ProductionShareDialog extends basedialog.BaseDialog {
    private final String lectureId;
    private final String sourceCourseId;
    private final LectureUserItem user;
    private final List<MediaItem> uploaded = new ArrayList<>();

    public ProductionShareDialog(Activity activity, String lectureId, String sourceCourseId, LectureUserItem user) {
        super((BaseActivity) activity);
        this.lectureId = lectureId;
        this.sourceCourseId = sourceCourseId;
        this.user = user;
        int count = user.items != null ? user.items.size() : 0;
        setDialogTitle(String.format(ResourceUtils2.getString(R.string.message_production_share), count, user.getName()));
        setNegativeButton(ResourceUtils2.getString(R.string.button_production_share_cancel), v -> dismiss());
        setPositiveButton(ResourceUtils2.getString(R.string.button_production_share), v -> onShareClick());
    }

    private void onShareClick() {
        if (user.items == null || user.items.isEmpty()) {
            getActivity().showToastSafely(ResourceUtils2.getString(R.string.message_production_share_empty));
            return;
        }
        getActivity().showProgressOnUi();
        uploaded.clear();
        uploadNext(0);
    }

    private void uploadNext(int index) {
        if (index >= user.items.size()) {
            ServiceApi.courseService.addLectureProductions(lectureId, sourceCourseId, user.userId, uploaded,
                    this::onShared);
            return;
        }
        ProductionItem item = user.items.get(index);
        String path = item.isVideo() || TextUtils.isEmpty(item.cacheKey) ? item.getPath() : item.cacheKey;
        eUploadFileType type = item.isVideo() ? eUploadFileType.video : eUploadFileType.image;
        new MediaUploader().uploadFile(type, "production", path, null, (success, url) -> {
            if (!success || TextUtils.isEmpty(url)) {
                getActivity().dismissLoading();
                getActivity().showToastSafely(ResourceUtils2.getString(R.string.message_production_upload_failed));
                return;
            }
            uploaded.add(new MediaItem(null, url, item.type));
            uploadNext(index + 1);
        });
    }

    private void onShared(BaseResponse response, Exception e) {
        getActivity().dismissLoading();
        if (ResponseChecker2.checkResponse(response, e, ResourceUtils2.getString(R.string.button_production_share))) {
            getActivity().showToastSafely(ResourceUtils2.getString(R.string.message_production_shared));
            dismiss();
        }
    }
}
