package media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.inst.R;

import ba.ListController;
import ba.PagedDataSource;
import gc.PaperViewHolder;
import subview.ListItem;

/**
 * A page of shared media: a paged pull-to-refresh grid of covers and titles filled from its data
 * source. Built with its Builder.
 */
public class ConfirmDialog extends ListItem implements PagedDataSource<SShare> {

    private ListDataSource<SShare> dataSource;
    private int pageSize;
    private int columns;

    public static class Builder {
        private final BaseActivity activity;
        private ListDataSource<SShare> dataSource;
        private int pageSize;
        private int columns;

        public Builder(BaseActivity activity) {
            this.activity = activity;
        }

        public Builder setDataSource(ListDataSource<SShare> dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        /** The grid the book lists use: four columns, twenty items a page. */
        public Builder withDefaults() {
            this.columns = 4;
            this.pageSize = 20;
            return this;
        }

        public ConfirmDialog create() {
            ConfirmDialog page = new ConfirmDialog(activity);
            page.dataSource = dataSource;
            page.pageSize = pageSize;
            page.columns = columns;
            return page;
        }
    }

    private ConfirmDialog(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.brf_pulltorefresh_gridview, container, false);
        PullToRefreshGridView grid = view.findViewById(R.id.gridview_fbr);
        if (columns > 0) {
            grid.getRefreshableView().setNumColumns(columns);
        }
        new ListController<SShare, GridView>(activity, dataSource, this, grid, pageSize).refresh();
        return view;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return PaperViewHolder.create(LayoutInflater.from(activity), parent);
    }

    @Override
    public void bindCell(int position, View cellView, SShare item) {
        ((PaperViewHolder) cellView.getTag()).bind(position, item, false);
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
    }

    @Override
    public Class<?> getCellClass() {
        return PaperViewHolder.class;
    }
}
