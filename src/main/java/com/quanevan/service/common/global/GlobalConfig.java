package com.quanevan.service.common.global;

import android.content.Context;
import android.text.TextUtils;

import com.quanevan.common.app.AppContext;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.cache.ShowCache;
import com.quanevan.service.common.cache.StoryCache;
import com.quanevan.service.user.model.StartupReader;

import java.io.File;
import java.util.TimeZone;

/**
 * The service layer's global state: the service addresses and the session whose values go into
 * each request's headers. initGlobal must run before any service call.
 */
public class GlobalConfig {

    public static ServiceUrls urls;

    public static final Session session = new Session();

    public static final GlobalConfig instance = new GlobalConfig();

    /**
     * The zone the app's dates and times are read in; the device's until set.
     */
    public TimeZone defaultTimeZone = TimeZone.getDefault();

    /**
     * Settings of the build that the service layer hands on to the screens.
     */
    public static final Config config = new Config();

    /**
     * The environment the build targets.
     */
    public static final Environment environment = new Environment();

    /**
     * Recorded stories and shows read by id, kept for a while.
     */
    public static final StoryCache storyCache = new StoryCache();
    public static final ShowCache showCache = new ShowCache();

    /**
     * The works commented on in this run.
     */
    public static final CommentState commentState = new CommentState();

    private static File sCacheDir;

    public static class Config {
        public final RegisterUrls urls = new RegisterUrls();
    }

    /**
     * What the start-up registration check looks up (ServiceApi.userApi.getInstitution), per
     * kind of app: onlineUrl for teachers and parents, institutionUrl for a kids app with an
     * institution id, defaultUrl otherwise. Empty means no check; the build sets them.
     */
    public static class RegisterUrls {
        public String defaultUrl;
        public String institutionUrl;
        public String onlineUrl;
    }

    public static class Environment {
        public final ServerCodes serverCodes = new ServerCodes();
    }

    /**
     * The server codes the web pages are told (privacy and service policy): alternate for the
     * personal app and the Pacific-time build, primary otherwise. The build sets them.
     */
    public static class ServerCodes {
        public String primary;
        public String alternate;
    }

    public static class Session {
        public final AppInfo info = new AppInfo();
        /**
         * The signed-in user's config; its token goes out with secure requests.
         */
        public UserConfig account;
    }

    public static class AppInfo {
        public String appType;
        public String hostAppInstId;
        public String institutionGroup;
        public String smartEduKey;

        public boolean hasAppType() {
            return !TextUtils.isEmpty(appType);
        }
    }

    /**
     * Loads the saved service addresses and takes the signed-in account and the app type from the
     * app's context, so AppContext.init must run first.
     */
    public static void initGlobal(Context context) {
        urls = new ServiceUrls(context);
        sCacheDir = context.getCacheDir();
        session.account = AppContext.session.user;
        session.info.appType = AppContext.getAppType();
    }

    /**
     * Where replies of cached requests are kept; null before initGlobal.
     */
    public static File getCacheDir() {
        return sCacheDir;
    }

    /**
     * Fills every service address from the start-up reply. With useDebug the addresses stay in
     * memory only.
     */
    public static void initFromStartup(StartupReader reader, boolean useDebug) {
        urls.initFromStartup(reader, session.info.appType, useDebug);
    }

    public static void initLoginFromStartUp(StartupReader reader) {
        urls.initLoginFromStartUp(reader);
    }

    /**
     * Points the app at a new server. serverUrl is the full base address with scheme and ending
     * in "/", e.g. "https://host/"; it is saved as the start-up server.
     */
    public static void resetUrls(String serverUrl) {
        urls.reset(serverUrl);
        urls.save();
    }

    /**
     * Moves the start-up and user service to https://domain/. When hasNewOne is true the new
     * address is not saved.
     */
    public static void setServerDomain(String domain, boolean hasNewOne) {
        urls.updateUserStartupServer(domain);
        if (!hasNewOne) {
            urls.save();
        }
    }
}
