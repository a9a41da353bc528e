/*
 * Full story with author and recording details, plus the point-read areas uploaded for group work.
 * hasCustomPointRead answers whether any uploaded page holds at least one area.
 * initUnSelectPointReadPages compares those uploads against a book's pages and, for each matched
 * page, builds a page of blurred clones of the areas the upload left out.
 */
package com.quanevan.service.media.model;

import java.util.ArrayList;
import java.util.List;

public class SStoryFull extends SStory {

    public String username;
    public String nickname;
    public String userId;
    public String configs;
    public String recordUrl;

    /**
     * 小组作业上传点读内容：
     */
    public List<PagePointReadItemArgus> workReadItems;

    /**
     * Returns true at the first uploaded page with a non-empty item list; null lists and empty
     * lists both count as no areas.
     */
    public boolean hasCustomPointRead() {
        if (workReadItems != null) {
            for (PagePointReadItemArgus item : workReadItems) {
                if (item.items != null && item.items.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null, not an empty list, when either the uploads or the pages are null or empty.
     */
    public List<SPagePointRead> initUnSelectPointReadPages(ArrayList<SPagePointRead> pages) {
        if (workReadItems == null || workReadItems.size() <= 0) {
            return null;
        }
        if (pages == null || pages.size() <= 0) {
            return null;
        }
        ///如果这个页面应该可以点读，但是实际点读的区域较少，则应该反色此区域
        List<SPagePointRead> pointReadList = new ArrayList<>();
        for (SPagePointRead page : pages) {
            String pageIndex = page.pageIndex;
            // Each upload whose contentIndex equals the page's index adds its own entry, so two
            // uploads for one page give two unselect pages.
            for (PagePointReadItemArgus item : workReadItems) {
                String _pageIndex = item.contentIndex;
                if (_pageIndex.equals(pageIndex)) {
                    if (item.items != null && item.items.size() > 0) {
                        SPagePointRead unSelectPage = page.getUnSelectPointReadPage();
                        // Example: page items A, B and C with upload items B give an unselect page
                        // holding blurred clones of A and C; matching uses equalsItem.
                        for (int i = 0; i < page.getItems().size(); i++) {
                            SPointReadItem pageItem = page.getItems().get(i);
                            boolean isContain = false;
                            for (SPointReadItem realAreaItem : item.items) {
                                if (pageItem.equalsItem(realAreaItem)) {
                                    isContain = true;
                                    break;
                                }
                            }
                            if (!isContain) {
                                // The clone is blurred instead of the page's own item, so the
                                // source page stays unchanged.
                                SPointReadItem clone = pageItem.cloneItem();
                                clone.needBlur = true;
                                unSelectPage.addItems(clone);
                            }
                        }
                        pointReadList.add(unSelectPage);
                    }
                }
            }
        }
        return pointReadList;
    }

}
