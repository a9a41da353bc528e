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
import com.quanevan.service.mall.model.MyProductResponse;
import com.quanevan.service.mall.model.UserProduct;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;
import subview.ListItem;

/**
 * The student's snap records page: the dress-up snaps the student holds, a row each (picture,
 * name, until when it lasts and whether it is worn).
 */
public class SnapChangeDelegate extends ListItem {

    private static final int PAGE = 100;

    private final List<UserProduct> products = new ArrayList<>();
    private ProductAdapter adapter;
    private View emptyView;

    public SnapChangeDelegate(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.page_student_prizes_admin, container, false);
        ListView listView = root.findViewById(R.id.lv_student_prizes);
        emptyView = root.findViewById(R.id.tv_student_prizes_empty);
        ((TextView) emptyView).setText(R.string.description_student_my_snaps_empty_admin);
        adapter = new ProductAdapter();
        listView.setAdapter(adapter);
        ServiceApi.mallService.getMyProducts(0, PAGE - 1, this::onLoaded);
        return root;
    }

    private void onLoaded(MyProductResponse response, Exception e) {
        if (activity == null || !ResponseChecker2.check(activity, response, e)) {
            return;
        }
        products.clear();
        if (response.userProducts != null) {
            products.addAll(response.userProducts);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class ProductAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public UserProduct getItem(int position) {
            return products.get(position);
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
            UserProduct product = getItem(position);
            AppContext.imageLoader.displayImage(product.productImgUrl, (ImageView) row.findViewById(R.id.iv_student_prize), R.drawable.ls_prize_empty);
            ((TextView) row.findViewById(R.id.tv_student_prize_title)).setText(product.productName);
            String until = ResourceUtils2.formatString(R.string.description_student_snap_until_admin,
                    product.expiringDate == null ? "" : product.expiringDate);
            if (product.dressed) {
                until = until + "  " + ResourceUtils2.getString(R.string.description_student_snap_worn_admin);
            }
            ((TextView) row.findViewById(R.id.tv_student_prize_detail)).setText(until);
            return row;
        }
    }
}
