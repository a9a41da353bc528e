/*
 * Response carrying extended config. Its only entry, unsupportedHomeSchoolCourse, is held as a
 * string.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class ExtendConfigResponse extends BaseResponse {

    public ExtendConfigs extendConfigs;

    public static class ExtendConfigs{
        public String unsupportedHomeSchoolCourse;
    }
}
