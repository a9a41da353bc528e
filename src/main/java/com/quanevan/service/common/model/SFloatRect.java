/*
 * Serializable float rectangle with a field-by-field compare and a copy method.
 */
package com.quanevan.service.common.model;

import java.io.Serializable;

public class SFloatRect implements Serializable {
    public float x;
    public float y;
    public float width;
    public float height;

    public boolean equalsRect(SFloatRect rectF) {
        // Uses plain float != on each field, so NaN in any field makes a rect unequal even to
        // itself, while 0.0f and -0.0f count as equal.
        if (rectF == null || x != rectF.x || y != rectF.y || width != rectF.width || height != rectF.height) {
            return false;
        } else {
            return true;
        }
    }

    public SFloatRect cloneItem() {
        // Returns an independent copy, so later edits to either rect do not affect the other.
        SFloatRect rect = new SFloatRect();
        rect.x = this.x;
        rect.y = this.y;
        rect.width = this.width;
        rect.height = this.height;
        return rect;
    }
}
