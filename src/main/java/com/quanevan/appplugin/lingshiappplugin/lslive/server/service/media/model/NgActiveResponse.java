/*
 * Service response listing activeBookIds together with an eActiveType, elementName, srcCode and
 * type, all public fields without defaults.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class NgActiveResponse extends ServiceResponse {
    public String[] activeBookIds;
    public eActiveType activeType;
    public String elementName;
    public String srcCode;
    public String type;
}
