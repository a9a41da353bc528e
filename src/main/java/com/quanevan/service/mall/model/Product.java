package com.quanevan.service.mall.model;

import java.util.List;

/**
 * A mall product (a dress-up snap): its picture and the prices it is exchanged at, each a number
 * of points for a number of days.
 */
public class Product {
    /** The snap's id and name (MallService.exchangeProduct takes the id). */
    public String productId;
    public String productName;
    public String productImgUrl;
    public List<ProductPrice> productPrices;
}
