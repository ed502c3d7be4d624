/*
 * Stand-in for JAnalytics (cn.jiguang.analytics.android.api.RegisterEvent), not served: a sign-up
 * by some method, and whether it succeeded.
 */
package cn.jiguang.analytics.android.api;

public class RegisterEvent extends Event {
    private final String registerMethod;
    private final boolean registerSuccess;

    public RegisterEvent(String registerMethod, boolean registerSuccess) {
        this.registerMethod = registerMethod;
        this.registerSuccess = registerSuccess;
    }

    @Override
    public String toString() {
        return "register method=" + registerMethod + " success=" + registerSuccess;
    }
}
