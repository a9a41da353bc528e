// Stands for: MobSDK ShareSDK (cn.sharesdk.framework.PlatformDb): the account a platform signed in with; empty until a sign-in succeeds,
// which cannot happen here.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String platformName;
    private String userId;
    private String token;
    private String userName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public void removeAccount() {
        userId = null;
        token = null;
        userName = null;
    }
}
