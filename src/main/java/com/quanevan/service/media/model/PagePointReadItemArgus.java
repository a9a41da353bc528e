/*
 * Serializable pair of a content index and the point-read items for it; the constructor keeps the
 * given list itself, not a copy.
 */
package com.quanevan.service.media.model;

import java.io.Serializable;
import java.util.List;

public class PagePointReadItemArgus implements Serializable {

    public String contentIndex;
    public List<SPointReadItem> items;

    public PagePointReadItemArgus(String contentIndex, List<SPointReadItem> items) {
        this.contentIndex = contentIndex;
        this.items = items;
    }
}
