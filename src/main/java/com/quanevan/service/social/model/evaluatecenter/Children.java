/*
 * Sub-entry of an evaluation Item, holding its itemId, an index, a title and content.
 */
package com.quanevan.service.social.model.evaluatecenter;

public class Children {
    public int childrenId;
    public int itemId;
    public int childrenIndex;
    public String childrenTitle;
    public String childrenContent;
}
