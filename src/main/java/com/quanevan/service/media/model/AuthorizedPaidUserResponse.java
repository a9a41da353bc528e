/*
 * Response carrying the users who hold an authorization, with count and total kept as ints.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.util.List;

public class AuthorizedPaidUserResponse extends BaseResponse implements Serializable {

    public List<SUser> authorizedUserContents;

    public int count;

    public int total;

}
