/*
 * Data for a share action: ids, user name and title, with the lesson index held as a string.
 */
package com.quanevan.service.social.model;

public class ShareAction {
    public String id;
    public String title;            //如“五星优等生”栏目
    public String nickname;
    public String userId;
    public String lessonIndex; //第几课
}
