/*
 * Reply carrying a material id, start position and count held as strings, and the list of returned
 * chapters.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class ChaptersResponse extends ServiceResponse {
	public String mediaId; // 教材Id
	public String startPos; // 开始位置
	public String count; // 返回条数
	public List<SChapter> chapters; // 返回的章节列表
}
