/*
 * Response carrying a list of PictureMaterial entries along with the inherited code and message
 * fields.
 */
package com.quanevan.service.apppages.model;

import com.quanevan.service.common.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class PictureMaterialsResponse extends BaseResponse implements Serializable {

    public List<PictureMaterial> pictureMaterials;


}
