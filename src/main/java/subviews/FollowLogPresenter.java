package subviews;

import android.app.Activity;
import android.view.ViewGroup;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.order.model.OrderOperation;
import com.quanevan.service.order.model.OrderOperationResponse;

import users.UserNameUtils;

/**
 * The follow log of one order: its operation records as the server lists them, each with who did
 * what and when, and the note, or the old and the new value where the operation changed one.
 */
public class FollowLogPresenter {
    private final Activity activity;
    private final String orderNo;
    private final LogListView list;

    public FollowLogPresenter(Activity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.list = new LogListView(activity);
    }

    public void attach(ViewGroup container) {
        list.attach(container);
        ServiceApi.orderService.getOrderOperations(orderNo, this::onOperations);
    }

    private void onOperations(OrderOperationResponse response, Exception exception) {
        if (!ResponseChecker2.check(activity, response, exception) || response.orderOperationRecords == null) {
            return;
        }
        list.clear();
        for (OrderOperation operation : response.orderOperationRecords) {
            String who = operation.user != null ? UserNameUtils.getDisplayName(operation.user) : "";
            String what = operation.operationType != null ? operation.operationType.name() : "";
            String detail = operation.description;
            if ((detail == null || detail.isEmpty()) && (operation.oldValue != null || operation.newValue != null)) {
                detail = (operation.oldValue != null ? operation.oldValue : "-") + " → " + (operation.newValue != null ? operation.newValue : "-");
            }
            list.addRow((operation.dateCreated != null ? operation.dateCreated + "  " : "") + (who.isEmpty() ? "" : who + " ") + what, detail);
        }
    }
}
