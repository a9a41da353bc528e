/*
 * Response carrying a list of SSolventsResults review entries on top of the base response.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

/**
 * 点评返回参数类
 */
public class SolventResponse extends BaseResponse {

    public List<SSolventsResults> solvents;

}
