/*
 * Resolves a ServiceParam for a server type and id. When that lookup reports itself invalid, it
 * falls back to the ServiceParam built from the configured user server id.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class BookUtils
{

    public static ServiceParam getDefaultServiceParam()
    {
        return ServiceParam.getInstance(Global.common.config.serverIdUser);
    }

    public static ServiceParam getSafeServiceParam(String serverType, String serverId)
    {
        ServiceParam param = ServiceParam.getInstance(serverType, serverId);
        if (param.isInvalid()) {
            return getDefaultServiceParam();
        }
        return param;
    }

}
