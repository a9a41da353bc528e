/*
 * Holds a comment's image data and annotation list, and converts them into a DoodleParam.
 */
package com.quanevan.tyty.common.ui.doodle.Model;

import com.quanevan.tyty.common.ui.doodle.DoodleItemParam;

import doodle.DoodleParam;

import java.util.ArrayList;
import java.util.List;

public class CommentParam {

    /**
     * Copies the image's origin, layer and orientation, and passes annotations to setAnnotations.
     * images must be set first, because its fields are read directly.
     */
    public DoodleParam toDoodleParam() {
        DoodleParam doodleParam = new DoodleParam();
        doodleParam.origin = images.origin;
        doodleParam.layer = images.layer;
        doodleParam.orientation = images.orientation;
        doodleParam.setAnnotations(annotations);
        return doodleParam;
    }

    public static class Image {
        public String origin;
        public String layer;
        public int orientation;

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }
    }

    /**
     * Starts as an empty list, so a param with no annotations still passes a list on;
     * setAnnotations can replace it, even with null.
     */
    private List<DoodleItemParam> annotations = new ArrayList<>();
    public Image images;

    public List<DoodleItemParam> getAnnotations() {
        return annotations;
    }

    public Image getImages() {
        return images;
    }

    public void setAnnotations(List<DoodleItemParam> annotations) {
        this.annotations = annotations;
    }

    public void setImages(Image images) {
        this.images = images;
    }
}
