/*
 * Stand-in for JAnalytics (cn.jiguang.analytics.android.api.LoginEvent), not served: a sign-in by
 * some method, and whether it succeeded.
 */
package cn.jiguang.analytics.android.api;

public class LoginEvent extends Event {
    private final String loginMethod;
    private final boolean loginSuccess;

    public LoginEvent(String loginMethod, boolean loginSuccess) {
        this.loginMethod = loginMethod;
        this.loginSuccess = loginSuccess;
    }

    @Override
    public String toString() {
        return "login method=" + loginMethod + " success=" + loginSuccess;
    }
}
