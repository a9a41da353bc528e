/*
 * One message dot with public fields: id, institution, dot type, the book and content it refers
 * to, a date, message text and a group id.
 */
package com.quanevan.service.message.model;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.eBookType;

public class SMessageDot {
    public String      id;
    public String      instId;
    public eDotType    dotType;
    public eBookType   bookType; // book
    public String      date;
    public String      contentId;
    public eContentType contentType;
    public String      message;  // dotMessage
    public String      groupId;
}
