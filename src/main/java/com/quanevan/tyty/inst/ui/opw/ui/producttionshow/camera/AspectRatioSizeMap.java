package com.quanevan.tyty.inst.ui.opw.ui.producttionshow.camera;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import camerasize.Size;

/**
 * A camera's supported sizes grouped by their aspect ratio, each group sorted from the smallest.
 */
public class AspectRatioSizeMap {

    private final Map<AspectRatio, SortedSet<Size>> ratios = new LinkedHashMap<>();

    /** Adds a size to the group of its ratio. */
    public void add(Size size) {
        AspectRatio ratio = AspectRatio.of(size.getWidth(), size.getHeight());
        SortedSet<Size> sizes = ratios.get(ratio);
        if (sizes == null) {
            sizes = new TreeSet<>();
            ratios.put(ratio, sizes);
        }
        sizes.add(size);
    }

    /** The sizes of this ratio, smallest first; empty when the camera has none. */
    public SortedSet<Size> sizes(AspectRatio ratio) {
        SortedSet<Size> sizes = ratios.get(ratio);
        return sizes != null ? sizes : new TreeSet<>();
    }

    public void clear() {
        ratios.clear();
    }
}
