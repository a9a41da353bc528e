package com.quanevan.tyty.inst.ui.course.deal.way.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.order.model.ePeriodType;
import com.quanevan.service.social.model.course.IClassHourCommodityPrice;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * The price picker lists prices by period: ordinary, then monthly, then daily, each group led by
 * its header; a group without prices gets no header.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePricesWindowTest {

    @Test
    public void pricesAreGroupedOrdinaryMonthlyDailyUnderHeaders() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoursePricesWindow window = new CoursePricesWindow(activity, null);
        IClassHourCommodityPrice daily = price("a", ePeriodType.day);
        IClassHourCommodityPrice ordinary = price("b", ePeriodType.ordinary);
        IClassHourCommodityPrice monthly = price("c", ePeriodType.month);

        window.setPrices(null, Arrays.asList(daily, ordinary, monthly));

        RecyclerView list = window.getContentView().findViewById(R.id.course_price_recyclerView);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals(6, rows.size());
        assertEquals(ePeriodType.ordinary, row(rows, 0).getPeriodType());
        assertEquals(ordinary, row(rows, 1).getPrice());
        assertEquals(ePeriodType.month, row(rows, 2).getPeriodType());
        assertEquals(monthly, row(rows, 3).getPrice());
        assertEquals(ePeriodType.day, row(rows, 4).getPeriodType());
        assertEquals(daily, row(rows, 5).getPrice());

        window.setPrices(null, Arrays.asList(price("d", ePeriodType.day)));
        assertEquals(2, rows.size());
        assertEquals(ePeriodType.day, row(rows, 0).getPeriodType());
        assertNull(row(rows, 0).getPrice());
    }

    private static CoursePricesWindow.PriceItem row(List<?> rows, int index) {
        return (CoursePricesWindow.PriceItem) rows.get(index);
    }

    private static IClassHourCommodityPrice price(String id, ePeriodType type) {
        return new IClassHourCommodityPrice() {
            public String getCommodityPriceId() { return id; }
            public Double getCommodityPeriodNum() { return 1.0; }
            public ePeriodType getCommodityPeriodType() { return type; }
            public BigDecimal getCommodityTotalPrice() { return BigDecimal.ONE; }
            public String getCommodityPriceTitle() { return id; }
            public eGoodsSourceType getCommoditySourceType() { return eGoodsSourceType.course; }
        };
    }
}
