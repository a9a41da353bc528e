/*
 * Argument for a group with a code, title, photo, course ids and manager; the two constructors
 * differ only in groupId.
 */
package com.quanevan.service.user.model;

import java.util.List;

public class GroupArguV2 {
	public String groupId;
 	public String code;// required string	群组 code
	public String title;// required string	课程组名称
	public String photoUrl; // 群组的背景图地址，供用户自定义
    public List<String> courseIds; // required List<String>	课程 id 列表，保存个数至少为 1
	public String managerId; //班主任id（user）

	/**
	 * Leaves groupId null; use the six-argument form when the group id is known.
	 */
	public GroupArguV2(String code, String title, String photoUrl, List<String> courseIds, String managerId) {
		this.code = code;
		this.title = title;
		this.photoUrl = photoUrl;
		this.courseIds = courseIds;
		this.managerId = managerId;
	}

	public GroupArguV2(String groupId, String code, String title, String photoUrl, List<String> courseIds, String managerId) {
		this.groupId = groupId;
		this.code = code;
		this.title = title;
		this.photoUrl = photoUrl;
		this.courseIds = courseIds;
		this.managerId = managerId;
	}
}
