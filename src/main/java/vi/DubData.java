package vi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.InstOrderListResponse;
import com.quanevan.service.social.model.SInstOrder;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;
import subview.ListItem;
import ui.OrderStatusDialog;

/**
 * The student's exchange records page: the prize orders of the status the category spinner picked
 * (ui.OrderStatusDialog), a row each (picture, prize and points, date and status).
 */
public class DubData extends ListItem {

    private static final int PAGE = 100;

    private final BaseActivity baseActivity;
    private final SheetMenuControllerView statusSpinner;
    private final List<SInstOrder> orders = new ArrayList<>();
    private OrderAdapter adapter;
    private View emptyView;

    public DubData(BaseActivity activity, SheetMenuControllerView statusSpinner) {
        super(activity);
        this.baseActivity = activity;
        this.statusSpinner = statusSpinner;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.page_student_prizes_admin, container, false);
        ListView listView = root.findViewById(R.id.lv_student_prizes);
        emptyView = root.findViewById(R.id.tv_student_prizes_empty);
        ((TextView) emptyView).setText(R.string.description_student_orders_empty_admin);
        adapter = new OrderAdapter();
        listView.setAdapter(adapter);
        statusSpinner.setText(OrderStatusDialog.getStatusName(OrderStatusDialog.getSelected()));
        statusSpinner.setOnClickListener(v -> {
            OrderStatusDialog dialog = new OrderStatusDialog(baseActivity);
            dialog.statusListener = status -> {
                statusSpinner.setText(OrderStatusDialog.getStatusName(status));
                load();
            };
            dialog.show();
        });
        load();
        return root;
    }

    private void load() {
        ServiceApi.socialService.getOrders(OrderStatusDialog.getSelected(), 0, PAGE - 1, this::onLoaded);
    }

    private void onLoaded(InstOrderListResponse response, Exception e) {
        if (activity == null || !ResponseChecker2.check(activity, response, e)) {
            return;
        }
        orders.clear();
        if (response.orders != null) {
            orders.addAll(response.orders);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class OrderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public SInstOrder getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_prize_admin, parent, false);
            }
            SInstOrder order = getItem(position);
            AppContext.imageLoader.displayImage(order.snapshotUrl, (ImageView) row.findViewById(R.id.iv_student_prize), R.drawable.ls_prize_empty);
            ((TextView) row.findViewById(R.id.tv_student_prize_title)).setText(
                    ResourceUtils2.formatString(R.string.description_prize_order_prize, order.title, order.points));
            ((TextView) row.findViewById(R.id.tv_student_prize_detail)).setText(ResourceUtils2.formatString(
                    R.string.description_student_order_line_admin, order.requestDate == null ? "" : order.requestDate,
                    order.orderStatus == null ? "" : OrderStatusDialog.getStatusName(order.orderStatus)));
            return row;
        }
    }
}
