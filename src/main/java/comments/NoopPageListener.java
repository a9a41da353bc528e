package comments;

import com.quanevan.tyty.inst.customView.review.BoardPageManager;

/** A page listener for screens that follow no page changes of the review layer. */
public class NoopPageListener implements BoardPageManager.PageListener {

    @Override
    public void onPageChanged(int page) {
    }
}
