/*
 * Holds the point-read items of one page, named by pageIndex, and builds text views from them.
 * items may be null, and the add methods then do nothing. getValidItems caches the items whose
 * needBlur is false, and the string methods read that cache, so resetValidItems must run after
 * items or their needBlur flags change. clearInvalidPointReads acts once per instance, while
 * filterDataIsEmpty can set items to null.
 */
package com.quanevan.service.media.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SPagePointRead implements Serializable {
    public String pageIndex;

    public boolean showPointReadIndex;                        // 是否显示点读笔标识
    public boolean showCheckbox;

    /**
     * Set by the first clearInvalidPointReads call and never reset, so items added later are not
     * filtered by it.
     */
    private boolean initClearInvalidPointReads;

    private List<SPointReadItem> items;
    /**
     * volatile so the unsynchronized first check in getValidItems sees a fully built list.
     */
    private volatile List<SPointReadItem> validItems;

    public SPagePointRead(String pageIndex, List<SPointReadItem> items) {
        this.pageIndex = pageIndex;
        this.items = items;
    }

    public void addItems(SPointReadItem item) {
        if (items != null) {
            this.items.add(item);
        }
    }

    public void addALLItems(List<SPointReadItem> items) {
        if (this.items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Removes items whose orgText is null, empty or a lone "\n"; the flag is set before filtering,
     * so later calls return at once.
     */
    public void clearInvalidPointReads() {
        if (initClearInvalidPointReads) {
            return;
        }
        initClearInvalidPointReads = true;

        if (items != null) {
            Iterator<SPointReadItem> it = items.iterator();
            while (it.hasNext()) {
                SPointReadItem r = it.next();
                if (r.orgText == null || TextUtils.isEmpty(r.orgText) || r.orgText.equals("\n")) {
                    it.remove();
                }
            }
        }
    }

    // 根据点读笔返回的点读文本过滤空数据
    public int filterDataIsEmpty(){
        // Returns the number of remaining items, or 0 when items is null or every item had an
        // empty orgText.
        if (items != null){
            Iterator<SPointReadItem> it = items.iterator();
            while (it.hasNext()){
                SPointReadItem item = it.next();
                if (TextUtils.isEmpty(item.orgText)){
                    it.remove();
                }
            }

            if (items.size() == 0){
                // With items null, later addItems and addALLItems calls do nothing and getItems
                // returns null.
                items = null;
            }else{
                return items.size();
            }
        }

        return 0;
    }

    /**
     * Returns the live list, so caller changes alter this page and leave the cache stale.
     */
    public List<SPointReadItem> getItems() {
        return items;
    }

    /**
     * 返回分页时的对象：
     * 只保留页码和显示标识，不含点读项
     */
    public SPagePointRead getUnSelectPointReadPage() {
        return clonePagePointRead();
    }

    /**
     * Returns null for a null list or an index outside 0 to size - 1.
     */
    public SPointReadItem getItemAtIndex(int index) {
        if (items != null && index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }


    /**
     * Double-checked locking builds the list at most once; the result is never null, but it is not
     * rebuilt when items change until resetValidItems runs.
     */
    public List<SPointReadItem> getValidItems() {
        if (validItems == null) {
            synchronized (this) {
                if (validItems == null) {
                    List<SPointReadItem> list = new ArrayList<>();

                    if (items != null) {
                        for (int i = 0; i < items.size(); i++) {
                            if (!items.get(i).needBlur) {
                                list.add(items.get(i));
                            }
                        }
                    }
                    validItems = list;
                }
            }
        }

        return validItems;
    }

    /**
     * One entry per unblurred item, in order, with null orgText kept as null.
     */
    public List<String> getValidPointStrings() {
        List<SPointReadItem> items = getValidItems();
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                String orgText = items.get(i).orgText;
                texts.add(orgText);
            }
        }

        return texts;
    }

    /**
     * Puts "\r\n" between texts unless a text is empty or already ends with it, and never after
     * the last: "A", "B\r\n", "C" gives "A\r\nB\r\nC".
     */
    public String getValidPageText() {
        List<SPointReadItem> items = getValidItems();
        if (items != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < items.size(); i++) {
                String orgText = items.get(i).orgText;
                builder.append(orgText);
                if (!TextUtils.isEmpty(orgText) && !orgText.endsWith("\r\n")) {
                    if (i != items.size() - 1){
                        builder.append("\r\n");
                    }
                }
            }

            return builder.toString();
        }

        return "";
    }

    /**
     * Same joining rules as getValidPageText, applied to transText, but a null transText adds
     * nothing.
     */
    public String getValidPageTransText() {
        List<SPointReadItem> items = getValidItems();
        if (items != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < items.size(); i++) {
                String transText = items.get(i).transText;
                if (transText != null) {
                    builder.append(transText);
                }
                if (!TextUtils.isEmpty(transText) && !transText.endsWith("\r\n")) {
                    if (i !=items.size() - 1){
                        builder.append("\r\n");
                    }
                }
            }

            return builder.toString();
        }

        return "";
    }

    /**
     * Clears the cached list before dropping it, so a list a caller already got from getValidItems
     * becomes empty too.
     */
    public void resetValidItems() {
        if (validItems != null) {
            validItems.clear();
            validItems = null;
        }
    }

    /**
     * The copy has the same pageIndex and display flags, an empty mutable list, no cache and a
     * fresh clear flag.
     */
    public SPagePointRead clonePagePointRead() {
        SPagePointRead pointRead = new SPagePointRead(pageIndex, new ArrayList<SPointReadItem>());
        pointRead.showPointReadIndex = this.showPointReadIndex;
        pointRead.showCheckbox = this.showCheckbox;
        return pointRead;
    }
}
