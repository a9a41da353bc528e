/*
 * Response wrapping a list of SCoursewareGroup entries; FolderListResponse lists the same element
 * type as folders.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class CoursewareGroupsListResponse extends ServiceResponse {
    public List<SCoursewareGroup> coursewareGroups;
}
