/*
 * Collects request header values from the app's global settings into a serializable object for the
 * Flutter side. Every field is filled once, by the constructor, from ServiceGlobal; some fields
 * stay null when their source is null or empty.
 */
package com.quanevan.appplugin.lingshiappplugin.syncUserData;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;

import java.io.Serializable;
import java.util.Date;

public class Header4Flutter implements Serializable {

    //语言版本
    public String lan;

    //临时用户id
    public String token;

    //服务器Id
    public String serverId;

    //App版本
    public String AppVersion;

    //客户端设备类型
    public String DeviceType;

    //机构ID
    public String InstId;

    //宿主App的InstId
    public String hostappinstid;

    //局域id
    public String IG;

    //App应用唯一型别
    public String AppType;
    //共享队列
    public String AppScope;
    //唯一设备ID
    public String DeviceUniqueId;

    //App Name
    public String FromAppName;

    public String username;

    public String deviceCategory;

    public String smartEduKey;

    public String timeZone;

    /**
     * constructor
     */
    public Header4Flutter() {

        // Values are read at construction time, so an object built before login or a server change
        // keeps the old token and server id.
        fillFromServiceRunnableHeader();
    }


    /**
     * base from  ServiceRunnableHeader
     */
    private void fillFromServiceRunnableHeader() {

        AppVersion = ServiceGlobal.common.app.TYTY_AppVersion;
        // Always the fixed string "0", whatever the device.
        DeviceType = "0";
        if (ServiceGlobal.common.app.language != null) {
            lan = ServiceGlobal.common.app.language.toString();
        }
        // TextUtils.isEmpty checks for both null and empty, so an empty token leaves this field
        // null rather than "".
        if (!TextUtils.isEmpty(ServiceGlobal.common.config.token)) {
            token = ServiceGlobal.common.config.token;
        }
        if (!TextUtils.isEmpty(ServiceGlobal.common.config.serverIdUser)) {
            serverId = ServiceGlobal.common.config.serverIdUser;
        }
        AppType = ServiceGlobal.common.app.appType;
        AppScope = "";
        if (ServiceGlobal.common.config.institutionCode != null)
            InstId = ServiceGlobal.common.config.institutionCode;
        if (ServiceGlobal.common.app.appInstGroup != null)
            IG = ServiceGlobal.common.app.appInstGroup;
        DeviceUniqueId = ServiceGlobal.common.app.deviceId;

        FromAppName = "APP";
        if (!TextUtils.isEmpty(ServiceGlobal.common.config.userName))
            username = ServiceGlobal.common.config.userName;
        smartEduKey = ServiceGlobal.common.app.smartEduKey;
        timeZone = getTimezone();

        // Needs mDeviceCategory to be non-null, since toString is called on it directly.
        deviceCategory = ServiceGlobal.common.app.mDeviceCategory.toString();
        hostappinstid=ServiceGlobal.common.app.hostAppInstId;
    }

    private static String getTimezone() {
        // DST is judged for the current moment, so the same device reports a different offset in
        // summer and winter.
        boolean daylight = ServiceGlobal.common.mDefaultTimeZone.inDaylightTime(new Date());
        int offset = 0;
        if (daylight)
            offset = ServiceGlobal.common.mDefaultTimeZone.getDSTSavings();

        int timeZoneOffset = ServiceGlobal.common.mDefaultTimeZone.getRawOffset();

        // Each part is divided to whole hours separately and truncated toward zero, so a raw
        // offset of +5:30 gives 5 and "GMT+05", +8 gives "GMT+08", and -3 gives "GMT-03".
        offset = offset / 3600000 + timeZoneOffset / 3600000;
        String timezone = "";
        if (offset >= 0 && offset < 10)
            timezone = "GMT+0" + offset;
        else if (offset >= 10)
            timezone = "GMT+" + offset;
        else if (offset < 0 && offset > -10)
            timezone = "GMT-0" + Math.abs(offset);
        else
            timezone = "GMT-" + Math.abs(offset);
        return timezone;
    }

}
