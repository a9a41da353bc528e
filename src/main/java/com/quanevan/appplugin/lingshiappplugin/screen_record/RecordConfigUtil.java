/*
 * Picks a video size and density for screen recording and prepares a MediaRecorder for them. It
 * tries up to three configurations in turn. createMediaRecorder gets a RecordConfig from
 * getTargetConfig, then get1080Config, then getOriginalConfig, and passes each to
 * applyRecordConfig. It stops at the first one whose recorder prepares, and that recorder is
 * stored in the config. getTargetConfig scales the screen toward a 1920x1080 or 1080x1920 target,
 * clamps and aligns the size against the first HEVC or AVC encoder's capabilities, and confirms it
 * with isSupportSize. Each codec query builds a fresh MediaCodecList, and no state is kept between
 * calls.
 */
package com.quanevan.appplugin.lingshiappplugin.screen_record;

import android.app.Activity;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.DisplayMetrics;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.screen_record.mode.RecordConfig;

public class RecordConfigUtil {
    /**
     * Video bit rate in bits per second, used by every configuration tier.
     */
    private static final int VIDEO_BIT_RATE = 1_500_000;

    /**
     * Rounds value down to a multiple of alignment using integer division and multiplication. For
     * example, align(1085, 16) is 67 * 16 = 1072. alignment must be nonzero, and an already
     * aligned value comes back unchanged.
     */
    public static int align(int value, int alignment) {
        int result = value;
        result = value / alignment;
        result = result * alignment;
        return result;
    }

    /**
     * Returns true, with the recorder attached to config, only if prepare succeeds. A null config,
     * which getTargetConfig returns when no size fits, is skipped with false so the caller tries
     * the next tier.
     */
    private static boolean applyRecordConfig(String label, Activity activity,
                                              String targetFile, RecordConfig config) {
        if (config == null) {
            ScreenRecordLog.d("录制参数档位[" + label + "]不可用，跳过");
            return false;
        }
        MediaRecorder mediaRecorder = null;
        // From Android S the recorder is built with the activity as its context; older versions
        // use the no-argument constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mediaRecorder = new MediaRecorder(activity);
        } else {
            mediaRecorder = new MediaRecorder();
        }
        try {
            //编码处理
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder needs this order: sources first, then output format, then size,
            // encoders and output file, with prepare last.
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoSize(config.getWidth(), config.getHeight());
            mediaRecorder.setVideoFrameRate(30);
            // Uses the same HEVC check that chose the MIME type in getTargetConfig, so the size
            // was checked against the same codec family.
            if (isHEVCSupported()){
                mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.HEVC);
            }else {
                mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            }
            mediaRecorder.setVideoEncodingBitRate(VIDEO_BIT_RATE);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(16000);
            mediaRecorder.setAudioEncodingBitRate(48000);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setOutputFile(targetFile);
            // An unsupported size or encoder setting throws here or in an earlier setter and lands
            // in the catch.
            mediaRecorder.prepare();
            config.setMediaRecorder(mediaRecorder);
            ScreenRecordLog.d("录制参数档位[" + label + "]生效 " + config.getWidth() + "x" + config.getHeight()
                    + " dpi=" + config.getDpi() + " hevc=" + isHEVCSupported()
                    + " bitRate=" + VIDEO_BIT_RATE);
            return true;
        } catch (Exception e) {
            ScreenRecordLog.d("录制参数档位[" + label + "]配置失败", e);
            // The failed recorder is reset and released so no native recorder is left behind; the
            // next tier builds a new one.
            mediaRecorder.reset();
            mediaRecorder.release();
            return false;
        }
    }

    /**
     * 针对课堂录屏移动端优化的DPI计算策略
     */
    private static int calculateOptimalDpiForLecture(int originalDpi, float scale, 
                                                   boolean isPortrait, boolean isTablet,
                                                   int outputWidth, int outputHeight) {
        // Scales the density by the same factor as the resolution, then clamps it to a band by
        // device type and orientation. Tablets get 240–320 when output is at least 1920x1080 and
        // 200–280 otherwise. Portrait phones get 240–280 and landscape phones 220–260. Example: a
        // 480 dpi portrait phone at scale 1.0 gives 480, clamped to 280.
        int scaledDpi = (int)(originalDpi * scale);
        
        // 针对课堂录屏的特殊优化策略
        int optimizedDpi;
        
        if (isTablet) {
            // 平板设备
            if (outputWidth >= 1920 && outputHeight >= 1080) {
                // 1080P输出：限制在240-320DPI范围
                optimizedDpi = Math.max(240, Math.min(scaledDpi, 320));
            } else {
                // 其他输出：限制在200-280DPI范围
                optimizedDpi = Math.max(200, Math.min(scaledDpi, 280));
            }
        } else {
            // 手机设备
            if (isPortrait) {
                // 竖屏手机：限制在240-280DPI
                optimizedDpi = Math.max(240, Math.min(scaledDpi, 280));
            } else {
                // 横屏手机：限制在220-260DPI
                optimizedDpi = Math.max(220, Math.min(scaledDpi, 260));
            }
        }
        
        ScreenRecordLog.d("计算DPI: 原始" + originalDpi + " → 缩放" + scaledDpi + " → 优化" + optimizedDpi);
        return optimizedDpi;
    }

    /**
     * Returns the first tier that applyRecordConfig prepared, with its MediaRecorder attached. If
     * all three tiers fail, it logs a failure and returns null.
     */
    public static RecordConfig createMediaRecorder(Activity activity,
                                                   String targetFile) {
        // 第一档：按屏幕等比缩放到 1080 基准的目标分辨率
        RecordConfig targetConfig = getTargetConfig(activity);
        if (applyRecordConfig("按屏幕等比缩放", activity, targetFile, targetConfig)) {
            return targetConfig;
        }
        // 第二档：固定 1080P 横/竖屏基准
        RecordConfig fallback1080 = get1080Config(activity);
        if (applyRecordConfig("固定1080P", activity, targetFile, fallback1080)) {
            return fallback1080;
        }
        // 第三档：原始分辨率
        RecordConfig originalConfig = getOriginalConfig(activity);
        if (applyRecordConfig("原始分辨率", activity, targetFile, originalConfig)) {
            return originalConfig;
        }
        ScreenRecordLog.fail("三级录制参数均不可用 hevcSupported=" + isHEVCSupported()
                + " targetFile=" + targetFile);
        return null;
    }
    private static RecordConfig get1080Config(Activity activity) {
        boolean isPortrait = UIUtils.isPortrait(activity);
        boolean isTablet = UIUtils.isPad(activity);
        // 横屏基准 1920x1080，竖屏基准 1080x1920，用作固定参数档保底
        int width = isTablet || !isPortrait ? 1920 : 1080;
        int height = !isTablet && isPortrait ? 1920 : 1080;
        // 固定 dpi 300
        return new RecordConfig(width, height, 300);
    }

    private static RecordConfig getOriginalConfig(Activity activity) {
        DisplayMetrics ds = activity.getResources().getDisplayMetrics();
        int screenWidth = ds.widthPixels;
        int screenHeight = ds.heightPixels;
        int dpi = ds.densityDpi;
        return new RecordConfig(screenWidth, screenHeight, dpi);
    }

    /**
     * Returns null if no encoder exists for the MIME type, if the clamped and aligned size leaves
     * the encoder's range, or if isSupportSize rejects it.
     */
    private static RecordConfig getTargetConfig(Activity activity){
        DisplayMetrics ds = activity.getResources().getDisplayMetrics();
        int screenWidth = ds.widthPixels;
        int screenHeight = ds.heightPixels;
        int dpi = ds.densityDpi;
        
        // 判断设备类型和屏幕方向
        boolean isPortrait = UIUtils.isPortrait(activity);
        boolean isTablet = UIUtils.isPad(activity);
        
        // 基于屏幕方向确定目标分辨率
        int targetWidth, targetHeight;
        if (isTablet || !isPortrait) {
            // 平板或横屏：目标1920x1080
            targetWidth = 1920;
            targetHeight = 1080;
        } else {
            // 手机竖屏：目标1080x1920  
            targetWidth = 1080;
            targetHeight = 1920;
        }
        
        // 计算缩放比例
        float widthScale = targetWidth / (float)screenWidth;
        float heightScale = targetHeight / (float)screenHeight;
        // 使用较大的缩放比例以确保屏幕内容不会裁剪
        float scale = Math.max(widthScale, heightScale);
        
        // 计算缩放后的分辨率
        int scaledWidth = (int)(screenWidth * scale);
        int scaledHeight = (int)(screenHeight * scale);
        
        // 检查编码器支持的最大分辨率
        String mimeType = isHEVCSupported() ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
        MediaCodecInfo.VideoCapabilities videoCapabilities = getVideoCapabilities(mimeType);
        if (videoCapabilities == null) {
            ScreenRecordLog.d("取不到 " + mimeType + " 的编码器能力");
            return null;
        }
        
        int SUPPORTED_MAX_WIDTH = videoCapabilities.getSupportedWidths().getUpper();
        int SUPPORTED_MIN_WIDTH = videoCapabilities.getSupportedWidths().getLower();
        int SUPPORTED_MAX_HEIGHT = videoCapabilities.getSupportedHeights().getUpper();  
        int SUPPORTED_MIN_HEIGHT = videoCapabilities.getSupportedHeights().getLower();
        
        // 边界检查和调整
        if (scaledWidth > SUPPORTED_MAX_WIDTH) {
            scaledHeight = (int) (scaledHeight/((float)scaledWidth/SUPPORTED_MAX_WIDTH));
            ScreenRecordLog.d("由于宽度调整，宽高调整为："+SUPPORTED_MAX_WIDTH+" x "+scaledHeight);
            scaledWidth = SUPPORTED_MAX_WIDTH;
        }

        if (scaledHeight > SUPPORTED_MAX_HEIGHT) {
            scaledWidth = (int) (scaledWidth/((float)scaledHeight/SUPPORTED_MAX_HEIGHT));
            ScreenRecordLog.d("由于高度调整，宽高调整为："+scaledWidth+" x "+SUPPORTED_MAX_HEIGHT);
            scaledHeight = SUPPORTED_MAX_HEIGHT;
        }
        
        // 对齐调整
        scaledWidth = align(scaledWidth,videoCapabilities.getWidthAlignment());
        scaledHeight = align(scaledHeight, videoCapabilities.getHeightAlignment());
        
        // 最终验证和兜底
        if (scaledWidth<=SUPPORTED_MAX_WIDTH && scaledWidth>=SUPPORTED_MIN_WIDTH &&
                scaledHeight<=SUPPORTED_MAX_HEIGHT && scaledHeight>=SUPPORTED_MIN_HEIGHT){
            
            // A size inside the range can still break an encoder's own rules, so every matching
            // encoder is asked. If none accepts it, this tier is skipped.
            if (!isSupportSize(mimeType,scaledWidth,scaledHeight)){
                return null;
            }
            
            // 针对课堂录屏优化DPI计算
            int optimizedDpi = calculateOptimalDpiForLecture(dpi, scale, 
                isPortrait, isTablet, scaledWidth, scaledHeight);
            
            ScreenRecordLog.d("屏幕参数 " + screenWidth + "x" + screenHeight + " dpi=" + dpi
                    + " isTablet=" + isTablet + " isPortrait=" + isPortrait
                    + " → 目标 " + scaledWidth + "x" + scaledHeight + " dpi=" + optimizedDpi
                    + " mime=" + mimeType);
            return new RecordConfig(scaledWidth, scaledHeight, optimizedDpi);
        }
        return null;
    }

    /**
     * Returns the capabilities of the first encoder whose types match mimeType case-insensitively,
     * or null if none does.
     */
    private static MediaCodecInfo.VideoCapabilities getVideoCapabilities(String mimeType){
        MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = list.getCodecInfos();

        // 遍历寻找支持指定MIME类型的编码器
        for (MediaCodecInfo codecInfo : codecInfos) {
            if (codecInfo.isEncoder()) { // 我们需要编码器（录屏是编码过程）
                for (String type : codecInfo.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mimeType)) {
                        // 找到编码器，获取其视频能力
                        return codecInfo.getCapabilitiesForType(type).getVideoCapabilities();
                    }
                }
            }
        }
        return null;
    }

    /**
     * True only if some encoder lists HEVC and its lowercased name contains none of "google", "sw"
     * or "vnd.android.hevc". A device whose only HEVC encoders have such names falls back to
     * H.264.
     */
    private static boolean isHEVCSupported() {
        // 检查编解码器列表
        MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        for (MediaCodecInfo codecInfo : list.getCodecInfos()) {
            if (codecInfo.isEncoder()) {
                String[] types = codecInfo.getSupportedTypes();
                for (String type : types) {
                    if (type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                        // 检查是否是软件编码器
                        String name = codecInfo.getName().toLowerCase();
                        if (!name.contains("google") &&
                                !name.contains("sw") &&
                                !name.contains("vnd.android.hevc")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any encoder for mimeType accepts the size, logging each encoder's
     * answer. Returns false if none accepts it or none matches.
     */
    private static boolean isSupportSize(String mimeType, int width, int height){
        // 使用 MediaCodecList 获取编解码器信息
        MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = list.getCodecInfos();

        // 遍历所有编解码器，寻找支持指定MIME类型的编码器
        for (MediaCodecInfo codecInfo : codecInfos) {
            // 我们需要的是一个编码器，因为录屏是一个编码过程
            if (codecInfo.isEncoder()) {
                // 遍历该编码器支持的所有媒体类型
                for (String type : codecInfo.getSupportedTypes()) {
                    // 检查是否是指定类型
                    if (type.equalsIgnoreCase(mimeType)) {
                        // 获取该编码器针对该类型的详细视频能力
                        MediaCodecInfo.VideoCapabilities videoCapabilities =
                                codecInfo.getCapabilitiesForType(type).getVideoCapabilities();
                        boolean sizeSupported =  videoCapabilities.isSizeSupported(width, height);
                        ScreenRecordLog.d("编码器名称: " + codecInfo.getName() + " 是否支持 " + width + "x" + height + ": " + sizeSupported);

                        if (sizeSupported){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

}
