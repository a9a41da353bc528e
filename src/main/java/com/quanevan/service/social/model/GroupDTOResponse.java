/*
 * Response holding a list of GroupsInfo.GroupsDTO entries in the field groups.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.GroupsInfo;

import java.util.List;

/**
 * 小组列表
 */
public class GroupDTOResponse extends BaseResponse {


    public List<GroupsInfo.GroupsDTO> groups;

}
