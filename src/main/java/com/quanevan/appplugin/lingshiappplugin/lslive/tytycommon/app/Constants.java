/*
 * Adds app-level constants to ServiceContants: placeholder and whiteboard image addresses, default
 * codes and ids, and time spans in milliseconds.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceContants;

public final class Constants extends ServiceContants {
    public static String ONLY_AUDIO_PLACE_HOLDER;

    static {
        if (Global.isPortraitApp()) {
            ONLY_AUDIO_PLACE_HOLDER = "https://cdn.example/voice_cover_portrait.png";
        } else {
            ONLY_AUDIO_PLACE_HOLDER = "https://res.example/df/image/voice_cover.png";
        }
    }

    public static final String STAFF_BG_4_3 = "https://oss.example/appRes/whiteboard/img_whiteboard_staff.png";
    public static final String STAFF_BG_16_9 = "https://oss.example/appRes/whiteboard/img_whiteboard_staff_16_9.png";
    public static final String AUDIO_URL_4_3 = "https://oss.example/appRes/whiteboard/ls_default_live_audio.png";
    public static final String AUDIO_URL_16_9 = "https://oss.example/appRes/whiteboard/ls_default_live_audio_16_9.png";
    public static final String kCommonAppInstCode = "0";
    public static final String kDefaultServerId = "1";
    /**
     * 24 * 3600 * 1000 = 86,400,000 is computed in int before widening to long. It fits well below
     * the int limit, as does 43,200,000 for the half day.
     */
    public static final long kOneDayMs = 24 * 3600 * 1000;
    public static final long kHalftDayMs = 12 * 3600 * 1000;

    public static class MyProfile {
        public static final String MY_PROFILE_LAST_REQUEST_TIME = "my_profile_last_request_time";
    }

    /**
     * Counted in seconds, not in milliseconds like the spans above.
     */
    public static final int  CHECK_FILE_SIZE_DURATION_S            = 15;
}
