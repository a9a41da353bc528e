/*
 * Contract for a sellable item with an id, a title, price options and a source type.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.order.model.eGoodsSourceType;

import java.io.Serializable;
import java.util.List;

public interface IClassHourCommodity extends Serializable {
    String getCommodityId();

    String getCommodityTitle();

    List<? extends IClassHourCommodityPrice> getCommodityPrices();

    eGoodsSourceType getCommoditySourceType();

    /**
     * Builds a map key by joining the id and the source type's string form with a hyphen, so equal
     * ids from different sources get distinct keys.
     */
    default String getCommodityMapId() {
        return getCommodityId() + "-" + getCommoditySourceType();
    }
}
