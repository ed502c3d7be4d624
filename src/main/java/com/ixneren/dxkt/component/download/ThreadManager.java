package com.ixneren.dxkt.component.download;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Holds the thread pool that runs download tasks. A task that is still waiting in the queue can be
 * cancelled; a running task stops itself when its download status changes.
 */
public class ThreadManager {

    private static ThreadPoolProxy threadProxyPool;

    public static synchronized ThreadPoolProxy getThreadProxyPool() {
        if (threadProxyPool == null) {
            // Three core and three maximum threads over an unbounded queue: at most three
            // downloads run at once and the rest wait in order. With core equal to maximum, the
            // keep-alive time does not apply to any thread.
            threadProxyPool = new ThreadPoolProxy(3, 3, 5000L);
        }
        return threadProxyPool;
    }

    public static class ThreadPoolProxy {
        private ThreadPoolExecutor executor;
        private final int corePoolSize;
        private final int maximumPoolSize;
        private final long keepAliveTime;

        private ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public synchronized void execute(Runnable runnable) {
            if (runnable == null) {
                return;
            }
            // A pool found shut down is replaced instead of rejecting the task.
            if (executor == null || executor.isShutdown()) {
                executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                        TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
            }
            executor.execute(runnable);
        }

        /**
         * Takes a task that has not started yet out of the queue.
         */
        public synchronized void cancel(Runnable runnable) {
            if (executor != null && !executor.isShutdown() && runnable != null) {
                // remove matches the same Runnable instance given to execute, which the queue
                // holds unwrapped. A task that is already running is not in the queue, so it is
                // neither removed nor interrupted.
                executor.getQueue().remove(runnable);
            }
        }
    }
}
