/*
 * Response that carries a list of SServer entries in servers.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class UserServerResponse extends BaseResponse {

    public List<SServer> servers;

}
