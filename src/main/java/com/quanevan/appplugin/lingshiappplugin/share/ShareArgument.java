package com.quanevan.appplugin.lingshiappplugin.share;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.ShareConfigInfo;

/**
 * What to share and where: Flutter sends it as JSON to shareAction, native screens build it. A share
 * with an image path shares the image; otherwise the url is shared as a web page with the title
 * and text. shareConfigInfo carries the institution's WeChat and WeCom keys.
 */
public class ShareArgument {
    // one of PlatformContents
    public String platformName;
    private String title;
    private String text;
    private String url;
    private String imagePath;
    public ShareConfigInfo shareConfigInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
