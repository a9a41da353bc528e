package subviews;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.order.model.ConsumeListResponse;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.mine.ClassDepletionActivity;

import java.util.ArrayList;
import java.util.List;

import board.BaseBoardFragment;

/**
 * The order management screen's lesson consumption page: the institution's consumption records
 * with their totals; a row opens the record. The filter row narrows the list to a student's name;
 * hiding it lists every record again.
 */
public class OrderListPage extends BaseBoardFragment<BaseView, BasePresenter<BaseView>> {
    private static final int PAGE_SIZE = 50;

    private final List<ConsumeListResponse.CourseConsumptionListBean> records = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView totalText;
    private View filterRow;
    private EditText filterInput;
    private String keyword;

    public OrderListPage(BaseActivity activity) {
        super(activity, R.layout.view_order_list);
    }

    @Override
    protected void initViews() {
        totalText = rootView.findViewById(R.id.order_list_total);
        filterRow = rootView.findViewById(R.id.order_filter_row);
        filterInput = rootView.findViewById(R.id.order_filter_input);
        rootView.findViewById(R.id.order_filter_search).setOnClickListener(v -> {
            String text = filterInput.getText().toString().trim();
            keyword = TextUtils.isEmpty(text) ? null : text;
            load();
        });
        ListView list = rootView.findViewById(R.id.order_list);
        adapter = new ArrayAdapter<>(baseActivity, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> ClassDepletionActivity.launch(baseActivity, records.get(position)));
        load();
    }

    public void toggleFilter() {
        if (filterRow.getVisibility() == View.VISIBLE) {
            filterRow.setVisibility(View.GONE);
            filterInput.setText("");
            if (keyword != null) {
                keyword = null;
                load();
            }
        } else {
            filterRow.setVisibility(View.VISIBLE);
        }
    }

    private void load() {
        ServiceApi.orderService.getConsumeList(keyword, 0, PAGE_SIZE - 1, this::onLoaded);
    }

    private void onLoaded(ConsumeListResponse response, Exception e) {
        if (!isAlive() || !ResponseChecker2.check(baseActivity, response, e)) {
            return;
        }
        records.clear();
        List<String> rows = new ArrayList<>();
        if (response.getCourseConsumptionList() != null) {
            for (ConsumeListResponse.CourseConsumptionListBean record : response.getCourseConsumptionList()) {
                records.add(record);
                rows.add(record.getNickName() + "  " + record.getCourseName() + "  " + record.getConsumeNum()
                        + "  " + record.getConsumeDateTime());
            }
        }
        totalText.setText(baseActivity.getString(R.string.description_consume_totals,
                response.getTotalRecord() != null ? response.getTotalRecord() : "0",
                response.getTotalMoney() != null ? response.getTotalMoney() : "0"));
        adapter.clear();
        adapter.addAll(rows);
    }
}
