/*
 * A serializable pair of a record id and a video URL.
 */
package com.quanevan.service.social.model.course;

import java.io.Serializable;

//课程备注条目
public class SRecord implements Serializable{

    public String recordId;
    public String videoUrl;

}
