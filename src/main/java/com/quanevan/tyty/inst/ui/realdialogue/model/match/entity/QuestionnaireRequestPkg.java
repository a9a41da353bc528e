/*
 * Builds a Question-type frame whose header carries only the type, leaving the other header fields
 * null, which default Gson leaves out. The body ids and level are copied once from GlobalConfig
 * and AppConfig at construction, so those sessions must already be filled.
 */
package com.quanevan.tyty.inst.ui.realdialogue.model.match.entity;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppConfig;

public class QuestionnaireRequestPkg {
    public HeaderBase header;
    public Body body;

    public QuestionnaireRequestPkg() {
        header = new HeaderBase();
        header.st = eSocketType.Question;

        body = new Body();
        body.iid = GlobalConfig.session.account.institutionCode;
        body.sid = GlobalConfig.session.account.serverIdUser;
        body.uid = AppConfig.session.profile.userId;
        body.lv = AppConfig.session.profile.level;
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
