/*
 * Runs tasks one at a time in submission order on the shared pool. offerFirst adds at one end and
 * pollLast takes from the other, which gives first-in first-out order.
 */
package com.melnetor.gallery;

import java.util.concurrent.Executor;

class SerialExecutor
    implements Executor
{

    SerialExecutor()
    {
        tasks = new ArrayDeque<Runnable>();
    }

    protected synchronized void scheduleNext()
    {
        if ((active = tasks.pollLast()) != null)
            AsyncTask.THREAD_POOL_EXECUTOR.execute(active);
    }

    public synchronized void execute(final Runnable r)
    {
        tasks.offerFirst(new SerialRunnable(this, r));
        // A new task starts at once only when nothing is running; otherwise it waits until the
        // running task finishes and schedules the next.
        if(active == null)
            scheduleNext();
    }

    final ArrayDeque<Runnable> tasks;
    Runnable active;
}
