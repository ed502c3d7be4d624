/*
 * Stand-in for JAnalytics (cn.jiguang.analytics.android.api.Event), not served: the base of the
 * events handed to JAnalyticsInterface.onEvent.
 */
package cn.jiguang.analytics.android.api;

public abstract class Event {
}
