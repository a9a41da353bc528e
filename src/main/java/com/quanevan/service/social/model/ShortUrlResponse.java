/*
 * Short-link response that nests an id together with the short and long forms of a URL.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class ShortUrlResponse extends BaseResponse {

    public ShortUrlArgu shortUrlArgu;

    public static class ShortUrlArgu {
        public int id;
        public String shortUrl;
        public String longUrl;
    }
}
