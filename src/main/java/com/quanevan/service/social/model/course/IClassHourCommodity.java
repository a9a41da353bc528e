package com.quanevan.service.social.model.course;

import com.quanevan.service.order.model.eGoodsSourceType;

import java.io.Serializable;
import java.util.List;

/**
 * 绑定课时接口中commoditys节点的对应实体接口
 */

public interface IClassHourCommodity extends Serializable {
    /**
     * @return 目前里该商品所绑定课时，
     * 注意：不是商品绑定了的课时（而是放在该商品中可以绑定课时的单价）
     * 因此单商品下一定只能存在一个，即取值只能为0或者1
     */
    List<? extends IClassHourCommodityPrice> getCommodityPrices();

    /**
     * @return 商品id
     */
    String getCommodityId();

    /**
     * @return 商品关联id
     */
    String getCommodityMapId();

    /**
     * @return 商品名称
     */
    String getCommodityTitle();

    /**
     * @return 商品来源
     */
    eGoodsSourceType getCommoditySourceType();

}
