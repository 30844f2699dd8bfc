// Stand-in for ShareSDK's PlatformDb: the signed-in user's data, empty as nobody signs in here.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserGender() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUserId() {
        return "";
    }
}
