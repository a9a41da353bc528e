package wi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.InstOrderListResponse;
import com.quanevan.service.social.model.SInstOrder;
import com.quanevan.service.social.model.SOrderHandleArgu;
import com.quanevan.service.social.model.eOrderStatus;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;
import subview.ListItem;
import ui.OrderStatusDialog;
import y9.UserNameUtils;

/**
 * The teacher prize screen's exchange records: the students' prize orders of the status the
 * status dialog chose, a row each (student, prize, points, date, status). In the hand-out mode
 * (the title bar's cover with its tip) a tapped waiting order is marked handed out.
 */
public class TipsPage extends ListItem {

    private static final int PAGE = 100;

    private final List<SInstOrder> orders = new ArrayList<>();
    private OrderAdapter adapter;
    private View emptyView;
    private boolean handOutMode;

    public TipsPage(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.page_prize_orders_admin, container, false);
        ListView listView = root.findViewById(R.id.lv_prize_orders);
        emptyView = root.findViewById(R.id.tv_prize_orders_empty);
        adapter = new OrderAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> onOrderClick(orders.get(position)));
        reload();
        return root;
    }

    public void reload() {
        if (adapter == null) {
            return;
        }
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

    /**
     * Turns the hand-out mode on or off; the tip view (on the title bar's cover) says what to do
     * and the cover shows while the mode is on.
     */
    public void showTipView(TextView tipView) {
        handOutMode = !handOutMode;
        tipView.setText(ResourceUtils2.getString(R.string.description_prize_hand_out_tip));
        ((HeaderTopMenuActivity) activity).getMenuModel().showCustomTitle(handOutMode);
    }

    private void onOrderClick(SInstOrder order) {
        if (!handOutMode || order.orderStatus != eOrderStatus.created) {
            return;
        }
        SOrderHandleArgu argu = new SOrderHandleArgu();
        argu.orderId = order.orderId;
        argu.orderStatus = eOrderStatus.done;
        ServiceApi.socialService.handleOrder(argu, (response, e) -> {
            if (activity != null && ResponseChecker2.check(activity, response, e)) {
                reload();
            }
        });
    }

    public void release() {
        activity = null;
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
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prize_order_admin, parent, false);
            }
            SInstOrder order = getItem(position);
            ((TextView) row.findViewById(R.id.tv_order_student)).setText(order.user == null ? "" : UserNameUtils.getDisplayName(order.user));
            ((TextView) row.findViewById(R.id.tv_order_prize)).setText(ResourceUtils2.formatString(R.string.description_prize_order_prize, order.title, order.points));
            ((TextView) row.findViewById(R.id.tv_order_date)).setText(order.requestDate);
            ((TextView) row.findViewById(R.id.tv_order_status)).setText(order.orderStatus == null ? "" : OrderStatusDialog.getStatusName(order.orderStatus));
            return row;
        }
    }
}
