/*
 * Response body holding the list of Campuses records.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class CampusesResponse extends BaseResponse {
    public List<Campuses> campuses;

}
