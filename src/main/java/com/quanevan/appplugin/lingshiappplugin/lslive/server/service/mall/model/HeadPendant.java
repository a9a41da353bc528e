package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.mall.model;

import java.io.Serializable;

/**
 * The head pendant a Dress carries.
 */
public class HeadPendant implements Serializable {
    public String url;
    public boolean overDued;
}
