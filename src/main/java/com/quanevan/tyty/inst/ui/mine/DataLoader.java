package com.quanevan.tyty.inst.ui.mine;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.order.model.OrderListResponse;
import com.quanevan.service.order.model.OrderRecordsBean;
import com.quanevan.service.order.model.eOrderStatus;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import board.BaseBoardFragment;
import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

/**
 * The order management screen's orders page: the institution's orders of the chosen status (every
 * status at first) with the totals; a row opens the order. The filter dialog picks the status.
 */
public class DataLoader extends BaseBoardFragment<BaseView, BasePresenter<BaseView>> {
    private static final int PAGE_SIZE = 50;

    private final List<OrderRecordsBean> orders = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView totalText;
    private eOrderStatus status;

    public DataLoader(BaseActivity activity) {
        super(activity, R.layout.view_order_list);
    }

    @Override
    protected void initViews() {
        totalText = rootView.findViewById(R.id.order_list_total);
        ListView list = rootView.findViewById(R.id.order_list);
        adapter = new ArrayAdapter<>(baseActivity, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            OrderRecordsBean order = orders.get(position);
            OrderDetailActivityV2.loadAndOpen(baseActivity, order.userId, order.orderNo, null);
        });
        load();
    }

    public void showFilterDialog() {
        eOrderStatus[] statuses = eOrderStatus.values();
        CharSequence[] names = new CharSequence[statuses.length + 1];
        names[0] = ResourceUtils2.getString(R.string.description_order_status_all);
        for (int i = 0; i < statuses.length; i++) {
            names[i + 1] = eOrderStatus.getStatueName(statuses[i]);
        }
        ConfirmDialog2 dialog = new ConfirmDialog2(baseActivity);
        dialog.setTitle(ResourceUtils2.getString(R.string.title_order_status_filter));
        dialog.setOptions(names);
        dialog.setSelectedIndex(status == null ? 0 : status.ordinal() + 1);
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), null);
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> {
            int index = dialog.getSelectedIndex();
            status = index <= 0 ? null : statuses[index - 1];
            load();
        });
        dialog.show();
    }

    private void load() {
        ServiceApi.orderService.getOrders(status, 0, PAGE_SIZE - 1, this::onLoaded);
    }

    private void onLoaded(OrderListResponse response, Exception e) {
        if (!isAlive() || !ResponseChecker2.check(baseActivity, response, e)) {
            return;
        }
        orders.clear();
        List<String> rows = new ArrayList<>();
        if (response.orders != null) {
            for (OrderRecordsBean order : response.orders) {
                orders.add(order);
                rows.add((order.orderTitle != null ? order.orderTitle : order.orderNo)
                        + (order.createUserNickName != null ? "  " + order.createUserNickName : "")
                        + (order.dateCreated != null ? "  " + order.dateCreated : "")
                        + "  " + eOrderStatus.getStatueName(order.orderStatus)
                        + (order.payPrice != null ? "  ¥" + order.payPrice : ""));
            }
        }
        totalText.setText(baseActivity.getString(R.string.description_order_totals,
                valueOf(response.total), valueOf(response.totalRefund), valueOf(response.totalRevenue)));
        adapter.clear();
        adapter.addAll(rows);
    }

    private static String valueOf(String amount) {
        return amount != null ? amount : "0";
    }
}
