/*
 * Splits an order's goods into four groups, bought, transferred in, transferred out and quit
 * items, each a list of OrderItemBean paired with a price string.
 */
package com.quanevan.service.order.model;

import java.io.Serializable;
import java.util.List;

public class OrderDetailInfo implements Serializable {

    public List<OrderItemBean> buyGoodsInfos;
    public String buyGoodsPrice;

    public List<OrderItemBean> transferInGoodsInfos;
    public String transferInPrice;

    public List<OrderItemBean> transferOutGoodsInfos;
    public String transferOutPrice;

    public List<OrderItemBean> quitItemsGoodsInfos;
    public String quitItemsPrice;
}
