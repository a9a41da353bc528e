/*
 * Response with one SLecture and two SUserLecture lists, lectureUsers and hideLectureUsers, kept
 * separately.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class LectureUsersResponse  extends BaseResponse{
	public SLecture lecture;
	public List<SUserLecture> lectureUsers;
	public List<SUserLecture> hideLectureUsers;
}
