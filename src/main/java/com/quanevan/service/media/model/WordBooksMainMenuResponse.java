/*
 * Response whose only field is a list of main menu entries.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

/**
 * 单词书 主页的item列表
 */
public class WordBooksMainMenuResponse extends BaseResponse {
   public List<WordbookMainMenu> wordbookMainMenuList;
}
