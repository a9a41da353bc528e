package bb;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.evaluatecenter.VerdictImg;

import java.util.List;

import da.ResourceLoader;

/**
 * {@link remark.RemarkContentPresenter} under the names the portrait remark panel calls.
 */
public class RemarkContentPresenter extends remark.RemarkContentPresenter {

    public final MediaData content = mediaData;
    public final ResourceLoader uploader = videoHelper;
    public int maxImageCount = maxImages;

    public RemarkContentPresenter(RemarkContentView view) {
        super(view);
    }

    @Override
    public void setMaxImageLength(int maxLength) {
        maxImageCount = maxLength;
        super.setMaxImageLength(maxLength);
    }

    public boolean checkCanAddImage() {
        return checkImageCount();
    }

    public boolean checkCanAddVideo() {
        return checkVideoCount();
    }

    public List<VerdictImg> getImageList() {
        return getImages();
    }

    public void openImage(int position) {
        previewImage(position);
    }

    public void stopMedia() {
        stopAudio();
    }
}
