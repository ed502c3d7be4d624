package com.ixneren.dxkt.component;

/**
 * OkHttp请求的持有类型。CourseBuiedInfo只声明了这个类型的字段，没有创建或调用它，
 * 请求都走RetrofitSingleton与HttpRequest。
 */
public class OkHttpRequest {
}
