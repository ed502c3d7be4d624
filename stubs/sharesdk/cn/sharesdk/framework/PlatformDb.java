/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb), not served: the signed-in account of
 * one platform: its user id and access token.
 */
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String token;

    void set(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
