package projectstats;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SAssignment;
import com.quanevan.service.social.model.SProjectDetail;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.adapter.DataStatisticsTaskAdapter;
import com.quanevan.tyty.inst.ui.group.homework.DataItem;
import com.quanevan.tyty.inst.ui.homework.DataStatisticsTaskDetailDialogFragment;
import com.quanevan.tyty.inst.ui.homework.DataStatisticsTaskPresenter;

import java.util.List;

import board.BaseBoardFragment;
import views.TaskView;

/**
 * A project's statistics: the project's header with one row per task setting; a tapped row is
 * handed to the presenter, which opens the row's detail.
 */
public class BookUtils extends BaseBoardFragment<TaskView, DataStatisticsTaskPresenter> implements TaskView {

    private final SProjectDetail projectDetail;
    private DataStatisticsTaskAdapter adapter;

    public BookUtils(BaseActivity activity, SProjectDetail projectDetail) {
        super(activity, R.layout.layout_project_statistics);
        this.projectDetail = projectDetail;
    }

    @Override
    protected DataStatisticsTaskPresenter createPresenter() {
        return new DataStatisticsTaskPresenter(projectDetail);
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_project_statistics);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DataStatisticsTaskAdapter(row -> presenter.onRowClicked(row));
        recyclerView.setAdapter(adapter);
        presenter.loadData();
    }

    @Override
    public void showData(DataItem header, List<DataStatisticsTaskPresenter.TaskRow> rows) {
        adapter.setData(header, rows);
    }

    @Override
    public void showTaskDetailDialog(DataStatisticsTaskPresenter.TaskRow row, List<SAssignment> assignments) {
        new DataStatisticsTaskDetailDialogFragment(row, assignments).show(baseActivity.getSupportFragmentManager(), "task_detail");
    }
}
