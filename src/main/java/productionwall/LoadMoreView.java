package productionwall;

import com.quanevan.tyty.inst.R;

/** The production wall's last column while the next page loads: loading, failed (tap to retry) or the end. */
public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_production_wall_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.production_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.production_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.production_load_more_end;
    }
}
