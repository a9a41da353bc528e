package comparators;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.PubOnlineManager;

import java.util.Comparator;

/**
 * A comparator whose order is decided by the owner it was made for; owner is cast to the type that
 * comparison belongs to.
 */
public final class SortUserComparator implements Comparator<SLiveOnlineUser> {

    public final Object owner;
    public final int kind;

    public SortUserComparator(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public int compare(SLiveOnlineUser lhs, SLiveOnlineUser rhs) {
        // kind 2, the only one made: speaking users of the public-course list come first.
        return PubOnlineManager.dispatchCompareForSort((PubOnlineManager) owner, lhs, rhs);
    }
}
