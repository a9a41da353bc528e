/*
 * Picture material record with string ids, type, URL and enabled flag, an int sort weight and a
 * default-picture flag.
 */
package com.quanevan.service.apppages.model;

public class PictureMaterial {

    public String id;
    public String pictureType;
    public String pictureUrl;
    public String enabled;
    public String courseType;
    public int sortWeight;
    public boolean hasDefaultPicture;
}
