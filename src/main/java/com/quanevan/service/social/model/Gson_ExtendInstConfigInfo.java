/*
 * Wraps one institution's extended config: instId, a code, and an iConfigInfo value such as the
 * flag classes in this package.
 */
package com.quanevan.service.social.model;

/** 扩展配置信息 */
public class Gson_ExtendInstConfigInfo {
    public ExtendInstConfigInfo ExtendInstConfigInfo;

    public static class ExtendInstConfigInfo {
        public String instId;

        public iConfigInfo instExtendConfig;

        public String code;
    }

}
