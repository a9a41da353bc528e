/*
 * Builds Tencent TRTC video encoder settings for two modes, live streaming and video call, and
 * decides from the CPU name whether the device may use video-call mode. getEncParam fills the
 * fields common to both modes, then hands the same object to one of two private lookups. Each
 * lookup turns an EncParamType code into a TRTC resolution plus a bitrate pair read from the
 * constant tables. deviceCanUseVideoCall reads the CPU name from DeviceUtil and uses getMTName for
 * names of the MT family. The class keeps no state beyond constants, so its methods can be called
 * in any order.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.config;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.devUtil.DeviceUtil;
import com.tencent.trtc.TRTCCloudDef;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static constants and static methods; it is never instantiated by the code here.
 */
@SuppressWarnings("SpellCheckingInspection")
public class LiveConfig {

    public static final int TRTC_STREAM_TYPE = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
    public static final int TRTC_SCENE_LIVE = TRTCCloudDef.TRTC_APP_SCENE_LIVE;
    /**
     * Upper bound on participants, exposed as a constant; no method in this class reads it.
     */
    public static final int TRTC_SUPPORT_PEOPLE_NUMBER_MAX = 7;

    public static final int QOS_PARAM_PREFERENCE = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH;

    /**
     * Codes are plain ints numbered 0 to 13 and are not ordered by picture size. Any int outside
     * 0..13 matches no branch in either lookup, which leaves resolution and bitrate at the TRTC
     * object's own defaults.
     */
    public static interface EncParamType {

        int T_960_720 = 0;
        int T_640_480 = 1;
        int T_320_240 = 2;
        int T_280_210 = 3;
        int T_160_120 = 4;
        int T_640_360 = 5;
        int T_480_480 = 6;
        int T_480_360 = 7;
        int T_320_180 = 8;
        int T_256_144 = 9;
        int T_240_180 = 10;
        int T_160_160 = 11;
        int T_120_120 = 12;
        int T_960_540 = 13;
    }

    /**
     * Shared frame rate, used both by getEncParam and by getSubStreamEncoderParam.
     */
    public static final int VIDEO_FPS = 15;


    //直播 原始码率
    public static final int LIVE_VIDEO_BITRATE_960_720_MAX = 1000;
    /**
     * Every live minimum is 0 while the maxima run from 80 (120x120) to 1000 (960x720). Live mode
     * therefore gives the encoder a ceiling and no raised floor.
     */
    public static final int LIVE_VIDEO_BITRATE_960_720_MIN = 0;
    public static final int LIVE_VIDEO_BITRATE_640_480_MAX = 600;
    public static final int LIVE_VIDEO_BITRATE_640_480_MIN = 0;
    public static final int LIVE_VIDEO_BITRATE_320_240_MAX = 250;
    public static final int LIVE_VIDEO_BITRATE_320_240_MIN = 0;
    public static final int LIVE_VIDEO_BITRATE_280_210_MAX = 200;
    public static final int LIVE_VIDEO_BITRATE_280_210_MIN = 0;
    public static final int LIVE_VIDEO_BITRATE_160_120_MAX = 100;
    public static final int LIVE_VIDEO_BITRATE_160_120_MIN = 0;
    public static final int LIVE_VIDEO_BITRATE_640_360_MAX = 550;
    public static final int LIVE_VIDEO_BITRATE_640_360_MIN = 0;
    public static final int LIVE_VIDEO_BITRATE_480_480_MAX = 350;
    public static final int LIVE_VIDEO_BITRATE_480_480_MIN = 0;
    public static final int LIVE_VIDEO_BITRATE_480_360_MAX = 400;
    public static final int LIVE_VIDEO_BITRATE_480_360_MIN = 0;
    public static final int LIVE_VIDEO_BITRATE_320_180_MAX = 250;
    public static final int LIVE_VIDEO_BITRATE_320_180_MIN = 0;
    public static final int LIVE_VIDEO_BITRATE_256_144_MAX = 200;
    public static final int LIVE_VIDEO_BITRATE_256_144_MIN = 0;
    public static final int LIVE_VIDEO_BITRATE_240_180_MAX = 150;
    public static final int LIVE_VIDEO_BITRATE_240_180_MIN = 0;
    public static final int LIVE_VIDEO_BITRATE_160_160_MAX = 100;
    public static final int LIVE_VIDEO_BITRATE_160_160_MIN = 0;
    public static final int LIVE_VIDEO_BITRATE_120_120_MAX = 80;
    public static final int LIVE_VIDEO_BITRATE_120_120_MIN = 0;
    public static final int LIVE_VIDEO_BITRATE_960_540_MAX = 850;
    public static final int LIVE_VIDEO_BITRATE_960_540_MIN = 0;

    //视频通话 原始码率
    public static final int VIDEOCALL_VIDEO_BITRATE_960_720_MAX = 900;
    /**
     * In video-call mode each minimum equals its maximum, so the bitrate is pinned to one value.
     * For example, 640x480 gets 500/500 here, against 600/0 in live mode.
     */
    public static final int VIDEOCALL_VIDEO_BITRATE_960_720_MIN = 900;
    public static final int VIDEOCALL_VIDEO_BITRATE_640_480_MAX = 500;
    public static final int VIDEOCALL_VIDEO_BITRATE_640_480_MIN = 500;
    public static final int VIDEOCALL_VIDEO_BITRATE_320_240_MAX = 200;
    public static final int VIDEOCALL_VIDEO_BITRATE_320_240_MIN = 200;
    public static final int VIDEOCALL_VIDEO_BITRATE_280_210_MAX = 180;
    public static final int VIDEOCALL_VIDEO_BITRATE_280_210_MIN = 180;
    public static final int VIDEOCALL_VIDEO_BITRATE_160_120_MAX = 80;
    public static final int VIDEOCALL_VIDEO_BITRATE_160_120_MIN = 80;
    public static final int VIDEOCALL_VIDEO_BITRATE_640_360_MAX = 550;
    public static final int VIDEOCALL_VIDEO_BITRATE_640_360_MIN = 550;
    public static final int VIDEOCALL_VIDEO_BITRATE_480_480_MAX = 350;
    public static final int VIDEOCALL_VIDEO_BITRATE_480_480_MIN = 350;
    public static final int VIDEOCALL_VIDEO_BITRATE_480_360_MAX = 400;
    public static final int VIDEOCALL_VIDEO_BITRATE_480_360_MIN = 400;
    public static final int VIDEOCALL_VIDEO_BITRATE_320_180_MAX = 250;
    public static final int VIDEOCALL_VIDEO_BITRATE_320_180_MIN = 250;
    public static final int VIDEOCALL_VIDEO_BITRATE_256_144_MAX = 200;
    public static final int VIDEOCALL_VIDEO_BITRATE_256_144_MIN = 200;
    public static final int VIDEOCALL_VIDEO_BITRATE_240_180_MAX = 150;
    public static final int VIDEOCALL_VIDEO_BITRATE_240_180_MIN = 150;
    public static final int VIDEOCALL_VIDEO_BITRATE_160_160_MAX = 100;
    public static final int VIDEOCALL_VIDEO_BITRATE_160_160_MIN = 100;
    public static final int VIDEOCALL_VIDEO_BITRATE_120_120_MAX = 80;
    public static final int VIDEOCALL_VIDEO_BITRATE_120_120_MIN = 80;
    public static final int VIDEOCALL_VIDEO_BITRATE_960_540_MAX = 750;
    public static final int VIDEOCALL_VIDEO_BITRATE_960_540_MIN = 750;

    /**
     * Compile-time flag fixed at false; it is not read in this class.
     */
    public static final boolean SHOW_DEBUG_VIEW = false;



    /**
     * Builds a new object on every call, so callers never share one instance. With videoCallEnable
     * true, T_640_480 yields 640x480 at 500 with a floor of 500. With it false, the same code
     * yields 640x480 at 600 with a floor of 0. Both results run at 15 fps.
     */
    public static TRTCCloudDef.TRTCVideoEncParam getEncParam(int paramType, boolean videoCallEnable) {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoFps = LiveConfig.VIDEO_FPS;
        // Resolution mode 0 is set for both modes, the same value getSubStreamEncoderParam labels
        // as landscape.
        encParam.videoResolutionMode = 0;
        if (videoCallEnable){
            return getVideoCallEncParam(paramType, encParam);
        }else {
            return getLiveEncParam(paramType, encParam);
        }

    }

    /**
     * Writes into the caller's object and returns that same instance. Each code appears in exactly
     * one branch, so the order of the checks does not change the result. Example: T_960_540 (13)
     * sets 960x540 with videoBitrate 750 and minVideoBitrate 750.
     */
    private static TRTCCloudDef.TRTCVideoEncParam getVideoCallEncParam(int paramType, TRTCCloudDef.TRTCVideoEncParam encParam) {
        if (paramType == EncParamType.T_120_120) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_120_120;
            encParam.videoBitrate = VIDEOCALL_VIDEO_BITRATE_120_120_MAX;
            encParam.minVideoBitrate = VIDEOCALL_VIDEO_BITRATE_120_120_MIN;
        } else if (paramType == EncParamType.T_160_120) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_120;
            encParam.videoBitrate = VIDEOCALL_VIDEO_BITRATE_160_120_MAX;
            encParam.minVideoBitrate = VIDEOCALL_VIDEO_BITRATE_160_120_MIN;
        } else if (paramType == EncParamType.T_160_160) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_160;
            encParam.videoBitrate = VIDEOCALL_VIDEO_BITRATE_160_160_MAX;
            encParam.minVideoBitrate = VIDEOCALL_VIDEO_BITRATE_160_160_MIN;
        } else if (paramType == EncParamType.T_320_180) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_180;
            encParam.videoBitrate = VIDEOCALL_VIDEO_BITRATE_320_180_MAX;
            encParam.minVideoBitrate = VIDEOCALL_VIDEO_BITRATE_320_180_MIN;
        } else if (paramType == EncParamType.T_320_240) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_240;
            encParam.videoBitrate = VIDEOCALL_VIDEO_BITRATE_320_240_MAX;
            encParam.minVideoBitrate = VIDEOCALL_VIDEO_BITRATE_320_240_MIN;
        } else if (paramType == EncParamType.T_240_180) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_240_180;
            encParam.videoBitrate = VIDEOCALL_VIDEO_BITRATE_240_180_MAX;
            encParam.minVideoBitrate = VIDEOCALL_VIDEO_BITRATE_240_180_MIN;
        } else if (paramType == EncParamType.T_256_144) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_256_144;
            encParam.videoBitrate = VIDEOCALL_VIDEO_BITRATE_256_144_MAX;
            encParam.minVideoBitrate = VIDEOCALL_VIDEO_BITRATE_256_144_MIN;
        } else if (paramType == EncParamType.T_280_210) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_280_210;
            encParam.videoBitrate = VIDEOCALL_VIDEO_BITRATE_280_210_MAX;
            encParam.minVideoBitrate = VIDEOCALL_VIDEO_BITRATE_280_210_MIN;
        } else if (paramType == EncParamType.T_480_480) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_480;
            encParam.videoBitrate = VIDEOCALL_VIDEO_BITRATE_480_480_MAX;
            encParam.minVideoBitrate = VIDEOCALL_VIDEO_BITRATE_480_480_MIN;
        } else if (paramType == EncParamType.T_480_360) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_360;
            encParam.videoBitrate = VIDEOCALL_VIDEO_BITRATE_480_360_MAX;
            encParam.minVideoBitrate = VIDEOCALL_VIDEO_BITRATE_480_360_MIN;
        } else if (paramType == EncParamType.T_640_480) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480;
            encParam.videoBitrate = VIDEOCALL_VIDEO_BITRATE_640_480_MAX;
            encParam.minVideoBitrate = VIDEOCALL_VIDEO_BITRATE_640_480_MIN;
        } else if (paramType == EncParamType.T_640_360) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
            encParam.videoBitrate = VIDEOCALL_VIDEO_BITRATE_640_360_MAX;
            encParam.minVideoBitrate = VIDEOCALL_VIDEO_BITRATE_640_360_MIN;
        } else if (paramType == EncParamType.T_960_720) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_720;
            encParam.videoBitrate = VIDEOCALL_VIDEO_BITRATE_960_720_MAX;
            encParam.minVideoBitrate = VIDEOCALL_VIDEO_BITRATE_960_720_MIN;
        } else if (paramType == EncParamType.T_960_540) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540;
            encParam.videoBitrate = VIDEOCALL_VIDEO_BITRATE_960_540_MAX;
            encParam.minVideoBitrate = VIDEOCALL_VIDEO_BITRATE_960_540_MIN;
        }
        // When no branch matched, only the fps and mode set by getEncParam have been changed.
        return encParam;
    }


    /**
     * Has the same structure as getVideoCallEncParam but reads the LIVE table. For example,
     * T_640_360 (5) gives 640x360, bitrate 550, minimum 0. Here 480x360 is tested before 480x480,
     * the reverse of the video-call method, which has no effect because the codes differ.
     */
    private static TRTCCloudDef.TRTCVideoEncParam getLiveEncParam(int paramType, TRTCCloudDef.TRTCVideoEncParam encParam) {
        if (paramType == EncParamType.T_120_120) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_120_120;
            encParam.videoBitrate = LIVE_VIDEO_BITRATE_120_120_MAX;
            encParam.minVideoBitrate =  LIVE_VIDEO_BITRATE_120_120_MIN;
        } else if (paramType == EncParamType.T_160_120) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_120;
            encParam.videoBitrate = LIVE_VIDEO_BITRATE_160_120_MAX;
            encParam.minVideoBitrate =  LIVE_VIDEO_BITRATE_160_120_MIN;
        } else if (paramType == EncParamType.T_160_160) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_160;
            encParam.videoBitrate = LIVE_VIDEO_BITRATE_160_160_MAX;
            encParam.minVideoBitrate =  LIVE_VIDEO_BITRATE_160_160_MIN;
        } else if (paramType == EncParamType.T_320_180) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_180;
            encParam.videoBitrate = LIVE_VIDEO_BITRATE_320_180_MAX;
            encParam.minVideoBitrate =  LIVE_VIDEO_BITRATE_320_180_MIN;
        } else if (paramType == EncParamType.T_320_240) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_240;
            encParam.videoBitrate = LIVE_VIDEO_BITRATE_320_240_MAX;
            encParam.minVideoBitrate =  LIVE_VIDEO_BITRATE_320_240_MIN;
        } else if (paramType == EncParamType.T_240_180) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_240_180;
            encParam.videoBitrate = LIVE_VIDEO_BITRATE_240_180_MAX;
            encParam.minVideoBitrate =  LIVE_VIDEO_BITRATE_240_180_MIN;
        } else if (paramType == EncParamType.T_256_144) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_256_144;
            encParam.videoBitrate = LIVE_VIDEO_BITRATE_256_144_MAX;
            encParam.minVideoBitrate =  LIVE_VIDEO_BITRATE_256_144_MIN;
        } else if (paramType == EncParamType.T_280_210) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_280_210;
            encParam.videoBitrate = LIVE_VIDEO_BITRATE_280_210_MAX;
            encParam.minVideoBitrate =  LIVE_VIDEO_BITRATE_280_210_MIN;
        } else if (paramType == EncParamType.T_480_360) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_360;
            encParam.videoBitrate = LIVE_VIDEO_BITRATE_480_360_MAX;
            encParam.minVideoBitrate =  LIVE_VIDEO_BITRATE_480_360_MIN;
        } else if (paramType == EncParamType.T_480_480) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_480;
            encParam.videoBitrate = LIVE_VIDEO_BITRATE_480_480_MAX;
            encParam.minVideoBitrate =  LIVE_VIDEO_BITRATE_480_480_MIN;
        } else if (paramType == EncParamType.T_640_480) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480;
            encParam.videoBitrate = LIVE_VIDEO_BITRATE_640_480_MAX;
            encParam.minVideoBitrate =  LIVE_VIDEO_BITRATE_640_480_MIN;
        } else if (paramType == EncParamType.T_640_360) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
            encParam.videoBitrate = LIVE_VIDEO_BITRATE_640_360_MAX;
            encParam.minVideoBitrate =  LIVE_VIDEO_BITRATE_640_360_MIN;
        } else if (paramType == EncParamType.T_960_720) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_720;
            encParam.videoBitrate = LIVE_VIDEO_BITRATE_960_720_MAX;
            encParam.minVideoBitrate =  LIVE_VIDEO_BITRATE_960_720_MIN;
        } else if (paramType == EncParamType.T_960_540) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540;
            encParam.videoBitrate = LIVE_VIDEO_BITRATE_960_540_MAX;
            encParam.minVideoBitrate =  LIVE_VIDEO_BITRATE_960_540_MIN;
        }
        return encParam;
    }



    /**
     * Returns the first substring anywhere in text made of M, T and exactly four digits, or null
     * if there is none. Case is ignored, so "mt6885" and "Mt6885" also match, and the match keeps
     * the case it had in the input. For example, "MT68851" yields "MT6885", because no boundary
     * follows the four digits.
     */
    public static String getMTName(String text) {
        String reg = "[M][T]\\d{4}";
        Pattern pattern = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {

            return matcher.group();
        }
        return null;
    }

    /**
     * Returns false for a null or empty CPU name, which TextUtils.isEmpty covers. Otherwise only
     * the first family whose marker appears in the name is checked. A name containing "Qualcomm"
     * that matches neither inner test therefore stays false, without the Kirin or MT checks being
     * tried.
     */
    public static boolean deviceCanUseVideoCall() {
        boolean canUse = false;

        String name = DeviceUtil.getCpuName();
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        try {
            // "SDM845" is accepted outright. For other names containing "SM", the text after the
            // first "SM" must parse fully as an int of at least 8150. For example, "Qualcomm
            // Technologies, Inc SM8150" splits into a prefix and "8150", which gives true. Any
            // trailing non-digit text makes parseInt throw, and the catch below leaves the result
            // false.
            if (name.contains("Qualcomm")) {
                if (name.contains("SDM845")) {
                    canUse = true;
                } else if (name.contains("SM")) {
                    String[] smNums = name.split("SM");
                    canUse = Integer.parseInt(smNums[1]) >= 8150;
                }
            } else if (name.contains("Kirin")) {
                String[] kirinNums = name.split("Kirin");
                int kirinNum = Integer.parseInt(kirinNums[1]);
                canUse = kirinNum == 820 || kirinNum >= 980;
            } else if (getMTName(name) != null) {
                // Starts as an empty array so that, if neither case test below matches, indexing
                // [1] throws and the catch returns false.
                String[] mtNums = new String[0];
                String mtName = getMTName(name);
                // Only all-upper "MT" or all-lower "mt" is split. A mixed-case match such as
                // "Mt6893" skips both branches, reaches the empty array and ends as false.
                if (mtName.contains("MT")) {
                    mtNums = mtName.split("MT");
                } else if (mtName.contains("mt")) {
                    mtNums = mtName.split("mt");
                }

                // The regex guarantees exactly four digits after the prefix, so parsing succeeds
                // in the "MT" and "mt" cases. For example, "MT6893" gives 6893 >= 6885, so the
                // result is true, while "MT6853" gives false.
                canUse = Integer.parseInt(mtNums[1]) >= 6885;
            }

        } catch (Exception e) {
            // unparsable CPU name: treated as not supported
        }

        // Still false unless a branch above set it and no exception interrupted it.
        return canUse;
    }

    /**
     * Bitrate for the sub-stream encoder below. The HD value and the channel count that follow are
     * not read in this class.
     */
    public static final int MIX_FLOW_VIDEO_BITRATE = 600;
    public static final int MIX_FLOW_HD_VIDEO_BITRATE = 1000;
    public static final int MIX_FLOW_AUDIO_CHANNELS = 1;


    /**
     * Builds a new object on each call with fixed values that do not depend on EncParamType or on
     * the video-call mode. It uses 640x360 at 600, against 550 for the same size in live mode.
     * minVideoBitrate is not assigned here, so it keeps whatever TRTCVideoEncParam's constructor
     * gives it.
     */
    public static TRTCCloudDef.TRTCVideoEncParam getSubStreamEncoderParam(){
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;//分辨率
        encParam.videoBitrate = LiveConfig.MIX_FLOW_VIDEO_BITRATE;//码率
        encParam.videoFps = LiveConfig.VIDEO_FPS;  // 15
        encParam.videoResolutionMode = 0;  // 横屏
        return encParam;
    }

}
