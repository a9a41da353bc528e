/*
 * Wraps a single PictureMaterial in a package-private field that only the constructor sets.
 */
package com.quanevan.service.apppages.model;

public class PictureMaterialArgu {

    PictureMaterial pictureMaterial;


    public PictureMaterialArgu(PictureMaterial pictureMaterial){
        this.pictureMaterial = pictureMaterial;
    }
}
