package subview;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;

/**
 * The subview base under the name this package's callers use; it is board.BaseBoardFragment.
 */
public abstract class BaseBoardFragment<V extends BaseView, P extends BasePresenter<V>> extends board.BaseBoardFragment<V, P> {

    public BaseBoardFragment(BaseActivity activity, int layoutId) {
        super(activity, layoutId);
    }
}
