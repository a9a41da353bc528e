/*
 * User list page with activation counts; total is private, is read only through getTotal and is
 * separate from totalRecord.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.SUser;

import java.util.ArrayList;

public class UserListResponse extends BaseResponse {
    public ArrayList<SUser> users;
    public int totalRecord;
    public int activated;
    public int unactivated;
    private int total;

    public int getTotal() {
        return total;
    }

}
