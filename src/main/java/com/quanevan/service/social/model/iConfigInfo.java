package com.quanevan.service.social.model;

/**
 * One institution config flag, sent as instExtendConfig in Gson_ExtendInstConfigInfo.
 */
public interface iConfigInfo {
}
