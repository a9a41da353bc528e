/*
 * Holds the website, share URL and server id. The constructor assigns built-in defaults first and
 * then calls load on server.properties, so that call runs last.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.PropertiesConfigBase;

/**
 * 装载 server.properties 配置文件中的内容。
 */
public class ServerConfig extends PropertiesConfigBase {

    public String website, shareUrl, serverId;

    public ServerConfig() {
        website = "https://s2.service.example/";
        shareUrl = "https://app.service.example/";
        serverId = "1";

        // read from server.properties file
        load("/assets/server.properties");
    }
}
