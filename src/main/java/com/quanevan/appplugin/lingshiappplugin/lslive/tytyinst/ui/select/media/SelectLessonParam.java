/*
 * Holds a category id, a search keyword and a default page size.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

public class SelectLessonParam {
	// 分类id
	public String mCategoryId;
	// 搜索关键字
	public String mSearchKey;
	// 默认每页个数
	public int defaultPageSize;
}
