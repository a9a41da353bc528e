package com.quanevan.tyty.inst.ui.prize.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quanevan.service.mall.model.Product;
import com.quanevan.service.mall.model.ProductPrice;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The snap change dialog offers the product's first two prices, the first chosen; picking the
 * second and confirming hands that price on.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeSnapNewDialogTest {

    private static ProductPrice price(int point, int duration) {
        ProductPrice price = new ProductPrice();
        price.point = point;
        price.duration = duration;
        return price;
    }

    @Test
    public void theSecondPriceIsHandedOnWhenChosen() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Product product = new Product();
        product.productPrices = new ArrayList<>();
        product.productPrices.add(price(10, 7));
        product.productPrices.add(price(30, 30));
        ProductPrice[] chosen = new ProductPrice[1];
        ChangeSnapNewDialog dialog = new ChangeSnapNewDialog();
        dialog.setProduct(product);
        dialog.setSelectPointListener(p -> {
            chosen[0] = p;
            return kotlin.Unit.INSTANCE;
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog.show(activity.getSupportFragmentManager(), "snap");
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.requireView();
        assertEquals("10 points for 7 days", ((TextView) root.findViewById(R.id.chooseOne)).getText().toString());
        assertEquals("30 points for 30 days", ((TextView) root.findViewById(R.id.chooseTwo)).getText().toString());
        root.findViewById(R.id.chooseTwo).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.chooseTwoSign).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.chooseOneSign).getVisibility());
        root.findViewById(R.id.sure).performClick();
        assertSame(product.productPrices.get(1), chosen[0]);
    }
}
