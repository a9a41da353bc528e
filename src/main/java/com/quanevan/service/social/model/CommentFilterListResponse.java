/*
 * Holds a list of comment filter entries, each a name and an id, along with a count and a start
 * position.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

/**
 * 评论筛选列表返回值
 */
public class CommentFilterListResponse extends BaseResponse {
	/**
	 * 数量
	 */
	public int count;
	/**
	 * 开始位置
	 */
	public int startPos;

	/**
	 * 数组
	 */
	public List<filterItemBean> arr;

	public static class filterItemBean {
		// 名字
		public String name;
		public String id;

	}
}
