// Stands for: Honor push SDK (com.hihonor.push.sdk.RemoteNotificationContent): a pushed notification's text.
package com.hihonor.push.sdk;

public class RemoteNotificationContent {
    private String title;
    private String body;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
