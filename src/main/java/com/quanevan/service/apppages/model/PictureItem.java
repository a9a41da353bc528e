/*
 * List item for a picture grid that is either an "add" slot or a slot holding a PictureMaterial.
 * The constructor chosen sets the view type that getItemType reports.
 */
package com.quanevan.service.apppages.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PictureItem implements MultiItemEntity {
    public static final int TYPE_ADD = 0;//添加状态
    public static final int TYPE_DATA = 1;//添加过数据状态

    public int itemType;//区分ADD跟Data
    public PictureMaterial pictureMaterial;


    /**
     * Data slot: itemType becomes TYPE_DATA (1).
     */
    public PictureItem(PictureMaterial pictureMaterial){
        this.itemType = TYPE_DATA;
        this.pictureMaterial = pictureMaterial;
    }

    /**
     * Add slot: itemType is TYPE_ADD (0) and pictureMaterial stays null.
     */
    public PictureItem(){
        itemType = TYPE_ADD;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
