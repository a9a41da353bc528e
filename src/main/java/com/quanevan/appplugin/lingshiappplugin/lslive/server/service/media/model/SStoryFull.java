/*
 * Extends the story with the submitting user's identity, recording and configs, plus per-page
 * point-read selections in workReadItems. hasCustomPointRead reports whether any entry in that
 * list holds at least one selected item. initUnSelectPointReadPages matches incoming pages to
 * those selections by page index. For each matched page that has selections, it returns a page
 * holding the unselected items marked for blurring.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import java.util.ArrayList;
import java.util.List;

public class SStoryFull extends SStory {
    public String username;
    public String nickname;
    public String userId;
    public String recordUrl;
    public String configs;

    public List<PagePointReadItemArgus> workReadItems;

    public boolean hasCustomPointRead() {
        if (workReadItems != null) {
            for (PagePointReadItemArgus pagePointReadItemArgus : workReadItems) {
                List<SPointReadItem> list = pagePointReadItemArgus.items;
                if (list != null && list.size() > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    public List<SPagePointRead> initUnSelectPointReadPages(ArrayList<SPagePointRead> pointReads) {
        // Returns null, not an empty list, when either list is null or empty. A non-null result
        // can still be empty when no page index matches.
        if (workReadItems != null && workReadItems.size() > 0 && pointReads != null && pointReads.size() > 0) {
            ArrayList<SPagePointRead> result = new ArrayList<>();

            for (SPagePointRead sPagePointRead : pointReads) {
                String pageIndex = sPagePointRead.pageIndex;
                for (PagePointReadItemArgus pagePointReadItemArgus : workReadItems) {
                    // contentIndex is dereferenced, so a null contentIndex throws, while a null
                    // pageIndex simply matches nothing. If several entries share one page index,
                    // that page is added once per entry.
                    if (pagePointReadItemArgus.contentIndex.equals(pageIndex)) {
                        List<SPointReadItem> list = pagePointReadItemArgus.items;

                        if (list != null && list.size() > 0) {
                            SPagePointRead pageResult = sPagePointRead.getUnSelectPointReadPage();
                            for (int i = 0; i < sPagePointRead.getItems().size(); i++) {
                                SPointReadItem iItem = sPagePointRead.getItems().get(i);
                                boolean selected = false;
                                for (SPointReadItem sPointReadItem : pagePointReadItemArgus.items) {
                                    // For example, page items A, B and C with selection B give a
                                    // page holding blurred clones of A and C; equalsItem decides
                                    // what counts as a match.
                                    if (iItem.equalsItem(sPointReadItem)) {
                                        selected = true;
                                        break;
                                    }
                                }
                                // 未被选中的点读项以模糊方式加入
                                if (!selected){
                                    SPointReadItem copyItem = iItem.cloneItem();
                                    copyItem.needBlur = true;
                                    pageResult.addItems(copyItem);
                                }
                            }
                            result.add(pageResult);
                        }
                    }
                }

            }

            return result;

        }

        return null;

    }

}
