/*
 * List response carrying the shows for one request, with everything else inherited from
 * ListServiceResponse.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ListServiceResponse;

import java.util.List;

public class ShowListResponse extends ListServiceResponse {

    public List<SShow> shows;

}
