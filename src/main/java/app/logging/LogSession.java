/*
 * Builds one tracking URL per track call, choosing the log store and version from the session
 * flags, and passes it with a ResponseCallback to b_2.b. Calls made off the main thread build and
 * send at once. Calls made on the main thread are wrapped in a TrackTask and handed to
 * sessionId.post instead.
 */
package app.logging;

import android.content.Context;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.codec.ContextInfo;
import app.codec.QueryBuilder;
import app.worker.ProviderDelegate;

public final class LogSession {
    public String defaultSource;
    public WeakReference contextRef;
    public boolean isVersion13;
    public String version;
    public boolean isSvideo;
    public ProviderDelegate appKey;
    public ProviderDelegate sessionId;

    public final void track(HashMap params, String event, int level, String source) {
        Context ctx = (Context) this.contextRef.get();
        long threadId = Thread.currentThread().getId();
        long mainId = Looper.getMainLooper().getThread().getId();
        if(threadId != mainId) {
            String logstore = this.isSvideo ? "svideo" : "upload";
            String ctxStr = ContextInfo.describe(ctx);
            // When isVersion13 is set, the version is fixed at 1.3.0 and the version field is
            // ignored. A null source falls back to defaultSource.
            String version = this.isVersion13 ? "1.3.0" : this.version;
        	String url = new StringBuilder("https://videocloud.cn-hangzhou.log.aliyuncs.com/logstores/")
                	.append(logstore)
                	.append("/track?APIVersion=0.6.0")
                	.append(QueryBuilder.build(params, logstore, event, level, source == null ? this.defaultSource : source, ctxStr, version))
                	.toString();
        	com.aliyun.vod.qupaiokhttp.b_2.b(url, new ResponseCallback(1));
        }
        else {
        	// The context is captured now, so the task keeps it even if the weak reference clears
        	// later.
        	TrackTask task = new TrackTask(this, params, event, level, source, ctx);
        	this.sessionId.post(task);
        }
    }
}
