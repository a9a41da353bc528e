/*
 * Paged response with page and count integers and a list of LSCategory entries, without a
 * more-pages flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class CategoriesResponse extends ServiceResponse {

    public int page;
    public int count;
    public List<LSCategory> categories;
}
