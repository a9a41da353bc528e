package orderdialog;

import android.content.Context;
import android.text.TextUtils;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.order.model.OrderInvalidArgu;
import com.quanevan.service.order.model.OrderInvalidInfo;
import com.quanevan.service.order.model.SOrderDetail;
import com.quanevan.service.order.model.eOrderStatus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import dialog.ConfirmDialog2;
import res.ResourceUtils2;

/**
 * The order's invalidation. An order already invalid shows its reason and time; any other order
 * asks for a reason and invalidates it: where the institution reviews orders it waits for review,
 * else it is invalid at once. The order's status and invalidation info change in place, then the
 * listener is told.
 */
public class OrderInvalidDialog {

    public interface OnChangedListener {
        void onChanged();
    }

    private final Context context;
    private final SOrderDetail order;
    private OnChangedListener changedListener;

    public OrderInvalidDialog(Context context, SOrderDetail order) {
        this.context = context;
        this.order = order;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.changedListener = listener;
    }

    public void show() {
        ConfirmDialog2 dialog = new ConfirmDialog2(context);
        if (order.orderStatus == eOrderStatus.invalid || order.orderStatus == eOrderStatus.invalidWaitReview) {
            OrderInvalidInfo info = order.orderInvalidInfo;
            dialog.setTitle(ResourceUtils2.getString(R.string.order_invalid_reason_title));
            String desc = info != null && !TextUtils.isEmpty(info.desc) ? info.desc : "-";
            String time = info != null && !TextUtils.isEmpty(info.invalidDateTime) ? info.invalidDateTime : "-";
            dialog.setMessage(String.format(ResourceUtils2.getString(R.string.order_invalid_reason), desc) + "\n"
                    + String.format(ResourceUtils2.getString(R.string.order_invalid_time), time));
            dialog.setSingleButton(ResourceUtils2.getString(R.string.button_q_ding), null);
        } else {
            dialog.setTitle(ResourceUtils2.getString(R.string.order_invalid_title));
            dialog.getEditText().setHint(ResourceUtils2.getString(R.string.order_invalid_hint));
            dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
            dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                    v -> invalidate(dialog.getEditText().getText().toString().trim()));
        }
        dialog.show();
    }

    private void invalidate(String desc) {
        boolean needReview = AppContext.config != null && AppContext.config.needReviewOrder();
        OrderInvalidArgu argu = new OrderInvalidArgu();
        argu.orderNo = order.orderNo;
        argu.desc = desc;
        argu.needReview = String.valueOf(needReview);
        ServiceApi.orderService.invalidOrder(argu, (response, exception) -> {
            if (ResponseChecker2.check(context, response, exception)) {
                order.orderStatus = needReview ? eOrderStatus.invalidWaitReview : eOrderStatus.invalid;
                OrderInvalidInfo info = new OrderInvalidInfo();
                info.orderNo = order.orderNo;
                info.desc = desc;
                order.orderInvalidInfo = info;
                if (changedListener != null) {
                    changedListener.onChanged();
                }
            }
        });
    }
}
