/*
 * Four string fields describing shared content: link, title, text and image URL.
 */
package com.quanevan.service.social.model;

public class JsonModelBean {
    public String shareLink; // 分享链接
    public String shareTitle; // 分享标题
    public String shareContent; // 分享内容
    public String shareImgUrl; // 分享图片地址
}
