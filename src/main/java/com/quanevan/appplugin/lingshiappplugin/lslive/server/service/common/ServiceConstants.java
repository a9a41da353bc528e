/*
 * Shared integer constants: error codes for local conditions and service replies, plus two bitmask
 * values.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

public class ServiceConstants {
    public static final int kErrorCode_Local_Offline = -9999;

    /**
     * LSHttpClient puts this code in the JSON it builds when a 200 reply has no body stream.
     */
    public static final int kErrorCode_Local_No_Data_From_Service = -9998;

    public static final int kErrorCode_Service_WarningMessage = -6004;
    public static final int ERROR_Bitmask = 0xEFFFFFFF;
    public static final int WARN_Bitmask = 0x20000000;

    public static final int kErrorCode_Service_InvalidToken = -1001;
    public static final int kErrorCode_Service_UserExpired = -5104;

    public static final int kErrorCode_Service_Unsupport_ModifyTodayTask = -6020;
    public static final int kErrorCode_Service_Unsupport_ModifyTaskWithinHalfHour = -6019;
}
