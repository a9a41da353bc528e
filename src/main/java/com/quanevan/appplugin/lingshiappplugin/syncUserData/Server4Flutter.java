/*
 * Packs server details for the Flutter side; domain and id are read from global settings when the
 * object is built.
 */
package com.quanevan.appplugin.lingshiappplugin.syncUserData;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.io.Serializable;

public class Server4Flutter  implements Serializable {

    //productionServer验证正式地址
    public String domain = ServiceGlobal.urls.getStartUpServer();

    //域名Id
    public String id = Global.common.config.serverIdUser;

    /**
     * Not set here; stays null until assigned.
     */
    public String ip;

    public String course;

    public String description;

    public String desc;

    public String serverUrl;

    public Server4Flutter(){};

}
