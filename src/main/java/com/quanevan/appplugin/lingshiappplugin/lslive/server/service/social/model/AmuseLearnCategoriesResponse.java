/*
 * Paged response with page and count numbers, a hasmore flag and a list of LSCategory entries; the
 * list stays null until assigned.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class AmuseLearnCategoriesResponse extends ServiceResponse {
    public int page;
    public int count;
    public boolean hasmore;
    public List<LSCategory> categories;
}
