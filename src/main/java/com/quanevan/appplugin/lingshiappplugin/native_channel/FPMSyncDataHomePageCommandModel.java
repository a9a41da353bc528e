/*
 * Gson target for the home-page sync, with three server response objects; any of them is null when
 * its key is missing from the JSON.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.AuthorizedPaidContentResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.DrameCourseBuyResponse;

class FPMSyncDataHomePageCommandModel {
    CustomNoveltyConfigResponse homePageResponse;
    DrameCourseBuyResponse drameCourseBuyResponse;
    AuthorizedPaidContentResponse paidContentResponse;

    public FPMSyncDataHomePageCommandModel() {}
}
