/*
 * Names each thread it creates "AsyncTask #" plus a counter shared by all calls on this factory.
 */
package com.melnetor.gallery;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class AsyncTaskThreadFactory
    implements ThreadFactory
{

    AsyncTaskThreadFactory()
    {
        threadCount = new AtomicInteger(1);
    }

    public Thread newThread(Runnable runnable)
    {
        return new Thread(runnable, "AsyncTask #" + threadCount.getAndIncrement());
    }

    /**
     * Starts at 1 and is bumped atomically, so concurrent newThread calls still get distinct names
     * such as #1, #2 and #3.
     */
    private final AtomicInteger threadCount;
}
