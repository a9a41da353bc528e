/*
 * Response with the manager page's banner list and its list of areas.
 */
package com.quanevan.service.apppages.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class MainManagerResponse extends BaseResponse {

    public List<MainBannerBean> bannerBeanList;
    public List<MainAreasBean> areasBeanList;
}
