package selectsection;

import com.quanevan.service.social.model.SShare;

import sections.ShareMeta;

/** The row of a picker list under the name the book picker uses. */
public class ShareItem extends ShareMeta {
    public ShareItem(SShare share, int position) {
        super(share, position);
    }
}
