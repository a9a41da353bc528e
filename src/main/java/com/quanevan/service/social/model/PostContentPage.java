/*
 * Copies id, sort index, duration and items from an SContentPage and adds a list of item ids to
 * delete.
 */
package com.quanevan.service.social.model;

import java.util.List;

/**
 * @Description 发送content新增字段
 */
public class PostContentPage extends SContentPage {
    public List<String> delPageItemIds;

    public PostContentPage(SContentPage page) {
        id = page.id;
        sortIndex = page.sortIndex;
        pageDuration = page.pageDuration;
        // The list itself is shared with the source page, not copied.
        items = page.items;
    }
}
