/*
 * Process-wide publish/subscribe bus. getDefault lazily builds one shared instance, post pushes
 * any object into a PublishSubject, and toObservable filters that stream by class. A subscriber
 * sees only the events posted after it subscribed.
 */
package com.ixneren.dxkt.component;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 基于RxJava的事件总线：post发送事件，toObservable按事件类型订阅
 */
public class RxBus {

    /**
     * Declared volatile so that the double-checked creation in getDefault hands other threads a
     * fully built instance.
     */
    private static volatile RxBus defaultInstance;

    /**
     * toSerialized lets post be called from several threads at once while subscribers still get
     * one event at a time.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 发送一个事件，当前的订阅者都会收到
     */
    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * 订阅某一类型的事件
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
