package com.quanevan.service.social.model.course;

import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.order.model.ePeriodType;

import java.math.BigDecimal;

/**
 * 绑定课时接口中CommodityPrices节点的对应实体接口
 */

public interface IClassHourCommodityPrice {
    /**
     * @return 商品价格id
     */
    String getCommodityPriceId();

    /**
     * @return 商品时长
     */
    Double getCommodityPeriodNum();

    /**
     * @return 商品周期的类型
     */
    ePeriodType getCommodityPeriodType();

    /**
     * @return 商品周期的总价
     */
    BigDecimal getCommodityTotalPrice();

    /**
     * @return 商品价格的名称
     */
    String getCommodityPriceTitle();

    /**
     * @return 商品来源
     */
    eGoodsSourceType getCommoditySourceType();
}
