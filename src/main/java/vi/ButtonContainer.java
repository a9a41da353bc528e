package vi;

import android.app.AlertDialog;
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
import com.quanevan.service.mall.model.Product;
import com.quanevan.service.mall.model.ProductPrice;
import com.quanevan.service.mall.model.ProductResponse;
import com.quanevan.service.mall.model.ProductStyle;
import com.quanevan.service.mall.model.ProductStyleResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.prize.dialog.ChangeSnapNewDialog;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;
import subview.ListItem;

/**
 * The student prize screen's snap tab: the dress-up snaps of the style the spinner picked (all at
 * first), a row each (picture, name, prices). A tapped snap opens the price dialog; the price
 * chosen there is exchanged for points.
 */
public class ButtonContainer extends ListItem {

    private static final int PAGE = 100;

    private final BaseActivity baseActivity;
    private final SheetMenuControllerView styleSpinner;
    private final List<Product> products = new ArrayList<>();
    private final List<ProductStyle> styles = new ArrayList<>();
    private String styleId;
    private int loadSeq;
    private ProductAdapter adapter;
    private View emptyView;

    public ButtonContainer(BaseActivity activity, SheetMenuControllerView styleSpinner) {
        super(activity);
        this.baseActivity = activity;
        this.styleSpinner = styleSpinner;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.page_student_prizes_admin, container, false);
        ListView listView = root.findViewById(R.id.lv_student_prizes);
        emptyView = root.findViewById(R.id.tv_student_prizes_empty);
        ((TextView) emptyView).setText(R.string.description_student_snaps_empty_admin);
        adapter = new ProductAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> onProductClick(products.get(position)));
        styleSpinner.setOnClickListener(v -> showStyles());
        ServiceApi.mallService.getProductStyles(this::onStylesLoaded);
        load();
        return root;
    }

    private void onStylesLoaded(ProductStyleResponse response, Exception e) {
        styles.clear();
        if (response != null && e == null && response.productStyles != null) {
            styles.addAll(response.productStyles);
        }
    }

    /** Picks a style: "All" first, then the styles the service gave. */
    private void showStyles() {
        String[] names = new String[styles.size() + 1];
        names[0] = ResourceUtils2.getString(R.string.button_q_bu);
        int checked = 0;
        for (int i = 0; i < styles.size(); i++) {
            names[i + 1] = styles.get(i).name;
            if (styles.get(i).styleId != null && styles.get(i).styleId.equals(styleId)) {
                checked = i + 1;
            }
        }
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    styleId = which == 0 ? null : styles.get(which - 1).styleId;
                    styleSpinner.setText(names[which]);
                    load();
                })
                .show();
    }

    private void load() {
        final int seq = ++loadSeq;
        ServiceApi.mallService.getProducts(styleId, 0, PAGE - 1, (response, e) -> {
            if (seq == loadSeq) {
                onLoaded(response, e);
            }
        });
    }

    private void onLoaded(ProductResponse response, Exception e) {
        if (activity == null || !ResponseChecker2.check(activity, response, e)) {
            return;
        }
        products.clear();
        if (response.products != null) {
            products.addAll(response.products);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onProductClick(Product product) {
        ChangeSnapNewDialog dialog = new ChangeSnapNewDialog();
        dialog.setProduct(product);
        dialog.setSelectPointListener(price -> {
            if (price != null) {
                exchange(product, price);
            }
            return kotlin.Unit.INSTANCE;
        });
        dialog.show(baseActivity.getSupportFragmentManager(), "ChangeSnapNewDialog");
    }

    private void exchange(Product product, ProductPrice price) {
        baseActivity.showProgressOnUi();
        ServiceApi.mallService.exchangeProduct(product.productId, price.point, price.duration, (response, e) -> {
            baseActivity.dismissLoading();
            if (activity != null && ResponseChecker2.check(activity, response, e)) {
                baseActivity.showToastSafely(ResourceUtils2.getString(R.string.message_tst_exchange_success));
            }
        });
    }

    private class ProductAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Product getItem(int position) {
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
            Product product = getItem(position);
            AppContext.imageLoader.displayImage(product.productImgUrl, (ImageView) row.findViewById(R.id.iv_student_prize), R.drawable.ls_prize_empty);
            ((TextView) row.findViewById(R.id.tv_student_prize_title)).setText(product.productName);
            StringBuilder prices = new StringBuilder();
            if (product.productPrices != null) {
                for (ProductPrice price : product.productPrices) {
                    if (prices.length() > 0) {
                        prices.append("  ");
                    }
                    prices.append(String.format(ResourceUtils2.getString(R.string.button_point_day_enq_s), price.point, price.duration));
                }
            }
            ((TextView) row.findViewById(R.id.tv_student_prize_detail)).setText(prices);
            return row;
        }
    }
}
