/*
 * Carries one tracking call's arguments so that the request LogSession.track builds off the main
 * thread can be built and sent later. The owning session's flags are read only when run executes.
 */
package app.logging;

import java.util.HashMap;

import app.codec.ContextInfo;
import app.codec.QueryBuilder;

public final class TrackTask implements Runnable {
    public final LogSession owner;
    public final HashMap params;
    public final String eventName;
    public final int level;
    public final String source;
    public final android.content.Context context;

    public TrackTask(LogSession session, HashMap params, String event, int level, String source, android.content.Context context) {
        this.owner = session;
        this.params = params;
        this.eventName = event;
        this.level = level;
        this.source = source;
        this.context = context;
    }

    @Override
    public final void run() {
        String svideo = owner.isSvideo ? "svideo" : "upload";
        String sourceName = this.source;
        // A null source means the session's defaultSource as it is at run time, not at posting
        // time.
        if(sourceName == null) {
            sourceName = this.owner.defaultSource;
        }
        String ctx = ContextInfo.describe(this.context);
        // For example, with isVersion13 false and version 2.0, v is 2.0; with isVersion13 true, v
        // is 1.3.0 whatever the field holds.
        String v = this.owner.isVersion13 ? "1.3.0" : this.owner.version;
        String url = new StringBuilder("https://videocloud.cn-hangzhou.log.aliyuncs.com/logstores/").append(this.owner.isSvideo ? "svideo" : "upload").append("/track?APIVersion=0.6.0").append(QueryBuilder.build(this.params, svideo, this.eventName, this.level, sourceName, ctx, v)).toString();
        com.aliyun.vod.qupaiokhttp.b_2.b(url, new ResponseCallback(0));
    }
}
