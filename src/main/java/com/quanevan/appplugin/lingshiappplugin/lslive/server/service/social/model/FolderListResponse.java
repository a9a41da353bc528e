/*
 * Response listing folders as SCoursewareGroup entries, the same type CoursewareGroupsListResponse
 * lists.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class FolderListResponse extends ServiceResponse {

    public List<SCoursewareGroup> folders;
}
