/*
 * Response carrying a single PictureMaterial along with the inherited code and message fields.
 */
package com.quanevan.service.apppages.model;

import com.quanevan.service.common.BaseResponse;

import java.io.Serializable;

public class PictureMaterialResponse extends BaseResponse implements Serializable {

    public PictureMaterial pictureMaterial;


}
