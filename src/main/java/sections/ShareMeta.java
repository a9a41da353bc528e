package sections;

import com.quanevan.service.social.model.SShare;

/**
 * The row of a picker list that a tapped folder or courseware group stands in: the share and its
 * position in the list.
 */
public class ShareMeta {
    public final SShare share;
    public final int position;

    public ShareMeta(SShare share, int position) {
        this.share = share;
        this.position = position;
    }
}
