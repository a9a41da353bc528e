/*
 * Collects the service endpoints for the Flutter side: the startup server as domain, two named
 * base URLs read from ServiceGlobal.urls, and a fresh header object, all captured once at
 * construction.
 */
package com.quanevan.appplugin.lingshiappplugin.syncUserData;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Service4Flutter implements Serializable {
    String domain;
    Map<String,String> baseUrls;
    Header4Flutter header;
    String proxy;


    public  Service4Flutter(){
        domain= ServiceGlobal.urls.getStartUpServer();
        baseUrls=new HashMap<>();
        baseUrls.put("centerUserBaseUrl", ServiceGlobal.urls.centerUserBaseUrl);
        baseUrls.put("startupServiceBaseUrl", ServiceGlobal.urls.starupServiceBaseUrl);
        header=new Header4Flutter();
    }
}
