package pages;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.order.model.OrderRecordsBean;
import com.quanevan.service.order.model.OrderRecordsResponse;
import com.quanevan.service.order.model.eOrderStatus;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;

/**
 * A user's purchase records: each order's title, date, status and paid price, under the user's
 * name. The screen hands in its select button and its course-type and order-state menus; no rule
 * for what they filter stands anywhere, so they are kept and the page lists every record.
 */
public class OrderRecordPage extends TextListPage {
    private static final int PAGE_SIZE = 50;

    private final SUser user;
    private final String userId;
    private final ColorFiltButton selectButton;
    private final SheetMenuControllerView courseTypeMenu;
    private final SheetMenuControllerView orderStateMenu;

    public OrderRecordPage(Activity activity, SUser user, String userId, ColorFiltButton selectButton,
                           SheetMenuControllerView courseTypeMenu, SheetMenuControllerView orderStateMenu) {
        super(activity);
        this.user = user;
        this.userId = userId;
        this.selectButton = selectButton;
        this.courseTypeMenu = courseTypeMenu;
        this.orderStateMenu = orderStateMenu;
    }

    @Override
    protected void load() {
        showHeader(user != null ? user.nickname : null);
        ServiceApi.orderService.getOrderRecords(userId, 0, PAGE_SIZE - 1, this::onLoaded);
    }

    private void onLoaded(OrderRecordsResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        List<String> rows = new ArrayList<>();
        if (response.orders != null) {
            for (OrderRecordsBean order : response.orders) {
                String title = order.orderTitle != null ? order.orderTitle : order.orderNo;
                rows.add(title + "  " + (order.dateCreated != null ? order.dateCreated + "  " : "")
                        + eOrderStatus.getStatueName(order.orderStatus)
                        + (order.payPrice != null ? "  ¥" + order.payPrice : ""));
            }
        }
        showRows(rows);
    }
}
