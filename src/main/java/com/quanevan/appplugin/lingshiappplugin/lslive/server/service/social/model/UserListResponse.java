/*
 * Service reply listing users, with activated and unactivated counts, a record count, and a
 * private total that is read through getTotal.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

import java.util.ArrayList;

public class UserListResponse extends ServiceResponse {

    // 激活的学员数量
    public int activated;

    // 学员总数
    private int total;

    public int totalRecord;
    // 未激活的学员数量
    public int unactivated;

    public ArrayList<SUser> users;

    /**
     * Read-only access to total: this class has no setter for it.
     */
    public int getTotal() {
        return this.total;
    }
}
