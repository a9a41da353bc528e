/*
 * Report template summary with owner and institution ids, titles, cover image, tail content and an
 * enable flag.
 */
package com.quanevan.service.social.model.evaluatecenter;

public class TemplateInfo {
    public int tmpId;
    public int userId;
    public int instId;
    public String tmpTitle;
    public String tmpCoverTitle;
    public String coverImg;
    public String tailContent;
    public boolean enable;
}
