package subviews;

import android.app.Activity;
import android.view.ViewGroup;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.order.model.OrderRecordsBean;
import com.quanevan.service.order.model.OrderRecordsResponse;
import com.quanevan.service.order.model.eOrderStatus;

/**
 * A user's order history: each order's title, date, status and paid price, a page of the server's
 * records.
 */
public class OrderHistoryPresenter {
    private static final int PAGE_SIZE = 50;

    private final Activity activity;
    private final String userId;
    private final LogListView list;

    public OrderHistoryPresenter(Activity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
        this.list = new LogListView(activity);
    }

    public void attach(ViewGroup container) {
        list.attach(container);
        ServiceApi.orderService.getOrderRecords(userId, 0, PAGE_SIZE - 1, this::onRecords);
    }

    private void onRecords(OrderRecordsResponse response, Exception exception) {
        if (!ResponseChecker2.check(activity, response, exception) || response.orders == null) {
            return;
        }
        list.clear();
        for (OrderRecordsBean order : response.orders) {
            String title = order.orderTitle != null ? order.orderTitle : order.orderNo;
            String detail = (order.dateCreated != null ? order.dateCreated + "  " : "")
                    + eOrderStatus.getStatueName(order.orderStatus)
                    + (order.payPrice != null ? "  ¥" + order.payPrice : "");
            list.addRow(title, detail);
        }
    }
}
