/*
 * A server response holding one page of papers, with startPos, count and total for paging.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class ProductionWithTaskResponse extends ServiceResponse {
    public int startPos;
    public int count;
    public int total;
    public List<Paper> papers;
}
