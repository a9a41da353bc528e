/*
 * Holds the page colours, start, home and logo URLs, click target and module and item lists taken
 * from a server CustomConfigResponse.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.CustomConfigResponse;

import java.util.List;

public class MyCustomConfig {
    public String usedColor;
    public String startPageUrl;
    public String homePageUrl;
    public String logoUrl;
    public String clickUrl;
    public String clickType;
    public List<CustomConfigResponse.ModulesBean> modules;
    public List<CustomConfigResponse.ItemsBean> items;

    /**
     * The two lists are assigned by reference, so they are the response's own list objects and
     * changes through either side show in both. A null argument throws NullPointerException on the
     * first field read.
     */
    public MyCustomConfig(CustomConfigResponse customConfigResponse) {
        this.usedColor = customConfigResponse.usedColor;
        this.startPageUrl = customConfigResponse.startPageUrl;
        this.homePageUrl = customConfigResponse.homePageUrl;
        this.logoUrl = customConfigResponse.logoUrl;
        this.clickUrl = customConfigResponse.clickUrl;
        this.clickType = customConfigResponse.clickType;
        this.modules = customConfigResponse.modules;
        this.items = customConfigResponse.items;
    }
}
