package com.quanevan.tyty.inst.ui.realdialogue.model.match.entity;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppConfig;

public class MatchRequestPkg {
    public HeaderBase header;
    public Body body;

    /**
     * Every value is read from AppConfig and GlobalConfig.session here, so they must already be
     * populated; a null along any chain throws. Later changes to them are not picked up. sessionId
     * stays null, and default Gson leaves it out of the JSON.
     */
    public MatchRequestPkg() {
        header = new HeaderBase();
        header.st = eSocketType.Start;
        header.av = AppConfig.flags.appInfo.appVersion;
        header.at = AppConfig.getAppType();
        header.dt = "0";
        header.lan = AppConfig.kidsSetting.language;
        header.token = GlobalConfig.session.account.token;

        body = new Body();
        body.iid = GlobalConfig.session.account.institutionCode;
        body.sid = GlobalConfig.session.account.serverIdUser;
        body.uid = AppConfig.session.profile.userId;
        body.hn = AppConfig.session.profile.hxUsername;
        body.pu = AppConfig.session.profile.photourl;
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
