/*
 * Service reply with an activation flag and a validDate kept as an unparsed string.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class DrameCourseBuyResponse extends ServiceResponse {
    public boolean isActive; //true 是开启 false 未开启
    public String validDate;
}
