/*
 * Holds path strings for a drawing. Both constructors set the background and layers paths, and the
 * three-argument one also sets complexPath. Neither constructor sets orientationPath, so it stays
 * 0.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord;

public class ImagePaths {



    public String bgPath ;
    public int orientationPath ;
    public String complexPath ;
    public String layersPath ;

    public ImagePaths(String bg, String layers) {
        super();
        this.bgPath=bg;
        this.layersPath=layers;
    }

    public ImagePaths(String bg, String layers, String complexPath) {
        this(bg,layers);
        this.complexPath= complexPath;
    }
}
