package y9;

import android.text.TextUtils;

import com.quanevan.common.app.eLan;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.KidsSetting;

/**
 * The query parameters the app's web pages read, chosen with the builder: the theme colour
 * (skin), the display language, the server the app runs against, and the login service. Its text
 * is those parameters, each as "&key=value", in that order.
 */
public class UrlBuilder {

    private final String query;

    private UrlBuilder(String query) {
        this.query = query;
    }

    @Override
    public String toString() {
        return query;
    }

    public static class Builder {
        private boolean skin, language, networkEnv, loginUrl;

        public Builder useSkin(boolean use) {
            skin = use;
            return this;
        }

        public Builder useLanguage(boolean use) {
            language = use;
            return this;
        }

        public Builder useNetworkEnv(boolean use) {
            networkEnv = use;
            return this;
        }

        public Builder useLoginUrl(boolean use) {
            loginUrl = use;
            return this;
        }

        public UrlBuilder build() {
            StringBuilder sb = new StringBuilder();
            KidsSetting settings = AppContext.KidsSetting2;
            if (skin && settings != null && !TextUtils.isEmpty(settings.themeColor)) {
                sb.append("&color=").append(settings.themeColor);
            }
            if (language && settings != null && settings.language != null) {
                sb.append("&language=").append(settings.language == eLan.ch && settings.isComplexFont ? "cht" : settings.language.toString());
            }
            if (networkEnv && GlobalConfig.urls != null && !TextUtils.isEmpty(GlobalConfig.urls.startUpBaseUrl)) {
                sb.append("&domain=").append(GlobalConfig.urls.startUpBaseUrl);
            }
            if (loginUrl && GlobalConfig.urls != null && !TextUtils.isEmpty(GlobalConfig.urls.LoginServiceBaseUrl)) {
                sb.append("&loginUrl=").append(GlobalConfig.urls.LoginServiceBaseUrl);
            }
            return new UrlBuilder(sb.toString());
        }
    }

    /**
     * The web page at url with the signed-in user's parameters (as ExamUrlUtils.buildUserUrl adds
     * them), the server the app runs against as "domain" and, when loginUrl is set, the login
     * service.
     */
    public static String build(String url, String server, boolean loginUrl) {
        String result = com.quanevan.tyty.inst.Utils.ExamUrlUtils.buildUserUrl(url) + "&domain=" + server;
        if (loginUrl && GlobalConfig.urls != null && !TextUtils.isEmpty(GlobalConfig.urls.LoginServiceBaseUrl)) {
            result += "&loginUrl=" + GlobalConfig.urls.LoginServiceBaseUrl;
        }
        return result;
    }

    /**
     * The homework page at url: the user's server id, the server the app runs against as
     * "domain", the result id, the task's status, the key the page caches the answer under, the
     * review flag (1 or 0), the content's timestamp, the title (encoded) and the task type.
     */
    public static String buildHomeworkUrl(String url, String serverId, String server, String resultId, Object taskStatus, String cacheKey,
                                          boolean review, long contentTimestamp, String title, Object taskType) {
        return url + "serverId=" + serverId + "&domain=" + server + "&resultId=" + resultId + "&taskStatus=" + taskStatus
                + "&cacheKey=" + cacheKey + "&review=" + (review ? 1 : 0) + "&contentTimestamp=" + contentTimestamp
                + "&title=" + android.net.Uri.encode(title) + "&taskType=" + taskType;
    }
}
