/*
 * An int index paired with a list of image strings.
 */
package com.quanevan.service.social.model;

import java.util.List;

public class ImageBean {
    public int index;
    public List<String> images;
}
