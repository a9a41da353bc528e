/*
 * Response wrapping a list of Campuses records; the list is null until assigned.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class CampusesResponse extends ServiceResponse {
    public List<Campuses> campuses;
}
