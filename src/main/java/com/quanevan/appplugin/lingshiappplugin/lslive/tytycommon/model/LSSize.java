package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model;

/**
 * A width and height in pixels. Two sizes are equal when both values are.
 */
public class LSSize {
    public int width;
    public int height;

    public LSSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LSSize)) {
            return false;
        }
        LSSize other = (LSSize) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
