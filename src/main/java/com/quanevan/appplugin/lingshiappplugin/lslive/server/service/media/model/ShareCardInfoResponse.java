/*
 * Holds share-card text and image fields returned by the service; PUBLIC_COURSE holds the
 * shareCardType value for the public-course card.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class ShareCardInfoResponse extends ServiceResponse {
    public String title;
    public String subTitle;
    public String snapshotUrl;
    public String shareCardType;

    public static String PUBLIC_COURSE = "publicCourse";
}
