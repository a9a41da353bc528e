package oj;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SBillDetailItem;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;

import ba.ListController;
import ba.PagedDataSource;
import cd.PracticePresenter;

/**
 * The institution's bills, a page at a time: each row shows the bill's name, its amount, the
 * period it covers and when it was made. Loading stops after the server's last page.
 */
public class BillView extends PracticePresenter implements ListDataSource<SBillDetailItem>, PagedDataSource<SBillDetailItem> {

    private static final int PAGE_SIZE = 20;

    private ListController<SBillDetailItem, ListView> listController;

    public BillView(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        @SuppressWarnings("unchecked")
        PullToRefreshAdapterViewBase<ListView> list = createContentView(iRightBaseViewListener.eContentStyle.ePullToRefreshList);
        listController = new ListController<>(getActivity(), this, list, PAGE_SIZE);
        listController.init();
        listController.refresh();
    }

    @Override
    public void loadData(int start, int count, DataCallback<SBillDetailItem> callback) {
        int page = start / count + 1;
        ServiceApi.socialService.getBills(AppContext.session.institution.code, page, count, (response, e) -> {
            if (!ResponseChecker2.check(getActivity(), response, e)) {
                callback.onLoaded(null, new ResponseException(response, e));
            } else if (page > parsePages(response.total_page)) {
                callback.onLoaded(null, null);
            } else {
                callback.onLoaded(response.billDetail, null);
            }
        });
    }

    private static int parsePages(String totalPage) {
        try {
            return TextUtils.isEmpty(totalPage) ? 0 : Integer.parseInt(totalPage.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.cell_bill_item, parent, false);
    }

    @Override
    public void bindCell(int position, View cell, SBillDetailItem bill) {
        ((TextView) cell.findViewById(R.id.bill_item_name)).setText(bill.name);
        ((TextView) cell.findViewById(R.id.bill_item_money)).setText(bill.money);
        ((TextView) cell.findViewById(R.id.bill_item_period)).setText(bill.start_date + " ~ " + bill.end_date);
        ((TextView) cell.findViewById(R.id.bill_item_time)).setText(bill.create_time);
    }

    @Override
    public void setCellVisible(View cell, boolean visible) {
        cell.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public Class<?> getCellClass() {
        return View.class;
    }
}
