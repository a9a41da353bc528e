package com.quanevan.tyty.inst.ui.group.list.Requseter;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;

/** What a class list asks its requester for: which list, the search word, filter and order. */
public class GroupQuery {
    public eClassType classType;
    public String keyword;
    public String filter;
    public String filterType;
    public String order;
    public String sortType;
    public String scopeId;
}
