package com.quanevan.tyty.inst.ui.realdialogue.model.match.entity;

import com.quanevan.common.app.AppContext;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppConfig;

public class MatchRequestPkg {
    public HeaderBase header;
    public Body body;

    /**
     * Every value is read from AppConfig and GlobalConfig.appContext here, so they must already be
     * populated; a null along any chain throws. Later changes to them are not picked up. sessionId
     * stays null, and default Gson leaves it out of the JSON.
     */
    public MatchRequestPkg() {
        header = new HeaderBase();
        header.st = eSocketType.Start;
        header.av = AppConfig.appModule.appInfo.appVersion;
        header.at = AppConfig.getAppID();
        header.dt = "0";
        AppContext appContext = GlobalConfig.appContext;
        header.lan = appContext.langConfig.localLang;
        header.token = appContext.apiSession.token;

        body = new Body();
        body.iid = AppConfig.keepData.appData.id;
        body.sid = AppConfig.dialogueData.argu.serverIdUser;
        body.uid = AppConfig.keepData.profile.userId;
        body.hn = AppConfig.keepData.profile.hxUsername;
        body.pu = AppConfig.keepData.profile.photourl;
    }



    public static class Body {

        public String iid;
        public String sid;
        public String uid;
        public String hn;  // hxUsername
        public String pu;  // photourl
    }

    /**
     * Header JSON, then the separator, then body JSON, then the terminator.
     */
    public String toBundle() {
        return HeaderBase.toBundle(header, body);
    }
}
