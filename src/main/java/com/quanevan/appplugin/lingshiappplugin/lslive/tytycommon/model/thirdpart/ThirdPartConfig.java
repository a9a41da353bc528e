package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.thirdpart;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SCdnConfigPair;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SDownloadConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SLogConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.StartupReader;

import java.util.List;

/**
 * The third-party settings the startup response delivers: the upload and download hosts, the log
 * service, and the Tencent SDK keys. The keys come encoded (StartupReader.TXKS, TXTRTCKS) and are
 * kept as they come; the app ids below are filled only where a decoded value is given.
 */
public class ThirdPartConfig {

    public static class TxConfig {
        public String appId;
    }

    public static class TxLiveConfig {
        public String SDKAppid;
        public String appid;
        public String bizid;
    }

    public final TxConfig tx = new TxConfig();
    public final TxLiveConfig txLive = new TxLiveConfig();

    /** The encoded Tencent key strings, as the server sent them. */
    public String txKeys;
    public String txTrtcKeys;

    public List<SCdnConfigPair> ossUploadUrls;
    public List<SDownloadConfig> cdnDownloadUrls;
    public SLogConfig logConfig;

    public ThirdPartConfig(Context context) {
    }

    public void initFromStartup(StartupReader reader) {
        updateTxConfigFromStartup(reader);
    }

    /**
     * Keeps the upload and download hosts and the log settings; a list the response leaves out
     * keeps its earlier value.
     */
    public void initFromStartup(List<SCdnConfigPair> ossUploadUrls, List<SDownloadConfig> cdnDownloadUrls, SLogConfig logConfig) {
        if (ossUploadUrls != null) {
            this.ossUploadUrls = ossUploadUrls;
        }
        if (cdnDownloadUrls != null) {
            this.cdnDownloadUrls = cdnDownloadUrls;
        }
        if (logConfig != null) {
            this.logConfig = logConfig;
        }
    }

    public void updateTxConfigFromStartup(StartupReader reader) {
        txKeys = reader.TXKS;
        txTrtcKeys = reader.TXTRTCKS;
    }
}
