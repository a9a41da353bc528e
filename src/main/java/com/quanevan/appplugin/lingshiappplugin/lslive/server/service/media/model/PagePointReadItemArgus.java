/*
 * Serializable pair of a contentIndex and a list of SPointReadItem; the constructor stores the
 * given list reference without copying it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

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
