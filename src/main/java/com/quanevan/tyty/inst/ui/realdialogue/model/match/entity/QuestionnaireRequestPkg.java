package com.quanevan.tyty.inst.ui.realdialogue.model.match.entity;

import com.quanevan.tyty.common.app.AppConfig;

public class QuestionnaireRequestPkg {
    public HeaderBase header;
    public Body body;

    /**
     * Unlike MatchRequestPkg, only the socket type is set in the header. The other header fields
     * stay null and are dropped from the JSON. Body values are read from AppConfig at
     * construction.
     */
    public QuestionnaireRequestPkg() {
        header = new HeaderBase();
        header.st = eSocketType.Question;

        body = new Body();
        body.iid = AppConfig.keepData.appData.id;
        body.sid = AppConfig.dialogueData.argu.serverIdUser;
        body.uid = AppConfig.keepData.profile.userId;
        body.lv = AppConfig.keepData.profile.level;
    }

    public static class Body {
        public String iid;
        public String sid;
        public String uid;
        public String lv;
    }

    public String toBundle() {
        return HeaderBase.toBundle(header, body);
    }
}
