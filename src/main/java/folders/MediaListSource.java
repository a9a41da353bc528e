package folders;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eSearchType;

/** A folder list of lessons (audio, video and slides). */
public class MediaListSource extends FolderSource {

    public MediaListSource(BaseActivity activity) {
        super(activity);
    }

    @Override
    public eSearchType getSearchType() {
        return eSearchType.lesson;
    }
}
